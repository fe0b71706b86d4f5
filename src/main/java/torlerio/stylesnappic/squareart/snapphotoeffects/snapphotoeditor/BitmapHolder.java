package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Application subclass whose static fields share bitmaps and settings between screens for the life
 * of the process; nothing here clears them.
 */
public class BitmapHolder extends Application {
    
    
    public static Bitmap shapecolagebitmsp;
    public static Bitmap freebitmps;
	public static Bitmap orignalbitmopsd;
	 public static Bitmap blurphotobit;
	 public static Bitmap textbitmp = null;
	public static Bitmap scrapbootkbitmpas = null;
	public static Bitmap temporyrbot = null;
    
    public static final String photopreprty = ".png";
      
    public static String savffilnams = "";
    
    public static Bitmap texcollagebitmps = null;
	
	public static Boolean galltexture = false;
	
   
    
    
    /**
     * Drawable ids of the 34 texture backgrounds, in order from 01 to 34.
     */
    public static int[] tecureimgmae={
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
	 * True only when an active network exists and is connected or connecting; false when there is
	 * no active network.
	 */
	public static boolean functionalityintenetonoff(Context context) {
		ConnectivityManager contvitymager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netioinfo = contvitymager.getActiveNetworkInfo();

		if (netioinfo != null && netioinfo.isConnectedOrConnecting()) {
			return true;
		} else {
			return false;

		}
	}



}
