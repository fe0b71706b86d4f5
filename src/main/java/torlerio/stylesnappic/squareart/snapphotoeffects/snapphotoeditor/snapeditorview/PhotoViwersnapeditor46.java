/*
 * Puts the static main bitmap in a touch view and shows each bitmap that view reports on a move in
 * three image views. onCreateView inflates the layout, binds the views and connects the touch
 * view's tap callback to mFocusListener and its move callback to setMirrorImageBitmap. A touch
 * listener on the first image view reports focus on each event and tracks one-finger,
 * finger-lifted and pinch states in touchMode. In the pinch state it passes the change in finger
 * spacing to touchView.Zoom. All view fields are assigned in onCreateView, so it must run before
 * setMirrorImageBitmap or any touch.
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
public class PhotoViwersnapeditor46 extends Fragment {
    // The bitmap on display. Handing over a different one recycles this one, so the earlier owner
    // must stop using it.
    Bitmap mirrorBitmap;
    // Angle between the two pointers at pinch start, in degrees within [-180, 180].
    float rotationAngle;
    private ImageView iv_Image1;
    private ImageView iv_Image2;
    private ImageView iv_Image3;
    public OnfocusChangedListener mFocusListener;
    // 0 means no touch yet, 1 one finger, 2 a finger just lifted while another stays down, 3
    // pinching.
    int touchMode = 0;
    PointF lastPoint = new PointF();
    // Divisor for the next zoom scale. It is overwritten with a measured spacing before mode 3 is
    // entered, so the 5.0 start value is never divided by.
    float lastSpacing = 5.0f;
    PointF startMidPoint = new PointF();
    Snptouchervw9 touchView;
    View rootView;

    private void applyTouch() {
        // Only this first image view reacts to gestures; the other two only mirror the bitmap.
        iv_Image1.setOnTouchListener(new ImageViewOnTouchListener());
    }

    // Stores the centre of pointers 0 and 1 in the given point: (0,0) and (30,40) give (15,20).
    // Needs two pointers.
    private void midPoint(PointF point, MotionEvent event) {
        point.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
    }

    // Degrees from atan2 of the pointer 0 minus pointer 1 differences, always within [-180, 180].
    // Pointer 0 at (0,10) and pointer 1 at (0,0) give 90.
    private float rotation(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }

    // Distance, not squared distance: (0,0) and (30,40) give 50. Needs two pointers.
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((x * x) + (y * y));
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container here; the fragment framework attaches the returned view.
        this.rootView = inflater.inflate(R.layout.snapviewreditorview_14, container, false);
        this.iv_Image1 = this.rootView.findViewById(R.id.shanmasknumbre1);
        this.iv_Image2 = this.rootView.findViewById(R.id.shanmasknumbre2);
        this.iv_Image3 = this.rootView.findViewById(R.id.shanmasknumbre3);
        this.touchView = this.rootView.findViewById(R.id.toucherviews);


        // The static field's value at this moment is what the touch view shows; reassigning it
        // later does not update this view.
        this.touchView.setImageBitmap(Xpoetrasajx1.mainBitmap);
        // Taps only report focus; moveCount is ignored.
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

    // Recycles the previous bitmap unless it is null, already recycled or the same object as the
    // new one. A null argument clears the field but leaves the image views showing what they had.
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

        }
    }
    // Supplied by the host; this class only ever passes true.
    public interface OnfocusChangedListener {
        void onFocusChange(boolean showBorder);
    }
    private class ImageViewOnTouchListener implements View.OnTouchListener {
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View view, MotionEvent event) {
            // This runs for every event of the gesture, not only the first.
            if (PhotoViwersnapeditor46.this.mFocusListener != null) {
                PhotoViwersnapeditor46.this.mFocusListener.onFocusChange(true);
            }

            // ACTION_MASK strips the pointer index, so the pointer actions compare equal whichever
            // finger caused them.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    PhotoViwersnapeditor46.this.touchMode = 1;
                    PhotoViwersnapeditor46.this.lastPoint.set(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (PhotoViwersnapeditor46.this.touchMode == 1) {
                        PhotoViwersnapeditor46.this.lastPoint.set(event.getX(), event.getY());
                    }
                    // After a lift, the next move switches back to mode 1 and restarts from
                    // pointer 0's position.
                    if (PhotoViwersnapeditor46.this.touchMode == 2) {
                        PhotoViwersnapeditor46.this.touchMode = 1;
                        PhotoViwersnapeditor46.this.lastPoint.set(event.getX(), event.getY());
                    }
                    if (PhotoViwersnapeditor46.this.touchMode == 3) {
                        float newDis = PhotoViwersnapeditor46.this.spacing(event);
                        // Zoom receives the finger-distance ratio itself, because both
                        // spacings are plain distances. Spacings of 100 px then 110 px give 1.1.
                        float scale = newDis / PhotoViwersnapeditor46.this.lastSpacing;
                        if (event.getPointerCount() > 1) {
                            PhotoViwersnapeditor46.this.touchView.Zoom(scale);
                        } else {
                            // One pointer remaining ends the pinch with no zoom.
                            PhotoViwersnapeditor46.this.touchMode = 1;
                        }
                        // Each scale is therefore per move: 100 then 110 then 121 px gives 1.1
                        // twice, 1.21 overall.
                        PhotoViwersnapeditor46.this.lastSpacing = newDis;
                        break;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    PhotoViwersnapeditor46.this.touchMode = 2;
                    break;
                // Mostly ACTION_POINTER_DOWN. Events with one pointer, such as ACTION_UP, leave
                // all state alone. The measured spacing is stored first, so the pinch never
                // divides by the 5.0 start value.
                default:
                    if (event.getPointerCount() < 2) break;
                    PhotoViwersnapeditor46.this.lastSpacing = PhotoViwersnapeditor46.this.spacing(event);
                    PhotoViwersnapeditor46.this.rotationAngle = PhotoViwersnapeditor46.this.rotation(event);
                    PhotoViwersnapeditor46.this.touchMode = 3;
                    PhotoViwersnapeditor46.this.midPoint(PhotoViwersnapeditor46.this.startMidPoint, event);
                    break;
            }
            // The event is not consumed, so the image view still gets its own onTouchEvent.
            return false;
        }
    }
}
