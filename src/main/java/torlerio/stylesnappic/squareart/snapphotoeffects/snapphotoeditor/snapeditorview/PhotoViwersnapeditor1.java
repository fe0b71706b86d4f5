/*
 * Shows the main image in a touch view and mirrors whatever bitmap that view reports into three
 * image views. onCreateView inflates the layout, loads Xpoetrasajx1.mainBitmap into the touch
 * view, and wires its tap and move callbacks. It then attaches a gesture listener to the first
 * image view only. That listener tracks one- and two-finger gestures in the shared touchMode
 * field. While two fingers pinch, it passes an incremental scale factor to the touch view's Zoom.
 * Taps and touches both notify mFocusListener with true whenever one is set.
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
public class PhotoViwersnapeditor1 extends Fragment {

    View rootView;
    // Bitmap now shown in the three image views; it is recycled when a different one replaces it.
    Bitmap mirrorBitmap;
    private ImageView iv_Image1;
    private ImageView iv_Image2;
    private ImageView iv_Image3;

    // 1 = single-finger drag, 2 = secondary pointer released, 3 = pinch zoom
    int touchMode = 0;
    // Holds the latest single-pointer position, set on down and on drag moves.
    PointF startPoint = new PointF();

    // Divisor for the zoom ratio. The default branch overwrites it with the real spacing just
    // before touchMode becomes 3, so the starting 5 is never divided by in this flow. If both
    // pointers share one spot, the stored 0 makes the next ratio infinite or NaN.
    float oldDistance = 5f;
    // Angle of the pointer pair, captured when a second finger comes down.
    float rotationAngle;
    PointF middlePoint = new PointF();
    Snptouchervw9 touchView;

    // Callback for the host; every call from this fragment passes true.
    public interface OnfocusChangedListener {
        void onFocusChange(boolean showBorder);
    }

    public OnfocusChangedListener mFocusListener;


    // Only iv_Image1 receives gestures; the other two views just display the mirrored bitmap.
    private void applyTouch() {
        iv_Image1.setOnTouchListener(new ImageViewOnTouchListener());
    }

    // Angle in degrees of the line from pointer 1 to pointer 0, from atan2, so it spans -180 to
    // 180. Pointer 0 at (10,0) with pointer 1 at (0,0) gives 0; pointer 0 at (0,10) gives 90.
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    // Returns the distance: pointers at (0,0) and (30,40) give 50. Needs two
    // pointers.
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    // Fills the given PointF instead of allocating one; (0,0) and (30,40) give (15,20).
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        this.rootView = layoutInflater.inflate(R.layout.snapviewreditorthred1, viewGroup, false);
        this.iv_Image1 = this.rootView.findViewById(R.id.seconimvwinumber1);
        this.iv_Image2 = this.rootView.findViewById(R.id.seconimvwinumber2);
        this.iv_Image3 = this.rootView.findViewById(R.id.seconimvwinumber3);
        this.touchView = this.rootView.findViewById(R.id.tochimgviewscrensnap);
        this.touchView.setImageBitmap(Xpoetrasajx1.mainBitmap);
        // A tap only signals focus; its moveCount argument is ignored.
        this.touchView.mTapListener = new Snptouchervw9.OnTapListener() {
            public void onTap(int moveCount) {
                if (PhotoViwersnapeditor1.this.mFocusListener != null) {
                    PhotoViwersnapeditor1.this.mFocusListener.onFocusChange(true);
                }
            }
        };
        // Each move on the touch view hands over a bitmap that becomes the mirrored image.
        this.touchView.mMoveListener = new Snptouchervw9.OnMoveListener() {
            public void onMove(Bitmap bitmap) {
                PhotoViwersnapeditor1.this.setMirrorImageBitmap(bitmap);
            }
        };
        // Must follow the lookups, since applyTouch dereferences iv_Image1.
        applyTouch();
        return this.rootView;
    }

    // Takes ownership of the argument. The previously held bitmap is recycled when a different
    // object arrives, so a caller must stop using a bitmap once it passes a newer one. Passing the
    // same object again skips the recycle and just reassigns it.
    public void setMirrorImageBitmap(Bitmap bitmap) {
        if (this.mirrorBitmap != bitmap && this.mirrorBitmap != null && !this.mirrorBitmap.isRecycled()) {
            this.mirrorBitmap.recycle();
        }
        // Cleared first so that a null argument leaves no reference to the recycled bitmap; the
        // views are then left as they were.
        this.mirrorBitmap = null;
        if (bitmap != null) {
            this.mirrorBitmap = bitmap;
            this.iv_Image1.setImageBitmap(bitmap);
            this.iv_Image2.setImageBitmap(bitmap);
            this.iv_Image3.setImageBitmap(bitmap);
        }
    }

    private class ImageViewOnTouchListener implements View.OnTouchListener {
        private ImageViewOnTouchListener() {
        }

        @Override
        @SuppressLint({"ClickableViewAccessibility"})
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Any touch reports focus, before the action is even examined.
            if (PhotoViwersnapeditor1.this.mFocusListener != null) {
                PhotoViwersnapeditor1.this.mFocusListener.onFocusChange(true);
            }
            // Masking strips the pointer-index bits, so pointer up and down match whichever finger
            // changed.
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    PhotoViwersnapeditor1.this.touchMode = 1;
                    PhotoViwersnapeditor1.this.startPoint.set(motionEvent.getX(), motionEvent.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (PhotoViwersnapeditor1.this.touchMode == 1) {
                        PhotoViwersnapeditor1.this.startPoint.set(motionEvent.getX(), motionEvent.getY());
                    }
                    // After a finger lifts during a pinch, the next move returns to drag mode and
                    // re-anchors startPoint at the remaining finger.
                    if (PhotoViwersnapeditor1.this.touchMode == 2) {
                        PhotoViwersnapeditor1.this.touchMode = 1;
                        PhotoViwersnapeditor1.this.startPoint.set(motionEvent.getX(), motionEvent.getY());
                    }
                    if (PhotoViwersnapeditor1.this.touchMode == 3) {
                        float spacing = PhotoViwersnapeditor1.this.spacing(motionEvent);
                        // Ratio of consecutive spacings, so each move zooms relative to
                        // the previous event. For example, 50 then 51 gives 1.02; doubling
                        // the finger gap gives a factor of 2.
                        float scale = spacing / PhotoViwersnapeditor1.this.oldDistance;
                        // With one pointer left, the pinch ends without zooming.
                        if (motionEvent.getPointerCount() > 1) {
                            PhotoViwersnapeditor1.this.touchView.Zoom(scale);
                        } else {
                            PhotoViwersnapeditor1.this.touchMode = 1;
                        }
                        PhotoViwersnapeditor1.this.oldDistance = spacing;
                        break;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    PhotoViwersnapeditor1.this.touchMode = 2;
                    break;
                // Catches ACTION_POINTER_DOWN along with up, cancel and others; the count check
                // lets only a second finger start a pinch. Fingers at (0,0) and (30,40) store
                // spacing 50, angle about -126.9 and midpoint (15,20).
                default:
                    if (motionEvent.getPointerCount() < 2) break;
                    PhotoViwersnapeditor1.this.oldDistance = PhotoViwersnapeditor1.this.spacing(motionEvent);
                    PhotoViwersnapeditor1.this.rotationAngle = PhotoViwersnapeditor1.this.rotation(motionEvent);
                    PhotoViwersnapeditor1.this.touchMode = 3;
                    PhotoViwersnapeditor1.this.midPoint(PhotoViwersnapeditor1.this.middlePoint, motionEvent);
                    break;
            }
            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs.
            return false;
        }
    }
}
