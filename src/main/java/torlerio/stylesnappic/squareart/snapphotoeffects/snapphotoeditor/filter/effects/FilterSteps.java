package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.effects;

import android.graphics.Bitmap;
import android.graphics.Color;

import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.ImageUtils;

/**
 * The pixel steps that the presets of FilterPresets chain. Every step reads its input and
 * returns a new ARGB_8888 bitmap: the input is left as it is. Channel values are kept inside
 * 0..255 (PixelUtils.clamp) and alpha passes through unless a step says otherwise.
 */
public class FilterSteps {

	private static Bitmap bitmapOf(int[] pixels, int width, int height) {
		return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Maps each channel through its own table of 256 levels.
	 */
	private static Bitmap lookup(Bitmap bitmap, int[] red, int[] green, int[] blue) {
		int[] pixels = ImageUtils.bitmapToPixels(bitmap);
		for (int i = 0; i < pixels.length; i++) {
			int c = pixels[i];
			pixels[i] = (c & 0xff000000) | (red[(c >> 16) & 0xff] << 16) | (green[(c >> 8) & 0xff] << 8) | blue[c & 0xff];
		}
		return bitmapOf(pixels, bitmap.getWidth(), bitmap.getHeight());
	}

	/**
	 * The table of v * scale + offset, rounded and clamped.
	 */
	private static int[] linear(double scale, double offset) {
		int[] table = new int[256];
		for (int v = 0; v < 256; v++) {
			table[v] = PixelUtils.clamp((int) Math.round(v * scale + offset));
		}
		return table;
	}

	private static int luma(int c) {
		return ((((c >> 16) & 0xff) * 77) + (((c >> 8) & 0xff) * 151) + ((c & 0xff) * 28)) >> 8;
	}

	/**
	 * Distance of each pixel from the centre, as a fraction of the distance to a corner (0 in the
	 * middle, 1 in the corners).
	 */
	private static float radius(int x, int y, int width, int height) {
		float dx = x - (width - 1) / 2f;
		float dy = y - (height - 1) / 2f;
		float max = (float) Math.sqrt(((width - 1) / 2f) * ((width - 1) / 2f) + ((height - 1) / 2f) * ((height - 1) / 2f));
		return max == 0 ? 0 : (float) Math.sqrt(dx * dx + dy * dy) / max;
	}

	private static int mix(int from, int to, float t) {
		return Math.round(from + (to - from) * t);
	}

	private static int overlay(int base, int blend) {
		return base < 128 ? 2 * base * blend / 255 : 255 - 2 * (255 - base) * (255 - blend) / 255;
	}

	/**
	 * Grey: every pixel becomes its luma (GrayFilter).
	 */
	public static Bitmap toGray(Bitmap bitmap) {
		return new GrayFilter().filter(bitmap);
	}

	/**
	 * Contrast, -100..100: values move away from (or towards) mid grey 128 by the factor
	 * ((100 + contrast) / 100) squared. 0 changes nothing.
	 */
	public static Bitmap adjustContrast(Bitmap bitmap, int contrast) {
		double factor = Math.pow((100.0 + contrast) / 100.0, 2);
		int[] table = linear(factor, 128 - 128 * factor);
		return lookup(bitmap, table, table, table);
	}

	/**
	 * Adds the offsets to red, green and blue.
	 */
	public static Bitmap offsetRgb(Bitmap bitmap, int red, int green, int blue) {
		return lookup(bitmap, linear(1, red), linear(1, green), linear(1, blue));
	}

	/**
	 * Boosts red by the given percent.
	 */
	public static Bitmap boostRed(Bitmap bitmap, int percent) {
		int[] same = linear(1, 0);
		return lookup(bitmap, linear(1 + percent / 100.0, 0), same, same);
	}

	/**
	 * Raises each channel by its fraction: 0.5 makes that channel half as strong again, 0 keeps it.
	 */
	public static Bitmap scaleRgb(Bitmap bitmap, float red, float green, float blue) {
		return lookup(bitmap, linear(1 + red, 0), linear(1 + green, 0), linear(1 + blue, 0));
	}

	/**
	 * Brightness: adds the value to every channel.
	 */
	public static Bitmap brighten(Bitmap bitmap, int brightness) {
		int[] table = linear(1, brightness);
		return lookup(bitmap, table, table, table);
	}

	/**
	 * Makes the picture the given percent more transparent: 10 leaves 90 % of each pixel's alpha.
	 */
	public static Bitmap reduceAlpha(Bitmap bitmap, int percent) {
		int[] pixels = ImageUtils.bitmapToPixels(bitmap);
		for (int i = 0; i < pixels.length; i++) {
			int alpha = PixelUtils.clamp((pixels[i] >>> 24) * (100 - percent) / 100);
			pixels[i] = (alpha << 24) | (pixels[i] & 0xffffff);
		}
		return bitmapOf(pixels, bitmap.getWidth(), bitmap.getHeight());
	}

	/**
	 * Invert: every channel v becomes 255 - v.
	 */
	public static Bitmap invertColors(Bitmap bitmap) {
		int[] table = linear(-1, 255);
		return lookup(bitmap, table, table, table);
	}

	/**
	 * Posterize: each channel keeps only the given number of evenly spaced levels (8: 0, 36, 73 ... 255).
	 */
	public static Bitmap posterizeLevels(Bitmap bitmap, int levels) {
		int[] table = new int[256];
		double step = 255.0 / (levels - 1);
		for (int v = 0; v < 256; v++) {
			table[v] = PixelUtils.clamp((int) Math.round(Math.round(v / step) * step));
		}
		return lookup(bitmap, table, table, table);
	}

	/**
	 * Gamma 1 + value / 100: each channel v becomes 255 * (v / 255) ^ (1 / gamma), so a positive
	 * value lightens the middle tones and keeps black and white.
	 */
	public static Bitmap adjustGamma(Bitmap bitmap, int value) {
		double gamma = 1 + value / 100.0;
		int[] table = new int[256];
		for (int v = 0; v < 256; v++) {
			table[v] = PixelUtils.clamp((int) Math.round(255 * Math.pow(v / 255.0, 1 / gamma)));
		}
		return lookup(bitmap, table, table, table);
	}

	/**
	 * Saturation, -100..: each channel moves from the pixel's luma by (100 + value) / 100 of its
	 * distance; -100 gives grey.
	 */
	public static Bitmap adjustSaturation(Bitmap bitmap, int value) {
		float factor = (100 + value) / 100f;
		int[] pixels = ImageUtils.bitmapToPixels(bitmap);
		for (int i = 0; i < pixels.length; i++) {
			int c = pixels[i];
			int grey = luma(c);
			int r = PixelUtils.clamp(Math.round(grey + (((c >> 16) & 0xff) - grey) * factor));
			int g = PixelUtils.clamp(Math.round(grey + (((c >> 8) & 0xff) - grey) * factor));
			int b = PixelUtils.clamp(Math.round(grey + ((c & 0xff) - grey) * factor));
			pixels[i] = (c & 0xff000000) | (r << 16) | (g << 8) | b;
		}
		return bitmapOf(pixels, bitmap.getWidth(), bitmap.getHeight());
	}

	/**
	 * Sepia: the brown-tone colour matrix.
	 */
	public static Bitmap toSepia(Bitmap bitmap) {
		int[] pixels = ImageUtils.bitmapToPixels(bitmap);
		for (int i = 0; i < pixels.length; i++) {
			int c = pixels[i];
			int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
			int nr = PixelUtils.clamp(Math.round(0.393f * r + 0.769f * g + 0.189f * b));
			int ng = PixelUtils.clamp(Math.round(0.349f * r + 0.686f * g + 0.168f * b));
			int nb = PixelUtils.clamp(Math.round(0.272f * r + 0.534f * g + 0.131f * b));
			pixels[i] = (c & 0xff000000) | (nr << 16) | (ng << 8) | nb;
		}
		return bitmapOf(pixels, bitmap.getWidth(), bitmap.getHeight());
	}

	/**
	 * Box blur: each channel (alpha too) becomes the mean of the (2 * radius + 1) square around
	 * the pixel, the border pixels repeated beyond the edge.
	 */
	public static Bitmap boxBlur(Bitmap bitmap, int radius) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = ImageUtils.bitmapToPixels(bitmap);
		int[] across = new int[pixels.length];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				across[y * width + x] = mean(pixels, y * width, 1, x, width, radius);
			}
		}
		int[] out = new int[pixels.length];
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				out[y * width + x] = mean(across, x, width, y, height, radius);
			}
		}
		return bitmapOf(out, width, height);
	}

	/**
	 * Mean of the pixels start + k * stride for k in at - radius .. at + radius, k kept in 0..count-1.
	 */
	private static int mean(int[] pixels, int start, int stride, int at, int count, int radius) {
		int a = 0, r = 0, g = 0, b = 0;
		for (int k = at - radius; k <= at + radius; k++) {
			int c = pixels[start + Math.min(count - 1, Math.max(0, k)) * stride];
			a += c >>> 24;
			r += (c >> 16) & 0xff;
			g += (c >> 8) & 0xff;
			b += c & 0xff;
		}
		int n = 2 * radius + 1;
		return (Math.round(a / (float) n) << 24) | (Math.round(r / (float) n) << 16)
				| (Math.round(g / (float) n) << 8) | Math.round(b / (float) n);
	}

	/**
	 * Shifts hue (degrees), saturation and brightness (0..1 scale) (HsbAdjustFilter).
	 */
	public static Bitmap adjustHsb(Bitmap bitmap, float hue, float saturation, float brightness) {
		return new HsbAdjustFilter(hue, saturation, brightness).filter(bitmap);
	}

	/**
	 * Overlay blend: the first picture is the base, the second (of the same size) the layer over it.
	 */
	public static Bitmap overlayBlend(Bitmap base, Bitmap layer) {
		int[] pixels = ImageUtils.bitmapToPixels(base);
		int[] over = ImageUtils.bitmapToPixels(layer);
		for (int i = 0; i < pixels.length; i++) {
			int c = pixels[i], o = over[i];
			pixels[i] = (c & 0xff000000) | (overlay((c >> 16) & 0xff, (o >> 16) & 0xff) << 16)
					| (overlay((c >> 8) & 0xff, (o >> 8) & 0xff) << 8) | overlay(c & 0xff, o & 0xff);
		}
		return bitmapOf(pixels, base.getWidth(), base.getHeight());
	}

	/**
	 * Screen blend of two pictures of the same size: 255 - (255 - a) * (255 - b) / 255, which
	 * is never darker than either.
	 */
	public static Bitmap screenBlend(Bitmap first, Bitmap second) {
		int[] pixels = ImageUtils.bitmapToPixels(first);
		int[] other = ImageUtils.bitmapToPixels(second);
		for (int i = 0; i < pixels.length; i++) {
			int c = pixels[i], o = other[i];
			int r = 255 - (255 - ((c >> 16) & 0xff)) * (255 - ((o >> 16) & 0xff)) / 255;
			int g = 255 - (255 - ((c >> 8) & 0xff)) * (255 - ((o >> 8) & 0xff)) / 255;
			int b = 255 - (255 - (c & 0xff)) * (255 - (o & 0xff)) / 255;
			pixels[i] = (c & 0xff000000) | (r << 16) | (g << 8) | b;
		}
		return bitmapOf(pixels, first.getWidth(), first.getHeight());
	}

	/**
	 * Radial colour overlay: a gradient from the colour inner (centre) to outer (corners) is
	 * overlay-blended over the picture at percent of its strength, weighted by the gradient's
	 * alpha (a colour with alpha 0, such as 0, leaves the picture there as it is).
	 */
	public static Bitmap radialOverlay(Bitmap bitmap, int inner, int outer, int percent) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = ImageUtils.bitmapToPixels(bitmap);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				float t = radius(x, y, width, height);
				int ga = mix(Color.alpha(inner), Color.alpha(outer), t);
				int gr = mix(Color.red(inner), Color.red(outer), t);
				int gg = mix(Color.green(inner), Color.green(outer), t);
				int gb = mix(Color.blue(inner), Color.blue(outer), t);
				float strength = percent / 100f * ga / 255f;
				int index = y * width + x;
				int c = pixels[index];
				int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
				r = PixelUtils.clamp(mix(r, overlay(r, gr), strength));
				g = PixelUtils.clamp(mix(g, overlay(g, gg), strength));
				b = PixelUtils.clamp(mix(b, overlay(b, gb), strength));
				pixels[index] = (c & 0xff000000) | (r << 16) | (g << 8) | b;
			}
		}
		return bitmapOf(pixels, width, height);
	}

	/**
	 * Vignette of the given amount (0..255): a pixel at the fraction d of the way from the centre
	 * to a corner is darkened by amount / 255 * d * d; 0 changes nothing.
	 */
	public static Bitmap darkenVignette(Bitmap bitmap, int amount) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = ImageUtils.bitmapToPixels(bitmap);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				float d = radius(x, y, width, height);
				float keep = 1 - amount / 255f * d * d;
				int index = y * width + x;
				int c = pixels[index];
				pixels[index] = (c & 0xff000000) | (Math.round(((c >> 16) & 0xff) * keep) << 16)
						| (Math.round(((c >> 8) & 0xff) * keep) << 8) | Math.round((c & 0xff) * keep);
			}
		}
		return bitmapOf(pixels, width, height);
	}

	/**
	 * Exposure in hundredths of a stop: every channel is multiplied by 2 ^ (value / 100).
	 */
	public static Bitmap adjustExposure(Bitmap bitmap, int value) {
		int[] table = linear(Math.pow(2, value / 100.0), 0);
		return lookup(bitmap, table, table, table);
	}

	/**
	 * A light map of the given size: white in the centre, falling off to grey 0x60 in the corners.
	 */
	public static Bitmap lightMap(int width, int height) {
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int v = mix(255, 0x60, radius(x, y, width, height));
				pixels[y * width + x] = Color.rgb(v, v, v);
			}
		}
		return bitmapOf(pixels, width, height);
	}

	/**
	 * Multiplies the picture by the light map (of the same size) from lightMap.
	 */
	public static Bitmap multiplyLight(Bitmap bitmap, Bitmap light) {
		int[] pixels = ImageUtils.bitmapToPixels(bitmap);
		int[] map = ImageUtils.bitmapToPixels(light);
		for (int i = 0; i < pixels.length; i++) {
			int c = pixels[i], m = map[i];
			pixels[i] = (c & 0xff000000) | ((((c >> 16) & 0xff) * ((m >> 16) & 0xff) / 255) << 16)
					| ((((c >> 8) & 0xff) * ((m >> 8) & 0xff) / 255) << 8) | ((c & 0xff) * (m & 0xff) / 255);
		}
		return bitmapOf(pixels, bitmap.getWidth(), bitmap.getHeight());
	}

	/**
	 * Auto levels: the darkest and lightest values of the picture are stretched to 0 and 255
	 * (Histogram measures, LevelsFilter maps).
	 */
	public static Bitmap autoLevels(Bitmap bitmap) {
		int[] pixels = ImageUtils.bitmapToPixels(bitmap);
		Histogram histogram = new Histogram(pixels, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getWidth());
		LevelsFilter levels = new LevelsFilter();
		levels.setInputLow(histogram.getMin(Histogram.ALL_CHANNELS) / 255f);
		levels.setInputHigh(histogram.getMax(Histogram.ALL_CHANNELS) / 255f);
		return levels.filter(bitmap);
	}

	/**
	 * Fade: blacks are lifted to 32 and the rest scaled to fit, so the picture looks washed.
	 */
	public static Bitmap fadeBlacks(Bitmap bitmap) {
		int[] table = linear(223 / 255.0, 32);
		return lookup(bitmap, table, table, table);
	}

	/**
	 * Tints the picture towards the fully saturated colour of the given hue (degrees) by the
	 * fraction amount (at most all the way).
	 */
	public static Bitmap tintHue(Bitmap bitmap, float hue, float amount) {
		int tint = Color.HSVToColor(new float[]{hue, 1f, 1f});
		float t = Math.min(1f, amount);
		int[] pixels = ImageUtils.bitmapToPixels(bitmap);
		for (int i = 0; i < pixels.length; i++) {
			int c = pixels[i];
			pixels[i] = (c & 0xff000000) | (mix((c >> 16) & 0xff, Color.red(tint), t) << 16)
					| (mix((c >> 8) & 0xff, Color.green(tint), t) << 8) | mix(c & 0xff, Color.blue(tint), t);
		}
		return bitmapOf(pixels, bitmap.getWidth(), bitmap.getHeight());
	}

	/**
	 * Gradient map: a pixel's luma picks its colour on the line dark (luma 0) - middle (128) -
	 * light (255); the colours are 0xRRGGBB and the pixel keeps its alpha.
	 */
	public static Bitmap gradientMap(Bitmap bitmap, int dark, int middle, int light) {
		int[] pixels = ImageUtils.bitmapToPixels(bitmap);
		for (int i = 0; i < pixels.length; i++) {
			int c = pixels[i];
			int l = luma(c);
			int from = l < 128 ? dark : middle;
			int to = l < 128 ? middle : light;
			float t = l < 128 ? l / 128f : (l - 128) / 127f;
			pixels[i] = (c & 0xff000000) | (mix((from >> 16) & 0xff, (to >> 16) & 0xff, t) << 16)
					| (mix((from >> 8) & 0xff, (to >> 8) & 0xff, t) << 8) | mix(from & 0xff, to & 0xff, t);
		}
		return bitmapOf(pixels, bitmap.getWidth(), bitmap.getHeight());
	}
}
