package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

public class CollageData {

    /**
     * This array is empty, so any index into it throws.
     */
    public static final int[] smalcolages = new int[]{};
    public static final int photocol2 = 20;
    /**
     * The path is concatenated once, when this class first loads.
     */
    public static String basePath = CollagePaths.basePrefix + ColorShowAdapter.baseSuffix;

}
