/*
 * Shows the shared mainBitmap from Xpoetrasajx1 in touchView and copies every bitmap touchView
 * reports on a move into seven mirror image views. onCreateView must run before anything else,
 * since it finds the views and wires touchView's tap and move listeners to two small relay
 * classes. Taps, and touches on the first mirror view, report focus through mFocusListener, which
 * outside code sets and may leave null. The touch listener keeps its gesture state in fragment
 * fields and passes two-finger spread ratios to touchView's Zoom.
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

public class PhotoViwersnapeditor29 extends Fragment {

    float rotationAngle;
    Bitmap mirrorBitmap;

    Snptouchervw9 touchView;
    // 1 = dragging, 2 = a pointer was lifted, 3 = pinching
    int touchMode = 0;
    public OnfocusChangedListener mFocusListener;
    PointF lastPoint = new PointF();

    private ImageView iv_Image1;
    private ImageView iv_Image2;
    private ImageView iv_Image3;
    private ImageView iv_Image4;
    private ImageView iv_Image5;
    private ImageView iv_Image6;

    private ImageView iv_Image7;

    /**
     * Starts at 5, but mode 3 is entered only after this is reset from the live pointer spacing,
     * so the start value never feeds a scale.
     */
    float oldDistance = 5f;
    PointF midPointValue = new PointF();
    View rootView;

    private class ImageViewOnTouchListener implements View.OnTouchListener {
        final PhotoViwersnapeditor29 owner;

        private ImageViewOnTouchListener(PhotoViwersnapeditor29 owner) {
            this.owner = owner;
        }

        @Override
        @SuppressLint({"ClickableViewAccessibility"})
        public boolean onTouch(View v, MotionEvent event) {
            if (this.owner.mFocusListener != null) {
                this.owner.mFocusListener.onFocusChange(true);
            }
            // Masking drops the pointer index, so a second finger going down or up matches the
            // same action code whichever finger it is.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    this.owner.touchMode = 1;
                    this.owner.lastPoint.set(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (this.owner.touchMode == 1) {
                        this.owner.lastPoint.set(event.getX(), event.getY());
                    }
                    // After a finger lifts, the next move re-anchors lastPoint on the remaining
                    // pointer and switches back to dragging.
                    if (this.owner.touchMode == 2) {
                        this.owner.touchMode = 1;
                        this.owner.lastPoint.set(event.getX(), event.getY());
                    }
                    if (this.owner.touchMode == 3) {
                        float fSpacing = this.owner.spacing(event);
                        // Both values are distances, so a spread from 100 to 110 px gives 110 /
                        // 100 = 1.1.
                        float scale = fSpacing / this.owner.oldDistance;
                        if (event.getPointerCount() > 1) {
                            this.owner.touchView.Zoom(scale);
                        } else {
                            this.owner.touchMode = 1;
                        }
                        // Keeping the new spacing makes each Zoom call relative to the previous
                        // move: spreads of 100 to 110 and then 110 to 121 each give 1.1.
                        this.owner.oldDistance = fSpacing;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    this.owner.touchMode = 2;
                    break;
                default:
                    // Reached by ACTION_POINTER_DOWN, ACTION_UP, ACTION_CANCEL and the rest; only
                    // with two or more pointers does it record the start spacing, angle and
                    // midpoint and enter pinch mode.
                    if (event.getPointerCount() < 2) break;
                    this.owner.oldDistance = this.owner.spacing(event);
                    this.owner.rotationAngle = this.owner.rotation(event);
                    this.owner.touchMode = 3;
                    this.owner.midPoint(this.owner.midPointValue, event);
                    break;
            }
            return false;
        }
    }

    private void applyTouch() {
        // iv_Image1 is the only view given this listener, so pinches on the other mirror views are
        // not handled here.
        iv_Image1.setOnTouchListener(new ImageViewOnTouchListener(this));
    }

    // Distance between the first two pointers.
    private float spacing(MotionEvent event) {
        // Pointers at (100, 100) and (130, 140) differ by 30 and 40, giving 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((x * x) + (y * y));
    }

    private void midPoint(PointF point, MotionEvent event) {
        point.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
    }

    private float rotation(MotionEvent event) {
        // Angle in degrees, from -180 to 180, of the line from pointer 1 to pointer 0: pointer 0
        // at (200, 100) with pointer 1 at (100, 100) gives 0, and pointer 0 directly below pointer
        // 1 gives 90 because screen y grows downward.
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.snapviewreditor12, container, false);

        iv_Image1 = this.rootView.findViewById(R.id.seconimvwinumber1);

        iv_Image2 = this.rootView.findViewById(R.id.seconimvwinumber2);

        iv_Image3 = this.rootView.findViewById(R.id.seconimvwinumber3);

        // Field numbers do not follow the id suffixes: iv_Image4, iv_Image5 and iv_Image6 take the
        // ids ending 5, 6 and 4.
        iv_Image4 = this.rootView.findViewById(R.id.seconimvwinumber5);

        iv_Image5 = this.rootView.findViewById(R.id.seconimvwinumber6);
        iv_Image6 = this.rootView.findViewById(R.id.seconimvwinumber4);

        iv_Image7 = this.rootView.findViewById(R.id.seconimvwinumber7);
        this.touchView = this.rootView.findViewById(R.id.tochimgviewscrensnap);
        this.touchView.setImageBitmap(Xpoetrasajx1.mainBitmap);
        this.touchView.mTapListener = new FocusClickRelay(this);
        this.touchView.mMoveListener = new MirrorMoveRelay(this);
        applyTouch();
        return this.rootView;
    }

    /**
     * Turns any touchView tap into a focus change. The move count is not used.
     */
    class FocusClickRelay implements Snptouchervw9.OnTapListener {
        final PhotoViwersnapeditor29 owner;

        FocusClickRelay(PhotoViwersnapeditor29 owner) {
            this.owner = owner;
        }

        @Override
        public void onTap(int moveCount) {
            if (this.owner.mFocusListener != null) {
                this.owner.mFocusListener.onFocusChange(true);
            }
        }
    }

    class MirrorMoveRelay implements Snptouchervw9.OnMoveListener {
        final PhotoViwersnapeditor29 owner;

        MirrorMoveRelay(PhotoViwersnapeditor29 owner) {
            this.owner = owner;
        }

        @Override
        public void onMove(Bitmap bitmap) {
            this.owner.setMirrorImageBitmap(bitmap);
        }
    }

    public void setMirrorImageBitmap(Bitmap bitmap) {
        // Recycling only when the bitmap changes keeps a repeat call with the same bitmap from
        // recycling the one about to be shown.
        if (this.mirrorBitmap != bitmap) {
            if (this.mirrorBitmap != null && !this.mirrorBitmap.isRecycled()) {
                this.mirrorBitmap.recycle();
            }
        }
        this.mirrorBitmap = null;
        if (bitmap != null) {
            this.mirrorBitmap = bitmap;
            this.iv_Image1.setImageBitmap(bitmap);
            this.iv_Image2.setImageBitmap(bitmap);
            this.iv_Image3.setImageBitmap(bitmap);
            this.iv_Image4.setImageBitmap(bitmap);
            this.iv_Image5.setImageBitmap(bitmap);
            this.iv_Image6.setImageBitmap(bitmap);
            this.iv_Image7.setImageBitmap(bitmap);
        }
    }

    public interface OnfocusChangedListener {
        void onFocusChange(boolean showBorder);
    }
}
