package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

public class PhotoConstants {
	
	public static final int[] smallimagescolgs = {
	};
	
	/**
	 * Sent as the PHOTO_TYPE extra when a collage row opens PhotoEditActivity2.
	 */
	public static final int photocol2 = 0x14;

}
