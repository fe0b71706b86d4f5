package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public class ImageUtils {

	/**
	 * Converts dp to pixels using the display metrics. The cast truncates, so 10.7 px becomes 10.
	 */
	public static int drpidstoas(float fldips, Context cntisd) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				fldips, cntisd.getResources().getDisplayMetrics());
	}

	/**
	 * Divides by display density, so on a density-2.0 screen, 100 gives 50.0.
	 */
	public static float phototopixels(int px, Context context) {
		Resources r = context.getResources();
		float fpixels = px / r.getDisplayMetrics().density;
		return fpixels;
	}

	/**
	 * Renders the drawable at its intrinsic size. A drawable that reports -1 for width or height
	 * makes createBitmap throw.
	 */
	public static Bitmap bitmpaerdrops(Drawable bidrbales) {
		int pwidhs = bidrbales.getIntrinsicWidth();
		int chipids = bidrbales.getIntrinsicHeight();
		Bitmap bitmpas = Bitmap.createBitmap(pwidhs, chipids,
				Bitmap.Config.ARGB_8888);
		Canvas cnavstr = new Canvas(bitmpas);
		bidrbales.setBounds(0, 0, pwidhs, chipids);
		bidrbales.draw(cnavstr);
		return bitmpas;
	}

	public static int[] arryidsd(Drawable drbals) {
		Bitmap bitmsd = ImageUtils.bitmpaerdrops(drbals);
		int inwjs = bitmsd.getWidth(), wihjsd = bitmsd.getHeight();
		int[] colnasm = new int[inwjs * wihjsd];
		bitmsd.getPixels(colnasm, 0, inwjs, 0, 0, inwjs, wihjsd);
		return colnasm;
	}

	public static int[] biarrys(Bitmap bitmpsd) {
		int hiisd = bitmpsd.getWidth(), opoter = bitmpsd.getHeight();
		// One ARGB int per pixel, rows packed with stride equal to the width, so a 100x50 bitmap
		// yields 5000 entries.
		int[] colorstis = new int[hiisd * opoter];
		bitmpsd.getPixels(colorstis, 0, hiisd, 0, 0, hiisd, opoter);
		return colorstis;
	}

	public static int itpdsitisd(Resources resopr, int id) {
		int i = 0;
		try {
			BitmapFactory.Options opsngf = new BitmapFactory.Options();
			// Decodes bounds only, so no pixel memory is allocated. Returns 0 if decoding throws.
			opsngf.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(resopr, id, opsngf);
			i = opsngf.outWidth;
		} catch (Exception e) {

		}
		return i;
	}

	public static int getbitmpasd(Resources res, int id) {
		int i = 0;
		try {
			// Same bounds-only decode as above, but it returns the height.
			BitmapFactory.Options getbitmsd = new BitmapFactory.Options();
			getbitmsd.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(res, id, getbitmsd);
			i = getbitmsd.outHeight;
		} catch (Exception e) {

		}
		return i;

	}
}
