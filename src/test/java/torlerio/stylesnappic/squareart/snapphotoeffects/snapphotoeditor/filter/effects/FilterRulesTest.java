package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.effects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.FilterThumbLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the pixel steps that the presets rest on. */
@RunWith(RobolectricTestRunner.class)
public class FilterRulesTest {

	private static Bitmap solid(int color) {
		Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	@Test
	public void channelStepsClampAtTheEndsOfTheRange() {
		assertEquals(0, PixelUtils.clamp(-20));
		assertEquals(255, PixelUtils.clamp(300));
		assertEquals(77, PixelUtils.clamp(77));
		// Each channel stops at 0 or 255 instead of wrapping round.
		assertEquals(0xFFFFFF6E, FilterPresets.effect_brighten(solid(0xFFC8F00A), 100).getPixel(1, 1));
		assertEquals(0xFF00C8FF, FilterPresets.effect_adjust_RGB(solid(0xFF28C8F0), -50, 0, 50).getPixel(1, 1));
		assertEquals(0xFFFF0000, FilterPresets.effect_contrast(solid(0xFFE61E80), 70).getPixel(1, 1) & 0xFFFFFF00);
		// The input is left as it is.
		Bitmap input = solid(0xFF28C8F0);
		FilterPresets.effect_invert(input);
		assertEquals(0xFF28C8F0, input.getPixel(0, 0));
	}

	@Test
	public void colourStepsWorkFromTheLuma() {
		// Luma (77 R + 151 G + 28 B) / 256 of 0xC83214 is 91: saturation -100 leaves only it.
		assertEquals(0xFF5B5B5B, FilterPresets.effect_saturate(solid(0xFFC83214), -100).getPixel(1, 1));
		// The gradient map gives luma 0 its dark, 128 its middle and 255 its light colour.
		assertEquals(0xFF000000, FilterPresets.effect_redScale(solid(0xFF000000)).getPixel(1, 1));
		assertEquals(0xFFEA190A, FilterPresets.effect_redScale(solid(0xFF808080)).getPixel(1, 1));
		assertEquals(0xFFFFFF00, FilterPresets.effect_redScale(solid(0xFFFFFFFF)).getPixel(1, 1));
	}

	@Test
	public void curvesJoinTheirPointsByStraightLinesAndKeepAlpha() {
		CurvePoints red = new CurvePoints();
		red.xs = new float[]{0.2f, 0.6f};
		red.ys = new float[]{0.4f, 0.8f};
		CurvePoints flat = new CurvePoints();
		flat.xs = new float[]{0f, 1f};
		flat.ys = new float[]{1f, 1f};
		CurvePoints same = new CurvePoints();
		same.xs = new float[]{0f, 1f};
		same.ys = new float[]{0f, 1f};
		CurvesFilter curves = new CurvesFilter();
		curves.setCurves(new CurvePoints[]{red, flat, same});
		int[] out = curves.filter(new int[]{0x80000000, 0xFF661020, 0x40FFFFFF}, 3, 1);
		// red 0 is left of the first point (0.4 * 255 = 102), red 0x66 = 0.4 lies half way (0.6 -> 153),
		// 0xFF is right of the last point (0.8 -> 204); green is always 255; blue stays.
		assertArrayEquals(new int[]{0x8066FF00, 0xFF99FF20, 0x40CCFFFF}, out);
	}

	@Test
	public void convolutionsRepeatTheBorder() {
		Bitmap step = Bitmap.createBitmap(6, 3, Bitmap.Config.ARGB_8888);
		step.eraseColor(0xFF646464);
		for (int y = 0; y < 3; y++) {
			for (int x = 3; x < 6; x++) {
				step.setPixel(x, y, 0xFFC8C8C8);
			}
		}
		Bitmap sharp = FilterPresets.sharpen(step);
		// Flat areas, corners included, keep their value: the weights sum to 1.
		assertEquals(0xFF646464, sharp.getPixel(0, 0));
		assertEquals(0xFFC8C8C8, sharp.getPixel(5, 2));
		// Beside the edge: 5 * 100 - 3 * 100 - 200 = 0 and 5 * 200 - 3 * 200 - 100 = 300 -> 255.
		assertEquals(0xFF000000, sharp.getPixel(2, 1));
		assertEquals(0xFFFFFFFF, sharp.getPixel(3, 1));
		// The box blur repeats the border too: (100 + 100 + 200) / 3 = 133 beside the edge.
		Bitmap blur = FilterPresets.effect_blur(step, 1);
		assertEquals(0xFF646464, blur.getPixel(0, 0));
		assertEquals(0xFF858585, blur.getPixel(2, 1));
		assertEquals(0xFFC8C8C8, blur.getPixel(5, 2));
	}

	@Test
	public void streamDecodesReadTheStreamAgainAfterTheBoundsPass() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		solid(0xFF28C8F0).compress(Bitmap.CompressFormat.PNG, 100, png);
		Bitmap decoded = EffectImageLoader.decodeSampledStream(new ByteArrayInputStream(png.toByteArray()), 4, 3);
		assertEquals(0xFF28C8F0, decoded.getPixel(1, 1));
		decoded = FilterThumbLoader.decodeSampledStream(new ByteArrayInputStream(png.toByteArray()), 4, 3);
		assertEquals(0xFF28C8F0, decoded.getPixel(1, 1));
	}
}
