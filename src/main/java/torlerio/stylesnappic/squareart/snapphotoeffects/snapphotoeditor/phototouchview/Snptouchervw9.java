package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.phototouchview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * The touch view of a mirror layout: shows a bitmap filling the view, drags it with one finger and
 * pinches it with two. After every change, and once it is laid out, it hands a new bitmap of what
 * it shows to mMoveListener, so the mirror tiles can show the same picture. A tap calls
 * mTapListener.
 */
public class Snptouchervw9 extends ImageView {

	public interface OnTapListener {
		void onTap(int moveCount);
	}

	public interface OnMoveListener {
		/** The bitmap is new on every call; the receiver owns it. */
		void onMove(Bitmap bitmap);
	}

	public OnTapListener mTapListener;
	public OnMoveListener mMoveListener;

	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;

	private final Matrix matrix = new Matrix();
	private final PointF lastPoint = new PointF();
	private final PointF downPoint = new PointF();
	private float lastSpacing;
	private int touchMode = NONE;
	private int moveCount;
	private boolean tapped;
	private boolean fitted;

	public Snptouchervw9(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		fitted = false;
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if ((changed || !fitted) && getDrawable() != null && getWidth() > 0 && getHeight() > 0) {
			fitPicture();
			fitted = true;
			// The tiles are set after this layout pass, not inside it.
			post(new Runnable() {
				@Override
				public void run() {
					reportMove();
				}
			});
		}
	}

	/** Scales the picture to cover the view and centres it. */
	private void fitPicture() {
		Drawable drawable = getDrawable();
		float scale = Math.max((float) getWidth() / drawable.getIntrinsicWidth(),
				(float) getHeight() / drawable.getIntrinsicHeight());
		matrix.setScale(scale, scale);
		matrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * scale) / 2f,
				(getHeight() - drawable.getIntrinsicHeight() * scale) / 2f);
		setImageMatrix(matrix);
	}

	/** Multiplies the picture's scale by factor, about the centre of the view. */
	public void Zoom(float factor) {
		matrix.postScale(factor, factor, getWidth() / 2f, getHeight() / 2f);
		setImageMatrix(matrix);
		reportMove();
	}

	private void reportMove() {
		Bitmap shown = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		draw(new Canvas(shown));
		mMoveListener.onMove(shown);
	}

	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				touchMode = DRAG;
				moveCount = 0;
				tapped = true;
				downPoint.set(event.getX(), event.getY());
				lastPoint.set(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				touchMode = ZOOM;
				tapped = false;
				lastSpacing = spacing(event);
				break;
			case MotionEvent.ACTION_MOVE:
				if (touchMode == ZOOM && event.getPointerCount() > 1) {
					float spacing = spacing(event);
					if (lastSpacing > 0) {
						matrix.postScale(spacing / lastSpacing, spacing / lastSpacing,
								(event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
					}
					lastSpacing = spacing;
				} else if (touchMode == DRAG) {
					matrix.postTranslate(event.getX() - lastPoint.x, event.getY() - lastPoint.y);
					lastPoint.set(event.getX(), event.getY());
				} else {
					break;
				}
				if (Math.hypot(event.getX() - downPoint.x, event.getY() - downPoint.y)
						> ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
					tapped = false;
				}
				moveCount++;
				setImageMatrix(matrix);
				reportMove();
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// The finger that stays down carries on dragging from where it is.
				int stays = event.getActionIndex() == 0 ? 1 : 0;
				touchMode = DRAG;
				lastPoint.set(event.getX(stays), event.getY(stays));
				break;
			case MotionEvent.ACTION_UP:
				if (tapped && mTapListener != null) {
					mTapListener.onTap(moveCount);
				}
				touchMode = NONE;
				break;
			case MotionEvent.ACTION_CANCEL:
				touchMode = NONE;
				break;
		}
		return true;
	}
}
