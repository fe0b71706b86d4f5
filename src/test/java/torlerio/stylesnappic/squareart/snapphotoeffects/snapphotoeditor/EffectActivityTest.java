/*
 * Exercises EffectActivity on a generated 60x40 PNG of three 20-pixel blocks, red, green and grey.
 * The file is written to external storage and passed in the inputpath extra. The helpers read the
 * preview's result bitmap, wait for the filter strip's loader thread by polling a progress view
 * while idling the main looper, and check one pixel in the middle of each block. The tests cover
 * filter thumbnails and taps, an effect type, saving through the done button with a savepath
 * result, clearing the cache on destroy, and cancelling with back.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.Axtoralud1;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.effects.FilterList.FilterName;

@RunWith(RobolectricTestRunner.class)
public class EffectActivityTest {

	/**
	 * Mid grey is 0x80 in every channel. Luma leaves it unchanged: (77 + 151 + 28) × 128 / 256 =
	 * 128. Invert turns it into 255 − 128 = 127, which is 0x7F.
	 */
	private static final int GREY = 0xFF808080;

	/** A 60x40 picture of three blocks: red, green and mid grey. */
	private EffectActivity start() throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		int[] colors = {Color.RED, Color.GREEN, GREY};
		for (int i = 0; i < 3; i++) {
			paint.setColor(colors[i]);
			// Block i covers x from 20i to 20i+20 at full height, so x 10, 30 and 50 sample red,
			// green and grey.
			canvas.drawRect(i * 20, 0, i * 20 + 20, 40, paint);
		}
		File file = new File(Environment.getExternalStorageDirectory(), "blocks.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EffectActivity.class);
		intent.putExtra("inputpath", file.getPath());
		return Robolectric.buildActivity(EffectActivity.class, intent).setup().get();
	}

	private Bitmap shown(Activity activity) {
		// Reads the result bitmap held by the preview view, not what the screen last drew.
		return ((Axtoralud1) activity.findViewById(R.id.effectpreview)).getResultBitmap();
	}

	private void assertBlocks(Bitmap bitmap, int red, int green, int grey) {
		assertEquals(60, bitmap.getWidth());
		// Each block is sampled at its centre column and at mid height.
		assertEquals(red, bitmap.getPixel(10, 20));
		assertEquals(green, bitmap.getPixel(30, 20));
		assertEquals(grey, bitmap.getPixel(50, 20));
	}

	/** The strip's thumbnail of a filter, once the loader thread has drawn it. */
	private Bitmap thumbnail(Activity activity, FilterName filter) throws Exception {
		// The strip's first child holds one cell per filter in FilterName order, and each cell's
		// button uses the filter's ordinal as its view id. The tests click filters by that same
		// id.
		View cell = ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.effectstrip)).getChildAt(0)).getChildAt(filter.ordinal());
		ImageButton button = (ImageButton) cell.findViewById(filter.ordinal());
		// Polls at most 200 times, 20 ms apart, about 4 s. The thumbnail is not ready while the
		// cell's progress view is visible, and idling the main looper delivers what the loader
		// thread posts.
		for (int i = 0; i < 200 && cell.findViewById(R.id.preogasm).getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ((BitmapDrawable) button.getDrawable()).getBitmap();
	}

	@Test
	public void stripShowsFilteredThumbnailsAndATapFiltersThePicture() throws Exception {
		EffectActivity activity = start();
		// Item 0 (Original) is chosen when the strip is built.
		assertBlocks(shown(activity), Color.RED, Color.GREEN, GREY);
		Screenshots.save(activity, "effect_before");

		Bitmap invertThumb = thumbnail(activity, FilterName.Invert);
		// Invert maps red (255,0,0) to cyan (0,255,255). Column 2 of the thumbnail lies in the red
		// block.
		assertEquals(Color.CYAN, invertThumb.getPixel(2, invertThumb.getHeight() / 2));
		Bitmap grayThumb = thumbnail(activity, FilterName.Gray);
		// Red under luma gives 77 × 255 / 256 = 76.7, expected as 76, which is 0x4C.
		assertEquals(0xFF4C4C4C, grayThumb.getPixel(2, grayThumb.getHeight() / 2));

		activity.findViewById(FilterName.Invert.ordinal()).performClick();
		assertBlocks(shown(activity), Color.CYAN, Color.MAGENTA, 0xFF7F7F7F);
		Screenshots.save(activity, "effect_after_invert");

		// Grey by luma (77 R + 151 G + 28 B) / 256, from the input picture, not the inverted one.
		activity.findViewById(FilterName.Gray.ordinal()).performClick();
		// Green under luma gives 151 × 255 / 256 = 150.4, expected as 150, which is 0x96. The red
		// block matches the earlier thumbnail, which shows the filter is applied to the input
		// picture.
		assertBlocks(shown(activity), 0xFF4C4C4C, 0xFF969696, GREY);
	}

	/** Runs the screen's background work and its results until the condition holds. */
	private void waitFor(Callable<Boolean> condition) throws Exception {
		// Tries at most 250 rounds of 20 ms, about 5 s. If the condition never holds it returns
		// quietly and the next assertion fails.
		for (int i = 0; i < 250 && !condition.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void anEffectTypeAppliesToThePicture() throws Exception {
		EffectActivity activity = start();
		// Mirror (type 205) swaps left and right.
		activity.findViewById(R.id.effecttype205).performClick();
		// Waits until the grey block has moved to the left edge, since the effect's result arrives
		// from background work.
		waitFor(() -> shown(activity).getPixel(10, 20) == GREY);
		assertBlocks(shown(activity), GREY, Color.GREEN, Color.RED);
	}

	@Test
	public void doneSavesTheShownPictureAndAnswersItsPath() throws Exception {
		EffectActivity activity = start();
		activity.findViewById(FilterName.Invert.ordinal()).performClick();
		activity.findViewById(R.id.effectdone).performClick();
		// The done button finishes the activity only after writing the file, so waiting on
		// isFinishing lets the save and its result run.
		waitFor(activity::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		String path = shadowOf(activity).getResultIntent().getStringExtra("savepath");
		assertBlocks(BitmapFactory.decodeFile(path), Color.CYAN, Color.MAGENTA, 0xFF7F7F7F);
		// The saved picture keeps the input's size, 60x40.
		assertEquals(40, BitmapFactory.decodeFile(path).getHeight());
	}

	@Test
	public void closingClearsTheCacheEvenWhenItsFolderIsGone() throws Exception {
		// Runs AsyncTasks inline on the calling thread, so the work that destroy starts ends
		// before the test does.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// A second activity is built from the first one's intent so the test holds a controller
		// and can drive the lifecycle itself.
		ActivityController<EffectActivity> controller = Robolectric.buildActivity(EffectActivity.class, start().getIntent()).setup();
		// Storage is not mounted here, so the loaders cache in the app's cache folder.
		File cache = controller.get().getCacheDir();
		// Deletes the deepest paths first so every folder is already empty when it is deleted. The
		// test then passes only if destroy copes with the folder being missing.
		java.nio.file.Files.walk(cache.toPath()).sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		assertTrue(!cache.exists());
		controller.pause().stop().destroy();
	}

	@Test
	public void backCancels() throws Exception {
		EffectActivity activity = start();
		activity.findViewById(R.id.effectback).performClick();
		// Back finishes at once with RESULT_CANCELED, with no waiting for background work.
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}
}
