/*
 * Checks two rules beneath the editors: BlurBuilder.blur's handling of a null bitmap and its
 * radius bounds, and StickerView's hit test and gestures. For the blur, results at radii below 1
 * and above 25 are compared pixel by pixel with results at 1 and 25. For the sticker view, a plain
 * View with a touch listener is placed under a 40x40 sticker in a 320x470 layout. Taps and drags
 * from EditorJobsTest's touch helper go in, and the listener and the photo record each call in one
 * list. The test also checks drawn pixels and the sticker's bounds.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.casscading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.bluereffect.BlurBuilder;

/** The rules the editors rest on: the sticker view's hit test and gestures, the blur's radius. */
@RunWith(RobolectricTestRunner.class)
public class EditorRulesTest {

	private static int[] pixels(Bitmap bitmap) {
		// getPixels fills row by row with a stride of the width, so equal arrays mean identical
		// images.
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		return pixels;
	}

	@Test
	public void blurRadiusIsKeptBetweenOneAndTwentyFive() {
		// The bitmap is 80x40, with red in columns 0 to 39 and blue in the rest.
		Bitmap halves = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
		halves.eraseColor(Color.BLUE);
		for (int x = 0; x < 40; x++)
			for (int y = 0; y < 40; y++)
				halves.setPixel(x, y, Color.RED);
		// A null bitmap gives null even with a null first argument.
		assertNull(BlurBuilder.blur(null, null, 25));
		// Radius 0 must match radius 1, and radius 100 must match radius 25.
		assertTrue(Arrays.equals(pixels(BlurBuilder.blur(null, halves, 1)), pixels(BlurBuilder.blur(null, halves, 0))));
		assertTrue(Arrays.equals(pixels(BlurBuilder.blur(null, halves, 25)), pixels(BlurBuilder.blur(null, halves, 100))));
		Bitmap slight = BlurBuilder.blur(null, halves, 1), strong = BlurBuilder.blur(null, halves, 25);
		// At radius 1, column 35, 5 px from the edge, stays pure red. At 25 the blue spreads there
		// above 60.
		assertEquals(Color.RED, slight.getPixel(35, 20));
		assertTrue(Color.blue(strong.getPixel(35, 20)) > 60);
	}

	@Test
	public void stickerViewHitTestAndGestures() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The view is built with null attributes, and the plain View added to it stands for the
		// photo. It records "photo" on each down it receives.
		StickerView view = new StickerView(activity, null);
		final List<String> calls = new ArrayList<String>();
		View photo = new View(activity);
		photo.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					calls.add("photo");
				return true;
			}
		});
		view.addView(photo);
		activity.setContentView(view);
		EditorJobsTest.layout(view);
		// Constrained mode keeps the sticker's centre inside the view during drags.
		view.setConstrained(true);
		view.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
			public void onStickerClicked(Sticker s) { calls.add("clicked"); }
			public void onStickerDeleted(Sticker s) { calls.add("deleted"); }
			public void onStickerDragFinished(Sticker s) { calls.add("dragged"); }
			public void onStickerZoomFinished(Sticker s) { calls.add("zoomed"); }
			public void onStickerFlipped(Sticker s) { calls.add("flipped"); }
			public void onStickerDoubleTapped(Sticker s) { calls.add("double"); }
		});
		// The sticker bitmap is red on its left half and blue on its right, so a flip shows up as
		// swapped pixels.
		Bitmap halves = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		halves.eraseColor(Color.RED);
		for (int x = 20; x < 40; x++)
			for (int y = 0; y < 40; y++)
				halves.setPixel(x, y, Color.BLUE);
		Sticker sticker = new DrawableSticker(new BitmapDrawable(activity.getResources(), halves));
		view.addSticker(sticker); // 40x40 at the middle of 320x470: 140..180 x 215..255

		// The tap at (10, 10) misses the sticker and reaches the photo. The first tap on the
		// sticker gives "clicked", and the second gives "double" and then "clicked".
		tap(view, 10, 10);
		tap(view, 160, 235);
		tap(view, 160, 235);
		assertEquals(Arrays.asList("photo", "clicked", "double", "clicked"), calls);

		drag(view, 160, 235, 900, 235); // constrained: the centre stops at the right edge
		assertEquals(320, sticker.getMappedCenter().x, 0.5);
		// The drag back returns the centre to 160, and each drag adds one "dragged".
		drag(view, 320, 235, 160, 235);

		tap(view, 180, 215); // the flip handle at the top right
		Bitmap drawn = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		view.setLocked(true);
		view.draw(new Canvas(drawn));
		assertEquals(Color.BLUE, drawn.getPixel(145, 235));
		assertEquals(Color.RED, drawn.getPixel(175, 235));
		tap(view, 160, 235); // locked: the touch goes on to the photo
		view.setLocked(false);

		drag(view, 180, 255, 200, 275); // the zoom handle at the bottom right: twice the size
		// Both x 125 and x 195 are inside the sticker, so it now spans more than 70 px around its
		// centre, wider than its first 40.
		assertTrue(sticker.contains(125, 235) && sticker.contains(195, 235));
		tap(view, 120, 195); // the delete handle at the top left
		// With the sticker deleted, the same spot reaches the photo again, which ends the expected
		// list with "photo".
		tap(view, 160, 235);
		assertEquals(Arrays.asList("photo", "clicked", "double", "clicked", "dragged", "dragged",
				"flipped", "photo", "zoomed", "deleted", "photo"), calls);
	}

	/**
	 * A down and up at one point with no move between them.
	 */
	private static void tap(View view, float x, float y) {
		EditorJobsTest.touch(view, MotionEvent.ACTION_DOWN, x, y);
		EditorJobsTest.touch(view, MotionEvent.ACTION_UP, x, y);
	}

	private static void drag(View view, float x0, float y0, float x1, float y1) {
		EditorJobsTest.touch(view, MotionEvent.ACTION_DOWN, x0, y0);
		// The midpoint move gives the view two moves per drag, not a single jump.
		EditorJobsTest.touch(view, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
		EditorJobsTest.touch(view, MotionEvent.ACTION_MOVE, x1, y1);
		EditorJobsTest.touch(view, MotionEvent.ACTION_UP, x1, y1);
	}
}
