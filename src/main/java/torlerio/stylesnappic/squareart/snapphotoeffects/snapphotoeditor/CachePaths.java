package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

/** First piece of the image loader's hidden cache path. */
public class CachePaths {
	public static final String cachePrefix = "";
}
