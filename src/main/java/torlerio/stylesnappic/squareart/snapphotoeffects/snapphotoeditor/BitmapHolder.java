/*
 * Keeps process-wide state in static fields: several bitmaps, a save file name, a gallery-texture
 * flag and a table of texture background drawables, plus a check for network access. Because every
 * field is static, all code in the process reads and writes the same values whatever Application
 * instance exists, and the bitmaps that are not given a value here start as null.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class BitmapHolder extends Application {
    
    
    public static Bitmap maskedShapeBitmap;
    public static Bitmap freeBitmap;
	public static Bitmap effectBitmap;
	 public static Bitmap blurPhotoBitmap;
	 public static Bitmap textBitmap = null;
	public static Bitmap scrapbookBitmap = null;
	public static Bitmap pickedPhoto = null;
    
    public static final String pngExtension = ".png";
      
    /**
     * Starts empty, and nothing in this class sets it.
     */
    public static String saveFileName = "";
    
    public static Bitmap textureCollageBitmap = null;
	
	public static Boolean galleryTextureChosen = false;
	
   
    
    
    /**
     * Thirty-four drawable ids in numeric order, so index 0 is texturebackgrounds01 and index 33
     * is texturebackgrounds34.
     */
    public static int[] textureBackgrounds={
    	R.drawable.texturebackgrounds01,R.drawable.texturebackgrounds02,R.drawable.texturebackgrounds03
    	,R.drawable.texturebackgrounds04,R.drawable.texturebackgrounds05,R.drawable.texturebackgrounds06
    	,R.drawable.texturebackgrounds07,R.drawable.texturebackgrounds08,R.drawable.texturebackgrounds09
    	,R.drawable.texturebackgrounds10,R.drawable.texturebackgrounds11,R.drawable.texturebackgrounds12
    	,R.drawable.texturebackgrounds13,R.drawable.texturebackgrounds14,R.drawable.texturebackgrounds15
    	,R.drawable.texturebackgrounds16,R.drawable.texturebackgrounds17,R.drawable.texturebackgrounds18
    	,R.drawable.texturebackgrounds19,R.drawable.texturebackgrounds20,R.drawable.texturebackgrounds21
    	,R.drawable.texturebackgrounds22,R.drawable.texturebackgrounds23,R.drawable.texturebackgrounds24
    	,R.drawable.texturebackgrounds25,R.drawable.texturebackgrounds26,R.drawable.texturebackgrounds27
    	,R.drawable.texturebackgrounds28,R.drawable.texturebackgrounds29,R.drawable.texturebackgrounds30
    	,R.drawable.texturebackgrounds31,R.drawable.texturebackgrounds32,R.drawable.texturebackgrounds33
    	,R.drawable.texturebackgrounds34};
    
    
  
	
	
	

    
	/**
	 * Asks the system ConnectivityManager for the active network; with none it gets null and
	 * returns false, and otherwise it returns true while that network is connected or still
	 * connecting.
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
			return true;
		} else {
			return false;

		}
	}



}
