/*
 * Drives the frame path of the app under Robolectric. openList opens the frame list from home, and
 * openEditor taps a row and builds PhotoEditActivity2 from the started intent, keeping its
 * controller in a static so a test can later run the lifecycle to destroy. Pictures are generated
 * as two-coloured PNGs, and touches are replayed with a shared static clock so separate gestures
 * fall far apart in time. render draws CollageView2 into a bitmap so tests can read pixels at
 * known screen points. Helpers idle the main looper after acting and AsyncTasks run inline, so
 * assertions see finished work.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.manubar.SliderAppsData;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FrameEditorTest {

    @Before
    public void runTasksAtOnce() {
        // Every AsyncTask runs inline on the calling thread, so photo loads, blurs, crops and
        // saves are done before the next line.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** A picture made here: its left half one colour, its right half another. */
    static File picture(String name, int left, int right) throws Exception {
        // The bitmap is 80x60. eraseColor paints it all with the left colour, then columns 40..79
        // are set to the right colour.
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(left);
        for (int x = 40; x < 80; x++)
            for (int y = 0; y < 60; y++)
                bitmap.setPixel(x, y, right);
        // The file is named name.png in external storage, so reusing a name, as the crop test does
        // three times, overwrites the earlier file.
        File file = new File(Environment.getExternalStorageDirectory(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static MoreAppsActivity openList() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.framesbutton).performClick();
        return Robolectric.buildActivity(MoreAppsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /**
     * Static so openEditor can hand the controller to the test that ends the editor; each
     * openEditor call replaces it.
     */
    static ActivityController<PhotoEditActivity2> editorController;

    static PhotoEditActivity2 openEditor(int row) {
        MoreAppsActivity list = openList();
        AbsListView frames = list.findViewById(R.id.smaligriimges);
        // performItemClick is given no view; the row number serves as both position and id.
        frames.performItemClick(null, row, row);
        editorController = Robolectric.buildActivity(PhotoEditActivity2.class, shadowOf(list).getNextStartedActivity()).setup();
        return editorController.get();
    }

    static CollageView2 canvas(PhotoEditActivity2 editor) {
        return editor.findViewById(R.id.imscrtos);
    }

    /** What the frame view shows. */
    static Bitmap render(PhotoEditActivity2 editor) {
        // Idles first so posted layout passes and photo loads land before drawing. The bitmap
        // takes the view's laid-out size, 320 x 470 here.
        shadowOf(Looper.getMainLooper()).idle();
        CollageView2 view = canvas(editor);
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }

    /**
     * A shared event clock. Each gesture first moves it forward 1000 ms, so taps from different
     * gestures never pair into a double tap.
     */
    static long clock = 10000;

    static void touch(View view, int action, float x, float y) {
        // Down time and event time are both the current clock, so all events of one gesture share
        // a time unless the clock moves between them.
        MotionEvent event = MotionEvent.obtain(clock, clock, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void drag(View view, float x1, float y1, float x2, float y2) {
        clock += 1000;
        touch(view, MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 4; i++)
            touch(view, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
        touch(view, MotionEvent.ACTION_UP, x2, y2);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Two down/up pairs 100 ms apart, after a 1000 ms gap from the last gesture, so only the pair
     * inside this call counts as a double tap. Returns the latest dialog, which callers treat as
     * the options of the item hit.
     */
    static Dialog doubleTap(View view, float x, float y) {
        clock += 1000;
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        clock += 100;
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Returns the latest dialog even if this click showed none, so callers use the result only
     * after buttons that open one.
     */
    static Dialog click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses OK in the colour picker that is showing: its colour is the one it opened with, red. */
    static void pickerOk() {
        // Takes the latest alert dialog, so it must follow the click that opened the picker.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The view is 320 x 470. The first frame (800 x 480) shows as 320 x 192 from y 139: its ring
     * passes (160, 160), its hole, which shows the photo, is around (160, 235).
     */
    static final int RING_X = 160, RING_Y = 160, HOLE_X = 160, HOLE_Y = 235;

    /** Taps the "+" of cell n (1-based), answers the picker with the file, and lets the photo load. */
    static void fillCell(PhotoEditActivity2 editor, int n, File photo) {
        // Renders first so the view is laid out and the cell buttons have their places before the
        // scan below.
        render(editor);
        CollageView2 view = canvas(editor);
        // collageButtons is indexed from 0 while n counts from 1.
        CollageButton button = view.collageButtons.get(n - 1);
        float[] at = null;
        // Scans every second pixel for the first point the button accepts, then touches 6 pixels
        // further in so the tap falls inside it. If nothing is found, at stays null and the touch
        // throws.
        for (int x = 0; x < view.getWidth() && at == null; x += 2)
            for (int y = 0; y < view.getHeight() && at == null; y += 2)
                if (button.containsPoint(x, y))
                    at = new float[] { x + 6, y + 6 };
        // A down on the "+" alone starts the photo picker, with no up needed.
        touch(view, MotionEvent.ACTION_DOWN, at[0], at[1]);
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        // Answers the picker with the photo's path under "path", the extra the editor reads.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeOpensTheFrameListWhoseRowOpensTheEditorOnThatFrame() throws Exception {
        MoreAppsActivity list = openList();
        AbsListView frames = list.findViewById(R.id.smaligriimges);
        // The row count must equal the thumbnail table, and the next check keeps both from being
        // empty.
        assertEquals(PhotoConstants.frameThumbnails.length, frames.getAdapter().getCount());
        assertTrue(frames.getAdapter().getCount() > 0);
        Screenshots.save(list, "frame-list");

        frames.performItemClick(null, 1, 1);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(PhotoEditActivity2.class.getName(), open.getComponent().getClassName());
        // Row 1 carries frameDrawables[1] in COLLAGE, so list rows and frame drawables share their
        // order.
        assertEquals(LayoutProvider2.frameDrawables[1], open.getIntExtra("COLLAGE", 0));
        PhotoEditActivity2 editor = Robolectric.buildActivity(PhotoEditActivity2.class, open).setup().get();
        assertNotNull(canvas(editor).getBitmap());
        Screenshots.save(editor, "frame-editor");
    }

    @Test
    public void theListsMenuEntriesAndGiftButtonShowTheirDialogsAndOfflineAskForAConnection() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the rate and install entries show the connect toast instead of
        // starting a market intent.
        shadowOf(network).setActiveNetworkInfo(null);
        MoreAppsActivity list = openList();
        // The menu is the rate entry's parent, so its isShown follows the slide panel.
        View menu = (View) list.findViewById(R.id.liourateaps).getParent();
        list.findViewById(R.id.shoimges).performClick();
        assertTrue(menu.isShown());
        list.findViewById(R.id.liourateaps).performClick();
        assertEquals("Please Connect Internet....", ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isShown());

        // performClick runs a view's listener even when the view is hidden, so the share, app and
        // gift entries are tapped without reopening the menu.
        list.findViewById(R.id.shreaplinouters).performClick();
        Intent share = shadowOf(list).getNextStartedActivity();
        assertEquals("android.intent.action.SEND", share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(list.getPackageName()));

        list.findViewById(R.id.namethree).performClick();
        Dialog app = ShadowDialog.getLatestDialog();
        assertEquals(SliderAppsData.app3Name, ((TextView) app.findViewById(R.id.namtextnames)).getText().toString());
        app.findViewById(R.id.installnames).performClick();
        assertFalse(app.isShowing());
        assertEquals("Please Connect Internet....", ShadowToast.getTextOfLatestToast());

        View gift = list.findViewById(R.id.giftBtn);
        // The gift button already has an animation attached once the list is set up.
        assertNotNull(gift.getAnimation());
        gift.performClick();
        Dialog giftDialog = ShadowDialog.getLatestDialog();
        assertEquals(SliderAppsData.giftName, ((TextView) giftDialog.findViewById(R.id.namtextnames)).getText().toString());
        giftDialog.findViewById(R.id.libayoiters).performClick();
        assertFalse(giftDialog.isShowing());
    }

    @Test
    public void thePhotoGoesIntoItsCellMovesFlipsTakesAnEffectIsReplacedAndAStickerIsDeleted() throws Exception {
        PhotoEditActivity2 editor = openEditor(0);
        CollageView2 view = canvas(editor);
        File photo = picture("cellphoto", Color.RED, Color.BLUE);
        fillCell(editor, 1, photo);
        // The first frame, 800 x 480, is drawn at width 320, so 480 × 320 / 800 = 192 rows,
        // centred from y (470 − 192) / 2 = 139. The hole row 235 lies inside it, and the photo's
        // red and blue halves meet at x 160.
        assertEquals(Color.RED, render(editor).getPixel(HOLE_X - 30, HOLE_Y));
        assertEquals(Color.BLUE, render(editor).getPixel(HOLE_X + 30, HOLE_Y));

        // Dragged 40 to the right: red now reaches past the middle.
        drag(view, HOLE_X, HOLE_Y, HOLE_X + 40, HOLE_Y);
        // After the 40-pixel drag the red/blue edge sits at x 200, so x 180 is red.
        assertEquals(Color.RED, render(editor).getPixel(HOLE_X + 20, HOLE_Y));

        // Flipping mirrors the photo about its own centre, now at x 200, which puts blue on the
        // left of it and turns x 180 blue.
        click(doubleTap(view, HOLE_X, HOLE_Y), R.id.fliperliouter);
        assertEquals("Flip Photo Successfully !!", ShadowToast.getTextOfLatestToast());
        assertEquals(Color.BLUE, render(editor).getPixel(HOLE_X + 20, HOLE_Y));

        // dotabdilogs hands the photo to EffectActivity through inputpath. The savepath it answers
        // with replaces the cell's photo, here an all-green picture.
        click(doubleTap(view, HOLE_X, HOLE_Y), R.id.dotabdilogs);
        Intent effect = shadowOf(editor).getNextStartedActivity();
        assertEquals(EffectActivity.class.getName(), effect.getComponent().getClassName());
        assertNotNull(effect.getStringExtra("inputpath"));
        File filtered = picture("filtered", Color.GREEN, Color.GREEN);
        shadowOf(editor).receiveResult(effect, Activity.RESULT_OK, new Intent().putExtra("savepath", filtered.getPath()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.GREEN, render(editor).getPixel(HOLE_X, HOLE_Y));

        // phtooreplces starts the picker again, and the returned path replaces the cell's photo.
        click(doubleTap(view, HOLE_X, HOLE_Y), R.id.phtooreplces);
        Intent replace = shadowOf(editor).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), replace.getComponent().getClassName());
        shadowOf(editor).receiveResult(replace, Activity.RESULT_OK,
                new Intent().putExtra("path", picture("other", Color.YELLOW, Color.YELLOW).getPath()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.YELLOW, render(editor).getPixel(HOLE_X, HOLE_Y));

        Dialog options = doubleTap(view, HOLE_X, HOLE_Y);
        // canslfotos closes the options dialog without changing the photo.
        click(options, R.id.canslfotos);
        assertFalse(options.isShowing());

        Dialog stickers = click(editor, R.id.imstickerts);
        GridView grid = stickers.findViewById(R.id.gristickers);
        // A sticker cell uses the sticker's drawable id as its view id. Tapping it adds the
        // sticker and closes the dialog.
        grid.getAdapter().getView(0, null, grid).findViewById(StickerData.emojiStickers[0]).performClick();
        assertFalse(stickers.isShowing());
        int items = view.getImages().size();
        // A new sticker is appended at the end of getImages.
        Object sticker = view.getImages().get(items - 1);
        assertTrue(((CanvasItem) sticker).isSticker());
        // A double tap at the sticker's centre opens a delete confirmation, and okayalert removes
        // exactly that item.
        Dialog remove = doubleTap(view, ((CanvasItem) sticker).getCenterX(), ((CanvasItem) sticker).getCenterY());
        click(remove, R.id.okayalert);
        assertEquals(items - 1, view.getImages().size());
        assertFalse(view.getImages().contains(sticker));
    }

    @Test
    public void theTextureIsAColourACroppedGalleryPictureOrTheBuiltInOne() throws Exception {
        PhotoEditActivity2 editor = openEditor(0);
        LinearLayout textures = editor.findViewById(R.id.liidsrey);
        click(editor, R.id.imgnbareks);
        assertTrue(textures.isShown());
        // The frame's own colour at a ring point, kept so it can be compared once the built-in
        // texture is picked again.
        int frameOwn = render(editor).getPixel(RING_X, RING_Y);

        // The texture strip's children are used as: 0 the colour picker, 1 the gallery crop, 2 the
        // frame's own texture.
        textures.getChildAt(0).performClick();
        pickerOk();
        assertEquals(Color.RED, render(editor).getPixel(RING_X, RING_Y));
        // A colour texture fills only the ring; the hole, with no photo, stays transparent.
        assertEquals(Color.TRANSPARENT, render(editor).getPixel(HOLE_X, HOLE_Y));

        cropGalleryTexture(editor, picture("texture", Color.GREEN, Color.MAGENTA));
        Dialog crop = ShadowDialog.getLatestDialog();
        click(crop, R.id.savbttons);
        assertFalse(crop.isShowing());
        // The cropped texture keeps the picture's halves, green left of x 160 and magenta right of
        // it, sampled 40 pixels to either side.
        assertEquals(Color.GREEN, render(editor).getPixel(RING_X - 40, RING_Y + 20));
        assertEquals(Color.MAGENTA, render(editor).getPixel(RING_X + 40, RING_Y + 20));
        Screenshots.save(editor, "frame-editor-texture");

        textures.getChildAt(2).performClick();
        assertEquals(frameOwn, render(editor).getPixel(RING_X, RING_Y));
    }

    /** Picks the gallery entry of the texture strip and answers the picker with the file. */
    static void cropGalleryTexture(PhotoEditActivity2 editor, File file) {
        LinearLayout textures = editor.findViewById(R.id.liidsrey);
        textures.getChildAt(1).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("path", file.getPath()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theCropPansZoomsTurnsAQuarterAndSavesTheSquareItShows() throws Exception {
        PhotoEditActivity2 editor = openEditor(0);
        // The 80 x 60 picture is loaded at screen size (320 x 240) and covers the 320 x 320 square:
        // 427 x 320, green left of the middle, magenta right.
        cropGalleryTexture(editor, picture("croptexture", Color.GREEN, Color.MAGENTA));
        Dialog crop = ShadowDialog.getLatestDialog();
        View square = crop.findViewById(R.id.croplibnames);
        // The crop square is 320 wide. The 427-wide picture overhangs it by (427 − 320) / 2 ≈ 53
        // on each side, which puts its green/magenta edge at square x 160.
        assertEquals(320, square.getWidth());
        // Panned 100 to the left, magenta fills the right half and more.
        clock += 1000;
        // Panning 100 to the left moves the edge from x 160 to 60, so x 100 is magenta and x 20 is
        // still green.
        touch(square, MotionEvent.ACTION_DOWN, 200, 160);
        touch(square, MotionEvent.ACTION_MOVE, 100, 160);
        touch(square, MotionEvent.ACTION_UP, 100, 160);
        click(crop, R.id.savbttons);
        // Saving writes the square as shown into AppState.plainTexture, 320 wide.
        Bitmap saved = AppState.plainTexture;
        assertEquals(320, saved.getWidth());
        assertEquals(Color.MAGENTA, saved.getPixel(100, 160));
        assertEquals(Color.GREEN, saved.getPixel(20, 160));

        // A quarter turn: green on top, magenta below.
        cropGalleryTexture(editor, picture("croptexture", Color.GREEN, Color.MAGENTA));
        crop = ShadowDialog.getLatestDialog();
        // chngerotatecrops turns the picture a quarter, so the left/right split becomes
        // top/bottom, checked at y 20 and y 300.
        click(crop, R.id.chngerotatecrops);
        click(crop, R.id.savbttons);
        assertEquals(Color.GREEN, AppState.plainTexture.getPixel(160, 20));
        assertEquals(Color.MAGENTA, AppState.plainTexture.getPixel(160, 300));

        // Two fingers moving apart zoom in around their midpoint: the edge at the middle stays,
        // the colours further out stay on their sides.
        cropGalleryTexture(editor, picture("croptexture", Color.GREEN, Color.MAGENTA));
        crop = ShadowDialog.getLatestDialog();
        square = crop.findViewById(R.id.croplibnames);
        // The fingers start 40 and end 120 from the centre, a threefold spread around (160,160).
        // Zooming about that point keeps the edge at x 160, so x 150 stays green and x 170
        // magenta.
        pinch(square, 160, 160, 40, 120);
        click(crop, R.id.savbttons);
        assertEquals(Color.GREEN, AppState.plainTexture.getPixel(150, 160));
        assertEquals(Color.MAGENTA, AppState.plainTexture.getPixel(170, 160));
    }

    static void pinch(View view, float cx, float cy, float from, float to) {
        clock += 1000;
        long t = clock;
        // The first down carries one pointer (n 1), so the second coordinate pair is ignored until
        // the pointer-down adds it.
        view.dispatchTouchEvent(two(t, MotionEvent.ACTION_DOWN, 1, cx - from, cy, cx + from, cy));
        view.dispatchTouchEvent(two(t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2,
                cx - from, cy, cx + from, cy));
        // Five moves widen the half-gap evenly; from 40 to 120 that gives 56, 72, 88, 104 and 120.
        for (int i = 1; i <= 5; i++) {
            float d = from + (to - from) * i / 5;
            view.dispatchTouchEvent(two(t + 10 + 20 * i, MotionEvent.ACTION_MOVE, 2, cx - d, cy, cx + d, cy));
        }
        // Pointer-up for index 1 lifts the second finger, then the final up lifts the first.
        view.dispatchTouchEvent(two(t + 200, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2,
                cx - to, cy, cx + to, cy));
        view.dispatchTouchEvent(two(t + 210, MotionEvent.ACTION_UP, 1, cx - to, cy, cx + to, cy));
    }

    static MotionEvent two(long time, int action, int n, float... xy) {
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
        // The down time is the clock at the gesture's start, and each event carries its own time.
        return MotionEvent.obtain(clock, time, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void theBlurBarBlursTheTextureOnReleaseAlwaysFromTheUnblurredOneAndZeroTakesItBack() throws Exception {
        PhotoEditActivity2 editor = openEditor(0);
        cropGalleryTexture(editor, picture("blurtexture", Color.GREEN, Color.MAGENTA));
        click(ShadowDialog.getLatestDialog(), R.id.savbttons);
        SeekBar blur = editor.findViewById(R.id.blursekbars);
        // The bar's maximum of 25 bounds the blur radius.
        assertEquals(25, blur.getMax());
        // setProgress does not call onStopTrackingTouch, and the blur is applied there, so the
        // test calls the listener itself.
        SeekBar.OnSeekBarChangeListener bar = shadowOf(blur).getOnSeekBarChangeListener();
        // The ring crosses the green-magenta edge at x 160; 6 to its left is green until blurred.
        int sharp = render(editor).getPixel(RING_X - 6, RING_Y);
        assertEquals(Color.GREEN, sharp);

        blur.setProgress(10);
        bar.onStopTrackingTouch(blur);
        int once = render(editor).getPixel(RING_X - 6, RING_Y);
        Screenshots.save(editor, "frame-editor-blur");
        assertNotEquals(Color.GREEN, once);
        // The blurred pixel takes in magenta across the edge, so its red and blue channels are
        // above zero, where pure green has neither.
        assertTrue(Color.red(once) > 0 && Color.blue(once) > 0);

        // The same radius again gives the same picture: blurs do not stack.
        bar.onStopTrackingTouch(blur);
        assertEquals(once, render(editor).getPixel(RING_X - 6, RING_Y));

        blur.setProgress(0);
        bar.onStopTrackingTouch(blur);
        // Progress 0 puts back the unblurred texture.
        assertEquals(Color.GREEN, render(editor).getPixel(RING_X - 6, RING_Y));

        // After a frame change the picked texture stays what the bar blurs (the second frame's
        // ring passes (30, 235), on the green side).
        ((LinearLayout) editor.findViewById(R.id.liouterlinsd)).getChildAt(1).performClick();
        blur.setProgress(10);
        bar.onStopTrackingTouch(blur);
        assertEquals(Color.GREEN, render(editor).getPixel(30, 235));
    }

    @Test
    public void theLayoutStripChangesTheFrameAndPutsThePhotoIntoTheNewCell() throws Exception {
        PhotoEditActivity2 editor = openEditor(0);
        fillCell(editor, 1, picture("movedphoto", Color.RED, Color.BLUE));
        click(editor, R.id.layoutchnge);
        LinearLayout frames = editor.findViewById(R.id.liouterlinsd);
        // The strip has one child per frame drawable.
        assertEquals(LayoutProvider2.frameDrawables.length, frames.getChildCount());
        frames.getChildAt(1).performClick();
        CollageView2 view = canvas(editor);
        // The second frame's bitmap is 500 wide. It is shown as 320 x 320, which centres it from y
        // (470 − 320) / 2 = 75.
        assertEquals(500, view.getBitmap().getWidth());
        // The second frame shows as 320 x 320 from y 75; its cell covers it, its "+" stays hidden.
        Bitmap shown = render(editor);
        assertEquals(Color.RED, shown.getPixel(100, 235));
        assertEquals(Color.BLUE, shown.getPixel(220, 235));
        assertEquals(Color.RED, shown.getPixel(10, 85));
        // The cell filled before the change keeps its photo, so its "+" button stays hidden.
        assertTrue(view.collageButtons.get(0).hidden);
    }

    @Test
    public void drawingWithUndoRedoSizeAndColourTheTextDialogAndTheInlineTextAddTheirItems() throws Exception {
        PhotoEditActivity2 editor = openEditor(0);
        CollageView2 view = canvas(editor);
        click(editor, R.id.photofilter);
        // photofilter shows the drawing panel, chngerlayouta.
        assertTrue(editor.findViewById(R.id.chngerlayouta).isShown());
        click(editor, R.id.sectats);
        // sectats opens the colour picker, and OK keeps its red.
        pickerOk();
        ((SeekBar) editor.findViewById(R.id.skbartxts)).setProgress(30);
        // The size bar at 30 makes the stroke drawn along y 300 thick enough to reach y 312.
        drag(view, 40, 300, 280, 300);
        assertEquals(Color.RED, render(editor).getPixel(160, 300));
        assertEquals(Color.RED, render(editor).getPixel(160, 312));
        // colotsts undoes the stroke and cliktxtsdf redoes it.
        click(editor, R.id.colotsts);
        assertNotEquals(Color.RED, render(editor).getPixel(160, 300));
        click(editor, R.id.cliktxtsdf);
        assertEquals(Color.RED, render(editor).getPixel(160, 300));
        click(editor, R.id.oaytxs);
        // oaytxs closes the drawing panel.
        assertFalse(editor.findViewById(R.id.chngerlayouta).isShown());

        int items = view.getImages().size();
        Dialog text = click(editor, R.id.txtfonttsd);
        TextEditView typed = text.findViewById(R.id.shoeditr);
        typed.setText("Hello");
        click(text, R.id.stylersds);
        GridView fonts = text.findViewById(R.id.gritxtsd);
        android.graphics.Typeface before = typed.getTypeface();
        // Each font cell has a prottxtsd view; picking font 1 must change the typeface of the
        // typed text.
        fonts.getAdapter().getView(1, null, fonts).findViewById(R.id.prottxtsd).performClick();
        assertNotEquals(before, typed.getTypeface());
        click(text, R.id.colotxts);
        GridView colours = text.findViewById(R.id.colotgrids);
        // A colour cell's view id is the colour value itself, and tapping it sets the text colour.
        colours.getAdapter().getView(4, null, colours).findViewById(StickerData.colors[4]).performClick();
        assertEquals(StickerData.colors[4], typed.getCurrentTextColor());
        click(text, R.id.backcoltxts);
        GridView backs = text.findViewById(R.id.gricolors);
        backs.getAdapter().getView(0, null, backs).findViewById(StickerData.colors[0]).performClick();
        ((SeekBar) text.findViewById(R.id.sekbropcitys)).setProgress(100);
        // With the opacity bar at 100 the background colour reads as transparent.
        assertEquals(Color.TRANSPARENT, ((android.graphics.drawable.ColorDrawable) typed.getBackground()).getColor());
        click(text, R.id.colookays);
        assertFalse(text.isShowing());
        // colookays closes the dialog and adds the text as one sticker item at index items.
        assertEquals(items + 1, view.getImages().size());
        assertTrue(((CanvasItem) view.getImages().get(items)).isSticker());

        EditText inline = editor.findViewById(R.id.edioborxs);
        assertTrue(inline.isShown());
        inline.setText("Inline");
        // btnimgesd adds the inline text as an ImageItem after the text sticker and shows
        // edfiotssd.
        click(editor, R.id.btnimgesd);
        assertTrue(view.getImages().get(items + 1) instanceof ImageItem);
        assertTrue(editor.findViewById(R.id.edfiotssd).isShown());
        Screenshots.save(editor, "frame-editor-drawing");
    }

    @Test
    public void helpOpensTheHelpScreen() {
        PhotoEditActivity2 editor = openEditor(0);
        click(editor, R.id.helpphotos);
        assertEquals(ExitHelpActivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveNeedsEveryCellFilledThenWritesTheWatermarkedPictureAndOpensTheShareScreen() throws Exception {
        PhotoEditActivity2 editor = openEditor(0);
        render(editor);
        click(editor, R.id.svacratoins);
        // With an empty cell, save only shows a toast and starts nothing.
        assertEquals("Please Add photo and create Photo Frame !!!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(editor).getNextStartedActivity());

        fillCell(editor, 1, picture("savedphoto", Color.RED, Color.BLUE));
        click(editor, R.id.svacratoins);
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        SharedPreferences prefs = editor.getSharedPreferences("myshare", Context.MODE_PRIVATE);
        // Before starting ShareActivity, save stores sharecollage 2 and the image path in the
        // myshare preferences.
        assertEquals(2, prefs.getInt("sharecollage", 0));
        Bitmap saved = BitmapFactory.decodeFile(prefs.getString("path", null));
        // The capture is cropped to the frame (320 x 192 on the screen) and keeps that size.
        assertEquals(192, saved.getHeight());
        assertEquals(320, saved.getWidth());
        assertEquals(Color.RED, saved.getPixel(10, 10));
        // The bottom-right corner of the saved picture must be magenta, unlike the photo's red and
        // blue.
        assertEquals(Color.MAGENTA, saved.getPixel(saved.getWidth() - 5, saved.getHeight() - 5));
    }

    @Test
    public void backClosesTheOpenPanelThenTheEditorWhichDeletesItsTempFolder() throws Exception {
        PhotoEditActivity2 editor = openEditor(0);
        click(editor, R.id.layoutchnge);
        View layouts = editor.findViewById(R.id.chngerlayoute);
        assertTrue(layouts.isShown());
        // The back word of the top bar reaches onClickBack through android:onClick.
        ((android.view.ViewGroup) editor.findViewById(R.id.sviroasd).getParent()).getChildAt(0).performClick();
        assertFalse(layouts.isShown());
        assertFalse(editor.isFinishing());
        // The temp folder is dcim/FOLDERNAME/temp in external storage; it gets a file so the
        // editor has real content to delete.
        File temp = new File(Environment.getExternalStorageDirectory() + "/dcim/" + AppState.FOLDERNAME + "/temp");
        temp.mkdirs();
        new File(temp, "left.png").createNewFile();
        // The first back closed the panel; this one finishes the editor.
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        // Runs the rest of the lifecycle to destroy, after which the temp folder must be gone.
        editorController.pause().stop().destroy();
        assertFalse(temp.exists());
    }
}
