/*
 * Shows Xpoetrasajx1.mainBitmap in a Snptouchervw9 and mirrors each bitmap that view reports on
 * move into nine ImageViews. onCreateView inflates the layout, binds the views and sets the touch
 * view's listeners: taps go to mFocusListener and moves go to setMirrorImageBitmap. Only the first
 * image view gets the gesture listener. A two-finger pinch on it sets a baseline distance in
 * oldSpacing, and each later move zooms touchView by the new distance over the old one. The host
 * may set mFocusListener at any time; each use checks it for null.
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

public class PhotoViwersnapeditor40 extends Fragment {
    /**
     * Bitmap currently on the mirrors; it is recycled when a different one replaces it.
     */
    Bitmap mirrorBitmap;
    float rotationAngle;
    Snptouchervw9 touchView;
    View rootView;
    /**
     * 1 for single-pointer tracking, 2 just after a secondary pointer lifts, 3 while pinching;
     * starts at 0 until the first touch.
     */
    int touchMode = 0;
    PointF lastPoint = new PointF();
    /**
     * The 5 is only a starting value; the first event with two pointers overwrites it before any
     * ratio is taken.
     */
    float oldSpacing = 5f;
    PointF midPointValue = new PointF();
    private ImageView iv_Image1;
    private ImageView iv_Image2;
    private ImageView iv_Image3;
    private ImageView iv_Image4;
    private ImageView iv_Image5;
    private ImageView iv_Image6;
    private ImageView iv_Image7;
    private ImageView iv_Image8;
    private ImageView iv_Image9;
    public OnfocusChangedListener mFocusListener;

    private void applyTouch() {
        this.iv_Image1.setOnTouchListener(new ImageViewOnTouchListener());
    }

    /**
     * Fills the passed PointF instead of allocating; pointers at (0, 0) and (100, 200) give (50,
     * 100). Needs two pointers.
     */
    private void midPoint(PointF midPoint, MotionEvent event) {
        midPoint.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
    }

    private float rotation(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }

    /**
     * Distance between pointers 0 and 1; the square root is taken. A pinch from 100 to 110
     * px therefore zooms by 110 / 100 = 1.1.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((x * x) + (y * y));
    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.snapviewreditor9, container, false);
        this.iv_Image1 = this.rootView.findViewById(R.id.seconimvwinumber1);
        this.iv_Image2 = this.rootView.findViewById(R.id.seconimvwinumber2);
        this.iv_Image3 = this.rootView.findViewById(R.id.seconimvwinumber3);
        this.iv_Image4 = this.rootView.findViewById(R.id.seconimvwinumber5);
        this.iv_Image5 = this.rootView.findViewById(R.id.seconimvwinumber6);
        // Field order differs from id order: iv_Image4 and iv_Image5 take numbers 5 and 6, and
        // iv_Image6 takes number 4.
        this.iv_Image6 = this.rootView.findViewById(R.id.seconimvwinumber4);
        this.iv_Image7 = this.rootView.findViewById(R.id.seconimvwinumber7);
        this.iv_Image8 = this.rootView.findViewById(R.id.seconimvwinumber8);
        this.iv_Image9 = this.rootView.findViewById(R.id.seconimvwinumber9);
        this.touchView = this.rootView.findViewById(R.id.tochimgviewscrensnap);
        // The mirrors stay empty until the touch view first calls onMove.
        this.touchView.setImageBitmap(Xpoetrasajx1.mainBitmap);
        this.touchView.mTapListener = new Snptouchervw9.OnTapListener() {
            public void onTap(int moveCount) {
                if (PhotoViwersnapeditor40.this.mFocusListener != null) {
                    PhotoViwersnapeditor40.this.mFocusListener.onFocusChange(true);
                }
            }
        };
        this.touchView.mMoveListener = new Snptouchervw9.OnMoveListener() {
            public void onMove(Bitmap currentBitmap) {
                PhotoViwersnapeditor40.this.setMirrorImageBitmap(currentBitmap);
            }
        };
        applyTouch();
        return this.rootView;
    }

    /**
     * Frees the old bitmap before storing the new one, unless the old one is null, already
     * recycled or the very object being set. Without the same-object check, a repeated bitmap
     * would be recycled and then drawn. Passing null clears the field without updating the nine
     * views.
     */
    public void setMirrorImageBitmap(Bitmap currentBitmap) {
        if (!(this.mirrorBitmap == currentBitmap || this.mirrorBitmap == null || this.mirrorBitmap.isRecycled())) {
            this.mirrorBitmap.recycle();
        }
        this.mirrorBitmap = null;
        if (currentBitmap != null) {
            this.mirrorBitmap = currentBitmap;
            this.iv_Image1.setImageBitmap(currentBitmap);
            this.iv_Image2.setImageBitmap(currentBitmap);
            this.iv_Image3.setImageBitmap(currentBitmap);
            this.iv_Image4.setImageBitmap(currentBitmap);
            this.iv_Image5.setImageBitmap(currentBitmap);
            this.iv_Image6.setImageBitmap(currentBitmap);
            this.iv_Image7.setImageBitmap(currentBitmap);
            this.iv_Image8.setImageBitmap(currentBitmap);
            this.iv_Image9.setImageBitmap(currentBitmap);
        }
    }

    /**
     * Callback for the host; every call in this class passes true.
     */
    public interface OnfocusChangedListener {
        void onFocusChange(boolean showBorder);
    }

    private class ImageViewOnTouchListener implements View.OnTouchListener {
        private ImageViewOnTouchListener() {
        }

        @SuppressLint({"ClickableViewAccessibility"})
        public boolean onTouch(View view, MotionEvent event) {
            if (PhotoViwersnapeditor40.this.mFocusListener != null) {
                PhotoViwersnapeditor40.this.mFocusListener.onFocusChange(true);
            }
            // Masking drops the pointer index, so a second finger's ACTION_POINTER_DOWN falls to
            // the default branch whichever finger it is.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    PhotoViwersnapeditor40.this.touchMode = 1;
                    PhotoViwersnapeditor40.this.lastPoint.set(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (PhotoViwersnapeditor40.this.touchMode == 1) {
                        PhotoViwersnapeditor40.this.lastPoint.set(event.getX(), event.getY());
                    }
                    // Back to single-pointer tracking after a secondary pointer lifted; the mode 1
                    // test above has already run, so it does not repeat this pass.
                    if (PhotoViwersnapeditor40.this.touchMode == 2) {
                        PhotoViwersnapeditor40.this.touchMode = 1;
                        PhotoViwersnapeditor40.this.lastPoint.set(event.getX(), event.getY());
                    }
                    if (PhotoViwersnapeditor40.this.touchMode == 3) {
                        float newSpacing = PhotoViwersnapeditor40.this.spacing(event);
                        float scale = newSpacing / PhotoViwersnapeditor40.this.oldSpacing;
                        if (event.getPointerCount() > 1) {
                            PhotoViwersnapeditor40.this.touchView.Zoom(scale);
                        } else {
                            PhotoViwersnapeditor40.this.touchMode = 1;
                        }
                        // Keeps zoom incremental: spacings 100, 110 and 121 yield two steps of
                        // 1.1, not one ratio growing from the start.
                        PhotoViwersnapeditor40.this.oldSpacing = newSpacing;
                        break;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    PhotoViwersnapeditor40.this.touchMode = 2;
                    break;
                // Handles ACTION_POINTER_DOWN and every other unlisted action; below two pointers,
                // as on ACTION_UP, nothing changes.
                default:
                    if (event.getPointerCount() < 2) break;
                    PhotoViwersnapeditor40.this.oldSpacing = PhotoViwersnapeditor40.this.spacing(event);
                    PhotoViwersnapeditor40.this.rotationAngle = PhotoViwersnapeditor40.this.rotation(event);
                    PhotoViwersnapeditor40.this.touchMode = 3;
                    PhotoViwersnapeditor40.this.midPoint(PhotoViwersnapeditor40.this.midPointValue, event);
                    break;
            }
            // False means unconsumed, so the ImageView's own onTouchEvent still gets the event.
            return false;
        }
    }
}
