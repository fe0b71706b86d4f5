/*
 * Shows the main image in a Snptouchervw9 and copies every bitmap that view reports into six
 * ImageViews from the snapviewreditorview_10 layout. onCreateView sets Xpoetrasajx1.mainBitmap on
 * the touch view and attaches tap and move listeners to it. Move callbacks flow into
 * setMirrorImageBitmap, which puts the bitmap in all six views and recycles the one before.
 * Touches on the first ImageView pass through a mode machine that sends pinch ratios to the touch
 * view's Zoom. The views exist only after onCreateView, so setMirrorImageBitmap depends on it
 * having run.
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
public class PhotoViwersnapeditor43 extends Fragment {

    public static interface OnfocusChangedListener {
        public void onFocusChange(boolean showBorder);
    }


    /**
     * May be left null; each notification checks it first, and the value sent is always true.
     */
    public OnfocusChangedListener mFocusListener;
    View rootView;
    float rotationAngle;
    Snptouchervw9 snapTouchView;
    /**
     * Recycled by setMirrorImageBitmap once another bitmap takes its place.
     */
    Bitmap mirrorBitmap;
    private void applyTouch() {
        // Only the first mirror view gets gestures; the other five just display the bitmap.
        iv_Image1.setOnTouchListener(new ImageViewOnTouchListener());
    }

    /**
     * 1 after ACTION_DOWN or a resumed move, 2 right after a pointer lifts while others stay, 3
     * once two or more pointers are down; 0 only before the first touch.
     */
    int touchMode = 0;
    PointF lastPoint = new PointF();
    /**
     * Used as the divisor for the next zoom ratio; the default branch always sets it before mode 3
     * can read it.
     */
    float oldDistance = 5f;
    PointF startMidPoint = new PointF();
    private ImageView iv_Image1;
    private ImageView iv_Image2;
    private ImageView iv_Image3;
    private ImageView iv_Image4;
    private ImageView iv_Image5;
    private ImageView iv_Image6;





    private void midPoint(PointF pointF, MotionEvent motionEvent) {
        pointF.set((motionEvent.getX(0) + motionEvent.getX(1)) / 2,
                (motionEvent.getY(0) + motionEvent.getY(1)) / 2);
    }

    /**
     * Angle of the line between the first two pointers in degrees, from -180 to 180, e.g. pointer
     * 0 at (20, 10) and pointer 1 at (10, 0) give 45.
     */
    private float rotation(MotionEvent motionEvent) {
        double deltaX = (motionEvent.getX(0) - motionEvent.getX(1));
        double deltaY = (motionEvent.getY(0) - motionEvent.getY(1));
        return (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
    }


    /**
     * Distance: pointers 30 px apart in x and 40 in y give 50.
     */
    private float spacing(MotionEvent motionEvent) {

        float x = motionEvent.getX(0) - motionEvent.getX(1);
        float y = motionEvent.getY(0) - motionEvent.getY(1);
        return (float) Math.sqrt(x * x  + y * y);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.snapviewreditorview_10, container, false);
        iv_Image1 = rootView.findViewById(R.id.shanmasknumbre1);
        iv_Image2 = rootView.findViewById(R.id.shanmasknumbre2);
        iv_Image3 = rootView.findViewById(R.id.shanmasknumbre3);
        iv_Image4 = rootView.findViewById(R.id.shanmasknumbre4);
        iv_Image5 = rootView.findViewById(R.id.shanmasknumbre5);
        iv_Image6 = rootView.findViewById(R.id.shanmasknumbre6);
        snapTouchView = rootView.findViewById(R.id.toucherviews);
        // The static bitmap is read once here, at view creation.
        snapTouchView.setImageBitmap(Xpoetrasajx1.mainBitmap);

        // Assigning the public fields replaces any listeners the touch view held before.
        snapTouchView.mTapListener = new CustomClickListener();
        snapTouchView.mMoveListener = new MoveBitmapListener();
        applyTouch();
        return rootView;
    }

    /**
     * Recycles the old bitmap only when it differs from the new one and is not already recycled;
     * with null the field ends up null and the views keep what they show.
     */
    public void setMirrorImageBitmap(Bitmap mirrorImageBitmap){
        if(mirrorBitmap != mirrorImageBitmap && mirrorBitmap != null && !mirrorBitmap.isRecycled()){
            mirrorBitmap.recycle();
        }
        mirrorBitmap = null;
        if(mirrorImageBitmap != null){
            mirrorBitmap = mirrorImageBitmap;
            iv_Image1.setImageBitmap(mirrorImageBitmap);
            iv_Image2.setImageBitmap(mirrorImageBitmap);
            iv_Image3.setImageBitmap(mirrorImageBitmap);
            iv_Image4.setImageBitmap(mirrorImageBitmap);
            iv_Image5.setImageBitmap(mirrorImageBitmap);
            iv_Image6.setImageBitmap(mirrorImageBitmap);
        }
    }

    class CustomClickListener implements Snptouchervw9.OnTapListener {

        @Override
        public void onTap(int moveCount) {
            if (mFocusListener != null) {
                mFocusListener.onFocusChange(Boolean.TRUE);
            }
        }
    }

    class MoveBitmapListener implements Snptouchervw9.OnMoveListener{

        @Override
        public void onMove(Bitmap bitmap) {
            setMirrorImageBitmap(bitmap);
        }

    }


    private class ImageViewOnTouchListener implements View.OnTouchListener {
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(final View v, final MotionEvent event) {

            // Focus is reported on every event, moves included, before the gesture is interpreted.
            if (mFocusListener != null) {
                mFocusListener.onFocusChange(Boolean.TRUE);
            }

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_UP: {
                    touchMode = 2;
                    break;
                }
                case MotionEvent.ACTION_DOWN: {

                    touchMode = 1;
                    lastPoint.set(event.getX(), event.getY());
                    break;
                }

                case MotionEvent.ACTION_MOVE: {

                    if (touchMode == 1) {
                        lastPoint.set(event.getX(), event.getY());
                    }
                    // After a pointer lifts, the first move re-anchors lastPoint at the remaining
                    // finger and returns to mode 1.
                    if (touchMode == 2) {
                        touchMode = 1;
                        lastPoint.set(event.getX(), event.getY());
                    }
                    if (touchMode == 3) {
                        float newDistance = PhotoViwersnapeditor43.this.spacing(event);
                        // A ratio of spreads: widening from 100 to 200 px gives 200 /
                        // 100 = 2.
                        float zoom = newDistance / oldDistance;
                        if (event.getPointerCount() > 1)
                        {
                            snapTouchView.Zoom(zoom);
                        } else {
                            touchMode = 1;
                        }
                        // Updating the spread makes the ratios incremental: 100 then 120 then 150
                        // send 1.2 and then 1.25.
                        oldDistance = newDistance;
                    }
                    break;
                }
                // Catches ACTION_POINTER_DOWN, ACTION_UP, ACTION_CANCEL and any other action; only
                // those with at least two pointers start a pinch and record spread, angle and
                // midpoint.
                default: {
                    if (event.getPointerCount() < 2) break;
                    oldDistance = spacing(event);
                    rotationAngle = rotation(event);
                    touchMode = 3;
                    midPoint(startMidPoint, event);
                    break;
                }
            }

            // Returning false lets the ImageView's own touch handling process the event too.
            return false;
        }
    }

}
