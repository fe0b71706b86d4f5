package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.effects;

import android.graphics.Bitmap;
import android.graphics.Rect;

import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.ImageUtils;

/**
 * Base of a filter that needs the whole picture at once (for example to measure it first).
 */
public abstract class WholeImageFilter {

	/**
	 * Filters the width x height pixels (rows back to back) and returns the result, which may be
	 * the same array.
	 */
	protected abstract int[] filterPixels(int width, int height, int[] inPixels, Rect transformedSpace);

	/**
	 * Returns a new bitmap holding the filtered pixels; the input is left as it is.
	 */
	public Bitmap filter(Bitmap src) {
		int width = src.getWidth();
		int height = src.getHeight();
		int[] pixels = ImageUtils.bitmapToPixels(src);
		pixels = filterPixels(width, height, pixels, new Rect(0, 0, width, height));
		return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.ARGB_8888);
	}
}
