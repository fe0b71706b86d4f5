package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.effects;

import android.graphics.Bitmap;

/**
 * Shared lookup tables and state for the filter list. Every field is static, so all users in the
 * process see the same values.
 */
public class FiltersnapeditorEffect {
    /**
     * Includes the leading dot, so it is appended directly: "img" + fileExtention gives "img.png".
     */
    public static final String fileExtention = ".png";
    /**
     * Starts null and is shared across the process. Readers must handle the case where nothing has
     * been assigned yet.
     */
    public static Bitmap mBitmap = null;
    public static int frameNum = 3;
    public static int frameCount = 3;
    /**
     * Lists all 68 FileterName1 constants in declaration order, so filterNameArray2[i] has ordinal
     * i. It runs parallel to effectNames1, and both must keep the same length and order.
     */
    public static final FileterName1[] filterNameArray2 = {FileterName1.Original, FileterName1.Sepia, FileterName1.Saturate, FileterName1.Contrast, FileterName1.Sharpen, FileterName1.Blur, FileterName1.Gama, FileterName1.Posterize, FileterName1.Invert, FileterName1.Alpha, FileterName1.Brighten, FileterName1.BoostRed, FileterName1.Adjust, FileterName1.Slumber, FileterName1.Perpeta, FileterName1.Greenish, FileterName1.Expose, FileterName1.EarlyBird, FileterName1.Lomo, FileterName1.Bluegreen, FileterName1.Sepia2, FileterName1.Pop1, FileterName1.Pop2, FileterName1.RedScale, FileterName1.Anna1, FileterName1.Anna2, FileterName1.EarlyBird2, FileterName1.Gray, FileterName1.Toster, FileterName1.DXeffect1, FileterName1.DXeffect2, FileterName1.DXeffect3, FileterName1.DXeffect4, FileterName1.DXeffect5, FileterName1.DXeffect6, FileterName1.DXeffect7, FileterName1.DXeffect8, FileterName1.DXeffect9, FileterName1.DXeffect10, FileterName1.DXeffect11, FileterName1.DXeffect12, FileterName1.DXeffect13, FileterName1.DXeffect14, FileterName1.DXeffect15, FileterName1.DXeffect16, FileterName1.DXeffect17, FileterName1.DXeffect18, FileterName1.DXeffect19, FileterName1.DXeffect20, FileterName1.DXeffect21, FileterName1.DXeffect22, FileterName1.DXeffect23, FileterName1.DXeffect24, FileterName1.DXeffect25, FileterName1.DXeffect26, FileterName1.DXeffect27, FileterName1.DXeffect28, FileterName1.DXeffect29, FileterName1.DXeffect30, FileterName1.DXeffect31, FileterName1.DXeffect32, FileterName1.DXeffect33, FileterName1.DXeffect34, FileterName1.DXeffect35, FileterName1.DXeffect36, FileterName1.DXeffect37, FileterName1.DXeffect38, FileterName1.DXeffect39};
    /**
     * Each string equals name() of the constant at the same index in filterNameArray2, e.g. index
     * 29 is "DXeffect1". Adding, removing or renaming a constant needs the same change here at the
     * same position.
     */
    public static String[] effectNames1 = {"Original", "Sepia", "Saturate", "Contrast", "Sharpen", "Blur", "Gama", "Posterize", "Invert", "Alpha", "Brighten", "BoostRed", "Adjust", "Slumber", "Perpeta", "Greenish", "Expose", "EarlyBird", "Lomo", "Bluegreen", "Sepia2", "Pop1", "Pop2", "RedScale", "Anna1", "Anna2", "EarlyBird2", "Gray", "Toster", "DXeffect1", "DXeffect2", "DXeffect3", "DXeffect4", "DXeffect5", "DXeffect6", "DXeffect7", "DXeffect8", "DXeffect9", "DXeffect10", "DXeffect11", "DXeffect12", "DXeffect13", "DXeffect14", "DXeffect15", "DXeffect16", "DXeffect17", "DXeffect18", "DXeffect19", "DXeffect20", "DXeffect21", "DXeffect22", "DXeffect23", "DXeffect24", "DXeffect25", "DXeffect26", "DXeffect27", "DXeffect28", "DXeffect29", "DXeffect30", "DXeffect31", "DXeffect32", "DXeffect33", "DXeffect34", "DXeffect35", "DXeffect36", "DXeffect37", "DXeffect38", "DXeffect39"};

    /**
     * Declaration order defines ordinal() and must match both arrays above. A constant inserted
     * here needs entries at the same index in each array.
     */
    public enum FileterName1 {
        Original,
        Sepia,
        Saturate,
        Contrast,
        Sharpen,
        Blur,
        Gama,
        Posterize,
        Invert,
        Alpha,
        Brighten,
        BoostRed,
        Adjust,
        Slumber,
        Perpeta,
        Greenish,
        Expose,
        EarlyBird,
        Lomo,
        Bluegreen,
        Sepia2,
        Pop1,
        Pop2,
        RedScale,
        Anna1,
        Anna2,
        EarlyBird2,
        Gray,
        Toster,
        DXeffect1,
        DXeffect2,
        DXeffect3,
        DXeffect4,
        DXeffect5,
        DXeffect6,
        DXeffect7,
        DXeffect8,
        DXeffect9,
        DXeffect10,
        DXeffect11,
        DXeffect12,
        DXeffect13,
        DXeffect14,
        DXeffect15,
        DXeffect16,
        DXeffect17,
        DXeffect18,
        DXeffect19,
        DXeffect20,
        DXeffect21,
        DXeffect22,
        DXeffect23,
        DXeffect24,
        DXeffect25,
        DXeffect26,
        DXeffect27,
        DXeffect28,
        DXeffect29,
        DXeffect30,
        DXeffect31,
        DXeffect32,
        DXeffect33,
        DXeffect34,
        DXeffect35,
        DXeffect36,
        DXeffect37,
        DXeffect38,
        DXeffect39
    }
}
