/*
 * A fragment that mirrors one edited image across six image views while a touch view shows the
 * shared main bitmap. onCreateView inflates the layout, looks up the views and wires the touch
 * view's tap callback to focus reporting and its move callback to setMirrorImageBitmap. That
 * method swaps the held bitmap, recycling the old one, and sets the new one on all six views.
 * Touches on the first image view update shared gesture fields: one finger records a point, and
 * two fingers set a pinch baseline whose distance ratio drives the touch view's Zoom. Each touch
 * on that first view and each tap also tells any focus listener true.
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
public class PhotoViwersnapeditor49 extends Fragment {
    /**
     * All six views show the same bitmap, and only this first one listens for touches.
     */
    private ImageView iv_Image1;
    private ImageView iv_Image2;
    private ImageView iv_Image3;
    private ImageView iv_Image4;
    private ImageView iv_Image5;
    private ImageView iv_Image6;
    View rootView;
    /**
     * Owned by this fragment once passed in: a different incoming bitmap causes this one to be
     * recycled.
     */
    Bitmap mirrorBitmap;
    /**
     * May stay null, and every caller checks it before calling.
     */
    public OnfocusChangedListener mFocusListener;
    float oldRotation;
    PointF pinchMidPoint;
    /**
     * 0 initially, 1 one-finger drag, 2 just after a secondary finger lifted, 3 pinch in progress.
     * Only ACTION_MOVE acts on the value.
     */
    int touchMode = 0;
    PointF lastPoint  = new PointF();
    /**
     * Baseline finger distance for the next pinch step. It is replaced on each two-finger baseline
     * and after each mode 3 move.
     */
    float oldSpacing = 5.0f;
    Snptouchervw9 touchView;
    public interface OnfocusChangedListener {
        void onFocusChange(boolean showBorder);
    }
    /**
     * Depends on onCreateView having filled iv_Image1 first.
     */
    private void applyTouch() {
        this.iv_Image1.setOnTouchListener(new PhotoViwersnapeditor49.ImageViewOnTouchListener());
    }

    private class ImageViewOnTouchListener implements View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent motionEvent) {
            if (PhotoViwersnapeditor49.this.mFocusListener != null) {
                PhotoViwersnapeditor49.this.mFocusListener.onFocusChange(true);
            }
            // ACTION_MASK drops the pointer index bits, so secondary-finger down and up events
            // match their cases whichever finger caused them.
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    PhotoViwersnapeditor49.this.touchMode = 1;
                    PhotoViwersnapeditor49.this.lastPoint.set(motionEvent.getX(), motionEvent.getY());
                    break;
                // Up, cancel, outside, secondary down and every unlisted action land here. With at
                // least two pointers they record spacing, angle and midpoint as the pinch start
                // and switch to mode 3. With one pointer they change nothing.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                case MotionEvent.ACTION_POINTER_DOWN:
                default:
                    if (motionEvent.getPointerCount() < 2) break;
                    PhotoViwersnapeditor49.this.oldSpacing = spacing(motionEvent);
                    PhotoViwersnapeditor49.this.oldRotation = rotation(motionEvent);
                    PhotoViwersnapeditor49.this.touchMode = 3;
                    midPoint(PhotoViwersnapeditor49.this.pinchMidPoint, motionEvent);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (PhotoViwersnapeditor49.this.touchMode == 1) {
                        PhotoViwersnapeditor49.this.lastPoint.set(motionEvent.getX(), motionEvent.getY());
                    }
                    // The first move after a secondary finger lifts resumes one-finger tracking
                    // from the current position.
                    if (PhotoViwersnapeditor49.this.touchMode == 2) {
                        PhotoViwersnapeditor49.this.touchMode = 1;
                        PhotoViwersnapeditor49.this.lastPoint.set(motionEvent.getX(), motionEvent.getY());
                    }
                    if (PhotoViwersnapeditor49.this.touchMode == 3) {
                        float newDist = PhotoViwersnapeditor49.this.spacing(motionEvent);
                        // spacing returns the distance, so the ratio is the distance ratio: a gap
                        // going from 50 px to 100 px gives 50 to 100, scale 2.
                        float scale = newDist / PhotoViwersnapeditor49.this.oldSpacing;
                        if (motionEvent.getPointerCount() > 1) {
                            PhotoViwersnapeditor49.this.touchView.Zoom(scale);
                        } else {
                            PhotoViwersnapeditor49.this.touchMode = 1;
                        }
                        // Replacing the baseline each step makes the scales relative: 50 to 60 px
                        // gives 1.2, and 60 to 66 px then gives 1.1.
                        PhotoViwersnapeditor49.this.oldSpacing = newDist;
                        break;
                    }
                    break;
                // Ending one finger of a pinch parks the state in mode 2 until the next move.
                case MotionEvent.ACTION_POINTER_UP:
                    PhotoViwersnapeditor49.this.touchMode = 2;
                    break;
            }
            // The event is not consumed here, so the image view's own handling still sees it.
            return false;
        }
    }

    /**
     * Euclidean distance between pointers 0 and 1, for example 6 px and 8 px apart gives 10.
     * Requires two pointers.
     */
    private float spacing(MotionEvent event) {
        float x1 = event.getX(0) - event.getX(1);
        float y1 = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((x1 * x1) + (y1 * y1));
    }

    /**
     * Average of the first two pointer positions, written into the caller's point: (20, 40) and
     * (60, 0) give (40, 20).
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x1 = event.getX(0) + event.getX(1);
        float y1 = event.getY(0) + event.getY(1);
        point.set(x1 / 2.0f, y1 / 2.0f);
    }

    /**
     * atan2 of the second-to-first pointer vector, in degrees between -180 and 180. With the first
     * pointer straight below the second on screen, where y grows downward, the angle is 90.
     */
    private float rotation(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }
    /**
     * The public no-argument constructor lets Android re-create the fragment, and it only
     * initialises fields.
     */
    public PhotoViwersnapeditor49() {
        this.mirrorBitmap = null;
        this.pinchMidPoint = new PointF();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Needs a layout holding six image ids plus the touch view id, because the lookups below
        // return null for any that are missing.
        rootView = inflater.inflate(R.layout.snapviewreditorview_4, container, false);
        iv_Image1 = rootView.findViewById(R.id.shanmasknumbre1);
        iv_Image2 = rootView.findViewById(R.id.shanmasknumbre2);
        iv_Image3 = rootView.findViewById(R.id.shanmasknumbre3);
        iv_Image4 = rootView.findViewById(R.id.shanmasknumbre4);
        iv_Image5 = rootView.findViewById(R.id.shanmasknumbre5);
        iv_Image6 = rootView.findViewById(R.id.shanmasknumbre6);
        touchView = rootView.findViewById(R.id.toucherviews);
        // Reads the static main bitmap once, at view creation, so later changes to that field are
        // not picked up.
        touchView.setImageBitmap(Xpoetrasajx1.mainBitmap);
        // The listeners are stored as fields on the touch view before it is attached, so they are
        // in place from the first gesture.
        touchView.mTapListener  = new PhotoViwersnapeditor49.FocusClickListener();
        touchView.mMoveListener = new PhotoViwersnapeditor49.MirrorMoveListener();
        applyTouch();
        return rootView;
    }
    class FocusClickListener implements Snptouchervw9.OnTapListener {
        @Override
        public void onTap(int moveCount) {
            if (PhotoViwersnapeditor49.this.mFocusListener != null) {
                PhotoViwersnapeditor49.this.mFocusListener.onFocusChange(true);
            }
        }
    }
    class MirrorMoveListener implements Snptouchervw9.OnMoveListener {
        public void onMove(Bitmap bm) {
            PhotoViwersnapeditor49.this.setMirrorImageBitmap(bm);
        }
    }

    /**
     * If bm differs from the held bitmap and the held one is live, the held one is recycled. bm is
     * then kept and set on all six views. The same object passed twice is not recycled. A null bm
     * recycles the old bitmap and clears the field, but leaves the views unchanged.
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
