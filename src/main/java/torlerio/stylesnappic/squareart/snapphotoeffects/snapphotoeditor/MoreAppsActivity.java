/*
 * Shows a grid of frame thumbnails from PhotoConstants.frameThumbnails, and a tap opens
 * PhotoEditActivity2 with the LayoutProvider2.frameDrawables entry at the same position. The
 * content layout and the banner ad depend on AppState.isOnline: online loads an ad request,
 * offline collapses the ad view, and the ad view follows the activity's pause, resume and destroy.
 * setupSlider runs last in onCreate and builds a SliderMenu filled from static SliderAppsData
 * fields. It registers this activity on every menu row, icon and label, and onClick sorts taps by
 * view id into rating, more apps, sharing, or a detail dialog for one of six promoted apps. A
 * pulsing gift button opens the same kind of dialog for the gift entry.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.manubar.SliderAppsData;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.manubar.SliderMenu;

import java.util.ArrayList;

/**
 * Implements OnClickListener so setupSlider can pass this activity to all twenty-one slider views,
 * with a single dispatch in onClick.
 */
public class MoreAppsActivity extends Activity implements OnClickListener {

	/**
	 * Held as AbsListView, so the lookup works whether the layout declares a grid or a list; the
	 * adapter and item listener need only that base type.
	 */
	private AbsListView gridView;
	ImageView giftBtn;
	
	/**
	 * Nine slider rows: rate, share, more apps, and six promoted apps. setupSlider assigns them
	 * and wires each one to onClick.
	 */
	private LinearLayout sliderMoreAppsLayout, sliderRateLayout,
	sliderShareLayout, sliderLayout1, sliderLayout2, sliderLayout3,
	sliderLayout4, sliderLayout5, sliderLayout6;
	private TextView sliderAccountName,

	sliderMoreAppsText, sliderRateText, sliderShareText, sliderText1,
	sliderText2, sliderText3, sliderText4, sliderText5, sliderText6;

	private ImageView sliderMoreAppsIcon, sliderRateIcon, sliderShareIcon,
	sliderImage1, sliderImage2, sliderImage3, sliderImage4,
	sliderImage5, sliderImage6;

	/**
	 * Null until setupSlider runs at the end of onCreate; onClick and showAppDialog call toggle on
	 * it without a null check.
	 */
	private SliderMenu slider;
	/**
	 * Can stay null if the lookup in onCreate's try block throws, which is why every lifecycle
	 * method checks it first.
	 */
	private AdView mAdView;

	/**
	 * Public with a single View parameter, the shape an android:onClick attribute in a layout
	 * requires; any exception from toggle is dropped.
	 */
	public void myslider(View v) {

		try {
			slider.toggle();
		} catch (Exception e) {
		}
	}

	public void shreappnames(View v) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A true result from isOnline is treated as online throughout this class: ads load
		// and store links open, while false shows the connect toast instead.
		if (AppState.isOnline(getApplicationContext())) {
			// Both layouts need every id used below: giftBtn, the grid and the slider views are
			// looked up outside any try, so a missing one throws during onCreate.
			setContentView(R.layout.loaedxasdk1);
		} else {
			setContentView(R.layout.loaedxasde1);
		}

		try {
			if (AppState.isOnline(getApplicationContext())) {
				mAdView = (AdView) findViewById(R.id.mainLayout1);
				// Each request tags itself for child-directed treatment and registers one test
				// device, so that device is served test ads.
				AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				.tagForChildDirectedTreatment(true).build();
				mAdView.loadAd(adRequest);
			} else {
				mAdView = (AdView) findViewById(R.id.mainLayout1);
				// Setting the height to 0 collapses the ad view offline, so it takes no room and
				// stays in the view tree.
				mAdView.getLayoutParams().height = 0;
			}
		} catch (Exception e) {
		}

		giftBtn = (ImageView) findViewById(R.id.giftBtn);

		gridView = (AbsListView) findViewById(R.id.smaligriimges);
		// The int array is boxed into a list because the adapter is built from a list of Integer
		// rows.
		ArrayList<Integer> thumbnails = new ArrayList<Integer>();
		// Rows line up by position with LayoutProvider2.frameDrawables, which
		// GridItemClickListener reads on a tap.
		for (int i : PhotoConstants.frameThumbnails) {
			thumbnails.add(i);
		}

		gridView.setAdapter(new CollageGridAdapter(this, R.layout.loadasdn1, thumbnails));
		
		Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.animation);
		// The animation starts once here and is not restarted in onResume.
		giftBtn.startAnimation(animation);
		
		// The gift dialog reads SliderAppsData.screenWidth, which setupSlider fills; a tap can
		// only arrive after onCreate returns, so the width is set by then.
		giftBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				showGiftDialog();
			}
		});
		
		setupGridListener();
		
		// Runs after the grid and gift setup; slider and the screen size exist only from here on,
		// and the taps that need them can only arrive later.
		setupSlider();

	}

	private void setupGridListener() {
		 gridView.setOnItemClickListener(new GridItemClickListener());
	}

	@Override
	public void onPause() {
		if (mAdView != null) {
			// The ad is paused before super.onPause and resumed after super.onResume, so it runs
			// only while the activity is in the foreground.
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
			// Destroying the ad view before super.onDestroy releases it while the activity still
			// exists.
			mAdView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public void onClick(View v) {
		// Each slider entry answers to three views, its row layout, icon and label, all registered
		// in setupSlider; toggle is called on the slider before each action.
		if (v.getId() == R.id.liourateaps || v.getId() == R.id.imgviweappsrta
				|| v.getId() == R.id.textvierateaps) {
			slider.toggle();
			// Offline, neither store branch starts an activity; each shows the same connect toast.
			if (AppState.isOnline(getApplicationContext())) {
				try {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id="
									+ getPackageName())));
				} catch (Exception e) {
				}
			} else {
				Toast.makeText(getApplicationContext(),
						"Please Connect Internet....", Toast.LENGTH_SHORT)
				.show();
			}
		} else if (v.getId() == R.id.slidermoreaps || v.getId() == R.id.moriconslider || v.getId() == R.id.mortxtviews) {
			slider.toggle();
			if (AppState.isOnline(getApplicationContext())) {
				try {
					// The more-apps address comes from AppState.moreAppsLink and opens in whatever
					// app handles that URI.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(AppState.moreAppsLink)));
				} catch (Exception e) {
				}
			} else {
				Toast.makeText(getApplicationContext(),
						"Please Connect Internet....", Toast.LENGTH_SHORT)
				.show();
			}
		} else if (v.getId() == R.id.shreaplinouters
				|| v.getId() == R.id.shreappimages
				|| v.getId() == R.id.shreapnameves) {
			slider.toggle();

			// Sharing skips the online check, since it only hands text to another app. For package
			// p, the message ends in the store web link with id=p.
			try {
				Intent sendIntent = new Intent("android.intent.action.SEND");
				// NEW_TASK lets the chosen share target start in its own task.
				sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				sendIntent.setType("text/plain");
				sendIntent.putExtra("android.intent.extra.TEXT", getResources()
						.getString(R.string.app_name)
						+ ":-\n"
						+ "Create your cool photo frame with this awesome app. Please download via below link. "
						+ "\n"
						+ "https://play.google.com/store/apps/details?id="
						+ getPackageName());
				startActivity(sendIntent);
			} catch (Exception localException) {
				// Only the share branch tells the user when startActivity fails; the store
				// branches stay silent on failure.
				Toast.makeText(getApplicationContext(),
						"Error , Please try Again", Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == R.id.outerlinyerone
				|| v.getId() == R.id.iconone || v.getId() == R.id.nameone) {
			// These six branches do not call toggle themselves, because showAppDialog closes the
			// slider first. Each row id must match its sliderLayoutN lookup in setupSlider.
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

	@SuppressLint("NewApi")
	private void setupSlider() {

		// Screen size goes into SliderAppsData here, before any dialog uses screenWidth for its
		// heights.
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		SliderAppsData.screenWidth = size.x;
		SliderAppsData.screenHeight = size.y;

		// The menu views are looked up only after setMenu, and every lookup must succeed, since
		// the results are used below without null checks.
		slider = new SliderMenu(this);
		slider.setMenu(R.layout.loadxasdw1);

		// left slide menu layout
		sliderRateLayout = (LinearLayout) findViewById(R.id.liourateaps);
		sliderShareLayout = (LinearLayout) findViewById(R.id.shreaplinouters);
		sliderMoreAppsLayout = (LinearLayout) findViewById(R.id.slidermoreaps);

		sliderLayout1 = (LinearLayout) findViewById(R.id.outerlinyerone);
		sliderLayout2 = (LinearLayout) findViewById(R.id.icotwo);
		sliderLayout3 = (LinearLayout) findViewById(R.id.iconthre);
		sliderLayout4 = (LinearLayout) findViewById(R.id.linfour);
		sliderLayout5 = (LinearLayout) findViewById(R.id.iconfive);
		sliderLayout6 = (LinearLayout) findViewById(R.id.iconsix);

		// Image views

		sliderRateIcon = (ImageView) findViewById(R.id.imgviweappsrta);
		sliderMoreAppsIcon = (ImageView) findViewById(R.id.moriconslider);
		sliderShareIcon = (ImageView) findViewById(R.id.shreappimages);
		sliderImage1 = (ImageView) findViewById(R.id.iconone);
		sliderImage2 = (ImageView) findViewById(R.id.imgtwo);
		sliderImage3 = (ImageView) findViewById(R.id.imgthree);
		sliderImage4 = (ImageView) findViewById(R.id.imgfour);
		sliderImage5 = (ImageView) findViewById(R.id.imgfive);
		sliderImage6 = (ImageView) findViewById(R.id.imgsix);

		// Icon and name resources come from SliderAppsData's static fields, so changing an entry
		// there changes both the slider and its dialog.
		sliderImage1.setImageResource(SliderAppsData.app1Icon);
		sliderImage2.setImageResource(SliderAppsData.app2Icon);
		sliderImage3.setImageResource(SliderAppsData.app3Icon);
		sliderImage4.setImageResource(SliderAppsData.app4Icon);
		sliderImage5.setImageResource(SliderAppsData.app5Icon);
		sliderImage6.setImageResource(SliderAppsData.app6Icon);

		// text view
		sliderMoreAppsText = (TextView) findViewById(R.id.mortxtviews);
		sliderShareText = (TextView) findViewById(R.id.shreapnameves);
		sliderRateText = (TextView) findViewById(R.id.textvierateaps);

		sliderText1 = (TextView) findViewById(R.id.nameone);
		sliderText2 = (TextView) findViewById(R.id.nametwo);
		sliderText3 = (TextView) findViewById(R.id.namethree);
		sliderText4 = (TextView) findViewById(R.id.namefour);
		sliderText5 = (TextView) findViewById(R.id.namefive);
		sliderText6 = (TextView) findViewById(R.id.namesix);
		sliderAccountName = (TextView) findViewById(R.id.Acountnametxtvws);
		// The header label shows AppState.Developername rather than any account data.
		sliderAccountName.setText(AppState.Developername);
		
		sliderText1.setText(SliderAppsData.app1Name);
		sliderText2.setText(SliderAppsData.app2Name);
		sliderText3.setText(SliderAppsData.app3Name);
		sliderText4.setText(SliderAppsData.app4Name);
		sliderText5.setText(SliderAppsData.app5Name);
		sliderText6.setText(SliderAppsData.app6Name);
		
		


		// on click listener

		sliderShareLayout.setOnClickListener(this);
		sliderRateLayout.setOnClickListener(this);
		sliderMoreAppsLayout.setOnClickListener(this);
		sliderLayout1.setOnClickListener(this);

		sliderLayout2.setOnClickListener(this);
		sliderLayout3.setOnClickListener(this);
		sliderLayout4.setOnClickListener(this);
		sliderLayout5.setOnClickListener(this);
		sliderLayout6.setOnClickListener(this);

		sliderRateIcon.setOnClickListener(this);
		sliderMoreAppsIcon.setOnClickListener(this);
		sliderShareIcon.setOnClickListener(this);
		sliderImage1.setOnClickListener(this);
		sliderImage2.setOnClickListener(this);
		sliderImage3.setOnClickListener(this);
		sliderImage4.setOnClickListener(this);
		sliderImage5.setOnClickListener(this);
		sliderImage6.setOnClickListener(this);

		sliderMoreAppsText.setOnClickListener(this);
		sliderShareText.setOnClickListener(this);
		sliderRateText.setOnClickListener(this);

		sliderText1.setOnClickListener(this);
		sliderText2.setOnClickListener(this);
		sliderText3.setOnClickListener(this);
		sliderText4.setOnClickListener(this);
		sliderText5.setOnClickListener(this);
		sliderText6.setOnClickListener(this);

	}

	/**
	 * Full-screen detail dialog for one promoted app: banner, icon, name, description, and an
	 * install button that opens the store page for packageName.
	 */
	private void showAppDialog(String appName, String description,
			String packageName, int bannerId, int iconId) {
		// The slider is toggled before the dialog is built, so the full-screen dialog opens over a
		// closed menu.
		slider.toggle();

		final Dialog dialog = new Dialog(MoreAppsActivity.this,
				android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		// requestWindowFeature has to come before setContentView, because Android rejects feature
		// requests once content has been added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// ColorDrawable(0) is fully transparent, so only the dialog layout's own views show
		// against the screen behind it.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setContentView(R.layout.loadxasdv1);
		dialog.setCancelable(true);
		dialog.show();

		RelativeLayout mainLayout = (RelativeLayout) dialog
				.findViewById(R.id.shorrelatives);
		LinearLayout topArea = (LinearLayout) dialog
				.findViewById(R.id.mainsliderunshow);
		LinearLayout bottomArea = (LinearLayout) dialog
				.findViewById(R.id.libayoiters);
		Button installButton = (Button) dialog.findViewById(R.id.installnames);

		ViewGroup.LayoutParams mainParams = mainLayout.getLayoutParams();
		// Multiplying before dividing keeps integer precision: a screenWidth of 1080 gives
		// 1080*90/100 = 972 pixels, whereas 90/100 alone would be 0.
		mainParams.height = SliderAppsData.screenWidth * 90 / 100;

		ImageView bannerImage = (ImageView) dialog
				.findViewById(R.id.banerimgviwr);

		ImageView iconImage = (ImageView) dialog.findViewById(R.id.imgviews);

		TextView nameText = (TextView) dialog.findViewById(R.id.namtextnames);
		TextView descriptionText = (TextView) dialog.findViewById(R.id.descriptions);

		bannerImage.setImageResource(bannerId);
		iconImage.setImageResource(iconId);
		nameText.setText(appName);
		descriptionText.setText(description);

		ViewGroup.LayoutParams bannerParams = bannerImage.getLayoutParams();
		// The banner is half the screen width, so 1080 gives 540 pixels, which keeps its height
		// proportional across screens.
		bannerParams.height = SliderAppsData.screenWidth * 50 / 100;

		// Taps on either area outside the content dismiss the dialog, and setCancelable(true) lets
		// the back key dismiss it too.
		bottomArea.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		topArea.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		installButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is dismissed first, so it closes whether the store launch succeeds,
				// fails silently, or the offline toast shows.
				dialog.dismiss();
				// packageName is captured by this anonymous listener, so it must not be reassigned
				// anywhere in the method.
				if (AppState.isOnline(getApplicationContext()))
					try {
						startActivity(new Intent(
								"android.intent.action.VIEW",
								Uri.parse("market://details?id=" + packageName)));
					} catch (Exception localException) {
					}
				else
					Toast.makeText(getApplicationContext(),
							"Please Connect Internet....", Toast.LENGTH_SHORT)
							.show();

			}
		});

	}

	/**
	 * Same dialog as showAppDialog, filled from the SliderAppsData gift fields; unlike it,
	 * toggle is not called here.
	 */
	public void showGiftDialog() {
			
					// This block repeats showAppDialog's setup line for line, so a change to the
					// loadxasdv1 layout or its sizing has to be made in both methods.
					final Dialog dialog = new Dialog(MoreAppsActivity.this,
							android.R.style.Theme_Black_NoTitleBar_Fullscreen);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
					dialog.setContentView(R.layout.loadxasdv1);
					dialog.setCancelable(true);
					dialog.show();

					RelativeLayout mainLayout = (RelativeLayout) dialog
							.findViewById(R.id.shorrelatives);
					LinearLayout topArea = (LinearLayout) dialog
							.findViewById(R.id.mainsliderunshow);
					LinearLayout bottomArea = (LinearLayout) dialog
							.findViewById(R.id.libayoiters);
					Button installButton = (Button) dialog.findViewById(R.id.installnames);

					ViewGroup.LayoutParams mainParams = mainLayout.getLayoutParams();
					mainParams.height = SliderAppsData.screenWidth * 90 / 100;

					ImageView bannerImage = (ImageView) dialog
							.findViewById(R.id.banerimgviwr);

					ImageView iconImage = (ImageView) dialog.findViewById(R.id.imgviews);

					TextView nameText = (TextView) dialog.findViewById(R.id.namtextnames);
					TextView descriptionText = (TextView) dialog.findViewById(R.id.descriptions);

					// The gift fields are read when the dialog opens, so changes made afterward
					// show only in the next dialog.
					bannerImage.setImageResource(SliderAppsData.giftBanner);
					iconImage.setImageResource(SliderAppsData.giftIcon);
					nameText.setText(SliderAppsData.giftName);
					descriptionText.setText(SliderAppsData.giftDetails);

					ViewGroup.LayoutParams bannerParams = bannerImage.getLayoutParams();
					bannerParams.height = SliderAppsData.screenWidth * 50 / 100;

					bottomArea.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();

						}
					});
					topArea.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();

						}
					});

					installButton.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							dialog.dismiss();
							if (AppState.isOnline(getApplicationContext()))
								try {
									// The gift package is read when install is tapped, not when
									// the dialog was built.
									startActivity(new Intent(
											"android.intent.action.VIEW",
											Uri.parse("market://details?id="
													+ SliderAppsData.giftPackage)));
								} catch (Exception localException) {
								}
							else
								Toast.makeText(getApplicationContext(),
										"Please Connect Internet....",
										Toast.LENGTH_SHORT).show();

						}
					});

			
	}
	
	/**
	 * Opens PhotoEditActivity2 for the tapped row, passing PHOTO_TYPE and the frameDrawables
	 * entry at that position.
	 */
	class GridItemClickListener implements AdapterView.OnItemClickListener
	{
	
	@Override
	public void onItemClick(AdapterView<?> adapterView,
			View view,
			int position,
			long id)
			{
			// The grid position indexes frameDrawables directly: a grid row past the end of that
			// array throws, so frameThumbnails and frameDrawables must grow together.
			int[] collageLayouts = LayoutProvider2.frameDrawables;
			Intent intent = new Intent();
			intent.putExtra("PHOTO_TYPE", PhotoConstants.collagePhotoType);
			// PhotoEditActivity2 has to read these extras under the same key strings, PHOTO_TYPE
			// and COLLAGE, to receive the type and the frame resource id.
			intent.putExtra("COLLAGE", collageLayouts[position]);
			intent.setClass(MoreAppsActivity.this, PhotoEditActivity2.class);
			startActivity(intent);
	}
	
	}

}
