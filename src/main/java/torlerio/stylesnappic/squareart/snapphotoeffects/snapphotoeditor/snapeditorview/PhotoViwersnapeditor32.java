/*
 * Same arrangement with six image views: a touch view shows the static main bitmap, and every
 * bitmap it reports while moving is set into all six image views through setMirrorImageBitmap,
 * which recycles whatever bitmap it replaces. Taps on the touch view and touches on the first
 * image view both raise the public focus listener. The first image view's touch listener also
 * keeps gesture state in the fragment's fields, recording the finger spacing when a pinch begins
 * and passing the change in spacing to the touch view's Zoom on each later move.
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

public class PhotoViwersnapeditor32 extends Fragment {
    float rotationAngle;
    View rootView;
    Bitmap mirrorBitmap;
    private ImageView iv_Image1;
    private ImageView iv_Image2;
    private ImageView iv_Image3;
    private ImageView iv_Image4;
    private ImageView iv_Image5;

    private ImageView iv_Image6;

    Snptouchervw9 touchView;
    PointF lastPoint = new PointF();
    int touchMode = 0;
    /**
     * Finger distance at the previous pinch step; the pinch-start branch overwrites this initial 5
     * before touchMode can reach 3.
     */
    float lastSpacing = 5.0F;
    PointF midPointBuffer = new PointF();
    /**
     * Assigned from outside the fragment; every use checks it for null, so leaving it unset just
     * drops focus notifications.
     */
    public PhotoViwersnapeditor32.OnfocusChangedListener mFocusListener;

    /**
     * Only the first image view gets the gesture listener; the other five get no touch listener
     * here.
     */
    private void applyTouch() {
        this.iv_Image1.setOnTouchListener(new PhotoViwersnapeditor32.ImageViewOnTouchListener());
    }

    private void midPoint(PointF point, MotionEvent event) {
        point.set((event.getX(0) + event.getX(1)) / 2.0F, (event.getY(0) + event.getY(1)) / 2.0F);
    }

    /**
     * Reads pointers 0 and 1, so the event must carry at least two; the pinch-start branch calls
     * it only after checking the pointer count.
     */
    private float rotation(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }

    // Distance between the first two pointers.
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        // Square-rooted, so a ratio of spacings is the distance ratio: 100 px to 200 px
        // gives 100 to 200, a factor of 2.
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.snapviewreditor15, container, false);
        this.iv_Image1 = this.rootView.findViewById(R.id.seconimvwinumber1);
        this.iv_Image2 = this.rootView.findViewById(R.id.seconimvwinumber2);
        this.iv_Image3 = this.rootView.findViewById(R.id.seconimvwinumber3);
        this.iv_Image4 = this.rootView.findViewById(R.id.seconimvwinumber5);
        this.iv_Image5 = this.rootView.findViewById(R.id.seconimvwinumber6);
        this.iv_Image6 = this.rootView.findViewById(R.id.seconimvwinumber4);
        this.touchView = this.rootView.findViewById(R.id.tochimgviewscrensnap);
        // The static main bitmap is read once, here; reassigning that field later does not change
        // what this touch view shows.
        this.touchView.setImageBitmap(Xpoetrasajx1.mainBitmap);
        this.touchView.mTapListener = new PhotoViwersnapeditor32.ClickForwarder(this);
        this.touchView.mMoveListener = new PhotoViwersnapeditor32.MoveForwarder(this);
        applyTouch();
        return this.rootView;
    }

    /**
     * All six image views share the one Bitmap object rather than copies, which is why replacing
     * it recycles a single bitmap for all of them.
     */
    public void setMirrorImageBitmap(Bitmap bitmap) {
        if (!(this.mirrorBitmap == bitmap || this.mirrorBitmap == null || this.mirrorBitmap.isRecycled())) {
            this.mirrorBitmap.recycle();
        }
        // Cleared before the null check, so a null argument leaves no reference to the bitmap just
        // recycled.
        this.mirrorBitmap = null;
        if (bitmap != null) {
            this.mirrorBitmap = bitmap;
            this.iv_Image1.setImageBitmap(this.mirrorBitmap);
            this.iv_Image2.setImageBitmap(this.mirrorBitmap);
            this.iv_Image3.setImageBitmap(this.mirrorBitmap);
            this.iv_Image4.setImageBitmap(this.mirrorBitmap);
            this.iv_Image5.setImageBitmap(this.mirrorBitmap);
            this.iv_Image6.setImageBitmap(this.mirrorBitmap);
        }
    }

    class ClickForwarder implements Snptouchervw9.OnTapListener {
        final PhotoViwersnapeditor32 fragment;

        ClickForwarder(PhotoViwersnapeditor32 fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onTap(int moveCount) {
            if (this.fragment.mFocusListener != null) {
                this.fragment.mFocusListener.onFocusChange(true);
            }
        }
    }

    /**
     * Routes each bitmap the touch view produces during a move into the six image views.
     */
    class MoveForwarder implements Snptouchervw9.OnMoveListener {
        final PhotoViwersnapeditor32 fragment;

        MoveForwarder(PhotoViwersnapeditor32 fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onMove(Bitmap bitmap) {
            this.fragment.setMirrorImageBitmap(bitmap);
        }
    }

    /**
     * Every call in this class passes true.
     */
    public interface OnfocusChangedListener {
        void onFocusChange(boolean showBorder);
    }

    private class ImageViewOnTouchListener implements View.OnTouchListener {
        private ImageViewOnTouchListener() {
        }

        @Override
        @SuppressLint({"ClickableViewAccessibility"})
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Runs on every event before the gesture logic, so drags and lifts on the first image
            // view also signal focus.
            if (PhotoViwersnapeditor32.this.mFocusListener != null) {
                PhotoViwersnapeditor32.this.mFocusListener.onFocusChange(true);
            }
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    PhotoViwersnapeditor32.this.touchMode = 1;
                    PhotoViwersnapeditor32.this.lastPoint.set(motionEvent.getX(), motionEvent.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (PhotoViwersnapeditor32.this.touchMode == 1) {
                        PhotoViwersnapeditor32.this.lastPoint.set(motionEvent.getX(), motionEvent.getY());
                    }
                    if (PhotoViwersnapeditor32.this.touchMode == 2) {
                        PhotoViwersnapeditor32.this.touchMode = 1;
                        PhotoViwersnapeditor32.this.lastPoint.set(motionEvent.getX(), motionEvent.getY());
                    }
                    // In pinch mode every move computes a new spacing and stores it afterwards,
                    // whether or not a zoom was applied.
                    if (PhotoViwersnapeditor32.this.touchMode == 3) {
                        float newSpacing = PhotoViwersnapeditor32.this.spacing(motionEvent);
                        float scale = newSpacing / PhotoViwersnapeditor32.this.lastSpacing;
                        if (motionEvent.getPointerCount() > 1) {
                            PhotoViwersnapeditor32.this.touchView.Zoom(scale);
                        } else {
                            PhotoViwersnapeditor32.this.touchMode = 1;
                        }
                        PhotoViwersnapeditor32.this.lastSpacing = newSpacing;
                        break;
                    } else {
                        break;
                    }
                // Any secondary finger lifting moves to mode 2, so the next move resets the drag
                // point instead of continuing the pinch.
                case MotionEvent.ACTION_POINTER_UP:
                    PhotoViwersnapeditor32.this.touchMode = 2;
                    break;
                default:
                    // A third finger landing also passes this check and resets the pinch baseline
                    // to the spacing of the first two pointers.
                    if (motionEvent.getPointerCount() < 2) break;
                    PhotoViwersnapeditor32.this.lastSpacing = PhotoViwersnapeditor32.this.spacing(motionEvent);
                    PhotoViwersnapeditor32.this.rotationAngle = PhotoViwersnapeditor32.this.rotation(motionEvent);
                    PhotoViwersnapeditor32.this.touchMode = 3;
                    PhotoViwersnapeditor32.this.midPoint(PhotoViwersnapeditor32.this.midPointBuffer, motionEvent);
                    break;
            }
            // Returning false lets the ImageView's own touch handling run after this listener.
            return false;
        }
    }
}
