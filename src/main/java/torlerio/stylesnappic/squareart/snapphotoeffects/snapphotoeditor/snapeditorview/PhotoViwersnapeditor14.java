/*
 * Shows the shared main bitmap in a touch view and copies each bitmap that view reports into three
 * image views from a fixed layout, while a pinch on the first image view drives the touch view's
 * zoom. onCreateView wires it together: the touch view gets Xpoetrasajx1.mainBitmap plus tap and
 * move listeners, and the first image view gets the pinch handler. Move callbacks flow into
 * setMirrorImageBitmap, which owns the one mirrored bitmap and recycles the one it replaces. Taps
 * and touches report to the optional focus listener, and touchMode and oldDistance hold pinch
 * state between touch events.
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

public class PhotoViwersnapeditor14 extends Fragment {
    /**
     * Angle in degrees between the first two fingers, stored when a pinch starts; Math.atan2 keeps
     * it within -180 to 180.
     */
    float rotationAngle;
    View rootView;


    Snptouchervw9 touchView;
    private ImageView iv_Image1;
    private ImageView iv_Image2;
    private ImageView iv_Image3;
    Bitmap mirrorBitmap;
    /**
     * Gesture state for the pinch handler: 0 before any touch, 1 one-finger drag, 2 just after a
     * finger lifted, 3 pinch with two or more fingers.
     */
    int touchMode = 0;
    PointF lastTouch = new PointF();
    /**
     * Finger spacing from the previous pinch step; the starting 5 never feeds a zoom, because mode
     * 3 is set only right after this field is overwritten.
     */
    float oldDistance = 5f;
    PointF midPoint = new PointF();

    public PhotoViwersnapeditor14() {
    }

    /**
     * Stores the average of the first two pointers in the given point, reusing it; fingers at
     * (0,0) and (100,50) give (50,25).
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Angle of the vector from the second pointer to the first; first at (10,0) and second at
     * (0,10) give atan2(-10, 10), which is -45 degrees.
     */
    private float rotation(MotionEvent event) {
        // ROTATION
        double delta_x = event.getX(0) - event.getX(1);
        double delta_y = event.getY(0) - event.getY(1);
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Square root taken, so a ratio of two spacings is the plain ratio of finger distances.
     */
    private float spacing(MotionEvent event) {
        // distance between first finger and second finger
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Set by the host; while it is null focus events are dropped, so each call site checks it
     * first.
     */
    public OnfocusChangedListener mFocusListener;

    /**
     * Receives true when the touch view is tapped or the first image view is touched; no shown
     * path passes false.
     */
    public interface OnfocusChangedListener {
        void onFocusChange(boolean showBorder);
    }

    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.snapviewreditorthred21, viewGroup, false);
        this.iv_Image1 =  rootView.findViewById(R.id.seconimvwinumber1);
        this.iv_Image2 =  rootView.findViewById(R.id.seconimvwinumber2);
        this.iv_Image3 =  rootView.findViewById(R.id.seconimvwinumber3);

        this.touchView =  rootView.findViewById(R.id.tochimgviewscrensnap);
        // The shared static main bitmap has to be loaded before this fragment builds its view.
        this.touchView.setImageBitmap(Xpoetrasajx1.mainBitmap);
        this.touchView.mTapListener = new FocusClickListener();
        // This listener is the only route by which new bitmaps reach the three image views.
        this.touchView.mMoveListener = new MoveBitmapListener();
        // Comes after the lookups because applyTouch uses iv_Image1.
        applyTouch();
        return this.rootView;
    }


    class FocusClickListener implements Snptouchervw9.OnTapListener {
        FocusClickListener() {
        }

        /**
         * The move count is ignored; every tap just raises a focus event.
         */
        public void onTap(int moveCount) {
            if (PhotoViwersnapeditor14.this.mFocusListener != null) {
                PhotoViwersnapeditor14.this.mFocusListener.onFocusChange(true);
            }
        }
    }

    class MoveBitmapListener implements Snptouchervw9.OnMoveListener {
        MoveBitmapListener() {
        }

        public void onMove(Bitmap bitmap) {
            setMirrorImageBitmap(bitmap);
        }
    }

    /**
     * Takes ownership of the bitmap and shows it in all three image views. The old mirror is
     * recycled only when it is a different object not yet recycled, so passing the same bitmap
     * again keeps it alive. A null argument still recycles the old one and leaves the image views
     * untouched.
     */
    public void setMirrorImageBitmap(Bitmap bitmap) {
        if (!(mirrorBitmap == bitmap || mirrorBitmap == null)) {
            if (!mirrorBitmap.isRecycled()) {
                mirrorBitmap.recycle();
            }
        }
        // Cleared before the null check, so after a null argument the field does not keep the
        // recycled bitmap.
        mirrorBitmap = null;
        if (bitmap != null) {
            mirrorBitmap = bitmap;
            iv_Image1.setImageBitmap(bitmap);
            iv_Image2.setImageBitmap(bitmap);
            iv_Image3.setImageBitmap(bitmap);


        }
    }

    /**
     * Only the first image view gets the pinch handler; the other two just display the mirror.
     */
    private void applyTouch() {
        this.iv_Image1.setOnTouchListener(new ImageViewOnTouchListener());

    }
    private class ImageViewOnTouchListener implements View.OnTouchListener {
        private ImageViewOnTouchListener() {
        }

        /**
         * Every path returns false, so the view's own onTouchEvent still runs after this handler.
         */
        @SuppressLint({"ClickableViewAccessibility"})
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (PhotoViwersnapeditor14.this.mFocusListener != null) {
                PhotoViwersnapeditor14.this.mFocusListener.onFocusChange(true);
            }
            // ACTION_MASK strips the pointer index bits, so any extra finger going down or up
            // gives the same action value.
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    PhotoViwersnapeditor14.this.touchMode = 1;
                    PhotoViwersnapeditor14.this.lastTouch.set(motionEvent.getX(), motionEvent.getY());
                    break;
                // Handles each action without its own case, such as ACTION_POINTER_DOWN, ACTION_UP
                // and ACTION_CANCEL; Java matches cases by value, so the position above
                // ACTION_MOVE does not matter. With two or more pointers it records spacing, angle
                // and midpoint as the pinch baseline.
                default:
                    if (motionEvent.getPointerCount() < 2) break;
                    PhotoViwersnapeditor14.this.oldDistance = PhotoViwersnapeditor14.this.spacing(motionEvent);
                    PhotoViwersnapeditor14.this.rotationAngle = PhotoViwersnapeditor14.this.rotation(motionEvent);
                    PhotoViwersnapeditor14.this.touchMode = 3;
                    PhotoViwersnapeditor14.this.midPoint(PhotoViwersnapeditor14.this.midPoint, motionEvent);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (PhotoViwersnapeditor14.this.touchMode == 1) {
                        PhotoViwersnapeditor14.this.lastTouch.set(motionEvent.getX(), motionEvent.getY());
                    }
                    // After a finger lifts, the next move rebases lastTouch and returns to drag
                    // mode; zooming resumes only when another event with two or more pointers
                    // reaches the default branch.
                    if (PhotoViwersnapeditor14.this.touchMode == 2) {
                        PhotoViwersnapeditor14.this.touchMode = 1;
                        PhotoViwersnapeditor14.this.lastTouch.set(motionEvent.getX(), motionEvent.getY());
                    }
                    if (PhotoViwersnapeditor14.this.touchMode == 3) {
                        float newDist = PhotoViwersnapeditor14.this.spacing(motionEvent);
                        // This is a ratio of spacings: fingers moving from 100 to 110 px
                        // apart give 110 / 100 = 1.1.
                        float zoom = newDist / PhotoViwersnapeditor14.this.oldDistance;
                        if (motionEvent.getPointerCount() > 1) {
                            touchView.Zoom(zoom);
                        } else {
                            PhotoViwersnapeditor14.this.touchMode = 1;
                        }
                        // Rebasing each step chains the factors: spacings of 100, 110 and then 121
                        // px give 1.1 and then 1.1 again, not 1.21 from the start.
                        PhotoViwersnapeditor14.this.oldDistance = newDist;
                        break;
                    }
                    break;
                // Any finger lifting while others stay down ends the pinch, even when two fingers
                // remain.
                case MotionEvent.ACTION_POINTER_UP:
                    PhotoViwersnapeditor14.this.touchMode = 2;
                    break;
            }
            return false;
        }
    }

}
