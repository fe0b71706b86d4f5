/*
 * Shows one photo in an interactive touch view and copies each bitmap that view reports into seven
 * image views from the inflated layout. onCreateView wires the parts together. The touch view
 * starts from the static main bitmap, its tap callback becomes a focus report, and its move
 * callback passes each new bitmap to setMirrorImageBitmap. A pinch on the first image view is
 * turned into stepwise Zoom calls on the touch view, using touchMode and lastSpacing as state
 * shared between events. Touches on that view and taps on the touch view both report focus with
 * true through mFocusListener.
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
public class PhotoViwersnapeditor7 extends Fragment {
    /**
     * One bitmap object shown by all seven image views at once, so recycling it affects every one
     * of them.
     */
    Bitmap mirrorBitmap;
    View rootView;
    Snptouchervw9 touchView;
    /**
     * Pinch state: 0 before any touch, 1 for one-finger tracking, 2 just after a finger lifted, 3
     * while pinching with two or more fingers.
     */
    int touchMode = 0;

    PointF lastPoint = new PointF();
    /**
     * Finger distance at the previous pinch step. Each path that sets touchMode to 3 sets this
     * first, so the starting 5 is never used as a divisor.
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
    /**
     * Set by the host. When it is null, focus reports are dropped. Every report in this class
     * passes true.
     */
    public OnfocusChangedListener mFocusListener;

    private void applyTouch() {
        // Only the first image view gets the pinch listener; the other six only display the
        // bitmap.
        iv_Image1.setOnTouchListener(new ImageViewOnTouchListener(this));
    }

    private void midPoint(PointF point, MotionEvent event) {
        // Average of the first two pointers, so (0,0) and (10,20) give (5,10). The event must hold
        // at least two pointers.
        point.set((event.getX(0) + event.getX(1)) / 2,
                (event.getY(0) + event.getY(1)) / 2);
    }

    private float rotation(MotionEvent event) {
        // Angle of the line from pointer 1 to pointer 0, in degrees from -180 to 180. Pointer 0 at
        // (0,10) and pointer 1 at (0,0) give atan2(10, 0), which is 90.
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }

    /**
     * Returns the real distance, not its square, so any ratio of two spacings is a plain ratio of
     * distances.
     */
    private float spacing(MotionEvent motionEvent) {
        float x = motionEvent.getX(0) - motionEvent.getX(1);
        float y = motionEvent.getY(0) - motionEvent.getY(1);
        // Pointers 3 apart on x and 4 apart on y give 5.
        return (float) Math.sqrt((x * x) + (y * y));
    }

    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.snapviewreditorthred15, viewGroup, false);
        this.iv_Image1 = this.rootView.findViewById(R.id.seconimvwinumber1);
        this.iv_Image2 = this.rootView.findViewById(R.id.seconimvwinumber2);
        this.iv_Image3 = this.rootView.findViewById(R.id.seconimvwinumber3);
        // The field numbers and id numbers do not line up here. Every view only ever receives the
        // same bitmap, so the pairing makes no visible difference in this class.
        this.iv_Image4 = this.rootView.findViewById(R.id.seconimvwinumber5);
        this.iv_Image5 = this.rootView.findViewById(R.id.seconimvwinumber6);
        this.iv_Image6 = this.rootView.findViewById(R.id.seconimvwinumber4);
        this.iv_Image7 = this.rootView.findViewById(R.id.seconimvwinumber7);


        this.touchView = this.rootView.findViewById(R.id.tochimgviewscrensnap);
        // The static main bitmap is read once, at the moment the view is created.
        this.touchView.setImageBitmap(Xpoetrasajx1.mainBitmap);
        this.touchView.mTapListener = new FocusClickForwarder(PhotoViwersnapeditor7.this);
        this.touchView.mMoveListener = new MoveBitmapForwarder(PhotoViwersnapeditor7.this);
        applyTouch();
        return this.rootView;
    }

    public void setMirrorImageBitmap(Bitmap newBitmap) {
        // The old bitmap is recycled only when it exists and is a different object. Passing the
        // same bitmap again keeps it usable.
        if (!(this.mirrorBitmap == newBitmap || this.mirrorBitmap == null)) {
            if (!this.mirrorBitmap.isRecycled()) {
                this.mirrorBitmap.recycle();
            }
        }
        Bitmap bitmap = null;
        if (newBitmap != null) {
            bitmap = newBitmap;
        }
        // Together with the block below, the field always ends up equal to newBitmap. A null
        // clears it and updates no view.
        this.mirrorBitmap = bitmap;
        if (newBitmap != null) {
            this.mirrorBitmap = newBitmap;
            // These fields are set in onCreateView, so a non-null bitmap needs that method to have
            // run first.
            this.iv_Image1.setImageBitmap(this.mirrorBitmap);
            this.iv_Image2.setImageBitmap(this.mirrorBitmap);
            this.iv_Image3.setImageBitmap(this.mirrorBitmap);
            this.iv_Image4.setImageBitmap(this.mirrorBitmap);
            this.iv_Image5.setImageBitmap(this.mirrorBitmap);
            this.iv_Image6.setImageBitmap(this.mirrorBitmap);
            this.iv_Image7.setImageBitmap(this.mirrorBitmap);
        }
    }

    public interface OnfocusChangedListener {
        void onFocusChange(boolean showBorder);
    }

    class FocusClickForwarder implements Snptouchervw9.OnTapListener {
        final PhotoViwersnapeditor7 owner;

        FocusClickForwarder(PhotoViwersnapeditor7 owner) {
            this.owner = owner;
        }

        /**
         * moveCount is ignored; any tap reports focus.
         */
        public void onTap(int moveCount) {
            if (this.owner.mFocusListener != null) {
                this.owner.mFocusListener.onFocusChange(true);
            }
        }
    }

    class MoveBitmapForwarder implements Snptouchervw9.OnMoveListener {
        final PhotoViwersnapeditor7 owner;

        MoveBitmapForwarder(PhotoViwersnapeditor7 owner) {
            this.owner = owner;
        }

        public void onMove(Bitmap newBitmap) {
            // Each bitmap the touch view reports replaces the mirrored one and recycles the one
            // before it.
            this.owner.setMirrorImageBitmap(newBitmap);
        }
    }

    private class ImageViewOnTouchListener implements View.OnTouchListener {
        final PhotoViwersnapeditor7 owner;

        private ImageViewOnTouchListener(PhotoViwersnapeditor7 owner) {
            this.owner = owner;
        }

        @SuppressLint({"ClickableViewAccessibility"})
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Runs on every event, each move included, before the action is decoded.
            if (this.owner.mFocusListener != null) {
                this.owner.mFocusListener.onFocusChange(true);
            }
            // Masking removes the pointer index, so the down and up events of a second finger
            // match their plain action codes.
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    this.owner.touchMode = 1;
                    this.owner.lastPoint.set(motionEvent.getX(), motionEvent.getY());

                    break;
                case MotionEvent.ACTION_MOVE:
                    // With one finger, only the position is stored; nothing on screen changes.
                    if (this.owner.touchMode == 1) {
                        this.owner.lastPoint.set(motionEvent.getX(), motionEvent.getY());
                    }
                    // After a finger lifts, the next move falls back to one-finger tracking, and
                    // the old spacing is not reused.
                    if (this.owner.touchMode == 2) {
                        this.owner.touchMode = 1;
                        this.owner.lastPoint.set(motionEvent.getX(), motionEvent.getY());
                    }
                    if (this.owner.touchMode == 3) {
                        // Zoom receives the change since the previous move. Fingers going
                        // from 10 to 20 pixels apart give 20 / 10 = 2.
                        float scale = spacing(motionEvent) / this.owner.lastSpacing;
                        // With fewer than two pointers, the pinch ends and tracking falls back to
                        // one finger.
                        if (motionEvent.getPointerCount() > 1) {
                            this.owner.touchView.Zoom(scale);
                        } else {
                            this.owner.touchMode = 1;
                        }
                        // Each ratio is measured from the previous step. Fingers going from 10 to
                        // 20 to 30 pixels apart pass 2, then 1.5.
                        this.owner.lastSpacing = spacing(motionEvent);
                        break;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting any one finger while others stay down ends the pinch.
                    this.owner.touchMode = 2;
                    break;
                default:
                    // Every other action lands here, including a second finger going down. Actions
                    // with fewer than two pointers, such as the last finger lifting, change
                    // nothing.
                    if (motionEvent.getPointerCount() < 2) break;
                    this.owner.lastSpacing = spacing(motionEvent);
                    this.owner.rotationAngle = rotation(motionEvent);
                    this.owner.touchMode = 3;
                    midPoint(this.owner.pivot, motionEvent);
                    break;
            }
            // Returning false leaves the event to the image view's own handling as well.
            return false;
        }
    }
}
