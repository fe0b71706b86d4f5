/*
 * Shows a grid of collage frame thumbnails with a banner ad and an interstitial ad, plus a
 * slide-out menu that promotes six listed apps and offers rate, share and more-apps links.
 * onCreate picks the online or offline layout, prepares the interstitial, loads or collapses the
 * banner and fills the grid. Tapping a cell starts PhotoEditActivity with the matching frame
 * layout and then shows the interstitial, or requests one if none is ready. The menu is built by
 * setupSlider when myslider runs; setupSlider writes the screen size into the shared
 * SliderAppsData fields that showAppDialog reads later. Every menu view sends its clicks to
 * onClick, which picks a branch by view id.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.manubar.SliderAppsData;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.manubar.SliderMenu;

import java.util.ArrayList;

public class AdAppsActivity extends Activity implements View.OnClickListener {
	/**
	 * The lin_, img_ and txt_ fields hold the menu's container, icon and label views, all found in
	 * setupSlider; each container, icon and label trio leads to the same onClick branch.
	 */
	private LinearLayout lin_1;
	private LinearLayout lin_2;
	private LinearLayout lin_3;
	private LinearLayout lin_4;
	private LinearLayout lin_5;
	private LinearLayout lin_6;
	private LinearLayout lin_rateapp;
	private LinearLayout lin_shareapp;
	private LinearLayout lin_moreapp;

	private ImageView img_1;
	private ImageView img_2;
	private ImageView img_3;
	private ImageView img_4;
	private ImageView img_5;
	private ImageView img_6;
	private ImageView img_rateapp;
	private ImageView img_shareapp;
	private ImageView img_moreapp;

	private TextView txt_1;
	private TextView txt_2;
	private TextView txt_3;
	private TextView txt_4;
	private TextView txt_5;
	private TextView txt_6;
	private TextView txt_rateapp;
	private TextView txt_shareapp;
	private TextView txt_moreapp;
	private TextView txt_accountname;
	/**
	 * Null until setupSlider runs; each call to setupSlider replaces it with a new SliderMenu.
	 */
	private SliderMenu slider;
	
	private GridView gridSelector;
	/**
	 * Found in onCreate inside a try block, so the lifecycle methods check it for null before
	 * pausing, resuming or destroying it.
	 */
	private AdView mAdView;
	/**
	 * Created once in onCreate and reused for every load and show for the life of the activity.
	 */
	private InterstitialAd interstitialAd;
	/**
	 * Public, void, with a single View parameter: the signature Android requires for a click
	 * handler named in layout XML. Each call builds the menu again from scratch.
	 */
	public void myslider(View view) {
		try {
			setupSlider();
		} catch (Exception e) {
		}
	}

	public void shreappnames(View view) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both layouts must contain the ids mainLayout1 and smaligriimges, because both are looked
		// up without checking which layout was set.
		if (AppState.isOnline(getApplicationContext())) {
			setContentView(R.layout.loaedxasdk1);
		} else {
			setContentView(R.layout.loaedxasde1);
		}

		// Create the interstitial before loadInterstitial runs, because loadInterstitial calls isLoaded
		// on it without a null check.
		interstitialAd = new InterstitialAd(this);

		interstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
		interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {

			}
		});

		// Starts the first interstitial request right away, so an ad may be ready by the time the
		// user taps a grid cell.
		loadInterstitial();

		try {
			// Online: the banner gets a request that lists one test device and is tagged for
			// child-directed treatment. Offline: the banner's height is set to 0, so it takes no
			// room in the layout.
			if (AppState.isOnline(getApplicationContext())) {

				mAdView = (AdView) findViewById(R.id.mainLayout1);

				AdRequest adRequest = new AdRequest.Builder()
						.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
						.tagForChildDirectedTreatment(true).build();

				mAdView.loadAd(adRequest);
			} else {
				mAdView = (AdView) findViewById(R.id.mainLayout1);
				// Changing the height here takes effect without requestLayout, because the first
				// layout pass runs after onCreate returns.
				mAdView.getLayoutParams().height = 0;
			}

		} catch (Exception e) {
		}

		// Grid items are the resource ids from CollageData.frameThumbnails, in order.
		gridSelector = (GridView) findViewById(R.id.smaligriimges);
		ArrayList<Integer> cardItems = new ArrayList<Integer>();

		// add collage cards to grid
		for (int i = 0; i < CollageData.frameThumbnails.length; i++) {
			cardItems.add(CollageData.frameThumbnails[i]);
		}
	

		// The adapter receives the item layout loadasdn1 and the thumbnail id list built above.
		gridSelector.setAdapter(new CollageGridAdapter(this,
				R.layout.loadasdn1, cardItems));
		// The click listener is attached after the adapter, and it reads positions from that
		// adapter's list.
		setupGridListener();
	}
	private void setupGridListener() {

		gridSelector.setOnItemClickListener(new GridItemClickListener());
	}
	class GridItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			// The tapped position indexes this array. Its order must match
			// CollageData.frameThumbnails, and it must be at least as long.
			int[] collageLayouts = LayoutProvider2.frameDrawables;
			Intent intent = new Intent();

			// COLLAGE carries a layout resource id, not a position. For example, a tap on the
			// third cell (position 2) sends frameDrawables[2].
			intent.putExtra("PHOTO_TYPE", CollageData.collagePhotoType);
			intent.putExtra("COLLAGE", collageLayouts[position]);
			intent.setClass(AdAppsActivity.this, PhotoEditActivity.class);
			startActivity(intent);
			// If no ad has loaded yet, this tap only starts a load, so the ad can appear on a
			// later tap instead.
			showInterstitial();
		}
	}

	@Override
	public void onPause() {
		// The banner is paused before super.onPause and resumed after super.onResume, so it is
		// active only while the activity is in the foreground.
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
	}

	@Override
	public void onDestroy() {

		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private void showInterstitial() {
		// When an ad is ready it is shown; otherwise a new load starts and nothing is displayed
		// this time.
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			loadInterstitial();
		}
	}

	private void loadInterstitial() {

		// Skips the request when an ad is already loaded, so repeated calls do not replace a ready
		// ad. This request has no test device or child-directed tag, unlike the banner's.
		if (!interstitialAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
		}
	}

	/**
	 * Each entry reacts to its container, icon and label ids alike. Every branch calls slider, so
	 * setupSlider must have run first.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.liourateaps || v.getId() == R.id.imgviweappsrta
				|| v.getId() == R.id.textvierateaps) {
			// The slider is toggled before leaving the app, which closes the open menu.
			slider.toggle();
			try {
				// The market: scheme opens the store page for this app's own package. If no app
				// can handle that scheme, startActivity throws and the catch block absorbs it.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + getPackageName())));
			} catch (Exception e) {
			}

		} else if (v.getId() == R.id.slidermoreaps
				|| v.getId() == R.id.moriconslider || v.getId() == R.id.mortxtviews) {
			slider.toggle();
			try {
				// The target URL comes from AppState.moreAppsLink.
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(AppState.moreAppsLink)));
			} catch (Exception e) {
			}
		} else if (v.getId() == R.id.shreaplinouters
				|| v.getId() == R.id.shreappimages
				|| v.getId() == R.id.shreapnameves) {
			slider.toggle();

			try {

				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				// FLAG_ACTIVITY_NEW_TASK starts the share chooser's target in its own task.
				sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				sharingIntent.setType("text/plain");
				// The body is the app name, ":-", a newline, the invitation sentence, a newline,
				// and then the store web URL ending in this app's package name.
				String shareBody = ""
						+ getResources().getString(R.string.app_name)
						+ ":-"
						+ "\n"
						+ "Create your cool photo collage with this awesome app. Please download via below link. "
						+ "\n" + "https://play.google.com/store/apps/details?id="
						+ getPackageName();
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
						shareBody);
				startActivity(sharingIntent);

			} catch (Exception e) {
				// The only feedback the user gets when sharing fails, for example when no app
				// accepts text/plain.
				Toast.makeText(getApplicationContext(),
						"Error , Please try Again", Toast.LENGTH_SHORT).show();
			}

		} else if (v.getId() == R.id.outerlinyerone || v.getId() == R.id.iconone
				|| v.getId() == R.id.nameone) {

			// Argument order is name, details, package, banner, icon. Each branch below passes the
			// matching SliderAppsData fields in that same order.
			showAppDialog(SliderAppsData.app1Name, SliderAppsData.app1Details,
					SliderAppsData.app1Package, SliderAppsData.app1Banner,
					SliderAppsData.app1Icon);

		} else if (v.getId() == R.id.icotwo || v.getId() == R.id.imgtwo
				|| v.getId() == R.id.nametwo) {

			showAppDialog(SliderAppsData.app2Name, SliderAppsData.app2Details,
					SliderAppsData.app2Package, SliderAppsData.app2Banner,
					SliderAppsData.app2Icon);

		} else if (v.getId() == R.id.iconthre || v.getId() == R.id.imgthree
				|| v.getId() == R.id.namethree) {

			showAppDialog(SliderAppsData.app3Name, SliderAppsData.app3Details,
					SliderAppsData.app3Package, SliderAppsData.app3Banner,
					SliderAppsData.app3Icon);

		} else if (v.getId() == R.id.linfour || v.getId() == R.id.imgfour
				|| v.getId() == R.id.namefour) {

			showAppDialog(SliderAppsData.app4Name, SliderAppsData.app4Details,
					SliderAppsData.app4Package, SliderAppsData.app4Banner,
					SliderAppsData.app4Icon);

		} else if (v.getId() == R.id.iconfive || v.getId() == R.id.imgfive
				|| v.getId() == R.id.namefive) {

			showAppDialog(SliderAppsData.app5Name, SliderAppsData.app5Details,
					SliderAppsData.app5Package, SliderAppsData.app5Banner,
					SliderAppsData.app5Icon);
		} else if (v.getId() == R.id.iconsix || v.getId() == R.id.imgsix
				|| v.getId() == R.id.namesix) {

			showAppDialog(SliderAppsData.app6Name, SliderAppsData.app6Details,
					SliderAppsData.app6Package, SliderAppsData.app6Banner,
					SliderAppsData.app6Icon);
		}
	}

	/**
	 * Stores the screen size in SliderAppsData before building the panel. showAppDialog sizes its
	 * views from screenWidth, so it relies on this having run.
	 */
	@SuppressLint("NewApi")
	private void setupSlider() {
		// getSize reports the usable display area in pixels. It was added in API 13, which is why
		// NewApi lint is suppressed on this method.
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		SliderAppsData.screenWidth = size.x;
		SliderAppsData.screenHeight = size.y;

		// Each call creates a new SliderMenu, so the views and listeners below are looked up and
		// attached again every time.
		slider = new SliderMenu(AdAppsActivity.this);

		slider.setMenu(R.layout.loadxasdw1);

		// From now on, taps on the shoimges view toggle this SliderMenu, the one stored in the
		// slider field.
		findViewById(R.id.shoimges).setOnClickListener(
				new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {

						slider.toggle();
					}
				});

		// The views are looked up from the activity after setMenu, so that call must come
		// first.
		lin_rateapp = (LinearLayout) findViewById(R.id.liourateaps);
		lin_shareapp = (LinearLayout) findViewById(R.id.shreaplinouters);
		lin_moreapp = (LinearLayout) findViewById(R.id.slidermoreaps);

		lin_1 = (LinearLayout) findViewById(R.id.outerlinyerone);
		lin_2 = (LinearLayout) findViewById(R.id.icotwo);
		lin_3 = (LinearLayout) findViewById(R.id.iconthre);
		lin_4 = (LinearLayout) findViewById(R.id.linfour);
		lin_5 = (LinearLayout) findViewById(R.id.iconfive);
		lin_6 = (LinearLayout) findViewById(R.id.iconsix);

		img_rateapp = (ImageView) findViewById(R.id.imgviweappsrta);
		img_moreapp = (ImageView) findViewById(R.id.moriconslider);
		img_shareapp = (ImageView) findViewById(R.id.shreappimages);

		img_1 = (ImageView) findViewById(R.id.iconone);
		img_2 = (ImageView) findViewById(R.id.imgtwo);
		img_3 = (ImageView) findViewById(R.id.imgthree);
		img_4 = (ImageView) findViewById(R.id.imgfour);
		img_5 = (ImageView) findViewById(R.id.imgfive);
		img_6 = (ImageView) findViewById(R.id.imgsix);

		// The six icons and names come from the matching SliderAppsData fields, in the same order
		// as the onClick branches.
		img_1.setImageResource(SliderAppsData.app1Icon);
		img_2.setImageResource(SliderAppsData.app2Icon);
		img_3.setImageResource(SliderAppsData.app3Icon);
		img_4.setImageResource(SliderAppsData.app4Icon);
		img_5.setImageResource(SliderAppsData.app5Icon);
		img_6.setImageResource(SliderAppsData.app6Icon);

		txt_moreapp = (TextView) findViewById(R.id.mortxtviews);
		txt_shareapp = (TextView) findViewById(R.id.shreapnameves);
		txt_rateapp = (TextView) findViewById(R.id.textvierateaps);
		txt_1 = (TextView) findViewById(R.id.nameone);
		txt_2 = (TextView) findViewById(R.id.nametwo);
		txt_3 = (TextView) findViewById(R.id.namethree);

		txt_4 = (TextView) findViewById(R.id.namefour);
		txt_5 = (TextView) findViewById(R.id.namefive);
		txt_6 = (TextView) findViewById(R.id.namesix);

		txt_accountname = (TextView) findViewById(R.id.Acountnametxtvws);
		// The header text comes from AppState.Developername.
		txt_accountname.setText(AppState.Developername);
		txt_1.setText(SliderAppsData.app1Name);
		txt_2.setText(SliderAppsData.app2Name);
		txt_3.setText(SliderAppsData.app3Name);

		txt_4.setText(SliderAppsData.app4Name);
		txt_5.setText(SliderAppsData.app5Name);
		txt_6.setText(SliderAppsData.app6Name);

		// All 21 menu views register this activity as their listener, and onClick tells them apart
		// by id.
		lin_shareapp.setOnClickListener(this);
		lin_rateapp.setOnClickListener(this);
		lin_moreapp.setOnClickListener(this);

		lin_1.setOnClickListener(this);
		lin_2.setOnClickListener(this);
		lin_3.setOnClickListener(this);
		lin_4.setOnClickListener(this);
		lin_5.setOnClickListener(this);
		lin_6.setOnClickListener(this);

		img_rateapp.setOnClickListener(this);
		img_moreapp.setOnClickListener(this);
		img_shareapp.setOnClickListener(this);

		img_1.setOnClickListener(this);
		img_2.setOnClickListener(this);
		img_3.setOnClickListener(this);
		img_4.setOnClickListener(this);
		img_5.setOnClickListener(this);
		img_6.setOnClickListener(this);

		txt_moreapp.setOnClickListener(this);
		txt_shareapp.setOnClickListener(this);
		txt_rateapp.setOnClickListener(this);

		txt_1.setOnClickListener(this);
		txt_2.setOnClickListener(this);
		txt_3.setOnClickListener(this);
		txt_4.setOnClickListener(this);
		txt_5.setOnClickListener(this);
		txt_6.setOnClickListener(this);

		// The tap that built the menu opens it too; later taps reach the shoimges listener above.
		slider.toggle();
	}

	/**
	 * Opens a full-screen dialog for one listed app. The banner, the background area and the
	 * bottom area close it. Install closes it and opens the store page for packageName.
	 */
	private void showAppDialog(String appname, String description, String packageName,
			int banner, int icon) {
		// Closes the menu first, so the dialog is the only panel on screen.
		slider.toggle();
		// A full-screen theme with a transparent window background, so only the content views
		// show.
		final Dialog dialog = new Dialog(AdAppsActivity.this,
				android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow()
				.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		dialog.setContentView(R.layout.loadxasdv1);

		// Being cancelable, the dialog also closes on back press, in addition to the listeners
		// below.
		dialog.setCancelable(true);

		dialog.show();

		final RelativeLayout main = (RelativeLayout) dialog
				.findViewById(R.id.shorrelatives);
		final LinearLayout lintop = (LinearLayout) dialog
				.findViewById(R.id.mainsliderunshow);
		final LinearLayout linbottom = (LinearLayout) dialog
				.findViewById(R.id.libayoiters);
		final Button btninstall = (Button) dialog.findViewById(R.id.installnames);

		ViewGroup.LayoutParams layoutParams = main.getLayoutParams();
		// Integer math with the multiply done first: a screen 1080 px wide gives 1080*90/100 = 972
		// px for the content area.
		layoutParams.height = SliderAppsData.screenWidth * 90 / 100;

		ImageView imgbanner = (ImageView) dialog.findViewById(R.id.banerimgviwr);
		ImageView imgicon = (ImageView) dialog.findViewById(R.id.imgviews);
		TextView txt_appname = (TextView) dialog.findViewById(R.id.namtextnames);
		TextView txt_description = (TextView) dialog.findViewById(R.id.descriptions);

		imgbanner.setImageResource(banner);
		imgicon.setImageResource(icon);
		txt_appname.setText(appname);
		txt_description.setText(description);

		ViewGroup.LayoutParams layoutParamsimgbanner = imgbanner.getLayoutParams();
		// The banner gets half the screen width: 1080 px wide gives a banner 540 px tall.
		layoutParamsimgbanner.height = SliderAppsData.screenWidth * 50 / 100;

		// The bottom and top areas only dismiss the dialog and launch nothing.
		linbottom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		lintop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();

			}
		});

		btninstall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses the dialog before starting the store, so it is gone when the user
				// comes back. packageName is captured from the method argument.
				dialog.dismiss();
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id=" + packageName)));

				} catch (Exception e) {
				}

			}
		});

	}
}
