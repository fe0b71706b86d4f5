/*
 * Holds a fixed catalogue of 68 image filters as an enum, with two parallel arrays that map a
 * position to either the enum constant or its name string. It also keeps a few public mutable
 * static values that any caller can read or replace. Nothing here enforces the link between the
 * enum and the arrays, so it holds only as long as all three are edited together.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.effects;

import android.graphics.Bitmap;

public class FilterList {
    /**
     * Includes the leading dot, so appending it directly to a base name gives a complete file name
     * without an extra separator.
     */
    public static final String fileExtention = ".png";
    /**
     * Starts as null, so readers must handle null until something assigns it. Being static, it
     * keeps the bitmap reachable for the life of the class until it is reset to null.
     */
    public static Bitmap mBitmap = null;
    /**
     * Public, mutable and starting at 3, like frameCount below. No range check is made here, so
     * any value a caller writes is kept as is.
     */
    public static int frameNum = 3;
    public static int frameCount = 3;
    /**
     * Lists all 68 FilterName constants in declaration order, so filterNames[i] has ordinal
     * i. It runs parallel to effectNames, and both must keep the same length and order.
     */
    public static final FilterName[] filterNames = {FilterName.Original, FilterName.Sepia, FilterName.Saturate, FilterName.Contrast, FilterName.Sharpen, FilterName.Blur, FilterName.Gama, FilterName.Posterize, FilterName.Invert, FilterName.Alpha, FilterName.Brighten, FilterName.BoostRed, FilterName.Adjust, FilterName.Slumber, FilterName.Perpeta, FilterName.Greenish, FilterName.Expose, FilterName.EarlyBird, FilterName.Lomo, FilterName.Bluegreen, FilterName.Sepia2, FilterName.Pop1, FilterName.Pop2, FilterName.RedScale, FilterName.Anna1, FilterName.Anna2, FilterName.EarlyBird2, FilterName.Gray, FilterName.Toster, FilterName.DXeffect1, FilterName.DXeffect2, FilterName.DXeffect3, FilterName.DXeffect4, FilterName.DXeffect5, FilterName.DXeffect6, FilterName.DXeffect7, FilterName.DXeffect8, FilterName.DXeffect9, FilterName.DXeffect10, FilterName.DXeffect11, FilterName.DXeffect12, FilterName.DXeffect13, FilterName.DXeffect14, FilterName.DXeffect15, FilterName.DXeffect16, FilterName.DXeffect17, FilterName.DXeffect18, FilterName.DXeffect19, FilterName.DXeffect20, FilterName.DXeffect21, FilterName.DXeffect22, FilterName.DXeffect23, FilterName.DXeffect24, FilterName.DXeffect25, FilterName.DXeffect26, FilterName.DXeffect27, FilterName.DXeffect28, FilterName.DXeffect29, FilterName.DXeffect30, FilterName.DXeffect31, FilterName.DXeffect32, FilterName.DXeffect33, FilterName.DXeffect34, FilterName.DXeffect35, FilterName.DXeffect36, FilterName.DXeffect37, FilterName.DXeffect38, FilterName.DXeffect39};
    /**
     * Each string equals name() of the constant at the same index in filterNames, e.g. index
     * 29 is "DXeffect1". Adding, removing or renaming a constant needs the same change here at the
     * same position.
     */
    public static String[] effectNames = {"Original", "Sepia", "Saturate", "Contrast", "Sharpen", "Blur", "Gama", "Posterize", "Invert", "Alpha", "Brighten", "BoostRed", "Adjust", "Slumber", "Perpeta", "Greenish", "Expose", "EarlyBird", "Lomo", "Bluegreen", "Sepia2", "Pop1", "Pop2", "RedScale", "Anna1", "Anna2", "EarlyBird2", "Gray", "Toster", "DXeffect1", "DXeffect2", "DXeffect3", "DXeffect4", "DXeffect5", "DXeffect6", "DXeffect7", "DXeffect8", "DXeffect9", "DXeffect10", "DXeffect11", "DXeffect12", "DXeffect13", "DXeffect14", "DXeffect15", "DXeffect16", "DXeffect17", "DXeffect18", "DXeffect19", "DXeffect20", "DXeffect21", "DXeffect22", "DXeffect23", "DXeffect24", "DXeffect25", "DXeffect26", "DXeffect27", "DXeffect28", "DXeffect29", "DXeffect30", "DXeffect31", "DXeffect32", "DXeffect33", "DXeffect34", "DXeffect35", "DXeffect36", "DXeffect37", "DXeffect38", "DXeffect39"};

    /**
     * Ordinals follow declaration order and the two arrays depend on it. Inserting or reordering a
     * constant shifts every later ordinal and breaks the parallel indexing. Because each array
     * string equals a constant's name(), FilterName.valueOf works on them, so spellings such as
     * Gama and Toster must stay exactly as written.
     */
    public enum FilterName {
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
        /**
         * The DXeffect constants take ordinals 29 through 67, so DXeffectN has ordinal N + 28. For
         * example, DXeffect39 is 39 + 28 = 67, the last index of the 68-entry arrays.
         */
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
        /**
         * Adding a constant after this one keeps all existing ordinals. Both arrays then need a
         * matching new last entry.
         */
        DXeffect39
    }
}
