package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.manubar;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A menu that slides in from the left over the activity's content. Its views are added to the
 * activity's window, so the activity finds them with findViewById.
 */
public class SliderMenu {

	private Activity activity;
	private View menu;

	public SliderMenu(Activity activity) {
		this.activity = activity;
	}

	/** Puts the menu layout at the left edge of the activity's content, closed. */
	public void setMenu(int layoutRes) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		menu = activity.getLayoutInflater().inflate(layoutRes, content, false);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				activity.getResources().getDisplayMetrics().widthPixels * 4 / 5,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT);
		menu.setLayoutParams(params);
		menu.setVisibility(View.GONE);
		content.addView(menu);
	}

	/** Opens the menu when it is closed, closes it when it is open. */
	public void toggle() {
		menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}
}
