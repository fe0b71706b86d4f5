/*
 * Checks the photo picker against real PNG files written to Robolectric's external storage. The
 * first grid shows one cell per folder holding pictures, tapping a folder lists its pictures, and
 * tapping a picture finishes with that file's path as the result. Thumbnails arrive from an image
 * loader, not at once. So showThumbnails keeps laying out, idling the main looper and sleeping
 * until every visible cell shows a 60-pixel-wide bitmap. Cells are read by child index, so the
 * helpers assume the grid's children start at item zero.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerActivityTest {

    /**
     * Writes a 60x60 PNG of one solid colour. The width 60 is what showThumbnails waits for, and a
     * single centre pixel tells which file a thumbnail came from.
     */
    private File picture(String folder, String name, int color) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private PhotoPickerActivity startPicker() {
        // The launcher sets the screen size that the thumbnails are sized from.
        Robolectric.buildActivity(HomeActivity.class).setup();
        return Robolectric.buildActivity(PhotoPickerActivity.class).setup().get();
    }

    /** Lays the grid out until every shown cell has its thumbnail from the image loader. */
    private GridView showThumbnails(PhotoPickerActivity picker, String screenshot) throws Exception {
        GridView grid = (GridView) ((LinearLayout) picker.findViewById(R.id.photohublinyer)).getChildAt(0);
        // Gives up after 200 rounds of about 20 ms each, roughly four seconds of sleeping plus
        // drawing time.
        for (int i = 0; i < 200; i++) {
            Screenshots.save(picker, screenshot); // lays the grid out, so its cells ask for thumbnails
            ShadowLooper.idleMainLooper();
            // An empty grid counts as not loaded, so a layout that has made no cells yet keeps
            // waiting.
            boolean loaded = grid.getChildCount() > 0;
            for (int c = 0; c < grid.getChildCount(); c++) {
                Drawable shown = ((ImageView) grid.getChildAt(c).findViewById(R.id.primges)).getDrawable();
                // Checking for width 60 tells a decoded test picture apart from whatever drawable
                // a cell shows before its load completes.
                loaded &= shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth() == 60;
            }
            if (loaded) {
                // Saved again so the kept screenshot shows the loaded thumbnails.
                Screenshots.save(picker, screenshot);
                return grid;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("thumbnails not shown");
    }

    private int thumbnailPixel(GridView grid, int cell) {
        ImageView thumb = (ImageView) grid.getChildAt(cell).findViewById(R.id.primges);
        // (30, 30) is the centre of the 60x60 source; loading already proved the bitmap is 60
        // wide.
        return ((BitmapDrawable) thumb.getDrawable()).getBitmap().getPixel(30, 30);
    }

    private String title(GridView grid, int cell) {
        return ((TextView) grid.getChildAt(cell).findViewById(R.id.prottxtsd)).getText().toString();
    }

    private void tap(GridView grid, int cell) {
        View view = grid.getChildAt(cell);
        // Goes through the grid's item-click path with the adapter's id for that position, as a
        // user tap would.
        grid.performItemClick(view, cell, grid.getItemIdAtPosition(cell));
    }

    @Test
    public void listsAlbumsThenTheirPicturesAndHandsBackTheTappedPath() throws Exception {
        picture("DCIM/Camera", "a.png", Color.RED);
        File green = picture("DCIM/Camera", "b.png", Color.GREEN);
        picture("Pictures/Trips", "c.png", Color.BLUE);
        PhotoPickerActivity picker = startPicker();

        GridView grid = showThumbnails(picker, "photo_picker");
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Camera", title(grid, 0));
        assertEquals("Trips", title(grid, 1));
        // Camera's cell is red, the colour of a.png, not green b.png, so this pins which picture
        // stands for the album.
        assertEquals(Color.RED, thumbnailPixel(grid, 0));
        assertEquals(Color.BLUE, thumbnailPixel(grid, 1));

        tap(grid, 0);
        // The grid is fetched again and waited on, because the album's cells load their own
        // thumbnails.
        grid = showThumbnails(picker, "photo_picker_album");
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("b.png", title(grid, 1));
        assertEquals(Color.GREEN, thumbnailPixel(grid, 1));

        tap(grid, 1);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result carries the tapped file's absolute path under the extra "path".
        assertEquals(green.getAbsolutePath(), shadowOf(picker).getResultIntent().getStringExtra("path"));
    }

    @Test
    public void backCancelsThePick() throws Exception {
        picture("DCIM/Camera", "a.png", Color.RED);
        PhotoPickerActivity picker = startPicker();
        // With no picture tapped, back must finish the picker with a cancelled result.
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }
}
