package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

/** The screen's size in pixels, set by HomeActivity at start. */
public class ScreenSize {
	public static int width;
	public static int height;
}
