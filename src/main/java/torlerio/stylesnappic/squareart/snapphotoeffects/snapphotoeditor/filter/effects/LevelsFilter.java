/*
 * Remaps every channel through a 256-entry table that stretches the input range [inputLow,
 * inputHigh] onto [outputLow, outputHigh]. The bounds are fractions of 255. filterPixels writes
 * the mapped values back into the pixel array it receives and returns that same array.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.effects;

import android.graphics.Rect;

public class LevelsFilter extends WholeImageFilter {

	private float inputLow = 0.0f;
	private float inputHigh = 1.0f;
	private float outputLow = 0.0f;
	private float outputHigh = 1.0f;
	private int[][] levelsTable;

	public LevelsFilter() {
	}

	public void setInputLow(float low) {
		inputLow = low;
	}

	public float getInputLow() {
		return inputLow;
	}

	public void setInputHigh(float high) {
		inputHigh = high;
	}

	public float getInputHigh() {
		return inputHigh;
	}

	public void setOutputLow(float low) {
		outputLow = low;
	}

	public float getOutputLow() {
		return outputLow;
	}

	public void setOutputHigh(float high) {
		outputHigh = high;
	}

	public float getOutputHigh() {
		return outputHigh;
	}

	@Override
	protected int[] filterPixels(int width, int height, int[] inPixels, Rect
                                 transformedSpace)
	{
		//Analyze the incoming pixel data, using Histogram.
		Histogram hb = new  Histogram(inPixels, width, height, 0, width);
		// The histogram is used here only for its pixel count. An empty area leaves the table
		// null, so mapRGB returns each pixel unchanged.
		if (hb.getPixelCount() > 0) {
			//Calculate the output mapping table.
			levelsTable = new int[3][256];
			float il = inputLow * 255;
			float ih = inputHigh * 255;
			// Equal input bounds would make the division below divide by zero.
			if (il == ih)
				ih += 1;
			for (int channel = 0; channel < 3; channel++) {
				for (int i = 0; i < 256; i++) {
					// With input bounds 0.2 and 0.8 and output 0 to 1, il is 51 and ih is 204.
					// Then i=128 gives (128-51)/153 ≈ 0.503, which maps to 128, and i=0 gives a
					// negative value before clamping.
					float v = outputLow + (outputHigh - outputLow) * (i - il) / (ih - il);
					levelsTable[channel][i] = PixelUtils.clamp((int) (v * 255));
				}
			}
		} else
			levelsTable = null;
		int index = 0;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				inPixels[index] = mapRGB(x, y, inPixels[index]);
				index++;
			}
		}
		//Clean up (we'd better GC the levels table now)
		levelsTable = null;

		return inPixels;
	}

	/**
	 * Looks up each channel in its own table row and keeps the alpha channel.
	 */
	public int mapRGB(int x, int y, int rgb) {
		if (levelsTable != null) {
			int alpha = rgb & 0xff000000;
			int r = levelsTable[0][(rgb >> 16) & 0xff];
			int g = levelsTable[1][(rgb >> 8) & 0xff];
			int b = levelsTable[2][rgb & 0xff];
			return alpha | (r << 16) | (g << 8) | b;
		}
		return rgb;
	}

	@Override
	public String toString() {
		return "Colors/Levels...";
	}

}
