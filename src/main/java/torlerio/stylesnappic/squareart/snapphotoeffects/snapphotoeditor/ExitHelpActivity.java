/*
 * Shows a screen with a close button, a back button and a web view. Close only finishes this
 * activity, while back starts HomeActivity with task-clearing flags and then finishes. When
 * AppState.isOnline returns true, the web view gets JavaScript, DOM storage and page-width scaling
 * and loads its page; otherwise it is hidden. Any exception during the web view setup is caught,
 * and the two buttons keep working.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

public class ExitHelpActivity extends Activity {
	ImageView closeButton;
	ImageView backButton;
	private WebView adWebView;
	private int screenWidth;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loadxasdy1);
		closeButton = (ImageView) findViewById(R.id.adacansels);
		backButton = (ImageView) findViewById(R.id.adsbacks);
		closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ExitHelpActivity.this.finish();
			}
		});
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			@SuppressLint("InlinedApi")
            public void onClick(View v) {
				Intent backIntent = new Intent(ExitHelpActivity.this,
						HomeActivity.class);
				backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				// setFlags replaces whatever flags the intent had, so the clear-top flag is added
				// afterward with addFlags to keep both.
				backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				ExitHelpActivity.this.startActivity(backIntent);
				// Finishing after starting HomeActivity takes this screen off the back stack, so
				// back from home does not land here again.
				ExitHelpActivity.this.finish();
			}
		});
		try {
			
			adWebView = (WebView) findViewById(R.id.adswebpoints);
			Display display = getWindowManager().getDefaultDisplay();
			screenWidth = display.getWidth();
			if (AppState.isOnline(getApplicationContext())) {
				ViewGroup.LayoutParams layoutParams = adWebView.getLayoutParams();
				adWebView.setLayoutParams(layoutParams);
				adWebView.getSettings().setJavaScriptEnabled(true);
				// Overview mode together with a wide viewport scales the page out to fit the web
				// view's width.
				adWebView.getSettings().setLoadWithOverviewMode(true);
				adWebView.getSettings().setUseWideViewPort(true);
				adWebView.getSettings().setDomStorageEnabled(true);
				// page address is the decoded base plus this app's package name
				adWebView.loadUrl(ShareActivity.myerore(AppState.AppBaners) +getPackageName()+ ".html");
				adWebView.setBackgroundColor(Color.TRANSPARENT);
				adWebView.setVisibility(View.VISIBLE);
			} else {
				// GONE rather than INVISIBLE gives the hidden web view's space back to the rest of
				// the layout.
				adWebView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			
		}
	}
}
