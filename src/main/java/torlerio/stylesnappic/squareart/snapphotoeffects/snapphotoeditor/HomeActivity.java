/*
 * Launcher screen. It records the display size in ScreenSize and wires five buttons so that each
 * starts one screen on top of this one. Back opens the exit screen and closes this one.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.casscading.Pceinstacolgnames;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.casscading.Pcecadnameacts;

/**
 * The launcher: one button for each screen that nothing else starts. Back opens the exit screen.
 */
public class HomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// ScreenSize is filled before any button can be pressed, so screens started from here can
		// read it; a screen reached without passing through this one would find it unset.
		ScreenSize.width = metrics.widthPixels;
		ScreenSize.height = metrics.heightPixels;
		opensOnClick(R.id.homemirror, Xpoetrasajx1.class);
		opensOnClick(R.id.homesquareeditor, Pceinstacolgnames.class);
		opensOnClick(R.id.homecascadeeditor, Pcecadnameacts.class);
		opensOnClick(R.id.collagebutton, AdAppsActivity.class);
		opensOnClick(R.id.framesbutton, MoreAppsActivity.class);
	}

	/**
	 * Each listener starts a new instance of the screen. This activity stays underneath, so Back
	 * from that screen returns here.
	 */
	private void opensOnClick(int buttonId, final Class<? extends Activity> screen) {
		findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(HomeActivity.this, screen));
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Finishing here takes the launcher off the back stack, so leaving the exit screen does
		// not land back on it.
		startActivity(new Intent(this, ExitHelpActivity.class));
		finish();
	}
}
