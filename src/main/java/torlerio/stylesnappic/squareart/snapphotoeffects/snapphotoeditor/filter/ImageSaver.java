package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.AppState;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes an editor's finished picture to <external>/dcim/<FOLDERNAME>/<name>.PNG.
 */
public class ImageSaver {

	/**
	 * Saves the bitmap at width x height (scaled when its own size differs). False when the file
	 * could not be written.
	 */
	public static boolean saveBitmap(Context context, Bitmap bitmap, int width, int height, String name) {
		File folder = new File(Environment.getExternalStorageDirectory() + "/dcim/" + AppState.FOLDERNAME);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
			bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
		}
		try {
			FileOutputStream out = new FileOutputStream(new File(folder, name + ".PNG"));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
