/*
 * Displays the static main bitmap in a touch view and mirrors every bitmap that view reports on a
 * move into five image views. onCreateView inflates the layout, binds the views and sets the touch
 * view's listeners: a tap calls onFocusChange(true) on mFocusListener, and a move passes the
 * bitmap to setMirrorImageBitmap, which takes ownership and recycles the one it replaces. The
 * first image view gets a touch listener that reports focus and steps touchMode through
 * one-finger, finger-lifted and pinch states, calling touchView.Zoom with the spacing ratio while
 * pinching. onCreateView has to come before any other call.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.snapeditorview;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.R;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.Xpoetrasajx1;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.phototouchview.Snptouchervw9;

@SuppressLint({"NewApi"})
public class PhotoViwersnapeditor47 extends Fragment {
    // Currently displayed bitmap. It is recycled once a different bitmap is passed in, so its
    // supplier must not use it after that.
    Bitmap mirrorBitmap;
    // Pointer angle in degrees, -180 to 180, taken when a pinch begins.
    float rotationAngle;
    private ImageView iv_Image1;
    private ImageView iv_Image2;
    private ImageView iv_Image3;
    private ImageView iv_Image4;
    private ImageView iv_Image5;
    public OnfocusChangedListener mFocusListener;
    // 0 idle, 1 single finger, 2 a finger was just lifted with another still down, 3 pinch.
    int touchMode = 0;
    PointF lastPoint = new PointF();
    // Spacing from the last pinch event. It is always measured before mode 3 is entered, so the
    // 5.0 initial value is never used as a divisor.
    float lastSpacing = 5.0f;
    PointF startMidPoint = new PointF();
    Snptouchervw9 touchView;
    View rootView;
    // Only the first of the five image views listens for gestures.
    private void applyTouch() {
        iv_Image1.setOnTouchListener(new ImageViewOnTouchListener());
    }

    // Averages pointers 0 and 1 into the given point, so no object is allocated: (0,0) and (30,40)
    // give (15,20). Needs two pointers.
    private void midPoint(PointF point, MotionEvent event) {
        point.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
    }

    // Converts atan2 of the pointer differences to degrees in [-180, 180]. Pointer 0 at (10,0) and
    // pointer 1 at (0,0) give 0.
    private float rotation(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }

    // Returns the distance: (0,0) and (30,40) give 50. Reads pointers 0
    // and 1, so at least two are needed.
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((x * x) + (y * y));
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false; the fragment framework adds the returned view to the container.
        this.rootView = inflater.inflate(R.layout.snapviewreditorview_2, container, false);
        this.iv_Image1 = this.rootView.findViewById(R.id.shanmasknumbre1);
        this.iv_Image2 = this.rootView.findViewById(R.id.shanmasknumbre2);
        this.iv_Image3 = this.rootView.findViewById(R.id.shanmasknumbre3);
        this.iv_Image4 = this.rootView.findViewById(R.id.shanmasknumbre4);
        this.iv_Image5 = this.rootView.findViewById(R.id.shanmasknumbre5);
        this.touchView = this.rootView.findViewById(R.id.toucherviews);


        // Reads the static field's value now; a later change to it will not show here.
        this.touchView.setImageBitmap(Xpoetrasajx1.mainBitmap);
        // A tap only reports focus; moveCount is not used.
        touchView.mTapListener = new Snptouchervw9.OnTapListener() {
            @Override
            public void onTap(int moveCount) {
                if (mFocusListener != null) {
                    mFocusListener.onFocusChange(true);
                }
            }
        };
        // Every reported bitmap is handed to setMirrorImageBitmap, which owns it from then on.
        touchView.mMoveListener = new Snptouchervw9.OnMoveListener() {
            @Override
            public void onMove(Bitmap bmp) {
                setMirrorImageBitmap(bmp);
            }
        };
        applyTouch();
        return this.rootView;
    }

    // Recycles the previous bitmap only when it is non-null, not recycled and a different object,
    // so repeating the current bitmap is harmless. Passing null clears the field without touching
    // the image views.
    public void setMirrorImageBitmap(Bitmap mirrorImageBitmap) {
        if (!(this.mirrorBitmap == mirrorImageBitmap || this.mirrorBitmap == null || this.mirrorBitmap.isRecycled())) {
            this.mirrorBitmap.recycle();
        }
        this.mirrorBitmap = null;
        if (mirrorImageBitmap != null) {
            this.mirrorBitmap = mirrorImageBitmap;
            this.iv_Image1.setImageBitmap(mirrorImageBitmap);
            this.iv_Image2.setImageBitmap(mirrorImageBitmap);
            this.iv_Image3.setImageBitmap(mirrorImageBitmap);
            this.iv_Image4.setImageBitmap(mirrorImageBitmap);
            this.iv_Image5.setImageBitmap(mirrorImageBitmap);
        }
    }
    // Set by the host. Every call in this class passes true.
    public interface OnfocusChangedListener {
        void onFocusChange(boolean showBorder);
    }
    private class ImageViewOnTouchListener implements View.OnTouchListener {
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View view, MotionEvent event) {
            // Focus is reported on every event before its action is looked at.
            if (PhotoViwersnapeditor47.this.mFocusListener != null) {
                PhotoViwersnapeditor47.this.mFocusListener.onFocusChange(true);
            }

            // The mask removes the pointer index, so pointer events match their constants
            // whichever finger fired them.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    PhotoViwersnapeditor47.this.touchMode = 1;
                    PhotoViwersnapeditor47.this.lastPoint.set(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (PhotoViwersnapeditor47.this.touchMode == 1) {
                        PhotoViwersnapeditor47.this.lastPoint.set(event.getX(), event.getY());
                    }
                    // The first move after a lift goes back to mode 1 and takes pointer 0's
                    // current position.
                    if (PhotoViwersnapeditor47.this.touchMode == 2) {
                        PhotoViwersnapeditor47.this.touchMode = 1;
                        PhotoViwersnapeditor47.this.lastPoint.set(event.getX(), event.getY());
                    }
                    if (PhotoViwersnapeditor47.this.touchMode == 3) {
                        float newDis = PhotoViwersnapeditor47.this.spacing(event);
                        // Because both spacings are real distances, the scale passed to Zoom is the
                        // distance ratio. Fingers going from 100 px to 110 px apart give
                        // 1.1.
                        float scale = newDis / PhotoViwersnapeditor47.this.lastSpacing;
                        if (event.getPointerCount() > 1) {
                            PhotoViwersnapeditor47.this.touchView.Zoom(scale);
                        } else {
                            // Down to one pointer, the pinch stops without zooming.
                            PhotoViwersnapeditor47.this.touchMode = 1;
                        }
                        // So the next scale is relative to this move: 100, 110 and 121 px give 1.1
                        // and 1.1, compounding to 1.21.
                        PhotoViwersnapeditor47.this.lastSpacing = newDis;
                        break;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    PhotoViwersnapeditor47.this.touchMode = 2;
                    break;
                // Handles ACTION_POINTER_DOWN in practice. Events with a single pointer, such as
                // ACTION_UP, change nothing. The spacing is stored before the mode flips to 3, so
                // the first pinch move has a real divisor.
                default:
                    if (event.getPointerCount() < 2) break;
                    PhotoViwersnapeditor47.this.lastSpacing = PhotoViwersnapeditor47.this.spacing(event);
                    PhotoViwersnapeditor47.this.rotationAngle = PhotoViwersnapeditor47.this.rotation(event);
                    PhotoViwersnapeditor47.this.touchMode = 3;
                    PhotoViwersnapeditor47.this.midPoint(PhotoViwersnapeditor47.this.startMidPoint, event);
                    break;
            }
            // Not consuming the event lets the image view run its own touch handling.
            return false;
        }
    }
}
