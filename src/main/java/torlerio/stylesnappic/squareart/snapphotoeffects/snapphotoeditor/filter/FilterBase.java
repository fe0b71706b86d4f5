/*
 * Provides shared bitmap helpers for filter subclasses: a radial vignette sized from the width and
 * height fields, a sepia recolour through a ColorMatrix, a Porter-Duff blend of one bitmap over
 * another, and a fixed-alpha mask. Every helper except createVignette copies its input into a new
 * mutable ARGB_8888 bitmap and returns that copy. createVignette reads width and height, so both
 * must be set before it is called.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter;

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

public class FilterBase {

    protected Bitmap curvedBitmap;
    protected int[] pixels;
    protected int      height;
    protected int      width;


    protected Bitmap createVignette() {
        // The gradient runs from gray at the centre to black at radius width/2, and CLAMP keeps
        // everything farther out black. For a 400x600 bitmap the centre is (200,300) and the
        // radius is 200, so the top and bottom 100 rows are solid black.
        RadialGradient radialGradient = new RadialGradient((width / 2),
                (height / 2),
                width / 2,
                Color.GRAY,
                Color.BLACK,
                Shader.TileMode.CLAMP);
        Paint p = new Paint();
        p.setDither(true);
        p.setShader(radialGradient);
        Bitmap target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(target);
        c.drawColor(255);
        c.drawRect(new Rect(0, 0, width, height), p);
        return target;
    }


    public Bitmap applySepia(Bitmap bmpOriginal)

    {

        Paint paint = new Paint();

        float bl = 0.5f;
        // For white (255,255,255), red becomes 255*1.351 and green 255*1.203, and both clamp to
        // 255. Blue becomes 255*0.937, about 239. The alpha row multiplies alpha by bl, which
        // halves it.
        ColorMatrix cm = new ColorMatrix(new float[]

                {

                        0.393f,

                        0.769f,

                        0.189f,

                        0,

                        0,

                        0.349f,

                        0.686f,

                        0.168f,

                        0,

                        0,

                        0.272f,

                        0.534f,

                        0.131f,

                        0,

                        0,

                        0,

                        0,

                        0,

                        bl,

                        0, 0, 0, 0, 0, bl

                });

        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);

        Bitmap mutableImage = bmpOriginal.copy(Bitmap.Config.ARGB_8888, true);

        paint.setColorFilter(f);

        Canvas c = new Canvas(mutableImage);

        c.drawBitmap(mutableImage, 0, 0, paint);

        return mutableImage;
    }

    protected Bitmap blendWithMode(Bitmap grids, Bitmap wrapImage, PorterDuff.Mode blendmode) {
        Bitmap resultImage = wrapImage.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(blendmode));
        // The shader draws grids from the top-left corner. With CLAMP, a grids bitmap smaller than
        // wrapImage stretches its edge pixels over the rest of the area.
        paint.setShader(new BitmapShader(grids,
                Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP));
        Canvas c = new Canvas();
        c.setBitmap(resultImage);
        c.drawBitmap(wrapImage,
                0f,
                0f,
                null);
        c.drawRect(0f,
                0f,
                wrapImage.getWidth(),
                wrapImage.getHeight(),
                paint);
        return resultImage;
    }


    protected Bitmap applyAlphaMask(Bitmap image, Integer alpha) {
        Bitmap resultImage = image.copy(Bitmap.Config.ARGB_8888, true);
        Canvas mCanvas = new Canvas(resultImage);
        // fixed opacity mask; the alpha argument is not used
        mCanvas.drawColor(0x64000000, PorterDuff.Mode.DST_IN);
        return resultImage;
    }

}
