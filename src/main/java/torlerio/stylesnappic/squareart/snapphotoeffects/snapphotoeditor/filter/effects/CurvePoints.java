package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.effects;

/**
 * The control points of one channel's curve, on a 0..1 scale: input top_x[i] maps to output
 * top_y[i]. The x values rise from first to last.
 */
public class CurvePoints {

	public float[] top_x;

	public float[] top_y;
}
