/*
 * Shows one image in an editable touch view and repeats whatever bitmap that view reports on move
 * across seven mirror image views of a fragment layout. onCreateView has to run first: it finds
 * every view, loads the shared main bitmap into the touch view and wires its tap and move
 * callbacks. Taps on the touch view, and any touch on the first mirror, notify the optional focus
 * listener. A two-finger pinch on that mirror becomes Zoom calls on the touch view. The mirrors
 * share one bitmap field, and the old bitmap is recycled when a different one replaces it.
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

public class PhotoViwersnapeditor34 extends Fragment {
    View contentView;
    Bitmap bitmap;
    private ImageView iv_Image1;
    private ImageView iv_Image2;
    private ImageView iv_Image3;
    private ImageView iv_Image4;
    private ImageView iv_Image5;
    private ImageView iv_Image6;
    private ImageView iv_Image7;

    /**
     * Touch state: 0 before any touch, 1 while one finger drags, 2 after a secondary finger lifts,
     * 3 while two fingers pinch; only ACTION_MOVE branches on it.
     */
    int mode = 0;
    /**
     * Position of the latest one-finger down or move event.
     */
    PointF start = new PointF();
    /**
     * Holds a plain distance, because spacing() takes the square root.
     */
    float oldDistance = 5f;
    /**
     * Midpoint of the first two pointers, refreshed each time a pinch starts.
     */
    PointF mid = new PointF();
    /**
     * Main editing view; it gets Zoom calls from pinches and reports bitmaps through its move
     * callback.
     */
    Snptouchervw9 touchView;
    /**
     * Public and may stay null, so every call site checks it first.
     */
    public OnfocusChangedListener mFocusListener;


    /**
     * Each call in this class passes true.
     */
    public interface OnfocusChangedListener {
        void onFocusChange(boolean showBorder);
    }

    class FocusClickListener implements Snptouchervw9.OnTapListener {
        FocusClickListener() {
        }

        /**
         * moveCount is ignored; any tap just asks the host to show the border.
         */
        public void onTap(int moveCount) {
            if (PhotoViwersnapeditor34.this.mFocusListener != null) {
                PhotoViwersnapeditor34.this.mFocusListener.onFocusChange(true);
            }
        }
    }

    class MirrorMoveListener implements Snptouchervw9.OnMoveListener {
        MirrorMoveListener() {
        }

        /**
         * Runs whenever the touch view reports a move and pushes its bitmap to all seven mirrors.
         */
        public void onMove(Bitmap bitmap) {
            PhotoViwersnapeditor34.this.setMirrorImageBitmap(bitmap);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.snapviewreditor3, container, false);
        this.contentView = rootView;
        this.iv_Image1 = rootView.findViewById(R.id.seconimvwinumber1);
        this.iv_Image2 = rootView.findViewById(R.id.seconimvwinumber2);
        this.iv_Image3 = rootView.findViewById(R.id.seconimvwinumber3);
        // Fields iv_Image4 to iv_Image6 map to IDs 5, 6 and 4, which changes nothing shown because
        // every mirror gets the same bitmap.
        this.iv_Image4 = rootView.findViewById(R.id.seconimvwinumber5);
        this.iv_Image5 = rootView.findViewById(R.id.seconimvwinumber6);
        this.iv_Image6 = rootView.findViewById(R.id.seconimvwinumber4);
        this.iv_Image7 = rootView.findViewById(R.id.seconimvwinumber7);
        this.touchView = rootView.findViewById(R.id.tochimgviewscrensnap);
        // Loads the static main bitmap held by Xpoetrasajx1 into the touch view.
        this.touchView.setImageBitmap(Xpoetrasajx1.mainBitmap);
        this.touchView.mTapListener = new FocusClickListener();
        this.touchView.mMoveListener = new MirrorMoveListener();
        // Runs last because it needs iv_Image1 already assigned.
        applyTouch();
        return rootView;

    }

    /**
     * Pinch angle in degrees, taken from rotation() when a pinch starts.
     */
    float rotationAngle = 0;

    private void applyTouch() {
        // Only the first mirror gets a touch listener.
        iv_Image1.setOnTouchListener(new ImageViewOnTouchListener());
    }

    private class ImageViewOnTouchListener implements View.OnTouchListener {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The host is notified on every event, before the action is examined.
            if (mFocusListener != null) {
                mFocusListener.onFocusChange(true);
            }

            // Masking drops the pointer-index bits, so a second finger's ACTION_POINTER_DOWN
            // matches its base action value.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN://one finger touch
                    mode = 1;
                    start.set(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    mode = 2; // release finger
                    break;
                default:
                    // Also catches ACTION_POINTER_DOWN, ACTION_UP and ACTION_CANCEL; with one
                    // pointer, index 1 does not exist, so the pinch setup is skipped.
                    if (event.getPointerCount() < 2) break;
                    // any other action: remember distance, angle and midpoint of the first two pointers
                    oldDistance = spacing(event);
                    rotationAngle = rotation(event);
                    mode = 3;
                    midPoint(mid, event);
                    break;
                // A switch jumps by value, so this case still receives every ACTION_MOVE even
                // though it follows default.
                case MotionEvent.ACTION_MOVE:
                    if (mode == 1) {
                        start.set(event.getX(), event.getY());
                    }
                    // The first move after a finger lifts returns to single-finger tracking.
                    if (mode == 2) {
                        mode = 1; // one finger
                        start.set(event.getX(), event.getY());
                    }

                    if (mode == 3) {
                        float newDistance = spacing(event);
                        // Ratio of distances, so fingers going from 100 to 200 px apart
                        // give 200 / 100 = 2.
                        float scale = newDistance / oldDistance;

                        // If the second finger is gone, drop to one-finger mode without zooming.
                        if (event.getPointerCount() > 1) {

                            touchView.Zoom(scale);

                        } else
                            mode = 1;
                        // Each move's scale is relative to the previous move: 100 to 120 to 150 px
                        // gives 1.2 then 1.25, whose product 1.5 is the whole change.
                        oldDistance = newDistance;
                    }

                    break;
            }
            // false leaves the event unconsumed, so the view's own touch handling still runs.
            return false;
        }
    }


    /**
     * Averages pointers 0 and 1: (0,0) and (100,50) give (50,25).
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Distance between pointers 0 and 1; 3 and 4 px apart gives 5.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((x * x + y * y));
    }

    /**
     * Angle of the line from pointer 1 to pointer 0 via atan2, in -180 to 180: pointer 0 at
     * (10,10) and pointer 1 at (0,0) give 45 degrees.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }


    /**
     * Passing the current bitmap again keeps it unrecycled; null clears the field but leaves the
     * mirrors unchanged.
     */
    public void setMirrorImageBitmap(Bitmap bitmap) {

        // The identity check keeps the bitmap about to be shown from being recycled, and
        // isRecycled stops a second recycle.
        if (this.bitmap != bitmap && this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
        }
        // Cleared before the null check, so a null argument leaves no reference to the old bitmap.
        this.bitmap = null;

        if (bitmap != null) {
            this.bitmap = bitmap;
            iv_Image1.setImageBitmap(bitmap);
            iv_Image2.setImageBitmap(bitmap);
            iv_Image3.setImageBitmap(bitmap);
            iv_Image4.setImageBitmap(bitmap);
            iv_Image5.setImageBitmap(bitmap);
            iv_Image6.setImageBitmap(bitmap);
            iv_Image7.setImageBitmap(bitmap);
        }
    }
}
