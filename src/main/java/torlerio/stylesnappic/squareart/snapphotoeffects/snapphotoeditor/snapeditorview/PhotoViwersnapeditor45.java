/*
 * Shows the static main bitmap in a touch view and displays every bitmap that view reports on a
 * move in six image views at once. onCreateView inflates the layout, binds the views and wires the
 * touch view's callbacks: a tap calls onFocusChange(true) on mFocusListener, and a move hands the
 * new bitmap to setMirrorImageBitmap. A touch listener on the first image view also reports focus,
 * then drives a small state machine in touchMode that turns changes in two-finger spacing into
 * touchView.Zoom calls. onCreateView must run before setMirrorImageBitmap or any touch, because it
 * assigns every view field.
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

@SuppressLint({"NewApi"})
public class PhotoViwersnapeditor45 extends Fragment {
    // The bitmap the image views currently show. It is recycled as soon as a different bitmap
    // replaces it, so whoever passed it in must stop drawing with it then.
    Bitmap mirrorBitmap;
    // Set when a pinch starts, from rotation, in degrees between -180 and 180.
    float rotationAngle;
    private ImageView iv_Image1;
    private ImageView iv_Image2;
    private ImageView iv_Image3;
    private ImageView iv_Image4;
    private ImageView iv_Image5;
    private ImageView iv_Image6;
    public OnfocusChangedListener mFocusListener;
    // Gesture state for the touch listener: 0 before any touch, 1 single-finger tracking, 2 right
    // after a non-last finger lifted, 3 two-finger pinch.
    int touchMode = 0;
    PointF lastPoint = new PointF();
    // Pointer distance at the previous pinch event and the divisor of the next scale. Mode 3 is
    // only entered after this is overwritten with a measured spacing, so the 5.0 start value never
    // reaches a scale.
    float lastSpacing = 5.0f;
    PointF startMidPoint = new PointF();
    Snptouchervw9 touchView;
    View rootView;
    // Only the first image view gets the gesture listener; the other five only display the bitmap.
    private void applyTouch() {
        iv_Image1.setOnTouchListener(new ImageViewOnTouchListener());
    }

    // Writes the average of pointers 0 and 1 into the given point rather than allocating one.
    // Pointers at (0,0) and (30,40) give (15,20). Needs two pointers.
    private void midPoint(PointF point, MotionEvent event) {
        point.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
    }

    // Angle of the line from pointer 1 to pointer 0, taken from atan2 of the differences and
    // converted to degrees in [-180, 180]. Pointer 0 at (10,10) and pointer 1 at (0,0) give 45.
    private float rotation(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }

    // Returns the distance, not the squared distance. Pointers at (0,0) and (30,40) give 50.
    // Like midPoint and rotation, it needs at least two pointers.
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((x * x) + (y * y));
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        this.rootView = inflater.inflate(R.layout.snapviewreditorview_13, container, false);
        this.iv_Image1 = this.rootView.findViewById(R.id.shanmasknumbre1);
        this.iv_Image2 = this.rootView.findViewById(R.id.shanmasknumbre2);
        this.iv_Image3 = this.rootView.findViewById(R.id.shanmasknumbre3);
        this.iv_Image4 = this.rootView.findViewById(R.id.shanmasknumbre4);
        this.iv_Image5 = this.rootView.findViewById(R.id.shanmasknumbre5);
        this.iv_Image6 = this.rootView.findViewById(R.id.shanmasknumbre6);
        this.touchView = this.rootView.findViewById(R.id.toucherviews);

        // The static field is read once here, so later changes to it do not reach this touch view.
        this.touchView.setImageBitmap(Xpoetrasajx1.mainBitmap);
        // The moveCount argument is not used; every tap just reports focus.
        touchView.mTapListener = new Snptouchervw9.OnTapListener() {
            @Override
            public void onTap(int moveCount) {
                if (mFocusListener != null) {
                    mFocusListener.onFocusChange(true);
                }
            }
        };
        touchView.mMoveListener = new Snptouchervw9.OnMoveListener() {
            @Override
            public void onMove(Bitmap bmp) {
                setMirrorImageBitmap(bmp);
            }
        };

        applyTouch();
        return this.rootView;
    }

    // The old bitmap is recycled only when it is non-null, not yet recycled and not the one passed
    // in, so passing the same bitmap again keeps it alive. With null, only the field is cleared
    // and the image views are left as they were.
    public void setMirrorImageBitmap(Bitmap mirrorImageBitmap) {
        if (!(this.mirrorBitmap == mirrorImageBitmap || this.mirrorBitmap == null || this.mirrorBitmap.isRecycled())) {
            this.mirrorBitmap.recycle();
        }
        this.mirrorBitmap = null;
        if (mirrorImageBitmap != null) {
            this.mirrorBitmap = mirrorImageBitmap;
            this.iv_Image1.setImageBitmap(mirrorImageBitmap);
            this.iv_Image2.setImageBitmap(mirrorImageBitmap);
            this.iv_Image3.setImageBitmap(mirrorImageBitmap);
            this.iv_Image4.setImageBitmap(mirrorImageBitmap);
            this.iv_Image5.setImageBitmap(mirrorImageBitmap);
            this.iv_Image6.setImageBitmap(mirrorImageBitmap);
        }
    }
    // Implemented by the host. Every call in this class passes true.
    public interface OnfocusChangedListener {
        void onFocusChange(boolean showBorder);
    }
    private class ImageViewOnTouchListener implements View.OnTouchListener {
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View view, MotionEvent event) {
            // Focus is reported on every event, moves included, before the gesture is handled.
            if (PhotoViwersnapeditor45.this.mFocusListener != null) {
                PhotoViwersnapeditor45.this.mFocusListener.onFocusChange(true);
            }

            // Masking drops the pointer-index bits, so pointer-down and pointer-up for any finger
            // match one constant.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    PhotoViwersnapeditor45.this.touchMode = 1;
                    PhotoViwersnapeditor45.this.lastPoint.set(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (PhotoViwersnapeditor45.this.touchMode == 1) {
                        PhotoViwersnapeditor45.this.lastPoint.set(event.getX(), event.getY());
                    }
                    // The first move after a finger lifts returns to single-finger tracking from
                    // pointer 0's current position.
                    if (PhotoViwersnapeditor45.this.touchMode == 2) {
                        PhotoViwersnapeditor45.this.touchMode = 1;
                        PhotoViwersnapeditor45.this.lastPoint.set(event.getX(), event.getY());
                    }
                    if (PhotoViwersnapeditor45.this.touchMode == 3) {
                        float newDis = PhotoViwersnapeditor45.this.spacing(event);
                        // This is a ratio of plain spacings, so Zoom gets exactly the
                        // finger-distance ratio. Fingers moving from 100 px to 110 px apart give
                        // 110 / 100 = 1.1.
                        float scale = newDis / PhotoViwersnapeditor45.this.lastSpacing;
                        if (event.getPointerCount() > 1) {
                            PhotoViwersnapeditor45.this.touchView.Zoom(scale);
                        } else {
                            // With one pointer left, the pinch ends without a zoom.
                            PhotoViwersnapeditor45.this.touchMode = 1;
                        }
                        // Storing the new spacing makes each Zoom call relative to the previous
                        // move. Spacings of 100, 110 and 121 px give two calls of 1.1, a total of
                        // 1.21.
                        PhotoViwersnapeditor45.this.lastSpacing = newDis;
                        break;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    PhotoViwersnapeditor45.this.touchMode = 2;
                    break;
                // Reached mainly by ACTION_POINTER_DOWN. With fewer than two pointers, as on
                // ACTION_UP, nothing changes. The spacing is stored before mode 3 is set, so the
                // first pinch move divides by a real distance.
                default:
                    if (event.getPointerCount() < 2) break;
                    PhotoViwersnapeditor45.this.lastSpacing = PhotoViwersnapeditor45.this.spacing(event);
                    PhotoViwersnapeditor45.this.rotationAngle = PhotoViwersnapeditor45.this.rotation(event);
                    PhotoViwersnapeditor45.this.touchMode = 3;
                    PhotoViwersnapeditor45.this.midPoint(PhotoViwersnapeditor45.this.startMidPoint, event);
                    break;
            }
            // Returning false leaves the event unconsumed, so the image view's own touch handling
            // still runs.
            return false;
        }
    }
}
