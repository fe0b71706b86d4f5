package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.effects;

import android.graphics.Bitmap;

import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.ImageUtils;

/**
 * Pixel arithmetic shared by the filters.
 */
public class PixelUtils {

	/**
	 * Keeps a channel value inside 0..255: -20 gives 0 and 300 gives 255.
	 */
	public static int clamp(int value) {
		if (value < 0)
			return 0;
		if (value > 255)
			return 255;
		return value;
	}

	/**
	 * Convolves the red, green and blue channels with a 3x3 kernel (kernel[row][column], centre
	 * at [1][1]). Pixels beyond the border repeat the border pixel; alpha is kept.
	 */
	public static Bitmap convolve3x3(Bitmap src, float[][] kernel) {
		int width = src.getWidth();
		int height = src.getHeight();
		int[] in = ImageUtils.bitmapToPixels(src);
		int[] out = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				float r = 0, g = 0, b = 0;
				for (int ky = -1; ky <= 1; ky++) {
					int sy = Math.min(height - 1, Math.max(0, y + ky));
					for (int kx = -1; kx <= 1; kx++) {
						int sx = Math.min(width - 1, Math.max(0, x + kx));
						float k = kernel[ky + 1][kx + 1];
						int rgb = in[sy * width + sx];
						r += k * ((rgb >> 16) & 0xff);
						g += k * ((rgb >> 8) & 0xff);
						b += k * (rgb & 0xff);
					}
				}
				int index = y * width + x;
				out[index] = (in[index] & 0xff000000) | (clamp(Math.round(r)) << 16)
						| (clamp(Math.round(g)) << 8) | clamp(Math.round(b));
			}
		}
		return Bitmap.createBitmap(out, 0, width, width, height, Bitmap.Config.ARGB_8888);
	}
}
