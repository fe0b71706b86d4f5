/*
 * Renders an activity's whole window into a PNG on disk. The decor view is measured exactly at its
 * current size, or 480x800 if it has none yet. It is then laid out and drawn over black onto an
 * ARGB bitmap. Each call runs this measure and layout pass, so the picker test also uses it to
 * make its grid create cells.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/** Writes what an activity's window shows to target/screenshots/NAME.png, for a person to look at. */
public final class Screenshots {
    private Screenshots() {
    }

    public static File save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A window not yet laid out (width 0) is measured 480 wide; one already 720 wide stays
        // 720.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth() > 0 ? root.getWidth() : 480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight() > 0 ? root.getHeight() : 800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        // Painting black first makes transparent parts of the window show as black in the file.
        canvas.drawColor(Color.BLACK);
        root.draw(canvas);
        // The path is relative to the working directory, and a screenshot with the same name is
        // overwritten.
        File dir = new File("target/screenshots");
        dir.mkdirs();
        File out = new File(dir, name + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out;
    }
}
