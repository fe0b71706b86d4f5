/*
 * Builds a cascading photo editor: a picked photo is blurred and shown in nested square layers of
 * shrinking size, with the sharp photo in the middle, a shaped cut-out of the blurred photo with a
 * coloured glow, and a sticker layer that takes image stickers and text rendered to bitmaps.
 * onCreate starts the photo picker at once and lays out every layer from the screen width.
 * onActivityResult decodes the chosen file into BitmapHolder.pickedPhoto and rebuilds the layers
 * and the mask, while the effect screen replaces only the centre image. Seek bars record blur
 * radius and layer count as they move and apply them when the user lets go. Saving draws the
 * sticker view into a bitmap, trims its transparent border and writes a PNG on a background task,
 * then opens the share screen. The static BitmapHolder, AppState and photoPath fields carry
 * bitmaps, paths and the cancel rule between this screen and the ones it starts.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.casscading;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.R;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.EffectActivity;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.StickerData;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.ScreenSize;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.PhotoPickerActivity;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.TextEditView;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.bluereffect.BlurBuilder;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.ShareActivity;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.AppState;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.BitmapHolder;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.BitmapUtils;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.util.LoadingDialogHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Implements PickerListener and is passed as the listener to the shape rows, colour, font and
 * sticker adapters, so their picks arrive through the on...Picked callbacks below.
 */
public class Pcecadnameacts extends Activity implements View.OnClickListener, PickerListener{

	private static final String TAG = Pcecadnameacts.class.getSimpleName();
	/**
	 * Three slide-in tool panels. onClick hides the others when it opens one, and onBackCall
	 * closes whichever is shown before it lets the activity close.
	 */
	private View shapePanel,blurPanel,stickerPanel;
	/**
	 * Full display size in pixels, used as the decode bounds when a picked or filtered photo is
	 * loaded in onActivityResult.
	 */
	private Point screenSize;
	private StickerView stickerView;
	/**
	 * Each dialog is built anew every time it opens. onStickerPicked dismisses stickerDialog, so a
	 * sticker pick is only expected after showStickerDialog has run.
	 */
	private Dialog stickerDialog,fontDialog;
	/**
	 * Request code for the photo picker. FILTER_REQUEST below is the request code for
	 * EffectActivity, and onActivityResult tells the two apart by these values.
	 */
	private static final int PICKER_REQUEST = 300;
	private LinearLayout shadowColorPanel,backColorPanel;
	/**
	 * Palette and font adapters for the text dialog, recreated each time their tab button is
	 * pressed. stickerAdapter is declared here, and stickerPickerAdapter is the one the sticker
	 * dialog fills and swaps.
	 */
	private BackgroundColorAdapter backColorAdapter;
	private StickerAdapter stickerAdapter;
	private TextColorAdapter colorGridAdapter;
	private FontAdapter fontAdapter;
	private ShadowColorAdapter shadowColorAdapter;
	private StickerAdapter stickerPickerAdapter;
	/**
	 * screenWidth holds 400 only until onCreate replaces it with the screen width.
	 */
	private int shadowColor,screenWidth = 400;
	private ImageView stickerIcon1,stickerIcon2,stickerIcon3,stickerIcon5,stickerIcon6;
	/**
	 * Sharp centre image, half the screen width, placed over the blurred layers and moved by its
	 * touch listener.
	 */
	private Pceviewcsdingnam centerPhotoView;
	private TextEditView textEditView;
	/**
	 * photoViewA is the full-width background layer. B to E are the nested blurred layers, sized
	 * in onCreate and again by the layer seek bar, and all five show the same blurredBitmap.
	 */
	private ImageView photoViewA,photoViewB,photoViewC,photoViewD,photoViewE;
	/**
	 * photoFrame and shapeFrame are both sized to half the screen width, like the centre photo.
	 */
	private RelativeLayout photoFrame,shapeFrame;
	/**
	 * Layout params kept as fields. Each sizing pass fetches them again from the view and writes
	 * height and width in place.
	 */
	private ViewGroup.LayoutParams paramsB,paramsC,paramsD,paramsE,photoParams,photoFrameParams,shapeFrameParams;
	private GridView textColorGrid,fontGrid,stickerGrid,shadowColorGrid,backColorGrid;
	private ImageView fontStyleButton,textColorButton,backColorButton,shadowColorButton,alignButton,doneButton,maskImageView,keyboardButton;
	/**
	 * 1 is centre, 2 is left and 3 is right. The align button steps through them in that order.
	 */
	int alignMode =1;
	/**
	 * Both mirror their seek bar. onProgressChanged only records the value, and the work is done
	 * in onStopTrackingTouch.
	 */
	private int layerCount=5,blurProgress=25;
	/**
	 * Asset paths handed to FontAdapter. The chosen entry comes back to onFontPicked, which loads
	 * it with Typeface.createFromAsset.
	 */
	private String[] fontPaths = new String[]{"fonts/fnttxts01.ttf","fonts/fnttxts02.otf","fonts/fnttxts03.TTF","fonts/fnttxts04.otf",
	"fonts/fnttxts05.ttf","fonts/fnttxts06.otf","fonts/fnttxts07.TTF","fonts/fnttxts08.ttf","fonts/fnttxts09.ttf","fonts/fnttxts10.ttf",
	"fonts/fnttxts11.otf","fonts/fnttxts12.ttf","fonts/fnttxts13.ttf","fonts/fnttxts14.otf","fonts/fnttxts15.ttf",
	"fonts/fnttxts16.ttf","fonts/fnttxts17.ttf","fonts/fnttxts18.otf","fonts/fnttxts19.ttf","fonts/fnttxts20.ttf",
	"fonts/fnttxts21.ttf","fonts/fnttxts22.ttf","fonts/fnttxts23.ttf","fonts/fnttxts24.ttf","fonts/fnttxts25.otf",
	"fonts/fnttxts26.ttf","fonts/fnttxts27.ttf","fonts/fnttxts28.ttf","fonts/fnttxts29.otf","fonts/fnttxts30.otf",
	"fonts/fnttxts31.ttf","fonts/fnttxts32.ttf","fonts/fnttxts33.otf","fonts/fnttxts34.otf","fonts/fnttxts35.ttf",
	"fonts/fnttxts36.ttf","fonts/fnttxts37.ttf","fonts/fnttxts38.ttf","fonts/fnttxts39.ttf"};
	/**
	 * glowColor is the glow colour and starts as white. maskShape is the mask drawable and starts
	 * as whitenone.
	 */
	private int backgroundColor,glowColor=Color.WHITE,maskShape=R.drawable.whitenone;
	/**
	 * Request code for EffectActivity, matched in onActivityResult against PICKER_REQUEST.
	 */
	protected static final int FILTER_REQUEST = 101;
	/**
	 * Preferences file "myshare". Its editor is written only in SaveTask.onPostExecute.
	 */
	private SharedPreferences sharedPref;
	/**
	 * Blurred copy of pickedPhoto shown by all five layers. After the blur bar is released at 0 it
	 * is the unblurred photo itself.
	 */
	private Bitmap blurredBitmap;
	private SeekBar layerSeekBar,blurSeekBar;
	private SeekBar opacitySeekBar,shadowSeekBar;
	private SharedPreferences.Editor editor; 
	private LoadingDialogHelper progressDialog;
	private AdView mAdView,stickerAdView;
	private InterstitialAd mInterstitialAd;
	/**
	 * Path of the current photo, set from picker and effect results and sent to EffectActivity as
	 * "inputpath". It is static, so every instance shares one value.
	 */
	public static String photoPath;
	/**
	 * Holds saveToSdCard's result, written on the task's background thread and read in
	 * onPostExecute. null there means the write did not produce a path.
	 */
	private String strSaveBitmapPath;
	/**
	 * Bitmap to be written, set by SaveTask's constructor and read by saveToSdCard on the
	 * background thread.
	 */
	Bitmap saveBitmap;
	
	@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.textmanactvity);
		
		// 0 means no text background or shadow. The opacity and shadow bars leave the text alone
		// until a colour has been picked.
		backgroundColor=0;
		shadowColor =0;
		sharedPref = getSharedPreferences("myshare",MODE_PRIVATE);
		editor = sharedPref.edit();
		
		// true makes a cancel of this first picker finish the activity in onActivityResult. Later
		// launches of the picker or effect screen set it false first, so cancelling them keeps the
		// editor open.
		AppState.cancelClosesEditor = true;
		startActivityForResult(new Intent(this,PhotoPickerActivity.class),PICKER_REQUEST);
		
		screenSize = getDisplaySize(((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());
		
		// The interstitial starts loading now so it may be ready by the first save.
		// showInterstitial shows it only once it has loaded.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));

		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
			}
		});
		loadInterstitial();
		
		// The banner loads only when AppState.isOnline returns true. Otherwise its height
		// is set to 0 so it takes no space. Any exception here is ignored, which leaves the banner
		// as laid out.
		try{
			if(AppState.isOnline(getApplicationContext()))
			{
				mAdView = findViewById(R.id.mainLayout1);
				AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
						.tagForChildDirectedTreatment(true)
						.build();
				mAdView.loadAd(adRequest);
			}else{
				mAdView = findViewById(R.id.mainLayout1);
				mAdView.getLayoutParams().height=0;
			}
		}catch(Exception nb){}
		
		// The sticker view is unlocked for editing here and again in onRestart. The save handler
		// locks it just before capture.
		stickerView = findViewById(R.id.imgestickerview);
		stickerView.setBackgroundColor(Color.WHITE);
		stickerView.setLocked(false);
		stickerView.setConstrained(true);
		blurPanel = findViewById(R.id.textureinclude);
		stickerPanel = findViewById(R.id.stickerincluder);
		shapePanel = findViewById(R.id.styleincluder);
		// All three tool panels start hidden, and onClick opens them one at a time.
		blurPanel.setVisibility(View.GONE);
		stickerPanel.setVisibility(View.GONE);
		shapePanel.setVisibility(View.GONE);

		photoViewA = findViewById(R.id.Cascadingimgnumber1);
		photoViewB = findViewById(R.id.Cascadingimgnumber2);
		photoViewC = findViewById(R.id.Cascadingimgnumber3);
		photoViewD = findViewById(R.id.Cascadingimgnumber4);
		photoViewE = findViewById(R.id.Cascadingimgnumber5);
		photoFrame = findViewById(R.id.Cascadingimgnumber6);
		shapeFrame = findViewById(R.id.relativeviewcascading);
		centerPhotoView = findViewById(R.id.Cascadingimgnumber7);
		maskImageView = findViewById(R.id.cassimgviewinsqre);

		// The picker result arrives later in onActivityResult, so this blurs whatever
		// BitmapHolder.pickedPhoto holds at this moment. The result handler redoes it with the
		// picked photo.
		blurredBitmap	= getBlurBitmap(BitmapHolder.pickedPhoto, 25);

		centerPhotoView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		// Touches on the centre photo are handled by MultiTouchListener.
		centerPhotoView.setOnTouchListener(new MultiTouchListener());

		// All five layers share one bitmap object, so a blur change needs only one blur pass.
		photoViewA.setImageBitmap(blurredBitmap);
		photoViewB.setImageBitmap(blurredBitmap);
		photoViewC.setImageBitmap(blurredBitmap);
		photoViewD.setImageBitmap(blurredBitmap);
		photoViewE.setImageBitmap(blurredBitmap);
		centerPhotoView.setImageBitmap(BitmapHolder.pickedPhoto);

		Display display	= getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// Every size below is a percentage of this width. For 1080 px: A and the sticker view
		// 1080, B 972, C 864, D 756, E 648, centre photo and both frames 540.
		screenWidth = size.x;	

		// The background layer and the sticker view are full-width squares, so the saved capture
		// is square too.
		photoViewA.getLayoutParams().width  = screenWidth;
		photoViewA.getLayoutParams().height = screenWidth;

		stickerView.getLayoutParams().width  = screenWidth;
		stickerView.getLayoutParams().height = screenWidth;

		paramsB = photoViewB.getLayoutParams();
		paramsB.height= (screenWidth*90/100);
		paramsB.width	= (screenWidth*90/100);

		paramsC = photoViewC.getLayoutParams();
		paramsC.height= (screenWidth*80/100);
		paramsC.width	= (screenWidth*80/100);

		paramsD = photoViewD.getLayoutParams();
		paramsD.height= (screenWidth*70/100);
		paramsD.width	= (screenWidth*70/100);

		paramsE = photoViewE.getLayoutParams();
		paramsE.height= (screenWidth*60/100);
		paramsE.width	= (screenWidth*60/100);

		// Centre photo, photoFrame and shapeFrame share the 50% size, so the shape mask sits
		// exactly over the centre photo area.
		photoParams = centerPhotoView.getLayoutParams();
		photoParams.height= (screenWidth*50/100);
		photoParams.width	= (screenWidth*50/100);

		photoFrameParams = photoFrame.getLayoutParams();
		photoFrameParams.height= (screenWidth*50/100);
		photoFrameParams.width	= (screenWidth*50/100);

		shapeFrameParams = shapeFrame.getLayoutParams();
		shapeFrameParams.height= (screenWidth*50/100);
		shapeFrameParams.width	= (screenWidth*50/100);


		layerSeekBar = findViewById(R.id.firstcascadingskbar);
		blurSeekBar = findViewById(R.id.secondskbarcadcading);
		// Set before the listener is attached, so blurProgress keeps its initial 25, which matches
		// the blur radius used in onCreate.
		blurSeekBar.setProgress(25);
		blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

				// Progress 0 shows the unblurred photo. blurProgress is raised to 1 so later calls
				// that pass it to getBlurBitmap, in onShapePicked and onActivityResult, get 1
				// rather than 0.
				if(blurProgress==0)
				{
					blurProgress = 1;
					// No copy is made: the layers show the picked photo bitmap itself.
					blurredBitmap = BitmapHolder.pickedPhoto;
				}
				else
				{
					// The blur runs once, on release, not on every progress step.
					blurredBitmap = getBlurBitmap(BitmapHolder.pickedPhoto, blurProgress);
				}

				photoViewA.setImageBitmap(blurredBitmap);
				photoViewB.setImageBitmap(blurredBitmap);
				photoViewC.setImageBitmap(blurredBitmap);
				photoViewD.setImageBitmap(blurredBitmap);
				photoViewE.setImageBitmap(blurredBitmap);
				// The shape cut-out is rebuilt from the new blur so it matches the layers behind
				// it.
				applyShapeMask(maskImageView, maskShape, blurredBitmap);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				blurProgress = progress;
			}
		});

		// Called before the listener is attached, so layerCount keeps its initial 5 until the
		// user drags. 5 matches no branch below, and 4 matches the five-layer layout already
		// applied in onCreate.
		layerSeekBar.setProgress(4);
		layerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// layerCount is the number of blurred layers shown between the full-width
				// background and the centre photo, from 0 to 4. Visible layers get evenly spaced
				// sizes between 100% and 50% of the width, each step being 50/(n+1)%. For n=1 that
				// gives 75%, for n=2 83.33% and 66.66%, for n=3 87.5%, 75% and 62.5%, and for n=4
				// 90%, 80%, 70% and 60%.
				if(layerCount==0)
				{
					photoViewB.setVisibility(View.GONE);
					photoViewC.setVisibility(View.GONE);
					photoViewD.setVisibility(View.GONE);
					photoViewE.setVisibility(View.GONE);
					centerPhotoView.setVisibility(View.VISIBLE);
					
					photoParams = centerPhotoView.getLayoutParams();
					photoParams.height= (screenWidth*50/100);
					photoParams.width	= (screenWidth*50/100);
					
					photoFrameParams = photoFrame.getLayoutParams();
					photoFrameParams.height= (screenWidth*50/100);
					photoFrameParams.width	= (screenWidth*50/100);
				}

				else if(layerCount==1)
				{
					photoViewB.setVisibility(View.VISIBLE);
					photoViewC.setVisibility(View.GONE);
					photoViewD.setVisibility(View.GONE);
					photoViewE.setVisibility(View.GONE);
					centerPhotoView.setVisibility(View.VISIBLE);
					
					paramsB = photoViewB.getLayoutParams();
					paramsB.height= (screenWidth*75/100);
					paramsB.width	= (screenWidth*75/100);
					
					photoParams = centerPhotoView.getLayoutParams();
					photoParams.height= (screenWidth*50/100);
					photoParams.width	= (screenWidth*50/100);
					
					photoFrameParams = photoFrame.getLayoutParams();
					photoFrameParams.height= (screenWidth*50/100);
					photoFrameParams.width	= (screenWidth*50/100);
				}
				else if(layerCount==2)
				{
					photoViewB.setVisibility(View.VISIBLE);
					photoViewC.setVisibility(View.VISIBLE);
					photoViewD.setVisibility(View.GONE);
					photoViewE.setVisibility(View.GONE);
					centerPhotoView.setVisibility(View.VISIBLE);
					
					paramsB = photoViewB.getLayoutParams();
					paramsB.height= (int) (screenWidth*83.33/100);
					paramsB.width	= (int) (screenWidth*83.33/100);
					
					paramsC = photoViewC.getLayoutParams();
					paramsC.height= (int) (screenWidth*66.66/100);
					paramsC.width	= (int) (screenWidth*66.66/100);
					
					photoParams = centerPhotoView.getLayoutParams();
					photoParams.height= (screenWidth*50/100);
					photoParams.width	= (screenWidth*50/100);
					
					photoFrameParams = photoFrame.getLayoutParams();
					photoFrameParams.height= (screenWidth*50/100);
					photoFrameParams.width	= (screenWidth*50/100);
				}
				else if(layerCount==3)
				{
					photoViewB.setVisibility(View.VISIBLE);
					photoViewC.setVisibility(View.VISIBLE);
					photoViewD.setVisibility(View.VISIBLE);
					photoViewE.setVisibility(View.GONE);
					centerPhotoView.setVisibility(View.VISIBLE);
					
					paramsB = photoViewB.getLayoutParams();
					paramsB.height= (int) (screenWidth*87.5/100);
					paramsB.width	= (int) (screenWidth*87.5/100);
					
					paramsC = photoViewC.getLayoutParams();
					paramsC.height= (screenWidth*75/100);
					paramsC.width	= (screenWidth*75/100);
					
					paramsD = photoViewD.getLayoutParams();
					paramsD.height= (int) (screenWidth*62.5/100);
					paramsD.width	= (int) (screenWidth*62.5/100);
					
					photoParams = centerPhotoView.getLayoutParams();
					photoParams.height= (screenWidth*50/100);
					photoParams.width	= (screenWidth*50/100);
					
					photoFrameParams = photoFrame.getLayoutParams();
					photoFrameParams.height= (screenWidth*50/100);
					photoFrameParams.width	= (screenWidth*50/100);
				}
				else if(layerCount==4)
				{
					photoViewB.setVisibility(View.VISIBLE);
					photoViewC.setVisibility(View.VISIBLE);
					photoViewD.setVisibility(View.VISIBLE);
					photoViewE.setVisibility(View.VISIBLE);
					centerPhotoView.setVisibility(View.VISIBLE);
					
					paramsB = photoViewB.getLayoutParams();
					paramsB.height= screenWidth*90/100;
					paramsB.width	= screenWidth*90/100;
					
					paramsC = photoViewC.getLayoutParams();
					paramsC.height= screenWidth*80/100;
					paramsC.width	= screenWidth*80/100;
					
					paramsD = photoViewD.getLayoutParams();
					paramsD.height= screenWidth*70/100;
					paramsD.width	= screenWidth*70/100;
					
					paramsE = photoViewE.getLayoutParams();
					paramsE.height= screenWidth*60/100;
					paramsE.width	= screenWidth*60/100;
					
					photoParams = centerPhotoView.getLayoutParams();
					photoParams.height= (screenWidth*50/100);
					photoParams.width	= (screenWidth*50/100);
					
					photoFrameParams = photoFrame.getLayoutParams();
					photoFrameParams.height= (screenWidth*50/100);
					photoFrameParams.width	= (screenWidth*50/100);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only records the value. Sizes change when the thumb is released.
				layerCount = progress;
			}
		});

		// Only taps on a TextSticker do anything, by handing that sticker to replace and
		// redrawing. The other callbacks just log.
		stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {

			@Override
			public void onStickerClicked(Sticker sticker) {
				if (sticker instanceof TextSticker) {
					stickerView.replace(sticker);
					stickerView.invalidate();
				}
				Log.d(TAG, "onStickerClicked");
			}

			@Override
			public void onStickerDeleted(Sticker sticker) {
				Log.d(TAG, "onStickerDeleted");
			}

			@Override
			public void onStickerDragFinished(Sticker sticker) {
				Log.d(TAG, "onStickerDragFinished");
			}

			@Override
			public void onStickerZoomFinished(Sticker sticker) {
				Log.d(TAG, "onStickerZoomFinished");
			}

			@Override
			public void onStickerFlipped(Sticker sticker) {
				Log.d(TAG, "onStickerFlipped");
			}

			@Override
			public void onStickerDoubleTapped(Sticker sticker) {
				Log.d(TAG, "onDoubleTapped: double tap will be with two click");
			}
		});

		// Fills the shape row and the colour row of the shape panel, passing this activity as the
		// PickerListener.
		ShapePanel.fillShapeRow(this, findViewById(R.id.secondlinoouterfrmas), this, 20);
		ShapePanel.fillColorRow(this, findViewById(R.id.liouterfrmas), this, 20); 
	}

	@SuppressLint("NewApi")
	private static Point getDisplaySize(final Display display) {
		final Point point = new Point();
		try {
			display.getSize(point);
		} catch (java.lang.NoSuchMethodError ignore) {
			point.x = display.getWidth();
			point.y = display.getHeight();
		}
		return point;
	}

	/**
	 * Delegates to BlurBuilder.blur with this activity as context. Callers pass 25 by default, or
	 * blurProgress once the user has set it.
	 */
	public Bitmap getBlurBitmap(Bitmap bitmap,float radius) {
		return BlurBuilder.blur(this, bitmap, radius);
	}
	@SuppressLint("InlinedApi")
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.teturetouch)
		{
			// Tapping the blur tool again closes it. Otherwise it opens with an animation and the
			// other panels close.
			if(blurPanel.getVisibility() == View.VISIBLE){
				blurPanel.setVisibility(View.GONE);
			}else
			{
				blurPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fotoanimf));
				stickerPanel.setVisibility(View.GONE);
				shapePanel.setVisibility(View.GONE);
				blurPanel.setVisibility(View.VISIBLE);
			}
		}
		else if(v.getId() == R.id.stickertouch)
		{
			// The sticker tool shows no panel of its own: when its panel is not visible it opens
			// the full-screen sticker dialog.
			if(stickerPanel.getVisibility() == View.VISIBLE)
			{
				stickerPanel.setVisibility(View.GONE);
			}else
			{
				blurPanel.setVisibility(View.GONE);
				shapePanel.setVisibility(View.GONE);
				showStickerDialog();
			}
		}
		else if(v.getId() == R.id.textimgviewtouch)
		{
			// Text is made in a separate full-screen dialog and added back as a bitmap sticker.
			blurPanel.setVisibility(View.GONE);
			stickerPanel.setVisibility(View.GONE);
			showFontDialog();
		}
		else if(v.getId() == R.id.savephototouch)
		{
			try{
				// The lock stays on while the share screen is open and is lifted in onRestart when
				// the user returns. Any exception in capture or in starting the save is swallowed,
				// so a failure shows no message.
				stickerView.setLocked(true);
				if (get_final_image() != null) {
					try {
						saveOutput(get_final_image());
					}
					catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(this, "Something Wrong Please Try Again !!!", Toast.LENGTH_LONG).show();
				}
			}catch(Exception w){}
		}
		else if(v.getId() == R.id.effecttouch)
		{
			blurPanel.setVisibility(View.GONE);
			stickerPanel.setVisibility(View.GONE);
			shapePanel.setVisibility(View.GONE);
			// EffectActivity receives the current photo path. Its result comes back under
			// FILTER_REQUEST with a "savepath" extra.
			Intent i = new Intent(this, EffectActivity.class);
			i.putExtra("inputpath", photoPath);
			// false so that cancelling the effect screen keeps this editor open.
			AppState.cancelClosesEditor = false;
			startActivityForResult(i, FILTER_REQUEST);

		}
		else if(v.getId() == R.id.imgclickshape)
		{
			if(shapePanel.getVisibility() == View.VISIBLE){
				shapePanel.setVisibility(View.GONE);
			}else
			{
				blurPanel.setVisibility(View.GONE);
				stickerPanel.setVisibility(View.GONE);
				shapePanel.setVisibility(View.VISIBLE);
				shapePanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fotoanimf));
			}
		}
		else if (v.getId() == R.id.cloclickimgvw) {
			blurPanel.setVisibility(View.GONE);
			stickerPanel.setVisibility(View.GONE);
			shapePanel.setVisibility(View.GONE);
			// Changes the photo. Cancelling this picker keeps the editor open, unlike the first
			// one started in onCreate.
			AppState.cancelClosesEditor = false;
			startActivityForResult(new Intent(this,PhotoPickerActivity.class),PICKER_REQUEST);
		}
	}
	/**
	 * Runs on the AsyncTask's background thread. The path is the external storage root followed by
	 * R.string.save_name, the current time in milliseconds and ".png", so save_name has to begin
	 * with a separator. Any folders it names are created by mkdirs. A failed write returns null.
	 */
	private String saveToSdCard() throws InterruptedException {
		String strSaveBmpPath=new StringBuilder().append(Environment.getExternalStorageDirectory().toString()).append(getString(R.string.save_name)).append(System.currentTimeMillis()).append(".png").toString();
		File file=new File(strSaveBmpPath);
		// Creates any missing parent folders. A write that still fails is caught below and gives
		// null.
		file.getParentFile().mkdirs();
		try {
			FileOutputStream fileOutputStream=new FileOutputStream(strSaveBmpPath);
			// The transparent border is trimmed before compressing. The PNG format ignores the
			// quality value 90, since it is lossless.
			Bitmap imageBitmap=cutUnusedPart(this.saveBitmap);
			imageBitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
			fileOutputStream.flush();
			fileOutputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return strSaveBmpPath;
	}
	/**
	 * Finds the bounding box of every pixel not equal to Color.TRANSPARENT and crops to it. For a
	 * 100x100 bitmap whose used pixels span x 10..89 and y 20..79, the crop starts at (10,20) with
	 * size 80x60. If no pixel is used, right stays 0 and left stays the width, so the computed
	 * width is at most 0 and the bitmap is returned unchanged.
	 */
	private Bitmap cutUnusedPart(Bitmap bitmap)
	{
		int left=bitmap.getWidth();
		int right=0;
		int top=bitmap.getHeight();
		int bottom=0; 
		// Reads every pixel with getPixel, so time grows with width times height. A pixel with
		// alpha 0 but some colour is not 0, so it counts as used.
		for(int x=0;x<bitmap.getWidth();x++){
			for(int y=0;y<bitmap.getHeight();y++){
				if(bitmap.getPixel(x, y)!=Color.TRANSPARENT){
					if(top>y){
						top=y;
					}if(bottom<y){
						bottom=y;
					}if(left>x){
						left=x;
					}if(right<x){
						right=x;
					}
				}
			}
		}
		int width=right-left+1;
		int height=bottom-top+1;
		if(width>0 && height>0){
			bitmap=Bitmap.createBitmap(bitmap, left, top, width, height);
		}
		return bitmap;
	}
	/**
	 * Starts the save task and returns at once. The file is written on the task's background
	 * thread.
	 */
	private void saveOutput(Bitmap bitmap) throws FileNotFoundException {
		new SaveTask(this, bitmap).execute();
	}

	/**
	 * Shows a loading dialog, writes the file off the UI thread, then reports the result, records
	 * it in preferences, opens the share screen and tries to show the interstitial.
	 */
	public class SaveTask extends AsyncTask<Void, Void, Void> {

		private Context context;
		private int width,height;
		private String savePath;
		private boolean saveFlag;

		/**
		 * Only the size is kept in the task. The bitmap goes to the outer saveBitmap field, where
		 * saveToSdCard reads it.
		 */
		public SaveTask(Context mContext, Bitmap bmp) {
			this.context = mContext;
			this.width = bmp.getWidth();
			this.height = bmp.getHeight();
			saveBitmap = bmp;
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new LoadingDialogHelper(Pcecadnameacts.this);
			progressDialog.setMessage("Save Photo...");
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// A zero-sized bitmap is not written, and strSaveBitmapPath keeps the value it had
			// before.
			if (width != 0 && height != 0) {
				try {
					strSaveBitmapPath = saveToSdCard();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if(progressDialog!=null)
				progressDialog.dismiss();
			// null means saveToSdCard could not write the file, so the share screen is not opened.
			if (strSaveBitmapPath == null) {
				Toast.makeText(context, "Saving Failed", Toast.LENGTH_SHORT).show();
				return;
			}
			Toast.makeText(context, "Save photo in your Creations", Toast.LENGTH_SHORT).show();
			// Sets shareCollage to 2 both in AppState and in preferences, and stores a path built
			// from AppState.FOLDERNAME and AppState.saveFileName.
			AppState.shareCollage = 2;
			editor.putInt("sharecollage", 2);
			editor.putString("path", Environment.getExternalStorageDirectory()+"/dcim/"+AppState.FOLDERNAME+"/"+AppState.saveFileName+".PNG".toString());
			editor.commit();
			
			Intent shareIntent = new Intent(context, ShareActivity.class);
			// The client connects in its constructor and scans the saved file once connected, so
			// it shows up in media apps.
			new MyMediaScannerConnectionClient(getApplicationContext(), new File(strSaveBitmapPath), new Integer(0).toString());
			// The plain file path becomes the intent data, a Uri without a scheme.
			shareIntent.setData(Uri.parse(strSaveBitmapPath));
			context.startActivity(shareIntent);
			
			// Called after the share screen has been started, so the ad appears over it. When no
			// ad is loaded this only starts a new load.
			showInterstitial();
			super.onPostExecute(result);
		}
		private Bitmap cropBitmap(Bitmap bmpCutting)
		{
			int left=bmpCutting.getWidth();
			int right=0;
			int top=bmpCutting.getHeight();
			int bottom=0;
			for(int x=0;x<bmpCutting.getWidth();x++){
				for(int y=0;y<bmpCutting.getHeight();y++){
					if(bmpCutting.getPixel(x, y)!=Color.TRANSPARENT){
						if(top>y){
							top=y;
						}if(bottom<y){
							bottom=y;
						}if(left>x){
							left=x;
						}if(right<x){
							right=x;
						}
					}
				}
			}
			int width=right-left;
			int height=bottom-top;
			if(width>0 && height>0){
				bmpCutting=Bitmap.createBitmap(bmpCutting, left, top, width, height);
			}
			return bmpCutting;
		}
	}
	/**
	 * stickerView must already be laid out. createBitmap throws for a zero width or height.
	 */
	private Bitmap get_final_image() {
		// Draws the whole sticker view, including every sticker and its children, at its current
		// laid-out size.
		Bitmap b1 = Bitmap.createBitmap(stickerView.getWidth(), stickerView.getHeight(), Bitmap.Config.ARGB_8888);
		stickerView.draw(new Canvas(b1));
		return b1;
	}
	@Override
	public void onBackPressed() {
		onBackCall();
	}

	/**
	 * Back button in the layout, with the same rule as the system back key.
	 */
	public void onClickBack(View v) {
		onBackCall();
	}

	private void onBackCall() {
		// isShown is true only when the panel and all its ancestors are visible, so one tap closes
		// at most one panel.
		if (blurPanel.isShown()) {
			blurPanel.setVisibility(View.GONE);
		} 
		else if (stickerPanel.isShown()) {
			stickerPanel.setVisibility(View.GONE);
		} 
		else if (shapePanel.isShown()) {
			shapePanel.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onShapeColorPicked(int color) {
		glowColor = color;
		maskImageView.setImageBitmap(addGlow(BitmapHolder.maskedShapeBitmap, color));
	}

	/**
	 * maskResId is a drawable resource id used as the mask. It is remembered in maskShape so later blur
	 * changes and new photos reuse the same shape.
	 */
	@Override
	public void onShapePicked(int maskResId) {
		maskShape=maskResId;
		// A fresh blur at blurProgress is made here instead of reusing blurredBitmap.
		applyShapeMask(maskImageView, maskResId, getBlurBitmap(BitmapHolder.pickedPhoto, blurProgress));
	}
	
	public static Bitmap viewToBitmap(View view) {
		// A view with no measured height is measured and laid out at the origin before drawing. A
		// measured view is drawn at its current size and position.
		Bitmap bitmap;
		if (view.getMeasuredHeight() <= 0) {
			view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			view.draw(canvas);
		} 
		else {
			bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
			view.draw(canvas);
		}
		return bitmap;
	}
	
	/**
	 * Hides the soft keyboard for the window that holds the given view. hideKeyboard below does
	 * the same.
	 */
	public static void hideSoftInput(Context context,View view)
	{
		InputMethodManager inputmanager1 = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	    inputmanager1.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// 0 is Activity.RESULT_CANCELED. The flag is cleared before finish so a later cancel is
		// not caught by it again.
		if(resultCode==0 && (AppState.cancelClosesEditor == true)){
			AppState.cancelClosesEditor=false;
			finish();
		}
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Only the centre view takes the filtered image. The blurred layers, and any later
			// blur change, still come from BitmapHolder.pickedPhoto.
			case FILTER_REQUEST:
				try {
					Bundle b = data.getExtras();
					String savePath = b.getString("savepath");
					if (savePath != null) 
					{
						photoPath = savePath;

						// Decoded within the screen size. An exception, such as missing extras, is
						// only printed and leaves the centre image unchanged.
						BitmapHolder.effectBitmap = BitmapUtils.decodePicture(Pcecadnameacts.this, screenSize.x,screenSize.y, true, null,photoPath);
						centerPhotoView.setImageBitmap(BitmapHolder.effectBitmap);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case PICKER_REQUEST:
				if (resultCode == Activity.RESULT_OK)
				{
					if (data!=null && data.getStringExtra("path")!=null)
					{
						photoPath=data.getStringExtra("path");
						// The new photo replaces pickedPhoto, which later blur changes and shape
						// picks read.
						BitmapHolder.pickedPhoto = BitmapUtils.decodePicture(Pcecadnameacts.this, screenSize.x,screenSize.y, true, null,data.getStringExtra("path"));

						centerPhotoView.setImageBitmap(BitmapHolder.pickedPhoto);
						
						// The layers are reset to radius 25 while the blur bar and blurProgress
						// keep their values. The mask below uses blurProgress.
						blurredBitmap	= getBlurBitmap(BitmapHolder.pickedPhoto, 25);
						
						photoViewA.setImageBitmap(blurredBitmap);
						photoViewB.setImageBitmap(blurredBitmap);
						photoViewC.setImageBitmap(blurredBitmap);
						photoViewD.setImageBitmap(blurredBitmap);
						photoViewE.setImageBitmap(blurredBitmap);
						applyShapeMask(maskImageView, maskShape, getBlurBitmap(BitmapHolder.pickedPhoto, blurProgress));
					}
				}
			}
		} else {
			setResult(Activity.RESULT_CANCELED);
		}
	}
	
	@SuppressLint("NewApi")
	public void applyShapeMask(ImageView imageView,int maskResId,Bitmap photo) {
		
		Bitmap mask = BitmapFactory.decodeResource(getResources(), maskResId);
		Bitmap masked = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
		Bitmap scaledPhoto = Bitmap.createScaledBitmap(photo, mask.getWidth(), mask.getHeight(), true);
		
		masked.setHasAlpha(true);
		Canvas maskCanvas = new Canvas(masked);
		Paint maskPaint = new Paint();
		maskPaint.setStrokeWidth(10);
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));

		maskCanvas.drawBitmap(scaledPhoto, 0, 0, null);
		maskCanvas.drawBitmap(mask, 0,0, maskPaint);
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		
		Paint borderPaint = new Paint();
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStrokeWidth(10);
		borderPaint.setDither(true);
		borderPaint.setStyle(Paint.Style.STROKE); 
		borderPaint.setStrokeJoin(Paint.Join.ROUND); 
		borderPaint.setStrokeCap(Paint.Cap.ROUND); 
		borderPaint.setPathEffect(new PathEffect());
		borderPaint.setAntiAlias(true);
		
		Canvas borderCanvas = new Canvas(masked);
		borderCanvas.drawBitmap(masked, 0,0, borderPaint);
		
		// The shown image carries a glow in glowColor, which starts as white and follows
		// onShapeColorPicked.
		imageView.setImageBitmap(addGlow(masked, glowColor));
		
		// The glow-free shape is kept so onShapeColorPicked can re-tint the glow without rebuilding
		// the mask.
		BitmapHolder.maskedShapeBitmap = masked;
	}
	
	/**
	 * Draws a colour glow around the bitmap's opaque shape. extractAlpha with the 8px blur filter
	 * returns a blurred silhouette together with its offset in offsetXY, which is negative because
	 * the blur spreads outward. The silhouette is drawn tinted in the given colour and the
	 * original is drawn on top. The output is the same size as the input, so any glow beyond the
	 * edges is cut off.
	 */
	public Bitmap addGlow(Bitmap image,int color) {
		Bitmap dest = Bitmap.createBitmap(image.getWidth(), image.getHeight(),	Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(dest);
		canvas.drawColor(0, android.graphics.PorterDuff.Mode.CLEAR);

		Paint paintForStroke = new Paint();
		paintForStroke.setStyle(Paint.Style.STROKE);
		paintForStroke.setStrokeWidth(8);
		paintForStroke.setColor(color);
		paintForStroke.setMaskFilter(new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL));
		int[] offsetXY = new int[2];
		Bitmap strokePointsBitmap = image.extractAlpha(paintForStroke,offsetXY);

		Paint alphaPainter = new Paint();
		alphaPainter.setStyle(Paint.Style.STROKE);
		alphaPainter.setStrokeWidth(8);
		alphaPainter.setColor(color);

		// Drawing an alpha-only bitmap fills it with the paint colour, so the blurred silhouette
		// becomes the coloured glow. The offsets from extractAlpha line it up around the shape.
		canvas.drawBitmap(strokePointsBitmap, offsetXY[0], offsetXY[1], alphaPainter);
		// The silhouette is only needed for this one draw, so it is freed at once.
		strokePointsBitmap.recycle();

		// The original is drawn last, so it covers the glow inside the shape and only the outer
		// halo shows.
		canvas.drawBitmap(image, 0, 0, null);
		return dest;
	}

	@SuppressLint("NewApi")
	private void showFontDialog()
	{
		fontDialog = new Dialog(this,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		fontDialog.setContentView(R.layout.loadxasdh1);
		fontDialog.setCancelable(true);
		fontDialog.setCanceledOnTouchOutside(true);
		fontDialog.show();
		
		RelativeLayout toolPanel = fontDialog.findViewById(R.id.colfnots);
		// The tool area takes the screen height divided by 2.2, for example 872 px on a 1920 px
		// screen.
		toolPanel.getLayoutParams().height = (int) (ScreenSize.height/2.2);
		
		keyboardButton = fontDialog.findViewById(R.id.imcviersd);
		fontStyleButton = fontDialog.findViewById(R.id.stylersds);
		textColorButton = fontDialog.findViewById(R.id.colotxts);
		backColorButton = fontDialog.findViewById(R.id.backcoltxts);
		shadowColorButton = fontDialog.findViewById(R.id.shodicolors);
		alignButton = fontDialog.findViewById(R.id.txtliersd);
		doneButton = fontDialog.findViewById(R.id.colookays);
		textEditView = fontDialog.findViewById(R.id.shoeditr);
		fontGrid = fontDialog.findViewById(R.id.gritxtsd);
		textColorGrid = fontDialog.findViewById(R.id.colotgrids);
		backColorGrid = fontDialog.findViewById(R.id.gricolors);
		shadowColorGrid = fontDialog.findViewById(R.id.gridoldf);
		backColorPanel = fontDialog.findViewById(R.id.linkabkers);
		shadowColorPanel = fontDialog.findViewById(R.id.bolerods);
		opacitySeekBar = fontDialog.findViewById(R.id.sekbropcitys);
		shadowSeekBar = fontDialog.findViewById(R.id.shreolsdf);

		// Text starts centred each time the dialog opens.
		textEditView.setGravity(Gravity.CENTER);
		opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

				// Alpha comes from the bar and RGB from the last chosen background colour, so the
				// original alpha of backgroundColor is dropped. 255 is fully opaque. "None" (0) stays clear.
				if (backgroundColor != Color.TRANSPARENT)
				textEditView.setBackgroundColor(Color.argb(progress, Color.red(backgroundColor),Color.green(backgroundColor), Color.blue(backgroundColor)));
			}
		});
		shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

				// The shadow has a near-zero radius with an offset of 3px left and 3px down, so it
				// appears as a hard copy of the text. Its alpha comes from the bar and its RGB
				// from shadowColor.
				if (shadowColor != Color.TRANSPARENT)
				textEditView.setShadowLayer(0.01f, -3, 3,Color.argb(progress, Color.red(shadowColor),Color.green(shadowColor), Color.blue(shadowColor)));
			}
		});
		// Empty text is refused with a toast. Otherwise focus is dropped, every tab highlight is
		// reset, the keyboard is hidden, and the text view is captured as a bitmap and added as a
		// sticker.
		doneButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if(textEditView.getText().toString().length() == 0){
					Toast.makeText(Pcecadnameacts.this, "Please Add Text",Toast.LENGTH_SHORT).show();
				}
				else
				{
					textEditView.setFocusableInTouchMode(false);textEditView.setFocusable(false);textEditView.clearFocus();
					keyboardButton.setBackgroundResource(R.drawable.nobtnselctors);
					fontStyleButton.setBackgroundResource(R.drawable.nobtnselctors);
					textColorButton.setBackgroundResource(R.drawable.nobtnselctors);
					backColorButton.setBackgroundResource(R.drawable.nobtnselctors);
					shadowColorButton.setBackgroundResource(R.drawable.nobtnselctors);
					alignButton.setBackgroundResource(R.drawable.nobtnselctors);
					doneButton.setBackgroundResource(R.color.backpintpaint);

					hideKeyboard(Pcecadnameacts.this, textEditView);

					// The sticker holds a bitmap snapshot, so it cannot be edited as text
					// afterwards.
					Drawable bitmap2drawable = new BitmapDrawable(getResources(), captureView(textEditView));
					stickerView.addSticker( new DrawableSticker(bitmap2drawable));
					fontDialog.dismiss();
				}
			}
		});
		// Shows the background colour grid together with backColorPanel and hides the other grids
		// and panels. A new adapter over StickerData.colors is made on every press.
		backColorButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				keyboardButton.setBackgroundResource(R.drawable.nobtnselctors);
				fontStyleButton.setBackgroundResource(R.drawable.nobtnselctors);
				textColorButton.setBackgroundResource(R.drawable.nobtnselctors);
				shadowColorButton.setBackgroundResource(R.drawable.nobtnselctors);
				backColorButton.setBackgroundResource(R.color.backpintpaint);
				alignButton.setBackgroundResource(R.drawable.nobtnselctors);
				doneButton.setBackgroundResource(R.drawable.nobtnselctors);
				hideKeyboard(Pcecadnameacts.this,textEditView);

				fontGrid.setVisibility(View.GONE);
				textColorGrid.setVisibility(View.GONE);
				backColorGrid.setVisibility(View.VISIBLE);
				shadowColorGrid.setVisibility(View.GONE);
				backColorPanel.setVisibility(View.VISIBLE);
				shadowColorPanel.setVisibility(View.GONE);
				// The text, background and shadow tabs all use the same StickerData.colors
				// palette. Only the adapter class, and so the callback reached, differs.
				backColorAdapter = new BackgroundColorAdapter(Pcecadnameacts.this,	R.layout.loadxasdc1, StickerData.colors, Pcecadnameacts.this);
				backColorGrid.setAdapter(backColorAdapter);
			}
		});
		// Shows the shadow colour grid and shadowColorPanel, hiding the others.
		shadowColorButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				keyboardButton.setBackgroundResource(R.drawable.nobtnselctors);
				fontStyleButton.setBackgroundResource(R.drawable.nobtnselctors);
				textColorButton.setBackgroundResource(R.drawable.nobtnselctors);
				shadowColorButton.setBackgroundResource(R.color.backpintpaint);
				backColorButton.setBackgroundResource(R.drawable.nobtnselctors);
				alignButton.setBackgroundResource(R.drawable.nobtnselctors);
				doneButton.setBackgroundResource(R.drawable.nobtnselctors);
				hideKeyboard(Pcecadnameacts.this,textEditView);

				fontGrid.setVisibility(View.GONE);
				textColorGrid.setVisibility(View.GONE);
				backColorGrid.setVisibility(View.GONE);
				shadowColorGrid.setVisibility(View.VISIBLE);
				backColorPanel.setVisibility(View.GONE);
				shadowColorPanel.setVisibility(View.VISIBLE);
				shadowColorAdapter = new ShadowColorAdapter(	Pcecadnameacts.this,	R.layout.loadxasdc1, StickerData.colors, Pcecadnameacts.this);
				shadowColorGrid.setAdapter(shadowColorAdapter);
			}
		});
		// Highlights the align button and moves alignMode one step, changing the text gravity and
		// the icon to match.
		alignButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				keyboardButton.setBackgroundResource(R.drawable.nobtnselctors);
				fontStyleButton.setBackgroundResource(R.drawable.nobtnselctors);
				textColorButton.setBackgroundResource(R.drawable.nobtnselctors);
				backColorButton.setBackgroundResource(R.drawable.nobtnselctors);
				shadowColorButton.setBackgroundResource(R.drawable.nobtnselctors);
				alignButton.setBackgroundResource(R.color.backpintpaint);
				doneButton.setBackgroundResource(R.drawable.nobtnselctors);

				// Alignment cycles centre, then left, then right, then back to centre, with the
				// icon changed to match. alignMode is a field, so its position survives
				// reopening the dialog.
				if(alignMode ==1)
				{
					alignMode =2;
					textEditView.setGravity(Gravity.LEFT);
					alignButton.setImageResource(R.drawable.lftxt);
				}
				else if(alignMode ==2)
				{
					alignMode =3;
					textEditView.setGravity(Gravity.RIGHT);
					alignButton.setImageResource(R.drawable.fntright);
				}
				else if(alignMode ==3)
				{
					alignMode =1;
					textEditView.setGravity(Gravity.CENTER);
					alignButton.setImageResource(R.drawable.fntmidls);
				}
			}
		});
		// Shows the text colour grid and hides both colour panels.
		textColorButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				keyboardButton.setBackgroundResource(R.drawable.nobtnselctors);
				fontStyleButton.setBackgroundResource(R.drawable.nobtnselctors);
				textColorButton.setBackgroundResource(R.color.backpintpaint);
				backColorButton.setBackgroundResource(R.drawable.nobtnselctors);
				shadowColorButton.setBackgroundResource(R.drawable.nobtnselctors);
				alignButton.setBackgroundResource(R.drawable.nobtnselctors);
				doneButton.setBackgroundResource(R.drawable.nobtnselctors);
				hideKeyboard(Pcecadnameacts.this,textEditView);

				fontGrid.setVisibility(View.GONE);
				textColorGrid.setVisibility(View.VISIBLE);
				backColorGrid.setVisibility(View.GONE);
				shadowColorGrid.setVisibility(View.GONE);
				backColorPanel.setVisibility(View.GONE);
				shadowColorPanel.setVisibility(View.GONE);
				colorGridAdapter = new TextColorAdapter(Pcecadnameacts.this,	R.layout.loadxasdc1, StickerData.colors, Pcecadnameacts.this);
				textColorGrid.setAdapter(colorGridAdapter);
			}
		});
		// Shows the font grid, backed by fontPaths.
		fontStyleButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				keyboardButton.setBackgroundResource(R.drawable.nobtnselctors);
				fontStyleButton.setBackgroundResource(R.color.backpintpaint);
				textColorButton.setBackgroundResource(R.drawable.nobtnselctors);
				backColorButton.setBackgroundResource(R.drawable.nobtnselctors);
				shadowColorButton.setBackgroundResource(R.drawable.nobtnselctors);
				alignButton.setBackgroundResource(R.drawable.nobtnselctors);
				doneButton.setBackgroundResource(R.drawable.nobtnselctors);
				hideKeyboard(Pcecadnameacts.this,textEditView);

				fontGrid.setVisibility(View.VISIBLE);
				textColorGrid.setVisibility(View.GONE);
				backColorGrid.setVisibility(View.GONE);
				shadowColorGrid.setVisibility(View.GONE);
				backColorPanel.setVisibility(View.GONE);
				shadowColorPanel.setVisibility(View.GONE);
				fontAdapter = new FontAdapter(Pcecadnameacts.this,	R.layout.loadasdz1, fontPaths, Pcecadnameacts.this);
				fontGrid.setAdapter(fontAdapter);
			}
		});
		// Highlights the keyboard tab and toggles the soft keyboard, without changing which grid
		// is shown.
		keyboardButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				keyboardButton.setBackgroundResource(R.color.backpintpaint);
				fontStyleButton.setBackgroundResource(R.drawable.nobtnselctors);
				textColorButton.setBackgroundResource(R.drawable.nobtnselctors);
				backColorButton.setBackgroundResource(R.drawable.nobtnselctors);
				shadowColorButton.setBackgroundResource(R.drawable.nobtnselctors);
				alignButton.setBackgroundResource(R.drawable.nobtnselctors);
				doneButton.setBackgroundResource(R.drawable.nobtnselctors);
				InputMethodManager inputmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputmanager.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
			}
		});

		// Opens the keyboard when the dialog appears. toggleSoftInput toggles, so repeated taps on
		// keyboardButton alternate between showing and hiding it.
		InputMethodManager inputmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputmanager.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	/**
	 * Same as hideSoftInput: hides the keyboard for the view's window.
	 */
	public static void hideKeyboard(Context context,View view)
	{
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(),0);
	}

	/**
	 * Same capture rule as viewToBitmap. The result is a snapshot, so the sticker made from
	 * it does not follow later edits to the text view.
	 */
	public static Bitmap captureView(View view)
	{
		Bitmap bitmap;
		if (view.getMeasuredHeight() <= 0) {
			view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			view.draw(canvas);
		} else {
			bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			view.layout(view.getLeft(), view.getTop(), view.getRight(),	view.getBottom());
			view.draw(canvas);
		}
		return bitmap;
	}
	/**
	 * Required by PickerListener. Frame picks change nothing on this screen.
	 */
	@Override
	public void onFramePicked(int i) {}

	/**
	 * drawableId is a drawable resource id. The sticker dialog closes after a single pick.
	 */
	@Override
	public void onStickerPicked(int drawableId) {
		
		Drawable drawable1 = ContextCompat.getDrawable(getApplicationContext(), drawableId);
		stickerView.addSticker( new DrawableSticker(drawable1));
		// stickerDialog must have been built by showStickerDialog, since this method reads it.
		if(stickerDialog.isShowing())
			stickerDialog.dismiss();
		
	}

	@Override
	public void onTextColorPicked(int paletteColor) {

		if (Color.parseColor("#123123") == paletteColor) {

			AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(this, 0xffff0000,true, new AmbilWarnaDialog.OnAmbilWarnaListener() {

				@Override
				public void onOk(AmbilWarnaDialog dialog, int color) {
					textEditView.setTextColor(color);
				}

				@Override
				public void onCancel(AmbilWarnaDialog dialog) {}
			});
			colorPicker.show();
		} else {
			textEditView.setTextColor(paletteColor);
		}
	}

	@Override
	public void onBackgroundColorPicked(int paletteColor) {
		// The entry equal to "#f2f1f0" opens the colour wheel. The one equal to "#123123" clears
		// the background and stores 0, which the opacity bar then leaves alone. Any other entry is
		// stored and applied.
		if (Color.parseColor("#f2f1f0") == paletteColor) {
			AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(this, 0xffff0000,true, new AmbilWarnaDialog.OnAmbilWarnaListener() {

				@Override
				public void onOk(AmbilWarnaDialog dialog, int color) {
					// Stored so the opacity bar can reuse its RGB later.
					backgroundColor = color;
					textEditView.setBackgroundColor(color);
				}

				@Override
				public void onCancel(AmbilWarnaDialog dialog) {}
			});
			colorPicker.show();
		}
		else if(Color.parseColor("#123123") == paletteColor){
			backgroundColor =0;
			textEditView.setBackgroundColor(Color.TRANSPARENT);
		}
		else {
			backgroundColor = paletteColor;
			textEditView.setBackgroundColor(paletteColor);
		}
		// Runs at once, before any picker choice. If the bar actually moves, onProgressChanged
		// repaints using the current backgroundColor at alpha 255, or leaves "none" clear.
		opacitySeekBar.setProgress(255);
	}

	@Override
	public void onShadowColorPicked(int paletteColor) {
		// Same palette rules as onBackgroundColorPicked, applied to the shadow colour kept in
		// shadowColor.
		if (Color.parseColor("#f2f1f0") == paletteColor) {
			AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(this, 0xffff0000,true, new AmbilWarnaDialog.OnAmbilWarnaListener() {

				@Override
				public void onOk(AmbilWarnaDialog dialog, int color) {
					shadowColor = color;
					textEditView.setShadowLayer(0.01f, -3, 3, color);
				}

				@Override
				public void onCancel(AmbilWarnaDialog dialog) {}
			});
			colorPicker.show();
		}
		else if(Color.parseColor("#123123") == paletteColor)
		{
			shadowColor =0;
			textEditView.setShadowLayer(0.01f, -3, 3,Color.TRANSPARENT);
		}else {
			shadowColor = paletteColor;
			textEditView.setShadowLayer(0.01f, -3, 3, paletteColor);
		}
		// Same reset as the opacity bar: the bar goes to 255, and only if it moves does the shadow
		// get repainted at full alpha in shadowColor.
		shadowSeekBar.setProgress(255);
	}

	@Override
	public void onFontPicked(Object fontPath) {
		// The value is an asset path from fontPaths. createFromAsset throws if that asset cannot
		// be loaded.
		Typeface typeface = Typeface.createFromAsset(getAssets(), fontPath.toString());
		textEditView.setTypeface(typeface);
	}
	/**
	 * Connects to the media scanner in its constructor, scans the one file when connected and
	 * disconnects once the scan completes.
	 */
	final class MyMediaScannerConnectionClient implements MediaScannerConnection.MediaScannerConnectionClient {

		private String mFilename;
		private String mMimetype;
		private MediaScannerConnection mConn;

		public MyMediaScannerConnectionClient(Context context, File file,String mimetype) {
			mFilename = file.getAbsolutePath();
			mConn = new MediaScannerConnection(context, this);
			mConn.connect();
		}
		@Override
		public void onMediaScannerConnected() {
			// Runs only after connect succeeds, because scanFile needs an open connection.
			mConn.scanFile(mFilename, mMimetype);
		}
		@Override
		public void onScanCompleted(String path, Uri uri) {
			mConn.disconnect();
		}
	}
	private void showStickerDialog() {
		// Builds a new full-screen sticker dialog each time it opens. Its banner follows the same
		// online rule as the main banner, and the grid starts on the emoji set. The five category
		// icons swap the set the adapter shows, and a pick reaches onStickerPicked.
		stickerDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

		stickerDialog.setContentView(R.layout.loadasdv1);
		stickerDialog.setCancelable(true);
		stickerDialog.setCanceledOnTouchOutside(true);
		

		try{
			if(AppState.isOnline(getApplicationContext()))
			{
				stickerAdView = stickerDialog.findViewById(R.id.mainLayout1);
				AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
						.tagForChildDirectedTreatment(true)
						.build();
				stickerAdView.loadAd(adRequest);
			}else{
				stickerAdView = stickerDialog.findViewById(R.id.mainLayout1);
				stickerAdView.getLayoutParams().height=0;
			}
		}catch(Exception nb){}

		stickerGrid = stickerDialog.findViewById(R.id.gristickers);
		// Sticker cells use the same cell layout as the colour grids.
		stickerPickerAdapter = new StickerAdapter(this, R.layout.loadxasdc1, StickerData.emojiStickers, this);
		stickerGrid.setAdapter(stickerPickerAdapter);

		stickerIcon1 = stickerDialog.findViewById(R.id.imgstcka1);
		stickerIcon2 = stickerDialog.findViewById(R.id.imgstcka8);
		stickerIcon3 = stickerDialog.findViewById(R.id.imgstcka2);
		stickerIcon5 = stickerDialog.findViewById(R.id.imgstcka5);
		stickerIcon6 = stickerDialog.findViewById(R.id.imgstcka7);

		stickerIcon1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each category icon hands a different StickerData array to the same adapter
				// instead of building a new one.
				stickerPickerAdapter.setStickers(StickerData.emojiStickers);
			}
		});
		stickerIcon2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				stickerPickerAdapter.setStickers(StickerData.textureStickers);
			}
		});
		stickerIcon3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				stickerPickerAdapter.setStickers(StickerData.loveStickers);
			}
		});
		stickerIcon5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				stickerPickerAdapter.setStickers(StickerData.flowerStickers);
			}
		});
		stickerIcon6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				stickerPickerAdapter.setStickers(StickerData.comicStickers);
			}
		});

		stickerDialog.show();
	}
	/**
	 * Shows the ad only once it has loaded. Otherwise a load starts, so the ad may be ready on the
	 * next save.
	 */
	private void showInterstitial() {
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			loadInterstitial();
		}
	}
	/**
	 * Skips the request when an ad is already loaded, so a ready ad is not replaced.
	 */
	private void loadInterstitial()
	{
		if(!mInterstitialAd.isLoaded())
		{
			AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
			mInterstitialAd.loadAd(adRequest);
		}
	}
	/**
	 * stickerAdView exists only after the sticker dialog has been opened, so each banner is
	 * null-checked before its lifecycle call.
	 */
	@Override
	public void onPause() {
		if (mAdView != null) {
			mAdView.pause();
		}
		if (stickerAdView != null) {
			stickerAdView.pause();
		}
		// Banners are paused before super.onPause and resumed after super.onResume.
		super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
		if (stickerAdView != null) {
			stickerAdView.resume();

		}
	}
	@Override
	public void onDestroy() {
		// Both banners are destroyed before the activity, and each is null-checked first.
		if (mAdView != null) {
			mAdView.destroy();
		}
		if (stickerAdView != null) {
			stickerAdView.destroy();
		}
		super.onDestroy();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		if(stickerView!=null)
			stickerView.setLocked(false);
	}
}
