/*
 * Static helpers that convert between dp and px, turn drawables and bitmaps into packed ARGB int
 * arrays, and read a resource image's width or height without decoding its pixels.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public class ImageUtils {

	public static int dpToPx(float dips, Context context) {
		// applyDimension multiplies by the display density, and the cast truncates, so 10 dp at
		// density 1.5 gives 15 px and 3 dp at 1.5 gives 4.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dips, context.getResources().getDisplayMetrics());
	}

	public static float pxToDp(int px, Context context) {
		Resources r = context.getResources();
		// This is the inverse of dpToPx without truncation, so 30 px at density 2.0 gives 15.0 dp.
		return px / r.getDisplayMetrics().density;
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		// The bitmap size comes from the drawable's intrinsic size. Drawables with no intrinsic
		// size report -1, and Bitmap.createBitmap throws for any size of zero or less.
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	public static int[] drawableToPixels(Drawable drawable) {
		Bitmap bitmap = ImageUtils.drawableToBitmap(drawable);
		int width = bitmap.getWidth(), height = bitmap.getHeight();
		// Pixels are row-major with stride equal to width, so pixel (x, y) sits at index y * width
		// + x.
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		return pixels;
	}

	public static int[] bitmapToPixels(Bitmap bitmap) {
		int width = bitmap.getWidth(), height = bitmap.getHeight();
		// The same layout as drawableToPixels is used here, which is what lets the filters rebuild
		// a bitmap with stride equal to width.
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		return pixels;
	}

	public static int getResourceWidth(Resources res, int id) {
		int i = 0;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// With inJustDecodeBounds set, only the size fields are filled in, and no pixel memory
			// is allocated.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(res, id, options);
			i = options.outWidth;
		} catch (Exception e) {

		}
		// The result is 0 if an exception was thrown. If BitmapFactory fails to decode without
		// throwing, it sets outWidth to -1, and that value is returned instead.
		return i;
	}

	public static int getResourceHeight(Resources res, int id) {
		int i = 0;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(res, id, options);
			i = options.outHeight;
		} catch (Exception e) {

		}
		// The same rules apply as for width: 0 when an exception was thrown, and -1 when the
		// decode fails quietly.
		return i;

	}
}
