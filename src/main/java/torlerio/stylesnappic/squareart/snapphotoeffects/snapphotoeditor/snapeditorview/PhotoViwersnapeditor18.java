/*
 * Shows the shared main bitmap in a touch view and copies each bitmap that view reports on move
 * into six mirror image views. onCreateView inflates the layout, binds the views, sets a tap
 * listener and a move listener on the touch view, then puts a pinch handler on the first mirror
 * view. The move listener passes each new bitmap to setMirrorImageBitmap, which recycles the
 * bitmap it replaces. The pinch handler keeps its state in the fragment's fields and passes
 * spacing ratios to the touch view's Zoom. Each touch on that mirror view and each tap on the
 * touch view reports focus through mFocusListener.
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

public class PhotoViwersnapeditor18 extends Fragment {

    private ImageView iv_Image1;
    private ImageView iv_Image2;
    private ImageView iv_Image3;
    private ImageView iv_Image4;
    private ImageView iv_Image5;
    private ImageView iv_Image6;
    View rootView;
    Snptouchervw9 touchView;
    /**
     * The bitmap all six mirror views show now; it is recycled once a different bitmap replaces
     * it.
     */
    Bitmap mirrorBitmap;
    // 1 = single pointer, 2 = secondary pointer released, 3 = pinch
    int touchMode = 0;

    PointF lastTouchPoint = new PointF();
    /**
     * Replaced by the measured spacing when a second pointer goes down, before pinch mode
     * can read it.
     */
    float oldDistance = 5f;
    float rotationAngle;
    PointF midPointF = new PointF();

    /**
     * Set from outside and may stay null, so each caller checks it before use.
     */
    public OnfocusChangedListener mFocusListener;

    public interface OnfocusChangedListener {
        void onFocusChange(boolean showBorder);
    }

    /**
     * Needs iv_Image1 already bound. Only this view gets the pinch handler; the other mirrors just
     * display the bitmap.
     */
    private void applyTouch() {
        iv_Image1.setOnTouchListener(new ImageViewOnTouchListener());
    }

    private void midPoint(PointF point, MotionEvent event) {
        // Averages the first two pointers: (0,0) and (100,40) give (50,20).
        point.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
    }

    private float rotation(MotionEvent event) {
        // Angle in degrees of the line from pointer 1 to pointer 0, between -180 and 180: pointer
        // 0 at (0,100) and pointer 1 at (0,0) give 90.
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }

    // Distance between the first two pointers
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.snapviewreditorthred25, container, false);

        iv_Image1 = rootView.findViewById(R.id.seconimvwinumber1);
        iv_Image2 = rootView.findViewById(R.id.seconimvwinumber2);
        iv_Image3 = rootView.findViewById(R.id.seconimvwinumber3);
        // Field and id numbers differ here: iv_Image4 takes view 5 and iv_Image6 takes view 4. All
        // six get the same bitmap, so the pairing does not change what appears.
        iv_Image4 = rootView.findViewById(R.id.seconimvwinumber5);
        iv_Image5 = rootView.findViewById(R.id.seconimvwinumber6);
        iv_Image6 = rootView.findViewById(R.id.seconimvwinumber4);
        touchView = rootView.findViewById(R.id.tochimgviewscrensnap);
        touchView.setImageBitmap(Xpoetrasajx1.mainBitmap);
        touchView.mTapListener = new FocusClickListener();
        touchView.mMoveListener = new MoveBitmapListener();
        // Must come after the lookups above, because it reads iv_Image1.
        applyTouch();

        return rootView;
    }

    public void setMirrorImageBitmap(Bitmap b) {
        // Recycles the old bitmap only if it is a different object that is not yet recycled, so
        // passing the current bitmap again keeps it alive.
        if (mirrorBitmap != b && mirrorBitmap != null && !mirrorBitmap.isRecycled()) {
            mirrorBitmap.recycle();
        }
        mirrorBitmap = null;
        // With null, only the stored reference is cleared and the views are left as they are.
        if (b != null) {
            mirrorBitmap = b;
            iv_Image1.setImageBitmap(b);
            iv_Image2.setImageBitmap(b);
            iv_Image3.setImageBitmap(b);
            iv_Image4.setImageBitmap(b);
            iv_Image5.setImageBitmap(b);
            iv_Image6.setImageBitmap(b);
        }
    }

    class MoveBitmapListener implements Snptouchervw9.OnMoveListener {
        public void onMove(Bitmap b) {
            // Passes the touch view's new bitmap straight to all six mirrors.
            PhotoViwersnapeditor18.this.setMirrorImageBitmap(b);
        }
    }

    class FocusClickListener implements Snptouchervw9.OnTapListener {
        /**
         * moveCount is ignored; every tap reports focus with true.
         */
        public void onTap(int moveCount) {
            if (mFocusListener != null) {
                mFocusListener.onFocusChange(true);
            }
        }
    }

    private class ImageViewOnTouchListener implements View.OnTouchListener {
        private ImageViewOnTouchListener() {
        }

        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View view, MotionEvent event) {
            // Runs on every event before the action is checked, so each touch reports focus.
            if (mFocusListener != null) {
                mFocusListener.onFocusChange(true);
            }
            // Masking removes the pointer-index bits, so pointer-down and pointer-up match for any
            // finger.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    touchMode = 1;
                    lastTouchPoint.set(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchMode == 1) {
                        lastTouchPoint.set(event.getX(), event.getY());
                    }
                    // After a second finger lifts, the first move switches back to single-pointer
                    // mode. The pinch branch would otherwise call spacing, which reads pointer
                    // index 1.
                    if (touchMode == 2) {
                        touchMode = 1;
                        lastTouchPoint.set(event.getX(), event.getY());
                    }
                    if (touchMode == 3) {
                        float newDistance = spacing(event);
                        // This is a ratio of spacings. Fingers moving from 100 to 200 px
                        // apart double the spacing, so the scale is 2.
                        float scale = newDistance / oldDistance;
                        if (event.getPointerCount() > 1) {
                            touchView.Zoom(scale);
                        } else {
                            touchMode = 1;
                        }
                        // Each ratio is measured against the previous event, not the pinch start.
                        // Spacings 100, 110, 121 send 1.1 and then 1.1 again.
                        oldDistance = newDistance;
                        break;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    touchMode = 2;
                    break;
                default:
                    // Handles pointer-down and any other action not listed above. With one
                    // pointer, such as a final up, nothing changes; with two, the pinch starts
                    // from the current spacing.
                    if (event.getPointerCount() < 2) break;
                    oldDistance = spacing(event);
                    rotationAngle = rotation(event);
                    touchMode = 3;
                    midPoint(midPointF, event);
                    break;
            }
            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs.
            return false;
        }
    }
}
