package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.effects;

/**
 * The control points of one channel's curve, on a 0..1 scale: input xs[i] maps to output
 * ys[i]. The x values rise from first to last.
 */
public class CurvePoints {

	public float[] xs;

	public float[] ys;
}
