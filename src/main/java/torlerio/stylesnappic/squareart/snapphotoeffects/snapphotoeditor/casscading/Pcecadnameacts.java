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

public class Pcecadnameacts extends Activity implements View.OnClickListener, PickerListener{

	private static final String TAG = Pcecadnameacts.class.getSimpleName();
	private View stuleviews,vitexture,stikerincluds;
	private Point photopaint;
	private StickerView stikview;
	private Dialog diloger,fontdialods;
	/**
	 * Request code for the photo picker. fitlercontexts below is the request code for
	 * EffectActivity, and onActivityResult tells the two apart by these values.
	 */
	private static final int pitextcontexts = 300;
	private LinearLayout shwcolorbackgrounds,liyyercolorcontexts;
	private BackgroundColorAdapter fntbacksadpter;
	private StickerAdapter adptersticker;
	private TextColorAdapter colorGridAdapter;
	private FontAdapter phgridadpter;
	private ShadowColorAdapter textFontAdapter;
	private StickerAdapter adptstrickr;
	/**
	 * intwidth holds 400 only until onCreate replaces it with the screen width.
	 */
	private int showcollages,intwidth = 400;
	private ImageView photovwer1,photovwer2,photovwer3,photovwer5,photovwer6;
	private Pceviewcsdingnam cascadingimagview;
	private TextEditView pheditves;
	private ImageView photoViewA,photoViewB,photoViewC,photoViewD,phimgviewe;
	private RelativeLayout ralativelayotta,relativelayoutb;
	private ViewGroup.LayoutParams parmlayta,parmlaytb,parmlaytc,parmlaytd,parmlaytr,parmlaytf,parmlaytg;
	private GridView grdicolorsd,photogridvws,stcikegridviwe,gridcolorshowwdials,gridbackgrounds;
	private ImageView fonttxtids,photocolorcontex,backcolorcontex,showcolids,contextalgs,donecontexts,imgviewseconds,photocontexts;
	int contnumbers =1;
	private int photorpgessar=5,bulrprogress=25;
	/**
	 * Paths are relative to the assets folder and are passed as they are to
	 * Typeface.createFromAsset.
	 */
	private String[] txtenames = new String[]{"fonts/fnttxts01.ttf","fonts/fnttxts02.otf","fonts/fnttxts03.TTF","fonts/fnttxts04.otf",
	"fonts/fnttxts05.ttf","fonts/fnttxts06.otf","fonts/fnttxts07.TTF","fonts/fnttxts08.ttf","fonts/fnttxts09.ttf","fonts/fnttxts10.ttf",
	"fonts/fnttxts11.otf","fonts/fnttxts12.ttf","fonts/fnttxts13.ttf","fonts/fnttxts14.otf","fonts/fnttxts15.ttf",
	"fonts/fnttxts16.ttf","fonts/fnttxts17.ttf","fonts/fnttxts18.otf","fonts/fnttxts19.ttf","fonts/fnttxts20.ttf",
	"fonts/fnttxts21.ttf","fonts/fnttxts22.ttf","fonts/fnttxts23.ttf","fonts/fnttxts24.ttf","fonts/fnttxts25.otf",
	"fonts/fnttxts26.ttf","fonts/fnttxts27.ttf","fonts/fnttxts28.ttf","fonts/fnttxts29.otf","fonts/fnttxts30.otf",
	"fonts/fnttxts31.ttf","fonts/fnttxts32.ttf","fonts/fnttxts33.otf","fonts/fnttxts34.otf","fonts/fnttxts35.ttf",
	"fonts/fnttxts36.ttf","fonts/fnttxts37.ttf","fonts/fnttxts38.ttf","fonts/fnttxts39.ttf"};
	/**
	 * backclore is the glow colour and starts as white. drabshape is the mask drawable and starts
	 * as whitenone.
	 */
	private int intbacker,backclore=Color.WHITE,drabshape=R.drawable.whitenone;
	protected static final int fitlercontexts = 101;
	private SharedPreferences sharedPref;
	private Bitmap blurbitmps;
	private SeekBar photosknu,scndsekar;
	private SeekBar opoctiysebrs,secondseekbars;
	private SharedPreferences.Editor editor; 
	private LoadingDialogHelper prodilogs;
	private AdView mAdView,mAdView123;
	private InterstitialAd mInterstitialAd;
	/**
	 * Static, so the last picked or filtered path is shared across instances. It is what
	 * EffectActivity receives as "inputpath".
	 */
	public static String photoorigpaths;
	private String strSaveBitmapPath;
	Bitmap saveBitmap;
	
	@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.textmanactvity);
		
		intbacker=0;
		showcollages =0;
		sharedPref = getSharedPreferences("myshare",MODE_PRIVATE);
		editor = sharedPref.edit();
		
		// Set before launching the picker so that cancelling this first pick makes
		// onActivityResult finish the whole screen. The later launches for effects and re-picking
		// clear the flag first, so cancelling those only returns here.
		AppState.cancelClosesEditor = true;
		startActivityForResult(new Intent(this,PhotoPickerActivity.class),pitextcontexts);
		
		photopaint = getDisplaySize(((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());
		
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));

		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
			}
		});
		startGame();
		
		// The banner loads only when AppState.isOnline returns true. Otherwise its height
		// is set to 0 so it takes no space. Any exception here is ignored, which leaves the banner
		// as laid out.
		try{
			if(AppState.isOnline(getApplicationContext()))
			{
				mAdView = (AdView) findViewById(R.id.mainLayout1);
				AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
						.tagForChildDirectedTreatment(true)
						.build();
				mAdView.loadAd(adRequest);
			}else{
				mAdView = (AdView) findViewById(R.id.mainLayout1);
				mAdView.getLayoutParams().height=0;
			}
		}catch(Exception nb){}
		
		stikview = (StickerView) findViewById(R.id.imgestickerview);
		stikview.setBackgroundColor(Color.WHITE);
		stikview.setLocked(false);
		stikview.setConstrained(true);
		vitexture = findViewById(R.id.textureinclude);
		stikerincluds = findViewById(R.id.stickerincluder);
		stuleviews = findViewById(R.id.styleincluder);
		vitexture.setVisibility(View.GONE);
		stikerincluds.setVisibility(View.GONE);
		stuleviews.setVisibility(View.GONE);

		photoViewA =(ImageView) findViewById(R.id.Cascadingimgnumber1);
		photoViewB =(ImageView) findViewById(R.id.Cascadingimgnumber2);
		photoViewC =(ImageView) findViewById(R.id.Cascadingimgnumber3);
		photoViewD =(ImageView) findViewById(R.id.Cascadingimgnumber4);
		phimgviewe =(ImageView) findViewById(R.id.Cascadingimgnumber5);
		ralativelayotta =(RelativeLayout) findViewById(R.id.Cascadingimgnumber6);
		relativelayoutb =(RelativeLayout) findViewById(R.id.relativeviewcascading);
		cascadingimagview =(Pceviewcsdingnam) findViewById(R.id.Cascadingimgnumber7);
		imgviewseconds = (ImageView)findViewById(R.id.cassimgviewinsqre);

		// The picker result arrives later in onActivityResult, so this blurs whatever
		// BitmapHolder.pickedPhoto holds at this moment. The result handler redoes it with the
		// picked photo.
		blurbitmps	= getBlurBitmap(BitmapHolder.pickedPhoto, 25);

		cascadingimagview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		cascadingimagview.setOnTouchListener(new MultiTouchListener());

		photoViewA.setImageBitmap(blurbitmps);
		photoViewB.setImageBitmap(blurbitmps);
		photoViewC.setImageBitmap(blurbitmps);
		photoViewD.setImageBitmap(blurbitmps);
		phimgviewe.setImageBitmap(blurbitmps);
		cascadingimagview.setImageBitmap(BitmapHolder.pickedPhoto);

		Display phdilpay	= getWindowManager().getDefaultDisplay();
		Point size = new Point();
		phdilpay.getSize(size);
		intwidth = size.x;	

		// Every layer is square and sized from the screen width, in steps of 100, 90, 80, 70, 60
		// and 50%. The multiply comes before the integer divide, so a width of 1080 gives 1080,
		// 972, 864, 756, 648 and 540.
		photoViewA.getLayoutParams().width  = intwidth;
		photoViewA.getLayoutParams().height = intwidth;

		stikview.getLayoutParams().width  = intwidth;
		stikview.getLayoutParams().height = intwidth;

		parmlayta = photoViewB.getLayoutParams();
		parmlayta.height= (intwidth*90/100);
		parmlayta.width	= (intwidth*90/100);

		parmlaytb = photoViewC.getLayoutParams();
		parmlaytb.height= (intwidth*80/100);
		parmlaytb.width	= (intwidth*80/100);

		parmlaytc = photoViewD.getLayoutParams();
		parmlaytc.height= (intwidth*70/100);
		parmlaytc.width	= (intwidth*70/100);

		parmlaytd = phimgviewe.getLayoutParams();
		parmlaytd.height= (intwidth*60/100);
		parmlaytd.width	= (intwidth*60/100);

		parmlaytr = cascadingimagview.getLayoutParams();
		parmlaytr.height= (intwidth*50/100);
		parmlaytr.width	= (intwidth*50/100);

		parmlaytf = ralativelayotta.getLayoutParams();
		parmlaytf.height= (intwidth*50/100);
		parmlaytf.width	= (intwidth*50/100);

		parmlaytg = relativelayoutb.getLayoutParams();
		parmlaytg.height= (intwidth*50/100);
		parmlaytg.width	= (intwidth*50/100);


		photosknu = (SeekBar) findViewById(R.id.firstcascadingskbar);
		scndsekar = (SeekBar) findViewById(R.id.secondskbarcadcading);
		// Set before the listener is attached, so bulrprogress keeps its initial 25, which matches
		// the blur radius used in onCreate.
		scndsekar.setProgress(25);
		scndsekar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

				// Progress 0 shows the unblurred photo. bulrprogress is raised to 1 so later calls
				// that pass it to getBlurBitmap, in onShapePicked and onActivityResult, get 1
				// rather than 0.
				if(bulrprogress==0)
				{
					bulrprogress = 1;
					blurbitmps = BitmapHolder.pickedPhoto;
				}
				else
				{
					blurbitmps = getBlurBitmap(BitmapHolder.pickedPhoto, bulrprogress);
				}

				photoViewA.setImageBitmap(blurbitmps);
				photoViewB.setImageBitmap(blurbitmps);
				photoViewC.setImageBitmap(blurbitmps);
				photoViewD.setImageBitmap(blurbitmps);
				phimgviewe.setImageBitmap(blurbitmps);
				photomaskinginages(imgviewseconds, drabshape, blurbitmps);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}

			// Only records the value. The blur is rebuilt once in onStopTrackingTouch, when the
			// drag ends, rather than on every step.
			@Override
			public void onProgressChanged(SeekBar seekBar, int prgress, boolean fromUser) {
				bulrprogress = prgress;
			}
		});

		// Called before the listener is attached, so photorpgessar keeps its initial 5 until the
		// user drags. 5 matches no branch below, and 4 matches the five-layer layout already
		// applied in onCreate.
		photosknu.setProgress(4);
		photosknu.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// photorpgessar is the number of blurred layers shown between the full-width
				// background and the centre photo, from 0 to 4. Visible layers get evenly spaced
				// sizes between 100% and 50% of the width, each step being 50/(n+1)%. For n=1 that
				// gives 75%, for n=2 83.33% and 66.66%, for n=3 87.5%, 75% and 62.5%, and for n=4
				// 90%, 80%, 70% and 60%.
				if(photorpgessar==0)
				{
					photoViewB.setVisibility(View.GONE);
					photoViewC.setVisibility(View.GONE);
					photoViewD.setVisibility(View.GONE);
					phimgviewe.setVisibility(View.GONE);
					cascadingimagview.setVisibility(View.VISIBLE);
					
					parmlaytr = cascadingimagview.getLayoutParams();
					parmlaytr.height= (intwidth*50/100);
					parmlaytr.width	= (intwidth*50/100);
					
					parmlaytf = ralativelayotta.getLayoutParams();
					parmlaytf.height= (intwidth*50/100);
					parmlaytf.width	= (intwidth*50/100);
				}

				else if(photorpgessar==1)
				{
					photoViewB.setVisibility(View.VISIBLE);
					photoViewC.setVisibility(View.GONE);
					photoViewD.setVisibility(View.GONE);
					phimgviewe.setVisibility(View.GONE);
					cascadingimagview.setVisibility(View.VISIBLE);
					
					parmlayta = photoViewB.getLayoutParams();
					parmlayta.height= (intwidth*75/100);
					parmlayta.width	= (intwidth*75/100);
					
					parmlaytr = cascadingimagview.getLayoutParams();
					parmlaytr.height= (intwidth*50/100);
					parmlaytr.width	= (intwidth*50/100);
					
					parmlaytf = ralativelayotta.getLayoutParams();
					parmlaytf.height= (intwidth*50/100);
					parmlaytf.width	= (intwidth*50/100);
				}
				else if(photorpgessar==2)
				{
					photoViewB.setVisibility(View.VISIBLE);
					photoViewC.setVisibility(View.VISIBLE);
					photoViewD.setVisibility(View.GONE);
					phimgviewe.setVisibility(View.GONE);
					cascadingimagview.setVisibility(View.VISIBLE);
					
					parmlayta = photoViewB.getLayoutParams();
					parmlayta.height= (int) (intwidth*83.33/100);
					parmlayta.width	= (int) (intwidth*83.33/100);
					
					parmlaytb = photoViewC.getLayoutParams();
					parmlaytb.height= (int) (intwidth*66.66/100);
					parmlaytb.width	= (int) (intwidth*66.66/100);
					
					parmlaytr = cascadingimagview.getLayoutParams();
					parmlaytr.height= (intwidth*50/100);
					parmlaytr.width	= (intwidth*50/100);
					
					parmlaytf = ralativelayotta.getLayoutParams();
					parmlaytf.height= (intwidth*50/100);
					parmlaytf.width	= (intwidth*50/100);
				}
				else if(photorpgessar==3)
				{
					photoViewB.setVisibility(View.VISIBLE);
					photoViewC.setVisibility(View.VISIBLE);
					photoViewD.setVisibility(View.VISIBLE);
					phimgviewe.setVisibility(View.GONE);
					cascadingimagview.setVisibility(View.VISIBLE);
					
					parmlayta = photoViewB.getLayoutParams();
					parmlayta.height= (int) (intwidth*87.5/100);
					parmlayta.width	= (int) (intwidth*87.5/100);
					
					parmlaytb = photoViewC.getLayoutParams();
					parmlaytb.height= (intwidth*75/100);
					parmlaytb.width	= (intwidth*75/100);
					
					parmlaytc = photoViewD.getLayoutParams();
					parmlaytc.height= (int) (intwidth*62.5/100);
					parmlaytc.width	= (int) (intwidth*62.5/100);
					
					parmlaytr = cascadingimagview.getLayoutParams();
					parmlaytr.height= (intwidth*50/100);
					parmlaytr.width	= (intwidth*50/100);
					
					parmlaytf = ralativelayotta.getLayoutParams();
					parmlaytf.height= (intwidth*50/100);
					parmlaytf.width	= (intwidth*50/100);
				}
				else if(photorpgessar==4)
				{
					photoViewB.setVisibility(View.VISIBLE);
					photoViewC.setVisibility(View.VISIBLE);
					photoViewD.setVisibility(View.VISIBLE);
					phimgviewe.setVisibility(View.VISIBLE);
					cascadingimagview.setVisibility(View.VISIBLE);
					
					parmlayta = photoViewB.getLayoutParams();
					parmlayta.height= intwidth*90/100;
					parmlayta.width	= intwidth*90/100;
					
					parmlaytb = photoViewC.getLayoutParams();
					parmlaytb.height= intwidth*80/100;
					parmlaytb.width	= intwidth*80/100;
					
					parmlaytc = photoViewD.getLayoutParams();
					parmlaytc.height= intwidth*70/100;
					parmlaytc.width	= intwidth*70/100;
					
					parmlaytd = phimgviewe.getLayoutParams();
					parmlaytd.height= intwidth*60/100;
					parmlaytd.width	= intwidth*60/100;
					
					parmlaytr = cascadingimagview.getLayoutParams();
					parmlaytr.height= (intwidth*50/100);
					parmlaytr.width	= (intwidth*50/100);
					
					parmlaytf = ralativelayotta.getLayoutParams();
					parmlaytf.height= (intwidth*50/100);
					parmlaytf.width	= (intwidth*50/100);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progressview, boolean fromUser) {
				photorpgessar = progressview;
			}
		});

		stikview.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {

			@Override
			public void onStickerClicked(Sticker sticker) {
				if (sticker instanceof TextSticker) {
					stikview.replace(sticker);
					stikview.invalidate();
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

		ShapePanel.fillShapeRow(this, (LinearLayout) findViewById(R.id.secondlinoouterfrmas), this, 20);
		ShapePanel.fillColorRow(this, (LinearLayout) findViewById(R.id.liouterfrmas), this, 20); 
	}

	/**
	 * Display.getSize does not exist on old platform levels. The NoSuchMethodError is caught there
	 * and the deprecated width and height getters are used instead.
	 */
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

	public Bitmap getBlurBitmap(Bitmap bitmap,float var) {
		new BlurBuilder();
		Bitmap btm = BlurBuilder.blur(this, bitmap, var);
		return btm;
	}
	@SuppressLint("InlinedApi")
	@Override
	public void onClick(View v) {
		// Each panel button toggles its own panel and hides the others, so at most one of the
		// three is visible at a time.
		if(v.getId() == R.id.teturetouch)
		{
			if(vitexture.getVisibility() == View.VISIBLE){
				vitexture.setVisibility(View.GONE);
			}else
			{
				vitexture.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fotoanimf));
				stikerincluds.setVisibility(View.GONE);
				stuleviews.setVisibility(View.GONE);
				vitexture.setVisibility(View.VISIBLE);
			}
		}
		else if(v.getId() == R.id.stickertouch)
		{
			if(stikerincluds.getVisibility() == View.VISIBLE)
			{
				stikerincluds.setVisibility(View.GONE);
			}else
			{
				vitexture.setVisibility(View.GONE);
				stuleviews.setVisibility(View.GONE);
				stickerdilogerd();
			}
		}
		else if(v.getId() == R.id.textimgviewtouch)
		{
			vitexture.setVisibility(View.GONE);
			stikerincluds.setVisibility(View.GONE);
			txtdilers();
		}
		else if(v.getId() == R.id.savephototouch)
		{
			// The sticker view stays locked while saving. onRestart unlocks it when the user comes
			// back from the share screen.
			try{
				stikview.setLocked(true);
				if (get_final_image() != null) {
					try {
						savoutputesd(get_final_image());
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
			vitexture.setVisibility(View.GONE);
			stikerincluds.setVisibility(View.GONE);
			stuleviews.setVisibility(View.GONE);
			// EffectActivity receives the current photo path. Its result comes back under
			// fitlercontexts with a "savepath" extra.
			Intent i = new Intent(this, EffectActivity.class);
			i.putExtra("inputpath", photoorigpaths);
			AppState.cancelClosesEditor = false;
			startActivityForResult(i, fitlercontexts);

		}
		else if(v.getId() == R.id.imgclickshape)
		{
			if(stuleviews.getVisibility() == View.VISIBLE){
				stuleviews.setVisibility(View.GONE);
			}else
			{
				vitexture.setVisibility(View.GONE);
				stikerincluds.setVisibility(View.GONE);
				stuleviews.setVisibility(View.VISIBLE);
				stuleviews.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fotoanimf));
			}
		}
		else if (v.getId() == R.id.cloclickimgvw) {
			vitexture.setVisibility(View.GONE);
			stikerincluds.setVisibility(View.GONE);
			stuleviews.setVisibility(View.GONE);
			AppState.cancelClosesEditor = false;
			startActivityForResult(new Intent(this,PhotoPickerActivity.class),pitextcontexts);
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
		file.getParentFile().mkdirs();
		try {
			FileOutputStream fileOutputStream=new FileOutputStream(strSaveBmpPath);
			Bitmap imageBitmap=cutUnusedPart(this.saveBitmap);
			// PNG is lossless, so the quality value 90 has no effect.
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
	 * Crops to the bounding box of pixels that are not exactly Color.TRANSPARENT (0), which takes
	 * one getPixel call per pixel: about 1.17 million for a 1080x1080 image. If every pixel is
	 * transparent, the width comes out negative and the bitmap is returned uncropped.
	 */
	private Bitmap cutUnusedPart(Bitmap bitmap)
	{
		int x1=bitmap.getWidth();
		int y1=0;
		int z1=bitmap.getHeight();
		int a1=0; 
		for(int x=0;x<bitmap.getWidth();x++){
			for(int y=0;y<bitmap.getHeight();y++){
				if(bitmap.getPixel(x, y)!=Color.TRANSPARENT){
					if(z1>y){
						z1=y;
					}if(a1<y){
						a1=y;
					}if(x1>x){
						x1=x;
					}if(y1<x){
						y1=x;
					}
				}
			}
		}
		int w1=y1-x1+1;
		int h1=a1-z1+1;
		if(w1>0 && h1>0){
			bitmap=Bitmap.createBitmap(bitmap, x1, z1, w1, h1);
		}
		return bitmap;
	}
	private void savoutputesd(Bitmap bitoptus) throws FileNotFoundException {
		new Savebitpasd(this, bitoptus).execute();
	}

	public class Savebitpasd extends AsyncTask<Void, Void, Void> {

		private Context conteindexes;
		private int widhtintgesd,hightintges;
		private String stpather;
		private boolean bollaners;

		/**
		 * The bitmap goes into the outer saveBitmap field, which saveToSdCard reads. Its size is
		 * recorded here so doInBackground skips writing a zero-sized image.
		 */
		public Savebitpasd(Context mContext, Bitmap bmp) {
			this.conteindexes = mContext;
			this.widhtintgesd = bmp.getWidth();
			this.hightintges = bmp.getHeight();
			saveBitmap = bmp;
		}

		@Override
		protected void onPreExecute() {
			prodilogs = new LoadingDialogHelper(Pcecadnameacts.this);
			prodilogs.setMessage("Save Photo...");
			prodilogs.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (widhtintgesd != 0 && hightintges != 0) {
				try {
					strSaveBitmapPath = saveToSdCard();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void relst) {
			if(prodilogs!=null)
				prodilogs.dismiss();
			if (strSaveBitmapPath == null) {
				Toast.makeText(conteindexes, "Saving Failed", Toast.LENGTH_SHORT).show();
				return;
			}
			Toast.makeText(conteindexes, "Save photo in your Creations", Toast.LENGTH_SHORT).show();
			AppState.shareCollage = 2;
			editor.putInt("sharecollage", 2);
			editor.putString("path", Environment.getExternalStorageDirectory()+"/dcim/"+AppState.FOLDERNAME+"/"+AppState.saveFileName+".PNG".toString());
			editor.commit();
			
			Intent intyds = new Intent(conteindexes, ShareActivity.class);
			// The scan makes the new file visible to gallery apps. The client object is kept alive
			// by its own connection until the scan completes.
			new MyMediaScannerConnectionClient(getApplicationContext(), new File(strSaveBitmapPath), new Integer(0).toString());
			intyds.setData(Uri.parse(strSaveBitmapPath));
			conteindexes.startActivity(intyds);
			
			showInterstitial();
			super.onPostExecute(relst);
		}
		private Bitmap chngerbitmads(Bitmap bimgtres)
		{
			int inmminx=bimgtres.getWidth();
			int inmmiy=0;
			int inmiinc=bimgtres.getHeight();
			int inminng=0;
			for(int ios=0;ios<bimgtres.getWidth();ios++){
				for(int ips=0;ips<bimgtres.getHeight();ips++){
					if(bimgtres.getPixel(ios, ips)!=Color.TRANSPARENT){
						if(inmiinc>ips){
							inmiinc=ips;
						}if(inminng<ips){
							inminng=ips;
						}if(inmminx>ios){
							inmminx=ios;
						}if(inmmiy<ios){
							inmmiy=ios;
						}
					}
				}
			}
			int wigdh=inmmiy-inmminx;
			int highds=inminng-inmiinc;
			if(wigdh>0 && highds>0){
				bimgtres=Bitmap.createBitmap(bimgtres, inmminx, inmiinc, wigdh, highds);
			}
			return bimgtres;
		}
	}
	/**
	 * stikview must already be laid out. createBitmap throws for a zero width or height.
	 */
	private Bitmap get_final_image() {
		Bitmap b1 = Bitmap.createBitmap(stikview.getWidth(), stikview.getHeight(), Bitmap.Config.ARGB_8888);
		stikview.draw(new Canvas(b1));
		return b1;
	}
	@Override
	public void onBackPressed() {
		onBackCall();
	}

	public void onClickBack(View v) {
		onBackCall();
	}

	/**
	 * Back first closes whichever panel is open, checked in the order texture, stickers, style.
	 * The screen is left only when none of them is shown.
	 */
	private void onBackCall() {
		if (vitexture.isShown()) {
			vitexture.setVisibility(View.GONE);
		} 
		else if (stikerincluds.isShown()) {
			stikerincluds.setVisibility(View.GONE);
		} 
		else if (stuleviews.isShown()) {
			stuleviews.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Re-tints the glow of the last masked shape without rebuilding the mask.
	 */
	@Override
	public void onShapeColorPicked(int i) {
		backclore = i;
		imgviewseconds.setImageBitmap(flterfunnmethi(BitmapHolder.maskedShapeBitmap, i));
	}

	/**
	 * i is a drawable resource id used as the mask. It is remembered in drabshape so later blur
	 * changes and new photos reuse the same shape.
	 */
	@Override
	public void onShapePicked(int i) {
		drabshape=i;
		photomaskinginages(imgviewseconds, i, getBlurBitmap(BitmapHolder.pickedPhoto, bulrprogress));
	}
	
	/**
	 * A view that has never been measured is measured and laid out at the origin first, so it has
	 * a size to draw at. A view that has been measured is drawn at its current size.
	 */
	public static Bitmap funtion_viewBitamp(View v1) {
		Bitmap b2;
		if (v1.getMeasuredHeight() <= 0) {
			v1.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			b2 = Bitmap.createBitmap(v1.getMeasuredWidth(), v1.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			Canvas c1 = new Canvas(b2);
			v1.layout(0, 0, v1.getMeasuredWidth(), v1.getMeasuredHeight());
			v1.draw(c1);
		} 
		else {
			b2 = Bitmap.createBitmap(v1.getWidth(), v1.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas c2 = new Canvas(b2);
			v1.layout(v1.getLeft(), v1.getTop(), v1.getRight(), v1.getBottom());
			v1.draw(c2);
		}
		return b2;
	}
	
	public static void hidkayboars(Context context,View view)
	{
		InputMethodManager inputmanager1 = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	    inputmanager1.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// A result code of 0 is RESULT_CANCELED. The flag is cleared here so the finish happens
		// once, and execution still falls through to the else branch below.
		if(resultCode==0 && (AppState.cancelClosesEditor == true)){
			AppState.cancelClosesEditor=false;
			finish();
		}
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Only the centre view takes the filtered image. The blurred layers, and any later
			// blur change, still come from BitmapHolder.pickedPhoto.
			case fitlercontexts:
				try {
					Bundle b = data.getExtras();
					String srings = b.getString("savepath");
					if (srings != null) 
					{
						photoorigpaths = srings;

						BitmapHolder.effectBitmap = BitmapUtils.decodePicture(Pcecadnameacts.this, photopaint.x,photopaint.y, true, null,photoorigpaths);
						cascadingimagview.setImageBitmap(BitmapHolder.effectBitmap);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			// A new photo replaces the centre image, rebuilds the layer blur at radius 25 and
			// re-masks the shape view with the current blur setting and shape.
			case pitextcontexts:
				if (resultCode == Activity.RESULT_OK)
				{
					if (data!=null && data.getStringExtra("path")!=null)
					{
						photoorigpaths=data.getStringExtra("path");
						BitmapHolder.pickedPhoto = BitmapUtils.decodePicture(Pcecadnameacts.this, photopaint.x,photopaint.y, true, null,data.getStringExtra("path"));

						cascadingimagview.setImageBitmap(BitmapHolder.pickedPhoto);
						
						blurbitmps	= getBlurBitmap(BitmapHolder.pickedPhoto, 25);
						
						photoViewA.setImageBitmap(blurbitmps);
						photoViewB.setImageBitmap(blurbitmps);
						photoViewC.setImageBitmap(blurbitmps);
						photoViewD.setImageBitmap(blurbitmps);
						phimgviewe.setImageBitmap(blurbitmps);
						photomaskinginages(imgviewseconds, drabshape, getBlurBitmap(BitmapHolder.pickedPhoto, bulrprogress));
					}
				}
			}
		} else {
			setResult(Activity.RESULT_CANCELED);
		}
	}
	
	/**
	 * Clips the blurred photo to the shape of the mask drawable. The photo is scaled to the mask's
	 * size and drawn first. The mask is then drawn with DST_ATOP, which for an opaque photo keeps
	 * photo colour only where the mask has alpha.
	 */
	@SuppressLint("NewApi")
	public void photomaskinginages(ImageView imview,int deablemasking,Bitmap bitmmapclorbacks) {
		
		Bitmap bitmaps = BitmapFactory.decodeResource(getResources(), deablemasking);
		Bitmap bitresult = Bitmap.createBitmap(bitmaps.getWidth(), bitmaps.getHeight(), Bitmap.Config.ARGB_8888);
		Bitmap bitmap = Bitmap.createScaledBitmap(bitmmapclorbacks, bitmaps.getWidth(), bitmaps.getHeight(), true);
		
		bitresult.setHasAlpha(true);
		Canvas canavs = new Canvas(bitresult);
		Paint paitns = new Paint();
		paitns.setStrokeWidth(10);
		paitns.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));

		canavs.drawBitmap(bitmap, 0, 0, null);
		canavs.drawBitmap(bitmaps, 0,0, paitns);
		paitns.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		
		Paint painborders = new Paint();
		painborders.setColor(Color.WHITE);
		painborders.setStrokeWidth(10);
		painborders.setDither(true);
		painborders.setStyle(Paint.Style.STROKE); 
		painborders.setStrokeJoin(Paint.Join.ROUND); 
		painborders.setStrokeCap(Paint.Cap.ROUND); 
		painborders.setPathEffect(new PathEffect());
		painborders.setAntiAlias(true);
		
		Canvas canborder = new Canvas(bitresult);
		canborder.drawBitmap(bitresult, 0,0, painborders);
		
		imview.setImageBitmap(flterfunnmethi(bitresult, backclore));
		
		// The glow-free shape is kept so onShapeColorPicked can re-tint the glow without rebuilding
		// the mask.
		BitmapHolder.maskedShapeBitmap = bitresult;
	}
	
	/**
	 * Draws a colour glow around the bitmap's opaque shape. extractAlpha with the 8px blur filter
	 * returns a blurred silhouette together with its offset in intone, which is negative because
	 * the blur spreads outward. The silhouette is drawn tinted in the given colour and the
	 * original is drawn on top. The output is the same size as the input, so any glow beyond the
	 * edges is cut off.
	 */
	public Bitmap flterfunnmethi(Bitmap bitmps,int color) {
		Bitmap bitmaps = Bitmap.createBitmap(bitmps.getWidth(), bitmps.getHeight(),	Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmaps);
		canvas.drawColor(0, android.graphics.PorterDuff.Mode.CLEAR);

		Paint paints = new Paint();
		paints.setStyle(Paint.Style.STROKE);
		paints.setStrokeWidth(8);
		paints.setColor(color);
		paints.setMaskFilter(new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL));
		int[] intone = new int[2];
		Bitmap secbit = bitmps.extractAlpha(paints,intone);

		Paint secpaint = new Paint();
		secpaint.setStyle(Paint.Style.STROKE);
		secpaint.setStrokeWidth(8);
		secpaint.setColor(color);

		canvas.drawBitmap(secbit, intone[0], intone[1], secpaint);
		// The silhouette is only needed for the single draw above, so it is recycled right away.
		secbit.recycle();

		canvas.drawBitmap(bitmps, 0, 0, null);
		return bitmaps;
	}

	@SuppressLint("NewApi")
	private void txtdilers()
	{
		fontdialods = new Dialog(this,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		fontdialods.setContentView(R.layout.loadxasdh1);
		fontdialods.setCancelable(true);
		fontdialods.setCanceledOnTouchOutside(true);
		fontdialods.show();
		
		RelativeLayout realtxtsds = (RelativeLayout) fontdialods.findViewById(R.id.colfnots);
		// The tool panel takes the screen height divided by 2.2, truncated. A height of 1920 gives
		// 872.
		realtxtsds.getLayoutParams().height = (int) (ScreenSize.height/2.2);
		
		photocontexts = (ImageView) fontdialods.findViewById(R.id.imcviersd);
		fonttxtids = (ImageView) fontdialods.findViewById(R.id.stylersds);
		photocolorcontex = (ImageView) fontdialods.findViewById(R.id.colotxts);
		backcolorcontex = (ImageView) fontdialods.findViewById(R.id.backcoltxts);
		showcolids = (ImageView) fontdialods.findViewById(R.id.shodicolors);
		contextalgs = (ImageView) fontdialods.findViewById(R.id.txtliersd);
		donecontexts = (ImageView) fontdialods.findViewById(R.id.colookays);
		pheditves = (TextEditView) fontdialods.findViewById(R.id.shoeditr);
		photogridvws = (GridView) fontdialods.findViewById(R.id.gritxtsd);
		grdicolorsd = (GridView) fontdialods.findViewById(R.id.colotgrids);
		gridbackgrounds = (GridView) fontdialods.findViewById(R.id.gricolors);
		gridcolorshowwdials = (GridView) fontdialods.findViewById(R.id.gridoldf);
		liyyercolorcontexts = (LinearLayout) fontdialods.findViewById(R.id.linkabkers);
		shwcolorbackgrounds = (LinearLayout) fontdialods.findViewById(R.id.bolerods);
		opoctiysebrs = (SeekBar) fontdialods.findViewById(R.id.sekbropcitys);
		secondseekbars = (SeekBar) fontdialods.findViewById(R.id.shreolsdf);

		pheditves.setGravity(Gravity.CENTER);
		opoctiysebrs.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

				// Alpha comes from the bar and RGB from the last chosen background colour, so the
				// original alpha of intbacker is dropped. 255 is fully opaque. "None" (0) stays clear.
				if (intbacker != Color.TRANSPARENT)
				pheditves.setBackgroundColor(Color.argb(progress, Color.red(intbacker),Color.green(intbacker), Color.blue(intbacker)));
			}
		});
		secondseekbars.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

				// The shadow has a near-zero radius with an offset of 3px left and 3px down, so it
				// appears as a hard copy of the text. Its alpha comes from the bar and its RGB
				// from showcollages.
				if (showcollages != Color.TRANSPARENT)
				pheditves.setShadowLayer(0.01f, -3, 3,Color.argb(progress, Color.red(showcollages),Color.green(showcollages), Color.blue(showcollages)));
			}
		});
		donecontexts.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Empty text is rejected. Otherwise the edit view loses focus and the keyboard is
				// hidden before the view is captured as a sticker.
				if(pheditves.getText().toString().length() == 0){
					Toast.makeText(Pcecadnameacts.this, "Please Add Text",Toast.LENGTH_SHORT).show();
				}
				else
				{
					pheditves.setFocusableInTouchMode(false);pheditves.setFocusable(false);pheditves.clearFocus();
					photocontexts.setBackgroundResource(R.drawable.nobtnselctors);
					fonttxtids.setBackgroundResource(R.drawable.nobtnselctors);
					photocolorcontex.setBackgroundResource(R.drawable.nobtnselctors);
					backcolorcontex.setBackgroundResource(R.drawable.nobtnselctors);
					showcolids.setBackgroundResource(R.drawable.nobtnselctors);
					contextalgs.setBackgroundResource(R.drawable.nobtnselctors);
					donecontexts.setBackgroundResource(R.color.backpintpaint);

					frmahidekyds(Pcecadnameacts.this, pheditves);

					Drawable bitmap2drawable = new BitmapDrawable(getResources(), bitmapnesd(pheditves));
					stikview.addSticker( new DrawableSticker(bitmap2drawable));
					fontdialods.dismiss();
				}
			}
		});
		backcolorcontex.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				photocontexts.setBackgroundResource(R.drawable.nobtnselctors);
				fonttxtids.setBackgroundResource(R.drawable.nobtnselctors);
				photocolorcontex.setBackgroundResource(R.drawable.nobtnselctors);
				showcolids.setBackgroundResource(R.drawable.nobtnselctors);
				backcolorcontex.setBackgroundResource(R.color.backpintpaint);
				contextalgs.setBackgroundResource(R.drawable.nobtnselctors);
				donecontexts.setBackgroundResource(R.drawable.nobtnselctors);
				frmahidekyds(Pcecadnameacts.this,pheditves);

				photogridvws.setVisibility(View.GONE);
				grdicolorsd.setVisibility(View.GONE);
				gridbackgrounds.setVisibility(View.VISIBLE);
				gridcolorshowwdials.setVisibility(View.GONE);
				liyyercolorcontexts.setVisibility(View.VISIBLE);
				shwcolorbackgrounds.setVisibility(View.GONE);
				fntbacksadpter = new BackgroundColorAdapter(Pcecadnameacts.this,	R.layout.loadxasdc1, StickerData.colors, Pcecadnameacts.this);
				gridbackgrounds.setAdapter(fntbacksadpter);
			}
		});
		showcolids.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				photocontexts.setBackgroundResource(R.drawable.nobtnselctors);
				fonttxtids.setBackgroundResource(R.drawable.nobtnselctors);
				photocolorcontex.setBackgroundResource(R.drawable.nobtnselctors);
				showcolids.setBackgroundResource(R.color.backpintpaint);
				backcolorcontex.setBackgroundResource(R.drawable.nobtnselctors);
				contextalgs.setBackgroundResource(R.drawable.nobtnselctors);
				donecontexts.setBackgroundResource(R.drawable.nobtnselctors);
				frmahidekyds(Pcecadnameacts.this,pheditves);

				photogridvws.setVisibility(View.GONE);
				grdicolorsd.setVisibility(View.GONE);
				gridbackgrounds.setVisibility(View.GONE);
				gridcolorshowwdials.setVisibility(View.VISIBLE);
				liyyercolorcontexts.setVisibility(View.GONE);
				shwcolorbackgrounds.setVisibility(View.VISIBLE);
				textFontAdapter = new ShadowColorAdapter(	Pcecadnameacts.this,	R.layout.loadxasdc1, StickerData.colors, Pcecadnameacts.this);
				gridcolorshowwdials.setAdapter(textFontAdapter);
			}
		});
		contextalgs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				photocontexts.setBackgroundResource(R.drawable.nobtnselctors);
				fonttxtids.setBackgroundResource(R.drawable.nobtnselctors);
				photocolorcontex.setBackgroundResource(R.drawable.nobtnselctors);
				backcolorcontex.setBackgroundResource(R.drawable.nobtnselctors);
				showcolids.setBackgroundResource(R.drawable.nobtnselctors);
				contextalgs.setBackgroundResource(R.color.backpintpaint);
				donecontexts.setBackgroundResource(R.drawable.nobtnselctors);

				// Alignment cycles centre, then left, then right, then back to centre, with the
				// icon changed to match. contnumbers is a field, so its position survives
				// reopening the dialog.
				if(contnumbers ==1)
				{
					contnumbers =2;
					pheditves.setGravity(Gravity.LEFT);
					contextalgs.setImageResource(R.drawable.lftxt);
				}
				else if(contnumbers ==2)
				{
					contnumbers =3;
					pheditves.setGravity(Gravity.RIGHT);
					contextalgs.setImageResource(R.drawable.fntright);
				}
				else if(contnumbers ==3)
				{
					contnumbers =1;
					pheditves.setGravity(Gravity.CENTER);
					contextalgs.setImageResource(R.drawable.fntmidls);
				}
			}
		});
		photocolorcontex.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				photocontexts.setBackgroundResource(R.drawable.nobtnselctors);
				fonttxtids.setBackgroundResource(R.drawable.nobtnselctors);
				photocolorcontex.setBackgroundResource(R.color.backpintpaint);
				backcolorcontex.setBackgroundResource(R.drawable.nobtnselctors);
				showcolids.setBackgroundResource(R.drawable.nobtnselctors);
				contextalgs.setBackgroundResource(R.drawable.nobtnselctors);
				donecontexts.setBackgroundResource(R.drawable.nobtnselctors);
				frmahidekyds(Pcecadnameacts.this,pheditves);

				photogridvws.setVisibility(View.GONE);
				grdicolorsd.setVisibility(View.VISIBLE);
				gridbackgrounds.setVisibility(View.GONE);
				gridcolorshowwdials.setVisibility(View.GONE);
				liyyercolorcontexts.setVisibility(View.GONE);
				shwcolorbackgrounds.setVisibility(View.GONE);
				colorGridAdapter = new TextColorAdapter(Pcecadnameacts.this,	R.layout.loadxasdc1, StickerData.colors, Pcecadnameacts.this);
				grdicolorsd.setAdapter(colorGridAdapter);
			}
		});
		fonttxtids.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				photocontexts.setBackgroundResource(R.drawable.nobtnselctors);
				fonttxtids.setBackgroundResource(R.color.backpintpaint);
				photocolorcontex.setBackgroundResource(R.drawable.nobtnselctors);
				backcolorcontex.setBackgroundResource(R.drawable.nobtnselctors);
				showcolids.setBackgroundResource(R.drawable.nobtnselctors);
				contextalgs.setBackgroundResource(R.drawable.nobtnselctors);
				donecontexts.setBackgroundResource(R.drawable.nobtnselctors);
				frmahidekyds(Pcecadnameacts.this,pheditves);

				photogridvws.setVisibility(View.VISIBLE);
				grdicolorsd.setVisibility(View.GONE);
				gridbackgrounds.setVisibility(View.GONE);
				gridcolorshowwdials.setVisibility(View.GONE);
				liyyercolorcontexts.setVisibility(View.GONE);
				shwcolorbackgrounds.setVisibility(View.GONE);
				phgridadpter = new FontAdapter(Pcecadnameacts.this,	R.layout.loadasdz1, txtenames, Pcecadnameacts.this);
				photogridvws.setAdapter(phgridadpter);
			}
		});
		photocontexts.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				photocontexts.setBackgroundResource(R.color.backpintpaint);
				fonttxtids.setBackgroundResource(R.drawable.nobtnselctors);
				photocolorcontex.setBackgroundResource(R.drawable.nobtnselctors);
				backcolorcontex.setBackgroundResource(R.drawable.nobtnselctors);
				showcolids.setBackgroundResource(R.drawable.nobtnselctors);
				contextalgs.setBackgroundResource(R.drawable.nobtnselctors);
				donecontexts.setBackgroundResource(R.drawable.nobtnselctors);
				InputMethodManager inputmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputmanager.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
			}
		});

		// Opens the keyboard when the dialog appears. toggleSoftInput toggles, so repeated taps on
		// photocontexts alternate between showing and hiding it.
		InputMethodManager inputmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputmanager.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	public static void frmahidekyds(Context counters,View ves)
	{
		InputMethodManager inmethidmange = (InputMethodManager) counters.getSystemService(Context.INPUT_METHOD_SERVICE);
		inmethidmange.hideSoftInputFromWindow(ves.getWindowToken(),0);
	}

	/**
	 * Same capture rule as funtion_viewBitamp. The result is a snapshot, so the sticker made from
	 * it does not follow later edits to the text view.
	 */
	public static Bitmap bitmapnesd(View viweds)
	{
		Bitmap bitradsd;
		if (viweds.getMeasuredHeight() <= 0) {
			viweds.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			bitradsd = Bitmap.createBitmap(viweds.getMeasuredWidth(), viweds.getMeasuredHeight(),Bitmap.Config.ARGB_8888);
			Canvas cntrasd = new Canvas(bitradsd);
			viweds.layout(0, 0, viweds.getMeasuredWidth(), viweds.getMeasuredHeight());
			viweds.draw(cntrasd);
		} else {
			bitradsd = Bitmap.createBitmap(viweds.getWidth(), viweds.getHeight(),Bitmap.Config.ARGB_8888);
			Canvas cantreds = new Canvas(bitradsd);
			viweds.layout(viweds.getLeft(), viweds.getTop(), viweds.getRight(),	viweds.getBottom());
			viweds.draw(cantreds);
		}
		return bitradsd;
	}
	@Override
	public void onFramePicked(int i) {}

	/**
	 * i is a drawable resource id. The sticker dialog closes after a single pick.
	 */
	@Override
	public void onStickerPicked(int i) {
		
		Drawable drawable1 = ContextCompat.getDrawable(getApplicationContext(), i);
		stikview.addSticker( new DrawableSticker(drawable1));
		if(diloger.isShowing())
			diloger.dismiss();
		
	}

	@Override
	public void onTextColorPicked(int i) {

		// Only #123123 opens the picker for text colour. Every other palette value becomes the
		// text colour as is.
		if (Color.parseColor("#123123") == i) {

			AmbilWarnaDialog ambldilogs = new AmbilWarnaDialog(this, 0xffff0000,true, new AmbilWarnaDialog.OnAmbilWarnaListener() {

				@Override
				public void onOk(AmbilWarnaDialog dialog, int color) {
					pheditves.setTextColor(color);
				}

				@Override
				public void onCancel(AmbilWarnaDialog dialog) {}
			});
			ambldilogs.show();
		} else {
			pheditves.setTextColor(i);
		}
	}

	@Override
	public void onBackgroundColorPicked(int i) {
		// The palette entry #f2f1f0 opens a free colour picker that starts at red, and #123123
		// clears the background to transparent. Any other entry is applied directly.
		if (Color.parseColor("#f2f1f0") == i) {
			AmbilWarnaDialog abilwrnas = new AmbilWarnaDialog(this, 0xffff0000,true, new AmbilWarnaDialog.OnAmbilWarnaListener() {

				@Override
				public void onOk(AmbilWarnaDialog dialog, int color) {
					intbacker = color;
					pheditves.setBackgroundColor(color);
				}

				@Override
				public void onCancel(AmbilWarnaDialog dialog) {}
			});
			abilwrnas.show();
		}
		else if(Color.parseColor("#123123") == i){
			intbacker =0;
			pheditves.setBackgroundColor(Color.TRANSPARENT);
		}
		else {
			intbacker = i;
			pheditves.setBackgroundColor(i);
		}
		// Runs at once, before any picker choice. If the bar actually moves, onProgressChanged
		// repaints using the current intbacker at alpha 255, or leaves "none" clear.
		opoctiysebrs.setProgress(255);
	}

	@Override
	public void onShadowColorPicked(int i) {
		// Same palette rules as onBackgroundColorPicked, applied to the shadow colour kept in
		// showcollages.
		if (Color.parseColor("#f2f1f0") == i) {
			AmbilWarnaDialog abildilaorerd = new AmbilWarnaDialog(this, 0xffff0000,true, new AmbilWarnaDialog.OnAmbilWarnaListener() {

				@Override
				public void onOk(AmbilWarnaDialog dialog, int color) {
					showcollages = color;
					pheditves.setShadowLayer(0.01f, -3, 3, color);
				}

				@Override
				public void onCancel(AmbilWarnaDialog dialog) {}
			});
			abildilaorerd.show();
		}
		else if(Color.parseColor("#123123") == i)
		{
			showcollages =0;
			pheditves.setShadowLayer(0.01f, -3, 3,Color.TRANSPARENT);
		}else {
			showcollages = i;
			pheditves.setShadowLayer(0.01f, -3, 3, i);
		}
		secondseekbars.setProgress(255);
	}

	@Override
	public void onFontPicked(Object objtxtes) {
		// The value is an asset path from txtenames. createFromAsset throws if that asset cannot
		// be loaded.
		Typeface tpeds = Typeface.createFromAsset(getAssets(), objtxtes.toString());
		pheditves.setTypeface(tpeds);
	}
	/**
	 * Connects on construction, scans the single file once connected, and disconnects when the
	 * scan reports back. mMimetype is left null here, so the scanner goes by the file extension.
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
			mConn.scanFile(mFilename, mMimetype);
		}
		@Override
		public void onScanCompleted(String path, Uri uri) {
			mConn.disconnect();
		}
	}
	private void stickerdilogerd() {
		diloger = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

		diloger.setContentView(R.layout.loadasdv1);
		diloger.setCancelable(true);
		diloger.setCanceledOnTouchOutside(true);
		

		// Same banner rule as in onCreate, applied to the banner inside the sticker dialog's own
		// layout.
		try{
			if(AppState.isOnline(getApplicationContext()))
			{
				mAdView123 = (AdView) diloger.findViewById(R.id.mainLayout1);
				AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
						.tagForChildDirectedTreatment(true)
						.build();
				mAdView123.loadAd(adRequest);
			}else{
				mAdView123 = (AdView) diloger.findViewById(R.id.mainLayout1);
				mAdView123.getLayoutParams().height=0;
			}
		}catch(Exception nb){}

		stcikegridviwe = (GridView) diloger.findViewById(R.id.gristickers);
		adptstrickr = new StickerAdapter(this, R.layout.loadxasdc1, StickerData.emojiStickers, this);
		stcikegridviwe.setAdapter(adptstrickr);

		photovwer1 = (ImageView) diloger.findViewById(R.id.imgstcka1);
		photovwer2 = (ImageView) diloger.findViewById(R.id.imgstcka8);
		photovwer3 = (ImageView) diloger.findViewById(R.id.imgstcka2);
		photovwer5 = (ImageView) diloger.findViewById(R.id.imgstcka5);
		photovwer6 = (ImageView) diloger.findViewById(R.id.imgstcka7);

		// Each tab button swaps the sticker grid to a different StickerData set while keeping the
		// same adapter.
		photovwer1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				adptstrickr.setStickers(StickerData.emojiStickers);
			}
		});
		photovwer2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				adptstrickr.setStickers(StickerData.textureStickers);
			}
		});
		photovwer3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				adptstrickr.setStickers(StickerData.loveStickers);
			}
		});
		photovwer5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				adptstrickr.setStickers(StickerData.flowerStickers);
			}
		});
		photovwer6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				adptstrickr.setStickers(StickerData.comicStickers);
			}
		});

		diloger.show();
	}
	/**
	 * Shows the interstitial only if one has finished loading. Otherwise it requests one for the
	 * next save.
	 */
	private void showInterstitial() {
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			startGame();
		}
	}
	/**
	 * Skips the request when an ad is already loaded, so repeated calls do not replace a ready ad.
	 */
	private void startGame()
	{
		if(!mInterstitialAd.isLoaded())
		{
			AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
			mInterstitialAd.loadAd(adRequest);
		}
	}
	/**
	 * mAdView123 exists only after the sticker dialog has been opened, so each banner is
	 * null-checked before its lifecycle call.
	 */
	@Override
	public void onPause() {
		if (mAdView != null) {
			mAdView.pause();
		}
		if (mAdView123 != null) {
			mAdView123.pause();
		}
		super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
		if (mAdView123 != null) {
			mAdView123.resume();

		}
	}
	@Override
	public void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		if (mAdView123 != null) {
			mAdView123.destroy();
		}
		super.onDestroy();
	}
	/**
	 * Undoes the lock set before saving, so stickers can be edited again after returning from the
	 * share screen.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if(stikview!=null)
			stikview.setLocked(false);
	}
}
