package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.effects;

/**
 * Maps the red, green and blue channels through one curve each.
 */
public class CurvesFilter {

	private int[][] tables = new int[3][];

	/**
	 * Takes the curves in red, green, blue order and turns each into a table of 256 levels.
	 */
	public void setCurves(CurvePoints[] curves) {
		for (int c = 0; c < 3; c++) {
			tables[c] = makeTable(curves[c]);
		}
	}

	/**
	 * Straight lines join the points; inputs left of the first point take its output, inputs
	 * right of the last point take the last one's.
	 */
	private static int[] makeTable(CurvePoints curve) {
		int[] table = new int[256];
		float[] xs = curve.xs;
		float[] ys = curve.ys;
		int last = xs.length - 1;
		for (int i = 0; i < 256; i++) {
			float x = i / 255f;
			float y;
			if (x <= xs[0]) {
				y = ys[0];
			} else if (x >= xs[last]) {
				y = ys[last];
			} else {
				int k = 1;
				while (xs[k] < x)
					k++;
				float t = (x - xs[k - 1]) / (xs[k] - xs[k - 1]);
				y = ys[k - 1] + t * (ys[k] - ys[k - 1]);
			}
			table[i] = PixelUtils.clamp(Math.round(y * 255));
		}
		return table;
	}

	/**
	 * Returns the width * height pixels mapped through the curves; alpha is kept.
	 */
	public int[] filter(int[] argb, int width, int height) {
		int[] out = new int[width * height];
		for (int i = 0; i < out.length; i++) {
			int rgb = argb[i];
			out[i] = (rgb & 0xff000000) | (tables[0][(rgb >> 16) & 0xff] << 16)
					| (tables[1][(rgb >> 8) & 0xff] << 8) | tables[2][rgb & 0xff];
		}
		return out;
	}
}
