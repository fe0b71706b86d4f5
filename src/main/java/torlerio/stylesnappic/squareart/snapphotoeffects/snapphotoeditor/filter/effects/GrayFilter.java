/*
 * Turns each pixel gray by weighting its red, green and blue channels, keeping the alpha channel.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.effects;

public class GrayFilter extends PointFilter {

	public GrayFilter() {
		rgbOnly = true;
	}

	@Override
	public int filterRGB(int x, int y, int new_rgb) {
		int alpha = new_rgb & 0xff000000;
		int r = (new_rgb >> 16) & 0xff;
		int g = (new_rgb >> 8) & 0xff;
		int b = new_rgb & 0xff;
		// Use NTSC luma for grayscale conversion.
		int grayscale = ((r * 77) + (g * 151) + (b * 28)) >> 8;
		// The weights sum to 256, so the shift by 8 divides by 256. White gives (255 × 256) >> 8 =
		// 255.
		return alpha | (grayscale << 16) | (grayscale << 8) | grayscale;
	}

	@Override
	public String toString() {
		return "Colors/Grayscale";
	}

}
