package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import android.app.Application;

public class LayoutProvider2 extends Application {
	
	/**
	 * Seventeen entries, each an array holding one pair of numbers.
	 */
	public final float[][][] addButtonPoints = { 
			{ {588, 394}}, 
			{ {248,216}}, 
			{ {207,328} }, 
			{ {200,162}}, 
			{ {656, 237} },
			{ {148, 149} }, 
			{ {649, 159} }, 
			{ {150,267}}, 
			{ { 180, 145} }, 
			{ {179, 75}}, 
			{ {634, 140} }, 
			{ {610, 130} }, 
			{ {585, 370}},
			{ {648, 151} },
			{ {181, 133} },
			{ {184, 95} }, 
			{ {198,195}},
	};
	
	/**
	 * The frames' drawable ids; entry i has the "+" points addButtonPoints[i] and the cell
	 * outlines PathLayouts.CELL_OUTLINES[i].
	 */
	public static final int[] frameDrawables = { 
			R.drawable.collageframe1,
			R.drawable.collageframe2,
		};
	
		/**
		 * The "+" points of the frame with this drawable id, or null for an unknown id.
		 */
		public final float[][] getIrregularAddForLayout(int templateId){
			for (int i = 0; i < frameDrawables.length; i++) {
				if (frameDrawables[i] == templateId) {
					return addButtonPoints[i];
				}
			}
			return null;
		}
		public static int[] textureDrawables = { 
			
			
			R.drawable.txtpltfont,
			R.drawable.gallerys,
			R.drawable.transperntpng,
		};
		public static int applicationnumbers = 0;
		/** Last piece of the image loader's hidden cache path. */
		public static final String cacheSuffix = "";
}
