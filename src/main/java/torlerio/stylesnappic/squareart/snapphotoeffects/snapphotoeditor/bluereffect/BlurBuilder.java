package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.bluereffect;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a bitmap in plain Java: a box blur run twice across and twice down, which comes close to
 * a Gaussian. The radius has the range of the platform's intrinsic blur, 1 to 25 pixels; values
 * outside it are brought to the nearest end.
 */
public class BlurBuilder {

	private static final float MIN_RADIUS = 1f;
	private static final float MAX_RADIUS = 25f;

	/**
	 * Returns a new blurred ARGB_8888 bitmap of the same size. A null bitmap (no photo picked yet)
	 * gives null.
	 */
	public static Bitmap blur(Context context, Bitmap image, float radius) {
		if (image == null) {
			return null;
		}
		int r = Math.round(Math.max(MIN_RADIUS, Math.min(MAX_RADIUS, radius)));
		int width = image.getWidth();
		int height = image.getHeight();
		int[] pixels = new int[width * height];
		int[] work = new int[width * height];
		image.getPixels(pixels, 0, width, 0, 0, width, height);

		for (int pass = 0; pass < 2; pass++) {
			boxBlur(pixels, work, width, height, r, 1, width);
			boxBlur(work, pixels, height, width, r, width, 1);
		}

		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		output.setPixels(pixels, 0, width, 0, 0, width, height);
		return output;
	}

	/**
	 * One pass along lines of the image: each of the lines of length count, whose pixels are step
	 * apart and whose starts are lineStep apart, becomes the running mean of 2r+1 pixels, edges
	 * repeated.
	 */
	private static void boxBlur(int[] in, int[] out, int count, int lines, int r, int step, int lineStep) {
		int size = 2 * r + 1;
		for (int line = 0; line < lines; line++) {
			int start = line * lineStep;
			int a = 0, red = 0, green = 0, blue = 0;
			for (int i = -r; i <= r; i++) {
				int p = in[start + clamp(i, count) * step];
				a += p >>> 24;
				red += (p >> 16) & 0xff;
				green += (p >> 8) & 0xff;
				blue += p & 0xff;
			}
			for (int i = 0; i < count; i++) {
				out[start + i * step] = ((a / size) << 24) | ((red / size) << 16) | ((green / size) << 8) | (blue / size);
				int p1 = in[start + clamp(i + r + 1, count) * step];
				int p0 = in[start + clamp(i - r, count) * step];
				a += (p1 >>> 24) - (p0 >>> 24);
				red += ((p1 >> 16) & 0xff) - ((p0 >> 16) & 0xff);
				green += ((p1 >> 8) & 0xff) - ((p0 >> 8) & 0xff);
				blue += (p1 & 0xff) - (p0 & 0xff);
			}
		}
	}

	private static int clamp(int i, int count) {
		return i < 0 ? 0 : (i >= count ? count - 1 : i);
	}
}
