/*
 * Shows the shared main bitmap in a touch view and copies every bitmap that view reports on move
 * into six mirror image views. onCreateView connects the touch view's tap and move callbacks to
 * this fragment and attaches a gesture listener to the first mirror view only. That listener keeps
 * a small state machine in touchMode: a press starts drag mode, a second pointer starts pinch
 * mode, and each later move passes the change in finger spacing to the touch view's Zoom as a
 * ratio. Taps and touches both report focus to the optional mFocusListener. setMirrorImageBitmap
 * owns the mirror bitmap and recycles the one it replaces.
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

public class PhotoViwersnapeditor26 extends Fragment {
    float lastRotation;
    PointF startPoint = new PointF();
    Bitmap mirrorBitmap;
    /**
     * Set by the host; when null, taps and touches report no focus change.
     */
    public OnfocusChangedListener mFocusListener;
    private ImageView iv_Image1;
    private ImageView iv_Image2;
    private ImageView iv_Image3;
    private ImageView iv_Image4;
    private ImageView iv_Image5;
    private ImageView iv_Image6;
    /**
     * Reference spacing for the next pinch step. A pinch start always overwrites it before any
     * scale is divided by it.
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
        // Inflated with attachToRoot false because the fragment framework adds the returned view
        // to the container itself.
        rootView = inflater.inflate(R.layout.snapviewreditor1, container, false);

        iv_Image1 = rootView.findViewById(R.id.seconimvwinumber1);
        iv_Image2 = rootView.findViewById(R.id.seconimvwinumber2);
        iv_Image3 = rootView.findViewById(R.id.seconimvwinumber3);
        // Field numbers do not follow the id suffixes here: iv_Image4 takes id 5, iv_Image5 takes
        // id 6 and iv_Image6 takes id 4.
        iv_Image4 = rootView.findViewById(R.id.seconimvwinumber5);
        iv_Image5 = rootView.findViewById(R.id.seconimvwinumber6);
        iv_Image6 = rootView.findViewById(R.id.seconimvwinumber4);
        touchImageView = rootView.findViewById(R.id.tochimgviewscrensnap);
        // The touch view starts from the shared Xpoetrasajx1.mainBitmap. In this fragment the
        // mirrors get a bitmap only through setMirrorImageBitmap.
        touchImageView.setImageBitmap(Xpoetrasajx1.mainBitmap);
        touchImageView.mTapListener=new ClickFocusListener();
        touchImageView.mMoveListener=new MirrorMoveListener();

        // Must run after the lookups above, because it dereferences iv_Image1.
        applyTouch();
        return rootView;
    }

    class ClickFocusListener implements Snptouchervw9.OnTapListener {

        ClickFocusListener(){}

        @Override
        public void onTap(int moveCount) {
            // moveCount is ignored, so any tap asks the host to show the border.
            if(mFocusListener != null) {
                mFocusListener.onFocusChange(true);
            }
        }
    }
    class MirrorMoveListener implements Snptouchervw9.OnMoveListener {

        MirrorMoveListener(){}

        @Override
        public void onMove(Bitmap bitmap) {
            // Each reported bitmap replaces the mirror bitmap, and the previous one is recycled if
            // it differs.
            setMirrorImageBitmap(bitmap);
        }
    }

    private void applyTouch() {
        // Only the first mirror view gets the gesture listener; the other five only display.
        iv_Image1.setOnTouchListener(new ImageViewOnTouchListener());
    }

    private class ImageViewOnTouchListener implements View.OnTouchListener {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Runs for every event, MOVE included, so the host hears onFocusChange(true) many
            // times in one gesture.
            if(mFocusListener != null) {
                mFocusListener.onFocusChange(true);
            }

            // Masking strips the pointer index bits, so pointer down and up events match their
            // base action codes.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    touchMode = 1;
                    startPoint.set(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchMode == 1) {
                        startPoint.set(event.getX(), event.getY());
                    }
                    // After a finger lifts, the next move returns to drag mode and re-anchors
                    // startPoint at the remaining finger.
                    if (touchMode == 2) {
                        touchMode = 1;
                        startPoint.set(event.getX(), event.getY());
                    }
                    if (touchMode == 3) {
                        float newDistance = spacing(event);
                        // spacing is not squared, so the scale is a plain ratio: fingers going
                        // from 100 to 200 px apart give 100 to 200, a scale of 2.
                        float scale = newDistance / oldDistance;
                        if (event.getPointerCount() > 1) {
                            touchImageView.Zoom(scale);
                        } else {
                            // Only one pointer is left, so the pinch ends and later moves count as
                            // drags.
                            touchMode = 1;
                        }
                        // Keeping the new spacing makes each Zoom call incremental: going 100 to
                        // 120 to 150 px gives 1.2 and then 1.25, not 1.5.
                        oldDistance = newDistance;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    touchMode = 2;
                    break;
                // Catches every other action, such as ACTION_POINTER_DOWN, ACTION_UP and
                // ACTION_CANCEL. With two or more pointers it records the starting spacing, angle
                // and midpoint and enters pinch mode; a single-pointer event leaves everything
                // unchanged.
                default:
                    if (event.getPointerCount() < 2) break;
                    oldDistance = spacing(event);
                    lastRotation = rotation(event);
                    touchMode = 3;
                    midPoint(lastMidPoint, event);
                    break;
            }
            // Returning false leaves the event unconsumed, so the view's own onTouchEvent still
            // runs.
            return false;
        }
    }

    /**
     * Distance with the square root taken: (0,0) and (30,40) give 50.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Writes into the given PointF instead of allocating one: (0,0) and (100,50) give (50,25).
     */
    private void midPoint(PointF point, MotionEvent event) {
        point.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
    }

    /**
     * Angle of the line from pointer 1 to pointer 0 in degrees, taken from atan2, so it lies
     * between -180 and 180. Pointer 0 at (10,10) and pointer 1 at (0,0) give 45.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    public void setMirrorImageBitmap(Bitmap bitmap) {
        // A different previous bitmap that is still live gets recycled. Passing the same bitmap
        // again skips this, so a bitmap that is still shown is not recycled.
        if(mirrorBitmap != bitmap && mirrorBitmap !=null){
            if(!mirrorBitmap.isRecycled()){
                mirrorBitmap.recycle();
            }
        }
        // With null input the field ends up cleared and no view is updated.
        mirrorBitmap = null;
        if(bitmap != null) {
            // The fragment now holds this bitmap, and it is recycled once a different one arrives,
            // so callers must not keep using it after that.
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
