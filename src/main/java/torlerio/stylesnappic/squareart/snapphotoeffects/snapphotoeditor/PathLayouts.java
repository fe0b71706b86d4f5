package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import android.app.Application;

/********
 * PathLayouts holds the outline points of the collage layouts; only the first layout is filled in.
 * ****/
public class PathLayouts extends Application {
	
	/**
	 * Only index 0 is filled: an 800 by 480 rectangle whose last point repeats the first to close
	 * it. Indexes 1 to 16 are null.
	 */
	public final static float[][][][] COLLAGEARRYS = {

			
			
			
			{ {{0, 0}, {800, 0}, {800, 480}, {0, 480},{0, 0} } },
			null, null, null, null,
			null, null, null, null,
			null, null, null, null,
			null, null, null, null,
			
			
	};
	/**
	 * Always returns null.
	 */
	public static float[][][] getIrrgularPathForLayout(int templatId){
		return null;
	}
	public static final String PHOTOFLDPROPRTYS= ".png";

}
