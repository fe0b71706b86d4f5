package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.casscading;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

/**
 * A picture laid over the StickerView's children. Its matrix places it: it maps the sticker's own
 * 0..width x 0..height box onto the view.
 */
public abstract class Sticker {

	private final Matrix matrix = new Matrix();

	public abstract void draw(Canvas canvas);

	public abstract int getWidth();

	public abstract int getHeight();

	public Matrix getMatrix() {
		return matrix;
	}

	/** True when the view point (x, y) falls on the sticker's box. */
	public boolean contains(float x, float y) {
		Matrix inverse = new Matrix();
		matrix.invert(inverse);
		float[] point = { x, y };
		inverse.mapPoints(point);
		return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
	}

	/** The view points of the box's corners: left-top, right-top, left-bottom, right-bottom. */
	public float[] getMappedCorners() {
		float[] corners = { 0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight() };
		matrix.mapPoints(corners);
		return corners;
	}

	public PointF getMappedCenter() {
		float[] center = { getWidth() / 2f, getHeight() / 2f };
		matrix.mapPoints(center);
		return new PointF(center[0], center[1]);
	}
}
