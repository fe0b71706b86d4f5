package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import android.app.Application;

/********
 * PathLayouts holds the outline points of the collage layouts; the first two layouts are filled in.
 * ****/
public class PathLayouts extends Application {
	
	/**
	 * Indexes 0 and 1 are filled: an 800 by 480 and a 500 by 500 rectangle, each closed by
	 * repeating its first point. Indexes 2 to 16 are null.
	 */
	public final static float[][][][] CELL_OUTLINES = {

			
			
			
			{ {{0, 0}, {800, 0}, {800, 480}, {0, 480},{0, 0} } },
			{ {{0, 0}, {500, 0}, {500, 500}, {0, 500},{0, 0} } }, null, null, null,
			null, null, null, null,
			null, null, null, null,
			null, null, null, null,
			
			
	};
	/**
	 * The cell outlines of the frame with this drawable id, or null for an unknown id.
	 */
	public static float[][][] getIrregularPathForLayout(int templateId){
		for (int i = 0; i < LayoutProvider2.frameDrawables.length; i++) {
			if (LayoutProvider2.frameDrawables[i] == templateId) {
				return CELL_OUTLINES[i];
			}
		}
		return null;
	}
	public static final String PNG_EXTENSION= ".png";

}
