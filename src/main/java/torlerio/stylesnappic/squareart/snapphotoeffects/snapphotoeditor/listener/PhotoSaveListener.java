package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.listener;

/**
 * Told by util.PhotoSaveTask where it wrote the picture.
 */
public interface PhotoSaveListener {

	void onPhotoSaved(String path);
}
