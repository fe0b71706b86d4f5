/*
 * A fragment that shows the shared main image in a touch view and copies each bitmap that view
 * reports onto five image views. onCreateView inflates the layout, gives the touch view the main
 * bitmap and installs two callbacks: a tap reports focus, and a move sends the new bitmap to
 * setMirrorImageBitmap. setMirrorImageBitmap recycles the previous bitmap and shows the new one on
 * all five views. A separate touch listener on the first image view tracks one-finger and pinch
 * gestures in shared fields and passes the pinch scale to the touch view's Zoom. Any registered
 * focus listener is told true on every tap and on every touch event of that first view.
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

@SuppressLint("NewApi")
public class PhotoViwersnapeditor48 extends Fragment {
    /**
     * The five mirror views all get the same bitmap in setMirrorImageBitmap, and only the first
     * one also gets the touch listener.
     */
    private ImageView iv_Image1;
    private ImageView iv_Image2;
    private ImageView iv_Image3;
    private ImageView iv_Image4;
    private ImageView iv_Image5;
    View rootView;
    /**
     * Bitmap now shown on the image views. This fragment recycles it when a different one arrives,
     * so a caller must not use it after passing a replacement.
     */
    Bitmap mirrorBitmap;
    /**
     * Assigned from outside and may be null, so every call site checks it first.
     */
    public OnfocusChangedListener mFocusListener;
    float oldRotation;
    PointF pinchMidPoint;
    /**
     * Gesture state: 0 before any touch, 1 for one finger, 2 after one of several fingers lifts, 3
     * while pinching. ACTION_MOVE reads it to choose what to update.
     */
    int touchMode = 0;
    PointF lastPoint  = new PointF();
    /**
     * Finger distance at the last pinch step. The next ACTION_MOVE in mode 3 divides by it and
     * then overwrites it.
     */
    float oldSpacing = 5.0f;
    Snptouchervw9 touchView;
    public interface OnfocusChangedListener {
        void onFocusChange(boolean showBorder);
    }
    /**
     * Must run after onCreateView has looked up the views, because it dereferences the first image
     * view.
     */
    private void applyTouch() {
        this.iv_Image1.setOnTouchListener(new ImageViewOnTouchListener());
    }

    private class ImageViewOnTouchListener implements View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent motionEvent) {
            if (PhotoViwersnapeditor48.this.mFocusListener != null) {
                PhotoViwersnapeditor48.this.mFocusListener.onFocusChange(true);
            }
            // The mask strips the pointer index that multi-finger actions carry in their upper
            // bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP match their cases for any finger.
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    PhotoViwersnapeditor48.this.touchMode = 1;
                    PhotoViwersnapeditor48.this.lastPoint.set(motionEvent.getX(), motionEvent.getY());
                    break;
                // ACTION_UP, ACTION_CANCEL, ACTION_OUTSIDE, ACTION_POINTER_DOWN and any unlisted
                // action share this branch. With fewer than two pointers nothing changes.
                // Otherwise the current spacing, angle and midpoint become the pinch baseline and
                // mode 3 starts.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                case MotionEvent.ACTION_POINTER_DOWN:
                default:
                    if (motionEvent.getPointerCount() < 2) break;
                    PhotoViwersnapeditor48.this.oldSpacing = spacing(motionEvent);
                    PhotoViwersnapeditor48.this.oldRotation = rotation(motionEvent);
                    PhotoViwersnapeditor48.this.touchMode = 3;
                    midPoint(PhotoViwersnapeditor48.this.pinchMidPoint, motionEvent);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (PhotoViwersnapeditor48.this.touchMode == 1) {
                        PhotoViwersnapeditor48.this.lastPoint.set(motionEvent.getX(), motionEvent.getY());
                    }
                    // A move after one finger has lifted turns back into a one-finger drag and
                    // re-anchors lastPoint at the current position.
                    if (PhotoViwersnapeditor48.this.touchMode == 2) {
                        PhotoViwersnapeditor48.this.touchMode = 1;
                        PhotoViwersnapeditor48.this.lastPoint.set(motionEvent.getX(), motionEvent.getY());
                    }
                    if (PhotoViwersnapeditor48.this.touchMode == 3) {
                        float newDist = PhotoViwersnapeditor48.this.spacing(motionEvent);
                        // Both spacings are distances: fingers going from 100 px to 200 px apart
                        // give 100 and 200, so scale is 2. A stored spacing of 0 makes the
                        // float division give Infinity or NaN.
                        float scale = newDist / PhotoViwersnapeditor48.this.oldSpacing;
                        if (motionEvent.getPointerCount() > 1) {
                            PhotoViwersnapeditor48.this.touchView.Zoom(scale);
                        } else {
                            PhotoViwersnapeditor48.this.touchMode = 1;
                        }
                        // Keeping the new distance makes each Zoom call incremental. Going from
                        // 100 to 120 px gives 1.2, then 120 to 132 px gives 1.1, not 1.32 measured
                        // from the start.
                        PhotoViwersnapeditor48.this.oldSpacing = newDist;
                        break;
                    }
                    break;
                // Lifting one of several fingers ends the pinch, and the next move goes back to
                // one-finger mode through mode 2.
                case MotionEvent.ACTION_POINTER_UP:
                    PhotoViwersnapeditor48.this.touchMode = 2;
                    break;
            }
            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs.
            return false;
        }
    }

    /**
     * Straight-line distance between the first two pointers. The event must carry at least two
     * pointers.
     */
    private float spacing(MotionEvent event) {
        float x1 = event.getX(0) - event.getX(1);
        float y1 = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((x1 * x1) + (y1 * y1));
    }

    /**
     * Writes into the given point instead of allocating one: pointers at (0, 0) and (100, 50) give
     * (50, 25).
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x1 = event.getX(0) + event.getX(1);
        float y1 = event.getY(0) + event.getY(1);
        point.set(x1 / 2.0f, y1 / 2.0f);
    }

    /**
     * Angle in degrees of the vector from the second pointer to the first, in the range -180 to
     * 180. With the second pointer at (0, 0) and the first at (10, 10), the angle is 45.
     */
    private float rotation(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }

    /**
     * Android recreates fragments through this public no-argument constructor, which only prepares
     * fields.
     */
    public PhotoViwersnapeditor48() {
        this.mirrorBitmap = null;
        this.pinchMidPoint = new PointF();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain the five image ids and the touch view id, or the matching
        // lookups below return null.
        rootView = inflater.inflate(R.layout.snapviewreditorview_3, container, false);
        iv_Image1 = rootView.findViewById(R.id.shanmasknumbre1);
        iv_Image2 = rootView.findViewById(R.id.shanmasknumbre2);
        iv_Image3 = rootView.findViewById(R.id.shanmasknumbre3);
        iv_Image4 = rootView.findViewById(R.id.shanmasknumbre4);
        iv_Image5 = rootView.findViewById(R.id.shanmasknumbre5);
        touchView = rootView.findViewById(R.id.toucherviews);
        // The main bitmap is read from a static field only when the view is created, so a later
        // change to that field does not reach this view.
        touchView.setImageBitmap(Xpoetrasajx1.mainBitmap);
        // Both callbacks are set as plain fields before the view is returned, so they are in place
        // before any gesture can reach it.
        touchView.mTapListener  = new FocusClickListener();
        touchView.mMoveListener = new MirrorMoveListener();
        applyTouch();
        return rootView;
    }
    class FocusClickListener implements Snptouchervw9.OnTapListener {
        @Override
        public void onTap(int moveCount) {
            if (PhotoViwersnapeditor48.this.mFocusListener != null) {
                PhotoViwersnapeditor48.this.mFocusListener.onFocusChange(true);
            }
        }
    }
    class MirrorMoveListener implements Snptouchervw9.OnMoveListener {
        public void onMove(Bitmap bm) {
            PhotoViwersnapeditor48.this.setMirrorImageBitmap(bm);
        }
    }

    /**
     * Recycles the held bitmap unless it is the same object or already recycled, then keeps bm and
     * shows it. Passing the held bitmap again leaves it intact. Passing null recycles the old
     * bitmap and clears the field, but does not update the views.
     */
    public void setMirrorImageBitmap(Bitmap bm) {
        if (this.mirrorBitmap != bm) {
            if (!(this.mirrorBitmap == null || this.mirrorBitmap.isRecycled())) {
                this.mirrorBitmap.recycle();
            }
        }
        this.mirrorBitmap = null;
        if (bm != null) {
            this.mirrorBitmap = bm;
            this.iv_Image1.setImageBitmap(bm);
            this.iv_Image2.setImageBitmap(bm);
            this.iv_Image3.setImageBitmap(bm);
            this.iv_Image4.setImageBitmap(bm);
            this.iv_Image5.setImageBitmap(bm);
        }
    }
}
