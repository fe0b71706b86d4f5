/*
 * A fragment that keeps six image views showing whatever bitmap its touch view produces, with the
 * touch view first loaded from the shared main bitmap. onCreateView inflates the layout, binds the
 * views and installs the touch view's tap callback, which reports focus, and its move callback,
 * which calls setMirrorImageBitmap. That method recycles the previous bitmap and places the new
 * one on all six views. A touch listener on the first image view keeps gesture fields: one finger
 * stores a point, two fingers start a pinch, and later moves pass the distance ratio to the touch
 * view's Zoom. A registered focus listener hears true on each tap and each touch event of that
 * view.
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
public class PhotoViwersnapeditor5 extends Fragment {
    /**
     * Six mirror views sharing one bitmap. The touch listener is attached to iv_Image1 alone.
     */
    private ImageView iv_Image1;
    private ImageView iv_Image2;
    private ImageView iv_Image3;
    private ImageView iv_Image4;
    private ImageView iv_Image5;
    private ImageView iv_Image6;
    View rootView;
    /**
     * Held until a different bitmap arrives, when it is recycled, so callers must treat each
     * passed bitmap as handed over.
     */
    Bitmap mirrorBitmap;
    /**
     * Optional, and each call site checks for null first.
     */
    public OnfocusChangedListener mFocusListener;
    float oldRotation;
    PointF pinchMidPoint;
    /**
     * 0 before the first touch, 1 single finger, 2 after a secondary finger lifts, 3 pinching.
     * ACTION_MOVE branches on it.
     */
    int touchMode = 0;
    PointF lastPoint  = new PointF();
    /**
     * Distance used as the divisor on the next pinch move. It is reset when a pinch starts and
     * after every mode 3 move.
     */
    float oldSpacing = 5.0f;
    Snptouchervw9 touchView;
    public interface OnfocusChangedListener {
        void onFocusChange(boolean showBorder);
    }
    /**
     * Call only once onCreateView has bound iv_Image1.
     */
    private void applyTouch() {
        this.iv_Image1.setOnTouchListener(new PhotoViwersnapeditor5.ImageViewOnTouchListener());
    }

    private class ImageViewOnTouchListener implements View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent motionEvent) {
            if (PhotoViwersnapeditor5.this.mFocusListener != null) {
                PhotoViwersnapeditor5.this.mFocusListener.onFocusChange(true);
            }
            // Masking removes the pointer index from multi-finger actions, so each secondary down
            // or up reaches its case regardless of which finger.
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    PhotoViwersnapeditor5.this.touchMode = 1;
                    PhotoViwersnapeditor5.this.lastPoint.set(motionEvent.getX(), motionEvent.getY());
                    break;
                // This shared branch handles up, cancel, outside, secondary down and any unlisted
                // action. It does nothing with one pointer. With two or more it saves spacing,
                // angle and midpoint as the pinch start and enters mode 3.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                case MotionEvent.ACTION_POINTER_DOWN:
                default:
                    if (motionEvent.getPointerCount() < 2) break;
                    PhotoViwersnapeditor5.this.oldSpacing = spacing(motionEvent);
                    PhotoViwersnapeditor5.this.oldRotation = rotation(motionEvent);
                    PhotoViwersnapeditor5.this.touchMode = 3;
                    midPoint(PhotoViwersnapeditor5.this.pinchMidPoint, motionEvent);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (PhotoViwersnapeditor5.this.touchMode == 1) {
                        PhotoViwersnapeditor5.this.lastPoint.set(motionEvent.getX(), motionEvent.getY());
                    }
                    // After one finger of a pinch lifts, the next move goes back to one-finger
                    // tracking and takes a fresh lastPoint.
                    if (PhotoViwersnapeditor5.this.touchMode == 2) {
                        PhotoViwersnapeditor5.this.touchMode = 1;
                        PhotoViwersnapeditor5.this.lastPoint.set(motionEvent.getX(), motionEvent.getY());
                    }
                    if (PhotoViwersnapeditor5.this.touchMode == 3) {
                        float newDist = PhotoViwersnapeditor5.this.spacing(motionEvent);
                        // Ratio of distances: going from 50 px to 100 px apart gives
                        // scale 2. A stored spacing of 0 yields Infinity or NaN.
                        float scale = newDist / PhotoViwersnapeditor5.this.oldSpacing;
                        if (motionEvent.getPointerCount() > 1) {
                            PhotoViwersnapeditor5.this.touchView.Zoom(scale);
                        } else {
                            PhotoViwersnapeditor5.this.touchMode = 1;
                        }
                        // Each Zoom gets the change since the previous move: 80 to 100 px gives
                        // 1.25, then 100 to 110 px gives 1.1.
                        PhotoViwersnapeditor5.this.oldSpacing = newDist;
                        break;
                    }
                    break;
                // Any secondary finger lifting leaves the pinch and waits in mode 2 for the next
                // move.
                case MotionEvent.ACTION_POINTER_UP:
                    PhotoViwersnapeditor5.this.touchMode = 2;
                    break;
            }
            // Not consuming the event lets the image view's own handling still run.
            return false;
        }
    }

    /**
     * Distance, square root taken: pointers 30 px and 40 px apart give 50.
     */
    private float spacing(MotionEvent event) {
        float x1 = event.getX(0) - event.getX(1);
        float y1 = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((x1 * x1) + (y1 * y1));
    }

    /**
     * Averages pointers 0 and 1 into the caller's point: (10, 10) and (30, 50) give (20, 30).
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x1 = event.getX(0) + event.getX(1);
        float y1 = event.getY(0) + event.getY(1);
        point.set(x1 / 2.0f, y1 / 2.0f);
    }

    /**
     * Degrees of the vector from pointer 1 to pointer 0, via atan2, between -180 and 180. With
     * pointer 0 directly left of pointer 1 the angle is 180.
     */
    private float rotation(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }
    /**
     * Android re-creates fragments through this public no-argument constructor, and it only sets
     * up fields.
     */
    public PhotoViwersnapeditor5() {
        this.mirrorBitmap = null;
        this.pinchMidPoint = new PointF();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Ids here come from this layout, including a separate touch view id, and any missing id
        // leaves its field null.
        rootView = inflater.inflate(R.layout.snapviewreditorthred13, container, false);
        iv_Image1 = rootView.findViewById(R.id.seconimvwinumber1);
        iv_Image2 = rootView.findViewById(R.id.seconimvwinumber2);
        iv_Image3 = rootView.findViewById(R.id.seconimvwinumber3);
        // Ids 5, 6 and 4 are bound to fields 4, 5 and 6 in that order. Every view gets the same
        // bitmap, so the pairing does not change what is shown.
        iv_Image4 = rootView.findViewById(R.id.seconimvwinumber5);
        iv_Image5 = rootView.findViewById(R.id.seconimvwinumber6);
        iv_Image6 = rootView.findViewById(R.id.seconimvwinumber4);
        touchView = rootView.findViewById(R.id.tochimgviewscrensnap);
        // The shared main bitmap is read once, when the view is created, and later changes to that
        // static field are not seen here.
        touchView.setImageBitmap(Xpoetrasajx1.mainBitmap);
        // Both callbacks are stored on the touch view before it is attached, so they are in place
        // from the first gesture.
        touchView.mTapListener  = new PhotoViwersnapeditor5.FocusClickListener();
        touchView.mMoveListener = new PhotoViwersnapeditor5.MirrorMoveListener();
        applyTouch();
        return rootView;
    }
    class FocusClickListener implements Snptouchervw9.OnTapListener {
        @Override
        public void onTap(int moveCount) {
            if (PhotoViwersnapeditor5.this.mFocusListener != null) {
                PhotoViwersnapeditor5.this.mFocusListener.onFocusChange(true);
            }
        }
    }
    class MirrorMoveListener implements Snptouchervw9.OnMoveListener {
        public void onMove(Bitmap bm) {
            PhotoViwersnapeditor5.this.setMirrorImageBitmap(bm);
        }
    }

    /**
     * A different incoming bitmap causes the held one to be recycled if it is still live. Then bm
     * is kept and set on all six views. Passing the held object again keeps it. Passing null
     * recycles the old bitmap and clears the field, while the views keep their current image.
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
            this.iv_Image6.setImageBitmap(bm);

        }
    }
}
