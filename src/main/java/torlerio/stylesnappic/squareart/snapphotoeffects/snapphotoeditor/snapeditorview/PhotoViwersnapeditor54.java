/*
 * Shows the main picture in a touch view and repeats a bitmap that the touch view reports into two
 * image views of the inflated layout. A tap on the touch view raises the focus listener. A move
 * hands over a new bitmap, which recycles the old one and is set on both views. The first image
 * view also listens for touches: it raises the focus listener, keeps a gesture mode shared with
 * the helper methods, and zooms the touch view by the change in two-finger spacing.
 * setMirrorImageBitmap with a non-null bitmap relies on the views that onCreateView looks up.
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
public class PhotoViwersnapeditor54 extends Fragment {
    /**
     * Optional; with no listener set, taps and touches only update gesture state. Each shown call
     * passes true.
     */
    public OnfocusChangedListener mFocusListener;
    float rotationAngle;
    View rootView;
    private ImageView iv_Image1;
    private ImageView iv_Image2;
    /**
     * 0 untouched, 1 dragging with one finger, 2 right after a finger lifts, 3 pinching.
     */
    int touchMode = 0;
    PointF lastPoint = new PointF();
    /**
     * Spacing at the previous pinch step; a pinch start always overwrites the initial 5.0 before
     * it is divided by.
     */
    float oldDistance = 5.0f;
    PointF centerPoint = new PointF();
    Snptouchervw9 touchView;
    /**
     * Owned here once passed in: a different incoming bitmap causes this one to be recycled.
     */
    Bitmap mirrorBitmap;

    public interface OnfocusChangedListener {
        void onFocusChange(boolean showBorder);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Not attached here, because the fragment framework attaches the returned view.
        this.rootView = layoutInflater.inflate(R.layout.snapviewreditorview_9, viewGroup, false);
        this.iv_Image1 = this.rootView.findViewById(R.id.shanmasknumbre1);
        this.iv_Image2 = this.rootView.findViewById(R.id.shanmasknumbre2);
        this.touchView = this.rootView.findViewById(R.id.toucherviews);
        // Shows whatever Xpoetrasajx1.mainBitmap holds when the view is created.
        touchView.setImageBitmap(Xpoetrasajx1.mainBitmap);
        touchView.mTapListener = new FocusClickListener(this);
        touchView.mMoveListener = new MirrorMoveListener(this);
        // Placed after the lookups, since it sets a listener on iv_Image1.
        applyTouch();
        return this.rootView;
    }

    /**
     * Writes the midpoint of pointers 0 and 1 into pointF, e.g. (0, 0) and (40, 20) give (20, 10).
     */
    private void midPoint(PointF pointF, MotionEvent motionEvent) {
        pointF.set((motionEvent.getX(0) + motionEvent.getX(1)) / 2.0f, (motionEvent.getY(0) + motionEvent.getY(1)) / 2.0f);
    }

    /**
     * Degrees from -180 to 180 of the vector from pointer 1 to pointer 0; pointer 0 at (10, 0) and
     * pointer 1 at (0, 0) give 0.
     */
    private float rotation(MotionEvent motionEvent) {
        return (float) Math.toDegrees(Math.atan2(motionEvent.getY(0) - motionEvent.getY(1), motionEvent.getX(0) - motionEvent.getX(1)));
    }

    /**
     * Euclidean distance between pointers 0 and 1, square root included: offsets of 6 and 8 px
     * give 10.
     */
    private float spacing(MotionEvent motionEvent) {
        float x = motionEvent.getX(0) - motionEvent.getX(1);
        float y = motionEvent.getY(0) - motionEvent.getY(1);
        return (float) Math.sqrt((x * x) + (y * y));
    }

    private void applyTouch() {
        // Only iv_Image1 reacts to touch; iv_Image2 only displays the mirror bitmap.
        this.iv_Image1.setOnTouchListener(new ImageViewOnTouchListener(this));
    }

    private class ImageViewOnTouchListener implements View.OnTouchListener {
        final PhotoViwersnapeditor54 owner;

        private ImageViewOnTouchListener(PhotoViwersnapeditor54 owner) {
            this.owner = owner;
        }

        @Override
        @SuppressLint({"ClickableViewAccessibility"})
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Fires for every event, including each move.
            if (this.owner.mFocusListener != null) {
                this.owner.mFocusListener.onFocusChange(true);
            }
            // Masking drops the pointer index, so ACTION_POINTER_DOWN and ACTION_POINTER_UP match
            // whichever finger changed.
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    this.owner.touchMode = 1;
                    this.owner.lastPoint.set(motionEvent.getX(), motionEvent.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (this.owner.touchMode == 1) {
                        this.owner.lastPoint.set(motionEvent.getX(), motionEvent.getY());
                    }
                    // A move after a lift drops back to dragging, so the pinch does not resume
                    // with the remaining finger.
                    if (this.owner.touchMode == 2) {
                        this.owner.touchMode = 1;
                        this.owner.lastPoint.set(motionEvent.getX(), motionEvent.getY());
                    }
                    if (this.owner.touchMode == 3) {
                        float spacing = this.owner.spacing(motionEvent);
                        // Ratio to the previous step's spacing: going from 80 to 120 px gives 1.5,
                        // and that spacing becomes the next divisor.
                        float scale = spacing / this.owner.oldDistance;
                        if (motionEvent.getPointerCount() > 1) {
                            this.owner.touchView.Zoom(scale);
                        } else {
                            this.owner.touchMode = 1;
                        }
                        this.owner.oldDistance = spacing;
                        break;
                    }
                    break;
                // Any finger lifting, even one of three, ends the pinch until a new pointer goes
                // down.
                case MotionEvent.ACTION_POINTER_UP:
                    this.owner.touchMode = 2;
                    break;
                // Handles ACTION_POINTER_DOWN, plus ACTION_UP, ACTION_CANCEL and others. With
                // fewer than two pointers nothing changes; with two or more, the baseline spacing,
                // angle and midpoint are taken from pointer indices 0 and 1 and pinch mode begins.
                default:
                    if (motionEvent.getPointerCount() < 2) break;
                    this.owner.oldDistance = this.owner.spacing(motionEvent);
                    this.owner.rotationAngle = this.owner.rotation(motionEvent);
                    this.owner.touchMode = 3;
                    this.owner.midPoint(this.owner.centerPoint, motionEvent);
                    break;
            }
            // False keeps the event unconsumed, so the view's own onTouchEvent is still called.
            return false;
        }
    }
    public void setMirrorImageBitmap(Bitmap bitmap) {
        // Skips recycling when the same bitmap is passed again, which keeps the displayed bitmap
        // valid.
        if (this.mirrorBitmap != bitmap && this.mirrorBitmap != null && !this.mirrorBitmap.isRecycled()) {
            this.mirrorBitmap.recycle();
        }
        // Dropped first, so a null argument leaves the field null.
        this.mirrorBitmap = null;
        if (bitmap != null) {
            this.mirrorBitmap = bitmap;
            // Both views get the same bitmap instance.
            this.iv_Image1.setImageBitmap(this.mirrorBitmap);
            this.iv_Image2.setImageBitmap(this.mirrorBitmap);
        }
    }

    class FocusClickListener implements Snptouchervw9.OnTapListener {
        final PhotoViwersnapeditor54 owner;

        FocusClickListener(PhotoViwersnapeditor54 owner) {
            this.owner = owner;
        }

        @Override
        public void onTap(int moveCount) {
            if (this.owner.mFocusListener != null) {
                this.owner.mFocusListener.onFocusChange(true);
            }
        }
    }
    class MirrorMoveListener implements Snptouchervw9.OnMoveListener {
        final PhotoViwersnapeditor54 owner;

        MirrorMoveListener(PhotoViwersnapeditor54 owner) {
            this.owner = owner;
        }

        @Override
        public void onMove(Bitmap bitmap) {
            // Each reported bitmap replaces the previous one, and setMirrorImageBitmap recycles
            // the old one.
            this.owner.setMirrorImageBitmap(bitmap);
        }
    }
}
