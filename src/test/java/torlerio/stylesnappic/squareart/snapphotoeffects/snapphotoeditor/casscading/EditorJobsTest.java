/*
 * Tests the square editor Pceinstacolgnames and the cascade editor Pcecadnameacts, each opened
 * from its home button. picture writes a split-colour PNG and open builds the editor and answers
 * its picker. open also lays the window out at 320x470, so each test's coordinates land on fixed
 * sizes. answer, bar, touch, cell and capture stand in for the picker, seek-bar releases, finger
 * gestures, dialog grid taps and screen grabs. Most jobs loop over both editors. They cover
 * opening, blur and layer bars, moving the centre photo, the shape panel, sticker and text
 * dialogs, the effect screen, changing the photo, saving or failing to save, and back presses.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.casscading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.EffectActivity;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.HomeActivity;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.PhotoPickerActivity;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.R;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.Screenshots;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.ShareActivity;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.TextEditView;

/** The jobs of the square and cascade editors, each reached from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class EditorJobsTest {

	/** A 200x200 picture: left half one colour (under a green band), right half another. */
	static File picture(String name, int left, int right) throws Exception {
		// The whole bitmap is filled with the right colour first, then columns 0 to 99 are
		// overwritten. So (50, 10) is green, (50, 100) is the left colour and (150, 10) is the
		// right colour.
		Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(right);
		for (int x = 0; x < 100; x++)
			for (int y = 0; y < 200; y++)
				bitmap.setPixel(x, y, y < 30 ? Color.GREEN : left);
		// The file goes in the external storage root under the given name and is overwritten if it
		// exists.
		File file = new File(Environment.getExternalStorageDirectory(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** Home's button opens the editor, which asks the picker at once; the pick is answered. */
	static Activity open(int homeButton, File photo) throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(homeButton).performClick();
		Intent start = shadowOf(home).getNextStartedActivity();
		// Any button other than homesquareeditor builds the cascade editor, so callers pass only
		// these two ids.
		Activity editor = homeButton == R.id.homesquareeditor
				? Robolectric.buildActivity(Pceinstacolgnames.class, start).setup().get()
				: Robolectric.buildActivity(Pcecadnameacts.class, start).setup().get();
		// A null photo answers the picker with RESULT_CANCELED and no data, which the editors are
		// expected to treat as closing.
		answer(editor, PhotoPickerActivity.class, photo == null ? null : new Intent().putExtra("path", photo.getPath()));
		// The decor view is laid out at 320x470, so coordinates such as (160, 160) mean the same
		// spot in every test.
		layout(editor.getWindow().getDecorView());
		return editor;
	}

	static void answer(Activity editor, Class<?> screen, Intent data) {
		// getNextStartedActivityForResult consumes the oldest recorded request, so the next call
		// sees the request after it.
		Intent asked = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals(screen.getName(), asked.getComponent().getClassName());
		// null data is answered as RESULT_CANCELED and any other intent as RESULT_OK.
		shadowOf(editor).receiveResult(asked, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
	}

	static void layout(View root) {
		// EXACTLY specs force 320 by 470 whatever the layout params ask, and the view is then
		// placed at the origin.
		root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 320, 470);
	}

	static Bitmap shown(Activity editor, int id) {
		// The casts assume a BitmapDrawable, so a view showing another drawable fails the test
		// with a ClassCastException.
		return ((BitmapDrawable) ((ImageView) editor.findViewById(id)).getDrawable()).getBitmap();
	}

	static boolean near(int expected, int actual) {
		// Each of red, green and blue must differ by less than 8, and alpha is ignored. A red
		// channel of 248 passes against 255, but 247 fails.
		return Math.abs(Color.red(expected) - Color.red(actual)) < 8 && Math.abs(Color.green(expected) - Color.green(actual)) < 8
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 8;
	}

	@Test
	public void job1OpenPicksThePhotoOrClosesOnCancel() throws Exception {
		File photo = picture("job1.png", Color.RED, Color.BLUE);
		for (int button : new int[] { R.id.homesquareeditor, R.id.homecascadeeditor }) {
			// Cancelling the first pick must finish either editor.
			assertTrue(open(button, null).isFinishing());

			Activity editor = open(button, photo);
			assertFalse(editor.isFinishing());
			// Cascadingimgnumber7 holds the sharp photo: 3 px either side of its centre it still
			// shows pure left and right colours.
			Bitmap sharp = shown(editor, R.id.Cascadingimgnumber7);
			assertTrue(near(Color.RED, sharp.getPixel(sharp.getWidth() / 2 - 3, sharp.getHeight() / 2)));
			assertTrue(near(Color.BLUE, sharp.getPixel(sharp.getWidth() / 2 + 3, sharp.getHeight() / 2)));
			Bitmap blurred = shown(editor, R.id.Cascadingimgnumber1);
			int edge = blurred.getPixel(blurred.getWidth() / 2, blurred.getHeight() / 2);
			// In the blurred layer the centre mixes the two halves, so it must hold more than 60
			// of both red and blue.
			assertTrue(Color.red(edge) > 60 && Color.blue(edge) > 60);
			// the whitenone ring: clear in the middle, blurred photo on the ring, white glow outside it
			Bitmap shape = shown(editor, R.id.cassimgviewinsqre);
			assertEquals(0, Color.alpha(shape.getPixel(shape.getWidth() / 2, shape.getHeight() / 2)));
			assertEquals(255, Color.alpha(shape.getPixel(shape.getWidth() / 2, 20)));
			// Row 1 only needs a nonzero alpha, while row 20 must be fully opaque.
			assertTrue(Color.alpha(shape.getPixel(shape.getWidth() / 2, 1)) > 0);
			Screenshots.save(editor, button == R.id.homesquareeditor ? "square-editor" : "cascade-editor");
		}
	}

	static SeekBar.OnSeekBarChangeListener bar(SeekBar bar, int progress) {
		// setProgress does not call onStopTrackingTouch, so the listener is called by hand, as a
		// user's release of the thumb would.
		bar.setProgress(progress);
		SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
		listener.onStopTrackingTouch(bar);
		return listener;
	}

	@Test
	public void job2BlurBarReblursAndLayerBarShowsThatManySquares() throws Exception {
		File photo = picture("job2.png", Color.RED, Color.BLUE);
		for (int button : new int[] { R.id.homesquareeditor, R.id.homecascadeeditor }) {
			Activity editor = open(button, photo);
			Bitmap shape = shown(editor, R.id.cassimgviewinsqre);
			// At blur 2, a pixel 12 px left of the centre is still exactly red, and the shape
			// bitmap must change.
			bar((SeekBar) editor.findViewById(R.id.secondskbarcadcading), 2);
			Bitmap blurred = shown(editor, R.id.Cascadingimgnumber1);
			assertEquals(Color.RED, blurred.getPixel(blurred.getWidth() / 2 - 12, blurred.getHeight() / 2));
			assertNotEquals(shape, shown(editor, R.id.cassimgviewinsqre));
		}
		Activity cascade = open(R.id.homecascadeeditor, photo);
		View square2 = cascade.findViewById(R.id.Cascadingimgnumber2);
		// The cascade editor starts with square 5 shown. At layer 1 only square 2 shows, at 75% of
		// the 320 px width (240 px). At layer 0 square 2 hides too.
		assertEquals(View.VISIBLE, cascade.findViewById(R.id.Cascadingimgnumber5).getVisibility());
		bar((SeekBar) cascade.findViewById(R.id.firstcascadingskbar), 1);
		assertEquals(View.VISIBLE, square2.getVisibility());
		assertEquals(320 * 75 / 100, square2.getLayoutParams().width);
		for (int id : new int[] { R.id.Cascadingimgnumber3, R.id.Cascadingimgnumber4, R.id.Cascadingimgnumber5 })
			assertEquals(View.GONE, cascade.findViewById(id).getVisibility());
		bar((SeekBar) cascade.findViewById(R.id.firstcascadingskbar), 0);
		assertEquals(View.GONE, square2.getVisibility());
	}

	/** A touch of one or two fingers (x, y pairs) given to the view as the window would. */
	static void touch(View view, int action, float... xy) {
		// Pointer ids run from 0 to count minus 1, and an odd trailing value in xy is ignored.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[i * 2];
			coords[i].y = xy[i * 2 + 1];
		}
		// ACTION_POINTER_DOWN and UP always get pointer index 1, so the helper only models a
		// second finger going down or up.
		if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP)
			action |= 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		long now = SystemClock.uptimeMillis();
		// Every pointer is a finger at pressure 0 with precision 1 and no meta, button, device,
		// edge, source or flag bits.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void job3CentrePhotoMovesScalesAndTurns() throws Exception {
		// the two editors hand the photo the same MultiTouchListener: one of them is enough
		Activity editor = open(R.id.homecascadeeditor, picture("job3.png", Color.RED, Color.BLUE));
		// Touches go to the sticker view, yet the centre photo moves, so the photo's listener sees
		// touches the sticker view passes on.
		View stickers = editor.findViewById(R.id.imgestickerview), centre = editor.findViewById(R.id.Cascadingimgnumber7);
		// A drag from (160, 160) to (180, 190) must move the photo by 20 and 30.
		touch(stickers, MotionEvent.ACTION_DOWN, 160, 160);
		touch(stickers, MotionEvent.ACTION_MOVE, 180, 190);
		touch(stickers, MotionEvent.ACTION_UP, 180, 190);
		assertEquals(20, centre.getTranslationX(), 0.5);
		assertEquals(30, centre.getTranslationY(), 0.5);
		touch(stickers, MotionEvent.ACTION_DOWN, 140, 160);
		// The fingers start 40 px apart horizontally and move to 80 px apart vertically. This
		// doubles the scale and turns the photo 90 degrees. Their midpoint stays at (160, 160), so
		// the translation stays 20.
		touch(stickers, MotionEvent.ACTION_POINTER_DOWN, 140, 160, 180, 160);
		touch(stickers, MotionEvent.ACTION_MOVE, 160, 120, 160, 200);
		assertEquals(2, centre.getScaleX(), 0.05);
		assertEquals(90, centre.getRotation(), 1);
		assertEquals(20, centre.getTranslationX(), 0.5);
	}

	@Test
	public void job4ShapeRowsRecutAndRecolourTheShape() throws Exception {
		File photo = picture("job4.png", Color.RED, Color.BLUE);
		for (int button : new int[] { R.id.homesquareeditor, R.id.homecascadeeditor }) {
			Activity editor = open(button, photo);
			// The shape button shows the styleincluder panel.
			editor.findViewById(R.id.imgclickshape).performClick();
			assertEquals(View.VISIBLE, editor.findViewById(R.id.styleincluder).getVisibility());
			ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // the panel's slide-in
			Screenshots.save(editor, button == R.id.homesquareeditor ? "square-shape-panel" : "cascade-shape-panel");
			// glow in the ring's hole, just inside its inner edge: white, then red
			assertTrue(near(Color.WHITE, shown(editor, R.id.cassimgviewinsqre).getPixel(150, 62)));
			((LinearLayout) editor.findViewById(R.id.liouterfrmas)).getChildAt(2).performClick();
			// Child 2 of the first shape row recolours the glow, so the pixel in the hole must
			// have alpha but no green or blue.
			int glow = shown(editor, R.id.cassimgviewinsqre).getPixel(150, 62);
			assertTrue(Color.alpha(glow) > 0 && Color.green(glow) == 0 && Color.blue(glow) == 0);
			// Each cut in the second row must leave the centre (150, 150) clear and keep (150, 20)
			// fully opaque.
			for (int shape = 1; shape <= 2; shape++) { // circle, square: the sharp photo shows in the hole
				((LinearLayout) editor.findViewById(R.id.secondlinoouterfrmas)).getChildAt(shape).performClick();
				assertEquals(0, Color.alpha(shown(editor, R.id.cassimgviewinsqre).getPixel(150, 150)));
				assertEquals(255, Color.alpha(shown(editor, R.id.cassimgviewinsqre).getPixel(150, 20)));
			}
			Screenshots.save(editor, button == R.id.homesquareeditor ? "square-shape-picked" : "cascade-shape-picked");
		}
	}

	/** Lays out the dialog and taps the cell of the grid (and of the tab) the test names. */
	static View cell(Dialog dialog, int gridId, int position) {
		// The dialog's content is laid out at 320x470 so the GridView makes its cells. getChildAt
		// counts only visible cells, which match adapter positions while the grid is scrolled to
		// the top.
		layout(((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0));
		// The cell's first child is the view tapped and, for stickers, the view whose id is
		// checked.
		return ((ViewGroup) ((GridView) dialog.findViewById(gridId)).getChildAt(position)).getChildAt(0);
	}

	static Bitmap capture(Activity editor) {
		// The sticker view is drawn with the photo layers inside it, at its laid-out size, so
		// stickers and text can be checked against the photo.
		View stickers = editor.findViewById(R.id.imgestickerview);
		Bitmap bitmap = Bitmap.createBitmap(stickers.getWidth(), stickers.getHeight(), Bitmap.Config.ARGB_8888);
		stickers.draw(new Canvas(bitmap));
		return bitmap;
	}

	static void addLoveSticker(Activity editor) {
		// The sticker button opens a dialog, and imgstcka2 picks the tab whose first cell is
		// stickerlove1. Tapping it must close the dialog.
		editor.findViewById(R.id.stickertouch).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.imgstcka2).performClick();
		View love = cell(dialog, R.id.gristickers, 0);
		assertEquals(R.drawable.stickerlove1, love.getId());
		love.performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void job5StickerFromTheDialogIsAddedAndMoved() throws Exception {
		Activity editor = open(R.id.homesquareeditor, picture("job5.png", Color.RED, Color.BLUE));
		addLoveSticker(editor);
		// The new sticker is drawn at the view's centre (160, 160).
		assertTrue(near(0xFFE91E63, capture(editor).getPixel(160, 160)));
		View stickers = editor.findViewById(R.id.imgestickerview);
		// Dragging from the sticker moves the sticker, not the photo. The photo's translation
		// stays 0, and its red still shows at x 130.
		touch(stickers, MotionEvent.ACTION_DOWN, 160, 160);
		touch(stickers, MotionEvent.ACTION_MOVE, 200, 160);
		touch(stickers, MotionEvent.ACTION_UP, 200, 160);
		assertEquals(0, editor.findViewById(R.id.Cascadingimgnumber7).getTranslationX(), 0);
		Bitmap moved = capture(editor);
		assertTrue(near(0xFFE91E63, moved.getPixel(200, 160)));
		assertTrue(near(Color.RED, moved.getPixel(130, 160)));
		Screenshots.save(editor, "square-sticker");
	}

	@Test
	public void job6TextDialogStylesTheTextAndAddsIt() throws Exception {
		Activity editor = open(R.id.homecascadeeditor, picture("job6.png", Color.RED, Color.BLUE));
		editor.findViewById(R.id.textimgviewtouch).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextEditView text = (TextEditView) dialog.findViewById(R.id.shoeditr);
		android.view.inputmethod.InputMethodManager keyboard = (android.view.inputmethod.InputMethodManager) editor
				.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
		// The text dialog opens with the soft keyboard shown, and imcviersd must hide it.
		assertTrue(shadowOf(keyboard).isSoftInputVisible());
		dialog.findViewById(R.id.imcviersd).performClick();
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
		// OK with no text shows the "Please Add Text" toast and keeps the dialog open.
		dialog.findViewById(R.id.colookays).performClick();
		assertEquals("Please Add Text", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());

		dialog.findViewById(R.id.stylersds).performClick();
		// The style tab lists 39 fonts, and picking the first replaces the default typeface.
		assertEquals(39, ((GridView) dialog.findViewById(R.id.gritxtsd)).getAdapter().getCount());
		cell(dialog, R.id.gritxtsd, 0).performClick();
		assertNotEquals(android.graphics.Typeface.DEFAULT, text.getTypeface());

		dialog.findViewById(R.id.colotxts).performClick();
		// Colour cell 4 gives red text. Cell 0 opens a second dialog, which is dismissed so the
		// text dialog is on top again.
		cell(dialog, R.id.colotgrids, 4).performClick();
		assertEquals(Color.RED, text.getCurrentTextColor());
		cell(dialog, R.id.colotgrids, 0).performClick();
		assertNotEquals(dialog, ShadowDialog.getLatestDialog()); // the AmbilWarna picker
		ShadowDialog.getLatestDialog().dismiss();

		dialog.findViewById(R.id.backcoltxts).performClick();
		SeekBar opacity = (SeekBar) dialog.findViewById(R.id.sekbropcitys);
		// The background colour is picked first and the opacity set after it. Cell 0 stays
		// transparent at opacity 100, while cell 9 gives blue with alpha 100.
		cell(dialog, R.id.gricolors, 0).performClick();
		opacity.setProgress(100);
		assertEquals(Color.TRANSPARENT, ((android.graphics.drawable.ColorDrawable) text.getBackground()).getColor());
		cell(dialog, R.id.gricolors, 9).performClick();
		opacity.setProgress(100);
		assertEquals(Color.argb(100, 0, 0, 255), ((android.graphics.drawable.ColorDrawable) text.getBackground()).getColor());

		dialog.findViewById(R.id.shodicolors).performClick();
		SeekBar shadow = (SeekBar) dialog.findViewById(R.id.shreolsdf);
		// Shadow cell 0 leaves the shadow transparent, and cell 2 makes it black.
		cell(dialog, R.id.gridoldf, 0).performClick();
		shadow.setProgress(100);
		assertEquals(Color.TRANSPARENT, text.getShadowColor());
		cell(dialog, R.id.gridoldf, 2).performClick();
		assertEquals(Color.BLACK, text.getShadowColor());

		dialog.findViewById(R.id.txtliersd).performClick();
		// txtliersd left-aligns the text, checked through the horizontal gravity bits alone.
		assertEquals(Gravity.LEFT, text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);

		// Before the text is added, (140, 133) shows no blue. After OK with "Hi", the text's
		// background lies over it.
		int before = capture(editor).getPixel(140, 133);
		text.setText("Hi");
		dialog.findViewById(R.id.colookays).performClick();
		assertFalse(dialog.isShowing());
		int after = capture(editor).getPixel(140, 133);
		Screenshots.save(editor, "cascade-text");
		assertTrue(Color.blue(before) == 0 && Color.blue(after) > 60); // the blue background at opacity 100
	}

	@Test
	public void job7EffectResultShowsInTheCentre() throws Exception {
		File photo = picture("job7.png", Color.RED, Color.BLUE);
		Activity editor = open(R.id.homesquareeditor, photo);
		editor.findViewById(R.id.effecttouch).performClick();
		// peekNext reads the effect request without consuming it, so answer can still find it. Its
		// "inputpath" must be the picked photo.
		Intent asked = shadowOf(editor).peekNextStartedActivityForResult().intent;
		assertEquals(photo.getPath(), asked.getStringExtra("inputpath"));
		// The effect screen's "savepath" result must replace the centre photo, here with an
		// all-green picture.
		answer(editor, EffectActivity.class, new Intent().putExtra("savepath", picture("job7out.png", Color.GREEN, Color.GREEN).getPath()));
		assertEquals(Color.GREEN, shown(editor, R.id.Cascadingimgnumber7).getPixel(100, 100));
		assertFalse(editor.isFinishing());
	}

	@Test
	public void job8ChangePhotoReplacesEveryLayerAndCancelKeepsTheEditor() throws Exception {
		Activity editor = open(R.id.homecascadeeditor, picture("job8.png", Color.RED, Color.BLUE));
		// The change-photo button asks the picker again. A cancel here keeps the editor open,
		// unlike the first pick.
		editor.findViewById(R.id.cloclickimgvw).performClick();
		answer(editor, PhotoPickerActivity.class, null);
		assertFalse(editor.isFinishing());
		editor.findViewById(R.id.cloclickimgvw).performClick();
		answer(editor, PhotoPickerActivity.class, new Intent().putExtra("path", picture("job8new.png", Color.YELLOW, Color.YELLOW).getPath()));
		// The new photo replaces the sharp layer, the blurred layer and square 5, and the ring
		// shows it at (150, 280).
		for (int id : new int[] { R.id.Cascadingimgnumber7, R.id.Cascadingimgnumber1, R.id.Cascadingimgnumber5 })
			assertEquals(Color.YELLOW, shown(editor, id).getPixel(100, 100));
		assertTrue(near(Color.YELLOW, shown(editor, R.id.cassimgviewinsqre).getPixel(150, 280)));
	}

	@Test
	public void job9SaveWritesTheWholePictureAndSharesIt() throws Exception {
		Activity editor = open(R.id.homesquareeditor, picture("job9.png", Color.RED, Color.BLUE));
		addLoveSticker(editor);
		// The save finishes out of step with the click, so the loop polls the looper for up to 200
		// rounds of 20 ms. It skips any started intent that is not the share screen.
		editor.findViewById(R.id.savephototouch).performClick();
		Intent share = null;
		for (int i = 0; i < 200 && share == null; i++) {
			ShadowLooper.idleMainLooper();
			Intent next = shadowOf(editor).getNextStartedActivity();
			if (next != null && next.getComponent().getClassName().equals(ShareActivity.class.getName()))
				share = next;
			Thread.sleep(20);
		}
		assertNotNull(share);
		// The saved file's path comes from the share intent's data URI.
		File saved = new File(share.getData().getPath());
		assertTrue(saved.getName().endsWith(".png"));
		Bitmap png = BitmapFactory.decodeFile(saved.getPath());
		// the capture is white-backed, so the crop keeps all of it
		assertEquals(320, png.getWidth());
		// A 320x320 PNG is the full width of the 320 px window.
		assertEquals(320, png.getHeight());
		// The sticker colour sits at the centre, with the photo's red and blue at the left and
		// right edges.
		assertTrue(near(0xFFE91E63, png.getPixel(160, 160)));
		assertTrue(near(Color.RED, png.getPixel(5, 160)));
		assertTrue(near(Color.BLUE, png.getPixel(315, 160)));
	}

	@Test
	public void aSaveThatCannotWriteSaysSoAndOpensNoShareScreen() throws Exception {
		File photo = picture("job9failed.png", Color.RED, Color.BLUE);
		// A file stands where the save folder goes, so the picture can't be written.
		File folder = new File(Environment.getExternalStorageDirectory(), "dcim/SnapPhotoEditor");
		// The dcim folder is made first. createNewFile must then create a new plain file where the
		// save folder would go, or the test stops.
		folder.getParentFile().mkdirs();
		assertTrue(folder.createNewFile());
		for (int button : new int[] { R.id.homesquareeditor, R.id.homecascadeeditor }) {
			Activity editor = open(button, photo);
			// The toast record is cleared so the loop waits for this save's toast, not an older
			// one.
			ShadowToast.reset();
			editor.findViewById(R.id.savephototouch).performClick();
			for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
				ShadowLooper.idleMainLooper();
				Thread.sleep(20);
			}
			assertEquals("Saving Failed", ShadowToast.getTextOfLatestToast());
			// Every intent the editor started is drained, and none may be the share screen.
			for (Intent next; (next = shadowOf(editor).getNextStartedActivity()) != null;)
				assertNotEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
		}
	}

	@Test
	public void job10BackClosesThePanelThenTheEditor() throws Exception {
		File photo = picture("job10.png", Color.RED, Color.BLUE);
		for (int button : new int[] { R.id.homesquareeditor, R.id.homecascadeeditor }) {
			Activity editor = open(button, photo);
			// The texture button shows its panel. The first back press only hides it, and the
			// second finishes the editor.
			editor.findViewById(R.id.teturetouch).performClick();
			assertEquals(View.VISIBLE, editor.findViewById(R.id.textureinclude).getVisibility());
			editor.onBackPressed();
			assertEquals(View.GONE, editor.findViewById(R.id.textureinclude).getVisibility());
			assertFalse(editor.isFinishing());
			editor.onBackPressed();
			assertTrue(editor.isFinishing());
		}
	}
}
