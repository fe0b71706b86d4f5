package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Colour filters for mirror tiles.
 */
public class TileFilters {

	/** Shows the tile in grey tones. */
	public static void setGreyFilter(ImageView imageView) {
		ColorMatrix grey = new ColorMatrix();
		grey.setSaturation(0);
		imageView.setColorFilter(new ColorMatrixColorFilter(grey));
	}
}
