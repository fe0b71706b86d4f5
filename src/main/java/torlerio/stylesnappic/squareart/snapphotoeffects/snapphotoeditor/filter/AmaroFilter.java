/*
 * Applies an Amaro-style look in two stages. First, per-channel tone curves are run over the raw
 * ARGB pixel array. Then a vignette is blended over the curved image. apply fills the inherited
 * width, height, pixels and curvedBitmap fields before it calls the inherited createVignette and
 * blendWithMode, and it keeps that order throughout.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.Log;

import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.effects.CurvePoints;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.effects.CurvesFilter;

public class AmaroFilter extends FilterBase {

	private final String AMARO = "Amaro";

	@SuppressLint("NewApi")
	public Bitmap apply(Bitmap image) {
		// The source width and height are logged under the tag Amaro before processing.
		Log.i(AMARO, String.valueOf(image.getWidth()));
		Log.i(AMARO, String.valueOf(image.getHeight()));
		width = image.getWidth();
		height = image.getHeight();

		pixels = ImageUtils.bitmapToPixels(image);
		// The filtered array replaces the original, and it must still hold width * height entries
		// for createBitmap below.
		pixels = buildCurves()
				.filter(pixels, width, height);
		// The stride equals the width because bitmapToPixels packs rows back to back with no padding.
		curvedBitmap = Bitmap.createBitmap(pixels, 0, width, width,
				height, Bitmap.Config.ARGB_8888);

		Bitmap vignette = createVignette();
		PorterDuff.Mode mode;
		// PorterDuff.Mode.OVERLAY only exists from API 11, so older releases blend with MULTIPLY.
		// The NewApi suppression on apply covers this guarded reference.
		if (Build.VERSION.SDK_INT >= 11) {
			mode = PorterDuff.Mode.OVERLAY;
		} else {
			mode = PorterDuff.Mode.MULTIPLY;
		}

		return blendWithMode(vignette, curvedBitmap, mode);
	}

	/**
	 * Returns a CurvesFilter whose three curves are in red, green, blue order. Each channel lists
	 * 13 control points on a 0..255 scale, then rescales them to 0..1.
	 */
	private CurvesFilter buildCurves() {
		CurvesFilter curves = new CurvesFilter();
		CurvePoints channelCurves[] =

		new CurvePoints[3];
		CurvePoints r = new CurvePoints();
		CurvePoints g = new CurvePoints();
		CurvePoints b = new CurvePoints();

		channelCurves[0] = r;
		channelCurves[1] = g;
		channelCurves[2] = b;

		// ys and xs are paired point lists of 13 values each. The loop indexes both by
		// xs.length, so they must stay the same size.
		r.ys = new float[] { 26.0f, 43.0f, 64.0f, 114.0f, 148.0f, 177.0f,
				193.0f, 202.0f, 208.0f, 218.0f, 229.0f, 241.0f, 251.0f };

		r.xs = new float[] { 0.0f, 15.0f, 32.0f, 65.0f, 83.0f, 109.0f,
				127.0f, 146.0f, 170.0f, 195.0f, 215.0f, 234.0f, 255.0f };

		// scale the 0..255 curve points to 0..1
		for (int i = 0; i < r.xs.length; i++) {
			// x * 100 / 255 / 100 equals x / 255, so for example an input of 127 becomes about
			// 0.498, and 255 becomes 1.0.
			r.xs[i] = r.xs[i] * 100.0f / 255.0f
					/ 100.0f;
			r.ys[i] = r.ys[i] * 100.0f / 255.0f
					/ 100.0f;
		}

		// Green runs from 0 to 255 at both ends, so pure black and pure white stay unchanged in
		// this channel.
		g.ys = new float[] { 0.0f, 32.0f, 72.0f, 123.0f, 147.0f, 188.0f,
				205.0f, 210.0f, 222.0f, 224.0f, 235.0f, 246.0f, 255.0f };

		g.xs = new float[] { 0.0f, 26.0f, 49.0f, 72.0f, 89.0f, 115.0f,
				147.0f, 160.0f, 177.0f, 189.0f, 215.0f, 234.0f, 255.0f };

		for (int i = 0; i < g.xs.length; i++) {
			g.xs[i] = g.xs[i] * 100.0f / 255.0f
					/ 100.0f;
			g.ys[i] = g.ys[i] * 100.0f / 255.0f
					/ 100.0f;
		}

		// The blue outputs start at 29 and stop at 247, which lifts the blue shadows and holds the
		// blue highlights below full. Its inputs begin at 1 rather than 0.
		b.ys = new float[] { 29.0f, 72.0f, 124.0f, 147.0f, 162.0f, 175.0f,
				184.0f, 189.0f, 195.0f, 203.0f, 216.0f, 237.0f, 247.0f };

		b.xs = new float[] { 1.0f, 30.0f, 57.0f, 74.0f, 87.0f, 108.0f,
				130.0f, 152.0f, 172.0f, 187.0f, 215.0f, 239.0f, 255.0f };

		for (int i = 0; i < b.xs.length; i++) {
			b.xs[i] = b.xs[i] * 100.0f / 255.0f
					/ 100.0f;
			b.ys[i] = b.ys[i] * 100.0f / 255.0f
					/ 100.0f;
		}

		// setCurves receives the array in red, green, blue slot order.
		curves.setCurves(channelCurves);
		return curves;

	}
}
