/*
 * Routes two-finger gestures on the first image view into zoom steps on touchView, and relays
 * focus to the host. onCreateView must run first: it binds every view that the touch listener and
 * setMirrorImageBitmap use. The touch view pushes each new bitmap through onMove into
 * setMirrorImageBitmap, which recycles the bitmap it replaces. The pinch state lives in touchMode
 * and oldSpacing, shared across successive MotionEvents of one gesture.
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

/**
 * Fragment that shows Xpoetrasajx1.mainBitmap in touchView and mirrors each bitmap it reports
 * on move into five image views.
 */
public class PhotoViwersnapeditor41 extends Fragment {
    Bitmap mirrorBitmap;
    float rotationAngle;
    Snptouchervw9 touchView;
    View rootView;
    /**
     * 0 before any touch, 1 for one pointer, 2 right after a secondary pointer lifts, 3 once two
     * or more pointers are down; only mode 3 zooms.
     */
    int touchMode = 0;
    PointF lastPoint = new PointF();
    /**
     * Spacing from the previous two-pointer event; the initial 5 is replaced before the first zoom
     * ratio is taken.
     */
    float oldSpacing = 5f;
    PointF midPointValue = new PointF();
    private ImageView iv_Image1;
    private ImageView iv_Image2;
    private ImageView iv_Image3;
    private ImageView iv_Image4;
    private ImageView iv_Image5;
    public OnfocusChangedListener mFocusListener;

    /**
     * Only iv_Image1 reacts to touch; the other four image views only display mirrored bitmaps.
     */
    private void applyTouch() {
        this.iv_Image1.setOnTouchListener(new ImageViewOnTouchListener());
    }

    private void midPoint(PointF midPoint, MotionEvent event) {
        midPoint.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
    }

    /**
     * Degrees from atan2, so the result spans -180 to 180; pointer 0 at (0, 100) and pointer 1 at
     * (0, 0) give 90.
     */
    private float rotation(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }

    /**
     * Distance, not squared distance: pointers 30 and 40 px apart on the two axes give 50. Zoom
     * ratios are therefore not squared.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((x * x) + (y * y));
    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.snapviewreditorround, container, false);
        this.iv_Image1 = this.rootView.findViewById(R.id.seconimvwinumber1);
        this.iv_Image2 = this.rootView.findViewById(R.id.seconimvwinumber2);
        this.iv_Image3 = this.rootView.findViewById(R.id.seconimvwinumber3);
        // iv_Image4 and iv_Image5 bind to ids numbered 5 and 6; no id numbered 4 is bound here.
        this.iv_Image4 = this.rootView.findViewById(R.id.seconimvwinumber5);
        this.iv_Image5 = this.rootView.findViewById(R.id.seconimvwinumber6);
        this.touchView = this.rootView.findViewById(R.id.tochimgviewscrensnap);
        this.touchView.setImageBitmap(Xpoetrasajx1.mainBitmap);
        this.touchView.mTapListener = new Snptouchervw9.OnTapListener() {
            public void onTap(int moveCount) {
                if (PhotoViwersnapeditor41.this.mFocusListener != null) {
                    PhotoViwersnapeditor41.this.mFocusListener.onFocusChange(true);
                }
            }
        };
        this.touchView.mMoveListener = new Snptouchervw9.OnMoveListener() {
            public void onMove(Bitmap currentBitmap) {
                PhotoViwersnapeditor41.this.setMirrorImageBitmap(currentBitmap);
            }
        };
        applyTouch();
        return this.rootView;
    }

    /**
     * Recycles the previous bitmap unless it is null, already recycled or identical to the new
     * one, so resending the shown bitmap keeps it alive. A null argument only clears the field;
     * the views keep drawing the old bitmap.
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
        }
    }

    /**
     * The host implements this; this fragment only ever passes true.
     */
    public interface OnfocusChangedListener {
        void onFocusChange(boolean showBorder);
    }

    private class ImageViewOnTouchListener implements View.OnTouchListener {
        private ImageViewOnTouchListener() {
        }

        @SuppressLint({"ClickableViewAccessibility"})
        public boolean onTouch(View view, MotionEvent event) {
            if (PhotoViwersnapeditor41.this.mFocusListener != null) {
                PhotoViwersnapeditor41.this.mFocusListener.onFocusChange(true);
            }
            // Masking off the pointer index lets a second finger's ACTION_POINTER_DOWN reach the
            // default branch.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    PhotoViwersnapeditor41.this.touchMode = 1;
                    PhotoViwersnapeditor41.this.lastPoint.set(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (PhotoViwersnapeditor41.this.touchMode == 1) {
                        PhotoViwersnapeditor41.this.lastPoint.set(event.getX(), event.getY());
                    }
                    // Leaves the post-lift state for single-pointer tracking; mode 1 was tested
                    // first, so that block does not also run this pass.
                    if (PhotoViwersnapeditor41.this.touchMode == 2) {
                        PhotoViwersnapeditor41.this.touchMode = 1;
                        PhotoViwersnapeditor41.this.lastPoint.set(event.getX(), event.getY());
                    }
                    if (PhotoViwersnapeditor41.this.touchMode == 3) {
                        float newSpacing = PhotoViwersnapeditor41.this.spacing(event);
                        // Compares with the last event only: spacings 50, 60 and 72 send 1.2 to
                        // Zoom twice.
                        float scale = newSpacing / PhotoViwersnapeditor41.this.oldSpacing;
                        if (event.getPointerCount() > 1) {
                            PhotoViwersnapeditor41.this.touchView.Zoom(scale);
                        } else {
                            PhotoViwersnapeditor41.this.touchMode = 1;
                        }
                        PhotoViwersnapeditor41.this.oldSpacing = newSpacing;
                        break;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    PhotoViwersnapeditor41.this.touchMode = 2;
                    break;
                // ACTION_POINTER_DOWN and every other unlisted action land here; one pointer, as
                // on ACTION_UP, changes nothing, while two or more record the baseline and enter
                // mode 3.
                default:
                    if (event.getPointerCount() < 2) break;
                    PhotoViwersnapeditor41.this.oldSpacing = PhotoViwersnapeditor41.this.spacing(event);
                    PhotoViwersnapeditor41.this.rotationAngle = PhotoViwersnapeditor41.this.rotation(event);
                    PhotoViwersnapeditor41.this.touchMode = 3;
                    PhotoViwersnapeditor41.this.midPoint(PhotoViwersnapeditor41.this.midPointValue, event);
                    break;
            }
            // Not consuming the event lets the ImageView's default touch handling run too.
            return false;
        }
    }
}
