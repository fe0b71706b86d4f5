package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import android.view.MotionEvent;

/**
 * Turns the touches on a canvas into moves of its items: one finger drags the item under it, two
 * fingers move, scale and turn it (the scale follows the distance between the fingers, the angle
 * the turn of the line between them). Two downs on the same item within DOUBLE_TAP_TIME are
 * reported as a double tap.
 */
public class MultiTouchHandler {

	private static final long DOUBLE_TAP_TIME = 300;
	private static final float DOUBLE_TAP_SLOP = 50;

	private CommonListener listener;
	private PointInfo current = new PointInfo();
	private Object dragged;
	private CanvasItem.PositionAndScale startPose = new CanvasItem.PositionAndScale();
	private int startPoints;
	private float startX, startY, startSpan, startAngle;
	private long lastDownTime;
	private float lastDownX, lastDownY;
	private Object lastDownObject;

	public MultiTouchHandler(CommonListener listener) {
		this.listener = listener;
	}

	public boolean onTouchEvent(MotionEvent event) {
		current.read(event);
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			dragged = listener.getDraggableObjectAtPoint(current);
			listener.selectObject(dragged, current);
			if (dragged != null && dragged == lastDownObject
					&& event.getEventTime() - lastDownTime <= DOUBLE_TAP_TIME
					&& Math.abs(current.getX() - lastDownX) <= DOUBLE_TAP_SLOP
					&& Math.abs(current.getY() - lastDownY) <= DOUBLE_TAP_SLOP) {
				lastDownObject = null;
				listener.onDoubleTap(dragged, current);
			} else {
				lastDownObject = dragged;
				lastDownTime = event.getEventTime();
				lastDownX = current.getX();
				lastDownY = current.getY();
			}
			startGesture();
		} else if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
			// The gesture starts again from here with the fingers that stay down.
			if (action == MotionEvent.ACTION_POINTER_UP) {
				current.dropPointer(event.getActionIndex());
			}
			startGesture();
		} else if (action == MotionEvent.ACTION_MOVE) {
			if (dragged != null) {
				if (current.getNumTouchPoints() != startPoints) {
					startGesture();
				}
				CanvasItem.PositionAndScale pose = new CanvasItem.PositionAndScale();
				float cx = startPose.getXOff() + current.getMidX() - startX;
				float cy = startPose.getYOff() + current.getMidY() - startY;
				float scale = startPose.getScale();
				float scaleX = startPose.getScaleX();
				float scaleY = startPose.getScaleY();
				float angle = startPose.getAngle();
				if (startPoints >= 2 && startSpan > 0) {
					float factor = current.getSpan() / startSpan;
					if (startPose.isUpdateScale()) {
						scale *= factor;
					}
					if (startPose.isUpdateScaleXY()) {
						scaleX *= factor;
						scaleY *= factor;
					}
					if (startPose.isUpdateAngle()) {
						angle += current.getAngle() - startAngle;
					}
				}
				pose.set(cx, cy, startPose.isUpdateScale(), scale, startPose.isUpdateScaleXY(), scaleX, scaleY,
						startPose.isUpdateAngle(), angle);
				listener.setPositionAndScale(dragged, pose, current);
			}
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			current.up();
			listener.selectObject(null, current);
			dragged = null;
		}
		return true;
	}

	/** Takes the item's pose and the fingers' positions as the start of a move. */
	private void startGesture() {
		startPoints = current.getNumTouchPoints();
		startX = current.getMidX();
		startY = current.getMidY();
		startSpan = current.getSpan();
		startAngle = current.getAngle();
		if (dragged != null) {
			listener.getPositionAndScale(dragged, startPose);
		}
	}

	/**
	 * The fingers of one touch event: their positions and pressures, how many are down, and
	 * whether any is.
	 */
	public static class PointInfo {
		private static final int MAX_POINTS = 20;
		private float[] xs = new float[MAX_POINTS];
		private float[] ys = new float[MAX_POINTS];
		private float[] pressures = new float[MAX_POINTS];
		private int numPoints;
		private boolean down;

		public PointInfo() {
		}

		void read(MotionEvent event) {
			numPoints = Math.min(event.getPointerCount(), MAX_POINTS);
			for (int i = 0; i < numPoints; i++) {
				xs[i] = event.getX(i);
				ys[i] = event.getY(i);
				pressures[i] = event.getPressure(i);
			}
			down = true;
		}

		void dropPointer(int index) {
			for (int i = index; i < numPoints - 1; i++) {
				xs[i] = xs[i + 1];
				ys[i] = ys[i + 1];
				pressures[i] = pressures[i + 1];
			}
			numPoints--;
		}

		void up() {
			down = false;
		}

		public void set(PointInfo other) {
			numPoints = other.numPoints;
			down = other.down;
			System.arraycopy(other.xs, 0, xs, 0, MAX_POINTS);
			System.arraycopy(other.ys, 0, ys, 0, MAX_POINTS);
			System.arraycopy(other.pressures, 0, pressures, 0, MAX_POINTS);
		}

		public boolean isDown() {
			return down;
		}

		/** The first finger's position. */
		public float getX() {
			return xs[0];
		}

		public float getY() {
			return ys[0];
		}

		public float[] getXs() {
			return xs;
		}

		public float[] getYs() {
			return ys;
		}

		public float[] getPressures() {
			return pressures;
		}

		public int getNumTouchPoints() {
			return numPoints;
		}

		float getMidX() {
			return numPoints >= 2 ? (xs[0] + xs[1]) / 2 : xs[0];
		}

		float getMidY() {
			return numPoints >= 2 ? (ys[0] + ys[1]) / 2 : ys[0];
		}

		/** Distance between the first two fingers. */
		float getSpan() {
			return numPoints >= 2 ? (float) Math.hypot(xs[1] - xs[0], ys[1] - ys[0]) : 0;
		}

		/** Angle in radians of the line from the first finger to the second. */
		float getAngle() {
			return numPoints >= 2 ? (float) Math.atan2(ys[1] - ys[0], xs[1] - xs[0]) : 0;
		}
	}

	/** What the canvas tells and is told by the handler. */
	public interface CommonListener {
		/** The item under the point, or null. */
		Object getDraggableObjectAtPoint(PointInfo touchPoint);

		/** The item a touch took (null when it ended), to bring to the front. */
		void selectObject(Object item, PointInfo touchPoint);

		/** Fills the pose with the item's current one. */
		void getPositionAndScale(Object item, CanvasItem.PositionAndScale pose);

		/** Applies the pose; true when the item took it. */
		boolean setPositionAndScale(Object item, CanvasItem.PositionAndScale pose, PointInfo touchPoint);

		void onDoubleTap(Object item, PointInfo touchPoint);
	}
}
