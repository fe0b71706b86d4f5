package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import android.content.Context;
import android.graphics.Typeface;

/** Typefaces of the text items, from the fonts in assets/fonts. */
public class FontUtils {

	/**
	 * path is relative to the assets folder, as in "fonts/fnttxts01.ttf". A text item that has no
	 * font yet passes null and gets the default typeface.
	 */
	public static Typeface getTypeface(Context context, String path) {
		if (path == null) {
			return Typeface.DEFAULT;
		}
		return Typeface.createFromAsset(context.getAssets(), path);
	}
}
