package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.effects;

import android.graphics.Bitmap;

import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.ImageUtils;

/**
 * Base of a point filter: every pixel is replaced by filterRGB of its own colour.
 */
public abstract class PointFilter {

	/**
	 * True when filterRGB depends on the colour only, not on x and y: then a run of equal pixels
	 * is filtered once.
	 */
	protected boolean rgbOnly = false;

	public abstract int filterRGB(int x, int y, int rgb);

	/**
	 * Returns a new bitmap holding the filtered pixels; the input is left as it is.
	 */
	public Bitmap filter(Bitmap src) {
		int width = src.getWidth();
		int height = src.getHeight();
		int[] pixels = ImageUtils.bitmapToPixels(src);
		int lastIn = 0;
		int lastOut = 0;
		boolean haveLast = false;
		int index = 0;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int rgb = pixels[index];
				if (rgbOnly && haveLast && rgb == lastIn) {
					pixels[index] = lastOut;
				} else {
					lastIn = rgb;
					lastOut = filterRGB(x, y, rgb);
					haveLast = true;
					pixels[index] = lastOut;
				}
				index++;
			}
		}
		return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.ARGB_8888);
	}
}
