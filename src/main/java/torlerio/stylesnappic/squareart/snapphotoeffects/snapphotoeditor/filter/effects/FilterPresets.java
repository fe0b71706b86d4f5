package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.effects;

import android.graphics.Bitmap;

/**
 * Static filter presets. Nested calls run innermost first, so each chain reads right to left. The
 * bitmap enters the deepest call, and each outer call receives the result of the one inside it.
 * Swapping two steps changes the output, because every step sees what the earlier ones produced.
 */
public class FilterPresets {
    /**
     * The 3x3 kernel has a centre weight of 5 and four neighbours of -1, and its weights sum to 1
     * (5 - 4). A patch where all nine samples equal v gives 5v - 4v = v. Only differences between
     * the centre and its neighbours are amplified.
     */
    public static Bitmap sharpen(Bitmap bitmap) {
        return PixelUtils.convolve3x3(bitmap, new float[][]{new float[]{0.0f, -1.0f, 0.0f}, new float[]{-1.0f, 5.0f, -1.0f}, new float[]{0.0f, -1.0f, 0.0f}});
    }

    public static Bitmap effect54(Bitmap bitmap) {
        // Order of steps: adjustContrast with 40, then adjustSaturation with -70, then boxBlur with 2.
        return FilterSteps.boxBlur(FilterSteps.adjustSaturation(FilterSteps.adjustContrast(bitmap, 40), -70), 2);
    }

    public static Bitmap effect55(Bitmap bitmap) {
        return FilterSteps.adjustContrast(FilterSteps.boxBlur(FilterSteps.toSepia(bitmap), 2), 40);
    }

    public static Bitmap effect_3(Bitmap bitmap) {
        return FilterSteps.adjustSaturation(FilterSteps.adjustExposure(bitmap, 40), -40);
    }

    public static Bitmap effect_4(Bitmap bitmap) {
        return FilterSteps.darkenVignette(FilterSteps.adjustExposure(FilterSteps.adjustContrast(FilterSteps.offsetRgb(bitmap, -50, -50, -80), 10), -30), 125);
    }

    public static Bitmap effect_5(Bitmap bitmap) {
        return FilterSteps.radialOverlay(FilterSteps.offsetRgb(FilterSteps.adjustContrast(FilterSteps.brighten(bitmap, 20), 50), -100, -40, 0), 0, -8912641, 76);
    }

    public static Bitmap effect_6(Bitmap bitmap) {
        return FilterSteps.adjustContrast(FilterSteps.offsetRgb(FilterSteps.radialOverlay(FilterSteps.offsetRgb(bitmap, -50, -50, 30), 0, -16777216, 76), 0, 0, 30), 30);
    }

    public static Bitmap effect_7(Bitmap bitmap) {
        // Runs through sharpen of this class after offsetRgb, so changing the kernel in sharpen
        // also changes this preset.
        return FilterSteps.darkenVignette(FilterSteps.boxBlur(sharpen(FilterSteps.offsetRgb(FilterSteps.adjustExposure(bitmap, 2), -20, -20, 5)), 1), 191);
    }

    public static Bitmap effect_9(Bitmap bitmap) {
        return FilterSteps.darkenVignette(FilterSteps.offsetRgb(FilterSteps.adjustHsb(bitmap, 30.0f, 0.016667f, 0.0f), 15, -11, -10), 191);
    }

    public static Bitmap effect_10(Bitmap bitmap) {
        return FilterSteps.darkenVignette(FilterSteps.offsetRgb(bitmap, 20, 17, -15), 191);
    }

    public static Bitmap effect_11(Bitmap bitmap) {
        return FilterSteps.darkenVignette(FilterSteps.toSepia(FilterSteps.adjustGamma(FilterSteps.adjustContrast(FilterSteps.offsetRgb(FilterSteps.radialOverlay(bitmap, -35136, 0, 26), -9, -11, 15), 75), 10)), 191);
    }

    public static Bitmap effect_12(Bitmap bitmap) {
        return FilterSteps.adjustGamma(FilterSteps.adjustHsb(FilterSteps.adjustContrast(bitmap, 40), -29.0f, 0.0f, 0.0f), 5);
    }

    public static Bitmap effect_13(Bitmap bitmap) {
        return FilterSteps.adjustGamma(FilterSteps.adjustHsb(FilterSteps.adjustContrast(FilterSteps.offsetRgb(FilterSteps.toGray(bitmap), -6, 15, 21), 50), 25.0f, 0.0f, 0.0f), 6);
    }

    public static Bitmap effect_14(Bitmap bitmap) {
        return FilterSteps.darkenVignette(FilterSteps.boxBlur(FilterSteps.adjustContrast(FilterSteps.offsetRgb(FilterSteps.adjustGamma(FilterSteps.adjustExposure(bitmap, 7), 2), -4, 30, 10), 10), 1), 191);
    }

    /**
     * Delegates to toGray, which is also the first step of effect_13 and effect_16.
     */
    public static Bitmap effect_gray(Bitmap bitmap) {
        return FilterSteps.toGray(bitmap);
    }

    public static Bitmap effect_15(Bitmap bitmap) {
        // Both arguments start from the original bitmap, not from each other. Java evaluates
        // arguments left to right, so the adjustContrast/adjustSaturation branch runs before adjustExposure, and
        // overlayBlend receives both results.
        return FilterSteps.overlayBlend(FilterSteps.adjustSaturation(FilterSteps.adjustContrast(bitmap, 60), -20), FilterSteps.adjustExposure(bitmap, -50));
    }

    public static Bitmap effect_16(Bitmap bitmap) {
        // adjustContrast appears three times here (with 13, 10 and 26) and offsetRgb twice. Each
        // occurrence works on the output of every step nested inside it.
        return FilterSteps.darkenVignette(FilterSteps.adjustContrast(FilterSteps.adjustHsb(FilterSteps.offsetRgb(FilterSteps.adjustContrast(FilterSteps.brighten(FilterSteps.offsetRgb(FilterSteps.adjustContrast(FilterSteps.toGray(bitmap), 13), 4, -21, 8), 10), 8), -4, -21, -30), 44.0f, 0.056111f, 0.0f), 26), 191);
    }

    public static Bitmap effect_17(Bitmap bitmap) {
        return FilterSteps.darkenVignette(FilterSteps.offsetRgb(bitmap, 0, 0, -52), 191);
    }

    public static Bitmap effect_18(Bitmap bitmap) {
        return FilterSteps.darkenVignette(FilterSteps.offsetRgb(FilterSteps.adjustHsb(bitmap, 8.0f, 0.023f, 0.0f), 27, -26, 5), 191);
    }

    public static Bitmap effect_19(Bitmap bitmap) {
        return FilterSteps.darkenVignette(FilterSteps.adjustContrast(FilterSteps.brighten(FilterSteps.adjustHsb(bitmap, 9.0f, 0.019f, 0.0f), -8), 10), 191);
    }

    public static Bitmap effect_20(Bitmap bitmap) {
        // effect_adjust here is scaleRgb with 0, 0 and 0.7f. It sits between offsetRgb and
        // adjustSaturation.
        return FilterSteps.darkenVignette(FilterSteps.adjustSaturation(effect_adjust(FilterSteps.offsetRgb(bitmap, -68, 25, -25)), -50), 191);
    }

    public static Bitmap effect_21(Bitmap bitmap) {
        return FilterSteps.adjustHsb(FilterSteps.offsetRgb(bitmap, 56, 0, -27), 7.0f, 0.011f, 0.0f);
    }

    public static Bitmap effect_22(Bitmap bitmap) {
        return FilterSteps.darkenVignette(FilterSteps.boxBlur(FilterSteps.adjustHsb(bitmap, 14.0f, 0.024f, 0.0f), 1), 191);
    }

    public static Bitmap effect_23(Bitmap bitmap) {
        // effect_adjust(bitmap) is evaluated before the adjustExposure/adjustSaturation branch. Both read the
        // original input, and screenBlend receives the two results.
        return FilterSteps.darkenVignette(FilterSteps.screenBlend(effect_adjust(bitmap), FilterSteps.adjustSaturation(FilterSteps.adjustExposure(bitmap, -10), -30)), 102);
    }

    public static Bitmap effect_24(Bitmap bitmap) {
        bitmap = FilterSteps.tintHue(bitmap, 92.0f, 1.13f);
        return FilterSteps.adjustHsb(FilterSteps.offsetRgb(bitmap, -6, 14, 7), 7.0f, 0.0f, 0.0f);
    }

    public static Bitmap effect_25(Bitmap bitmap) {
        return FilterSteps.offsetRgb(FilterSteps.tintHue(FilterSteps.radialOverlay(bitmap, -15728, 0, 25), 92.0f, 0.09f), 0, 15, 0);
    }

    public static Bitmap effect_26(Bitmap bitmap) {
        return FilterSteps.adjustHsb(FilterSteps.tintHue(FilterSteps.adjustContrast(FilterSteps.brighten(bitmap, 15), 50), 92.0f, 0.065f), 30.0f, 0.0f, 0.0f);
    }

    public static Bitmap effect_27(Bitmap bitmap) {
        return FilterSteps.adjustGamma(FilterSteps.boxBlur(FilterSteps.adjustContrast(FilterSteps.adjustHsb(FilterSteps.offsetRgb(FilterSteps.tintHue(bitmap, 92.0f, 0.065f), 0, 0, 14), 8.0f, 0.0f, 0.0f), 11), 1), 2);
    }

    public static Bitmap effect_28(Bitmap bitmap) {
        return FilterSteps.tintHue(FilterSteps.offsetRgb(FilterSteps.tintHue(FilterSteps.adjustContrast(bitmap, 80), 92.0f, 0.0045f), -60, -32, 44), 92.0f, 0.01124f);
    }

    public static Bitmap effect_second_1(Bitmap bitmap) {
        return FilterSteps.darkenVignette(FilterSteps.offsetRgb(FilterSteps.adjustHsb(FilterSteps.offsetRgb(effect_contrast(effect_adjust_RGB(FilterSteps.radialOverlay(effect_contrast(effect_brighten(bitmap, 10), 12), -2045081, -2045081, 30), 0, 0, 30), -11), 13, 18, -7), -10.0f, 0.01f, 0.0f), 0, 20, 0), 191);
    }

    public static Bitmap effect_second_2(Bitmap bitmap) {
        bitmap = FilterSteps.radialOverlay(bitmap, -8126209, -8126209, 51);
        return FilterSteps.adjustHsb(FilterSteps.offsetRgb(effect_contrast(effect_brighten(FilterSteps.radialOverlay(bitmap, -598611, -598611, 26), 10), -11), -7, 9, 21), 8.0f, 0.0f, 0.0f);
    }

    public static Bitmap effect_second_3(Bitmap bitmap) {
        return FilterSteps.darkenVignette(FilterSteps.offsetRgb(effect_contrast(FilterSteps.offsetRgb(FilterSteps.tintHue(FilterSteps.adjustExposure(bitmap, -30), 92.0f, 0.0012f), 30, 15, 21), 25), 0, 0, 8), 191);
    }

    public static Bitmap effect_second_4(Bitmap bitmap) {
        return FilterSteps.adjustHsb(effect_contrast(effect_brighten(FilterSteps.tintHue(FilterSteps.offsetRgb(bitmap, 20, 5, 8), 92.0f, 0.0016f), 5), 10), 2.0f, 0.09f, 0.0f);
    }

    public static Bitmap effect_second_5(Bitmap bitmap) {
        return FilterSteps.darkenVignette(FilterSteps.offsetRgb(effect_expose(FilterSteps.radialOverlay(FilterSteps.tintHue(effect_contrast(effect_brighten(bitmap, 10), 10), 92.0f, 0.0084f), -1188450, -1188450, 26), -26), 0, -22, 0), 102);
    }

    public static Bitmap effect_second_6(Bitmap bitmap) {
        bitmap = FilterSteps.offsetRgb(bitmap, 0, 0, 25);
        return FilterSteps.darkenVignette(FilterSteps.offsetRgb(effect_contrast(effect_brighten(bitmap, 11), 10), 0, 15, 6), 102);
    }

    public static Bitmap effect_second_8(Bitmap bitmap) {
        // radialOverlay is applied twice in a row. The inner call has equal second and third arguments;
        // the outer call has two different ones.
        return FilterSteps.darkenVignette(effect_contrast(effect_brighten(FilterSteps.radialOverlay(FilterSteps.radialOverlay(FilterSteps.offsetRgb(FilterSteps.tintHue(effect_expose(bitmap, -50), 92.0f, 0.006f), 20, 20, 30), -15389859, -15389859, 26), -14087591, -33792, 26), 24), 36), 0);
    }

    public static Bitmap effect_second_88(Bitmap bitmap) {
        return FilterSteps.darkenVignette(effect_contrast(FilterSteps.radialOverlay(bitmap, -36352, -36352, 77), 30), 153);
    }

    public static Bitmap effect_second_9(Bitmap bitmap) {
        return FilterSteps.darkenVignette(effect_contrast(FilterSteps.radialOverlay(bitmap, -16121678, -65536, 77), 25), 153);
    }

    public static Bitmap effect_second_10(Bitmap bitmap) {
        return FilterSteps.darkenVignette(effect_contrast(effect_brighten(FilterSteps.radialOverlay(bitmap, -2031591, -16752613, 77), 10), 10), 153);
    }

    public static Bitmap effect_second_11(Bitmap bitmap) {
        return FilterSteps.darkenVignette(FilterSteps.radialOverlay(FilterSteps.radialOverlay(bitmap, -11031134, -11031134, 38), -16769745, -11029119, 26), 153);
    }

    public static Bitmap effect_second_12(Bitmap bitmap) {
        // Unlike the other effect_second presets, darkenVignette is not the last step here.
        // effect_contrast with 29 runs on its output.
        return effect_contrast(FilterSteps.darkenVignette(effect_brighten(FilterSteps.radialOverlay(bitmap, -7074810, -7074810, 63), 21), 153), 29);
    }

    public static Bitmap effect_anna1(Bitmap bitmap) {
        return FilterSteps.scaleRgb(effect_contrast(bitmap, -10), 0.0f, 0.5f, 0.0f);
    }

    public static Bitmap effect_anna2(Bitmap bitmap) {
        return FilterSteps.scaleRgb(effect_expose(bitmap, -10), 0.0f, 0.5f, 0.0f);
    }

    public static Bitmap effect_sepia2(Bitmap bitmap) {
        return FilterSteps.scaleRgb(effect_sepia(effect_saturate(effect_contrast(bitmap, 40), -40)), 0.4f, 0.0f, 0.0f);
    }

    public static Bitmap effect_bluegreen(Bitmap bitmap) {
        // Each six-digit hex string parses to a value in 0..16777215 with the top byte zero, e.g.
        // "FFFFFF" gives 16777215. These values differ from the negative literals passed to
        // radialOverlay elsewhere, which have high bits set. Adding two more digits in front would
        // change that top byte.
        return FilterSteps.gradientMap(bitmap, Integer.parseInt("002066", 16), Integer.parseInt("3A6A82", 16), Integer.parseInt("FFFFFF", 16));
    }

    public static Bitmap effect_pop1(Bitmap bitmap) {
        return FilterSteps.gradientMap(bitmap, Integer.parseInt("ff00cc", 16), Integer.parseInt("ffff33", 16), Integer.parseInt("ffff00", 16));
    }

    public static Bitmap effect_pop2(Bitmap bitmap) {
        return FilterSteps.gradientMap(bitmap, Integer.parseInt("0000ff", 16), Integer.parseInt("ff0033", 16), Integer.parseInt("ff6600", 16));
    }

    public static Bitmap effect_redScale(Bitmap bitmap) {
        return FilterSteps.gradientMap(bitmap, Integer.parseInt("000000", 16), Integer.parseInt("ea190a", 16), Integer.parseInt("ffff00", 16));
    }

    public static Bitmap effect_blur(Bitmap bitmap, int radius) {
        // radius is passed to boxBlur unchanged, with no range check at this level.
        return FilterSteps.boxBlur(bitmap, radius);
    }

    public static Bitmap effect_earlyBird2(Bitmap bitmap) {
        // bitmap.getWidth() is called directly, so a null input throws NullPointerException before
        // any effect runs. lightMap is built from the input's width and height and becomes the
        // second argument of multiplyLight. The steps then run multiplyLight, autoLevels, fadeBlacks, tintHue
        // (92, 0.086), toSepia, radialOverlay.
        return FilterSteps.radialOverlay(FilterSteps.toSepia(FilterSteps.tintHue(FilterSteps.fadeBlacks(FilterSteps.autoLevels(FilterSteps.multiplyLight(bitmap, FilterSteps.lightMap(bitmap.getWidth(), bitmap.getHeight())))), 92.0f, 0.086f)), -7829368, -16777216, 100);
    }

    /**
     * This wrapper and the ones below pass their arguments unchanged to the FilterSteps
     * method named in each body. They add no validation, so values reach that method exactly as
     * callers give them.
     */
    public static Bitmap effect_sepia(Bitmap bitmap) {
        return FilterSteps.toSepia(bitmap);
    }

    public static Bitmap effect_saturate(Bitmap bitmap, int saturate) {
        return FilterSteps.adjustSaturation(bitmap, saturate);
    }

    public static Bitmap effect_contrast(Bitmap bitmap, int contrast) {
        return FilterSteps.adjustContrast(bitmap, contrast);
    }

    public static Bitmap effect_gamma(Bitmap bitmap, int gama) {
        return FilterSteps.adjustGamma(bitmap, gama);
    }

    public static Bitmap effect_posterize(Bitmap bitmap, int posterize) {
        return FilterSteps.posterizeLevels(bitmap, posterize);
    }

    public static Bitmap effect_invert(Bitmap bitmap) {
        return FilterSteps.invertColors(bitmap);
    }

    public static Bitmap effect_alpha(Bitmap bitmap, int alpha) {
        return FilterSteps.reduceAlpha(bitmap, alpha);
    }

    public static Bitmap effect_brighten(Bitmap bitmap, int brightness) {
        return FilterSteps.brighten(bitmap, brightness);
    }

    public static Bitmap effect_boost_Red(Bitmap bitmap) {
        // The amount is fixed at 50; callers cannot change it.
        return FilterSteps.boostRed(bitmap, 50);
    }

    public static Bitmap effect_adjust(Bitmap bitmap) {
        // The parameters are fixed at 0, 0 and 0.7f. effect_20 and effect_23 call this method, so
        // changing these values changes those presets too.
        return FilterSteps.scaleRgb(bitmap, 0.0f, 0.0f, 0.7f);
    }

    public static Bitmap effect_adjust_RGB(Bitmap bitmap, int R, int G, int B) {
        return FilterSteps.offsetRgb(bitmap, R, G, B);
    }

    public static Bitmap effect_expose(Bitmap bitmap, int exposure) {
        return FilterSteps.adjustExposure(bitmap, exposure);
    }

    /**
     * This method and the two below return the very instance they receive, not a copy. Recycling
     * the result therefore also recycles the caller's input.
     */
    public static Bitmap effect_earlyBird(Bitmap bitmap) {
        return bitmap;
    }

    public static Bitmap effect_toaster(Bitmap bitmap) {
        return bitmap;
    }

    public static Bitmap effect_lomo(Bitmap bitmap) {
        return bitmap;
    }
}
