/*
 * Loads the shared main bitmap into a touch view and mirrors each bitmap that view delivers on
 * move into eight image views of the layout. In onCreateView the fragment wires the touch view's
 * tap and move callbacks to itself and gives only the first mirror view a touch listener. That
 * listener moves touchMode between drag, lifted-pointer and pinch states. While pinching, it hands
 * the touch view's Zoom the ratio of the current finger spacing to the previous one. Focus is
 * announced to the optional mFocusListener, and setMirrorImageBitmap recycles each mirror bitmap
 * it replaces.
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

public class PhotoViwersnapeditor28 extends Fragment {
    float lastRotation;
    PointF startPoint = new PointF();
    Bitmap mirrorBitmap;
    /**
     * Host-supplied callback; null disables focus reports.
     */
    public OnfocusChangedListener mFocusListener;
    private ImageView iv_Image1;
    private ImageView iv_Image2;
    private ImageView iv_Image3;
    private ImageView iv_Image4;
    private ImageView iv_Image5;
    private ImageView iv_Image6;
    private ImageView iv_Image7;
    private ImageView iv_Image8;
    /**
     * Previous finger spacing used as the pinch divisor. It is always reset when a pinch begins,
     * before touchMode reaches 3.
     */
    float oldDistance = 5.0f;
    PointF lastMidPoint = new PointF();
    // 1 = single-finger drag, 2 = a pointer was lifted, 3 = pinch zoom
    int touchMode = 0;
    Snptouchervw9 touchImageView;

    View rootView;


    public interface OnfocusChangedListener {
        void onFocusChange(boolean showBorder);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the view returned from
        // onCreateView.
        rootView = inflater.inflate(R.layout.snapviewreditor11, container, false);

        iv_Image1 = rootView.findViewById(R.id.seconimvwinumber1);
        iv_Image2 = rootView.findViewById(R.id.seconimvwinumber2);
        iv_Image3 = rootView.findViewById(R.id.seconimvwinumber3);
        // iv_Image4 through iv_Image6 take ids 5, 6 and 4, so field numbers and id suffixes differ
        // there.
        iv_Image4 = rootView.findViewById(R.id.seconimvwinumber5);
        iv_Image5 = rootView.findViewById(R.id.seconimvwinumber6);
        iv_Image6 = rootView.findViewById(R.id.seconimvwinumber4);
        // The seventh and eighth views do match their id suffixes.
        iv_Image7 = rootView.findViewById(R.id.seconimvwinumber7);
        iv_Image8 = rootView.findViewById(R.id.seconimvwinumber8);
        touchImageView = rootView.findViewById(R.id.tochimgviewscrensnap);
        // The touch view shows Xpoetrasajx1.mainBitmap. The eight mirrors are set only through
        // setMirrorImageBitmap.
        touchImageView.setImageBitmap(Xpoetrasajx1.mainBitmap);
        touchImageView.mTapListener=new ClickFocusListener();
        touchImageView.mMoveListener=new MirrorMoveListener();

        // Needs iv_Image1 already found above.
        applyTouch();
        return rootView;
    }

    class ClickFocusListener implements Snptouchervw9.OnTapListener {

        ClickFocusListener(){}

        @Override
        public void onTap(int moveCount) {
            // moveCount plays no part; any tap requests the border.
            if(mFocusListener != null) {
                mFocusListener.onFocusChange(true);
            }
        }
    }
    class MirrorMoveListener implements Snptouchervw9.OnMoveListener {

        MirrorMoveListener(){}

        @Override
        public void onMove(Bitmap bitmap) {
            // Replaces the mirror bitmap with the one the touch view reported, recycling the old
            // one if it differs.
            setMirrorImageBitmap(bitmap);
        }
    }

    private void applyTouch() {
        // Only the first of the eight views reacts to touch.
        iv_Image1.setOnTouchListener(new ImageViewOnTouchListener());
    }

    private class ImageViewOnTouchListener implements View.OnTouchListener {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Called on every event of a gesture, so the host gets repeated onFocusChange(true)
            // calls.
            if(mFocusListener != null) {
                mFocusListener.onFocusChange(true);
            }

            // Removing the pointer index bits lets multi-touch actions match their base codes.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    touchMode = 1;
                    startPoint.set(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchMode == 1) {
                        startPoint.set(event.getX(), event.getY());
                    }
                    // A move after a lifted pointer restarts dragging from where the remaining
                    // finger is.
                    if (touchMode == 2) {
                        touchMode = 1;
                        startPoint.set(event.getX(), event.getY());
                    }
                    if (touchMode == 3) {
                        float newDistance = spacing(event);
                        // Spacings: 100 to 150 px apart is a scale of 1.5.
                        float scale = newDistance / oldDistance;
                        if (event.getPointerCount() > 1) {
                            touchImageView.Zoom(scale);
                        } else {
                            // A single remaining pointer ends the pinch.
                            touchMode = 1;
                        }
                        // The ratio is relative to the last step: 80 to 100 to 125 px gives 1.25
                        // twice.
                        oldDistance = newDistance;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    touchMode = 2;
                    break;
                // Handles every remaining action, such as ACTION_POINTER_DOWN, ACTION_UP and
                // ACTION_CANCEL. When at least two pointers are down it stores the starting
                // spacing, angle and midpoint and enters pinch mode.
                default:
                    if (event.getPointerCount() < 2) break;
                    oldDistance = spacing(event);
                    lastRotation = rotation(event);
                    touchMode = 3;
                    midPoint(lastMidPoint, event);
                    break;
            }
            // Not consuming the event lets the view's own onTouchEvent run as well.
            return false;
        }
    }

    /**
     * Distance between pointers 0 and 1: (0,0) and (6,8) give 10.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Stores the midpoint in the passed PointF: (0,0) and (40,60) give (20,30).
     */
    private void midPoint(PointF point, MotionEvent event) {
        point.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
    }

    /**
     * Degrees of the pointer 0 minus pointer 1 vector, taken from atan2 and so between -180 and
     * 180. A vector of (-10,0) gives 180.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    public void setMirrorImageBitmap(Bitmap bitmap) {
        // Only a different bitmap that is not yet recycled gets recycled, so resubmitting the
        // current bitmap keeps it valid.
        if(mirrorBitmap != bitmap && mirrorBitmap !=null){
            if(!mirrorBitmap.isRecycled()){
                mirrorBitmap.recycle();
            }
        }
        // If the argument is null, the field is left null and none of the eight views change.
        mirrorBitmap = null;
        if(bitmap != null) {
            // The fragment keeps this bitmap until a different one arrives and recycles it then,
            // so callers must stop using it by that point.
            mirrorBitmap = bitmap;
            iv_Image1.setImageBitmap(bitmap);
            iv_Image2.setImageBitmap(bitmap);
            iv_Image3.setImageBitmap(bitmap);
            iv_Image4.setImageBitmap(bitmap);
            iv_Image5.setImageBitmap(bitmap);
            iv_Image6.setImageBitmap(bitmap);
            iv_Image7.setImageBitmap(bitmap);
            iv_Image8.setImageBitmap(bitmap);
        }
    }
}
