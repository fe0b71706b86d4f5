package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

/** Middle piece of the image loader's hidden cache path. */
public class CacheNames {
	public static final String cachePart = "";
}
