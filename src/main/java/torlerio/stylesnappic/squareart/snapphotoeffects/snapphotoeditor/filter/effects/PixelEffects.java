package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.effects;

import android.graphics.Bitmap;

import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.ImageUtils;

/**
 * The effects of types 201 to 203 (EffectTask.EffectType).
 */
public class PixelEffects {

	/**
	 * Emboss: relief lit from the top left.
	 */
	public static Bitmap applyType201(Bitmap bitmap) {
		return PixelUtils.convolve3x3(bitmap, new float[][]{new float[]{-2.0f, -1.0f, 0.0f}, new float[]{-1.0f, 1.0f, 1.0f}, new float[]{0.0f, 1.0f, 2.0f}});
	}

	/**
	 * Edges: flat areas turn black, the outlines light.
	 */
	public static Bitmap applyType202(Bitmap bitmap) {
		return PixelUtils.convolve3x3(bitmap, new float[][]{new float[]{-1.0f, -1.0f, -1.0f}, new float[]{-1.0f, 8.0f, -1.0f}, new float[]{-1.0f, -1.0f, -1.0f}});
	}

	/**
	 * Black and white: pixels with a luma of 128 or more turn white, the rest black.
	 */
	public static Bitmap applyType203(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = ImageUtils.bitmapToPixels(bitmap);
		for (int i = 0; i < pixels.length; i++) {
			int c = pixels[i];
			int luma = ((((c >> 16) & 0xff) * 77) + (((c >> 8) & 0xff) * 151) + ((c & 0xff) * 28)) >> 8;
			pixels[i] = (c & 0xff000000) | (luma >= 128 ? 0xffffff : 0);
		}
		return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.ARGB_8888);
	}
}
