package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.effects;

import android.graphics.Color;

public class  HsbAdjustFilter extends PointFilter {

	private float hueShift;
	private float saturationShift;
	private float brightnessShift;
	/**
	 * This scratch buffer is reused by every filterRGB call, so one instance must not filter on
	 * two threads at once.
	 */
	private float[] hsv = new float[3];

	/**
	 * Constructs a filter with all shift values set to 0.0.
	 */
	public  HsbAdjustFilter() {
		this(0, 0, 0);
	}

	/**
	 * Constructs a filter with given shift values.
	 */
	public  HsbAdjustFilter(float hueShift, float saturationShift,
			float brightnessShift) {
		this.hueShift = hueShift;
		this.saturationShift = saturationShift;
		this.brightnessShift = brightnessShift;
		rgbOnly = true;
	}

	/**
	 * Sets the hue shift of this filter. The hue is the dimension that most
	 * people mean when they speak of color. The hue shift must be between -360
	 * and +360 degrees. If a hue is below 0, 360 are added to reach a valid hue
	 * value. An image becomes greener when the hue is shifted to the green
	 * range, and more bluish when shifted to the blue range.
	 * 
	 * @param hueShift
	 *            the hue shift parameter
	 * 
	 * @see #getHueShift
	 */
	public void setHueShift(float hueShift) {
		this.hueShift = hueShift;
	}

	/**
	 * Returns the hue shift of this filter.
	 * 
	 * @return the hue shift parameter
	 * 
	 * @see #setHueShift
	 */
	public float getHueShift() {
		return hueShift;
	}

	/**
	 * Sets the saturation shift of this filter. The saturation is a measure of
	 * the "colorfulness" of the image. When you shift the saturation upwards,
	 * the image becomes more colorful. When shifted downwards, the image
	 * becomes more gray.
	 * 
	 * @param saturationShift
	 *            the saturation shift parameter
	 * 
	 * @see #getSaturationShift
	 */
	public void setSaturationShift(float saturationShift) {
		this.saturationShift = saturationShift;
	}

	/**
	 * Returns the saturation shift of this filter.
	 * 
	 * @return the saturation shift parameter
	 * 
	 * @see #setSaturationShift
	 */
	public float getSaturationShift() {
		return saturationShift;
	}

	/**
	 * Sets the brightness shift of this filter. This value may be positive or
	 * negative. When you shift the brightness upwards, the image becomes more
	 * intense. When you shift it downwards, the image becomes darker until all
	 * intensity is lost.
	 * 
	 * @param brightnessShift
	 *            the brightness shift parameter
	 * 
	 * @see #getBrightnessShift
	 */
	public void setBrightnessShift(float brightnessShift) {
		this.brightnessShift = brightnessShift;
	}

	/**
	 * Returns the brightness shift of this filter.
	 * 
	 * @return the brightness shift parameter
	 * 
	 * @see #setBrightnessShift
	 */
	public float getBrightnessShift() {
		return brightnessShift;
	}

	@Override
	public int filterRGB(int x, int y, int rgb) {
		int alpha = rgb & 0xff000000;
		int r = (rgb >> 16) & 0xff;
		int g = (rgb >> 8) & 0xff;
		int b = rgb & 0xff;
		Color.RGBToHSV(r, g, b, hsv);
		hsv[0] = (hsv[0] + hueShift) % 360;
		while (hsv[0] < 0)
			hsv[0] = hsv[0] + 360;
		hsv[1] += saturationShift;
		// Saturation and brightness are clamped to 0..1. For example, 0.8 plus a shift of 0.5
		// gives 1, not 1.3.
		if (hsv[1] < 0)
			hsv[1] = 0;
		else if (hsv[1] > 1)
			hsv[1] = 1;
		hsv[2] += brightnessShift;
		if (hsv[2] < 0)
			hsv[2] = 0;
		else if (hsv[2] > 1)
			hsv[2] = 1;
		// HSVToColor returns an opaque colour, so only its RGB bits are kept and the original
		// alpha is put back.
		r = Color.HSVToColor(hsv);
		return alpha | (r & 0xffffff);
	}

	@Override
	public String toString() {
		return "Colors/Adjust HSB...";
	}

}
