/*
 * Drives the mirror editor Xpoetrasajx1 from the home screen under Robolectric. openOnPicture
 * writes a test PNG to external storage and taps home's mirror button. It then builds the activity
 * that was started and answers that activity's picker with the file's path. settle runs the main
 * looper so posted work finishes. The tests read tile bitmaps through shown and send synthetic
 * one- or two-finger MotionEvents through touch and touch2. They check that the touch view's
 * picture reaches the tiles, that drags, pinches and taps update tiles and frame, that the strip
 * swaps layouts, that saving writes a PNG and opens the share screen, and that cancelling the pick
 * finishes the editor.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.phototouchview.Snptouchervw9;

@RunWith(RobolectricTestRunner.class)
public class Xpoetrasajx1Test {

    /** From home: opens the mirror editor and answers its picker with a picture, red left, blue right, yellow top. */
    private Xpoetrasajx1 openOnPicture() throws Exception {
        // The picture is red, then blue over columns 100 to 199, then yellow over rows 0 to 39, so
        // pixels near the top read yellow in both halves.
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        new Canvas(picture).drawRect(100, 0, 200, 200, paint);
        paint.setColor(Color.YELLOW);
        // Drawn after the blue rectangle, the yellow band covers the top of both halves, so pixel
        // (x, 2) stays yellow until a zoom pushes the band out of view.
        new Canvas(picture).drawRect(0, 0, 200, 40, paint);
        // The file sits in the external storage root, and its path is handed to the editor in the
        // picker's result under the "path" extra.
        File file = new File(Environment.getExternalStorageDirectory(), "mirrorpicture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.homemirror).performClick();
        // The intent home started carries whatever extras the mirror button set, so the editor is
        // built from it rather than from a bare intent.
        Xpoetrasajx1 mirror = Robolectric.buildActivity(Xpoetrasajx1.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The editor is expected to start the picker during setup, before any click, and the
        // intent is consumed here so it can be answered.
        Intent pick = shadowOf(mirror).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        // receiveResult calls the editor's onActivityResult with RESULT_OK and the picture path,
        // as the picker would.
        shadowOf(mirror).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("path", file.getPath()));
        // The editor's loading of the picture may be posted, so the looper is run before the tests
        // read any tile.
        settle();
        return mirror;
    }

    private static void settle() {
        // Advancing the paused main looper's clock by 100 ms runs every task posted with a delay
        // up to that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static Bitmap shown(Activity activity, int tileId) {
        // The casts assume the tile holds a BitmapDrawable, and a different drawable ends the test
        // with a ClassCastException.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(tileId)).getDrawable()).getBitmap();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single pointer at (x, y) with down time equal to event time and no meta state, sent
        // straight to the view's dispatchTouchEvent.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A two-finger event: fingers at (x0, y) and (x1, y). */
    private static void touch2(View view, int action, float x0, float x1, float y) {
        // The first pointer keeps the default id 0 and the second is given id 1, so the two
        // fingers are distinct pointers.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        ids[1].id = 1;
        at[0].x = x0;
        at[1].x = x1;
        at[0].y = at[1].y = y;
        long now = SystemClock.uptimeMillis();
        // The arguments after the pointer arrays are meta state 0, button state 0, x and y
        // precision 1, device 0, edge flags 0, source 0 and flags 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void opensOnThePickedPictureWithTilesHoldingTheTouchViewsPicture() throws Exception {
        Xpoetrasajx1 mirror = openOnPicture();
        Screenshots.save(mirror, "mirror_thred1");
        View touchView = mirror.findViewById(R.id.tochimgviewscrensnap);
        Bitmap tile = shown(mirror, R.id.seconimvwinumber1);
        // The tile's bitmap has the touch view's width, so it is a copy of what the touch view
        // shows at its own size.
        assertEquals(touchView.getWidth(), tile.getWidth());
        // Red at a quarter of the width and blue at three quarters: the bitmap itself is not
        // mirrored.
        assertEquals(Color.RED, tile.getPixel(tile.getWidth() / 4, tile.getHeight() / 2));
        assertEquals(Color.BLUE, tile.getPixel(tile.getWidth() * 3 / 4, tile.getHeight() / 2));
        assertSame(tile, shown(mirror, R.id.seconimvwinumber2));
        assertSame(tile, shown(mirror, R.id.seconimvwinumber3));
        // Tile 1 is mirrored by a view scale of -1, which leaves the shared bitmap unflipped.
        assertEquals(-1f, mirror.findViewById(R.id.seconimvwinumber1).getScaleX(), 0f);
    }

    @Test
    public void aDragOrPinchInTheTouchViewUpdatesEveryTileAndATapFramesTheLayout() throws Exception {
        Xpoetrasajx1 mirror = openOnPicture();
        Snptouchervw9 touchView = (Snptouchervw9) mirror.findViewById(R.id.tochimgviewscrensnap);
        Bitmap before = shown(mirror, R.id.seconimvwinumber1);
        float y = touchView.getHeight() / 2f;
        // The drag moves the finger left by half the touch view's width. With a width of 320, it
        // goes from x 100 to -60, so the blue half slides under the quarter-width point.
        touch(touchView, MotionEvent.ACTION_DOWN, 100, y);
        touch(touchView, MotionEvent.ACTION_MOVE, 100 - touchView.getWidth() / 2f, y);
        touch(touchView, MotionEvent.ACTION_UP, 100 - touchView.getWidth() / 2f, y);
        Bitmap after = shown(mirror, R.id.seconimvwinumber1);
        assertNotSame(before, after);
        // Replacing the tile bitmap recycles the old one, so nothing may keep drawing a tile
        // bitmap after an update.
        assertTrue(before.isRecycled());
        assertEquals(Color.BLUE, after.getPixel(after.getWidth() / 4, after.getHeight() / 2));
        assertSame(after, shown(mirror, R.id.seconimvwinumber2));
        assertSame(after, shown(mirror, R.id.seconimvwinumber3));

        // Pinching out zooms about the fingers' middle: the yellow top leaves the picture.
        assertEquals(Color.YELLOW, after.getPixel(after.getWidth() / 4, 2));
        // The fingers start 20 px apart around the view's middle and move to 60 px apart, a
        // threefold zoom that pushes the yellow top band off the picture.
        float middle = touchView.getWidth() / 2f;
        touch(touchView, MotionEvent.ACTION_DOWN, middle - 10, y);
        // ACTION_POINTER_DOWN with index 1 in the pointer-index bits marks the second finger going
        // down.
        touch2(touchView, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), middle - 10, middle + 10, y);
        touch2(touchView, MotionEvent.ACTION_MOVE, middle - 30, middle + 30, y);
        // Tile 3 is read because all the tiles share one bitmap, and the previous bitmap must
        // already be recycled.
        Bitmap zoomed = shown(mirror, R.id.seconimvwinumber3);
        assertTrue(after.isRecycled());
        assertEquals(Color.BLUE, zoomed.getPixel(zoomed.getWidth() / 4, 2));

        // A down and up at one spot with no move in between is a tap, which is expected to colour
        // the frame's background.
        touch(touchView, MotionEvent.ACTION_DOWN, 20, y);
        touch(touchView, MotionEvent.ACTION_UP, 20, y);
        assertEquals(0xFFFFC107, ((ColorDrawable) mirror.findViewById(R.id.mirrorframe).getBackground()).getColor());
    }

    @Test
    public void pinchingTheFirstTileZoomsByTheRatioOfTheFingerDistances() throws Exception {
        Xpoetrasajx1 mirror = openOnPicture();
        Snptouchervw9 touchView = (Snptouchervw9) mirror.findViewById(R.id.tochimgviewscrensnap);
        View tile = mirror.findViewById(R.id.seconimvwinumber1);
        float[] before = new float[9], after = new float[9];
        touchView.getImageMatrix().getValues(before);
        // Tile 1 has a view scale of -1, but mirroring keeps distances between fingers, so the 20
        // to 40 spread still gives a factor of 2.
        touch(tile, MotionEvent.ACTION_DOWN, 40, 50);
        touch2(tile, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40, 60, 50);
        // The fingers go from 20 to 40 apart: twice the scale.
        touch2(tile, MotionEvent.ACTION_MOVE, 30, 70, 50);
        touchView.getImageMatrix().getValues(after);
        // Only the ratio of MSCALE_X is checked, with a tolerance of 0.01, so the starting scale
        // does not matter.
        assertEquals(2f, after[Matrix.MSCALE_X] / before[Matrix.MSCALE_X], 0.01f);
    }

    @Test
    public void theStripSwapsTheLayoutForOneOfEachFamily() throws Exception {
        Xpoetrasajx1 mirror = openOnPicture();
        ViewGroup strip = (ViewGroup) mirror.findViewById(R.id.mirrorstrip);
        // The strip holds 54 layout buttons. Children 25 and 50 pick layouts with different tile
        // sets.
        assertEquals(54, strip.getChildCount());

        strip.getChildAt(25).performClick();
        settle();
        Screenshots.save(mirror, "mirror_editor1");
        // Layout 25 has a sixth tile, which still shows the picture unmirrored at its
        // quarter-width point.
        Bitmap tile = shown(mirror, R.id.seconimvwinumber6);
        assertEquals(Color.RED, tile.getPixel(tile.getWidth() / 4, tile.getHeight() / 2));

        strip.getChildAt(50).performClick();
        settle();
        Screenshots.save(mirror, "mirror_view6");
        // Layout 50 has no sixth tile. Instead its shanmasknumbre tiles share one bitmap, and tile
        // 5 carries a colour filter.
        assertNull(mirror.findViewById(R.id.seconimvwinumber6));
        assertSame(shown(mirror, R.id.shanmasknumbre1), shown(mirror, R.id.shanmasknumbre10));
        assertNotNull(((ImageView) mirror.findViewById(R.id.shanmasknumbre5)).getColorFilter());
    }

    @Test
    public void touchingTheFirstTileFramesTheLayoutAlsoInLayout52() throws Exception {
        // The tap on tile 1 happens in the first layout, and the layout is then switched to strip
        // child 51.
        Xpoetrasajx1 mirror = openOnPicture();
        // The one finger lifts or is cancelled: a one-pointer event.
        touch(mirror.findViewById(R.id.seconimvwinumber1), MotionEvent.ACTION_DOWN, 5, 5);
        touch(mirror.findViewById(R.id.seconimvwinumber1), MotionEvent.ACTION_UP, 5, 5);
        ((ViewGroup) mirror.findViewById(R.id.mirrorstrip)).getChildAt(51).performClick();
        settle();
        // After the switch the frame's background colour reads 0, whatever the earlier tap did.
        assertEquals(0, ((ColorDrawable) mirror.findViewById(R.id.mirrorframe).getBackground()).getColor());
        touch(mirror.findViewById(R.id.shanmasknumbre1), MotionEvent.ACTION_DOWN, 5, 5);
        // The frame's colour is set on ACTION_DOWN alone, before any up arrives.
        assertEquals(0xFFFFC107, ((ColorDrawable) mirror.findViewById(R.id.mirrorframe).getBackground()).getColor());
        touch(mirror.findViewById(R.id.shanmasknumbre1), MotionEvent.ACTION_CANCEL, 5, 5);
    }

    @Test
    public void saveWritesTheShownLayoutAsPngAndOpensTheShareScreen() throws Exception {
        Xpoetrasajx1 mirror = openOnPicture();
        // The frame is found through the touch view's root view, and its first child is the layout
        // that gets saved.
        View layout = mirror.findViewById(R.id.tochimgviewscrensnap).getRootView().findViewById(R.id.mirrorframe);
        mirror.findViewById(R.id.mirrorsave).performClick();
        Intent share = shadowOf(mirror).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The saved path is read from the "myshare" preferences under "path". The "" default would
        // fail the folder check that follows.
        File saved = new File(mirror.getSharedPreferences("myshare", Activity.MODE_PRIVATE).getString("path", ""));
        // The file must lie under external storage in dcim and then AppState.FOLDERNAME.
        assertTrue(saved.getPath().startsWith(Environment.getExternalStorageDirectory() + "/dcim/" + AppState.FOLDERNAME + "/"));
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        // The PNG matches the frame's first child in size, not the frame itself.
        View shown = ((ViewGroup) layout).getChildAt(0);
        assertEquals(shown.getWidth(), png.getWidth());
        assertEquals(shown.getHeight(), png.getHeight());
        // The pixel at one eighth of the width and a quarter of the height is expected to show the
        // picture's red.
        assertEquals(Color.RED, png.getPixel(png.getWidth() / 8, png.getHeight() / 4));

        // Building the share screen from the same intent checks that it shows a picture as wide as
        // the saved PNG.
        ShareActivity shareScreen = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        Screenshots.save(shareScreen, "mirror_share");
        Bitmap onShare = ((BitmapDrawable) ((ImageView) shareScreen.findViewById(R.id.sharedpicture)).getDrawable()).getBitmap();
        assertEquals(png.getWidth(), onShare.getWidth());
    }

    @Test
    public void cancellingThePickLeavesTheEditor() {
        // Built without home's intent, the editor still asks the picker. A cancelled result with
        // null data must finish it.
        Xpoetrasajx1 mirror = Robolectric.buildActivity(Xpoetrasajx1.class).setup().get();
        shadowOf(mirror).receiveResult(shadowOf(mirror).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(mirror.isFinishing());
    }
}
