/*
 * Shows the shared main bitmap in a touch view and copies every bitmap that view reports into four
 * image views. Taps on the touch view, and any touch on the first image view, tell the optional
 * focus listener true. Touches on the first image view drive touchMode. One finger records its
 * point. A second finger records the spacing, angle and midpoint. Later two-finger moves pass the
 * ratio of the new spacing to the previous one to the touch view's Zoom. onCreateView fills every
 * view field, so it must run before setMirrorImageBitmap is given a non-null bitmap.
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

public class PhotoViwersnapeditor24 extends Fragment {
    /**
     * Position of the single finger, refreshed on down and on each drag move.
     */
    PointF lastPoint = new PointF();

    PointF startMidPoint = new PointF();
    Snptouchervw9 touchView;
    /**
     * The bitmap now shown in all four image views; setMirrorImageBitmap recycles it when a
     * different one replaces it.
     */
    Bitmap mirrorBitmap;
    public OnfocusChangedListener mFocusListener;
    // 1 = single-finger drag, 2 = a pointer was lifted, 3 = pinch zoom
    int touchMode = 0;
    /**
     * Finger spacing at the last pinch step and the divisor for the next scale; the initial 5.0 is
     * overwritten whenever a second pointer lands.
     */
    float oldDistance = 5.0f;
    /**
     * Angle in degrees between the first two pointers when a pinch starts.
     */
    float rotationAngle;
    View rootView;
    private ImageView iv_Image1;
    private ImageView iv_Image2;
    private ImageView iv_Image3;
    private ImageView iv_Image4;

    public interface OnfocusChangedListener {
        void onFocusChange(boolean showBorder);
    }

    public PhotoViwersnapeditor24() {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.snapviewreditorthred8, container, false);
        this.iv_Image1 = this.rootView.findViewById(R.id.seconimvwinumber1);
        this.iv_Image2 = this.rootView.findViewById(R.id.seconimvwinumber2);
        this.iv_Image3 = this.rootView.findViewById(R.id.seconimvwinumber3);
        this.iv_Image4 = this.rootView.findViewById(R.id.seconimvwinumber5);
        this.touchView = this.rootView.findViewById(R.id.tochimgviewscrensnap);
        this.touchView.setImageBitmap(Xpoetrasajx1.mainBitmap);
        // The touch view reports taps and new bitmaps through these two fields, and the inner
        // classes relay them to this fragment.
        this.touchView.mTapListener = new FocusClickListener(this);
        this.touchView.mMoveListener = new MirrorMoveListener(this);
        applyTouch();
        return this.rootView;
    }

    private void applyTouch() {
        // Only the first image view gets the touch handler.
        this.iv_Image1.setOnTouchListener(new ImageViewOnTouchListener());
    }

    /**
     * Returns the distance, not the squared distance. Needs two pointers, since getX(1) on a
     * one-pointer event throws.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((x * x) + (y * y));
    }

    /**
     * Writes into the given point rather than allocating; pointers at (100,200) and (300,400) give
     * (200,300).
     */
    private void midPoint(PointF point, MotionEvent event) {
        point.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
    }

    /**
     * Angle of the line from pointer 1 to pointer 0, in degrees within (-180, 180]; x and y gaps
     * of 10 and 10 give 45.
     */
    private float rotation(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }

    public void setMirrorImageBitmap(Bitmap bmp) {
        // Recycles the old bitmap only when it exists, is not already recycled and differs from
        // the new one, so setting the same bitmap twice leaves it usable.
        if (!(this.mirrorBitmap == bmp || this.mirrorBitmap == null || this.mirrorBitmap.isRecycled())) {
            this.mirrorBitmap.recycle();
        }
        this.mirrorBitmap = null;
        // With null the field ends up null and the image views are left as they are.
        if (bmp != null) {
            this.mirrorBitmap = bmp;
            this.iv_Image1.setImageBitmap(bmp);
            this.iv_Image2.setImageBitmap(bmp);
            this.iv_Image3.setImageBitmap(bmp);
            this.iv_Image4.setImageBitmap(bmp);
        }
    }

    class MirrorMoveListener implements Snptouchervw9.OnMoveListener {
        final PhotoViwersnapeditor24 owner;

        MirrorMoveListener(PhotoViwersnapeditor24 owner) {
            this.owner = owner;
        }

        @Override
        public void onMove(Bitmap bitmap) {
            this.owner.setMirrorImageBitmap(bitmap);
        }
    }

    class FocusClickListener implements Snptouchervw9.OnTapListener {
        final PhotoViwersnapeditor24 owner;

        FocusClickListener(PhotoViwersnapeditor24 owner) {
            this.owner = owner;
        }

        @Override
        public void onTap(int moveCount) {
            if (this.owner.mFocusListener != null) {
                this.owner.mFocusListener.onFocusChange(true);
            }
        }
    }

    private class ImageViewOnTouchListener implements View.OnTouchListener {
        private ImageViewOnTouchListener() {
        }

        @Override
        @SuppressLint({"ClickableViewAccessibility"})
        public boolean onTouch(View v, MotionEvent event) {
            if (PhotoViwersnapeditor24.this.mFocusListener != null) {
                PhotoViwersnapeditor24.this.mFocusListener.onFocusChange(true);
            }
            // Masking strips the pointer-index bits, so POINTER_DOWN and POINTER_UP match
            // whichever finger caused them.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    PhotoViwersnapeditor24.this.touchMode = 1;
                    PhotoViwersnapeditor24.this.lastPoint.set(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Modes 1 and 2 both track the finger in lastPoint; mode 2 turns back into 1
                    // on the first move after a finger lifts.
                    if (PhotoViwersnapeditor24.this.touchMode == 1) {
                        PhotoViwersnapeditor24.this.lastPoint.set(event.getX(), event.getY());
                    }
                    if (PhotoViwersnapeditor24.this.touchMode == 2) {
                        PhotoViwersnapeditor24.this.touchMode = 1;
                        PhotoViwersnapeditor24.this.lastPoint.set(event.getX(), event.getY());
                    }
                    if (PhotoViwersnapeditor24.this.touchMode == 3) {
                        float newDist = PhotoViwersnapeditor24.this.spacing(event);
                        // Both are plain distances, so fingers going from 100 to 200 px apart give
                        // 200 / 100 = 2.0.
                        float scale = newDist / PhotoViwersnapeditor24.this.oldDistance;
                        // Zoom is applied only while more than one pointer is down; otherwise the
                        // mode falls back to drag.
                        if (event.getPointerCount() > 1) {
                            PhotoViwersnapeditor24.this.touchView.Zoom(scale);
                        } else {
                            PhotoViwersnapeditor24.this.touchMode = 1;
                        }
                        // Each scale is measured against the previous move, not against the start
                        // of the pinch: spacings 100, 120 and 150 give 1.2 and then 1.25.
                        PhotoViwersnapeditor24.this.oldDistance = newDist;
                        break;
                    }
                    break;
                // A second or later finger starts pinch mode and takes the baseline spacing, angle
                // and midpoint from pointers 0 and 1.
                case MotionEvent.ACTION_POINTER_DOWN:
                    PhotoViwersnapeditor24.this.oldDistance = PhotoViwersnapeditor24.this.spacing(event);
                    PhotoViwersnapeditor24.this.rotationAngle = PhotoViwersnapeditor24.this.rotation(event);
                    PhotoViwersnapeditor24.this.touchMode = 3;
                    PhotoViwersnapeditor24.this.midPoint(PhotoViwersnapeditor24.this.startMidPoint, event);
                    break;
                // Lifting any one finger leaves pinch mode; the next move resumes drag tracking.
                case MotionEvent.ACTION_POINTER_UP:
                    PhotoViwersnapeditor24.this.touchMode = 2;
                    break;
                default:
                    // Any other action restarts the pinch baseline only when at least two pointers
                    // are present, since spacing needs two.
                    if (event.getPointerCount() < 2) break;
                    PhotoViwersnapeditor24.this.oldDistance = PhotoViwersnapeditor24.this.spacing(event);
                    PhotoViwersnapeditor24.this.rotationAngle = PhotoViwersnapeditor24.this.rotation(event);
                    PhotoViwersnapeditor24.this.touchMode = 3;
                    PhotoViwersnapeditor24.this.midPoint(PhotoViwersnapeditor24.this.startMidPoint, event);
                    break;
            }
            // Returning false marks the event as not consumed.
            return false;
        }
    }
}
