/*
 * Checks that the share screen shows a saved picture and offers it through a send chooser. The
 * picture's path can arrive as the intent's data or be stored under "path" in the "myshare"
 * preferences. Each test writes a 20x10 PNG of one colour to the app cache. A shared helper checks
 * the shown bitmap's width and colour, then clicks share. It unwraps the chooser to reach the
 * ACTION_SEND intent and compares its stream Uri with the file.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private File picture(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The colour goes into the name so each test writes its own file. Color.RED is -65536,
        // giving "saved-65536.png".
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "saved" + color + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private void assertShowsAndShares(ShareActivity share, File file, int color) {
        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.sharedpicture)).getDrawable()).getBitmap();
        // Width 20 shows the activity displays the decoded file at its own size.
        assertEquals(20, shown.getWidth());
        // (5, 5) lies inside the 20x10 picture, so any pixel gives the fill colour.
        assertEquals(color, shown.getPixel(5, 5));
        share.findViewById(R.id.sharebutton).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        // The started activity is the chooser, and the actual send intent is wrapped inside it
        // under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream must be a file Uri of the same file, even when the path was passed in as a
        // bare, scheme-less Uri.
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void showsAndSharesThePictureGivenAsIntentData() throws Exception {
        File file = picture(Color.RED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class);
        // Parsing a plain path gives a Uri with no scheme, whose text is just the path.
        intent.setData(Uri.parse(file.getPath()));
        assertShowsAndShares(Robolectric.buildActivity(ShareActivity.class, intent).setup().get(), file, Color.RED);
    }

    @Test
    public void showsAndSharesThePictureNamedInThePreferences() throws Exception {
        File file = picture(Color.BLUE);
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the path is stored before the activity starts and reads
        // it.
        context.getSharedPreferences("myshare", Context.MODE_PRIVATE).edit().putString("path", file.getPath()).commit();
        // The intent has no data here, so the picture can only come from the preferences.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertShowsAndShares(share, file, Color.BLUE);
    }
}
