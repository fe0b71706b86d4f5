/*
 * Puts the static main bitmap in an interactive touch view and copies each bitmap that view
 * produces into nine image views from the inflated layout. onCreateView binds the views and
 * connects the touch view's callbacks. A tap becomes a focus report, and a move passes the new
 * bitmap to setMirrorImageBitmap, which shows it in all nine views. A pinch on the first image
 * view is measured step by step and sent to the touch view's Zoom. touchMode and lastSpacing hold
 * the gesture state between touch events, and mFocusListener receives focus reports with true.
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
public class PhotoViwersnapeditor9 extends Fragment {
    /**
     * A single bitmap object that all nine views display, so recycling it affects each of them.
     */
    Bitmap mirrorBitmap;
    View rootView;
    Snptouchervw9 touchView;
    /**
     * 0 means no touch yet, 1 one finger, 2 a finger just lifted, and 3 a pinch in progress.
     */
    int touchMode = 0;

    PointF lastPoint = new PointF();
    /**
     * Spacing at the previous pinch step. Every assignment of 3 to touchMode comes after this is
     * set, so the initial 5 is never divided by.
     */
    float lastSpacing = 5f;
    float rotationAngle;
    PointF pivot = new PointF();
    private ImageView iv_Image1;
    private ImageView iv_Image2;
    private ImageView iv_Image3;
    private ImageView iv_Image4;
    private ImageView iv_Image5;
    private ImageView iv_Image6;
    private ImageView iv_Image7;
    private ImageView iv_Image8;
    private ImageView iv_Image9;
    /**
     * Assigned by the host and may stay null, in which case reports are skipped. Every report in
     * this class passes true.
     */
    public OnfocusChangedListener mFocusListener;

    private void applyTouch() {
        // The other eight views get no touch handling from this class.
        iv_Image1.setOnTouchListener(new ImageViewOnTouchListener(this));
    }

    private void midPoint(PointF point, MotionEvent event) {
        // Mean of pointers 0 and 1, so (2,2) and (6,10) give (4,6). At least two pointers are
        // needed.
        point.set((event.getX(0) + event.getX(1)) / 2,
                (event.getY(0) + event.getY(1)) / 2);
    }

    private float rotation(MotionEvent event) {
        // Result in degrees between -180 and 180, for the vector from pointer 1 to pointer 0. dx =
        // 0 and dy = -7 give -90.
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }

    /**
     * Distance. Spacing ratios therefore grow linearly with the finger distance.
     */
    private float spacing(MotionEvent motionEvent) {
        float x = motionEvent.getX(0) - motionEvent.getX(1);
        float y = motionEvent.getY(0) - motionEvent.getY(1);
        // Offsets of 5 and 12 give 13.
        return (float) Math.sqrt((x * x) + (y * y));
    }

    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.snapviewreditorthred17, viewGroup, false);
        this.iv_Image1 = this.rootView.findViewById(R.id.seconimvwinumber1);
        this.iv_Image2 = this.rootView.findViewById(R.id.seconimvwinumber2);
        this.iv_Image3 = this.rootView.findViewById(R.id.seconimvwinumber3);
        // Field numbers 4 and 6 read ids 5 and 4, and field 5 reads id 6. Because every view shows
        // the same bitmap, the mismatch changes nothing visible here.
        this.iv_Image4 = this.rootView.findViewById(R.id.seconimvwinumber5);
        this.iv_Image5 = this.rootView.findViewById(R.id.seconimvwinumber6);
        this.iv_Image6 = this.rootView.findViewById(R.id.seconimvwinumber4);
        this.iv_Image7 = this.rootView.findViewById(R.id.seconimvwinumber7);
        this.iv_Image8 = this.rootView.findViewById(R.id.seconimvwinumber8);
        this.iv_Image9 = this.rootView.findViewById(R.id.seconimvwinumber9);


        this.touchView = this.rootView.findViewById(R.id.tochimgviewscrensnap);

        // The static main bitmap is read only when the view is created.
        this.touchView.setImageBitmap(Xpoetrasajx1.mainBitmap);
        this.touchView.mTapListener = new FocusClickForwarder(PhotoViwersnapeditor9.this);
        this.touchView.mMoveListener = new MoveBitmapForwarder(PhotoViwersnapeditor9.this);
        applyTouch();
        return this.rootView;
    }

    /**
     * Recycles the earlier bitmap unless it is null or the same object as newBitmap. Callers must stop
     * using a bitmap once they pass a different one. Null clears the field and leaves the nine
     * views unchanged.
     */
    public void setMirrorImageBitmap(Bitmap newBitmap) {
        if (!(this.mirrorBitmap == newBitmap || this.mirrorBitmap == null)) {
            if (!this.mirrorBitmap.isRecycled()) {
                this.mirrorBitmap.recycle();
            }
        }
        Bitmap bitmap = null;
        if (newBitmap != null) {
            bitmap = newBitmap;
        }
        // Together with the following block, this leaves the field equal to newBitmap in every
        // case.
        this.mirrorBitmap = bitmap;
        if (newBitmap != null) {
            this.mirrorBitmap = newBitmap;
            // Needs the view fields that onCreateView assigns, so it must follow that call.
            this.iv_Image1.setImageBitmap(this.mirrorBitmap);
            this.iv_Image2.setImageBitmap(this.mirrorBitmap);
            this.iv_Image3.setImageBitmap(this.mirrorBitmap);
            this.iv_Image4.setImageBitmap(this.mirrorBitmap);
            this.iv_Image5.setImageBitmap(this.mirrorBitmap);
            this.iv_Image6.setImageBitmap(this.mirrorBitmap);
            this.iv_Image7.setImageBitmap(this.mirrorBitmap);
            this.iv_Image8.setImageBitmap(this.mirrorBitmap);
            this.iv_Image9.setImageBitmap(this.mirrorBitmap);
        }
    }

    public interface OnfocusChangedListener {
        void onFocusChange(boolean showBorder);
    }

    class FocusClickForwarder implements Snptouchervw9.OnTapListener {
        final PhotoViwersnapeditor9 owner;

        FocusClickForwarder(PhotoViwersnapeditor9 owner) {
            this.owner = owner;
        }

        /**
         * moveCount is unused; each tap reports focus.
         */
        public void onTap(int moveCount) {
            if (this.owner.mFocusListener != null) {
                this.owner.mFocusListener.onFocusChange(true);
            }
        }
    }

    class MoveBitmapForwarder implements Snptouchervw9.OnMoveListener {
        final PhotoViwersnapeditor9 owner;

        MoveBitmapForwarder(PhotoViwersnapeditor9 owner) {
            this.owner = owner;
        }

        public void onMove(Bitmap newBitmap) {
            // Every bitmap from the touch view goes straight to the nine mirrors.
            this.owner.setMirrorImageBitmap(newBitmap);
        }
    }

    private class ImageViewOnTouchListener implements View.OnTouchListener {
        final PhotoViwersnapeditor9 owner;

        private ImageViewOnTouchListener(PhotoViwersnapeditor9 owner) {
            this.owner = owner;
        }

        @SuppressLint({"ClickableViewAccessibility"})
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Sent on every event, each move included.
            if (this.owner.mFocusListener != null) {
                this.owner.mFocusListener.onFocusChange(true);
            }
            // Removing the pointer index bits lets second-finger events match plain action
            // constants.
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    this.owner.touchMode = 1;
                    this.owner.lastPoint.set(motionEvent.getX(), motionEvent.getY());

                    break;
                case MotionEvent.ACTION_MOVE:
                    // With one finger, the position is stored and no view changes.
                    if (this.owner.touchMode == 1) {
                        this.owner.lastPoint.set(motionEvent.getX(), motionEvent.getY());
                    }
                    // The move after a finger lifts resumes one-finger tracking.
                    if (this.owner.touchMode == 2) {
                        this.owner.touchMode = 1;
                        this.owner.lastPoint.set(motionEvent.getX(), motionEvent.getY());
                    }
                    if (this.owner.touchMode == 3) {
                        // Change since the last move. Fingers going from 10 to 20 pixels
                        // apart pass 2 to Zoom.
                        float scale = spacing(motionEvent) / this.owner.lastSpacing;
                        // When a pinch is down to one pointer, it ends without a zoom call.
                        if (motionEvent.getPointerCount() > 1) {
                            this.owner.touchView.Zoom(scale);
                        } else {
                            this.owner.touchMode = 1;
                        }
                        // Ratios are relative to the previous step. Fingers spreading from 10 to
                        // 20 to 30 pixels give 2, then 1.5.
                        this.owner.lastSpacing = spacing(motionEvent);
                        break;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Any finger lifting while others remain ends the pinch.
                    this.owner.touchMode = 2;
                    break;
                default:
                    // Every other action lands here, including a second finger going down. Actions
                    // with fewer than two pointers, such as the final finger lifting, leave the
                    // state unchanged.
                    if (motionEvent.getPointerCount() < 2) break;
                    this.owner.lastSpacing = spacing(motionEvent);
                    this.owner.rotationAngle = rotation(motionEvent);
                    this.owner.touchMode = 3;
                    midPoint(this.owner.pivot, motionEvent);
                    break;
            }
            // Returning false passes the event on to the image view's own handling as well.
            return false;
        }
    }
}
