/*
 * Shows one editable photo in a touch view and copies each bitmap that view reports on move into
 * five mirror image views of an inflated layout. The touch view's move callback calls
 * setMirrorImageBitmap, which recycles the earlier mirror bitmap and sets the new one on all five
 * views. A pinch on the first mirror view is tracked in touchMode and passed to the touch view's
 * Zoom as the ratio between consecutive finger spacings. Taps, and each touch event on that mirror
 * view, notify the optional OnfocusChangedListener. onCreateView binds all views and listeners, so
 * it precedes any callback.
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

public class PhotoViwersnapeditor17 extends Fragment {
    Snptouchervw9 touchImageView;
    /**
     * Angle in degrees, from -180 to 180, of the line from pointer 1 to pointer 0, taken when the
     * second finger lands.
     */
    float rotationAngle;
    /**
     * Bitmap shown in the five mirror views; setMirrorImageBitmap owns it and recycles it when a
     * different bitmap replaces it.
     */
    Bitmap mirrorBitmap;

    /**
     * Midpoint of the two fingers, rewritten in place by midPoint at the start of a pinch.
     */
    PointF midTouchPoint = new PointF();

    /**
     * Spacing at the previous pinch step, the divisor for the next zoom ratio. The starting 5.0 is
     * replaced by spacing() before touchMode can be 3, so the first ratio divides by a measured
     * distance.
     */
    float lastSpacing = 5.0f;

    /**
     * Gesture state: 0 before any touch, 1 one finger, 2 just after a non-last finger lifted, 3
     * two-finger pinch. Mode 3 alone zooms; mode 2 becomes 1 on the following move.
     */
    int touchMode = 0;

    /**
     * Latest single-finger position, recorded on down and on moves in modes 1 and 2.
     */
    PointF lastTouchPoint = new PointF();
    /**
     * Host callback, null until a caller assigns it; each use checks for null, so when it is unset
     * focus reports are skipped.
     */
    public OnfocusChangedListener mFocusListener = null;
    View rootView;

    private ImageView iv_Image1;
    private ImageView iv_Image2;
    private ImageView iv_Image3;
    private ImageView iv_Image4;
    private ImageView iv_Image5;


    /**
     * Tap callback on the touch view; it ignores the move count and reports focus as true when a
     * listener is present.
     */
    class FocusClickListener implements Snptouchervw9.OnTapListener {
        final PhotoViwersnapeditor17 fragment;

        FocusClickListener(PhotoViwersnapeditor17 fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onTap(int moveCount) {
            if (this.fragment.mFocusListener != null) {
                this.fragment.mFocusListener.onFocusChange(true);
            }
        }
    }

    /**
     * Sends each bitmap the touch view reports on move to setMirrorImageBitmap.
     */
    class MirrorMoveListener implements Snptouchervw9.OnMoveListener {
        final PhotoViwersnapeditor17 fragment;

        MirrorMoveListener(PhotoViwersnapeditor17 fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onMove(Bitmap bitmap) {
            this.fragment.setMirrorImageBitmap(bitmap);
        }
    }

    /**
     * Pinch tracker for the first mirror view. Each branch returns false, so events are left
     * unconsumed for the view's own touch handling.
     */
    private class ImageViewOnTouchListener implements View.OnTouchListener {
        final PhotoViwersnapeditor17 fragment;

        private ImageViewOnTouchListener(PhotoViwersnapeditor17 fragment) {
            this.fragment = fragment;
        }

        @Override
        @SuppressLint({"ClickableViewAccessibility"})
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Runs before the switch, so focus is reported on each event, moves included, and not
            // only on the first touch.
            if (this.fragment.mFocusListener != null) {
                this.fragment.mFocusListener.onFocusChange(true);
            }
            // The mask drops the pointer index bits, so a second or later finger going down or up
            // is matched whatever its index.
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    this.fragment.touchMode = 1;
                    this.fragment.lastTouchPoint.set(motionEvent.getX(), motionEvent.getY());
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (this.fragment.touchMode == 1) {
                        this.fragment.lastTouchPoint.set(motionEvent.getX(), motionEvent.getY());
                    }
                    // A move after a finger lifted goes back to single-finger tracking, and
                    // pinching again needs a new second-finger down in the default case.
                    if (this.fragment.touchMode == 2) {
                        this.fragment.touchMode = 1;
                        this.fragment.lastTouchPoint.set(motionEvent.getX(), motionEvent.getY());
                    }
                    if (this.fragment.touchMode == 3) {



                        float newDist = fragment.spacing(motionEvent);
                        // Both are real distances, so the ratio is linear too. Fingers going
                        // from 100 px to 110 px apart give 110 / 100 = 1.1.
                        float scale = newDist / fragment.lastSpacing;
                        // When only one finger is left, the pinch ends, mode returns to 1, and
                        // that event applies no zoom.
                        if (motionEvent.getPointerCount() > 1) {

                            fragment.touchImageView.Zoom(scale);

                        } else {
                            fragment.touchMode = 1;
                        }




                        // Saving the new spacing keeps each ratio step-to-step: spacings 100, 110,
                        // 121 give 1.1 both times instead of 1.21 on the second.
                        fragment.lastSpacing = newDist;

                        return false;
                    }
                    return false;
                // Lifting any finger while others stay ends the pinch; mode 2 sends the next move
                // back to single-finger tracking.
                case MotionEvent.ACTION_POINTER_UP:
                    this.fragment.touchMode = 2;
                    return false;
                default:
                    // ACTION_UP and ACTION_CANCEL fall into this default case too; a pinch begins
                    // only with at least two pointers, because spacing, rotation and midPoint read
                    // pointers 0 and 1.
                    if (motionEvent.getPointerCount() < 2) return false;
                    // Seeding lastSpacing here makes the first pinch move measure from the
                    // fingers' landing spacing.
                    this.fragment.lastSpacing = this.fragment.spacing(motionEvent);
                    this.fragment.rotationAngle = this.fragment.rotation(motionEvent);
                    this.fragment.touchMode = 3;
                    this.fragment.midPoint(this.fragment.midTouchPoint, motionEvent);
                    return false;
            }
        }
    }


    private void applyTouch() {


        // Only iv_Image1 carries the pinch listener; the other four mirror views only show the
        // bitmap.
        this.iv_Image1.setOnTouchListener(new PhotoViwersnapeditor17.ImageViewOnTouchListener(this));
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Left unattached to the container, since the framework adds the view returned by
        // onCreateView.
        this.rootView = layoutInflater.inflate(R.layout.snapviewreditorthred24, viewGroup, false);
        this.iv_Image1 = this.rootView.findViewById(R.id.seconimvwinumber1);
        this.iv_Image2 = this.rootView.findViewById(R.id.seconimvwinumber2);
        this.iv_Image3 = this.rootView.findViewById(R.id.seconimvwinumber3);
        this.iv_Image4 = this.rootView.findViewById(R.id.seconimvwinumber5);
        this.iv_Image5 = this.rootView.findViewById(R.id.seconimvwinumber6);
        this.touchImageView = this.rootView.findViewById(R.id.tochimgviewscrensnap);
        // Starts the touch view with the static Xpoetrasajx1.mainBitmap.
        this.touchImageView.setImageBitmap(Xpoetrasajx1.mainBitmap);

        // Listeners are set after all five mirror views are bound, so a move callback reaching
        // setMirrorImageBitmap finds each view set.
        this.touchImageView.mTapListener = new PhotoViwersnapeditor17.FocusClickListener(this);

        this.touchImageView.mMoveListener = new PhotoViwersnapeditor17.MirrorMoveListener(this);

        // applyTouch dereferences iv_Image1, so it follows the findViewById calls.
        applyTouch();

        return this.rootView;
    }

    // Distance between the first two pointers.
    private float spacing(MotionEvent motionEvent) {
        // Pointers at (10,20) and (40,60) give dx -30 and dy -40, so sqrt(900 + 1600) = 50. The
        // event needs at least two pointers.
        float x = motionEvent.getX(0) - motionEvent.getX(1);
        float y = motionEvent.getY(0) - motionEvent.getY(1);
        return (float) Math.sqrt((x * x) + (y * y));
    }

    private float rotation(MotionEvent motionEvent) {
        // atan2 of pointer 0 minus pointer 1, in degrees: pointer 0 at (100,100) with pointer 1 at
        // (0,0) gives 45.
        return (float) Math.toDegrees(Math.atan2(motionEvent.getY(0) - motionEvent.getY(1), motionEvent.getX(0) - motionEvent.getX(1)));
    }

    private void midPoint(PointF pointF, MotionEvent motionEvent) {
        // Updates the given point instead of creating one: fingers at (10,20) and (30,60) give
        // (20,40).
        pointF.set((motionEvent.getX(0) + motionEvent.getX(1)) / 2.0f, (motionEvent.getY(0) + motionEvent.getY(1)) / 2.0f);
    }
    public void setMirrorImageBitmap(Bitmap bitmap) {
        // Recycles the old bitmap only when it is live and a different object from the new one;
        // recycling the same object would destroy the bitmap being shown.
        if (!(this.mirrorBitmap == bitmap || this.mirrorBitmap == null || this.mirrorBitmap.isRecycled())) {
            this.mirrorBitmap.recycle();
        }
        // Clearing first means a null argument drops the reference to the recycled bitmap; the
        // five views are updated only when the bitmap is non-null.
        this.mirrorBitmap = null;
        if (bitmap != null) {
            this.mirrorBitmap = bitmap;
            this.iv_Image1.setImageBitmap(bitmap);
            this.iv_Image2.setImageBitmap(bitmap);
            this.iv_Image3.setImageBitmap(bitmap);
            this.iv_Image4.setImageBitmap(bitmap);
            this.iv_Image5.setImageBitmap(bitmap);
        }
    }

    /**
     * Host focus callback; each caller in this class passes true.
     */
    public interface OnfocusChangedListener {
        void onFocusChange(boolean showBorder);
    }
}
