/*
 * Mirrors a bitmap reported by a touch-driven image view onto six tile image views. onCreateView
 * wires it up: the touch view gets the static main bitmap, a tap listener and a move listener, and
 * the first tile gets a pinch listener. Each move hands a bitmap to setMirrorImageBitmap, which
 * recycles the previous one and shows the new one in every tile. Pinches on the first tile feed
 * step-by-step scale factors to the touch view's Zoom, and touches and taps report focus through
 * mFocusListener with true.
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
public class PhotoViwersnapeditor50 extends Fragment {

    
    
    View rootView;
    private ImageView iv_Image1, iv_Image2, iv_Image3, iv_Image4, iv_Image5, iv_Image6;

    /**
     * Public and never assigned in this class; while it is null, touches and taps skip the focus
     * callback.
     */
    public PhotoViwersnapeditor50.OnfocusChangedListener mFocusListener;

    // 1 = drag, 2 = second pointer lifted, 3 = pinch zoom
    int touchMode = 0;
    PointF startPoint = new PointF();
    /**
     * Pixel spacing of the two pointers at the last pinch step. Mode 3 is entered only after this
     * is set, so the starting 5 never enters a scale.
     */
    float oldSpacing = 5f;
    PointF midPoint = new PointF();
    
    float rotationAngle;

    private class ImageViewOnTouchListener implements View.OnTouchListener {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(mFocusListener != null)
                mFocusListener.onFocusChange(true);

            // Cases match by value, so the default listed first still runs only for other actions,
            // such as a second pointer going down.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                default:
                    // A final up with one pointer breaks here unchanged. Pointers at (100,100) and
                    // (130,140) give spacing 50, an angle near -126.9 degrees and midpoint
                    // (115,120).
                    if (event.getPointerCount() < 2) break;
                    oldSpacing = spacing(event);
                    rotationAngle = rotation(event);
                    touchMode = 3;
                    midPoint(midPoint, event);
                    break;
                case MotionEvent.ACTION_DOWN:
                    touchMode = 1;
                    startPoint.set(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(touchMode == 1) {
                        startPoint.set(event.getX(), event.getY());
                    }
                    if(touchMode == 2){
                        touchMode = 1;
                        startPoint.set(event.getX(), event.getY());
                    }
                    if(touchMode == 3) {
                        //scale
                        float newDist = spacing(event);
                        // Spacing is not squared, so neither is the ratio: fingers 30 px apart
                        // moving to 60 px give 30 to 60, a scale of 2.
                        float scale = newDist / oldSpacing;
                        if(event.getPointerCount() > 1)
                            touchView.Zoom(scale);
                        else
                            touchMode = 1;
                        // Storing the new spacing makes each Zoom step relative to the previous
                        // move: 50 to 55 to 60.5 px gives two calls of 1.1, not one of 1.21.
                        oldSpacing = newDist;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    touchMode = 2;
            }
            // Returning false leaves the event unconsumed, so the image view's own touch handling
            // still runs after this listener.
            return false;
        }
    }

    Snptouchervw9 touchView;

    /**
     * Only the first tile gets the pinch listener.
     */
    private void applyTouch() {
        iv_Image1.setOnTouchListener(new PhotoViwersnapeditor50.ImageViewOnTouchListener());
    }

    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private float rotation(MotionEvent event) {
        float delta_x = (event.getX(0) - event.getX(1));
        float delta_y = (event.getY(0) - event.getY(1));
        float radians = (float) Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.snapviewreditorview_5,container , false);

        iv_Image1 = rootView.findViewById(R.id.shanmasknumbre1);
        iv_Image2 = rootView.findViewById(R.id.shanmasknumbre2);
        iv_Image3 = rootView.findViewById(R.id.shanmasknumbre3);
        iv_Image4 = rootView.findViewById(R.id.shanmasknumbre4);
        iv_Image5 = rootView.findViewById(R.id.shanmasknumbre5);
        iv_Image6 = rootView.findViewById(R.id.shanmasknumbre6);
        touchView = rootView.findViewById(R.id.toucherviews);

        // The static bitmap is read once here; assigning that field later does not reach this view
        // until it is created again.
        touchView.setImageBitmap(Xpoetrasajx1.mainBitmap);
        touchView.mTapListener = new ClickFocusListener50(this);
        touchView.mMoveListener = new MoveMirrorListener50(this);

        applyTouch();

        return rootView;
    }


    Bitmap mirrorBitmap;
    /**
     * Takes ownership of b: the next different bitmap recycles it. Passing the same bitmap again
     * skips recycling; null recycles the old one and leaves the tiles as they are. A non-null call
     * needs onCreateView to have assigned the tiles.
     */
    public void setMirrorImageBitmap(Bitmap b) {
        if(mirrorBitmap != b) {
            if (mirrorBitmap != null && !mirrorBitmap.isRecycled()) {
                mirrorBitmap.recycle();
            }
        }
        mirrorBitmap = null;
        if(b != null) {
            mirrorBitmap = b;
            // All six tiles share one Bitmap object, so recycling it affects each of them.
            iv_Image1.setImageBitmap(mirrorBitmap);
            iv_Image2.setImageBitmap(mirrorBitmap);
            iv_Image3.setImageBitmap(mirrorBitmap);
            iv_Image4.setImageBitmap(mirrorBitmap);
            iv_Image5.setImageBitmap(mirrorBitmap);
            iv_Image6.setImageBitmap(mirrorBitmap);
        }
    }

    class ClickFocusListener50 implements Snptouchervw9.OnTapListener {
        final PhotoViwersnapeditor50 editor;
        ClickFocusListener50(PhotoViwersnapeditor50 editor) {
            this.editor = editor;
        }
        /**
         * moveCount is ignored; any tap reports focus with true.
         */
        @Override
        public void onTap(int moveCount) {
            if(this.editor.mFocusListener != null) {
                this.editor.mFocusListener.onFocusChange(true);
            }
        }
    }


    class MoveMirrorListener50 implements Snptouchervw9.OnMoveListener {
        final PhotoViwersnapeditor50 editor;
        MoveMirrorListener50(PhotoViwersnapeditor50 editor) {
            this.editor = editor;
        }

        @Override
        public void onMove(Bitmap bitmap) {
            this.editor.setMirrorImageBitmap(bitmap);
        }
    }


    public interface OnfocusChangedListener {
        public void onFocusChange(boolean showBorder);
    };



}
