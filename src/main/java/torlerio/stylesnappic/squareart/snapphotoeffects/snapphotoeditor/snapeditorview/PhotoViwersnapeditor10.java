/*
 * Mirrors the bitmap produced by a touch view into a grid of nine image views, and lets pinch
 * gestures on the first of them zoom that touch view. onCreateView binds the views and seeds the
 * touch view with Xpoetrasajx1.mainBitmap. Its move callback feeds setMirrorImageBitmap, and its
 * tap callback reports focus. The inner listener keeps gesture state in the fragment's touchMode,
 * oldDistance and related fields across events. It turns the change in finger spacing between
 * consecutive moves into a Zoom call.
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

public class PhotoViwersnapeditor10 extends Fragment {
    View rootView;
    /**
     * Shared by all nine views; replaced and recycled by setMirrorImageBitmap.
     */
    Bitmap mirrorBitmap;
    private ImageView iv_Image1;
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
     * Last single-pointer position seen on down or drag.
     */
    PointF startPoint = new PointF();

    /**
     * Previous pinch spacing used as the zoom divisor. It is always set from the live pointers
     * before touchMode reaches 3, so the initial 5 is not used as a divisor here. Coincident
     * pointers store 0, and the next ratio is then infinite or NaN.
     */
    float oldDistance = 5f;
    /**
     * Pair angle stored when a second finger lands.
     */
    float rotationAngle;
    PointF middlePoint = new PointF();
    Snptouchervw9 touchView;


    public interface OnfocusChangedListener {
        void onFocusChange(boolean showBorder);
    }

    /**
     * Receives true on every tap of the touch view and every touch on iv_Image1.
     */
    public OnfocusChangedListener mFocusListener;

    /**
     * Gestures are read only from iv_Image1; the other eight views only display.
     */
    private void applyTouch() {


        iv_Image1.setOnTouchListener(new ImageViewOnTouchListener());
    }

    /**
     * Degrees from atan2 of pointer 0 minus pointer 1, in -180 to 180. Pointer 0 at (0,10) with
     * pointer 1 at (0,0) gives 90.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Distance, not squared distance: (0,0) and (30,40) give 50. Needs two pointers.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((x * x + y * y));
    }

    /**
     * Writes the average of the two pointers into point; (0,0) and (30,40) give (15,20).
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.snapviewreditorthred18, container, false);



        this.iv_Image1 = this.rootView.findViewById(R.id.seconimvwinumber1);
        this.iv_Image2 = this.rootView.findViewById(R.id.seconimvwinumber2);
        this.iv_Image3 = this.rootView.findViewById(R.id.seconimvwinumber3);
        // Fields 4 and 6 bind ids 5 and 4. setMirrorImageBitmap sets the same bitmap on all nine,
        // so which field holds which view has no visible effect.
        this.iv_Image4 = this.rootView.findViewById(R.id.seconimvwinumber5);
        this.iv_Image5 = this.rootView.findViewById(R.id.seconimvwinumber6);
        this.iv_Image6 = this.rootView.findViewById(R.id.seconimvwinumber4);
        this.iv_Image7 = this.rootView.findViewById(R.id.seconimvwinumber7);
        this.iv_Image8 = this.rootView.findViewById(R.id.seconimvwinumber8);
        this.iv_Image9 = this.rootView.findViewById(R.id.seconimvwinumber9);

        this.touchView = this.rootView.findViewById(R.id.tochimgviewscrensnap);
        // Starts from the main bitmap held statically in Xpoetrasajx1.
        touchView.setImageBitmap(Xpoetrasajx1.mainBitmap);
        touchView.mTapListener = new Snptouchervw9.OnTapListener() {
            @Override
            public void onTap(int moveCount) {
                if (mFocusListener != null)
                    mFocusListener.onFocusChange(true);
            }
        };
        // Every move result replaces the mirrored bitmap in all nine views.
        touchView.mMoveListener = new Snptouchervw9.OnMoveListener() {
            @Override
            public void onMove(Bitmap bitmap) {
                setMirrorImageBitmap(bitmap);

            }
        };
        // Called after the lookups because it needs iv_Image1.
        applyTouch();
        return this.rootView;
    }

    /**
     * The fragment owns the bitmap it is given. A different incoming object causes the held one to
     * be recycled, so callers must not keep using an older bitmap after passing a new one. The
     * identical object is kept and simply set again.
     */
    public void setMirrorImageBitmap(Bitmap bitmap) {
        if (mirrorBitmap != bitmap) {
            if (mirrorBitmap != null && !mirrorBitmap.isRecycled())
                mirrorBitmap.recycle();


        }
        // Reset so that a null argument drops the reference after recycling; the views keep what
        // they showed.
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
        }
    }
    private class ImageViewOnTouchListener implements View.OnTouchListener {
        private ImageViewOnTouchListener() {
        }

        @Override
        @SuppressLint({"ClickableViewAccessibility"})
        public boolean onTouch(View v, MotionEvent event) {
            // Focus is reported on every touch event, before the action switch.
            if (mFocusListener != null)
                mFocusListener.onFocusChange(true);
            // ACTION_MASK removes the pointer index, so multi-finger actions compare equal for any
            // finger.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    touchMode = 1;
                    startPoint.set(event.getX(), event.getY());

                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchMode == 1) {
                        startPoint.set(event.getX(), event.getY());

                    }
                    // Mode 2 lasts until the next move, which resumes dragging from the remaining
                    // finger's position.
                    if (touchMode == 2) {
                        touchMode = 1;
                        startPoint.set(event.getX(), event.getY());

                    }
                    if (touchMode == 3) {
                        float newDistance = spacing(event);
                        // Relative to the previous event, not the gesture start. Spacing
                        // 50 then 51 gives 1.02, and a doubled finger gap yields 2.
                        float scale = newDistance / oldDistance;
                        // A pinch left with one pointer drops back to drag mode without zooming.
                        if (event.getPointerCount() > 1) {
                            touchView.Zoom(scale);
                        } else {
                            touchMode = 1;
                        }
                        oldDistance = newDistance;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    touchMode = 2;

                    break;
                // Covers ACTION_POINTER_DOWN plus up, cancel and the rest; only events with two or
                // more pointers start a pinch. Fingers at (0,0) and (30,40) store 50 as spacing,
                // about -126.9 degrees and midpoint (15,20).
                default:
                    if (event.getPointerCount() < 2) break;
                    oldDistance = spacing(event);
                    rotationAngle = rotation(event);
                    touchMode = 3;
                    midPoint(middlePoint, event);

                    break;
            }
            // Not consuming the event lets the image view's own handling still run.
            return false;
        }
    }
}
