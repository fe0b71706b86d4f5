/*
 * Mirrors a touch view's bitmap into twelve image views and zooms that touch view when the user
 * pinches on the first image view. onCreateView inflates the layout, binds the views, and loads
 * Xpoetrasajx1.mainBitmap into the touch view. It routes the touch view's move results to
 * setMirrorImageBitmap and its taps to mFocusListener. The inner touch listener is attached last
 * and moves between drag, lifted-finger and pinch modes through touchMode. It keeps oldDistance so
 * that each move's spacing ratio becomes one incremental Zoom step.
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

public class PhotoViwersnapeditor11 extends Fragment {
    View rootView;
    /**
     * The bitmap all twelve views display; a different replacement causes it to be recycled.
     */
    Bitmap mirrorBitmap;
    private ImageView iv_Image1;
    private ImageView iv_Image10;
    private ImageView iv_Image11;
    private ImageView iv_Image12;
    private ImageView iv_Image2;
    private ImageView iv_Image3;
    private ImageView iv_Image4;
    private ImageView iv_Image5;
    private ImageView iv_Image6;
    private ImageView iv_Image7;
    private ImageView iv_Image8;
    private ImageView iv_Image9;
    // 1 = single-finger drag, 2 = secondary pointer released, 3 = pinch zoom
    int touchMode = 0;
    /**
     * Set to the current position on down and during drag moves.
     */
    PointF startPoint = new PointF();

    /**
     * Spacing from the previous pinch event. The default branch sets it from real pointers before
     * touchMode becomes 3, so 5 is never the divisor in this flow. If the two pointers coincide it
     * becomes 0, and the following ratio is infinite or NaN.
     */
    float oldDistance = 5f;
    /**
     * Angle of the two pointers when the pinch begins.
     */
    float rotationAngle;
    /**
     * Centre of the two pointers when the pinch begins.
     */
    PointF middlePoint = new PointF();
    Snptouchervw9 touchView;


    public interface OnfocusChangedListener {
        void onFocusChange(boolean showBorder);
    }

    /**
     * Called with true on taps of the touch view and on any touch of iv_Image1.
     */
    public OnfocusChangedListener mFocusListener;

    /**
     * Only iv_Image1 gets the gesture listener; the remaining eleven views only show the bitmap.
     */
    private void applyTouch() {


        iv_Image1.setOnTouchListener(new ImageViewOnTouchListener());
    }

    /**
     * Returns degrees in -180 to 180 from atan2 of pointer 0 minus pointer 1. Pointer 0 at (10,0)
     * and pointer 1 at (0,0) give 0; pointer 0 at (0,10) gives 90.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Returns the distance: (0,0) and (30,40) give 50. Needs two
     * pointers.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((x * x + y * y));
    }

    /**
     * Stores the halfway point in the passed PointF; (0,0) and (30,40) give (15,20).
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here; the fragment framework adds the returned view to the container.
        this.rootView = inflater.inflate(R.layout.snapviewreditorthred19, container, false);



        this.iv_Image1 = this.rootView.findViewById(R.id.seconimvwinumber1);
        this.iv_Image2 = this.rootView.findViewById(R.id.seconimvwinumber2);
        this.iv_Image3 = this.rootView.findViewById(R.id.seconimvwinumber3);
        // Fields 4 and 6 bind ids 5 and 4. All twelve views get the same bitmap, so the crossed
        // pairing changes nothing on screen.
        this.iv_Image4 = this.rootView.findViewById(R.id.seconimvwinumber5);
        this.iv_Image5 = this.rootView.findViewById(R.id.seconimvwinumber6);
        this.iv_Image6 = this.rootView.findViewById(R.id.seconimvwinumber4);
        this.iv_Image7 = this.rootView.findViewById(R.id.seconimvwinumber7);
        this.iv_Image8 = this.rootView.findViewById(R.id.seconimvwinumber8);
        this.iv_Image9 = this.rootView.findViewById(R.id.seconimvwinumber9);
        this.iv_Image10 = this.rootView.findViewById(R.id.seconimvwinumber10);
        this.iv_Image11 = this.rootView.findViewById(R.id.seconimvwinumber11);
        this.iv_Image12 = this.rootView.findViewById(R.id.seconimvwinumber12);

        this.touchView = this.rootView.findViewById(R.id.tochimgviewscrensnap);
        // Seeds the touch view with the main bitmap held statically in Xpoetrasajx1.
        touchView.setImageBitmap(Xpoetrasajx1.mainBitmap);
        // Taps only report focus; moveCount is not used.
        touchView.mTapListener = new Snptouchervw9.OnTapListener() {
            @Override
            public void onTap(int moveCount) {
                if (mFocusListener != null)
                    mFocusListener.onFocusChange(true);
            }
        };
        touchView.mMoveListener = new Snptouchervw9.OnMoveListener() {
            @Override
            public void onMove(Bitmap bitmap) {
                setMirrorImageBitmap(bitmap);

            }
        };
        // Needs iv_Image1 already found, so it runs after the lookups.
        applyTouch();
        return this.rootView;
    }

    /**
     * Holds the bitmap it receives as its own. When a different object arrives, the previous one
     * is recycled, so a caller must stop drawing an older bitmap once it passes a newer one.
     * Repeating the same object skips recycling and sets it on all twelve views again.
     */
    public void setMirrorImageBitmap(Bitmap bitmap) {
        if (mirrorBitmap != bitmap) {
            if (mirrorBitmap != null && !mirrorBitmap.isRecycled())
                mirrorBitmap.recycle();


        }
        // Nulled before the check so that a null argument leaves no reference to the recycled
        // bitmap; the views are not touched in that case.
        mirrorBitmap = null;
        if (bitmap != null) {

            mirrorBitmap = bitmap;
            iv_Image1.setImageBitmap(bitmap);
            iv_Image2.setImageBitmap(bitmap);
            iv_Image3.setImageBitmap(bitmap);
            iv_Image4.setImageBitmap(bitmap);
            iv_Image5.setImageBitmap(bitmap);
            iv_Image6.setImageBitmap(bitmap);
            iv_Image7.setImageBitmap(bitmap);
            iv_Image8.setImageBitmap(bitmap);
            iv_Image9.setImageBitmap(bitmap);
            iv_Image10.setImageBitmap(bitmap);
            iv_Image11.setImageBitmap(bitmap);
            iv_Image12.setImageBitmap(bitmap);

        }
    }
    private class ImageViewOnTouchListener implements View.OnTouchListener {
        private ImageViewOnTouchListener() {
        }

        @Override
        @SuppressLint({"ClickableViewAccessibility"})
        public boolean onTouch(View v, MotionEvent event) {
            // Focus goes out on each event, whatever the action.
            if (mFocusListener != null)
                mFocusListener.onFocusChange(true);
            // Masking out the pointer index lets multi-pointer actions match for any finger.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    touchMode = 1;
                    startPoint.set(event.getX(), event.getY());

                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchMode == 1) {
                        startPoint.set(event.getX(), event.getY());

                    }
                    // After a lifted finger, the first move re-enters drag mode from the remaining
                    // finger's position.
                    if (touchMode == 2) {
                        touchMode = 1;
                        startPoint.set(event.getX(), event.getY());

                    }
                    if (touchMode == 3) {
                        float newDistance = spacing(event);
                        // Ratio of spacings between consecutive events, so zoom is
                        // incremental. 50 then 51 gives 1.02, and doubling the finger gap
                        // gives 2.
                        float scale = newDistance / oldDistance;
                        // If only one pointer remains, the pinch is abandoned without zooming.
                        if (event.getPointerCount() > 1) {
                            touchView.Zoom(scale);
                        } else {
                            touchMode = 1;
                        }
                        oldDistance = newDistance;
                    }
                    break;
                // Leaving mode 3 stops further zoom steps until a new second finger lands.
                case MotionEvent.ACTION_POINTER_UP:
                    touchMode = 2;

                    break;
                // Reached by ACTION_POINTER_DOWN and by up, cancel and other actions; the pointer
                // count gate lets only a two-finger event start a pinch. Fingers at (0,0) and
                // (30,40) record spacing 50, about -126.9 degrees and midpoint (15,20).
                default:
                    if (event.getPointerCount() < 2) break;
                    oldDistance = spacing(event);
                    rotationAngle = rotation(event);
                    touchMode = 3;
                    midPoint(middlePoint, event);

                    break;
            }
            // Returning false does not consume the event, so the view's own touch handling still
            // runs.
            return false;
        }
    }
}
