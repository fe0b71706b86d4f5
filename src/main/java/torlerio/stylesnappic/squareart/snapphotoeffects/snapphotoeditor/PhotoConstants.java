package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

public class PhotoConstants {
	
	/**
	 * The frames' thumbnails, in the order of LayoutProvider2.frameDrawables.
	 */
	public static final int[] frameThumbnails = {
			R.drawable.collagethumb1,
			R.drawable.collagethumb2,
	};
	
	/**
	 * Sent as the PHOTO_TYPE extra when a collage row opens PhotoEditActivity2.
	 */
	public static final int collagePhotoType = 0x14;

}
