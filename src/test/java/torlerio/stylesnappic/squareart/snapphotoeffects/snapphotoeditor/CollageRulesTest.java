/*
 * Checks CanvasItem's geometry through MultiTouchHandler, fed the way a collage view feeds it. The
 * anonymous listener reports the one item as hit when containsPoint accepts the touch, reads its
 * centre, scales and angle into a PositionAndScale, and writes the handler's answer back through
 * setPos. event() builds the touch streams: pointer i gets id i and the i-th pair of coordinates.
 * One test traces a two-finger scale and turn and then a slow second tap. The other checks hit
 * testing for a photo clipped to a cell path, and for a sticker before and after a quarter turn.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollageRulesTest {

    /**
     * The item is a 100x50 bitmap. JUnit makes a new test instance for each test, so every test
     * gets its own item and handler, and each test loads the item before using it.
     */
    private final CanvasItem item = new CanvasItem(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888),
            RuntimeEnvironment.getApplication().getResources());
    /**
     * Set only by onDoubleTap, so it stays null unless the handler reports a double tap.
     */
    private Object doubleTapped;

    /** Hands the touches to one item the way CollageView does. */
    private final MultiTouchHandler handler = new MultiTouchHandler(new MultiTouchHandler.CommonListener() {
        // Only touches inside the item select it; null means there is nothing under the finger to
        // drag.
        public Object getDraggableObjectAtPoint(MultiTouchHandler.PointInfo tp) {
            return item.containsPoint(tp.getX(), tp.getY()) ? item : null;
        }

        public void selectObject(Object img, MultiTouchHandler.PointInfo tp) {
        }

        public void getPositionAndScale(Object img, CanvasItem.PositionAndScale ps) {
            // Gives the mean of the two axis scales as the single scale, along with both axis
            // scales and the angle, so a gesture starts from the item's current state. For
            // example, both scales at 2 give 2.
            ps.set(item.getCenterX(), item.getCenterY(), true, (item.getScaleX() + item.getScaleY()) / 2, false,
                    item.getScaleX(), item.getScaleY(), true, item.getAngle());
        }

        public boolean setPositionAndScale(Object img, CanvasItem.PositionAndScale ps, MultiTouchHandler.PointInfo tp) {
            return item.setPos(ps);
        }

        public void onDoubleTap(Object img, MultiTouchHandler.PointInfo tp) {
            doubleTapped = img;
        }
    });

    /**
     * xy holds x,y pairs, so four floats make a two-pointer event. Every pointer gets pressure 1
     * and a unit size.
     */
    private static MotionEvent event(long time, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
        }
        // Every event has down time 0; only the event time passed in differs between events.
        return MotionEvent.obtain(0, time, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void twoFingersScaleByTheirDistanceAndTurnByTheirLineASlowSecondTapIsNoDoubleTap() {
        // An empty rect at (170,130) loads the item centred there. In the gesture below the
        // fingers' midpoint moves from (200,130) to (150,230), a shift of (-50,+100), so the
        // centre should go to (120,230). The gap grows from 100 to 200, giving scale 2, and the
        // line between the fingers turns from level to upright, giving π/2.
        item.load(null, new RectF(170, 130, 170, 130));
        // Fingers 100 apart on a level line, then 200 apart on an upright one: twice the size, a
        // quarter turn, and the centre follows the fingers' midpoint.
        handler.onTouchEvent(event(1000, MotionEvent.ACTION_DOWN, 150, 130));
        // The pointer index 1, shifted into the action's index bits, marks the second finger going
        // down.
        handler.onTouchEvent(event(1010, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                150, 130, 250, 130));
        handler.onTouchEvent(event(1020, MotionEvent.ACTION_MOVE, 150, 130, 150, 330));
        assertEquals(2, item.getScaleX(), 0.001);
        assertEquals(2, item.getScaleY(), 0.001);
        assertEquals(Math.PI / 2, item.getAngle(), 0.001);
        assertEquals(170 - 50, item.getCenterX(), 0.01);
        assertEquals(130 + 100, item.getCenterY(), 0.01);
        handler.onTouchEvent(event(1030, MotionEvent.ACTION_UP, 150, 330));
        // A second down on the item near the first, but a second later.
        handler.onTouchEvent(event(2000, MotionEvent.ACTION_DOWN, 150, 135));
        assertEquals(null, doubleTapped);
    }

    @Test
    public void aClippedPhotoIsHitOnlyInsideItsCellAStickerOnItsTurnedBitmap() {
        Path cell = new Path();
        cell.moveTo(0, 0);
        cell.lineTo(100, 0);
        cell.lineTo(100, 100);
        cell.lineTo(0, 100);
        cell.lineTo(0, 0);
        // The path is a closed 100x100 square. The photo is scaled by 2 to cover it, so it spans x
        // -50..150 and y 0..100. The point (120,50) lies on the bitmap but outside the cell, so
        // clipping rejects it; (50,105) is outside both.
        item.load(null, new RectF(), cell);
        // The 100x50 photo is scaled to cover the 100x100 cell: 200x100 centred on (50, 50).
        assertEquals(2, item.getScaleX(), 0.001);
        assertTrue(item.containsPoint(50, 50));
        assertTrue(item.containsPoint(95, 5));
        assertFalse(item.containsPoint(120, 50));
        assertFalse(item.containsPoint(50, 105));

        // The sticker is built with null resources. setClipping(false) means it is hit-tested
        // against its bitmap alone.
        CanvasItem sticker = new CanvasItem(Bitmap.createBitmap(100, 20, Bitmap.Config.ARGB_8888), null);
        sticker.setClipping(false);
        sticker.setSticker(true);
        // The 100x20 sticker centred on (200,200) spans x 150..250 and y 190..210, so (240,205) is
        // inside and (200,240) is not.
        sticker.load(null, new RectF(200, 200, 200, 200));
        assertTrue(sticker.containsPoint(240, 205));
        assertFalse(sticker.containsPoint(200, 240));
        CanvasItem.PositionAndScale turned = new CanvasItem.PositionAndScale();
        // After a quarter turn about (200,200) the bitmap spans x 190..210 and y 150..250, so the
        // two test points swap results.
        turned.set(200, 200, true, 1, false, 1, 1, true, (float) (Math.PI / 2));
        sticker.setPos(turned);
        assertFalse(sticker.containsPoint(240, 205));
        assertTrue(sticker.containsPoint(200, 240));
    }
}
