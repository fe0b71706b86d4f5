package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Static state shared by the screens: the save folder, the bitmaps handed between them and the
 * network check.
 */
public class AppState {

	/** Folder under /sdcard/dcim/ that the editors save into. */
	public static String FOLDERNAME = "SnapPhotoEditor";
	public static String effectsPath = Environment.getExternalStorageDirectory() + "/dcim/" + FOLDERNAME + "/effects";
	public static String tempPath = Environment.getExternalStorageDirectory() + "/dcim/" + FOLDERNAME + "/temp";
	public static String saveFileName = "";
	public static int shareCollage = 0;

	public static Bitmap withoutwatermark;
	public static Bitmap plainTexture;
	public static Bitmap blurredTexture;
	public static Bitmap galleryTexture;
	public static boolean galleryTextureChosen = false;
	public static boolean phadssnas = false;
	/** True while an editor waits for its first picture: cancelling that pick closes the editor. */
	public static boolean cancelClosesEditor = false;

	/** Stand-in promotion data for the slide menu. */
	public static String moreAppsLink = "market://search?q=pub:Snap+Photo+Editor";
	public static String Developername = "Snap Photo Editor";
	/** Encoded base address of the exit page; the decoder is not part of this build. */
	public static String AppBaners = "";

	/** True when a network is up. */
	public static boolean isOnline(Context context) {
		return BitmapHolder.isNetworkConnected(context);
	}

	/** Frees the image loader's memory cache; bitmaps that screens still show are left alone. */
	public static void freeMemory() {
		ImageLoader.getInstance().clearMemoryCache();
		System.gc();
	}

	/** Draws the watermark onto a copy of the picture, in its bottom right corner. */
	public static Bitmap addWatermark(Bitmap img, Bitmap watermark) {
		Bitmap result = img.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(watermark, result.getWidth() - watermark.getWidth(),
				result.getHeight() - watermark.getHeight(), null);
		return result;
	}
}
