/*
 * Shows the main picture in a touch view and repeats a bitmap that the touch view reports into
 * seven image views of the inflated layout. Taps on the touch view raise the focus listener. Moves
 * deliver a new bitmap, which displaces and recycles the previous one and is set on every one of
 * the seven views. The first image view alone handles touches: it raises the focus listener,
 * tracks single-finger and two-finger gestures in a mode field shared with the helper methods, and
 * sends the per-step pinch ratio to the touch view as a zoom. The image views exist only after
 * onCreateView, and setMirrorImageBitmap with a non-null bitmap writes to them.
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
public class PhotoViwersnapeditor6 extends Fragment {
    /**
     * Set by outside code; when null, taps and touches raise nothing. All shown calls pass true.
     */
    public OnfocusChangedListener mFocusListener;
    float rotationAngle;
    View rootView;
    private ImageView iv_Image1;
    private ImageView iv_Image2;
    private ImageView iv_Image3;
    private ImageView iv_Image4;
    private ImageView iv_Image5;
    private ImageView iv_Image6;
    private ImageView iv_Image7;
    /**
     * 0 at rest, 1 for a one-finger drag, 2 after a finger lifts, 3 during a pinch.
     */
    int touchMode = 0;
    PointF lastPoint = new PointF();
    /**
     * Spacing at the previous pinch step; replaced when a pinch starts, so the initial 5.0 is
     * never a divisor.
     */
    float oldDistance = 5.0f;
    /**
     * Midpoint of pointers 0 and 1, stored when a pinch starts.
     */
    PointF centerPoint = new PointF();
    Snptouchervw9 touchView;
    /**
     * Bitmap last delivered by the touch view; it is recycled here when a different bitmap
     * replaces it.
     */
    Bitmap mirrorBitmap;

    public interface OnfocusChangedListener {
        void onFocusChange(boolean showBorder);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Inflated without attaching; the fragment framework adds the returned view to the
        // container.
        this.rootView = layoutInflater.inflate(R.layout.snapviewreditorthred14, viewGroup, false);
        this.iv_Image1 = this.rootView.findViewById(R.id.seconimvwinumber1);
        this.iv_Image2 = this.rootView.findViewById(R.id.seconimvwinumber2);
        this.iv_Image3 = this.rootView.findViewById(R.id.seconimvwinumber3);
        // Field numbers do not follow the ID numbers here: fields 4, 5 and 6 map to IDs 5, 6 and
        // 4. Since every view gets the same bitmap, the order changes nothing shown.
        this.iv_Image4 = this.rootView.findViewById(R.id.seconimvwinumber5);
        this.iv_Image5 = this.rootView.findViewById(R.id.seconimvwinumber6);
        this.iv_Image6 = this.rootView.findViewById(R.id.seconimvwinumber4);
        this.iv_Image7 = this.rootView.findViewById(R.id.seconimvwinumber7);
        this.touchView = this.rootView.findViewById(R.id.tochimgviewscrensnap);
        // Displays Xpoetrasajx1.mainBitmap as it stands when the view is created.
        touchView.setImageBitmap(Xpoetrasajx1.mainBitmap);
        touchView.mTapListener = new FocusClickListener(this);
        touchView.mMoveListener = new MirrorMoveListener(this);
        // Comes after the lookups, because it needs iv_Image1.
        applyTouch();
        return this.rootView;
    }

    /**
     * Midpoint of pointers 0 and 1, e.g. (50, 50) and (150, 250) give (100, 150); needs two
     * pointers.
     */
    private void midPoint(PointF pointF, MotionEvent motionEvent) {
        pointF.set((motionEvent.getX(0) + motionEvent.getX(1)) / 2.0f, (motionEvent.getY(0) + motionEvent.getY(1)) / 2.0f);
    }

    /**
     * Degrees, from -180 to 180, of the vector from pointer 1 to pointer 0; pointer 0 at (0, 10)
     * and pointer 1 at (0, 0) give 90.
     */
    private float rotation(MotionEvent motionEvent) {
        return (float) Math.toDegrees(Math.atan2(motionEvent.getY(0) - motionEvent.getY(1), motionEvent.getX(0) - motionEvent.getX(1)));
    }

    /**
     * Distance with the square root taken: fingers 30 px and 40 px apart on each axis give 50.
     */
    private float spacing(MotionEvent motionEvent) {
        float x = motionEvent.getX(0) - motionEvent.getX(1);
        float y = motionEvent.getY(0) - motionEvent.getY(1);
        return (float) Math.sqrt((x * x) + (y * y));
    }

    private void applyTouch() {
        // Only the first of the seven views responds to touch; the rest only display.
        this.iv_Image1.setOnTouchListener(new ImageViewOnTouchListener(this));
    }

    private class ImageViewOnTouchListener implements View.OnTouchListener {
        final PhotoViwersnapeditor6 owner;

        private ImageViewOnTouchListener(PhotoViwersnapeditor6 owner) {
            this.owner = owner;
        }

        @Override
        @SuppressLint({"ClickableViewAccessibility"})
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Raised on every event, before the action is examined.
            if (this.owner.mFocusListener != null) {
                this.owner.mFocusListener.onFocusChange(true);
            }
            // ACTION_MASK removes the pointer index, so down and up events for any finger match
            // these cases.
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    this.owner.touchMode = 1;
                    this.owner.lastPoint.set(motionEvent.getX(), motionEvent.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (this.owner.touchMode == 1) {
                        this.owner.lastPoint.set(motionEvent.getX(), motionEvent.getY());
                    }
                    // After a lift, the next move resets to dragging from the finger still down,
                    // so zooming stops.
                    if (this.owner.touchMode == 2) {
                        this.owner.touchMode = 1;
                        this.owner.lastPoint.set(motionEvent.getX(), motionEvent.getY());
                    }
                    if (this.owner.touchMode == 3) {
                        float spacing = this.owner.spacing(motionEvent);
                        // Ratio of spacings, so a pinch from 50 to 100 px gives 100 /
                        // 50 = 2, the same as the 2x in linear distance.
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
                // Any finger lifting sets this, even when two or more stay down, so a pinch needs
                // a new pointer down to resume.
                case MotionEvent.ACTION_POINTER_UP:
                    this.owner.touchMode = 2;
                    break;
                // Receives ACTION_POINTER_DOWN as well as ACTION_UP, ACTION_CANCEL and any other
                // action. Only with at least two pointers does it record the baseline spacing,
                // angle and midpoint from indices 0 and 1 and enter pinch mode; a single-pointer
                // ACTION_UP leaves touchMode unchanged.
                default:
                    if (motionEvent.getPointerCount() < 2) break;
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
        // Recycles the previous bitmap only when a different one comes in; re-sending the current
        // bitmap keeps it usable.
        if (this.mirrorBitmap != bitmap && this.mirrorBitmap != null && !this.mirrorBitmap.isRecycled()) {
            this.mirrorBitmap.recycle();
        }
        // Nulled first, so a null argument clears the reference.
        this.mirrorBitmap = null;
        if (bitmap != null) {
            this.mirrorBitmap = bitmap;
            // All seven views receive the same bitmap instance.
            this.iv_Image1.setImageBitmap(this.mirrorBitmap);
            this.iv_Image2.setImageBitmap(this.mirrorBitmap);
            this.iv_Image3.setImageBitmap(this.mirrorBitmap);
            this.iv_Image4.setImageBitmap(this.mirrorBitmap);
            this.iv_Image5.setImageBitmap(this.mirrorBitmap);
            this.iv_Image6.setImageBitmap(this.mirrorBitmap);
            this.iv_Image7.setImageBitmap(this.mirrorBitmap);
        }
    }

    class FocusClickListener implements Snptouchervw9.OnTapListener {
        final PhotoViwersnapeditor6 owner;

        FocusClickListener(PhotoViwersnapeditor6 owner) {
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
        final PhotoViwersnapeditor6 owner;

        MirrorMoveListener(PhotoViwersnapeditor6 owner) {
            this.owner = owner;
        }

        @Override
        public void onMove(Bitmap bitmap) {
            // Routes each reported bitmap through setMirrorImageBitmap, which recycles the one
            // being replaced.
            this.owner.setMirrorImageBitmap(bitmap);
        }
    }
}
