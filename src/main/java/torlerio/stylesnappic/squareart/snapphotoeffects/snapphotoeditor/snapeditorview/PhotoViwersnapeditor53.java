/*
 * Shows the main picture in a touch view and repeats a bitmap that the touch view reports into
 * five image views of the inflated layout. When the touch view reports a tap, the fragment raises
 * the focus listener. When it reports a move, the new bitmap replaces the previous one, which is
 * recycled, and is set on all five views. Only the first image view gets a touch listener of its
 * own: it raises the focus listener too, tracks drag and pinch gestures in a shared mode field,
 * and turns changes in pinch spacing into zoom calls on the touch view. Calling
 * setMirrorImageBitmap with a non-null bitmap needs onCreateView to have run, since it writes to
 * the views found there.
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
public class PhotoViwersnapeditor53 extends Fragment {
    // Set from outside; when it is null, touches and taps raise nothing. Every call shown passes
    // true.
    public OnfocusChangedListener mFocusListener;
    float rotationAngle;
    View rootView;
    private ImageView iv_Image1;
    private ImageView iv_Image2;
    private ImageView iv_Image3;
    private ImageView iv_Image4;
    private ImageView iv_Image5;
    // 0 before any touch, 1 for a single-finger drag, 2 just after a finger lifts, 3 while
    // pinching.
    int touchMode = 0;
    PointF lastPoint = new PointF();
    // Holds the spacing at the last pinch step; a pinch start overwrites it before any division
    // reads it.
    float oldDistance = 5.0f;
    // Midpoint of the first two pointers, taken when a pinch starts.
    PointF centerPoint = new PointF();
    Snptouchervw9 touchView;
    // Last bitmap handed over by the touch view; it is recycled here once a different one replaces
    // it.
    Bitmap mirrorBitmap;

    // Raised with true both when the first image view is touched and when the touch view reports a
    // tap.
    public interface OnfocusChangedListener {
        void onFocusChange(boolean showBorder);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Inflated without attaching, since the fragment framework adds the returned view to the
        // container itself.
        this.rootView = layoutInflater.inflate(R.layout.snapviewreditorview_8, viewGroup, false);
        this.iv_Image1 = this.rootView.findViewById(R.id.shanmasknumbre1);
        this.iv_Image2 = this.rootView.findViewById(R.id.shanmasknumbre2);
        this.iv_Image3 = this.rootView.findViewById(R.id.shanmasknumbre3);
        this.iv_Image4 = this.rootView.findViewById(R.id.shanmasknumbre4);
        this.iv_Image5 = this.rootView.findViewById(R.id.shanmasknumbre5);
        this.touchView = this.rootView.findViewById(R.id.toucherviews);
        // Whatever Xpoetrasajx1.mainBitmap holds at this moment is what the touch view shows.
        touchView.setImageBitmap(Xpoetrasajx1.mainBitmap);
        touchView.mTapListener = new FocusClickListener(this);
        touchView.mMoveListener = new MirrorMoveListener(this);
        // Must come after the lookups above, because it attaches to iv_Image1.
        applyTouch();
        return this.rootView;
    }

    // Averages the first two pointers; (100, 200) and (300, 400) give (200, 300). It needs at
    // least two pointers.
    private void midPoint(PointF midPointValue, MotionEvent motionEvent) {
        midPointValue.set((motionEvent.getX(0) + motionEvent.getX(1)) / 2.0f, (motionEvent.getY(0) + motionEvent.getY(1)) / 2.0f);
    }

    // Angle in degrees of the line from pointer 1 to pointer 0, from -180 to 180; pointer 0 at (0,
    // 0) and pointer 1 at (10, 10) give atan2(-10, -10), about -135.
    private float rotation(MotionEvent motionEvent) {
        return (float) Math.toDegrees(Math.atan2(motionEvent.getY(0) - motionEvent.getY(1), motionEvent.getX(0) - motionEvent.getX(1)));
    }

    // Returns the distance; the square root is taken, so callers compare real distances.
    private float spacing(MotionEvent motionEvent) {
        float x = motionEvent.getX(0) - motionEvent.getX(1);
        float y = motionEvent.getY(0) - motionEvent.getY(1);
        return (float) Math.sqrt((x * x) + (y * y));
    }

    private void applyTouch() {
        // Only the first image view gets this listener; the other four just show the mirror
        // bitmap.
        this.iv_Image1.setOnTouchListener(new ImageViewOnTouchListener(this));
    }

    private class ImageViewOnTouchListener implements View.OnTouchListener {
        final PhotoViwersnapeditor53 owner;

        private ImageViewOnTouchListener(PhotoViwersnapeditor53 owner) {
            this.owner = owner;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Raised on every event, moves included, before the action is examined.
            if (this.owner.mFocusListener != null) {
                this.owner.mFocusListener.onFocusChange(true);
            }
            // ACTION_MASK strips the pointer index bits, so down and up events for any finger
            // match the same constants.
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    this.owner.touchMode = 1;
                    this.owner.lastPoint.set(motionEvent.getX(), motionEvent.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (this.owner.touchMode == 1) {
                        this.owner.lastPoint.set(motionEvent.getX(), motionEvent.getY());
                    }
                    // After any finger lifts, the next move turns the gesture back into a drag
                    // from the remaining finger's position.
                    if (this.owner.touchMode == 2) {
                        this.owner.touchMode = 1;
                        this.owner.lastPoint.set(motionEvent.getX(), motionEvent.getY());
                    }
                    if (this.owner.touchMode == 3) {
                        float spacing = this.owner.spacing(motionEvent);
                        // This is a ratio of spacings: fingers going from 100 to 110 px
                        // apart give 110 / 100 = 1.1. oldDistance is reset after
                        // every move, so Zoom gets a per-event factor, not one relative to the
                        // pinch start.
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
                // Set for every lifted finger, even when two or more remain, so lifting one of
                // three fingers also stops the pinch until another pointer goes down.
                case MotionEvent.ACTION_POINTER_UP:
                    this.owner.touchMode = 2;
                    break;
                // Catches ACTION_POINTER_DOWN and also ACTION_UP, ACTION_CANCEL and the rest. A
                // pinch starts only when two or more pointers are down, using pointer indices 0
                // and 1; ACTION_UP carries one pointer, so it breaks here and touchMode stays as
                // it was.
                default:
                    if (motionEvent.getPointerCount() < 2) break;
                    // Setting the baseline here keeps the first pinch move from dividing by the
                    // initial 5.0.
                    this.owner.oldDistance = this.owner.spacing(motionEvent);
                    this.owner.rotationAngle = this.owner.rotation(motionEvent);
                    this.owner.touchMode = 3;
                    this.owner.midPoint(this.owner.centerPoint, motionEvent);
                    break;
            }
            // Returning false leaves the event unconsumed, so the view's own onTouchEvent still
            // runs.
            return false;
        }
    }
    public void setMirrorImageBitmap(Bitmap bitmap) {
        // The old bitmap is recycled only when a different one arrives; passing the same bitmap
        // again keeps it alive. A caller must not draw a bitmap after handing over a newer one.
        if (this.mirrorBitmap != bitmap && this.mirrorBitmap != null && !this.mirrorBitmap.isRecycled()) {
            this.mirrorBitmap.recycle();
        }
        // Cleared first, so a null argument leaves no reference to the recycled bitmap.
        this.mirrorBitmap = null;
        if (bitmap != null) {
            this.mirrorBitmap = bitmap;
            // The same bitmap instance goes to all five views.
            this.iv_Image1.setImageBitmap(this.mirrorBitmap);
            this.iv_Image2.setImageBitmap(this.mirrorBitmap);
            this.iv_Image3.setImageBitmap(this.mirrorBitmap);
            this.iv_Image4.setImageBitmap(this.mirrorBitmap);
            this.iv_Image5.setImageBitmap(this.mirrorBitmap);
        }
    }

    class FocusClickListener implements Snptouchervw9.OnTapListener {
        final PhotoViwersnapeditor53 owner;

        FocusClickListener(PhotoViwersnapeditor53 owner) {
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
        final PhotoViwersnapeditor53 owner;

        MirrorMoveListener(PhotoViwersnapeditor53 owner) {
            this.owner = owner;
        }

        @Override
        public void onMove(Bitmap bitmap) {
            // Each reported bitmap goes through setMirrorImageBitmap, which recycles the one it
            // replaces.
            this.owner.setMirrorImageBitmap(bitmap);
        }
    }
}
