package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.effects;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Build;

import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.ImageUtils;

public class AmaroEffect extends EffectBase {

    private final String filterName = "Amaro";

    @SuppressLint("NewApi")
    public Bitmap effect2(Bitmap img_bits) {

        int_wth = img_bits.getWidth();
        int_ht = img_bits.getHeight();

        //apply curves
        int_color = ImageUtils.biarrys(img_bits);
        CurvesFilter filter_curve = buildCurves();
        int_color = filter_curve.filter(int_color, int_wth, int_ht);
        // The stride equals the width, so the curve output must hold int_wth * int_ht pixels in
        // row order.
        bit_lev = Bitmap.createBitmap(int_color, 0, int_wth, int_wth, int_ht, Bitmap.Config.ARGB_8888);

        //apply gradient
        Bitmap bitmap_img2 = createVignette();

        //choose blend mode, OVERLAY needs API 11
        PorterDuff.Mode mode;

        // OVERLAY needs API 11, so older devices fall back to MULTIPLY for the blend.
        if (android.os.Build.VERSION.SDK_INT >= 11) {

            mode = PorterDuff.Mode.OVERLAY;

        } else {

            mode = PorterDuff.Mode.MULTIPLY;
        }

        Bitmap bit_temp = blendWithMode(bitmap_img2, bit_lev, mode);

        return bit_temp;
    }

    private CurvesFilter buildCurves() {

        // RGB
        CurvesFilter curve = new CurvesFilter();

        // The splines go in red, green, blue order.
        CurvePoints[] temp_spline = new CurvePoints[3];
        CurvePoints r = new CurvePoints();
        CurvePoints g = new CurvePoints();
        CurvePoints b = new CurvePoints();

        temp_spline[0] = r;
        temp_spline[1] = g;
        temp_spline[2] = b;

        r.top_y = new float[]{26, 43, 64, 114, 148, 177, 193, 202, 208, 218, 229, 241, 251};

        r.top_x = new float[]{0, 15, 32, 65, 83, 109, 127, 146, 170, 195, 215, 234, 255};

        // The loop runs over top_x.length, so top_y must have at least as many entries as top_x
        // (both hold 13 here).
        for (int i = 0; i < r.top_x.length; i++) {

            // Scales each control point from 0..255 to 0..1 in float math, for example 128 * 100 /
            // 255 / 100 ≈ 0.502.
            r.top_x[i] = r.top_x[i] * 100 / 255 / 100;
            r.top_y[i] = r.top_y[i] * 100 / 255 / 100;
        }

        g.top_y = new float[]{0, 32, 72, 123, 147, 188, 205, 210, 222, 224, 235, 246, 255};
        g.top_x = new float[]{0, 26, 49, 72, 89, 115, 147, 160, 177, 189, 215, 234, 255};

        for (int i = 0; i < g.top_x.length; i++) {
            g.top_x[i] = g.top_x[i] * 100 / 255 / 100;
            g.top_y[i] = g.top_y[i] * 100 / 255 / 100;
        }

        b.top_y = new float[]{29, 72, 124, 147, 162, 175, 184, 189, 195, 203, 216, 237, 247};
        b.top_x = new float[]{1, 30, 57, 74, 87, 108, 130, 152, 172, 187, 215, 239, 255};

        for (int i = 0; i < b.top_x.length; i++) {

            b.top_x[i] = b.top_x[i] * 100 / 255 / 100;
            b.top_y[i] = b.top_y[i] * 100 / 255 / 100;
        }

        curve.set_Curves43(temp_spline);
        return curve;
    }
}
