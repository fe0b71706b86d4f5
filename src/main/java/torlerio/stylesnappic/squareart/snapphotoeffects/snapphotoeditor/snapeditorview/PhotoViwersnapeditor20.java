/*
 * Shows a shared main bitmap in a touch view and copies every bitmap that view reports on a move
 * into three image views. A tap on the touch view, and any touch on the first image view, tell the
 * host's focus listener true. Two-finger pinches on the first image view become scale ratios
 * passed to the touch view's Zoom, so the preview can also be zoomed from a copy. Gesture state
 * lives in fragment fields that persist between listener calls. The image views are only looked up
 * in onCreateView, so setMirrorImageBitmap with a non-null bitmap needs that to have run first.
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

public class PhotoViwersnapeditor20 extends Fragment {

    private ImageView iv_Image2;


    private ImageView iv_Image3;


    private ImageView iv_Image1;

    Bitmap mirrorBitmap;

    /**
     * Set by the host. While it is null, focus events are dropped.
     */
    public PhotoViwersnapeditor20.OnfocusChangedListener mFocusListener;


    public interface OnfocusChangedListener {
        void onFocusChange(boolean showBorder);
    }

    Snptouchervw9 touchView;


    /**
     * Gesture state kept across onTouch calls: 0 before any touch, 1 for one finger, 2 just after
     * a secondary finger lifts, 3 while two fingers pinch.
     */
    int touchMode = 0;
    PointF startPoint = new PointF();

    /**
     * Spacing from the previous pinch event. Mode 3 is only entered after the default branch
     * records a spacing, so this starting value is replaced before any division uses it.
     */
    float oldDistance = 5f;
    PointF lastMidPoint = new PointF();
    float rotationAngle;



    View rootView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.snapviewreditorthred4, container, false);

        this.iv_Image1 = this.rootView.findViewById(R.id.seconimvwinumber1);
        this.iv_Image2 = this.rootView.findViewById(R.id.seconimvwinumber2);
        this.iv_Image3 = this.rootView.findViewById(R.id.seconimvwinumber3);


        touchView = this.rootView.findViewById(R.id.tochimgviewscrensnap);
        // The bitmap and both listeners are set before the view is returned, so taps and moves
        // reach this fragment from the first event.
        touchView.setImageBitmap(Xpoetrasajx1.mainBitmap);
        touchView.mTapListener = new FocusClickListener();
        touchView.mMoveListener = new MirrorMoveListener();

        applyTouch();

        return rootView;
    }

    private void applyTouch() {
        this.iv_Image1.setOnTouchListener(new ImageViewOnTouchListener());
    }

    class FocusClickListener implements Snptouchervw9.OnTapListener {

        @Override
        public void onTap(int moveCount) {
            if (mFocusListener != null) {
                mFocusListener.onFocusChange(true);
            }

        }
    }

    class MirrorMoveListener implements Snptouchervw9.OnMoveListener {

        @Override
        public void onMove(Bitmap bm) {
            setMirrorImageBitmap(bm);
        }

    }


    /**
     * Takes ownership of the bitmap passed in. A previous, different bitmap that is not yet
     * recycled is recycled here, so callers must not reuse it afterwards. Passing the same bitmap
     * again keeps it alive. With null, the field ends up null and no image view is changed.
     */
    public void setMirrorImageBitmap(Bitmap bitmap) {
        if (this.mirrorBitmap != bitmap && this.mirrorBitmap != null && !this.mirrorBitmap.isRecycled()) {
            this.mirrorBitmap.recycle();
        }
        this.mirrorBitmap = null;
        if (bitmap != null) {
            this.mirrorBitmap = bitmap;
            this.iv_Image1.setImageBitmap(bitmap);
            this.iv_Image2.setImageBitmap(bitmap);
            this.iv_Image3.setImageBitmap(bitmap);
        }
    }


    private class ImageViewOnTouchListener implements View.OnTouchListener {

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (mFocusListener != null) {
                mFocusListener.onFocusChange(true);
            }
            // Masking strips the pointer-index bits, so a secondary finger going down or up
            // matches the same constant whichever finger it is.
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    touchMode = 1;
                    startPoint.set(motionEvent.getX(), motionEvent.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchMode == 1) {
                        startPoint.set(motionEvent.getX(), motionEvent.getY());
                    }
                    // The first move after a finger lifts drops back to one-finger mode and
                    // re-anchors startPoint at the remaining finger.
                    if (touchMode == 2) {
                        touchMode = 1;
                        startPoint.set(motionEvent.getX(), motionEvent.getY());
                    }
                    if (touchMode == 3) {
                        float newDist = spacing(motionEvent);
                        // spacing is not squared, so fingers going from 100 to 200 px apart give
                        // 100 to 200, a scale of 2.
                        float scale = newDist / oldDistance;

                        if(motionEvent.getPointerCount() > 1) {
                            touchView.Zoom(scale);

                        } else {
                            touchMode = 1;
                        }
                        // Storing the new spacing makes each scale relative to the previous move
                        // rather than the pinch start. For example, 150 to 180 to 225 px gives 1.2
                        // then 1.25, and their product, 1.5, matches the total change.
                        oldDistance = newDist;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:

                    touchMode = 2;
                    break;
                // Reached by ACTION_POINTER_DOWN among other actions. Only with two or more
                // pointers does it record the baseline spacing, angle and midpoint and switch to
                // pinch mode.
                default:
                    if (motionEvent.getPointerCount() < 2) break;
                    oldDistance = spacing(motionEvent);
                    rotationAngle = rotation(motionEvent);
                    touchMode = 3;
                    midPoint(lastMidPoint, motionEvent);
                    break;

            }
            return false;
        }
    }


    /**
     * Angle in degrees, from -180 to 180, of the line from pointer 1 to pointer 0. Pointer 0 at
     * (100,0) and pointer 1 at (0,0) gives 0. Swapping the two gives 180.
     */
    private float rotation(MotionEvent motionEvent) {
        return (float) Math.toDegrees(Math.atan2(motionEvent.getY(0) - motionEvent.getY(1), motionEvent.getX(0) - motionEvent.getX(1)));
    }

    private float spacing(MotionEvent motionEvent) {
        float x = motionEvent.getX(0) - motionEvent.getX(1);
        float y = motionEvent.getY(0) - motionEvent.getY(1);
        return (float) Math.sqrt((x * x) + (y * y));
    }

    /**
     * Writes into the given PointF instead of allocating one. Pointers at (100,200) and (300,400)
     * give (200,300).
     */
    private void midPoint(PointF pointF, MotionEvent motionEvent) {
        pointF.set((motionEvent.getX(0) + motionEvent.getX(1)) / 2.0f, (motionEvent.getY(0) + motionEvent.getY(1)) / 2.0f);
    }
}
