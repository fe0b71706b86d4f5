/*
 * Shows the editable photo in a touch view and copies every bitmap that view reports through its
 * move listener into all eleven image views of the inflated layout. onCreateView must run before
 * anything else, because it binds the view fields and wires the tap, move and touch listeners, and
 * setMirrorImageBitmap uses those fields. A pinch on the first image view becomes zoom factors for
 * the touch view. Touches there and taps on the touch view notify an optional focus listener, and
 * touchMode and oldDist carry gesture state from one touch event to the next.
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

public class PhotoViwersnapeditor37 extends Fragment {

    View rootView;
    /**
     * The field names do not follow the id numbers: iv_Image4, 5 and 6 are bound to ids 5, 6 and
     * 4. This has no effect while every view shows the same bitmap.
     */
    private ImageView iv_Image1, iv_Image2, iv_Image3, iv_Image4, iv_Image5, iv_Image6, iv_Image7, iv_Image8, iv_Image9, iv_Image10, iv_Image11;
    /**
     * Gesture state: 0 before any touch, 1 while one finger tracks, 2 right after a finger lifts
     * from a multi-touch, 3 while two fingers pinch.
     */
    int touchMode = 0;
    PointF lastPoint = new PointF();
    float oldDist = 5f;
    float startRotation;
    PointF midPoint = new PointF();
    Snptouchervw9 touchView;

    Bitmap mirrorBitmap;

    public interface OnfocusChangedListener {
        void onFocusChange(boolean showBorder);
    }

    /**
     * Set from outside and null-checked at each use. It receives true on every touch event of the
     * first image view and on every tap of the touch view.
     */
    public OnfocusChangedListener mFocusListener;

    private void applyTouch() {
        iv_Image1.setOnTouchListener(new ImageViewOnTouchListener());
    }

    private void midPoint(PointF point, MotionEvent event) {
        point.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
    }

    /**
     * Gives the angle in degrees, from -180 to 180, of the line from pointer 1 to pointer 0.
     * Pointer 0 at (100,0) and pointer 1 at (0,0) give 0, and pointer 0 directly below pointer 1
     * gives 90, because screen y grows downward.
     */
    private float rotation(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }

    /**
     * Distance with the square root taken. Fingers 100 px apart give 100 and 200 px give 200,
     * so the ratio of two results is 2.
     */
    private float spacing(MotionEvent event) {
        // Like midPoint and rotation, this reads pointer indices 0 and 1, so the event must hold
        // two pointers.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.snapviewreditor6, container, false);

        iv_Image1 = rootView.findViewById(R.id.seconimvwinumber1);
        iv_Image2 = rootView.findViewById(R.id.seconimvwinumber2);
        iv_Image3 = rootView.findViewById(R.id.seconimvwinumber3);
        iv_Image4 = rootView.findViewById(R.id.seconimvwinumber5);
        iv_Image5 = rootView.findViewById(R.id.seconimvwinumber6);
        iv_Image6 = rootView.findViewById(R.id.seconimvwinumber4);
        iv_Image7 = rootView.findViewById(R.id.seconimvwinumber7);
        iv_Image8 = rootView.findViewById(R.id.seconimvwinumber8);
        iv_Image9 = rootView.findViewById(R.id.seconimvwinumber9);
        iv_Image10 = rootView.findViewById(R.id.seconimvwinumber10);
        iv_Image11 = rootView.findViewById(R.id.seconimvwinumber11);

        touchView = rootView.findViewById(R.id.tochimgviewscrensnap);
        touchView.setImageBitmap(Xpoetrasajx1.mainBitmap);
        touchView.mTapListener = new ClickFocusListener();
        // Each bitmap the touch view hands to its move listener goes through setMirrorImageBitmap
        // and so reaches every image view.
        touchView.mMoveListener = new MoveMirrorListener();

        applyTouch();

        return rootView;
    }

    private class ImageViewOnTouchListener implements View.OnTouchListener {

        private ImageViewOnTouchListener() {
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (mFocusListener != null) {
                mFocusListener.onFocusChange(true);
            }

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                // Reached by ACTION_POINTER_DOWN and also by ACTION_UP, ACTION_CANCEL and other
                // actions. A pinch starts only when two or more pointers are down; it then records
                // the current spacing, angle and midpoint.
                default:
                    if (event.getPointerCount() < 2) break;
                    oldDist = spacing(event);
                    startRotation = rotation(event);
                    touchMode = 3;
                    midPoint(midPoint, event);
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    touchMode = 2;
                    break;
                case MotionEvent.ACTION_DOWN:
                    touchMode = 1;
                    lastPoint.set(event.getX(), event.getY());
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (touchMode == 1) {
                        lastPoint.set(event.getX(), event.getY());
                    }
                    if (touchMode == 2) {
                        touchMode = 1;
                        lastPoint.set(event.getX(), event.getY());
                    }

                    // The factor is measured against the previous event, not against the start of
                    // the pinch. Spacings of 100, 110 and 121 produce Zoom(1.1) twice, so the
                    // touch view compounds the factors.
                    if (touchMode == 3) {
                        float nowDistance = spacing(event);
                        float scale = nowDistance / oldDist;
                        if (event.getPointerCount() > 1) {
                            touchView.Zoom(scale);
                        } else {
                            touchMode = 1;
                        }
                        oldDist = nowDistance;
                    }
                    break;
            }
            // Returning false leaves the event unconsumed, so the view's own onTouchEvent still
            // runs.
            return false;
        }
    }

    class ClickFocusListener implements Snptouchervw9.OnTapListener {

        @Override
        public void onTap(int moveCount) {
            if (mFocusListener != null) {
                mFocusListener.onFocusChange(true);
            }
        }
    }

    /**
     * Takes ownership of the given bitmap. A different previous bitmap is recycled here, so
     * callers must not keep drawing it; passing the current bitmap again skips the recycle and
     * only sets it again.
     */
    public void setMirrorImageBitmap(Bitmap bitmap) {

        if (mirrorBitmap != bitmap) {
            if (mirrorBitmap != null && !mirrorBitmap.isRecycled()) {
                mirrorBitmap.recycle();
            }
        }
        mirrorBitmap = null;
        if (bitmap != null) {
            mirrorBitmap = bitmap;
            iv_Image1.setImageBitmap(mirrorBitmap);
            iv_Image2.setImageBitmap(mirrorBitmap);
            iv_Image3.setImageBitmap(mirrorBitmap);
            iv_Image4.setImageBitmap(mirrorBitmap);
            iv_Image5.setImageBitmap(mirrorBitmap);
            iv_Image6.setImageBitmap(mirrorBitmap);
            iv_Image7.setImageBitmap(mirrorBitmap);
            iv_Image8.setImageBitmap(mirrorBitmap);
            iv_Image9.setImageBitmap(mirrorBitmap);
            iv_Image10.setImageBitmap(mirrorBitmap);
            iv_Image11.setImageBitmap(mirrorBitmap);
        }
    }

    class MoveMirrorListener implements Snptouchervw9.OnMoveListener {
        @Override
        public void onMove(Bitmap b) {
            setMirrorImageBitmap(b);
        }
    }
}
