/*
 * Converts each pixel to gray through the PointFilter per-pixel callback and leaves its alpha
 * unchanged.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter;

import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.effects.PointFilter;

/**
 * Gray scale filter.
 */
public class GrayscaleFilter extends PointFilter {


    public GrayscaleFilter() {
        rgbOnly = true;
    }


    @Override
    public int filterRGB(int x, int y, int rgb) {
        int alpha = rgb & 0xFF000000;
        // The weights 77, 151 and 28 sum to 256, so the shift by 8 gives a weighted mean. Pure red
        // gives 19635>>8, which is 76.
        int gs = ((((rgb >> 16) & 0xFF) * 77) +
                (((rgb >> 8) & 0xFF) * 151) +
                ((rgb & 0xFF) * 28)) >> 8;
        return (alpha | (gs << 16) | (gs << 8) | gs);
    }

    @Override
    public String toString() {
        return "Colors/Grayscale";
    }

}
