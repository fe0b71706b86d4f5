/*
 * Shows the shared main bitmap in a touch view and mirrors each bitmap it reports on move into
 * three image views. onCreateView binds the views and sets a tap listener and a move listener on
 * the touch view. It then puts a pinch handler on the first mirror view. New bitmaps pass through
 * setMirrorImageBitmap, which recycles the one they replace. The pinch handler tracks mode and
 * spacing in fields and passes each spacing ratio to the touch view's Zoom. Every tap on the touch
 * view and every touch on the mirror reports focus through mFocusListener.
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

public class PhotoViwersnapeditor19 extends Fragment {

    private ImageView iv_Image1;
    private ImageView iv_Image2;
    private ImageView iv_Image3;
    View rootView;
    Snptouchervw9 touchView;
    /**
     * Bitmap held by the three mirror views; it is recycled when a different one arrives.
     */
    Bitmap mirrorBitmap;
    /**
     * May be null; each use checks first.
     */
    public OnfocusChangedListener mFocusListener;
    // 1 = single pointer, 2 = secondary pointer released, 3 = pinch
    int touchMode = 0;

    PointF lastTouchPoint = new PointF();
    /**
     * Overwritten with the real spacing when a second pointer goes down, before pinch mode
     * uses it.
     */
    float oldDistance = 5f;
    float rotationAngle;
    PointF midPointF = new PointF();

    public interface OnfocusChangedListener {
        void onFocusChange(boolean showBorder);
    }

    private void applyTouch() {
        // Only iv_Image1 reacts to touch, so it must be bound before this runs.
        iv_Image1.setOnTouchListener(new ImageViewOnTouchListener());
    }

    private void midPoint(PointF point, MotionEvent event) {
        // Midpoint of the first two pointers: (20,10) and (60,30) give (40,20).
        point.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
    }

    private float rotation(MotionEvent event) {
        // Degrees from pointer 1 toward pointer 0, in -180 to 180: (100,0) relative to (0,0) gives
        // 0.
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
        rootView = inflater.inflate(R.layout.snapviewreditorthred3, container, false);

        iv_Image1 = rootView.findViewById(R.id.seconimvwinumber1);
        iv_Image2 = rootView.findViewById(R.id.seconimvwinumber2);
        iv_Image3 = rootView.findViewById(R.id.seconimvwinumber3);
        touchView = rootView.findViewById(R.id.tochimgviewscrensnap);
        touchView.setImageBitmap(Xpoetrasajx1.mainBitmap);
        touchView.mTapListener = new FocusClickListener();
        touchView.mMoveListener = new MoveBitmapListener();
        // Called last, once iv_Image1 has been found.
        applyTouch();

        return rootView;
    }

    public void setMirrorImageBitmap(Bitmap b) {
        // Recycles only a different, still-live bitmap, so setting the same bitmap twice does not
        // free it.
        if (mirrorBitmap != b && mirrorBitmap != null && !mirrorBitmap.isRecycled()) {
            mirrorBitmap.recycle();
        }
        mirrorBitmap = null;
        // Null only clears the field; the views are not touched.
        if (b != null) {
            mirrorBitmap = b;
            iv_Image1.setImageBitmap(b);
            iv_Image2.setImageBitmap(b);
            iv_Image3.setImageBitmap(b);

        }
    }

    class MoveBitmapListener implements Snptouchervw9.OnMoveListener {
        public void onMove(Bitmap b) {
            // Each bitmap the touch view reports goes to the mirrors.
            PhotoViwersnapeditor19.this.setMirrorImageBitmap(b);
        }
    }

    class FocusClickListener implements Snptouchervw9.OnTapListener {
        /**
         * The move count is not used; focus is always reported as true.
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
            // Fires for every event, whatever the action.
            if (mFocusListener != null) {
                mFocusListener.onFocusChange(true);
            }
            // ACTION_MASK removes the pointer index, so a second or third finger going down or up
            // is still matched.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    touchMode = 1;
                    lastTouchPoint.set(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchMode == 1) {
                        lastTouchPoint.set(event.getX(), event.getY());
                    }
                    // Mode 2 lasts for one move only. It returns to single-pointer tracking, so
                    // spacing is not called after a finger has lifted.
                    if (touchMode == 2) {
                        touchMode = 1;
                        lastTouchPoint.set(event.getX(), event.getY());
                    }
                    if (touchMode == 3) {
                        float newDistance = spacing(event);
                        // The scale compares distances. Going from 50 to 100 px apart
                        // doubles the distance, so the scale is 2.
                        float scale = newDistance / oldDistance;
                        if (event.getPointerCount() > 1) {
                            touchView.Zoom(scale);
                        } else {
                            touchMode = 1;
                        }
                        // The next ratio uses this event's spacing. Going 50, 60, 72 gives 1.2
                        // each step, for 1.44 overall.
                        oldDistance = newDistance;
                        break;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    touchMode = 2;
                    break;
                default:
                    // The default branch catches pointer-down and any unlisted action. A
                    // one-pointer event such as the final up is ignored here.
                    if (event.getPointerCount() < 2) break;
                    oldDistance = spacing(event);
                    rotationAngle = rotation(event);
                    touchMode = 3;
                    midPoint(midPointF, event);
                    break;
            }
            // False lets the event go on to the view's own handling.
            return false;
        }
    }
}
