package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.casscading;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view it is set on with one finger, and with two fingers also scales and turns it, by
 * the view's translation, scale and rotation. The fingers are followed in the parent's
 * coordinates, which stay put while the view moves.
 */
public class MultiTouchListener implements View.OnTouchListener {

	private float[] previous;

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			previous = fingers(view, event, -1);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			previous = fingers(view, event, event.getActionIndex());
			break;
		case MotionEvent.ACTION_MOVE:
			float[] current = fingers(view, event, -1);
			if (previous == null || current.length != previous.length) {
				previous = current;
				break;
			}
			if (current.length == 2) {
				view.setTranslationX(view.getTranslationX() + current[0] - previous[0]);
				view.setTranslationY(view.getTranslationY() + current[1] - previous[1]);
			} else {
				float span = distance(current), lastSpan = distance(previous);
				if (lastSpan > 0) {
					view.setScaleX(view.getScaleX() * span / lastSpan);
					view.setScaleY(view.getScaleY() * span / lastSpan);
				}
				view.setRotation(view.getRotation() + angle(current) - angle(previous));
				view.setTranslationX(view.getTranslationX() + (current[0] + current[2] - previous[0] - previous[2]) / 2);
				view.setTranslationY(view.getTranslationY() + (current[1] + current[3] - previous[1] - previous[3]) / 2);
			}
			previous = current;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			previous = null;
			break;
		}
		return true;
	}

	/** The parent points of the first two fingers, leaving out the one at index skip. */
	private static float[] fingers(View view, MotionEvent event, int skip) {
		int count = 0;
		float[] points = new float[4];
		for (int i = 0; i < event.getPointerCount() && count < 2; i++) {
			if (i != skip) {
				points[count * 2] = event.getX(i);
				points[count * 2 + 1] = event.getY(i);
				count++;
			}
		}
		view.getMatrix().mapPoints(points);
		float[] result = new float[count * 2];
		for (int i = 0; i < count; i++) {
			result[i * 2] = points[i * 2] + view.getLeft();
			result[i * 2 + 1] = points[i * 2 + 1] + view.getTop();
		}
		return result;
	}

	private static float distance(float[] p) {
		return (float) Math.hypot(p[2] - p[0], p[3] - p[1]);
	}

	private static float angle(float[] p) {
		return (float) Math.toDegrees(Math.atan2(p[3] - p[1], p[2] - p[0]));
	}
}
