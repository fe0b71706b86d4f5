/*
 * Keeps one Matrix as the view's image matrix and changes it in place. setImageBitmap and
 * onSizeChanged each clear the fitted flag and call fit, which only acts once there is both a
 * bitmap and a non-zero size, so whichever of the two comes last does the first fit. After that,
 * touch gestures post scales and translations onto the same matrix, and moved pushes it to the
 * view and tells the listener after each change.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.bluereffect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image view of the crop dialog: the picture first covers the view, centred; one finger pans it,
 * two fingers zoom it. What the view shows is what the dialog saves.
 */
@SuppressLint("AppCompatCustomView")
public class CropTouchImageView extends ImageView {

	public interface OnTouchImageViewListener {
		void onMove();
	}

	private Matrix matrix = new Matrix();
	private Bitmap bitmap;
	/**
	 * Stops fit from resetting a matrix the user has already panned or zoomed; only a new bitmap
	 * or a resize clears it.
	 */
	private boolean fitted;
	/**
	 * Last pointer position in view coordinates, which the next single-finger move is measured
	 * from.
	 */
	private float lastX, lastY;
	private ScaleGestureDetector scaleDetector;
	private OnTouchImageViewListener touchListener;

	public CropTouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The factor is relative to the previous scale event, so successive calls multiply
				// into the total zoom about the fingers' focus.
				matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				moved();
				return true;
			}
		});
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		bitmap = bm;
		fitted = false;
		super.setImageBitmap(bm);
		fit();
	}

	public void setOnTouchImageViewListener(OnTouchImageViewListener listener) {
		touchListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitted = false;
		fit();
	}

	// Scales the picture to cover the whole view and centres it.
	private void fit() {
		if (fitted || bitmap == null || getWidth() == 0 || getHeight() == 0)
			return;
		// The larger ratio makes the picture cover the view. For a 1000x500 bitmap in a 400x400
		// view, max(0.4, 0.8) = 0.8 gives 800x400, shifted by (400-800)/2 = -200 in x and 0 in y.
		float scale = Math.max(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
		matrix.reset();
		matrix.postScale(scale, scale);
		matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
		setImageMatrix(matrix);
		fitted = true;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event first, so isInProgress is current when ACTION_MOVE is
		// checked below.
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// No pan while two fingers are down, but lastX and lastY still update, so the pan does
			// not jump when one finger lifts.
			if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				moved();
			}
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger that stays down goes on panning from where it is.
			int stays = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(stays);
			lastY = event.getY(stays);
			break;
		}
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}

	private void moved() {
		setImageMatrix(matrix);
		touchListener.onMove();
	}
}
