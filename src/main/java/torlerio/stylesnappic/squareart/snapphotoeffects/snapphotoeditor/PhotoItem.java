/*
 * A mutable holder that pairs a title with an image path string; neither value is checked, so
 * either can be null.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

public class PhotoItem {
	private String title, imagePath;

	public PhotoItem(String title, String imagePath) {
		this.title = title;
		this.imagePath = imagePath;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}
