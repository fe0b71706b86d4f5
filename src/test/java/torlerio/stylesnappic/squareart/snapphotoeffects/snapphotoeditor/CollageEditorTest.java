/*
 * Drives the collage editor end to end under Robolectric. Each test reaches PhotoEditActivity the
 * way a user does: Home, the collage list, then a frame. It then answers the picker and effect
 * screens with PNGs written to external storage, and checks pixels drawn by CollageView or saved
 * to disk. The @Before hook runs first in every test, and settle is called after any action whose
 * result arrives through the main looper. The covered actions are placing, moving, flipping,
 * filtering and replacing photos; textures and colours; layout changes; drawing with undo and
 * redo; stickers and text; saving; and back navigation.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CollageEditorTest {

    /** Home, the collage list, a tap on the frame at position. */
    static PhotoEditActivity openEditor(int position) {
        // setup() has already created, started, resumed and shown the editor, so it is ready for
        // clicks and drawing.
        return editorController(position).get();
    }

    static ActivityController<PhotoEditActivity> editorController(int position) {
        // Each step starts the next screen from the intent the previous one fired, so extras such
        // as the chosen frame are carried through.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.collagebutton).performClick();
        AdAppsActivity list = Robolectric.buildActivity(AdAppsActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
        GridView grid = list.findViewById(R.id.smaligriimges);
        // performItemClick needs a child view. getView with a null convertView builds one, and the
        // position also serves as the id argument.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        // Hands back the controller, so a caller can later drive pause, stop and destroy itself.
        return Robolectric.buildActivity(PhotoEditActivity.class, shadowOf(list).getNextStartedActivity()).setup();
    }

    /** A picture whose left half is left and right half is right, written as a PNG. */
    static String picture(String name, int left, int right) throws Exception {
        // The picture is 200x120: x 0 to 99 gets left, and x 100 to 199 gets right.
        Bitmap bitmap = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(left);
        Canvas canvas = new Canvas(bitmap);
        // The clip keeps drawColor to the right half and leaves the left half as erased.
        canvas.clipRect(100, 0, 200, 120);
        canvas.drawColor(right);
        // A repeated name overwrites the earlier file, which is why each test passes its own name.
        File file = new File(Environment.getExternalStorageDirectory(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the pure colours come back exactly and the pixel asserts can
            // compare with equals.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    static void touch(CollageView view, int action, float x, float y) {
        // A single-pointer event with down time and event time both 0 and no meta state.
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static void settle() {
        // Three idle passes also run work that queued callbacks post in turn, such as a task
        // result that schedules a redraw.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The editor's AsyncTasks run their background part at once, on the test's thread. */
    @Before
    public void runTasksAtOnce() {
        // Callbacks that the tasks post back to the main thread still wait in the looper, which is
        // why actions that start a task are followed by settle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static Bitmap drawn(CollageView view) {
        // The view must already be laid out: a width or height of 0 makes createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }

    /** Taps the first "+" and answers the picker with the picture. */
    static CanvasItem placePhoto(PhotoEditActivity editor, String path) {
        CollageView collage = editor.findViewById(R.id.imscrtos);
        // This draw pass is made only for its effect on the collage, before any button is read or
        // touched; its bitmap is dropped.
        drawn(collage);
        CollageButton plus = collage.collageButtons.get(0);
        // (235, 296) falls inside the frame area, which spans y 139 to about 331 in frame 0.
        touch(collage, MotionEvent.ACTION_DOWN, 235, 296);
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        // The path extra reaches the editor through onActivityResult, as a real picker's answer
        // would.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("path", path));
        settle();
        assertTrue(plus.hidden);
        // The newest item is the last entry of getImages.
        return (CanvasItem) collage.getImages().get(collage.getImages().size() - 1);
    }

    @Test
    public void plusOpensThePickerAndThePickedPhotoFillsItsCellClippedToIt() throws Exception {
        PhotoEditActivity editor = openEditor(0);
        CollageView collage = editor.findViewById(R.id.imscrtos);
        placePhoto(editor, picture("redblue", Color.RED, Color.BLUE));
        Bitmap shot = drawn(collage);
        // The 800x480 frame shows at 320x192 from y 139; its middle is see-through. The photo
        // covers the cell, red on the left, blue on the right, and nothing of it shows outside.
        assertEquals(Color.RED, shot.getPixel(130, 235));
        assertEquals(Color.BLUE, shot.getPixel(190, 235));
        // (5, 145) is just inside the frame's top-left corner. y 130 lies above the frame and y
        // 340 below it, so both stay fully transparent.
        assertEquals(Color.RED, shot.getPixel(5, 145));
        assertEquals(0, shot.getPixel(5, 130));
        assertEquals(0, shot.getPixel(5, 340));
    }

    static void doubleTap(CollageView view, float x, float y) {
        // The second down comes 100 ms after the first up, on the same spot, so the two taps pair
        // up as a double tap.
        view.onTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 1050, MotionEvent.ACTION_UP, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 1150, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 1200, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aPhotoMovesUnderOneFinger() throws Exception {
        PhotoEditActivity editor = openEditor(0);
        CollageView collage = editor.findViewById(R.id.imscrtos);
        CanvasItem photo = placePhoto(editor, picture("move", Color.RED, Color.BLUE));
        // The photo's centre before the drag, so the shift can be measured.
        float x = photo.getCenterX();
        // Down at (100, 200), a move to (130, 200), then up: a 30-pixel drag to the right.
        collage.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        collage.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 130, 200, 0));
        collage.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 130, 200, 0));
        assertEquals(x + 30, photo.getCenterX(), 0.01);
        // Moved 30 to the right, the red half now reaches further right.
        assertEquals(Color.RED, drawn(collage).getPixel(155, 235));
    }

    @Test
    public void doubleTapOnAPhotoFlipsItFiltersItAndReplacesIt() throws Exception {
        PhotoEditActivity editor = openEditor(0);
        CollageView collage = editor.findViewById(R.id.imscrtos);
        placePhoto(editor, picture("flip", Color.RED, Color.BLUE));

        // (130, 235) lies in the red half of the placed photo.
        doubleTap(collage, 130, 235);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.fliperliouter).performClick();
        settle();
        assertFalse(dialog.isShowing());
        // After the mirror, the halves have swapped: blue now shows at x 130 and red at x 190.
        assertEquals(Color.BLUE, drawn(collage).getPixel(130, 235));
        assertEquals(Color.RED, drawn(collage).getPixel(190, 235));

        doubleTap(collage, 130, 235);
        ShadowDialog.getLatestDialog().findViewById(R.id.dotabdilogs).performClick();
        Intent effect = shadowOf(editor).getNextStartedActivity();
        assertEquals(EffectActivity.class.getName(), effect.getComponent().getClassName());
        // The editor writes the current photo to a file before handing its path to the effect
        // screen.
        assertTrue(new File(effect.getStringExtra("inputpath")).exists());
        shadowOf(editor).receiveResult(effect, Activity.RESULT_OK,
                new Intent().putExtra("savepath", picture("filtered", Color.GREEN, Color.GREEN)));
        settle();
        // The effect screen's all-green answer takes the photo's place in the cell.
        assertEquals(Color.GREEN, drawn(collage).getPixel(130, 235));

        doubleTap(collage, 130, 235);
        ShadowDialog.getLatestDialog().findViewById(R.id.phtooreplces).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("path", picture("other", Color.YELLOW, Color.YELLOW)));
        settle();
        assertEquals(Color.YELLOW, drawn(collage).getPixel(130, 235));
        // Replacing swaps the photo in place rather than adding a second item.
        assertEquals(1, collage.getImages().size());

        doubleTap(collage, 130, 235);
        dialog = ShadowDialog.getLatestDialog();
        // Cancel only closes the menu and leaves the photo as it is.
        dialog.findViewById(R.id.canslfotos).performClick();
        assertFalse(dialog.isShowing());
        Screenshots.save(editor, "collage_editor_photo");
    }

    @Test
    public void textureTileFillsTheFramesOpaquePartAndTheColourEntryFillsItWithThePickedColour() throws Exception {
        PhotoEditActivity editor = openEditor(0);
        CollageView collage = editor.findViewById(R.id.imscrtos);
        // Opens the texture panel, which also holds the colour entry.
        editor.findViewById(R.id.imgnbareks).performClick();
        assertTrue(editor.findViewById(R.id.chngerlayoutc).isShown());
        LinearLayout tiles = editor.findViewById(R.id.liidsrey);
        editor.findViewById(R.id.chngerlayoutc).clearAnimation(); // the panel at the end of its slide-in
        Screenshots.save(editor, "collage_editor_texture");
        int[] bar = new int[2];
        editor.findViewById(R.id.txtfonttsd).getLocationInWindow(bar);
        assertTrue(bar[1] < editor.getWindow().getDecorView().getHeight()); // the bottom bar stays on screen
        // Tile 1 is a texture image. The frame's ring is filled with it repeated, so a pixel's
        // colour is read at its coordinates modulo the tile size.
        tiles.getChildAt(1).performClick();
        Bitmap tile = BitmapFactory.decodeResource(editor.getResources(), R.drawable.gallerys);
        // (400, 50) is on the frame's ring, its middle (400, 240) is see-through.
        assertEquals(tile.getPixel(400 % tile.getWidth(), 50 % tile.getHeight()), collage.getTexture().getPixel(400, 50));
        // The see-through middle stays fully transparent whatever fills the ring.
        assertEquals(0, collage.getTexture().getPixel(400, 240));

        // Entry 0 opens the colour picker, and its positive button confirms the choice.
        tiles.getChildAt(0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // One solid, opaque colour on the ring (the picker's answer), nothing in the middle.
        int colour = collage.getTexture().getPixel(400, 50);
        assertEquals(0xff, Color.alpha(colour));
        // The ring no longer matches the tile, so the colour replaced the texture.
        assertTrue(colour != tile.getPixel(400 % tile.getWidth(), 50 % tile.getHeight()));
        // (600, 240) is on the ring's right side, and it holds the same colour as the top.
        assertEquals(colour, collage.getTexture().getPixel(600, 240));
        assertEquals(0, collage.getTexture().getPixel(400, 240));
    }

    @Test
    public void layoutStripChangesTheFrameAndMovesThePhotoIntoTheNewCell() throws Exception {
        PhotoEditActivity editor = openEditor(0);
        CollageView collage = editor.findViewById(R.id.imscrtos);
        placePhoto(editor, picture("layout", Color.RED, Color.RED));
        // Before the switch, (5, 100) lies above the wide frame, which starts at y 139.
        assertEquals(0, drawn(collage).getPixel(5, 100));
        // A texture is picked first, so the check after the switch shows it carrying over to the
        // new frame.
        editor.findViewById(R.id.imgnbareks).performClick();
        ((LinearLayout) editor.findViewById(R.id.liidsrey)).getChildAt(1).performClick();

        editor.findViewById(R.id.layoutchnge).performClick();
        assertTrue(editor.findViewById(R.id.chngerlayoute).isShown());
        ((LinearLayout) editor.findViewById(R.id.liouterlinsd)).getChildAt(1).performClick();
        // Picking a layout also closes its panel.
        assertFalse(editor.findViewById(R.id.chngerlayoute).isShown());
        // The new frame's bitmap is 500 wide, a different size from the wide frame's.
        assertEquals(500, collage.getBitmap().getWidth());
        // The square frame shows at 320x320 from y 75: the photo now fills that cell.
        Bitmap shot = drawn(collage);
        assertEquals(Color.RED, shot.getPixel(5, 100));
        assertEquals(Color.RED, shot.getPixel(160, 235));
        // y 60 lies above the square frame, which starts at y 75.
        assertEquals(0, shot.getPixel(5, 60));
        // The moved photo still counts as filling its cell, so that cell's "+" stays hidden.
        assertTrue(collage.collageButtons.get(0).hidden);
        // The new frame's ring takes the texture picked before.
        Bitmap tile = BitmapFactory.decodeResource(editor.getResources(), R.drawable.gallerys);
        assertEquals(tile.getPixel(250 % tile.getWidth(), 30 % tile.getHeight()), collage.getTexture().getPixel(250, 30));
        Screenshots.save(editor, "collage_editor_other_frame");
    }

    @Test
    public void drawingMakesStrokesWithUndoRedoBrushSizeAndColour() {
        PhotoEditActivity editor = openEditor(0);
        CollageView collage = editor.findViewById(R.id.imscrtos);
        // Opens the drawing panel. While it is open, touches on the collage draw strokes instead
        // of moving items.
        editor.findViewById(R.id.photofilter).performClick();
        assertTrue(editor.findViewById(R.id.chngerlayouta).isShown());
        // A single stroke from x 20 to x 200 along y 200, so (80, 200) lies on it.
        touch(collage, MotionEvent.ACTION_DOWN, 20, 200);
        touch(collage, MotionEvent.ACTION_MOVE, 100, 200);
        touch(collage, MotionEvent.ACTION_MOVE, 200, 200);
        touch(collage, MotionEvent.ACTION_UP, 200, 200);
        assertEquals(1, collage.strokes.size());
        // The stroke is drawn in the starting brush colour, the same value used as the preference
        // default below.
        assertEquals(0xfff31919, drawn(collage).getPixel(80, 200));

        // The first button removes the last stroke (1 to 0), and the second brings it back (0 to
        // 1).
        editor.findViewById(R.id.colotsts).performClick();
        assertEquals(0, collage.strokes.size());
        editor.findViewById(R.id.cliktxtsdf).performClick();
        assertEquals(1, collage.strokes.size());

        editor.findViewById(R.id.sshoeimgers).performClick();
        SeekBar size = editor.findViewById(R.id.skbartxts);
        assertTrue(size.isShown());
        // The progress is used as the stroke width directly: 30 gives 30.
        size.setProgress(30);
        assertEquals(30, collage.brushPaint.getStrokeWidth(), 0.01);

        editor.findViewById(R.id.sectats).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // The picker saves its choice under color_1. The default equals the starting brush colour,
        // so a different value shows that the pick was stored and also given to the brush.
        int picked = PreferenceManager.getDefaultSharedPreferences(editor).getInt("color_1", 0xfff31919);
        assertTrue(picked != 0xfff31919);
        assertEquals(picked, collage.brushPaint.getColor());
    }

    @Test
    public void stickersTextsAndInlineTextAreAddedAndAStickersDoubleTapDeletesIt() throws Exception {
        PhotoEditActivity editor = openEditor(0);
        CollageView collage = editor.findViewById(R.id.imscrtos);
        editor.findViewById(R.id.imstickerts).performClick();
        Dialog stickers = ShadowDialog.getLatestDialog();
        GridView grid = stickers.findViewById(R.id.gristickers);
        // Picks the first emoji from the first grid cell. Choosing it closes the dialog and adds a
        // sticker item.
        grid.getAdapter().getView(0, null, grid).findViewById(StickerData.emojiStickers[0]).performClick();
        assertFalse(stickers.isShowing());
        CanvasItem sticker = (CanvasItem) collage.getImages().get(0);
        assertTrue(sticker.isSticker());

        editor.findViewById(R.id.txtfonttsd).performClick();
        Dialog text = ShadowDialog.getLatestDialog();
        TextView typed = text.findViewById(R.id.shoeditr);
        typed.setText("Hello");
        text.findViewById(R.id.shodicolors).performClick();
        GridView shadows = text.findViewById(R.id.gridoldf);
        // Picks the first shadow colour. The seek bar below is then set to its top value before
        // the preview's shadow colour is read.
        shadows.getAdapter().getView(0, null, shadows).findViewById(StickerData.colors[0]).performClick();
        ((android.widget.SeekBar) text.findViewById(R.id.shreolsdf)).setProgress(100);
        assertEquals(Color.TRANSPARENT, typed.getShadowColor());
        // Confirming turns the typed text into a second sticker item.
        text.findViewById(R.id.colookays).performClick();
        assertFalse(text.isShowing());
        assertEquals(2, collage.getImages().size());
        assertTrue(((CanvasItem) collage.getImages().get(1)).isSticker());

        ((EditText) editor.findViewById(R.id.edioborxs)).setText("Hi");
        // Inline text is added as an ImageItem, not a CanvasItem, and its edit box shows.
        editor.findViewById(R.id.btnimgesd).performClick();
        assertTrue(collage.getImages().get(2) instanceof ImageItem);
        assertTrue(editor.findViewById(R.id.edfiotssd).isShown());
        Screenshots.save(editor, "collage_editor_stickers");

        // The text sticker lies on top of the picture sticker, both in the middle of the screen.
        collage.getImages().remove(1);
        // With the text sticker removed, the double tap at the middle of the screen reaches the
        // picture sticker.
        doubleTap(collage, 160, 235);
        Dialog delete = ShadowDialog.getLatestDialog();
        // Confirming the delete dialog removes the sticker from the collage's items.
        delete.findViewById(R.id.okayimgs).performClick();
        assertFalse(collage.getImages().contains(sticker));
    }

    @Test
    public void saveWritesTheCroppedWatermarkedCollageAndSharesItOnlyWithEveryCellFilled() throws Exception {
        PhotoEditActivity editor = openEditor(0);
        drawn((CollageView) editor.findViewById(R.id.imscrtos));
        // Saving with an empty cell only shows a toast: no file is shared and no screen starts.
        editor.findViewById(R.id.svacratoins).performClick();
        settle();
        assertEquals("Please Add photo and create Photo Frame !!!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(editor).getNextStartedActivity());

        placePhoto(editor, picture("save", Color.RED, Color.BLUE));
        Screenshots.save(editor, "collage_editor_before_save");
        editor.findViewById(R.id.svacratoins).performClick();
        settle();
        // The save step records the written file's path under "path" in the "myshare" preferences.
        String path = editor.getSharedPreferences("myshare", 0).getString("path", null);
        assertEquals(Environment.getExternalStorageDirectory() + "/dcim/" + AppState.FOLDERNAME + "/"
                + AppState.saveFileName + ".PNG", path);
        // Only a successful save goes on to the share screen.
        assertEquals(ShareActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(path);
        // Cropped to the frame's 320x192, the watermark in its bottom right corner.
        assertEquals(320, saved.getWidth());
        assertEquals(192, saved.getHeight());
        // The two corners of the magenta mark, (280, 176) and (319, 191), show that it covers at
        // least that box in the bottom right.
        assertEquals(0xffff00ff, saved.getPixel(319, 191));
        assertEquals(0xffff00ff, saved.getPixel(280, 176));
        // The pixel just left of the mark still shows the photo's blue half, so the mark ends
        // there.
        assertEquals(Color.BLUE, saved.getPixel(279, 191));
        assertEquals(Color.RED, saved.getPixel(1, 1));
    }

    @Test
    public void backClosesTheOpenPanelFirstThenTheEditorWhichDeletesItsTempFolder() throws Exception {
        ActivityController<PhotoEditActivity> controller = editorController(0);
        PhotoEditActivity editor = controller.get();
        // The editor's temp folder, seeded with one file, so the check can show that the whole
        // folder is removed even when it is not empty.
        File temp = new File(Environment.getExternalStorageDirectory(), "dcim/" + AppState.FOLDERNAME + "/temp");
        temp.mkdirs();
        assertTrue(new File(temp, "temp_1..png").createNewFile());
        editor.findViewById(R.id.photofilter).performClick();
        // The first back press only closes the open drawing panel. The second one finishes the
        // editor.
        editor.onBackPressed();
        assertFalse(editor.findViewById(R.id.chngerlayouta).isShown());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        // The folder is deleted during teardown, so the lifecycle is driven to destroy before
        // checking.
        controller.pause().stop().destroy();
        assertFalse(temp.exists());
    }
}
