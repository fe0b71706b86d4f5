package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

/** First piece of the collage data's hidden base path. */
public class CollagePaths {
	public static final String basePrefix = "";
}
