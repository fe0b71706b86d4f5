/*
 * Puts the shared main bitmap into a touch view and fans each bitmap that view emits on move out
 * to six mirror image views in its own layout. The touch view's tap callback and move callback
 * both lead back into this fragment. A touch listener on the first mirror view turns raw motion
 * events into drag and pinch modes held in touchMode, and in pinch mode it forwards the ratio of
 * successive finger spacings to the touch view's Zoom. Focus is reported through the optional
 * mFocusListener. setMirrorImageBitmap recycles any replaced mirror bitmap.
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

public class PhotoViwersnapeditor27 extends Fragment {
    Snptouchervw9 touchImageView;
    PointF startPoint = new PointF();
    View rootView;
    /**
     * Assigned by the host; if it stays null, focus changes go nowhere.
     */
    public OnfocusChangedListener mFocusListener;
    float lastRotation;
    Bitmap mirrorBitmap;
    PointF lastMidPoint = new PointF();
    /**
     * Divisor for the next pinch ratio. The pinch-start branch refreshes it before touchMode can
     * become 3.
     */
    float oldDistance = 5.0f;
    // 1 = single-finger drag, 2 = a pointer was lifted, 3 = pinch zoom
    int touchMode = 0;
    private ImageView iv_Image1;
    private ImageView iv_Image2;
    private ImageView iv_Image3;
    private ImageView iv_Image4;
    private ImageView iv_Image5;
    private ImageView iv_Image6;

    public interface OnfocusChangedListener {
        void onFocusChange(boolean showBorder);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The root is not attached here, because the returned view is added to the container by
        // the fragment framework.
        rootView = inflater.inflate(R.layout.snapviewreditor10, container, false);

        iv_Image1 = rootView.findViewById(R.id.seconimvwinumber1);
        iv_Image2 = rootView.findViewById(R.id.seconimvwinumber2);
        iv_Image3 = rootView.findViewById(R.id.seconimvwinumber3);
        // Field and id numbering differ: iv_Image4, iv_Image5 and iv_Image6 take ids 5, 6 and 4.
        iv_Image4 = rootView.findViewById(R.id.seconimvwinumber5);
        iv_Image5 = rootView.findViewById(R.id.seconimvwinumber6);
        iv_Image6 = rootView.findViewById(R.id.seconimvwinumber4);
        touchImageView = rootView.findViewById(R.id.tochimgviewscrensnap);
        // Only the touch view receives Xpoetrasajx1.mainBitmap here. The mirror views are filled
        // later through setMirrorImageBitmap.
        touchImageView.setImageBitmap(Xpoetrasajx1.mainBitmap);
        touchImageView.mTapListener = new ClickFocusListener();
        touchImageView.mMoveListener = new MirrorMoveListener();

        // Depends on the findViewById calls above having set iv_Image1.
        applyTouch();
        return rootView;
    }

    class ClickFocusListener implements Snptouchervw9.OnTapListener {

        ClickFocusListener() {
        }

        /**
         * The tap count is not used; every tap asks the host to show the border.
         */
        @Override
        public void onTap(int moveCount) {
            if (mFocusListener != null) {
                mFocusListener.onFocusChange(true);
            }
        }
    }

    class MirrorMoveListener implements Snptouchervw9.OnMoveListener {

        MirrorMoveListener() {
        }

        @Override
        public void onMove(Bitmap bitmap) {
            // The reported bitmap becomes the new mirror bitmap, and a different previous one is
            // recycled.
            setMirrorImageBitmap(bitmap);
        }
    }

    private void applyTouch() {
        // Gestures are read from the first mirror view only; the rest only show the bitmap.
        iv_Image1.setOnTouchListener(new ImageViewOnTouchListener());
    }

    private void midPoint(PointF point, MotionEvent event) {
        // Fills the caller's PointF in place: (20,0) and (0,40) give (10,20).
        point.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
    }

    /**
     * Degrees from atan2 of the pointer 0 minus pointer 1 offset, between -180 and 180. An offset
     * of (0,10) gives 90.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Needs two pointers in the event. The result is not squared, so 3 and 4 px apart on the axes
     * give 5.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private class ImageViewOnTouchListener implements View.OnTouchListener {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Fires for every event of a gesture, moves included.
            if (mFocusListener != null) {
                mFocusListener.onFocusChange(true);
            }

            // ACTION_MASK drops the pointer index, so multi-touch actions compare against their
            // plain codes.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    touchMode = 1;
                    startPoint.set(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchMode == 1) {
                        startPoint.set(event.getX(), event.getY());
                    }
                    // Mode 2 comes from a lifted finger. The first following move switches back to
                    // dragging from the current position.
                    if (touchMode == 2) {
                        touchMode = 1;
                        startPoint.set(event.getX(), event.getY());
                    }
                    if (touchMode == 3) {
                        float newDistance = spacing(event);
                        // Ratio of spacings: going from 50 to 100 px apart gives 50 to
                        // 100, a scale of 2.
                        float scale = newDistance / oldDistance;
                        if (event.getPointerCount() > 1) {
                            touchImageView.Zoom(scale);
                        } else {
                            // With a single pointer the pinch is over and dragging resumes.
                            touchMode = 1;
                        }
                        // Each step divides by the previous spacing, so 50 to 60 to 75 px gives
                        // 1.2 and then 1.25.
                        oldDistance = newDistance;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    touchMode = 2;
                    break;
                // Every action not handled above lands here, including ACTION_POINTER_DOWN,
                // ACTION_UP and ACTION_CANCEL. Only with two or more pointers does it save the
                // start spacing, angle and midpoint and switch to pinch mode.
                default:
                    if (event.getPointerCount() < 2) break;
                    oldDistance = spacing(event);
                    lastRotation = rotation(event);
                    touchMode = 3;
                    midPoint(lastMidPoint, event);
                    break;
            }
            // The event is left unconsumed, so the view's own touch handling still sees it.
            return false;
        }
    }

    public void setMirrorImageBitmap(Bitmap bitmap) {
        // Recycles the old bitmap only if it differs from the new one and is not already recycled.
        // Handing in the current bitmap again keeps it alive.
        if (mirrorBitmap != bitmap && mirrorBitmap != null) {
            if (!mirrorBitmap.isRecycled()) {
                mirrorBitmap.recycle();
            }
        }
        // A null argument leaves the field null and the views untouched.
        mirrorBitmap = null;
        if (bitmap != null) {
            // From here this fragment holds the bitmap. It is recycled when a different bitmap
            // replaces it, so callers must not reuse it afterwards.
            mirrorBitmap = bitmap;
            iv_Image1.setImageBitmap(bitmap);
            iv_Image2.setImageBitmap(bitmap);
            iv_Image3.setImageBitmap(bitmap);
            iv_Image4.setImageBitmap(bitmap);
            iv_Image5.setImageBitmap(bitmap);
            iv_Image6.setImageBitmap(bitmap);
        }
    }
}
