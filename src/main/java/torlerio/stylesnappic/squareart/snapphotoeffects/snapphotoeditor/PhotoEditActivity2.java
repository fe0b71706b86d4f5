/*
 * Runs a collage editor screen: a frame bitmap chosen by resource id is drawn in CollageView2,
 * empty cells carry buttons that open a photo picker, and picked photos are clipped to cell
 * outlines taken from LayoutProvider2 and PathLayouts. A background texture is masked to the
 * frame's non-transparent pixels and given a black halo before it is set on the view. The texture
 * can be a built-in drawable, a solid colour or a cropped gallery image, and it can be blurred.
 * Stickers, text stickers rendered from a TextEditView, text items and free-hand strokes sit on
 * top, and double-tapping an item opens either a delete prompt or a photo menu for effect, replace
 * and flip. Photo changes run through AsyncTasks that post the item edits back to the UI thread
 * and read selectedIndex, selectedItem and touchPoint left by earlier taps. Saving captures the
 * view, then SaveCollageTask crops it to opaque content, adds a watermark, writes the file and
 * opens ShareActivity.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.BlurMaskFilter.Blur;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff.Mode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.bluereffect.BlurBuilder;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.casscading.PickerListener;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.casscading.BackgroundColorAdapter;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.casscading.ShadowColorAdapter;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.casscading.TextColorAdapter;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.casscading.FontAdapter;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.casscading.StickerAdapter;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.bluereffect.CropTouchImageView;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.ImageSaver;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.manubar.SliderAppsData;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.util.LoadingDialogHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import yuku.ambilwarna.AmbilWarnaDialog;

public class PhotoEditActivity2 extends Activity implements OnClickListener,
		CollageView2.TapCollageListener, CollageView2.CollageClickListener, PickerListener {

	
	/**
	 * Request codes that onActivityResult switches on. A gallery result fills an empty cell,
	 * effect and replace results swap the photo in the last double-tapped cell, and a texture
	 * result opens the crop dialog.
	 */
	private static final int REQUEST_PHOTO_GALLERY = 100;
	protected static final int REQUEST_EFFECT = 101;
	private static final int REQUEST_REPLACE_PHOTO = 105;
	private static final int REQUEST_EDIT_IMAGE = 200;
	private static final int REQUEST_TEXTURE_GALLERY = 300;

	/**
	 * Output folder built from AppState.effectsPath; onCreate creates it when absent.
	 */
	private static File effectsFolder;
	Context context;
	private String[] placeholderNames = { 
			"God", "God", "God","God", "God", "God","God", "God", "God","God", "God", "God","God", "God", "God","God", "God", "God","God", "God", "God",
			"God", "God",  "God", "God", "God", "God","God", "God", "God","God", "God", "God","God", "God","God", "God", "God", "God"};
	

	/**
	 * Asset paths handed to FontAdapter in the font tab; onFontPicked gets one back through
	 * toString() and loads it with Typeface.createFromAsset, so each entry must match an asset
	 * file name exactly, extension case included.
	 */
	private String[] fontFiles = {

	"fonts/fnttxts01.ttf", "fonts/fnttxts02.otf",
			"fonts/fnttxts03.TTF", "fonts/fnttxts04.otf",
			"fonts/fnttxts05.ttf", "fonts/fnttxts06.otf",
			"fonts/fnttxts07.TTF", "fonts/fnttxts08.ttf",
			"fonts/fnttxts09.ttf", "fonts/fnttxts10.ttf",
			"fonts/fnttxts11.otf", "fonts/fnttxts12.ttf",
			"fonts/fnttxts13.ttf", "fonts/fnttxts14.otf",
			"fonts/fnttxts15.ttf", "fonts/fnttxts16.ttf",
			"fonts/fnttxts17.ttf", "fonts/fnttxts18.otf",
			"fonts/fnttxts19.ttf", "fonts/fnttxts20.ttf",
			"fonts/fnttxts21.ttf", "fonts/fnttxts22.ttf",
			"fonts/fnttxts23.ttf", "fonts/fnttxts24.ttf",
			"fonts/fnttxts25.otf", "fonts/fnttxts26.ttf",
			"fonts/fnttxts27.ttf", "fonts/fnttxts28.ttf",
			"fonts/fnttxts29.otf", "fonts/fnttxts30.otf",
			"fonts/fnttxts31.ttf", "fonts/fnttxts32.ttf",
			"fonts/fnttxts33.otf", "fonts/fnttxts34.otf",
			"fonts/fnttxts35.ttf", "fonts/fnttxts36.ttf",
			"fonts/fnttxts37.ttf", "fonts/fnttxts38.ttf",
			"fonts/fnttxts39.ttf" };
	/**
	 * Starts at 1 and rises by one for each photo placeGalleryPhoto puts into a cell. The save
	 * button proceeds only when it exceeds collageView.getNumberOfRectInFrame(); with a three-cell
	 * frame the count must reach 4, which takes three placed photos.
	 */
	private int collageCount = 1;
	/**
	 * 1-based number of the empty cell last tapped; placeGalleryPhoto and applyPhotoToItem
	 * subtract one to index the anchor and outline tables.
	 */
	private int selectedIndex;
	private LayoutProvider2 layoutProvider;

	private ArrayList<String> imagePaths = new ArrayList<String>();

	private View layoutPanel;
	private View textPanel;
	

	private View stickerPanel;
	private View drawPanel;
	/**
	 * Photo item chosen by the last double-tap; the replace, effect and flip tasks read it to find
	 * the cell outline and the item to swap out.
	 */
	private CanvasItem selectedItem;
	/**
	 * Read from the PHOTO_TYPE extra and passed to LayoutBuilder.addFrameThumbnails to decide
	 * which frame thumbnails are listed.
	 */
	private int photoType;

	private CollageView2 collageView;
	/**
	 * Drawable resource id of the current frame. It is decoded as the frame bitmap and used as the
	 * key into the anchor and outline tables. It stays 0 when the intent carries no COLLAGE extra,
	 * and then onCreate sets no frame bitmap.
	 */
	private int collageIndex;
	/**
	 * Display size from getDisplaySize. It bounds photo decoding and is the area mapToCanvas fits
	 * the letterboxed frame into.
	 */
	private Point screenSize;
	private StickerAdapter emojiStickerAdapter;
	private GridView stickerGrid;
	private Bitmap baseBitmap;

	/**
	 * Location of the last double-tap on a photo; applyPhotoToItem replaces the photo only if this
	 * point lies inside the cell region.
	 */
	private MultiTouchHandler.PointInfo touchPoint;

	private ImageView photoButton;

	private ImageView textButton;

	private ImageItem textItem;
	private Dialog stickerDialog;

	

	boolean photoReady = true;

	
	private Dialog fontDialog;
	private TextEditView textEdit;
	/**
	 * Chooses the preference key showColorPicker writes: true stores "color_2", false stores
	 * "color_1". Each colour button sets it just before opening the picker.
	 */
	private boolean shadowColorMode;
	/**
	 * Last background colour chosen for the text being edited. Color.TRANSPARENT stands for no
	 * background, and the opacity slider then leaves the text view as it is.
	 */
	private int backColor;
	/**
	 * Last shadow colour for the edited text, with the same Color.TRANSPARENT rule as backColor
	 * for the shadow slider.
	 */
	private int shadowColor;
	private EditText textInput;
	private ImageView fontButton;
	private ImageView keyboardButton;
	private ImageView textColorButton;
	private ImageView backColorButton;
	private ImageView shadowButton;
	private ImageView alignButton;
	private ImageView doneButton;
	LoadingDialog flipDialog;
	Dialog cropDialog;
	private GridView fontGrid;
	private GridView colorGrid;
	private GridView backgroundGrid;
	private LinearLayout backgroundColorPanel;
	private LinearLayout shadowColorPanel;
	private FontAdapter fontAdapter;
	/**
	 * Frame-to-view scale factors that mapToCanvas overwrites on each call and the cell outline
	 * loops multiply each point by.
	 */
	private float scaleX;
	private float scaleY;
	/**
	 * When true, onStickerPicked passes the picked drawable to collageView.changeFrame instead of
	 * adding a sticker.
	 */
	boolean frameSelected = false;
	private String fontName;
	/**
	 * Last brush width sent to the view, kept within 10..50 by the brush slider listener.
	 */
	private int brushSize;
	/**
	 * Drawable id of the built-in texture last chosen, or of the random one picked at start-up.
	 */
	private int textureRes;
	private LinearLayout fontPanel;
	/**
	 * Private "myshare" preferences; SaveCollageTask.onPostExecute writes the share flag and the
	 * saved file path through editor before starting ShareActivity.
	 */
	private SharedPreferences sharedPref;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before any findViewById call below, or each lookup returns
		// null.
		setContentView(R.layout.loaedxasdd1);
		backColor = 0;
		shadowColor = 0;
		sharedPref = getSharedPreferences("myshare", Context.MODE_PRIVATE);
		editor = sharedPref.edit();
		AppState.phadssnas = true;
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Used only to size the font column of the text dialog to a third of the screen height.
		screenHeight = displayMetrics.heightPixels;

		// The interstitial is requested up front so showInterstitial after a save can show it at
		// once. If it has not loaded by then, showInterstitial requests another.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
			}

		});
		loadInterstitial();
		context = PhotoEditActivity2.this;
		layoutProvider = new LayoutProvider2();

		// make result folder
		effectsFolder = new File(
				AppState.effectsPath.toString());
		if (!effectsFolder.exists())
			effectsFolder.mkdirs();

		File tempDir = new File(AppState.tempPath);
		if (!tempDir.exists())
			tempDir.mkdirs();

		layoutPanel = findViewById(R.id.chngerlayoute);

		collageIndex = 0;
		// Both extras are read only when COLLAGE is present; without it collageIndex and photoType
		// keep the value 0.
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.containsKey("COLLAGE")) {
			photoType = extras.getInt("PHOTO_TYPE");
			collageIndex = extras.getInt("COLLAGE");
		}

		texturePanel= (LinearLayout) findViewById(R.id.fotexture);
		texturePanel.setVisibility(View.VISIBLE);
		collageView = (CollageView2) findViewById(R.id.imscrtos);
		// The view reports double-taps on items to onDoubleTapListener and clicks on empty cell
		// buttons to onClickListener.
		collageView.setOnTapListener(this);
		collageView.setOnButtonClickListener(this);
		
		// The draw colour comes from the "color_1" preference, which showColorPicker writes when
		// not in shadow mode.
		int drawColor = PreferenceManager.getDefaultSharedPreferences(this).getInt("color_1", 0xFFF31919);
		// The brush slider runs from 0 to 50 and starts at 10, matching the minimum width the
		// listener enforces.
		collageView.setDrawColor(drawColor);
		brushSeekBar = (SeekBar) findViewById(R.id.skbartxts);
		brushSeekBar.setMax(50);
		brushSeekBar.setProgress(10);
		brushSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener(){

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Values under 10 are raised to 10, so the brush width lies in 10..50; progress 4
				// gives width 10 and progress 30 gives 30.
				int brushSize = progress;
				if(progress < 10) brushSize =10;
				PhotoEditActivity2.this.brushSize = brushSize;
				collageView.setBrushSize(PhotoEditActivity2.this.brushSize);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
			
		});
		
		photoButton = (ImageView)findViewById(R.id.layoutchnge);
		textButton = (ImageView)findViewById(R.id.imgnbareks);
		textPanel = findViewById(R.id.chngerlayoutc);
		stickerPanel = findViewById(R.id.chngerlayoutd);
		textEditPanel = (LinearLayout) findViewById(R.id.edfiotssd);
		textureList = (LinearLayout)findViewById(R.id.liidsrey);
		
		// textureList must be looked up first, because setupTextureButtons fills it with one
		// thumbnail per entry of LayoutProvider2.textureDrawables.
		setupTextureButtons();
		
		textPanel.setVisibility(View.GONE);
		drawPanel = findViewById(R.id.chngerlayouta);

		// The screen size has to be known before addButtons and before any call to mapToCanvas,
		// which both depend on it.
		screenSize = getDisplaySize(((WindowManager) this
				.getSystemService(WINDOW_SERVICE)).getDefaultDisplay());

		// Decoded without density scaling and handed to addButtons as the image of each empty
		// cell's button.
		Bitmap emptyFrameBmp = loadBitmap(R.drawable.pads, false);

		// The frame bitmap is only set when a frame id arrived; tileTexture at the end of onCreate
		// reads it back through collageView.getBitmap().
		if (collageIndex != 0) {
			baseBitmap = loadBitmap(collageIndex, true);
			collageView.setBitmap(baseBitmap);
			collageView.invalidate();
		}

		textInput = (EditText) findViewById(R.id.edioborxs);
		setupTextListeners();
		imagePaths.clear();
		fontPanel = (LinearLayout) findViewById(R.id.chngerlayoutb);
		fontPanel.setVisibility(View.INVISIBLE);
		// Places a button on each cell of layout collageIndex using screenSize; tapping one
		// reaches onClickListener with the cell number.
		this.collageView.addButtons(collageIndex, emptyFrameBmp, screenSize);
		// Display density; addTextItem multiplies 35 by it to get the text size in pixels.
		this.density = getResources().getDisplayMetrics().density;
		blurSeekBar = (SeekBar)findViewById(R.id.blursekbars);
		blurSeekBar.setProgress(0);

		this.blurSeekBar
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// Progress 0 reapplies the unblurred texture and stores 1 as the progress.
						// blurredTexture goes back to the unblurred texture too.
						if(blurProgress == 0) {
							blurProgress = 1;
							AppState.blurredTexture = AppState.plainTexture;
							collageView.setTexture(addShadow(maskTexture(new BitmapDrawable(
									getResources(), AppState.plainTexture))));
						} else {
							// Each blur starts from plainTexture rather than the previous
							// result, so blurs do not stack. The radius is the slider value. The
							// work runs only when the thumb is released, not on every tick.
							AppState.blurredTexture = blurBitmap(AppState.plainTexture,blurProgress);
							collageView.setTexture(addShadow(maskTexture(new BitmapDrawable(
									getResources(), AppState.blurredTexture))));
						}
					}

					@Override
					public void onStartTrackingTouch(SeekBar arg0) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// Only records the value; the blur itself runs in onStopTrackingTouch when
						// the thumb is released.
						blurProgress = progress;
					}
				});
		
		// The colour-picker and gallery entries of the texture list are not textures in
		// themselves, so a random pick of either falls back to the transparent drawable.
		textureRes = getRandom(LayoutProvider2.textureDrawables);

		if(textureRes == R.drawable.txtpltfont) {
			textureRes = R.drawable.transperntpng;
		} else if(textureRes == R.drawable.gallerys) {
			textureRes = R.drawable.transperntpng;
		}
		// plainTexture holds the unblurred source and blurredTexture the version currently shown;
		// onFramePicked rebuilds the view texture from blurredTexture when the frame changes.
		AppState.plainTexture = BitmapFactory.decodeResource(getResources(),textureRes);
		AppState.blurredTexture = AppState.plainTexture;
		blurProgress = 0;
		blurSeekBar.setProgress(0);
		// The start-up texture is tiled at its own size by tileTexture, while later picks go
		// through maskTexture, which stretches one copy over the frame.
		collageView.setTexture(this.addShadow(this.tileTexture(textureRes)));
		collageView.invalidate();
		
		LinearLayout bottomPanel = (LinearLayout) findViewById(R.id.liouterlinsd);
		// Fills the bottom strip with frame thumbnails for photoType; picking one calls
		// onFramePicked with its resource id.
		LayoutBuilder.addFrameThumbnails(this, bottomPanel, this, photoType);
	}

	/**
	 * Returns a uniformly chosen element; an empty array makes Random.nextInt(0) throw
	 * IllegalArgumentException.
	 */
	public static int getRandomNumber(int[] array) {
		return array[new Random().nextInt(array.length)];
	}

	/**
	 * The text watcher callbacks are empty; the only effect is that textInput losing focus hides
	 * the soft keyboard.
	 */
	private void setupTextListeners() {

		this.textInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s,
					int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(
					CharSequence s,
					int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		this.textInput
				.setOnFocusChangeListener(new OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v,
							boolean hasFocus) {
						if (!hasFocus) {
							hideKeyboard();
						}
					}
				});
	}

	/**
	 * Hides the keyboard through textInput's window token; the static overloads below take the
	 * activity or a view instead.
	 */
	private void hideKeyboard() {
		InputMethodManager localInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		localInputMethodManager.hideSoftInputFromWindow(
				this.textInput.getWindowToken(), 0);
	}
	
	private LinearLayout textEditPanel;
	private LinearLayout texturePanel;
	private LinearLayout textureList;
	private SeekBar brushSeekBar;
	
	/**
	 * Rebuilds the texture strip. removeAllViews first keeps repeated calls from stacking
	 * duplicate thumbnails.
	 */
	@SuppressLint("InflateParams")
	private void setupTextureButtons()
	{
		if(textureList != null)
		{
			textureList.removeAllViews();
		}

		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for(int i=0;i<LayoutProvider2.textureDrawables.length;++i)
		{
			RelativeLayout view = (RelativeLayout)inflater.inflate(R.layout.loadasdo1, null);
			// The view id doubles as the index into textureDrawables. The click handler below
			// relies on that.
			view.setId(i);
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if(LayoutProvider2.textureDrawables[v.getId()] == R.drawable.txtpltfont) {
						AmbilWarnaDialog dialog = new AmbilWarnaDialog(PhotoEditActivity2.this, 0xFFFF0000,
								true, new AmbilWarnaDialog.OnAmbilWarnaListener() {
									@Override
									public void onOk(AmbilWarnaDialog dialog, int color) {
										// A solid square screenWidth pixels on each side;
										// maskTexture later stretches it to the frame size, so its
										// proportions follow the frame.
										AppState.plainTexture = Bitmap.createBitmap(SliderAppsData.screenWidth, SliderAppsData.screenWidth, Bitmap.Config.ARGB_8888);
										Canvas canvas = new Canvas(AppState.plainTexture);
										canvas.drawColor(color);
										AppState.galleryTextureChosen = true;
										// The colour fill replaces both copies, so a later blur
										// works on the solid colour.
										AppState.blurredTexture = AppState.plainTexture;
										collageView.setTexture(addShadow(maskTexture(new BitmapDrawable(getResources(), AppState.plainTexture))));

									}
									@Override
									public void onCancel(AmbilWarnaDialog dialog) {
									}
								}
								);
						dialog.show();	
					} else if(LayoutProvider2.textureDrawables[v.getId()] == R.drawable.gallerys) {
						blurSeekBar.setProgress(0);
						AppState.galleryTextureChosen = true;
						// The picked path returns as REQUEST_TEXTURE_GALLERY, is decoded into
						// AppState.galleryTexture and opens the crop dialog.
						Intent i = new Intent(PhotoEditActivity2.this, PhotoPickerActivity.class);
						startActivityForResult(i, REQUEST_TEXTURE_GALLERY);
					} else {
						// A built-in texture resets the blur, so the slider, plainTexture and
						// blurredTexture all start from the plain image.
						AppState.galleryTextureChosen = false;
						blurProgress = 0;
						blurSeekBar.setProgress(0);
						textureRes = LayoutProvider2.textureDrawables[v.getId()];
						// Decoded at density scale from the resource and then stretched to the
						// frame by maskTexture.
						AppState.plainTexture = BitmapFactory.decodeResource(getResources(),textureRes);
						AppState.blurredTexture = AppState.plainTexture;
						collageView.setTexture(addShadow(maskTexture(new BitmapDrawable(getResources(), AppState.plainTexture))));
					}
				}
			});
			ImageView imageView = (ImageView)view.findViewById(R.id.photorimgbtns);
			imageView.setImageResource(LayoutProvider2.textureDrawables[i]);
			textureList.addView(view);
		}
	}
	
	// Tiles the drawable over the frame and keeps it only where the frame bitmap is not transparent.
	protected Bitmap tileTexture(int resId)
    {
        // The frame bitmap sets both the output size and the mask.
        Bitmap frameBitmap = this.collageView.getBitmap();
        int width = frameBitmap.getWidth();

        Rect textureBounds = new Rect( 0, 0, width, frameBitmap.getHeight() );

        BitmapDrawable textureDrawable = ( BitmapDrawable )getResources().getDrawable( resId );

        // REPEAT tiles the texture at its decoded size across the bounds instead of stretching one
        // copy over them.
        textureDrawable.setTileModeXY( TileMode.REPEAT, TileMode.REPEAT );

        Bitmap resizedBitmap = Bitmap.createBitmap( textureBounds.width(), textureBounds.height(), Bitmap.Config.ARGB_8888 );

        Canvas canvas = new Canvas( resizedBitmap );
        textureDrawable.setBounds( textureBounds );
        textureDrawable.draw( canvas );

        // Both arrays hold one int per pixel; a 1080 x 1080 frame gives 1,166,400 entries each,
        // about 4.7 MB apiece.
        int numPixels = textureBounds.width() * textureBounds.height();

        int[] origPixels = new int[numPixels];
        int[] newPixels = new int[numPixels];

        frameBitmap.getPixels( origPixels, 0, textureBounds.width(), 0, 0, textureBounds.width(), textureBounds.height() );
        resizedBitmap.getPixels( newPixels, 0, textureBounds.width(), 0, 0, textureBounds.width(), textureBounds.height() );

        // Only frame pixels equal to Color.TRANSPARENT, the value 0, clear the texture. A pixel
        // such as 0x00FFFFFF, transparent but with colour bits, is not 0, so the texture is kept
        // there.
        for( int i = 0; i < numPixels; ++ i )
        {
            if( origPixels[ i ] == Color.TRANSPARENT )
            {
                newPixels[ i ] = Color.TRANSPARENT;
            }
        }

        // setPixels needs a mutable bitmap; the three-argument Bitmap.createBitmap above returns
        // one.
        resizedBitmap.setPixels( newPixels, 0, textureBounds.width(), 0, 0, textureBounds.width(), textureBounds.height() );

        return resizedBitmap;
    }
	/**
	 * Returns a copy of bitmap with a solid black halo around its non-transparent area. The
	 * result has the same size as the input, so the halo is cut off at the bitmap edges.
	 */
	public Bitmap addShadow(Bitmap bitmap)
    {
        Bitmap resultBitmap = Bitmap.createBitmap( bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888 );
        Canvas canvas = new Canvas( resultBitmap );
        canvas.drawColor( Color.TRANSPARENT , Mode.CLEAR );
        Paint paint = new Paint();
        // With Blur.SOLID the inside of the shape stays opaque and a 15-pixel blur spreads
        // outward. extractAlpha returns that widened mask and fills offsetXY with where its corner
        // sits, negative because the mask grows past the source edges.
        paint.setMaskFilter( new BlurMaskFilter(15, Blur.SOLID ) );
        int[] offsetXY = new int[2];
        Bitmap alphaMask = bitmap.extractAlpha( paint, offsetXY );
        Paint paint1 = new Paint();
        paint1.setColor( Color.BLACK );
        // The black mask is drawn first and the source on top of it, so the source hides the inner
        // part and only the outer fringe shows as a halo.
        canvas.drawBitmap( alphaMask, offsetXY[0], offsetXY[1], paint1 );
        // The mask is no longer needed once drawn, so its pixel memory is released at once.
        alphaMask.recycle();
        canvas.drawBitmap( bitmap, 0, 0, null );
        return resultBitmap;
    }
	/**
	 * Passes the activity as context to BlurBuilder; the blur slider's progress arrives here as
	 * the radius.
	 */
	public Bitmap blurBitmap(Bitmap bitmap, float radius) {
			return BlurBuilder.blur(this,bitmap, radius);
	}
	/**
	 * Draws the view at its current size. It must run after layout, since Bitmap.createBitmap
	 * throws for a width or height of 0.
	 */
	private Bitmap captureCanvas()
	{
		Bitmap bitmap = Bitmap.createBitmap(this.collageView.getWidth(), this.collageView.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);
		this.collageView.draw(c);
		return bitmap;
	}
	
	// Crops the bitmap to the bounds of its non-transparent pixels.
	private Bitmap cropToContent(Bitmap bitmap) {
        // The bounds start inverted, top at the height and left at the width, so the first opaque
        // pixel pulls them in.
        int top = bitmap.getHeight();
        int bottom = 0;
        int left = bitmap.getWidth();
        int right = 0;

        // Reads pixels one by one, column by column: width times height getPixel calls, so the
        // time grows with the full bitmap area.
        for (int x =0; x < bitmap.getWidth();  x++) {
            for (int y =0; y < bitmap.getHeight();  y++) {
                if (bitmap.getPixel(x,y) != Color.TRANSPARENT) {
                    if(top > y) top = y;
                    if(bottom < y) bottom = y;
                    if(left > x) left = x;
                    if(right < x) right = x;
                }
            }
        }

        int width = right - left;
        int height = bottom - top;


        // With no opaque pixel right minus left is negative, and the bitmap is returned uncropped.
        if(width >0 && height > 0) bitmap = Bitmap.createBitmap(bitmap,left, top, width, height);

        return bitmap;
    }
	
	/**
	 * Display.getSize is missing on older platforms; the NoSuchMethodError there falls back to the
	 * older getWidth and getHeight.
	 */
	@SuppressLint("NewApi")
	@Deprecated
	private static Point getDisplaySize(final Display display) {
		final Point point = new Point();
		try {
			display.getSize(point);
		} catch (NoSuchMethodError ignore) {
			point.x = display.getWidth();
			point.y = display.getHeight();
		}
		return point;
	}

	/**
	 * When scaled is true, the decoder scales the image to the screen density; when false, the
	 * resource keeps its pixel size. RGB_565 with dithering is requested either way.
	 */
	private Bitmap loadBitmap(int resId, boolean scaled) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = true;
		// The config is a preference only; for images with transparency the decoder can pick a
		// config with alpha instead.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		if (scaled)
			options.inScaled = true;
		else
			options.inScaled = false;
		return BitmapFactory.decodeResource(getResources(), resId, options);
	}

	private SharedPreferences.Editor editor;
	private int screenHeight;
	/**
	 * Opens the colour picker. In shadow mode the choice is stored as "color_2", which
	 * addTextItem reads as the text colour. Otherwise it is stored as "color_1" and applied as
	 * the draw colour at once.
	 */
	public void showColorPicker() {
		final SharedPreferences localSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		if (shadowColorMode) {
			localSharedPreferences.getInt("color_2", 0xFFF31919);
		} else {
			localSharedPreferences.getInt("color_1", 0xFFF31919);
		}
		// The third argument enables an alpha slider in the AmbilWarna dialog, and the dialog
		// opens at the fixed starting colour 0xFFFF0000.
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, 0xFFFF0000,
				true, new AmbilWarnaDialog.OnAmbilWarnaListener() {
					@Override
					public void onOk(AmbilWarnaDialog dialog, int color) {
						if(shadowColorMode) {
							SharedPreferences.Editor localEditor = localSharedPreferences.edit();
							localEditor.putInt("color_2", color);
							// commit writes synchronously, so addTextItem reads the new "color_2"
							// right after the dialog closes.
							localEditor.commit();
						} else {
							SharedPreferences.Editor localEditor = localSharedPreferences.edit();
							localEditor.putInt("color_1", color);
							localEditor.commit();
							collageView.setDrawColor(color);
						}
					}
					@Override
					public void onCancel(AmbilWarnaDialog dialog) {
					}
				}
				);
		dialog.show();	
	}
	private GridView colorShowGrid;
	private ShadowColorAdapter colorShowAdapter;
	private BackgroundColorAdapter backgroundAdapter;
	private TextColorAdapter colorGridAdapter;
	private SeekBar alphaSeekBar;
	private SeekBar shadowSeekBar;

	private int blurProgress = 0;
	
	/**
	 * Stickers and items that are not CanvasItems, such as text items, get a delete prompt; photo
	 * CanvasItems get the photo menu. The menu branch stores selectedItem and touchPoint, which
	 * the replace, effect and flip paths read later. A null item does nothing.
	 */
	@Override
	public void onDoubleTapListener(Object item, MultiTouchHandler.PointInfo touchPoint, int position) {
		if (item != null) {
			if (!(item instanceof CanvasItem) || ((CanvasItem) item).isSticker()) {
				final Dialog dialog = new Dialog(this);
				dialog.setContentView(R.layout.loadxasdo1);
				dialog.setTitle(R.string.removesticker_Application);
				Button cancel = (Button) dialog.findViewById(R.id.canslealert);
				Button okay = (Button) dialog.findViewById(R.id.okayalert);
				TextView message = (TextView) dialog.findViewById(R.id.detailinfoalert);
				message.setText(R.string.Descriptionremovesticker);
				cancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});

				okay.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Removes the item from the view's list; invalidate is needed so the
						// removal shows.
						collageView.delete(item);
						collageView.invalidate();
						dialog.cancel();
					}
				});
				dialog.show();
			} else {
				selectedItem = (CanvasItem) item;
				this.touchPoint = touchPoint;
				final Dialog dialog = new Dialog(this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT)
						);

				dialog.setContentView(R.layout.autorelsloadasds1);
				// Not cancelable, so the back key and outside taps do nothing; one of the four
				// buttons must close it.
				dialog.setCancelable(false);
				dialog.show();		

				LinearLayout btnEffect = (LinearLayout) dialog
						.findViewById(R.id.dotabdilogs);
				LinearLayout btnGallery = (LinearLayout) dialog
						.findViewById(R.id.phtooreplces);
				LinearLayout btnCancel = (LinearLayout) dialog
						.findViewById(R.id.canslfotos);

				LinearLayout btnFlip = (LinearLayout) dialog
						.findViewById(R.id.fliperliouter);

				btnCancel.setOnClickListener(new CancelClickListener(dialog));
				btnFlip.setOnClickListener(new FlipClickListener(dialog, item));
				btnEffect.setOnClickListener(new OpenEffectClickListener(dialog, item));
				btnGallery.setOnClickListener(new ReplaceClickListener(dialog));

			}
		}
	}	
	
	public static enum FlipDirection {
		  Ubhais,
		  Aaadis
		};

	// Ubhais flips vertically, Aaadis horizontally.
	public static Bitmap mirrorBitmap(Bitmap source, FlipDirection direction) {
		// preScale by -1 mirrors about the origin, and Bitmap.createBitmap with this matrix shifts
		// the result back into place, so the output keeps the source size. In a horizontal flip
		// the pixel at column 0 ends up in the last column.
		Matrix matrix = new Matrix();

		if (direction == FlipDirection.Ubhais) {
			matrix.preScale(1.0f, -1.0f);
		}

		else if (direction == FlipDirection.Aaadis) {
			matrix.preScale(-1.0f, 1.0f);
		} else {
			// A null direction returns the source itself, not a copy.
			return source;
		}

		source = Bitmap.createBitmap(source, 0, 0, source.getWidth(),	source.getHeight(), matrix, true);
		return source;
	}

	/**
	 * Both are shared by FlipPhotoTask and saveTempImage; savedPath is what
	 * FlipPhotoTask.onPostExecute hands to FlipResultTask.
	 */
	private boolean saved;
	private String savedPath;
	private float density;
	
	
	/**
	 * Step two of the flip chain: FlipClickListener decodes and mirrors, this task writes the
	 * mirrored bitmap to a temporary PNG off the UI thread, and FlipResultTask puts that file into
	 * the selected cell.
	 */
	class FlipPhotoTask extends AsyncTask<String, Integer, Bitmap> {
		private final Bitmap bitmap;

		FlipPhotoTask(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		@Override
		protected void onPreExecute() {
			// Kept in a field because FlipResultTask.onPostExecute is the one that dismisses it.
			flipDialog = new LoadingDialog(PhotoEditActivity2.this);
			flipDialog.showMessage("Flip Photo...");
			flipDialog.show();
		}
		
		@Override
		protected Bitmap doInBackground(final String... params) {
			// The temporary folder that onDestroy deletes with all its files.
			File myDir = new File(Environment.getExternalStorageDirectory()
					+ "/dcim/" + AppState.FOLDERNAME + "/temp");

				String fname = "temp_"
						+ Calendar.getInstance().getTimeInMillis();
				
				if (!myDir.exists()) {
					myDir.mkdirs();
				}
				File file = new File(myDir, fname + "."
						+ "." + Bitmap.CompressFormat.PNG.toString().toLowerCase());
				try {
					// savedPath is set before the write, and onPostExecute tests only that
					// savedPath is not null.
					savedPath = file.getAbsolutePath();
					FileOutputStream out = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100 ,out);
					out.flush();
					out.close();
					saved = true;

				} catch (Exception e) {
					e.printStackTrace();
					saved = false;
				}

				// Releases the unmirrored decode held in flipBitmap; the mirrored copy in the
				// bitmap field is a separate bitmap and stays valid.
				if (flipBitmap != null) {
					flipBitmap.recycle();
					flipBitmap = null;
				}
			

			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			try {
				if (savedPath != null) {
					// The path passed to execute is ignored; FlipResultTask works from the path
					// given to its constructor.
					new FlipResultTask(savedPath).execute(savedPath);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Writes bitmap as a PNG into the temporary folder and returns whether the write succeeded.
	 * The input is recycled afterwards, so callers must not draw it again. A null bitmap makes
	 * compress throw inside the try, which yields false.
	 */
	public boolean saveTempImage(Bitmap bitmap) {
		File myDir = new File(Environment.getExternalStorageDirectory()
				+ "/dcim/" + AppState.FOLDERNAME + "/temp");

		String fname = "temp_" + Calendar.getInstance().getTimeInMillis();

		if (!myDir.exists()) {
			myDir.mkdirs();
		}
		File file = new File(myDir, fname + "."
				+ "." + Bitmap.CompressFormat.PNG.toString().toLowerCase());
		try {
			savedPath = file.getAbsolutePath();

			FileOutputStream fileOutputStream = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
			fileOutputStream.flush();
			fileOutputStream.close();
			saved = true;
		} catch (Exception e) {
			e.printStackTrace();
			saved = false;
		}

		if (bitmap != null) {
			bitmap.recycle();
		}
		return saved;
	}

	/**
	 * Step one of the flip chain, built only for photo items; it decodes the item's file, mirrors
	 * it horizontally and starts FlipPhotoTask with the result.
	 */
	class FlipClickListener implements android.view.View.OnClickListener {
		private final Dialog dialog;
		private final Object item;

		FlipClickListener(Dialog dialog, Object item) {
			this.dialog = dialog;
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();

			Point point = new Point();

			// Display metrics size, used as the decode bound.
			point = getScreenPoint();

			// Kept in flipBitmap so FlipPhotoTask can recycle the unmirrored decode once the
			// mirrored copy is written.
			flipBitmap = BitmapUtils.decodePicture(PhotoEditActivity2.this, point.x, point.y, true, null, ((CanvasItem) item).getUri()
					.toString());

			try {
				// A failed decode leaves flipBitmap null and the flip is skipped without a
				// message.
				if (flipBitmap != null) {
					new FlipPhotoTask(mirrorBitmap(flipBitmap,
							FlipDirection.Aaadis)).execute(savedPath);
				}
			} catch (Exception e) {

				e.printStackTrace();

			}
		}
	}

	/**
	 * Sends the item's source as the "inputpath" extra to EffectActivity; its "savepath" result
	 * comes back under REQUEST_EFFECT and goes to EffectPhotoTask.
	 */
	class OpenEffectClickListener implements android.view.View.OnClickListener {
		private final Dialog dialog;
		private final Object item;

		OpenEffectClickListener(Dialog dialog, Object item) {
			this.dialog = dialog;
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
			Intent intent = new Intent(PhotoEditActivity2.this, EffectActivity.class);
			intent.putExtra("inputpath", ((CanvasItem) item).getUri());
			startActivityForResult(intent, REQUEST_EFFECT);
		}
	}

	private Bitmap flipBitmap;

	/**
	 * Text alignment state of the text dialog: 1 centre, 2 left, 3 right. Each tap on the align
	 * button moves to the next value and back to 1 after 3.
	 */
	int alignMode = 1;

	private ImageView stickerButton2;

	private ImageView stickerButton3;

	private ImageView stickerButton5;

	private ImageView stickerButton1;

	private ImageView stickerButton6;

	private LoadingDialogHelper progressDialog;

	

	class CancelClickListener implements android.view.View.OnClickListener {
		private final Dialog dialog;

		CancelClickListener(Dialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}
	
	/**
	 * When the view has been measured it is drawn at its current size; otherwise it is measured,
	 * laid out at the origin at its measured size and then drawn. showCropDialog uses it to turn
	 * the crop container into the new texture.
	 */
	public static Bitmap captureView(View v) {
		Bitmap b;
		if (v.getMeasuredHeight() > 0) {
			b = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);
			v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
			v.draw(c);
		}

		else {
			v.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			b = Bitmap.createBitmap(v.getMeasuredWidth(),
					v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);
			v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
			v.draw(c);
		}
		return b;
	}
	

	/**
	 * Crop dialog for a gallery texture. It shows AppState.galleryTexture in a square container. Save
	 * captures the container as the new texture, and rotate turns the source a quarter turn.
	 */
	@SuppressLint("NewApi")
	public void showCropDialog() {
		// Full-screen so the crop area can take the whole screen width.
		cropDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		cropDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		cropDialog.setContentView(R.layout.loadxasdn1);

		final RelativeLayout relativeCrop = (RelativeLayout) cropDialog.findViewById(R.id.crorelatives);
		final CropTouchImageView cropView = (CropTouchImageView) cropDialog.findViewById(R.id.croplibnames);
		// The container is a square screenWidth pixels on each side, so the captured texture is
		// that square.
		relativeCrop.getLayoutParams().width = SliderAppsData.screenWidth;
		relativeCrop.getLayoutParams().height = SliderAppsData.screenWidth;
		// AppState.galleryTexture is set from the picked file in onActivityResult just before this
		// dialog opens.
		cropView.setImageBitmap(AppState.galleryTexture);

		cropView.setOnTouchImageViewListener(new CropTouchImageView.OnTouchImageViewListener(){

			@Override
			public void onMove() {
			}
			
		});
		Button button = (Button) cropDialog.findViewById(R.id.savbttons);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// What the crop view currently shows inside the square becomes the plain texture;
				// the blur then starts again from 0.
				AppState.plainTexture = captureView(relativeCrop);
				if(AppState.plainTexture != null) {
					AppState.blurredTexture = AppState.plainTexture;
					blurProgress = 0;
                    blurSeekBar.setProgress(0);
                    collageView.setTexture(addShadow(maskTexture(new BitmapDrawable(getResources(), AppState.plainTexture))));
					cropDialog.dismiss();
				}
			}
		});
		Button button1 = (Button) cropDialog.findViewById(R.id.chngerotatecrops);
		button1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View mview) {
				try {
					Matrix matrix = new Matrix();
					matrix.postRotate(90);
					// The rotated copy replaces galleryTexture, so repeated taps keep rotating from
					// the last result. Failures are ignored.
					AppState.galleryTexture = Bitmap.createBitmap(AppState.galleryTexture, 0, 0, AppState.galleryTexture.getWidth(), AppState.galleryTexture.getHeight(), matrix, true);
					cropView.setImageBitmap(AppState.galleryTexture);
				} catch (Exception e) {}
			}
		});
		cropDialog.show();
	}

	/**
	 * A result other than RESULT_OK sets RESULT_CANCELED on this activity and changes nothing
	 * else.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			setResult(Activity.RESULT_CANCELED);
		} else {
			switch (requestCode) {
			case REQUEST_PHOTO_GALLERY:
				// A result without a "path" extra is dropped quietly.
				if (resultCode != Activity.RESULT_OK || data == null || (data.getStringExtra("path") == null))
					return;
				new GalleryPhotoTask().execute(data.getStringExtra("path"));						
				break;
			case REQUEST_EFFECT:
				try {
					// A null data intent throws here; the catch below absorbs it and nothing
					// changes.
					Bundle bundle = data.getExtras();
					final String savepath = bundle.getString("savepath");
					if (savepath != null)
						new EffectPhotoTask(savepath).execute(savepath);	
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case REQUEST_REPLACE_PHOTO:
				if (resultCode != Activity.RESULT_OK || data == null) return;
				// The new photo replaces selectedItem in ImageReplaceTask.
				final String path = data.getStringExtra("path");
				if (path != null)
					new ImageReplaceTask(path).execute(path);
				break;
			
			case REQUEST_EDIT_IMAGE:
				boolean changed = true;
				if (data != null) {
					Bundle extra = data.getExtras();
					if (extra != null)
						changed = extra.getBoolean("bitmapchanged");
				}
				break;
			case REQUEST_TEXTURE_GALLERY:
				if (resultCode != Activity.RESULT_OK || data == null || (data.getStringExtra("path") == null))
					return;
				// The gallery image is decoded within the screen size before the crop dialog shows
				// it.
				AppState.galleryTexture = BitmapUtils.decodePicture(this, screenSize.x, screenSize.y, true, null, data.getStringExtra("path"));
				showCropDialog();
				break;
			}
		}
	}

	@Override
	@SuppressLint("InlinedApi")
	public void onClick(View v) {
		if (v.getId() == R.id.photofilter) {
			// Toggles the draw panel; draw mode follows whether the panel is shown.
			if (drawPanel.isShown()) {
				collageView.setFreeHandDrawMode(false);
				drawPanel.setVisibility(View.GONE);
			}else {
				collageView.setFreeHandDrawMode(true);
					fontPanel.setVisibility(View.GONE);
					textPanel.setVisibility(View.GONE);
					stickerPanel.setVisibility(View.GONE);
					textEditPanel.setVisibility(View.GONE);
					layoutPanel.setVisibility(View.GONE);
					drawPanel.setVisibility(View.VISIBLE);
					drawPanel.startAnimation(AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.fotoanimf));
			}
			textButton.setImageResource(R.drawable.selctorefadwi);
			photoButton.setImageResource(R.drawable.selctorefada);
		}else if (v.getId() == R.id.imstickerts) {
			collageView.setFreeHandDrawMode(false);
			if (stickerPanel.getVisibility() == View.VISIBLE) {
				stickerPanel.setVisibility(View.GONE);
			} else {
				fontPanel.setVisibility(View.GONE);
				textEditPanel.setVisibility(View.GONE);
				textPanel.setVisibility(View.GONE);
				drawPanel.setVisibility(View.GONE);
				layoutPanel.setVisibility(View.GONE);
				// Stickers come from a full-screen dialog; stickerPanel itself is only hidden by
				// this branch.
				showStickerDialog();
				textButton.setImageResource(R.drawable.selctorefadwi);
				photoButton.setImageResource(R.drawable.selctorefada);
			}

		} else if (v.getId() == R.id.sviroasd) {
			// Hides stickerPanel when it is visible, otherwise closes the other panels without
			// opening anything.
			collageView.setFreeHandDrawMode(false);
			if (stickerPanel.getVisibility() == View.VISIBLE) {
				stickerPanel.setVisibility(View.GONE);
			} else {
				fontPanel.setVisibility(View.GONE);
				textEditPanel.setVisibility(View.GONE);
				textPanel.setVisibility(View.GONE);
				drawPanel.setVisibility(View.GONE);
				layoutPanel.setVisibility(View.GONE);
				textButton.setImageResource(R.drawable.selctorefadwi);
				photoButton.setImageResource(R.drawable.selctorefada);
			}
			
		
		}  else if (v.getId() == R.id.imgstickergirs) {
			stickerPanel.setVisibility(View.GONE);
			textButton.setImageResource(R.drawable.selctorefadwi);
			photoButton.setImageResource(R.drawable.selctorefada);
		} else if (v.getId() == R.id.layoutchnge) {
			collageView.setFreeHandDrawMode(false);
			if (layoutPanel.getVisibility() == View.VISIBLE) {
				layoutPanel.setVisibility(View.GONE);
				photoButton.setImageResource(R.drawable.selctorefada);
			} else {
				fontPanel.setVisibility(View.GONE);
				textEditPanel.setVisibility(View.GONE);
				textPanel.setVisibility(View.GONE);
				drawPanel.setVisibility(View.GONE);
				stickerPanel.setVisibility(View.GONE);
				layoutPanel.setVisibility(View.VISIBLE);
				layoutPanel.startAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.fotoanimf));
				photoButton.setImageResource(R.drawable.selctorefadb);
				textButton.setImageResource(R.drawable.selctorefadwi);
			}

		} else if (v.getId() == R.id.imgnbareks) {
			collageView.setFreeHandDrawMode(false);
			if (textPanel.getVisibility() == View.VISIBLE) {
				textPanel.setVisibility(View.GONE);
				textButton.setImageResource(R.drawable.selctorefadwi);
			} else {
				textPanel.startAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.fotoanimf));
				fontPanel.setVisibility(View.GONE);
				stickerPanel.setVisibility(View.GONE);
				textEditPanel.setVisibility(View.GONE);
				layoutPanel.setVisibility(View.GONE);
				textPanel.setVisibility(View.VISIBLE);
				drawPanel.setVisibility(View.GONE);

				textButton.setImageResource(R.drawable.selctorefadwh);
				photoButton.setImageResource(R.drawable.selctorefada);
			}

		} else if (v.getId() == R.id.imcolimgers) {
			textPanel.setVisibility(View.GONE);
			textButton.setImageResource(R.drawable.selctorefadwi);
			photoButton.setImageResource(R.drawable.selctorefada);
		} else if (v.getId() == R.id.txtfonttsd) {
			collageView.setFreeHandDrawMode(false);
			if (fontPanel.getVisibility() == View.VISIBLE) {
				fontPanel.setVisibility(View.GONE);
			} else {
				textEditPanel.setVisibility(View.GONE);
				textPanel.setVisibility(View.GONE);
				stickerPanel.setVisibility(View.GONE);
				layoutPanel.setVisibility(View.GONE);
				drawPanel.setVisibility(View.GONE);
				// Shows the font panel and opens the full-screen text dialog on top of it.
				fontPanel.setVisibility(View.VISIBLE);
				showTextDialog();
				textButton.setImageResource(R.drawable.selctorefadwi);
				photoButton.setImageResource(R.drawable.selctorefada);
			}

		} else if (v.getId() == R.id.colotsts) {
			collageView.setFreeHandDrawMode(true);
					// Undo and redo act on free-hand strokes, so draw mode is switched on first.
					collageView.onClickUndo();
			textButton.setImageResource(R.drawable.selctorefadwi);
			photoButton.setImageResource(R.drawable.selctorefada);
		} else if (v.getId() == R.id.cliktxtsdf) {
			collageView.setFreeHandDrawMode(true);
				collageView.onClickRedo();
				textButton.setImageResource(R.drawable.selctorefadwi);
				photoButton.setImageResource(R.drawable.selctorefada);
		} else if (v.getId() == R.id.oaytxs) {
			collageView.setFreeHandDrawMode(false);
			if (drawPanel.isShown()) {
				drawPanel.setVisibility(View.GONE);
			}
			textButton.setImageResource(R.drawable.selctorefadwi);
			photoButton.setImageResource(R.drawable.selctorefada);
		} else if (v.getId() == R.id.sshoeimgers) {
			collageView.setFreeHandDrawMode(true);
			if(brushSeekBar.isShown())
			{
				// INVISIBLE rather than GONE keeps the slider's space in the layout.
				brushSeekBar.setVisibility(View.INVISIBLE);
			} else {
				brushSeekBar.setVisibility(View.VISIBLE);
			}
			textButton.setImageResource(R.drawable.selctorefadwi);
			photoButton.setImageResource(R.drawable.selctorefada);	
		}else if (v.getId() == R.id.sectats) {
			collageView.setFreeHandDrawMode(true);
			// false makes showColorPicker store "color_1" and set it as the draw colour.
			shadowColorMode = false;
			showColorPicker();
			textButton.setImageResource(R.drawable.selctorefadwi);
			photoButton.setImageResource(R.drawable.selctorefada);

		} else if (v.getId() == R.id.btnimgesd) {
			// Adds textInput's text as a text item, then swaps the font panel for the text edit
			// panel.
			addTextItem();
			fontPanel.setVisibility(View.INVISIBLE);
			fontPanel.startAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fotoanimi));
			textEditPanel.setVisibility(View.VISIBLE);
			textButton.setImageResource(R.drawable.selctorefadwi);
			photoButton.setImageResource(R.drawable.selctorefada);
		} else if (v.getId() == R.id.imcolorviers) {
			collageView.setFreeHandDrawMode(false);
			// true makes showColorPicker store "color_2", which addTextItem reads as the text
			// colour.
			shadowColorMode = true;
			showColorPicker();
			textButton.setImageResource(R.drawable.selctorefadwi);
			photoButton.setImageResource(R.drawable.selctorefada);
		} else if (v.getId() == R.id.efctslfs) {
			textEditPanel.setVisibility(View.GONE);
			textButton.setImageResource(R.drawable.selctorefadwi);
			photoButton.setImageResource(R.drawable.selctorefada);
		}else if (v.getId() == R.id.helpphotos) {
			   Intent localIntent = new Intent(PhotoEditActivity2.this, ExitHelpActivity.class);
			   localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			   localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			   startActivity(localIntent);

		}else if (v.getId() == R.id.svacratoins) {
			// Any exception from the capture or from starting the save is dropped without a
			// message.
			try {
				if(collageCount > collageView.getNumberOfRectInFrame()) {
					// The view is captured here on the UI thread. Cropping, the watermark and the
					// file write happen later in SaveCollageTask.
					AppState.withoutwatermark = captureCanvas();
					saveCollage();
				} else {
					Toast.makeText(this,"Please Add photo and create Photo Frame !!!", Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * When nothing has focus a new detached View stands in, so getWindowToken has an object to be
	 * called on.
	 */
	public static void hideKeyboard(final Activity activity) {
		((InputMethodManager) activity.getSystemService("input_method"))
				.hideSoftInputFromWindow(
						(activity.getCurrentFocus() == null ? new View(activity)
								: activity.getCurrentFocus()).getWindowToken(),
						0);
	}

	/**
	 * Builds the full-screen text editor. Each tool button highlights itself with the
	 * backpintpaint colour, clears the others and shows its own grid or panel; the done button
	 * turns the edited view into a sticker.
	 */
	@SuppressLint("NewApi")
	private void showTextDialog() {

		fontDialog = new Dialog(this,
				android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		fontDialog.setContentView(R.layout.editorloadxasdh1);
		fontDialog.setCancelable(true);
		fontDialog.setCanceledOnTouchOutside(true);
		fontDialog.show();

		final LinearLayout alignPanel = (LinearLayout) fontDialog
				.findViewById(R.id.numberlinyers);
		final LinearLayout fontColumn = (LinearLayout) fontDialog
				.findViewById(R.id.colfnots);
		// The font column takes a third of the screen height measured in onCreate.
		fontColumn.getLayoutParams().height = screenHeight/3;
		keyboardButton = (ImageView) fontDialog.findViewById(R.id.imcviersd);
		fontButton = (ImageView) fontDialog.findViewById(R.id.stylersds);
		textColorButton = (ImageView) fontDialog.findViewById(R.id.colotxts);
		backColorButton = (ImageView) fontDialog
				.findViewById(R.id.backcoltxts);
		shadowButton = (ImageView) fontDialog.findViewById(R.id.shodicolors);
		alignButton = (ImageView) fontDialog.findViewById(R.id.txtliersd);
		doneButton = (ImageView) fontDialog.findViewById(R.id.colookays);
		textEdit = (TextEditView) fontDialog.findViewById(R.id.shoeditr);
		fontGrid = (GridView) fontDialog.findViewById(R.id.gritxtsd);
		colorGrid = (GridView) fontDialog.findViewById(R.id.colotgrids);
		backgroundGrid = (GridView) fontDialog.findViewById(R.id.gricolors);
		colorShowGrid = (GridView) fontDialog.findViewById(R.id.gridoldf);
		backgroundColorPanel = (LinearLayout) fontDialog
				.findViewById(R.id.linkabkers);
		shadowColorPanel = (LinearLayout) fontDialog
				.findViewById(R.id.bolerods);
		alphaSeekBar = (SeekBar) fontDialog.findViewById(R.id.sekbropcitys);
		shadowSeekBar = (SeekBar) fontDialog.findViewById(R.id.shreolsdf);
		// Starts centred to match alignMode's starting value of 1.
		textEdit.setGravity(Gravity.CENTER);

		alphaSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// The slider value becomes the alpha of the background colour, so it must stay
				// within 0..255. "None" (0) stays clear.
				if (backColor != Color.TRANSPARENT)
				textEdit.setBackgroundColor(Color.argb(progress,
						Color.red(backColor), Color.green(backColor),
						Color.blue(backColor)));
			}
		});

		shadowSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// The shadow has near-zero blur and is offset 3 px left and 3 px down. The slider
				// sets its alpha. "None" (0) stays clear.
				if (shadowColor != Color.TRANSPARENT)
				textEdit.setShadowLayer(0.01f, -3, 3, Color.argb(progress,
						Color.red(shadowColor), Color.green(shadowColor),
						Color.blue(shadowColor)));
			}
		});
		doneButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty text shows a toast and leaves the dialog open.
				if (textEdit.getText().toString().length() == 0) {
					Toast.makeText(PhotoEditActivity2.this, "Please Add Text",
							Toast.LENGTH_SHORT).show();
				} else {
					// Focus is taken away first so the cursor is not drawn into the captured
					// sticker bitmap.
					textEdit.setFocusableInTouchMode(false);
					textEdit.setFocusable(false);
					textEdit.clearFocus();
					keyboardButton.setBackgroundResource(R.drawable.nobtnselctors);
					fontButton.setBackgroundResource(R.drawable.nobtnselctors);
					textColorButton.setBackgroundResource(R.drawable.nobtnselctors);
					backColorButton.setBackgroundResource(R.drawable.nobtnselctors);
					shadowButton.setBackgroundResource(R.drawable.nobtnselctors);
					alignButton.setBackgroundResource(R.drawable.nobtnselctors);
					doneButton.setBackgroundResource(R.color.backpintpaint);
					hideKeyboardFrom(PhotoEditActivity2.this, textEdit);
					collageView.setFreeHandDrawMode(false);
					// The sticker is a bitmap snapshot of the text view; later changes to the view
					// do not reach it.
					CanvasItem canvasItem = new CanvasItem(
							getBitmapFromView(textEdit), getResources());
					collageView.init(canvasItem);
					canvasItem.setClipping(false);
					canvasItem.setSticker(true);
					// The frame bitmap's size is what loadLastSticker places the new sticker
					// against.
					final int[] size = { collageView.getBitmap().getWidth(),
							collageView.getBitmap().getHeight() };
					collageView.loadLastSticker(PhotoEditActivity2.this, true, size);
					collageView.invalidate();
					fontDialog.dismiss();
				}
			}
		});
		backColorButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alignPanel.setVisibility(View.VISIBLE);
				keyboardButton.setBackgroundResource(R.drawable.nobtnselctors);
				fontButton.setBackgroundResource(R.drawable.nobtnselctors);
				textColorButton.setBackgroundResource(R.drawable.nobtnselctors);
				shadowButton.setBackgroundResource(R.drawable.nobtnselctors);
				backColorButton.setBackgroundResource(R.color.backpintpaint);
				alignButton.setBackgroundResource(R.drawable.nobtnselctors);
				doneButton.setBackgroundResource(R.drawable.nobtnselctors);
				hideKeyboardFrom(PhotoEditActivity2.this, textEdit);
				fontGrid.setVisibility(View.GONE);
				colorGrid.setVisibility(View.GONE);
				backgroundGrid.setVisibility(View.VISIBLE);
				colorShowGrid.setVisibility(View.GONE);
				backgroundColorPanel.setVisibility(View.VISIBLE);
				shadowColorPanel.setVisibility(View.GONE);
				// Adapters are rebuilt on each tap with StickerData.colors and this activity as
				// listener, so a pick comes back to onBackgroundColorPicked, onShadowColorPicked
				// or onTextColorPicked.
				backgroundAdapter = new BackgroundColorAdapter(PhotoEditActivity2.this,
						R.layout.loadxasdc1, StickerData.colors, PhotoEditActivity2.this);
				backgroundGrid.setAdapter(backgroundAdapter);
			}
		});
		shadowButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alignPanel.setVisibility(View.VISIBLE);
				keyboardButton.setBackgroundResource(R.drawable.nobtnselctors);
				fontButton.setBackgroundResource(R.drawable.nobtnselctors);
				textColorButton.setBackgroundResource(R.drawable.nobtnselctors);
				shadowButton.setBackgroundResource(R.color.backpintpaint);
				backColorButton.setBackgroundResource(R.drawable.nobtnselctors);
				alignButton.setBackgroundResource(R.drawable.nobtnselctors);
				doneButton.setBackgroundResource(R.drawable.nobtnselctors);
				hideKeyboardFrom(PhotoEditActivity2.this, textEdit);
				fontGrid.setVisibility(View.GONE);
				colorGrid.setVisibility(View.GONE);
				backgroundGrid.setVisibility(View.GONE);
				colorShowGrid.setVisibility(View.VISIBLE);
				backgroundColorPanel.setVisibility(View.GONE);
				shadowColorPanel.setVisibility(View.VISIBLE);

				colorShowAdapter = new ShadowColorAdapter(
						PhotoEditActivity2.this, R.layout.loadxasdc1,
						StickerData.colors, PhotoEditActivity2.this);
				colorShowGrid.setAdapter(colorShowAdapter);
			}
		});
		alignButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alignPanel.setVisibility(View.GONE);
				keyboardButton.setBackgroundResource(R.drawable.nobtnselctors);
				fontButton.setBackgroundResource(R.drawable.nobtnselctors);
				textColorButton.setBackgroundResource(R.drawable.nobtnselctors);
				backColorButton.setBackgroundResource(R.drawable.nobtnselctors);
				shadowButton.setBackgroundResource(R.drawable.nobtnselctors);
				alignButton.setBackgroundResource(R.color.backpintpaint);
				doneButton.setBackgroundResource(R.drawable.nobtnselctors);
				// Cycles centre to left to right and back to centre, changing the button icon to
				// match.
				if (alignMode == 1) {
					alignMode = 2;
					textEdit.setGravity(Gravity.LEFT);
					alignButton.setImageResource(R.drawable.lftxt);
				} else if (alignMode == 2) {
					alignMode = 3;
					textEdit.setGravity(Gravity.RIGHT);
					alignButton.setImageResource(R.drawable.fntright);
				} else if (alignMode == 3) {
					alignMode = 1;
					textEdit.setGravity(Gravity.CENTER);
					alignButton.setImageResource(R.drawable.fntmidls);
				}
			}
		});

		textColorButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alignPanel.setVisibility(View.GONE);
				keyboardButton.setBackgroundResource(R.drawable.nobtnselctors);
				fontButton.setBackgroundResource(R.drawable.nobtnselctors);
				textColorButton.setBackgroundResource(R.color.backpintpaint);
				backColorButton.setBackgroundResource(R.drawable.nobtnselctors);
				shadowButton.setBackgroundResource(R.drawable.nobtnselctors);
				alignButton.setBackgroundResource(R.drawable.nobtnselctors);
				doneButton.setBackgroundResource(R.drawable.nobtnselctors);
				hideKeyboardFrom(PhotoEditActivity2.this, textEdit);
				fontGrid.setVisibility(View.GONE);
				colorGrid.setVisibility(View.VISIBLE);
				backgroundGrid.setVisibility(View.GONE);
				colorShowGrid.setVisibility(View.GONE);
				backgroundColorPanel.setVisibility(View.GONE);
				shadowColorPanel.setVisibility(View.GONE);

				colorGridAdapter = new TextColorAdapter(PhotoEditActivity2.this,
						R.layout.loadxasdc1, StickerData.colors, PhotoEditActivity2.this);
				colorGrid.setAdapter(colorGridAdapter);
			}
		});
		fontButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alignPanel.setVisibility(View.GONE);
				keyboardButton.setBackgroundResource(R.drawable.nobtnselctors);
				fontButton.setBackgroundResource(R.color.backpintpaint);
				textColorButton.setBackgroundResource(R.drawable.nobtnselctors);
				backColorButton.setBackgroundResource(R.drawable.nobtnselctors);
				shadowButton.setBackgroundResource(R.drawable.nobtnselctors);
				alignButton.setBackgroundResource(R.drawable.nobtnselctors);
				doneButton.setBackgroundResource(R.drawable.nobtnselctors);
				hideKeyboardFrom(PhotoEditActivity2.this, textEdit);
				fontGrid.setVisibility(View.VISIBLE);
				colorGrid.setVisibility(View.GONE);
				backgroundGrid.setVisibility(View.GONE);
				colorShowGrid.setVisibility(View.GONE);
				backgroundColorPanel.setVisibility(View.GONE);
				shadowColorPanel.setVisibility(View.GONE);

				fontAdapter = new FontAdapter(PhotoEditActivity2.this,
						R.layout.loadasdz1, fontFiles, PhotoEditActivity2.this);
				fontGrid.setAdapter(fontAdapter);
			}
		});
		keyboardButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alignPanel.setVisibility(View.GONE);
				keyboardButton.setBackgroundResource(R.color.backpintpaint);
				fontButton.setBackgroundResource(R.drawable.nobtnselctors);
				textColorButton.setBackgroundResource(R.drawable.nobtnselctors);
				backColorButton.setBackgroundResource(R.drawable.nobtnselctors);
				shadowButton.setBackgroundResource(R.drawable.nobtnselctors);
				alignButton.setBackgroundResource(R.drawable.nobtnselctors);
				doneButton.setBackgroundResource(R.drawable.nobtnselctors);

				((InputMethodManager) getSystemService("input_method")).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
			}
		});

		((InputMethodManager) getSystemService("input_method"))
				.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	/**
	 * Hides the keyboard using the given view's window token; a view not attached to a window has
	 * no token to pass.
	 */
	public static void hideKeyboardFrom(Context context, View view) {
		((InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Opens the photo picker; the result returns as REQUEST_REPLACE_PHOTO and replaces
	 * selectedItem in ImageReplaceTask.
	 */
	class ReplaceClickListener implements android.view.View.OnClickListener {

		private final Dialog dialog;

		ReplaceClickListener(Dialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
			Intent i = new Intent(PhotoEditActivity2.this, PhotoPickerActivity.class);
			startActivityForResult(i, REQUEST_REPLACE_PHOTO);
		}

	}

	/**
	 * Full-screen sticker picker. The grid starts on the emoji set, and each category button swaps
	 * the array inside the same adapter. A pick reaches onStickerPicked, which closes the dialog.
	 */
	private void showStickerDialog() {
		stickerDialog = new Dialog(this,
				android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		stickerDialog.setContentView(R.layout.loadasdv1);
		stickerDialog.setCancelable(true);
		stickerDialog.setCanceledOnTouchOutside(true);
		try {
			// The banner loads only when AppState.isOnline reports a connection; offline its
			// height is set to 0 so it takes no space. Exceptions here are swallowed.
			if (AppState.isOnline(getApplicationContext())) {
				mAdView = (AdView) stickerDialog.findViewById(R.id.mainLayout1);
			AdRequest adRequest = new AdRequest.Builder()
							.addTestDevice("YOUR_TEST_DEVICE_ID")
							.tagForChildDirectedTreatment(true)
							.build();
					mAdView.loadAd(adRequest);
				} else {
					mAdView = (AdView) stickerDialog.findViewById(R.id.mainLayout1);
					mAdView.getLayoutParams().height = 0;

				}

			} catch (Exception e) {

			}
			
			stickerGrid = (GridView) stickerDialog.findViewById(R.id.gristickers);
		emojiStickerAdapter = new StickerAdapter(this, R.layout.loadxasdc1 , StickerData.emojiStickers,
				this);
		stickerGrid.setAdapter(emojiStickerAdapter);
		stickerButton1 = (ImageView) stickerDialog.findViewById(R.id.imgstcka1);
		stickerButton2 = (ImageView) stickerDialog.findViewById(R.id.imgstcka8);
		stickerButton3 = (ImageView) stickerDialog.findViewById(R.id.imgstcka2);
		stickerButton5 = (ImageView) stickerDialog.findViewById(R.id.imgstcka5);
		stickerButton6 = (ImageView) stickerDialog.findViewById(R.id.imgstcka7);

		stickerButton1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				emojiStickerAdapter.setStickers(StickerData.emojiStickers);

			}
		});

		stickerButton2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				emojiStickerAdapter.setStickers(StickerData.textureStickers);
			}
		});
		stickerButton3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				emojiStickerAdapter.setStickers(StickerData.loveStickers);
			}
		});
		stickerButton5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				emojiStickerAdapter.setStickers(StickerData.flowerStickers);
			}
		});
		stickerButton6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				emojiStickerAdapter.setStickers(StickerData.comicStickers);
			}
		});
		stickerDialog.show();

	}

	/**
	 * Shows a loading dialog, then doInBackground posts placeGalleryPhoto to the UI thread and
	 * returns. The posted runnable is queued on the main thread before the result, so it runs,
	 * decode included, before onPostExecute dismisses the dialog.
	 */
	class GalleryPhotoTask extends AsyncTask<String, Integer, Bitmap> {
		LoadingDialog loadingDialog;

		@Override
		protected void onPreExecute() {
			loadingDialog = new LoadingDialog(PhotoEditActivity2.this);
			loadingDialog.showMessage("Loading Photo...");
			loadingDialog.show();
		}

		@Override
		protected Bitmap doInBackground(final String... params) {
			// The view's items change on the UI thread that draws them.
			runOnUiThread(new Runnable() {
				public void run() {
					placeGalleryPhoto(params[0]);
				}
			});

			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			loadingDialog.dismiss();
			collageView.invalidate();
		}

	}

	/**
	 * Same pattern as GalleryPhotoTask; it replaces selectedItem with the picked photo, clipped to
	 * that item's own outline path.
	 */
	class ImageReplaceTask extends AsyncTask<String, Integer, Bitmap> {
		LoadingDialog loadingDialog;
		private final String path;

		ImageReplaceTask(String path) {
			this.path = path;
		}

		@Override
		protected void onPreExecute() {
			loadingDialog = new LoadingDialog(PhotoEditActivity2.this);

			loadingDialog.showMessage("Loading Photo...");
			loadingDialog.show();
		}

		@Override
		protected Bitmap doInBackground(final String... params) {
			// selectedItem comes from the last double-tap on a photo.
			// The view's items change on the UI thread that draws them.
			runOnUiThread(new Runnable() {
				public void run() {
					applyPhotoToItem(path, selectedItem.getPath(), selectedItem);
				}
			});
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			loadingDialog.dismiss();
			collageView.invalidate();
		}
	}
	
	

	/**
	 * Last step of the flip chain; it has no dialog of its own and dismisses flipDialog, which
	 * FlipPhotoTask opened.
	 */
	class FlipResultTask extends AsyncTask<String, Integer, Bitmap> {
		private final String imagePath;
		

		FlipResultTask(String imagePath) {
			this.imagePath = imagePath;
		}

		@Override
		protected void onPreExecute() {
			
		}

		@Override
		protected Bitmap doInBackground(final String... params) {
			// The view's items change on the UI thread that draws them.
			runOnUiThread(new Runnable() {
				public void run() {
					applyPhotoToItem(imagePath, selectedItem.getPath(), selectedItem);
				}
			});

			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			flipDialog.dismiss();
			Toast.makeText(PhotoEditActivity2.this, "Flip Photo Successfully !!", Toast.LENGTH_SHORT).show();
			collageView.invalidate();
		}

	}

	/**
	 * Puts the file EffectActivity saved into the double-tapped cell, in the same way as
	 * ImageReplaceTask.
	 */
	class EffectPhotoTask extends AsyncTask<String, Integer, Bitmap> {
		LoadingDialog loadingDialog;
		private final String path;

		EffectPhotoTask(String path) {
			this.path = path;
		}

		@Override
		protected void onPreExecute() {
			loadingDialog = new LoadingDialog(PhotoEditActivity2.this);
			loadingDialog.show();
		}

		@Override
		protected Bitmap doInBackground(final String... params) {
			// The view's items change on the UI thread that draws them.
			runOnUiThread(new Runnable() {
				public void run() {
					applyPhotoToItem(path, selectedItem.getPath(), selectedItem);
				}
			});
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			loadingDialog.dismiss();
			collageView.invalidate();
		}
	}

	InterstitialAd interstitialAd;

	/** Frame shapes and frame colours are tools of the square editors; this screen has none. */
	@Override
	public void onShapePicked(int c) {
	}

	@Override
	public void onShapeColorPicked(int c) {
	}

	@Override
	public void onBackPressed() {
		handleBack();
	}

	/**
	 * Takes a View so a layout onClick attribute can bind to it; it closes panels the same way as
	 * the back key.
	 */
	public void onClickBack(View v) {
		handleBack();
	}

	/**
	 * Children are deleted before their directory because File.delete fails on a directory that is
	 * not empty. listFiles can return null, which throws here; onDestroy's catch absorbs that.
	 */
	void deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory())
			for (File child : fileOrDirectory.listFiles())
				deleteRecursive(child);

		fileOrDirectory.delete();

	}
	
	/**
	 * Fourteen digits from the yyyyMMddHHmmss pattern followed by ".png"; two calls in the same
	 * second return the same name.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getCurrentImageName() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		return (new StringBuilder(String.valueOf(dateFormat
				.format(new Date())))).append(".")
				.append(CompressFormat.PNG.toString().toLowerCase()).toString();
	}
	/**
	 * Adds textInput's text as a movable text sticker in the "color_2" colour. With density 2.0
	 * the size is 70 px. On a 1080 x 1920 screen centerX is 540 and centerY 960, so the start rect
	 * is left 400, top 910, right 640, bottom 960.
	 */
	public void addTextItem() {
		collageView.setFreeHandDrawMode(false);
		String sampleText = textInput.getText().toString();
		if (TextUtils.isEmpty(sampleText)) {
			Toast.makeText(this, "Please Add Text", Toast.LENGTH_SHORT).show();
		} else {
			float centerX = screenSize.x / 2;
			float centerY = screenSize.y / 2;
			Resources res = getResources();
			final SharedPreferences localSharedPreferences = PreferenceManager.getDefaultSharedPreferences(PhotoEditActivity2.this);

			int color = localSharedPreferences.getInt("color_2", 0xFFF31919);
			int textSize = (int) (35 * density);
			textItem = new ImageItem(sampleText, fontName, textSize,
					   color, toHex(color),
					res, getBaseContext());
			textItem.setSticker(true);
			textItem.setText(true);
			collageView.init(textItem);
			collageView.loadLastItem(
					this,
					new RectF(centerX - (textSize * 2), centerY - 50, centerX
							+ 100, centerY), null);
			collageView.invalidate();
		}
	}

	@Override
	protected void onDestroy() {
		// Removes the temporary files the flip path wrote; failures are ignored so super.onDestroy
		// still runs.
		try {
			deleteRecursive(new File(Environment.getExternalStorageDirectory() + "/dcim/" + AppState.FOLDERNAME + "/temp"));
		} catch (Exception e) {

		}
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}

	// Closes the topmost open panel, or leaves the screen when none is open.
	private void handleBack() {
		// Any back press leaves free-hand draw mode.
		collageView.setFreeHandDrawMode(false);
		collageView.setFreeHandDrawMode(false);
		if (fontPanel.isShown()) {
			fontPanel.setVisibility(View.GONE);
		} else if (drawPanel.isShown()) {
			drawPanel.setVisibility(View.GONE);
		} else if (textPanel.isShown()) {
			textPanel.setVisibility(View.GONE);
		} else if (stickerPanel.isShown()) {
			stickerPanel.setVisibility(View.GONE);
		} else if (textEditPanel.isShown()) {
			textEditPanel.setVisibility(View.GONE);
		} else if (layoutPanel.isShown()) {
			layoutPanel.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Loads the photo at imagePath into empty cell selectedIndex, clips it to that cell's outline and
	 * removes the cell's placeholder button. It runs inside GalleryPhotoTask.doInBackground.
	 */
	private void placeGalleryPhoto(String imagePath) {
		// Row selectedIndex - 1 of each table gives the cell's anchor point and its outline points
		// in frame bitmap coordinates.
		float[][] anchorPoints = layoutProvider.getIrregularAddForLayout(this.collageIndex);
		float[][][] cellOutlines = PathLayouts.getIrregularPathForLayout(this.collageIndex);

		Path path = new Path();
		boolean first = true;
		float midx = anchorPoints[(-1 + this.selectedIndex)][0];
		float midy = anchorPoints[(-1 + this.selectedIndex)][1];
		// This is a zero-size rect at the cell's anchor point. mapToCanvas converts it to view
		// coordinates.
		RectF anchorRect = new RectF(midx - 0.0f, midy - 0.0f, 0.0f + midx, 0.0f + midy);

		// Decoded within the screen size to bound memory.
		Bitmap photoBitmap = BitmapUtils.decodePicture(this, this.screenSize.x, this.screenSize.y, true, null, imagePath);

		RectF mappedRect = mapToCanvas(this.screenSize, anchorRect);

		// The first point starts the outline, the rest extend it.
		float[][] points = cellOutlines[(-1 + this.selectedIndex)];		
		for (int i = 0; i < points.length; i++) {
			if(first) {			
				boolean stillFirst = false;
				if(first)
				{
					stillFirst = false;
				}
				else
				{
					stillFirst = true;
				}		
				first = stillFirst;
				// Each outline point is scaled into view coordinates: point (100, 50) with scale
				// 0.5 and letterbox left 0, top 120 maps to (50, 145).
				path.moveTo(points[i][0] * scaleX + collageView.letterbox.left, points[i][1] * scaleY + collageView.letterbox.top);
			} else {
				path.lineTo(points[i][0] * scaleX + collageView.letterbox.left, points[i][1] * scaleY
						+ collageView.letterbox.top);
			}
		}

		CanvasItem canvasItem = new CanvasItem(photoBitmap, getResources());
		canvasItem.setOriginalRect(anchorRect);
		canvasItem.setSticker(false);
		canvasItem.setUri(imagePath);
		canvasItem.setBorder(false);
		// The item is configured before init; loadLastItem then places it at mappedRect and clips
		// it to the outline path.
		this.collageView.init(canvasItem);

		collageView.loadLastItem(getBaseContext(), mappedRect, path);

		// The button index is 0-based, one less than selectedIndex.
		collageView.removeButton(-1 + this.selectedIndex);
		// The postfix increment passes the old count to setCount and adds one. The next statement
		// assigns the postfix result back, so it leaves the count unchanged. The net effect is one
		// increment per placed photo.
		collageView.setCount(this.collageCount++);
		this.collageCount = this.collageCount++;

	}

	/**
	 * Replaces the photo item with the image at url, clipped to cellPath. It runs inside
	 * doInBackground of the replace, effect and flip tasks. selectedItem and touchPoint must
	 * already have been set by a double-tap.
	 */
	private void applyPhotoToItem(String url, Path cellPath, Object item) {
		// The anchor row comes from selectedIndex, the number of the empty cell last tapped.
		float[][] anchorPoints = layoutProvider.getIrregularAddForLayout(this.collageIndex);

		float anchorX = anchorPoints[(-1 + this.selectedIndex)][0];
		float anchorY = anchorPoints[(-1 + this.selectedIndex)][1];
		RectF anchorRect = new RectF(anchorX - 0.0f, anchorY - 0.0f, 0.0f + anchorX, 0.0f + anchorY);
		
		Bitmap photoBitmap = BitmapUtils.decodePicture(this, this.screenSize.x, this.screenSize.y, true, null, url);

		RectF mappedRect = mapToCanvas(this.screenSize, anchorRect);
		Region cellRegion = new Region();
		RectF bounds = new RectF();
		cellPath.computeBounds(bounds, true);
		// The clip region is the outline's bounding box truncated to ints, and setPath keeps only
		// the part inside the outline.
		cellRegion.setPath(cellPath, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
		for (int i = 0; i < anchorPoints.length; i++) {
			// A double-tap point outside the cell region leaves the old photo in place.
			if (true == cellRegion.contains((int) touchPoint.getX(), (int) touchPoint.getY())) {
				CanvasItem canvasItem = new CanvasItem(photoBitmap, getResources());
				canvasItem.setOriginalRect(anchorRect);
				// The old item's position and scale carry over so the new photo appears where the
				// old one sat; when the item stored none, the view is asked for it.
				CanvasItem.PositionAndScale oldPos = ((CanvasItem) item).getPos();
				if (oldPos == null) oldPos = collageView.positionAndScaleOf(item);
				collageView.getImages().remove(item);
				canvasItem.setUri(url);
				canvasItem.setSticker(false);
				canvasItem.setBorder(false);
				collageView.init(canvasItem);
				collageView.loadLastItem(getBaseContext(), mappedRect, cellPath);
				if (oldPos != null) canvasItem.setPos(oldPos);
				break;
			}
		}
	}

	/**
	 * Handles clicking on a frame
	 */
	@Override
	public void onFramePicked(int frameResourceId) {

		// Picking the frame already shown does nothing.
		if (collageIndex != frameResourceId) {

			collageIndex = frameResourceId;

			// The new frame is decoded at density scale and handed to the view with its id so the
			// view can rebuild its cells.
			collageView.changeLayout( 
					loadBitmap(collageIndex, true),collageIndex);	
			// The texture mask depends on which frame pixels are transparent, so the texture is
			// rebuilt against the new frame.
			if(AppState.blurredTexture != null) {
				collageView.setTexture(addShadow(maskTexture(new BitmapDrawable(getResources(), AppState.blurredTexture))));
			} else {
				blurProgress = 0;
				collageView.setTexture(addShadow(maskTexture(new BitmapDrawable(getResources(),AppState.plainTexture))));
			}
			blurSeekBar.setProgress(0);

			// Existing photos are moved into the new layout's cells after the frame is swapped.
			relayoutPaths(collageIndex);
			collageView.invalidate();
		}
	}
	private SeekBar blurSeekBar;	
	
	// Draws the drawable over the frame and keeps it only where the frame bitmap is not transparent.
	protected Bitmap maskTexture(BitmapDrawable drawable)
    {
        // No tile mode is set here, so the drawable is stretched once over the whole frame rather
        // than repeated.
        Bitmap mainBitmap = this.collageView.getBitmap();
        int width = mainBitmap.getWidth();

        Rect textureBounds = new Rect( 0, 0, width, mainBitmap.getHeight() );

        Bitmap resizedBitmap = Bitmap.createBitmap( textureBounds.width(), textureBounds.height(), Bitmap.Config.ARGB_8888 );
        Canvas canvas = new Canvas( resizedBitmap );
        drawable.setBounds( textureBounds );
        drawable.draw( canvas );

        int numPixels = textureBounds.width() * textureBounds.height();

        int[] origPixels = new int[ numPixels ];
        int[] newPixels = new int[ numPixels ];

        mainBitmap.getPixels( origPixels, 0, textureBounds.width(), 0, 0, textureBounds.width(), textureBounds.height() );
        resizedBitmap.getPixels( newPixels, 0, textureBounds.width(), 0, 0, textureBounds.width(), textureBounds.height() );

        // The same rule as tileTexture: only frame pixels equal to 0 clear the result.
        for( int i = 0; i < numPixels; ++ i )
        {
            if( origPixels[ i ] == Color.TRANSPARENT )
            {
                newPixels[ i ] = Color.TRANSPARENT;
            }
        }

        resizedBitmap.setPixels( newPixels, 0, textureBounds.width(), 0, 0, textureBounds.width(), textureBounds.height() );


        return resizedBitmap;
    }
	/**
	 * Fills the frame's size with one colour and clears it wherever the frame pixel equals
	 * Color.TRANSPARENT.
	 */
	protected Bitmap fillWithColor(int color) {
		Bitmap frameBitmap = collageView.getBitmap();
		int width = frameBitmap.getWidth();

		Rect textureBounds = new Rect( 0, 0, width, frameBitmap.getHeight() );

		Bitmap resizedBitmap = Bitmap.createBitmap( textureBounds.width(), textureBounds.height(), Bitmap.Config.ARGB_8888 );

		Canvas canvas = new Canvas( resizedBitmap );
		canvas.drawColor(color);

		int numPixels = textureBounds.width() * textureBounds.height();

		int[] origPixels = new int[ numPixels ];
		int[] newPixels = new int[ numPixels ];

		frameBitmap.getPixels( origPixels, 0, textureBounds.width(), 0, 0, textureBounds.width(), textureBounds.height() );
		resizedBitmap.getPixels( newPixels, 0, textureBounds.width(), 0, 0, textureBounds.width(), textureBounds.height() );

		for( int i = 0; i < numPixels; ++ i )
		{
			if( origPixels[ i ] == Color.TRANSPARENT )
			{
				newPixels[ i ] = Color.TRANSPARENT;
			}
		}

		resizedBitmap.setPixels( newPixels, 0, textureBounds.width(), 0, 0, textureBounds.width(), textureBounds.height() );


		return resizedBitmap;
	}
	// Tiles the given drawable over the frame and keeps it only where the frame bitmap is not transparent.
	protected Bitmap tileDrawableTexture(BitmapDrawable drawable) {
		Bitmap frameBitmap = collageView.getBitmap();
		int width = frameBitmap.getWidth();

		Rect textureBounds = new Rect( 0, 0, width, frameBitmap.getHeight() );

		BitmapDrawable textureDrawable = drawable;
		// The tile mode is set on the caller's own drawable, so that drawable stays in repeat mode
		// afterwards.
		textureDrawable.setTileModeXY( TileMode.REPEAT, TileMode.REPEAT );

		Bitmap resizedBitmap = Bitmap.createBitmap( textureBounds.width(), textureBounds.height(), Bitmap.Config.ARGB_8888 );

		Canvas canvas = new Canvas( resizedBitmap );
		textureDrawable.setBounds( textureBounds );
		textureDrawable.draw( canvas );

		int numPixels = textureBounds.width() * textureBounds.height();

		int[] origPixels = new int[ numPixels ];
		int[] newPixels = new int[ numPixels ];

		frameBitmap.getPixels( origPixels, 0, textureBounds.width(), 0, 0, textureBounds.width(), textureBounds.height() );
		resizedBitmap.getPixels( newPixels, 0, textureBounds.width(), 0, 0, textureBounds.width(), textureBounds.height() );

		for( int i = 0; i < numPixels; ++ i )
		{
			if( origPixels[ i ] == Color.TRANSPARENT )
			{
				newPixels[ i ] = Color.TRANSPARENT;
			}
		}

		resizedBitmap.setPixels( newPixels, 0, textureBounds.width(), 0, 0, textureBounds.width(), textureBounds.height() );

		return resizedBitmap;
	}
	/**
	 * Picks one element uniformly at random; an empty array throws from Random.nextInt(0).
	 */
	public static int getRandom(int[] array) {
		int rnd = new Random().nextInt(array.length);
		return array[rnd];
	}
	// Places the existing photos into the cells of the newly chosen layout.
	private void relayoutPaths(int collageIndex) {
		            float[][] layouts = layoutProvider.getIrregularAddForLayout(collageIndex);
		            float[][][] paths = PathLayouts.getIrregularPathForLayout(collageIndex);
		            // The loop works on this copy because removePhotos clears the view's items
		            // before they are placed again.
		            ArrayList<Object> images = new ArrayList<Object>(collageView.getImages());
		                collageView.removePhotos();
		                int at = 0;
		                // Only non-sticker CanvasItems are placed, in list order, into cells 0, 1,
		                // 2 and so on. Photos beyond the new layout's cell count are not placed
		                // again; moving four photos into a three-cell layout leaves the fourth
		                // out.
		                for (Object image : images) {
		                    if (image instanceof CanvasItem) {
		                        if (!((CanvasItem) image).isSticker()) {
		                            CanvasItem cellItem = (CanvasItem) image;
		                            if (at < paths.length) {
		                                float x = layouts[at][0];
		                                float y = layouts[at][1];
		                                RectF anchorRect = new RectF(x - 0, y - 0, x + 0, y + 0);
		                                // Called before the outline loop so scaleX and scaleY
		                                // match this frame.
		                                RectF mapped = mapToCanvas(screenSize, anchorRect);
		                                Path cellPath = new Path();
		                                boolean first = true;
		                                float points[][] = paths[at];
		                                for (int i = 0; i < points.length; i++) {
		                                    if(first){
		                                        
		                                        boolean stillFirst = false;
		                                        if(first){
		                                            stillFirst = false;
		                                        } 
		                                        else {
		                                            stillFirst = true;
		                                            
		                                        }       
		                                        first=stillFirst;
		                                        
		                                        cellPath.moveTo(points[i][0]*scaleX + collageView.letterbox.left, points[i][1]*scaleY + collageView.letterbox.top);
		                                    }else{
		                                        cellPath.lineTo(points[i][0]*scaleX + collageView.letterbox.left, points[i][1]*scaleY+ collageView.letterbox.top); 
		                                    }                       
		                                }
		                                cellItem.setOriginalRect(mapped);
		                                cellItem.setBorder(false);
		                                collageView.init(cellItem);
		                                collageView.loadLastItem(getBaseContext(), mapped, cellPath);
		                                // Each filled cell loses its empty-cell button.
		                                collageView.removeButton(at);
		                                collageView.invalidate();
		                                at++;
		                            }
		                        }
		                    }
		                }
		            
		        }
	
	

	@Override
	public void onClickListener(int pos,int index) {
		// index is 1-based, as placeGalleryPhoto expects.
		selectedIndex = index;	
			fontPanel.setVisibility(View.GONE);
			drawPanel.setVisibility(View.GONE);
			collageView .setFreeHandDrawMode(false);
			// The picked path comes back as REQUEST_PHOTO_GALLERY and goes through
			// GalleryPhotoTask into cell selectedIndex.
			openGallery();
	}

	private void openGallery() {
		final Intent gallery = new Intent(PhotoEditActivity2.this, PhotoPickerActivity.class);
		startActivityForResult(gallery, REQUEST_PHOTO_GALLERY);
	}

	@Override
	public void onStickerPicked(int drawableId) {
		if(frameSelected) {
			collageView.changeFrame(drawableId);
		} else {
		CanvasItem sticker = new CanvasItem(BitmapFactory.decodeResource(getResources(), drawableId), getResources());
		collageView.init(sticker);
		sticker.setClipping(false);
		sticker.setSticker(true);
		final int[] size = { collageView.getBitmap().getWidth(), collageView.getBitmap().getHeight() };
		collageView.loadLastSticker(this, true, size);
		if (stickerDialog.isShowing()) stickerDialog.dismiss();
		}
		collageView.invalidate();
	}

	/**
	 * Full display size from the resource metrics, used as the decode bound for flips.
	 */
	private Point getScreenPoint() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		return new Point(metrics.widthPixels, metrics.heightPixels);
	}

	// Maps a rect in frame bitmap coordinates to view coordinates and stores the scale factors.
	public RectF mapToCanvas(Point screenPoint, RectF rect) {
		RectF result = new RectF();
		Bitmap bmp = collageView.getBitmap();
		float screenX = screenPoint.x;
		float screenY = screenPoint.y;
		int actualBitmapHeight = bmp.getHeight() / 1;
		int actualBitmapWidth = bmp.getWidth() / 1;
		// The area left for the frame is the screen minus the letterbox on both sides. Screen 1080
		// x 1920 with letterbox top 420 and a 1080 x 1080 bitmap gives a height of 1080 and scaleY
		// 1.0, so anchor y 300 maps to 720.
		int actualScreenHeight = (int) (screenY - (2 * collageView.letterbox.top));
		int actualScreenWidth = (int) (screenX - (2 * collageView.letterbox.left));
		float scaleY1 = (1 * actualScreenHeight) / (float) actualBitmapHeight;
		float scaleX1 = (1 * actualScreenWidth) / (float) actualBitmapWidth;
		// Every call overwrites these fields, and the outline loops read them. mapToCanvas must
		// therefore run before a cell outline is built from scaleX and scaleY.
		scaleX = scaleX1;
		scaleY = scaleY1;

		float left = rect.left;
		float right = rect.right;
		float top = rect.top;
		float bottom = rect.bottom;
		result.set(left * scaleX1 + collageView.letterbox.left, top * scaleY1
				+ collageView.letterbox.top, right * scaleX1 + collageView.letterbox.right, bottom * scaleY1
				+ collageView.letterbox.bottom);

		return result;
	}
	
	/**
	 * %X prints the int as unsigned hex and six is only the minimum width, so ARGB colours come
	 * out with eight digits: 0xFFF31919 gives "#FFF31919".
	 */
	private String toHex(int color) {
			return String.format( "#%06X", color & 0xffffffff); 
	    }
	
	@Override
	public void onPause() {
		// Pausing and resuming the sticker dialog's banner keeps it in step with the activity.
		if (this.mAdView != null) {
			this.mAdView.pause();
	}
		super.onPause();
	}

	private AdView mAdView;

	@Override
	public void onResume() {
		super.onResume();
		if (this.mAdView != null) {
			this.mAdView.resume();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		
	}


	/**
	 * When the ad has not loaded yet it is requested instead, so it can only show on a later call.
	 */
	private void showInterstitial() {
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			PhotoEditActivity2.this.interstitialAd.show();
		} else {
			loadInterstitial();
		}
	}

	/**
	 * Skips the request when an ad is already loaded.
	 */
	private void loadInterstitial() {
		if (!interstitialAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
			interstitialAd.loadAd(adRequest);
		}

	}

	@Override
	public void onFontPicked(Object object){
		// object.toString() is one of the fontFiles asset paths; createFromAsset throws when no
		// asset has that name.
		Typeface tf = Typeface.createFromAsset(getAssets(), object.toString());
		textEdit.setTypeface(tf);
	}
	@Override
	public void onTextColorPicked(int color) {
		// A pick equal to the parsed "#123123" value opens the full AmbilWarna picker; any other
		// colour is applied directly.
		if (Color.parseColor("#123123") == color) {
			AmbilWarnaDialog dialog = new AmbilWarnaDialog(PhotoEditActivity2.this, 0xFFFF0000,
					true, new AmbilWarnaDialog.OnAmbilWarnaListener() {
						@Override
						public void onOk(AmbilWarnaDialog dialog, int color) {
							textEdit.setTextColor(color);
						}
						@Override
						public void onCancel(AmbilWarnaDialog dialog) {
						}
					}
					);
			dialog.show();
		} else {
			textEdit.setTextColor(color);
		}
	}
	@Override
	public void onBackgroundColorPicked(int color) {
		// A pick equal to "#f2f1f0" opens the full picker, one equal to "#123123" sets backColor
		// to Color.TRANSPARENT, and any other value is used directly. backColor is kept for the
		// opacity slider.
		if (Color.parseColor("#f2f1f0") == color) {
			AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, 0xFFFF0000,
					true, new AmbilWarnaDialog.OnAmbilWarnaListener() {
						@Override
						public void onOk(AmbilWarnaDialog dialog, int color) {
							backColor = color;
							textEdit.setBackgroundColor(color);
						}
						@Override
						public void onCancel(AmbilWarnaDialog dialog) {

						}
					}
					);
			dialog.show();
		} else if (Color.parseColor("#123123") == color) {
			backColor = Color.TRANSPARENT;
			textEdit.setBackgroundColor(Color.TRANSPARENT);
		} else {
			backColor = color;
			textEdit.setBackgroundColor(color);
		}

		// Sets the slider to full opacity. The listener fires only if the value changes, and then
		// repaints using backColor, or leaves "none" clear.
		alphaSeekBar.setProgress(255);
	}
	
	/**
	 * Performs the same capture as captureView. Here it turns the edited text view into the
	 * sticker image.
	 */
	public static Bitmap getBitmapFromView(View view) {
		Bitmap b;
		if (view.getMeasuredHeight() > 0) {
			b = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);
			view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
			view.draw(c);
		}
		else { 
			view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			b = Bitmap.createBitmap(view.getMeasuredWidth(),
					view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			view.draw(c);
		}
		return b;
	}

	@Override
	public void onShadowColorPicked(int color) {
		// Same three-way choice as onBackgroundColorPicked, applied to the shadow colour and the
		// text view's shadow layer.
		if (Color.parseColor("#f2f1f0") == color) {
			AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, 0xFFFF0000,
					true, new AmbilWarnaDialog.OnAmbilWarnaListener() {
						@Override
						public void onOk(AmbilWarnaDialog dialog, int color) {
							shadowColor = color;
							textEdit.setShadowLayer(0.01f, -3, 3, color);
						}
						@Override
						public void onCancel(AmbilWarnaDialog dialog) {

						}
					}
					);
			dialog.show();
		} else if (Color.parseColor("#123123") == color) {
			shadowColor = Color.TRANSPARENT;
			textEdit.setShadowLayer(0.01f, -3, 3, Color.TRANSPARENT);
		} else {
			shadowColor = color;
			textEdit.setShadowLayer(0.01f, -3, 3, color);
		}

		// Sets the slider to full opacity. The listener fires only if the value changes, and then
		// repaints using shadowColor, or leaves "none" clear.
		shadowSeekBar.setProgress(255);
	}


	/**
	 * The progress dialog is shown here and dismissed in SaveCollageTask.onPostExecute.
	 */
	public void saveCollage() {
		try {
				progressDialog = new LoadingDialogHelper(PhotoEditActivity2.this);
				progressDialog.setMessage("Save Photo...");
				progressDialog.show();

				// Hands the capture that onClick stored in AppState.withoutwatermark to
				// SaveCollageTask.
				saveOutput(AppState.withoutwatermark);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			
		}
	}
	/**
	 * Runs the save off the UI thread: crop to opaque pixels, add the watermark, write through
	 * ImageSaver, then on success record the path, start ShareActivity and show the interstitial.
	 */
	public class SaveCollageTask extends AsyncTask<Void, Void, Void> {

	    private Context context;
	    private String path;
	    private boolean success;
	    private int width, height;

	    /**
	     * width and height come from the uncropped capture; they are taken again after the crop,
	     * and those are the values passed to the saver.
	     */
	    public SaveCollageTask(Context context, Bitmap bmp) {
	        this.context = context;
	        width = bmp.getWidth();
	        height = bmp.getHeight();
	        AppState.withoutwatermark = bmp;
	    }

	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	    }

	    @Override
	    protected Void doInBackground(Void... arg0) {
	        // A zero-size capture skips the save, so success stays false and onPostExecute shows
	        // "Save Failed".
	        if (width != 0 && height != 0) {		
	        	AppState.withoutwatermark = cropBitmap(AppState.withoutwatermark);
				width = AppState.withoutwatermark.getWidth();
				height = AppState.withoutwatermark.getHeight();
				// The base file name is the app name, an underscore and the current time in
				// milliseconds; onPostExecute builds the stored path from the same name.
				AppState.saveFileName = context.getString(R.string.app_name) + "_" + Calendar.getInstance().getTimeInMillis();
				
				Bitmap bmp =BitmapFactory.decodeResource(getResources(), R.drawable.watermarkicns);
				
				// width and height here are the cropped size, read after cropBitmap.
				success = ImageSaver.saveBitmap(getApplicationContext(), AppState.addWatermark(AppState.withoutwatermark, bmp), width, height, AppState.saveFileName);
	        }
	        return null;
	    }

	    
	    /**
	     * Opaque pixels spanning columns 10..19 and rows 5..8 give a crop at (10, 5) of size 10 x
	     * 4.
	     */
	    private Bitmap cropBitmap(Bitmap bitmap) {
	        int top = bitmap.getHeight();
	        int bottom = 0;
	        int left = bitmap.getWidth();
	        int right = 0;

	        for (int x =0; x < bitmap.getWidth();  x++) {
	            for (int y =0; y < bitmap.getHeight();  y++) {
	                if (bitmap.getPixel(x,y) != Color.TRANSPARENT) {
	                    if(top > y) top = y;
	                    if(bottom < y) bottom = y;
	                    if(left > x) left = x;
	                    if(right < x) right = x;
	                }
	            }
	        }

	        // With no opaque pixel, top stays at the height and bottom at 0, so height is not
	        // positive and the bitmap is returned as it is. The last opaque column and row belong
	        // to the picture too.
	        int width = right - left + 1;
	        int height = bottom - top + 1;


	        if(width >0 && height > 0) bitmap = Bitmap.createBitmap(bitmap,left, top, width, height);

	        return bitmap;
	    }


	    @Override
	    protected void onPostExecute(Void result) {
	    	
	    	if (progressDialog != null)
				progressDialog.dismiss();
			
	        if (success) {

	            Toast.makeText(context, "Save photo in your Creations", Toast.LENGTH_SHORT).show();

				// The share flag and path go to preferences before ShareActivity starts.
				AppState.shareCollage = 2;
	            
				editor.putInt("sharecollage", 2);
				editor.putString("path", Environment.getExternalStorageDirectory() + "/dcim/" + AppState.FOLDERNAME + "/" + AppState.saveFileName + ".PNG".toString());
				editor.commit();
				Intent myIntent = new Intent(context, ShareActivity.class);
				context.startActivity(myIntent);
				showInterstitial();
	        } else {
	            Toast.makeText(context, "Save Failed", Toast.LENGTH_SHORT).show();
	        }

	        super.onPostExecute(result);
	    }

	}

	/**
	 * Starts SaveCollageTask; AsyncTask.execute has to be called on the UI thread.
	 */
	private void saveOutput(Bitmap bitmap) throws FileNotFoundException {
		new SaveCollageTask(this,bitmap).execute();
		}
	
	/**
	 * Writes a cropped PNG named by getCurrentImageName into the app's dcim folder; the path and
	 * File are fixed when the task is constructed.
	 */
	public class SaveImageTask extends AsyncTask<Void, Void, Void>
	   {
	      String path = Environment.getExternalStorageDirectory()
	            + "/dcim/" + AppState.FOLDERNAME + "/" + getCurrentImageName();
	      File file = new File(path);
	      boolean saved = false;
	      Bitmap bitmap;

	      public SaveImageTask(Bitmap bmp)
	      {
	         bitmap = bmp;
	      }

	      @Override
	      protected void onPreExecute()
	      {
	         saveDialog = new LoadingDialog(PhotoEditActivity2.this);
	      }

	      @Override
	      protected Void doInBackground(Void... arg0)
	      {
	         // A recycled bitmap is skipped, so saved stays false and the warning toast appears.
	         if (!bitmap.isRecycled())
	         {
	            bitmap = cropToContent(bitmap);
	            file.getParentFile().mkdirs();
	            try
	            {
	               FileOutputStream fileOutputStream = new FileOutputStream(file);

	               try
	               {
	                  // PNG is lossless, so Bitmap.compress ignores the quality value 90.
	                  bitmap.compress(CompressFormat.PNG, 90, fileOutputStream);
	                  fileOutputStream.flush();
	                  fileOutputStream.close();
	                  saved = true;
	               }
	               catch (Exception e)
	               {
	                  e.printStackTrace();
	                  saved = false;
	               }

	            }
	            catch (Exception e)
	            {
	               e.printStackTrace();
	               saved = false;
	            }
	         }
	         return null;
	      }

	      @Override
	      protected void onPostExecute(Void result)
	      {
	         if (saveDialog != null)
	            saveDialog.dismiss();

	         if (!saved)
	            Toast.makeText(PhotoEditActivity2.this, getString(R.string.worrnigsaves), Toast.LENGTH_SHORT).show();
	         else
	         {
	            Toast.makeText(PhotoEditActivity2.this, getString(R.string.megssaves), Toast.LENGTH_SHORT).show();
	         }

	         if (bitmap != null)
	         {
	            // Only the bitmap held now is recycled; when cropToContent made a new one, the
	            // bitmap passed to the constructor stays with its owner.
	            bitmap.recycle();
	            bitmap = null;
	         }
	         super.onPostExecute(result);
	      }

	   }
	 private LoadingDialog saveDialog;
	 
}
