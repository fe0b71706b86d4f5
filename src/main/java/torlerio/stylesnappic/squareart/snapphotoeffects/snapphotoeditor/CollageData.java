/*
 * Holds static collage constants: a two-entry thumbnail resource array, a fixed photo-type number,
 * and a base path that is joined from two outside string fields when the class is first loaded.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.casscading.ShadowColorAdapter;

public class CollageData {

    /**
     * The frames' thumbnails, in the order of LayoutProvider2.frameDrawables.
     */
    public static final int[] frameThumbnails = new int[]{R.drawable.collagethumb1, R.drawable.collagethumb2};
    public static final int collagePhotoType = 20;
    public static String basePath = CollagePaths.basePrefix + ShadowColorAdapter.r;

}
