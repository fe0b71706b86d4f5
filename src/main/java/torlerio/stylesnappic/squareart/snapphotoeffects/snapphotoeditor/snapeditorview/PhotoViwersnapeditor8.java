/*
 * Displays the shared main bitmap in an interactive touch view and mirrors every bitmap that view
 * reports into five image views. onCreateView inflates the layout, binds the views and sets up the
 * touch view's tap and move callbacks. Moves flow into setMirrorImageBitmap, which recycles the
 * previous bitmap and shows the new one everywhere. A two-finger pinch on the first image view
 * drives Zoom on the touch view, with touchMode and lastSpacing carried between events. Taps and
 * touches report focus through mFocusListener.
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
public class PhotoViwersnapeditor8 extends Fragment {
    /**
     * The single bitmap the five views share. A different incoming bitmap causes this one to be
     * recycled.
     */
    Bitmap mirrorBitmap;
    View rootView;
    Snptouchervw9 touchView;
    /**
     * Values used: 0 before any touch, 1 for one finger, 2 after a finger lifted, 3 while
     * pinching.
     */
    int touchMode = 0;

    PointF lastPoint = new PointF();
    /**
     * Distance between the fingers at the last pinch step. It is always set before touchMode
     * becomes 3, so the initial 5 never reaches the division.
     */
    float lastSpacing = 5f;
    float rotationAngle;
    PointF pivot = new PointF();
    private ImageView iv_Image1;
    private ImageView iv_Image2;
    private ImageView iv_Image3;
    private ImageView iv_Image4;
    private ImageView iv_Image5;
    /**
     * Optional host callback. A null value silences focus reports, and each report sends true.
     */
    public OnfocusChangedListener mFocusListener;


    private void applyTouch() {
        // The pinch listener goes on the first image view only.
        this.iv_Image1.setOnTouchListener(new ImageViewOnTouchListener(this));
    }

    private void midPoint(PointF point, MotionEvent event) {
        // Midpoint of pointers 0 and 1. For (4,2) and (8,6) it is (6,4). Two pointers are
        // required.
        point.set((event.getX(0) + event.getX(1)) / 2,
                (event.getY(0) + event.getY(1)) / 2);
    }

    private float rotation(MotionEvent event) {
        // Degrees in the range -180 to 180, measured from pointer 1 toward pointer 0. With dx = 5
        // and dy = 0 the result is 0.
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }

    /**
     * Distance between the first two pointers, with the square root taken.
     */
    private float spacing(MotionEvent motionEvent) {
        float x = motionEvent.getX(0) - motionEvent.getX(1);
        float y = motionEvent.getY(0) - motionEvent.getY(1);
        // With dx = 6 and dy = 8 the result is 10.
        return (float) Math.sqrt((x * x) + (y * y));
    }

    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.snapviewreditorthred16, viewGroup, false);
        this.iv_Image1 = this.rootView.findViewById(R.id.seconimvwinumber1);
        this.iv_Image2 = this.rootView.findViewById(R.id.seconimvwinumber2);
        this.iv_Image3 = this.rootView.findViewById(R.id.seconimvwinumber3);
        // Field number 4 reads id 5 and field 5 reads id 6. Since all five receive the same
        // bitmap, this has no visible effect here.
        this.iv_Image4 = this.rootView.findViewById(R.id.seconimvwinumber5);
        this.iv_Image5 = this.rootView.findViewById(R.id.seconimvwinumber6);


        this.touchView = this.rootView.findViewById(R.id.tochimgviewscrensnap);

        // The static main bitmap is read at view creation only.
        this.touchView.setImageBitmap(Xpoetrasajx1.mainBitmap);
        this.touchView.mTapListener = new FocusClickForwarder(PhotoViwersnapeditor8.this);
        this.touchView.mMoveListener = new MoveBitmapForwarder(PhotoViwersnapeditor8.this);
        applyTouch();
        return this.rootView;
    }

    public void setMirrorImageBitmap(Bitmap newBitmap) {
        // Recycling happens only when a previous bitmap exists and differs from newBitmap, so
        // resending the same object is harmless.
        if (!(this.mirrorBitmap == newBitmap || this.mirrorBitmap == null)) {
            if (!this.mirrorBitmap.isRecycled()) {
                this.mirrorBitmap.recycle();
            }
        }
        Bitmap bitmap = null;
        if (newBitmap != null) {
            bitmap = newBitmap;
        }
        // Together with the block below, the field always becomes newBitmap. A null just clears it
        // and leaves the views untouched.
        this.mirrorBitmap = bitmap;
        if (newBitmap != null) {
            this.mirrorBitmap = newBitmap;
            // These views are bound in onCreateView, which must run before a non-null bitmap
            // arrives.
            this.iv_Image1.setImageBitmap(this.mirrorBitmap);
            this.iv_Image2.setImageBitmap(this.mirrorBitmap);
            this.iv_Image3.setImageBitmap(this.mirrorBitmap);
            this.iv_Image4.setImageBitmap(this.mirrorBitmap);
            this.iv_Image5.setImageBitmap(this.mirrorBitmap);
        }
    }

    public interface OnfocusChangedListener {
        void onFocusChange(boolean showBorder);
    }

    class FocusClickForwarder implements Snptouchervw9.OnTapListener {
        final PhotoViwersnapeditor8 owner;

        FocusClickForwarder(PhotoViwersnapeditor8 owner) {
            this.owner = owner;
        }

        /**
         * The move count is not used; every tap sends a focus report.
         */
        public void onTap(int moveCount) {
            if (this.owner.mFocusListener != null) {
                this.owner.mFocusListener.onFocusChange(true);
            }
        }
    }

    class MoveBitmapForwarder implements Snptouchervw9.OnMoveListener {
        final PhotoViwersnapeditor8 owner;

        MoveBitmapForwarder(PhotoViwersnapeditor8 owner) {
            this.owner = owner;
        }

        public void onMove(Bitmap newBitmap) {
            // Each bitmap reported by the touch view is mirrored at once.
            this.owner.setMirrorImageBitmap(newBitmap);
        }
    }

    private class ImageViewOnTouchListener implements View.OnTouchListener {
        final PhotoViwersnapeditor8 owner;

        private ImageViewOnTouchListener(PhotoViwersnapeditor8 owner) {
            this.owner = owner;
        }

        @SuppressLint({"ClickableViewAccessibility"})
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (this.owner.mFocusListener != null) {
                // This fires for every event, moves included.
                this.owner.mFocusListener.onFocusChange(true);
            }
            // ACTION_MASK drops the pointer index bits, so second-finger events match plain action
            // codes.
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    this.owner.touchMode = 1;
                    this.owner.lastPoint.set(motionEvent.getX(), motionEvent.getY());

                    break;
                case MotionEvent.ACTION_MOVE:
                    // One-finger mode only records the position.
                    if (this.owner.touchMode == 1) {
                        this.owner.lastPoint.set(motionEvent.getX(), motionEvent.getY());
                    }
                    // The first move after a finger lifts returns to one-finger mode.
                    if (this.owner.touchMode == 2) {
                        this.owner.touchMode = 1;
                        this.owner.lastPoint.set(motionEvent.getX(), motionEvent.getY());
                    }
                    if (this.owner.touchMode == 3) {
                        // The ratio of spacings since the last move. 10 to 20 pixels apart
                        // gives 2.
                        float scale = spacing(motionEvent) / this.owner.lastSpacing;
                        // A single remaining pointer ends the pinch without zooming.
                        if (motionEvent.getPointerCount() > 1) {
                            this.owner.touchView.Zoom(scale);
                        } else {
                            this.owner.touchMode = 1;
                        }
                        // Saved so each step is relative. Going from 10 to 20 to 30 pixels apart
                        // passes 2, then 1.5.
                        this.owner.lastSpacing = spacing(motionEvent);
                        break;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Any finger lifting while another stays down ends the pinch.
                    this.owner.touchMode = 2;
                    break;
                default:
                    // All other actions arrive here, a second finger going down among them. Those
                    // with fewer than two pointers do nothing.
                    if (motionEvent.getPointerCount() < 2) break;
                    this.owner.lastSpacing = spacing(motionEvent);
                    this.owner.rotationAngle = rotation(motionEvent);
                    this.owner.touchMode = 3;
                    midPoint(this.owner.pivot, motionEvent);
                    break;
            }
            // False lets the image view handle the event too.
            return false;
        }
    }
}
