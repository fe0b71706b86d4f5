/*
 * Holds the stickers in a list whose order is the drawing order, last on top, with handlingSticker
 * as the selected one. A gesture runs in phases tied together by the mode field.
 * onInterceptTouchEvent claims it on ACTION_DOWN only over a handle or sticker, onDown chooses the
 * mode and snapshots the matrix, onMove rebuilds the matrix from that snapshot, and onUp or
 * ACTION_POINTER_UP reports the result to the listener.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.casscading;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The editors' canvas: its children (the blurred layers, the photo and the shape) are drawn
 * first and the stickers over them, so drawing this view gives the whole picture. A touch that
 * lands on a sticker or on a handle of the selected one is handled here; any other touch goes on
 * to the children. The selected sticker shows a frame and three handles: delete at its top left,
 * flip at its top right, scale and turn at its bottom right. Two fingers scale and turn it too.
 * Locked, the view ignores touches and draws no frame.
 */
public class StickerView extends FrameLayout {

	public interface OnStickerOperationListener {
		void onStickerClicked(Sticker sticker);

		void onStickerDeleted(Sticker sticker);

		void onStickerDragFinished(Sticker sticker);

		void onStickerZoomFinished(Sticker sticker);

		void onStickerFlipped(Sticker sticker);

		void onStickerDoubleTapped(Sticker sticker);
	}

	/**
	 * The mode is set in onDown or on ACTION_POINTER_DOWN and read by onMove and onUp to decide
	 * what a move or release means.
	 */
	private static final int NONE = 0, DRAG = 1, ZOOM_WITH_TWO_FINGER = 2, ZOOM_WITH_ICON = 3;
	/**
	 * These are corner indexes in getMappedCorners order, and index*2 is the x slot in that array.
	 * ICON_ZOOM = 3 reads c[6], c[7], the right-bottom corner.
	 */
	private static final int ICON_DELETE = 0, ICON_FLIP = 1, ICON_ZOOM = 3;
	/**
	 * The longest gap, in milliseconds, between two clicks on the same sticker that still counts
	 * as a double tap.
	 */
	private static final long DOUBLE_TAP_TIMEOUT = 300;

	private final List<Sticker> stickers = new ArrayList<Sticker>();
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * The sticker's matrix at the start of a gesture. Every move resets to it and applies the full
	 * offset since the down, so small per-event errors do not add up.
	 */
	private final Matrix downMatrix = new Matrix();
	/**
	 * Both are density-scaled from 12 and 4 dp. iconRadius is the drawn handle size and also its
	 * hit radius.
	 */
	private final float iconRadius, touchSlop;
	private Sticker handlingSticker, lastClickedSticker;
	private OnStickerOperationListener onStickerOperationListener;
	/**
	 * moved tells onUp whether a DRAG became a real drag or stays a click.
	 */
	private boolean locked, constrained, moved;
	private int mode = NONE;
	/**
	 * The pointer position at the down, plus the distance and angle of the zoom pointer from the
	 * pivot, or between the two fingers, at gesture start.
	 */
	private float downX, downY, downDistance, downAngle;
	private PointF pivot = new PointF();
	private long lastClickTime;

	public StickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		iconRadius = 12 * density;
		touchSlop = 4 * density;
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(2 * density);
		borderPaint.setColor(Color.WHITE);
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
		invalidate();
	}

	/** Constrained: a moved sticker keeps its centre inside the view. */
	public void setConstrained(boolean constrained) {
		this.constrained = constrained;
	}

	public void setOnStickerOperationListener(OnStickerOperationListener listener) {
		onStickerOperationListener = listener;
	}

	/** Puts the sticker in the middle, at most half the view's size, and selects it. */
	public void addSticker(Sticker sticker) {
		float width = getWidth(), height = getHeight();
		// For an 800x600 view and a 1000x200 sticker, min(400/1000, 300/200) = 0.4. The outer min
		// with 1 never enlarges a small sticker.
		float scale = Math.min(1f, Math.min(width / 2 / sticker.getWidth(), height / 2 / sticker.getHeight()));
		// Centre the unscaled box first; scaling about the view centre afterwards keeps it
		// centred.
		sticker.getMatrix().setTranslate((width - sticker.getWidth()) / 2, (height - sticker.getHeight()) / 2);
		sticker.getMatrix().postScale(scale, scale, width / 2, height / 2);
		stickers.add(sticker);
		handlingSticker = sticker;
		invalidate();
	}

	/** Puts the sticker in place of the selected one, with its position, size and turn. */
	public void replace(Sticker sticker) {
		// Expects a selected sticker; the new one takes its matrix and its list slot, so its
		// stacking order is kept.
		sticker.getMatrix().set(handlingSticker.getMatrix());
		stickers.set(stickers.indexOf(handlingSticker), sticker);
		handlingSticker = sticker;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children are drawn first so the stickers land on top of them.
		super.dispatchDraw(canvas);
		for (Sticker sticker : stickers) {
			sticker.draw(canvas);
		}
		// The frame follows the mapped corners left-top, right-top, right-bottom, left-bottom, so
		// it turns with the sticker.
		if (!locked && handlingSticker != null) {
			float[] c = handlingSticker.getMappedCorners();
			canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
			canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
			canvas.drawLine(c[6], c[7], c[4], c[5], borderPaint);
			canvas.drawLine(c[4], c[5], c[0], c[1], borderPaint);
			drawIcon(canvas, c, ICON_DELETE, Color.RED);
			drawIcon(canvas, c, ICON_FLIP, Color.BLUE);
			drawIcon(canvas, c, ICON_ZOOM, Color.GREEN);
		}
	}

	private void drawIcon(Canvas canvas, float[] corners, int corner, int color) {
		iconPaint.setColor(color);
		// A filled circle in the handle colour, then a white outline with the border paint.
		canvas.drawCircle(corners[corner * 2], corners[corner * 2 + 1], iconRadius, iconPaint);
		canvas.drawCircle(corners[corner * 2], corners[corner * 2 + 1], iconRadius, borderPaint);
	}

	/** The handle of the selected sticker under the point, or -1. */
	private int findIcon(float x, float y) {
		if (handlingSticker == null) {
			return -1;
		}
		float[] c = handlingSticker.getMappedCorners();
		// Handles are tested in this order, so where they overlap on a very small sticker the
		// delete handle wins.
		for (int corner : new int[] { ICON_DELETE, ICON_FLIP, ICON_ZOOM }) {
			if (Math.hypot(c[corner * 2] - x, c[corner * 2 + 1] - y) <= iconRadius) {
				return corner;
			}
		}
		return -1;
	}

	/** The topmost sticker under the point, or null. */
	private Sticker findSticker(float x, float y) {
		// Walks from the end because the last sticker is drawn on top.
		for (int i = stickers.size() - 1; i >= 0; i--) {
			if (stickers.get(i).contains(x, y)) {
				return stickers.get(i);
			}
		}
		return null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Only an ACTION_DOWN over a handle or sticker is taken; the rest of that gesture then
		// comes to onTouchEvent, and other touches reach the children.
		return !locked && event.getActionMasked() == MotionEvent.ACTION_DOWN
				&& (findIcon(event.getX(), event.getY()) >= 0 || findSticker(event.getX(), event.getY()) != null);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves the touch unconsumed while locked.
		if (locked) {
			return false;
		}
		float x = event.getX(), y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return onDown(x, y);
		case MotionEvent.ACTION_POINTER_DOWN:
			// The pivot is the midpoint of the first two fingers at this moment and stays fixed
			// for the gesture.
			if (handlingSticker != null && event.getPointerCount() >= 2) {
				mode = ZOOM_WITH_TWO_FINGER;
				downMatrix.set(handlingSticker.getMatrix());
				pivot = new PointF((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				downDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
				downAngle = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
			}
			break;
		case MotionEvent.ACTION_MOVE:
			onMove(event, x, y);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Any lifted finger ends the two-finger mode, and the finger left down moves nothing
			// until a new down.
			if (mode == ZOOM_WITH_TWO_FINGER) {
				onStickerOperationListener.onStickerZoomFinished(handlingSticker);
			}
			mode = NONE;
			break;
		case MotionEvent.ACTION_UP:
			onUp();
			break;
		}
		return true;
	}

	private boolean onDown(float x, float y) {
		mode = NONE;
		moved = false;
		int icon = findIcon(x, y);
		// findIcon only returns a handle when a sticker is selected, so deleted is the selected
		// sticker.
		if (icon == ICON_DELETE) {
			Sticker deleted = handlingSticker;
			stickers.remove(deleted);
			handlingSticker = null;
			invalidate();
			onStickerOperationListener.onStickerDeleted(deleted);
			return true;
		}
		if (icon == ICON_FLIP) {
			handlingSticker.flip();
			invalidate();
			onStickerOperationListener.onStickerFlipped(handlingSticker);
			return true;
		}
		if (icon == ICON_ZOOM) {
			mode = ZOOM_WITH_ICON;
			pivot = handlingSticker.getMappedCenter();
			downDistance = distance(pivot.x, pivot.y, x, y);
			downAngle = angle(pivot.x, pivot.y, x, y);
		} else {
			// Away from the handles, the selection becomes whatever is under the point, and
			// tapping empty space clears it and its frame.
			handlingSticker = findSticker(x, y);
			invalidate();
			if (handlingSticker == null) {
				return false;
			}
			// The touched sticker comes to the top.
			stickers.remove(handlingSticker);
			stickers.add(handlingSticker);
			mode = DRAG;
		}
		downX = x;
		downY = y;
		// Snapshot taken after the mode is chosen, for both drag and handle zoom.
		downMatrix.set(handlingSticker.getMatrix());
		return true;
	}

	private void onMove(MotionEvent event, float x, float y) {
		if (handlingSticker == null) {
			return;
		}
		Matrix matrix = handlingSticker.getMatrix();
		if (mode == DRAG) {
			// Moves stay inside touchSlop of the down point until it is first passed, so a small
			// jitter still ends as a click.
			if (!moved && Math.hypot(x - downX, y - downY) < touchSlop) {
				return;
			}
			moved = true;
			matrix.set(downMatrix);
			matrix.postTranslate(x - downX, y - downY);
			// Pulls the mapped centre back into the view. With the centre at x = -50, it shifts by
			// +50.
			if (constrained) {
				PointF center = handlingSticker.getMappedCenter();
				matrix.postTranslate(Math.max(0, Math.min(getWidth(), center.x)) - center.x,
						Math.max(0, Math.min(getHeight(), center.y)) - center.y);
			}
		} else if (mode == ZOOM_WITH_TWO_FINGER && event.getPointerCount() >= 2) {
			scaleAndTurn(matrix, distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1)),
					angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1)));
		} else if (mode == ZOOM_WITH_ICON) {
			scaleAndTurn(matrix, distance(pivot.x, pivot.y, x, y), angle(pivot.x, pivot.y, x, y));
		}
		invalidate();
	}

	private void scaleAndTurn(Matrix matrix, float distance, float angle) {
		moved = true;
		matrix.set(downMatrix);
		if (downDistance > 0) {
			// With a down distance of 100 and 150 now, the sticker scales by 1.5 about the pivot.
			matrix.postScale(distance / downDistance, distance / downDistance, pivot.x, pivot.y);
		}
		// The angle is atan2 in degrees, and the turn is the change since the down.
		matrix.postRotate(angle - downAngle, pivot.x, pivot.y);
	}

	private void onUp() {
		if (handlingSticker != null) {
			// A moved DRAG reports a drag. An unmoved DRAG is a click, and may also be a double
			// tap. Handle zoom reports on release, while two-finger zoom is reported at
			// ACTION_POINTER_UP.
			if (mode == DRAG && moved) {
				onStickerOperationListener.onStickerDragFinished(handlingSticker);
			} else if (mode == DRAG) {
				long now = System.currentTimeMillis();
				// The second tap fires both onStickerDoubleTapped and onStickerClicked.
				if (lastClickedSticker == handlingSticker && now - lastClickTime < DOUBLE_TAP_TIMEOUT) {
					onStickerOperationListener.onStickerDoubleTapped(handlingSticker);
				}
				lastClickedSticker = handlingSticker;
				lastClickTime = now;
				onStickerOperationListener.onStickerClicked(handlingSticker);
			} else if (mode == ZOOM_WITH_ICON) {
				onStickerOperationListener.onStickerZoomFinished(handlingSticker);
			}
		}
		mode = NONE;
	}

	private static float distance(float x0, float y0, float x1, float y1) {
		return (float) Math.hypot(x1 - x0, y1 - y0);
	}

	private static float angle(float x0, float y0, float x1, float y1) {
		return (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
	}
}
