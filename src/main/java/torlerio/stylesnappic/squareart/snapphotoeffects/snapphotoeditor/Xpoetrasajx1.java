/*
 * Mirror editor. onCreate builds a numbered strip, one cell per layout, and at once starts the
 * picker. onActivityResult decodes the chosen file into the static mainBitmap before layout 1 is
 * shown. showLayout creates the layout fragment by class name, hooks this activity in as its focus
 * listener through reflection, and swaps it into the mirror frame. The layouts report touches
 * through onFocusChange, which toggles the frame's colour. saveMirror renders the shown fragment's
 * view, saves it, stores the path in the "myshare" preferences and opens ShareActivity.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.ImageSaver;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.snapeditorview.*;

/**
 * The mirror editor. It first asks the picker for a picture, keeps it in mainBitmap and shows it
 * in mirror layout 1; the strip below switches to any of the 54 layouts (PhotoViwersnapeditor1..54).
 * Save writes the shown layout as a PNG and opens the share screen.
 */
public class Xpoetrasajx1 extends Activity implements
		PhotoViwersnapeditor1.OnfocusChangedListener,
		PhotoViwersnapeditor2.OnfocusChangedListener,
		PhotoViwersnapeditor3.OnfocusChangedListener,
		PhotoViwersnapeditor4.OnfocusChangedListener,
		PhotoViwersnapeditor5.OnfocusChangedListener,
		PhotoViwersnapeditor6.OnfocusChangedListener,
		PhotoViwersnapeditor7.OnfocusChangedListener,
		PhotoViwersnapeditor8.OnfocusChangedListener,
		PhotoViwersnapeditor9.OnfocusChangedListener,
		PhotoViwersnapeditor10.OnfocusChangedListener,
		PhotoViwersnapeditor11.OnfocusChangedListener,
		PhotoViwersnapeditor12.OnfocusChangedListener,
		PhotoViwersnapeditor13.OnfocusChangedListener,
		PhotoViwersnapeditor14.OnfocusChangedListener,
		PhotoViwersnapeditor15.OnfocusChangedListener,
		PhotoViwersnapeditor16.OnfocusChangedListener,
		PhotoViwersnapeditor17.OnfocusChangedListener,
		PhotoViwersnapeditor18.OnfocusChangedListener,
		PhotoViwersnapeditor19.OnfocusChangedListener,
		PhotoViwersnapeditor20.OnfocusChangedListener,
		PhotoViwersnapeditor21.OnfocusChangedListener,
		PhotoViwersnapeditor22.OnfocusChangedListener,
		PhotoViwersnapeditor23.OnfocusChangedListener,
		PhotoViwersnapeditor24.OnfocusChangedListener,
		PhotoViwersnapeditor25.OnfocusChangedListener,
		PhotoViwersnapeditor26.OnfocusChangedListener,
		PhotoViwersnapeditor27.OnfocusChangedListener,
		PhotoViwersnapeditor28.OnfocusChangedListener,
		PhotoViwersnapeditor29.OnfocusChangedListener,
		PhotoViwersnapeditor30.OnfocusChangedListener,
		PhotoViwersnapeditor31.OnfocusChangedListener,
		PhotoViwersnapeditor32.OnfocusChangedListener,
		PhotoViwersnapeditor33.OnfocusChangedListener,
		PhotoViwersnapeditor34.OnfocusChangedListener,
		PhotoViwersnapeditor35.OnfocusChangedListener,
		PhotoViwersnapeditor36.OnfocusChangedListener,
		PhotoViwersnapeditor37.OnfocusChangedListener,
		PhotoViwersnapeditor38.OnfocusChangedListener,
		PhotoViwersnapeditor39.OnfocusChangedListener,
		PhotoViwersnapeditor40.OnfocusChangedListener,
		PhotoViwersnapeditor41.OnfocusChangedListener,
		PhotoViwersnapeditor42.OnfocusChangedListener,
		PhotoViwersnapeditor43.OnfocusChangedListener,
		PhotoViwersnapeditor44.OnfocusChangedListener,
		PhotoViwersnapeditor45.OnfocusChangedListener,
		PhotoViwersnapeditor46.OnfocusChangedListener,
		PhotoViwersnapeditor47.OnfocusChangedListener,
		PhotoViwersnapeditor48.OnfocusChangedListener,
		PhotoViwersnapeditor49.OnfocusChangedListener,
		PhotoViwersnapeditor50.OnfocusChangedListener,
		PhotoViwersnapeditor51.OnfocusChangedListener,
		PhotoViwersnapeditor52.OnfocusChangedListener,
		PhotoViwersnapeditor53.OnfocusChangedListener,
		PhotoViwersnapeditor54.OnfocusChangedListener {

	/** The picked picture that every mirror layout shows. */
	public static Bitmap mainBitmap;

	// Request code that marks the picker's answer in onActivityResult.
	private static final int PICK_REQUEST = 1;
	private static final int LAYOUT_COUNT = 54;
	private static final int BORDER_COLOR = 0xFFFFC107;

	private FrameLayout mirrorFrame;
	private Fragment shownFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.snapmirroreditor);
		mirrorFrame = findViewById(R.id.mirrorframe);
		// The mirror picture is square, as wide as the screen.
		LinearLayout.LayoutParams frameParams = (LinearLayout.LayoutParams) mirrorFrame.getLayoutParams();
		// With weight 0 the LinearLayout keeps exactly this height, equal to the screen width, and
		// does not share spare space with the frame.
		frameParams.height = getResources().getDisplayMetrics().widthPixels;
		frameParams.weight = 0;

		LinearLayout strip = findViewById(R.id.mirrorstrip);
		// Cell numbers 1..LAYOUT_COUNT become the class-name suffix in showLayout. Raising the
		// count without adding a matching class makes that cell's tap fail at instantiation.
		for (int i = 1; i <= LAYOUT_COUNT; i++) {
			final int number = i;
			TextView cell = (TextView) getLayoutInflater().inflate(R.layout.snapmirrorcell, strip, false);
			cell.setText(String.valueOf(number));
			cell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showLayout(number);
				}
			});
			strip.addView(cell);
		}
		findViewById(R.id.mirrorsave).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveMirror();
			}
		});
		// The editor stays empty until the picker answers, because only onActivityResult shows a
		// layout.
		startActivityForResult(new Intent(this, PhotoPickerActivity.class), PICK_REQUEST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results for other request codes are passed on to super and otherwise ignored.
		if (requestCode != PICK_REQUEST) {
			return;
		}
		if (resultCode != RESULT_OK) {
			// Without a picture there is nothing to mirror.
			finish();
			return;
		}
		// The file is decoded sampled down toward a square as wide as the screen, which matches
		// the frame's size and keeps memory bounded.
		int size = getResources().getDisplayMetrics().widthPixels;
		mainBitmap = BitmapUtils.decodeSampledFile(data.getStringExtra("path"), size, size);
		showLayout(1);
	}

	/** Replaces the shown mirror layout with layout number (1..54). */
	private void showLayout(int number) {
		// The name is the layout package plus the number, so number 7 resolves to
		// PhotoViwersnapeditor7 in the same package as PhotoViwersnapeditor1.
		shownFragment = Fragment.instantiate(this, PhotoViwersnapeditor1.class.getPackage().getName()
				+ ".PhotoViwersnapeditor" + number);
		// getField finds only a public field named mFocusListener. A missing field or a mismatched
		// type ends in IllegalStateException, which crashes immediately rather than showing a
		// layout whose touches reach nobody.
		try {
			// Each layout declares its own listener type; this screen implements all of them.
			shownFragment.getClass().getField("mFocusListener").set(shownFragment, this);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		// A new layout starts without the highlight, even if the previous one was focused.
		onFocusChange(false);
		// replace removes whichever layout fragment the frame held before.
		getFragmentManager().beginTransaction().replace(R.id.mirrorframe, shownFragment).commit();
	}

	/** A touch on the picture frames the mirror layout. */
	@Override
	public void onFocusChange(boolean showBorder) {
		mirrorFrame.setBackgroundColor(showBorder ? BORDER_COLOR : Color.TRANSPARENT);
	}

	private void saveMirror() {
		// The capture is the fragment's view as drawn on screen, so the saved picture has that
		// view's pixel size.
		Bitmap picture = PhotoEditActivity.getBitmapFromView(shownFragment.getView());
		// The current time in milliseconds makes each save's name differ from earlier ones.
		AppState.saveFileName = getString(R.string.app_name) + "_" + Calendar.getInstance().getTimeInMillis();
		// The preference and the share screen are reached only when saving succeeds; on failure
		// the editor simply stays as it is.
		if (ImageSaver.saveBitmap(this, picture, picture.getWidth(), picture.getHeight(), AppState.saveFileName)) {
			SharedPreferences.Editor editor = getSharedPreferences("myshare", MODE_PRIVATE).edit();
			// ShareActivity opens this path, so it must name the folder and the ".PNG" ending
			// under which the file was written.
			editor.putString("path", Environment.getExternalStorageDirectory() + "/dcim/" + AppState.FOLDERNAME + "/"
					+ AppState.saveFileName + ".PNG");
			// commit writes before it returns, so the share screen started next reads the new
			// path.
			editor.commit();
			startActivity(new Intent(this, ShareActivity.class));
		}
	}
}
