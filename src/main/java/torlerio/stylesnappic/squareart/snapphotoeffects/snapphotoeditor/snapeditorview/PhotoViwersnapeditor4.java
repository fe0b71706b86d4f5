/*
 * Shows Xpoetrasajx1.mainBitmap in a Snptouchervw9 and copies each bitmap that view reports on
 * move into five ImageViews. onCreateView binds the views, forwards the touch view's taps to
 * mFocusListener, routes its move reports to setMirrorImageBitmap, and gives the first image view
 * a pinch listener. That listener keeps its gesture state in touchMode and oldSpacing and turns
 * the change in finger distance into calls to touchView.Zoom. Every touch on that image view also
 * reports onFocusChange(true) when a listener is set.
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
public class PhotoViwersnapeditor4 extends Fragment {

    View rootView;
    /**
     * Gesture state: 0 before any touch, 1 after a single pointer goes down, 3 once an event has
     * two or more pointers, 2 right after one of several pointers lifts; only mode 3 zooms.
     */
    int touchMode = 0;
    PointF lastPoint = new PointF();
    /**
     * Baseline for the next zoom ratio; the 5 stands only until the first two-pointer event
     * replaces it with a measured spacing.
     */
    float oldSpacing = 5f;
    float rotationAngle;
    PointF midPointValue = new PointF();
    Bitmap mirrorBitmap;
    Snptouchervw9 touchView;
    private ImageView iv_Image1;
    private ImageView iv_Image2;
    private ImageView iv_Image3;
    private ImageView iv_Image4;
    private ImageView iv_Image5;
    public OnfocusChangedListener mFocusListener;

    private void applyTouch() {
        this.iv_Image1.setOnTouchListener(new ImageViewOnTouchListener());
    }

    private void midPoint(PointF midPoint, MotionEvent event) {
        midPoint.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
    }

    /**
     * Angle in degrees of pointer 0 seen from pointer 1, via atan2 so it spans -180 to 180;
     * pointers at (100, 100) and (0, 0) give 45.
     */
    private float rotation(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }

    /**
     * Returns the distance between pointers 0 and 1, with the square root, so zoom ratios
     * come out linear: 100 px apart growing to 110 px gives 110 / 100 = 1.1. Needs
     * at least two pointers.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((x * x) + (y * y));
    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.snapviewreditorthred12, container, false);
        this.iv_Image1 = this.rootView.findViewById(R.id.seconimvwinumber1);
        this.iv_Image2 = this.rootView.findViewById(R.id.seconimvwinumber2);
        this.iv_Image3 = this.rootView.findViewById(R.id.seconimvwinumber3);
        this.iv_Image4 = this.rootView.findViewById(R.id.seconimvwinumber5);
        this.iv_Image5 = this.rootView.findViewById(R.id.seconimvwinumber6);
        this.touchView = this.rootView.findViewById(R.id.tochimgviewscrensnap);
        this.touchView.setImageBitmap(Xpoetrasajx1.mainBitmap);
        this.touchView.mTapListener = new Snptouchervw9.OnTapListener() {
            public void onTap(int moveCount) {
                if (PhotoViwersnapeditor4.this.mFocusListener != null) {
                    PhotoViwersnapeditor4.this.mFocusListener.onFocusChange(true);
                }
            }
        };
        this.touchView.mMoveListener = new Snptouchervw9.OnMoveListener() {
            public void onMove(Bitmap currentBitmap) {
                PhotoViwersnapeditor4.this.setMirrorImageBitmap(currentBitmap);
            }
        };
        // Must follow the findViewById calls, since applyTouch dereferences iv_Image1.
        applyTouch();
        return this.rootView;
    }

    /**
     * Takes ownership of each bitmap passed in and recycles the previous one unless it is null,
     * already recycled or the same object. The same-object check keeps a repeated bitmap from
     * being recycled while it is shown. A null argument clears the field but leaves the views
     * showing the old bitmap.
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

    private class ImageViewOnTouchListener implements View.OnTouchListener {
        private ImageViewOnTouchListener() {
        }

        @SuppressLint({"ClickableViewAccessibility"})
        public boolean onTouch(View view, MotionEvent event) {
            if (PhotoViwersnapeditor4.this.mFocusListener != null) {
                PhotoViwersnapeditor4.this.mFocusListener.onFocusChange(true);
            }
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    PhotoViwersnapeditor4.this.touchMode = 1;
                    PhotoViwersnapeditor4.this.lastPoint.set(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (PhotoViwersnapeditor4.this.touchMode == 1) {
                        PhotoViwersnapeditor4.this.lastPoint.set(event.getX(), event.getY());
                    }
                    // A move after a secondary pointer lifts drops back to single-pointer
                    // tracking; mode 1 was tested above, so this pass does not run that block
                    // twice.
                    if (PhotoViwersnapeditor4.this.touchMode == 2) {
                        PhotoViwersnapeditor4.this.touchMode = 1;
                        PhotoViwersnapeditor4.this.lastPoint.set(event.getX(), event.getY());
                    }
                    if (PhotoViwersnapeditor4.this.touchMode == 3) {
                        float newSpacing = PhotoViwersnapeditor4.this.spacing(event);
                        // Ratio to the previous event, not to the gesture start: spacings 200, 220
                        // and 242 pass 1.1 to Zoom twice.
                        float scale = newSpacing / PhotoViwersnapeditor4.this.oldSpacing;
                        if (event.getPointerCount() > 1) {
                            PhotoViwersnapeditor4.this.touchView.Zoom(scale);
                        } else {
                            PhotoViwersnapeditor4.this.touchMode = 1;
                        }
                        PhotoViwersnapeditor4.this.oldSpacing = newSpacing;
                        break;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    PhotoViwersnapeditor4.this.touchMode = 2;
                    break;
                // Handles ACTION_POINTER_DOWN and every other unlisted action. With one pointer,
                // as on ACTION_UP, nothing changes. With two or more, it records the baseline
                // spacing, angle and midpoint and enters mode 3.
                default:
                    if (event.getPointerCount() < 2) break;
                    PhotoViwersnapeditor4.this.oldSpacing = PhotoViwersnapeditor4.this.spacing(event);
                    PhotoViwersnapeditor4.this.rotationAngle = PhotoViwersnapeditor4.this.rotation(event);
                    PhotoViwersnapeditor4.this.touchMode = 3;
                    PhotoViwersnapeditor4.this.midPoint(PhotoViwersnapeditor4.this.midPointValue, event);
                    break;
            }
            // Returning false leaves the event unconsumed, so the ImageView's own touch handling
            // still runs.
            return false;
        }
    }

    public interface OnfocusChangedListener {
        void onFocusChange(boolean showBorder);
    }
}
