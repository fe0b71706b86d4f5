/*
 * Applies a photo filter in two stages: per-channel tone curves, then a vignette blended over the
 * curved image. apply stores the image size and pixels in inherited fields, runs the pixels
 * through a CurvesFilter built by buildCurves, and rebuilds an ARGB_8888 bitmap. That bitmap is
 * blended with the vignette using OVERLAY, or MULTIPLY on older platforms.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.effects;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Build;

import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.ImageUtils;

public class AmaroEffect extends EffectBase {

    private final String filterName = "Amaro";

    @SuppressLint("NewApi")
    public Bitmap apply(Bitmap img_bits) {

        // Width and height go into the inherited fields first, because the curve filter call and
        // the bitmap rebuild below read them.
        width = img_bits.getWidth();
        height = img_bits.getHeight();

        //apply curves
        pixels = ImageUtils.bitmapToPixels(img_bits);
        // A new set of curves is built on every call, so no curve state is shared between images.
        CurvesFilter filter_curve = buildCurves();
        pixels = filter_curve.filter(pixels, width, height);
        // The stride equals the width, so the curve output must hold width * height pixels in
        // row order.
        curvedBitmap = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.ARGB_8888);

        //apply gradient
        Bitmap bitmap_img2 = createVignette();

        //choose blend mode, OVERLAY needs API 11
        PorterDuff.Mode mode;

        if (android.os.Build.VERSION.SDK_INT >= 11) {

            mode = PorterDuff.Mode.OVERLAY;

        } else {

            mode = PorterDuff.Mode.MULTIPLY;
        }

        return blendWithMode(bitmap_img2, curvedBitmap, mode);
    }

    private CurvesFilter buildCurves() {

        // RGB
        CurvesFilter curve = new CurvesFilter();

        CurvePoints[] temp_spline = new CurvePoints[3];
        CurvePoints r = new CurvePoints();
        CurvePoints g = new CurvePoints();
        CurvePoints b = new CurvePoints();

        temp_spline[0] = r;
        temp_spline[1] = g;
        temp_spline[2] = b;

        // Each curve has 13 control points in 0 to 255 units, with xs rising. Here input 0 maps to
        // 26, which lifts the blacks, and input 255 maps to 251.
        r.ys = new float[]{26, 43, 64, 114, 148, 177, 193, 202, 208, 218, 229, 241, 251};

        r.xs = new float[]{0, 15, 32, 65, 83, 109, 127, 146, 170, 195, 215, 234, 255};

        // The loop runs over xs.length, so ys must have at least as many entries as xs
        // (both hold 13 here).
        for (int i = 0; i < r.xs.length; i++) {

            // In float arithmetic this is x / 255 with no truncation, which scales the points to 0
            // to 1. For example, 127 * 100 / 255 / 100 gives about 0.498, and 255 gives 1.0.
            r.xs[i] = r.xs[i] * 100 / 255 / 100;
            r.ys[i] = r.ys[i] * 100 / 255 / 100;
        }

        g.ys = new float[]{0, 32, 72, 123, 147, 188, 205, 210, 222, 224, 235, 246, 255};
        g.xs = new float[]{0, 26, 49, 72, 89, 115, 147, 160, 177, 189, 215, 234, 255};

        for (int i = 0; i < g.xs.length; i++) {
            g.xs[i] = g.xs[i] * 100 / 255 / 100;
            g.ys[i] = g.ys[i] * 100 / 255 / 100;
        }

        b.ys = new float[]{29, 72, 124, 147, 162, 175, 184, 189, 195, 203, 216, 237, 247};
        b.xs = new float[]{1, 30, 57, 74, 87, 108, 130, 152, 172, 187, 215, 239, 255};

        for (int i = 0; i < b.xs.length; i++) {

            b.xs[i] = b.xs[i] * 100 / 255 / 100;
            b.ys[i] = b.ys[i] * 100 / 255 / 100;
        }

        // setCurves receives the three curves in array index order 0, 1, 2.
        curve.setCurves(temp_spline);
        return curve;
    }
}
