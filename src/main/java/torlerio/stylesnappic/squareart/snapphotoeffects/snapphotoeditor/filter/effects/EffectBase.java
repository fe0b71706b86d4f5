package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.effects;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;

/**
 * <p/>
 * Effects helper class to apply various effects on image.
 */
public class EffectBase {

    /**
     * width and height must be set before createVignette runs, because the vignette bitmap is
     * sized from them.
     */
    protected int[] pixels;

    protected Bitmap curvedBitmap;

    protected int width;

    protected int height;


    /**
     * The vignette is centred, with a radius of half the width, and CLAMP keeps everything past
     * that radius black. For 400 x 600 the centre is (200, 300) and the radius is 200, so on the
     * centre column the top and bottom 100 rows are black.
     */
    protected Bitmap createVignette() {

        int fil_filter_color_1 = Color.GRAY;
        int fil_filter_color_2 = Color.BLACK;
        // Radial gradient from gray in the center to black at the edge
        RadialGradient  fil_filter_gradient = new RadialGradient(width / 2, height / 2, width / 2,
                fil_filter_color_1, fil_filter_color_2, Shader.TileMode.CLAMP);
        Paint  fil_filter_paint = new Paint();
        fil_filter_paint.setDither(true);
        //Use the radial gradient as the paint's shader
        fil_filter_paint.setShader(fil_filter_gradient);
        Bitmap
                fil_filter_bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas  fil_filter_canvas = new Canvas(fil_filter_bitmap);
        fil_filter_canvas.drawColor(0xff);
        //Draw the gradient over the whole bitmap
        fil_filter_canvas.drawRect(new Rect(0, 0, width, height), fil_filter_paint);
        return  fil_filter_bitmap;
    }

    /**
     * Adjust opacity of bitmap using a fixed alpha mask.
     */
    protected Bitmap applyAlphaMask(Bitmap fil_filter_image, Integer fil_filter_alpha) {
        Bitmap
                fil_filter_image_Alpha = fil_filter_image.copy(Bitmap.Config.ARGB_8888, true);
        Canvas  fil_filter_canvas = new Canvas(fil_filter_image_Alpha);
        // DST_IN keeps the copy's colours and multiplies its alpha by the source alpha 0x64 (100
        // of 255), so an opaque pixel ends with alpha 100.
        fil_filter_canvas.drawColor(0x64000000, PorterDuff.Mode.DST_IN);
        return  fil_filter_image_Alpha;
    }

    /**
     * Apply sepia effect On bitmap.
     */
    public Bitmap applySepia(Bitmap fil_filter_image) {
        // Each colour row mixes all three inputs. The row sums are 1.351, 1.203 and 0.937, so
        // white becomes about (255, 255, 239). The alpha row scales alpha by 0.5.
        ColorMatrix
                fil_filter_sepia_Matrix = new ColorMatrix();
        // Sepia color matrix values
        final float[]  fil_filter_sepia = {0.393f, 0.769f, 0.189f, 0, 0, 0.349f,
                0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 0.5f, 0, 0, 0, 0, 0, 0.5f};
        fil_filter_sepia_Matrix.set(fil_filter_sepia);
        ColorMatrixColorFilter
                fil_filter_color_Filter = new ColorMatrixColorFilter(fil_filter_sepia_Matrix);
        // To create Mutable bitmap
        Bitmap  fil_filter_result = fil_filter_image.copy(Bitmap.Config.ARGB_8888, true);
        // Paint that applies the color filter on the bitmap

        Paint fil_filter_paint =new Paint();
        fil_filter_paint.setColorFilter(fil_filter_color_Filter);
        // To draw bitmap using canvas
        Canvas  fil_filter_c = new Canvas(fil_filter_result);
        // Draw from the top left corner (0,0)
        fil_filter_c.drawBitmap(fil_filter_result, 0, 0, fil_filter_paint);
        return  fil_filter_result;
    }

    /**
     * Blend bitmap and gradient together depending on render mode.
     */
    protected Bitmap blendWithMode(Bitmap fil_filter_gradient, Bitmap fil_filter_image,
                                   PorterDuff.Mode fil_filter_mode) {

        // The result is a mutable ARGB_8888 copy, and the input bitmap is left as it is.
        Bitmap
                fil_filter_result = fil_filter_image.copy(Bitmap.Config.ARGB_8888, true);

        Paint fil_filter_p = new Paint();

        PorterDuffXfermode
                fil_filter_mode1 = new PorterDuffXfermode(fil_filter_mode);

        fil_filter_p.setXfermode(fil_filter_mode1);
        // The gradient is not scaled to the image. When it is smaller, CLAMP repeats its edge
        // pixels over the rest.
        fil_filter_p.setShader(new BitmapShader(fil_filter_gradient, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP));

        Canvas  fil_filter_c = new Canvas();

        fil_filter_c.setBitmap(fil_filter_result);
        fil_filter_c.drawBitmap(fil_filter_image, 0, 0, null);
        // The rectangle spans the whole image, so every pixel is combined with the gradient under
        // the given mode.
        fil_filter_c.drawRect(0, 0, fil_filter_image.getWidth(), fil_filter_image.getHeight(), fil_filter_p);
        return  fil_filter_result;
    }
}
