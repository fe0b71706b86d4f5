/*
 * Saves a bitmap as a PNG on a background thread while a loading dialog is shown, then reports the
 * file path to the activity. onPreExecute shows the dialog on the UI thread, and doInBackground
 * runs savePhoto, which crops away fully transparent borders, writes the file and recycles the
 * bitmap. onPostExecute then dismisses the dialog and calls the listener. The activity passed in
 * must implement PhotoSaveListener, since the constructor casts it.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.LoadingDialog;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.AppState;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.listener.PhotoSaveListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

public class PhotoSaveTask extends AsyncTask<Void, Void, Void> {

    /**
     * Set in doInBackground and read in onPostExecute, which AsyncTask runs on the UI thread after
     * the background work ends.
     */
    private boolean success;
    private static Activity activity;
    private LoadingDialog loadingDialog;
    private PhotoSaveListener listener;
    private Bitmap bitmap;
    private String savedPath;

    public PhotoSaveTask(Activity activity,Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
        listener = (PhotoSaveListener) activity;
    }

    @Override
    protected void onPreExecute() {
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.showMessage("Set Photo Effect...");
        loadingDialog.show();
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        success = savePhoto();
        return null;
    }

    @SuppressLint("ShowToast")
	@Override
    protected void onPostExecute(Void result) {
    	if(loadingDialog!=null){
            loadingDialog.dismiss();	
    	}
    	
        if (success) {
            listener.onPhotoSaved(savedPath);
        } else {
            // The listener is called in both outcomes. savedPath is assigned before the stream is
            // opened, so after a write failure it still holds the path that was attempted. A Toast
            // duration of 0 equals Toast.LENGTH_SHORT.
            listener.onPhotoSaved(savedPath);
            Toast.makeText(activity, "Saving Failed", 0).show();
        }

        super.onPostExecute(result);
    }

    public boolean savePhoto() {
    	bitmap=cropToContent(bitmap);
        File directory = new File(Environment.getExternalStorageDirectory()
                + "/" + "dcim" + "/" + AppState.FOLDERNAME + "/" + "temp");
        // For example, a clock reading of 123456 ms gives the file name temp_123456.png in the
        // temp folder.
        String filname = "temp" +"_"+Calendar.getInstance().getTimeInMillis();
        
        if (!directory.exists()) {
            directory.mkdirs();
        }
       
        File mediaFile = new File(directory, filname + "."  + "png");
        try {
        	savedPath = mediaFile.getAbsolutePath();
            FileOutputStream outputStream = new FileOutputStream(mediaFile);

            Bitmap.CompressFormat png = Bitmap.CompressFormat.PNG;

            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(png, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        // The cropped bitmap is recycled after writing, so it must not be used again. When the
        // crop returns its input unchanged, the bitmap the caller passed in is the one recycled.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        return success;
    }
    
    // Crops the bitmap to the bounding box of its non-transparent pixels
    private Bitmap cropToContent (Bitmap bmp) {
        // The minimums start past the far edge and the maximums at zero, so the scan only moves
        // them toward the pixels it finds.
        int smallX = bmp.getWidth();
        int largeX = 0;
        int smallY = bmp.getHeight();
        int largeY = 0;
        for (int x = 0; x < bmp.getWidth(); x++) {
            for (int y = 0; y < bmp.getHeight(); y++) {
                if (bmp.getPixel(x, y) != Color.TRANSPARENT) {
                    if (smallY > y) {
                        smallY = y;
                    }
                    if (largeY < y) {
                        largeY = y;
                    }
                    if (smallX > x) {
                        smallX = x;
                    }
                    if (largeX < x) {
                        largeX = x;
                    }
                }
            }
        }
        // For example, non-transparent pixels spanning x 10 to 40 give a width of 31.
        int cropWidth = largeX - smallX + 1;
        int cropHeight = largeY - smallY + 1;
        // If every pixel is transparent, the bounds never move. A 100-pixel-wide image keeps
        // smallX at 100 and largeX at 0, giving a width of -99, so the uncropped bitmap is
        // returned.
        return cropWidth > 0 && cropHeight > 0
                ? Bitmap.createBitmap(bmp, smallX, smallY, cropWidth, cropHeight)
                : bmp;
    }
}
