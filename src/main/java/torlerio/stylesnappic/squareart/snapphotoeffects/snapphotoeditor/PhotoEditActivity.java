/*
 * Runs a collage editor screen. It loads a frame bitmap named by the COLLAGE intent extra and
 * fills the frame's non-transparent pixels with a texture. The user taps a cell to pick a photo,
 * double-taps a photo to flip, apply an effect to or replace it, and can add stickers, styled text
 * and freehand drawing. Several values pass between callbacks and later tasks: onClickListener
 * stores selectedPosition, onDoubleTapListener stores selectedItem and coords, and mapToCanvas
 * sets scaleX/scaleY for the path loops that follow it. Saving captures the view, crops its
 * transparent border, adds a watermark, writes the image through ImageSaver and then opens
 * ShareActivity.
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
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.ImageSaver;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.util.LoadingDialogHelper;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.casscading.PickerListener;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.casscading.BackgroundColorAdapter;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.casscading.ShadowColorAdapter;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.casscading.TextColorAdapter;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.casscading.FontAdapter;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.casscading.StickerAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import yuku.ambilwarna.AmbilWarnaDialog;

public class PhotoEditActivity extends Activity implements View.OnClickListener, CollageView.TapCollageListener, CollageView.CollageClickListener, PickerListener {
	private  SeekBar alphaSeekBar,shadowSeekBar;
	/**
	 * Request codes sent with startActivityForResult. Each one selects the matching branch of
	 * onActivityResult.
	 */
	private static final int GALLERY_REQUEST = 100;
	protected static final int EFFECT_REQUEST = 101;
	private static final int REPLACE_REQUEST = 105;
	private static final int EDIT_REQUEST = 200;
	private CollageView collageView;
	private GridView fontGrid,colorGrid,colorShowGrid,backgroundGrid;
	private ImageView colorButton,fontButton,keyboardButton,backColorButton,colorShowButton,alignButton,doneButton;
	private StickerAdapter stickerAdapter;
	private StickerAdapter stickerDialogAdapter;
	private LinearLayout layoutPanel, textPanel,colorPanel,colorShowPanel;
	private View overlayPanel, effectPanel, drawPanel;
	private Dialog stickerDialog, fontDialog;
	private LinearLayout textureContainer;
	private Point displaySize;
	private FontAdapter fontAdapter;
	private TextColorAdapter colorGridAdapter;
	private ShadowColorAdapter colorShowAdapter;
	private BackgroundColorAdapter backgroundAdapter;
	private float density;
	/**
	 * Static, so it is shared by every instance of the activity. onCreate creates this directory
	 * when it is missing.
	 */
	private static File effectsDir;
	private ImageItem textItem;
	private CanvasItem selectedItem;
	private TextEditView textEditView;
	private LayoutProvider2 layoutProvider;
	private EditText textInput;
	private GridView stickerGrid;
	/**
	 * The last text background colour picked, stored without the alpha slider applied.
	 * Color.TRANSPARENT means "none", and the alpha slider then leaves the background clear.
	 */
	private int backgroundColor;
	/**
	 * The last text shadow colour picked. As with backgroundColor, Color.TRANSPARENT stops the
	 * shadow slider from changing anything.
	 */
	private int shadowColor;
	Context appContext;
	/**
	 * The texture drawable applied to the frame. onFramePicked reads it again so a new frame gets
	 * the same texture.
	 */
	private int textureRes;
	LoadingDialog flipDialog;
	private SharedPreferences.Editor prefsEditor;
	/**
	 * The resource id of the current frame bitmap. 0 means no frame was passed in the intent.
	 */
	private int collageLayout;
	private LoadingDialog saveDialog;
	/**
	 * Set just before showColorPicker is called. true edits the text colour and false edits the
	 * draw colour.
	 */
	private boolean isTextColor;
	private SeekBar brushSeekBar;
	private int brushSize;
	private ImageView stickerImage1, stickerImage2, stickerImage3, stickerImage5, stickerImage6;
	private ImageView textButton, layoutButton;
	
	private String fontPath;
    
	/**
	 * The alignment cycle state of the font dialog: 1 centre, 2 left, 3 right.
	 */
	int alignState = 1;
	private int photoType;
	private Bitmap backgroundBitmap;

	boolean	photoEnabled = true;

    private View layoutSelector;
    
	/**
	 * When true, a sticker pick changes the frame through collageView.changeFrame instead of
	 * adding a sticker item.
	 */
	boolean isFrameSelected = false;
	InterstitialAd interstitialAd;
	private Bitmap pickedBitmap;
	/**
	 * Written by saveTempImage and FlipPhotoTask before their PNG write, and read by
	 * FlipPhotoTask.onPostExecute.
	 */
	private String savedPath;
	private boolean saveSuccess;
	private LoadingDialogHelper progressDialog;
	/**
	 * Set only by mapToCanvas. The path loops in reapplyLayout and placeGalleryPhoto multiply cell
	 * vertices by these, so mapToCanvas must run before each loop.
	 */
	private float scaleX;
	private float scaleY;
	/**
	 * The touch point of the last double tap on a photo. applyPhotoToItem tests it against the
	 * item's frame path.
	 */
	private MultiTouchHandler.PointInfo coords;
	/**
	 * A 1-based cell number from onClickListener. Arrays are indexed with selectedPosition - 1.
	 */
	private int selectedPosition;
	ArrayList<String> imageList;
	private ArrayList<String> pathList = new ArrayList<String>();
	private LinearLayout toolbarLayout;

	private SharedPreferences sharedPref;
	

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loadasdf1);

		backgroundColor = 0;

		shadowColor = 0;
		// prefsEditor comes from this "myshare" file. SaveCollageTask writes the share state and
		// saved path through it.
		sharedPref = getSharedPreferences("myshare", 0);
		prefsEditor = sharedPref.edit();
		AppState.phadssnas = true;
		
		
		// The interstitial ad is created and loaded here so that showAd can usually show it
		// straight away later.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
	     interstitialAd.setAdListener(new AdListener() {
	    	    public void onAdClosed() {
	    	    };
	    	});
		loadAd();
		
		
		appContext = this;
		layoutProvider = new LayoutProvider2();
		// Both working directories are created up front when they do not exist. mkdirs returns
		// false on failure, and that result is ignored.
		effectsDir = new File(AppState.effectsPath);

		if (!effectsDir.exists()) {
			effectsDir.mkdirs();
		}
		File tmp = new File(AppState.tempPath);
		if (!tmp.exists()) {
			tmp.mkdirs();
		}
		
		layoutSelector=findViewById(R.id.chngerlayoute);

		int layout = 0;

		// PHOTO_TYPE is read only when COLLAGE is present. Without the extras, layout stays 0 and
		// no frame bitmap is set below.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("COLLAGE")) {
				photoType=extras.getInt("PHOTO_TYPE");
				layout = extras.getInt("COLLAGE");
			}
		}
		collageLayout = layout;
        toolbarLayout=(LinearLayout)findViewById(R.id.fotexture);
        toolbarLayout.setVisibility(View.VISIBLE);

        collageView = (CollageView)findViewById(R.id.imscrtos);
		collageView.setOnTapListener(this);
		collageView.setOnButtonClickListener(this);
		// "color_1" holds the freehand draw colour. It is shared with showColorPicker.
		int  drawColor=PreferenceManager.getDefaultSharedPreferences(this).getInt("color_1",0xfff31919);
		collageView.setDrawColor(drawColor);


		brushSeekBar = (SeekBar)findViewById(R.id.skbartxts);
		// Range 0 to 50 with a start of 10. The listener clamps anything below 10 up to 10.
		brushSeekBar.setMax(50);
		brushSeekBar.setProgress(10);

		brushSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Example: progress 3 gives brush size 10, and progress 25 gives 25. The size is
				// sent to the view on every change.
				int size = (progress < 10) ? 10 : progress;
				brushSize = size;
				collageView.setBrushSize(brushSize);
			}
		});

		layoutButton = (ImageView)findViewById(R.id.layoutchnge);
		textButton = (ImageView)findViewById(R.id.imgnbareks);
        


        effectPanel = findViewById(R.id.chngerlayoutc);
		overlayPanel = findViewById(R.id.chngerlayoutd);
        

        textPanel = (LinearLayout)findViewById(R.id.edfiotssd);
		textureContainer = (LinearLayout)findViewById(R.id.liidsrey);
		setupTextures();
		effectPanel.setVisibility(View.GONE);

		drawPanel = findViewById(R.id.chngerlayouta);

		WindowManager window = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		// displaySize is the full display size. mapToCanvas and the photo decoders use it for
		// scaling.
		displaySize = getDisplaySize(window.getDefaultDisplay());

		// Decoded unscaled, so the pad keeps its pixel size on every screen density, and is handed
		// to addButtons for the cell buttons.
		Bitmap padBitmap = getBitmap(R.drawable.pads, false);

		if (collageLayout != 0) {
			// Scaled for density. Because it is decoded as RGB_565 it has no alpha channel, and
			// every masking step below reads its pixels.
			backgroundBitmap = getBitmap(collageLayout, true);
			collageView.setBitmap(backgroundBitmap);
			collageView.invalidate();
		}

		textInput = (EditText)findViewById(R.id.edioborxs);
		setupTextListeners();

		pathList.clear();

		layoutPanel = (LinearLayout)findViewById(R.id.chngerlayoutb);
		layoutPanel.setVisibility(View.INVISIBLE);

        // Lays out one add button per cell of the chosen layout. removeButton later takes a button
        // away when its cell gets a photo.
        collageView.addButtons(layout, padBitmap,displaySize);

		
		// density turns dp sizes into pixels. addTextItem uses it for the 35dp text size.
		density = getResources().getDisplayMetrics().density;

		// The tile that matches txtpltfont opens a colour picker and has no texture to draw. When
		// the random pick lands on it, a fixed texture is used instead.
		textureRes = getRandom(LayoutProvider2.textureDrawables);
		if (textureRes == R.drawable.txtpltfont) {
			textureRes = R.drawable.texturebackgrounds02;
		}
		// The frame bitmap must already be set, because getTextureBitmap sizes and masks the
		// texture from collageView.getBitmap().
		collageView.setTexture(addShadow(getTextureBitmap(textureRes)));

		collageView.invalidate();
        
        // Fills the frame thumbnail strip for this photoType and passes this activity as the
        // callback object.
        LayoutBuilder.addFrameThumbnails(this, (LinearLayout) findViewById(R.id.liouterlinsd), this, photoType);
	}

	/**
	 * Picks a uniform index in [0, length) with a new Random each call and returns that element.
	 * With a length of 0, nextInt throws IllegalArgumentException.
	 */
	public static int getRandomNumber(int[] array) {
		int rnd = new Random().nextInt(array.length);
		return array[rnd];
	}

	/**
	 * The text watcher has no logic in it. Only the focus listener acts: it hides the soft
	 * keyboard when textInput loses focus.
	 */
	private void setupTextListeners() {
		textInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		textInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					hideKeyboard();
				}
			}
		});
	}

	/**
	 * Hides the keyboard using textInput's window token, so it works only while textInput is
	 * attached to a window.
	 */
	private void hideKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
	}

	@SuppressLint("InflateParams")
	private void setupTextures() {
        if (textureContainer != null) {
			textureContainer.removeAllViews();
		}
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (int j = 0; j < LayoutProvider2.textureDrawables.length; j++) {
			RelativeLayout view = (RelativeLayout)inflater.inflate(R.layout.loadasdo1, null);
            
			// The view id is the array index. The click handler reads it back with v.getId() to
			// find which texture was tapped.
			view.setId(j);
			view.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
                    
					// This tile opens a colour picker instead. The chosen solid colour is masked
					// to the frame and shadowed like a texture.
					if (LayoutProvider2.textureDrawables[v.getId()] == R.drawable.txtpltfont) {
						AmbilWarnaDialog dialog = new AmbilWarnaDialog(PhotoEditActivity.this, 0xffff0000, true, new AmbilWarnaDialog.OnAmbilWarnaListener() {
							public void onOk(AmbilWarnaDialog dialog, int color) {
								// textureRes is left as it was, so a later frame change
								// re-textures with the last image texture instead of this colour.
								collageView.setTexture(addShadow(getColorBitmap(color)));
							}
                            
							public void onCancel(AmbilWarnaDialog dialog) {
							}
                            
						});
						dialog.show();
					} else {
						// Kept, so that a change of frame textures the new one alike.
						textureRes = LayoutProvider2.textureDrawables[v.getId()];
						collageView.setTexture(addShadow(getTextureBitmap(LayoutProvider2.textureDrawables[v.getId()])));
					}
				}
			});
            
			ImageView imageView = (ImageView)view.findViewById(R.id.photorimgbtns);
			imageView.setImageResource(LayoutProvider2.textureDrawables[j]);
			textureContainer.addView(view);
		}
	}

	/**
	 * Tiles the drawable across a bitmap the size of the frame, then copies the frame's
	 * transparency onto it. The result has texture only where the frame pixel is not 0.
	 */
	protected Bitmap getTextureBitmap(int res) {
		Bitmap bg = collageView.getBitmap();
		Rect frameRect = new Rect(0, 0, bg.getWidth(), bg.getHeight());
		final BitmapDrawable drawable = (BitmapDrawable)getResources().getDrawable(res);
		drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        Bitmap texture = Bitmap.createBitmap(frameRect.width(), frameRect.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(texture);

		drawable.setBounds(0, 0, frameRect.width(), frameRect.height());
		drawable.draw(canvas);
        // Two int arrays of width*height pixels each. A 1000x1000 frame needs two arrays of 4 MB.
        int[] allpixels = new int[frameRect.width() * frameRect.height()];
		int[] texpixels = new int[frameRect.width() * frameRect.height()];

		bg.getPixels(allpixels, 0, frameRect.width(), 0, 0, frameRect.width(), frameRect.height());
		texture.getPixels(texpixels, 0, frameRect.width(), 0, 0, frameRect.width(), frameRect.height());

		for (int i = 0; i < allpixels.length; i++) {
			// An exact compare with 0. A pixel such as 0x00FFFFFF (alpha 0, colour bits set) does
			// not match and keeps its texture.
			if (allpixels[i] == Color.TRANSPARENT) {
				texpixels[i] = Color.TRANSPARENT;
			}
		}

		texture.setPixels(texpixels, 0, frameRect.width(), 0, 0, frameRect.width(), frameRect.height());

		return texture;
	}

	/**
	 * Draws a black, blurred silhouette of the bitmap's alpha behind the bitmap itself. The result
	 * has the same size as the input, so any shadow spreading past the edges is clipped.
	 */
	public Bitmap addShadow(Bitmap bitmap) {
        Bitmap dest = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(dest);
		c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        Paint shadowPaint = new Paint();
		shadowPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.SOLID));
		int[] offsetXY = new int[2];
		// extractAlpha with a blur mask returns a mask larger than the source and writes into
		// offsetXY where its top-left corner goes relative to the source. Drawing at that offset
		// lines it up under the bitmap.
		Bitmap shadow = bitmap.extractAlpha(shadowPaint, offsetXY);
		shadowPaint = new Paint();
		shadowPaint.setColor(Color.BLACK);
		// With a mask bitmap, the paint colour (black) fills the mask. The SOLID blur keeps the
		// inside opaque and feathers the 15-pixel edge.
		c.drawBitmap(shadow, offsetXY[0], offsetXY[1], shadowPaint);

		// The mask is only needed for this one draw, so its pixels are released at once.
		shadow.recycle();

		// The source is drawn last so that it sits on top of its shadow.
		c.drawBitmap(bitmap, 0, 0, null);

		return dest;
	}

	/**
	 * Builds the same frame-masked bitmap as getTextureBitmap, but filled with a single colour
	 * instead of a tiled drawable.
	 */
	protected Bitmap getColorBitmap(int color) {
		Bitmap bg = collageView.getBitmap();
		Rect frameRect = new Rect(0, 0, bg.getWidth(), bg.getHeight());
        Bitmap texture = Bitmap.createBitmap(frameRect.width(), frameRect.height(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(texture);

		canvas.drawColor(color);

		int[] allpixels = new int[frameRect.width() * frameRect.height()];
		int[] texpixels = new int[frameRect.width() * frameRect.height()];

		bg.getPixels(allpixels, 0, frameRect.width(), 0, 0, frameRect.width(), frameRect.height());
		texture.getPixels(texpixels, 0, frameRect.width(), 0, 0, frameRect.width(), frameRect.height());

		for (int i = 0; i < allpixels.length; i++) {
			if (allpixels[i] == Color.TRANSPARENT) {
				texpixels[i] = Color.TRANSPARENT;
			}
		}

		texture.setPixels(texpixels, 0, frameRect.width(), 0, 0, frameRect.width(), frameRect.height());

		return texture;
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private static Point getDisplaySize(final Display display) {
		final Point point = new Point();
		try {
			display.getSize(point);
		} catch (java.lang.NoSuchMethodError ignore) { // Older device
			point.x = display.getWidth();
			point.y = display.getHeight();
		}
		return point;
	}

	/**
	 * Decodes as RGB_565, which has no alpha channel. With scaled set to true the resource is scaled
	 * for screen density. With it set to false the raw pixel size is kept, as for the pad bitmap.
	 */
	private Bitmap getBitmap(int res, boolean scaled) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inDither = true;
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		if (scaled) {
			opts.inScaled = true;
		} else {
			opts.inScaled = false;
		}

		return BitmapFactory.decodeResource(getResources(), res, opts);
	}
	
	/**
	 * isTextColor picks the preference key. "color_2" is the text colour that addTextItem reads.
	 * "color_1" is the draw colour, and it is also pushed to collageView straight away.
	 */
	public void showColorPicker() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(PhotoEditActivity.this);	
		int   colorNumber,savedColor;
		if (isTextColor) {
			colorNumber = 2;
		    savedColor = preferences.getInt("color_" + colorNumber, 0xfff31919);
		} else {
			colorNumber = 1;
			savedColor = preferences.getInt("color_" + colorNumber, 0xfff31919);
		}

		// The dialog always opens on opaque red, whatever is saved. onOk stores the pick under the
		// key chosen above.
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(PhotoEditActivity.this, 0xffff0000, true, new AmbilWarnaDialog.OnAmbilWarnaListener() {
			public void onOk(AmbilWarnaDialog dialog, int color) {
				if (isTextColor) {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putInt("color_" + 2, color);
					// commit writes synchronously, so addTextItem reads the new colour straight
					// after the dialog closes.
					editor.commit();
				} else {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putInt("color_" + 1, color);
					editor.commit();
					collageView.setDrawColor(color);
				}
			}

			public void onCancel(AmbilWarnaDialog dialog) {
			}

		});
		dialog.show();
	}
	


	
	/**
	 * A double tap on a photo opens the flip/effect/replace dialog, and stores the item and touch
	 * point for the later swap in applyPhotoToItem. A double tap on a sticker or any other non-null
	 * object asks whether to delete it. A null item is ignored.
	 */
	public void onDoubleTapListener(Object item, MultiTouchHandler.PointInfo coords, int state) {
		if (item != null) {
			if (item instanceof CanvasItem && (!((CanvasItem) item).isSticker())) {
				selectedItem = (CanvasItem) item;
				this.coords = coords;
				// Not cancelable, so only the four buttons wired below can close it.
				final Dialog dialog = new Dialog(PhotoEditActivity.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

				dialog.setContentView(R.layout.loadasds1);
				dialog.setCancelable(false);
				dialog.show();
				LinearLayout effectButton = (LinearLayout) dialog.findViewById(R.id.dotabdilogs);
				LinearLayout replaceButton = (LinearLayout) dialog.findViewById(R.id.phtooreplces);
				LinearLayout cancelButton = (LinearLayout) dialog.findViewById(R.id.canslfotos);

				cancelButton.setOnClickListener(new DismissClickListener(dialog));
				((LinearLayout) dialog.findViewById(R.id.fliperliouter)).setOnClickListener(new FlipClickListener(dialog, item));
				effectButton.setOnClickListener(new OpenEffectClickListener(dialog, item));
				replaceButton.setOnClickListener(new ReplaceClickListener(dialog));

			} else {
				final Dialog mDialog = new Dialog(PhotoEditActivity.this);
				mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				mDialog.setContentView(R.layout.loadasdj1);
				mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				mDialog.setCanceledOnTouchOutside(false);

				ImageView yes = (ImageView) mDialog.findViewById(R.id.okayimgs);
				ImageView no = (ImageView) mDialog.findViewById(R.id.noimaglinyers);

				yes.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						// delete takes the raw object, so stickers, text items and any other item
						// type go through the same call.
						collageView.delete(item);
						collageView.invalidate();
						mDialog.dismiss();
					}
				});

				no.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						mDialog.dismiss();
					}
				});

				mDialog.show();
			}
		}
	}
	
	/**
	 * Ubhais flips top to bottom and Aaadis flips left to right. Any other value, including null,
	 * returns the same source object. A flip returns a new filtered bitmap, and the source is not
	 * recycled.
	 */
	public static Bitmap mirrorBitmap(Bitmap source, final FlipDirection flip) {
		Matrix m = new Matrix();
		if (flip == FlipDirection.Ubhais) {
			m.preScale(1, -1);
		} else if (flip == FlipDirection.Aaadis) {
			m.preScale(-1, 1);
		} else {
			return source;
		}

		source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
		return source;
	}

	/**
	 * The two flip axes that mirrorBitmap accepts.
	 */
	public enum FlipDirection {
		Ubhais, Aaadis
	};

	/**
	 * Reloads the tapped photo from its stored uri at screen size, mirrors it left to right, and
	 * hands the result to FlipPhotoTask. Nothing happens when decoding returns null.
	 */
	class FlipClickListener implements View.OnClickListener {
		private final Dialog dialog;
		private final Object item;

		FlipClickListener(Dialog dialog, Object item) {
			this.dialog = dialog;
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
            Point mPoint = new Point();
			mPoint = getScreenSize();
			// The item is cast to CanvasItem without a check. onDoubleTapListener wires this
			// listener only for CanvasItem photos.
			pickedBitmap = BitmapUtils.decodePicture(PhotoEditActivity.this, mPoint.x, mPoint.y, true, null, ((CanvasItem) item).getUri().toString());
			try {
				if (pickedBitmap != null) {

					// The execute argument is not read by FlipPhotoTask.doInBackground. The task
					// writes its own file and sets savedPath itself.
					new FlipPhotoTask(mirrorBitmap(pickedBitmap, FlipDirection.Aaadis)).execute(savedPath);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Writes the bitmap as a PNG into the temp folder and records the file in savedPath. The
	 * bitmap is recycled afterwards whether or not the write worked. The name joins the parts as
	 * "temp_" + millis + "." + "" + ".png", for example temp_12345..png.
	 */
	public boolean saveTempImage(Bitmap bitmap) {
		File file = new File(Environment.getExternalStorageDirectory() + "/dcim/" + AppState.FOLDERNAME + "/temp");
		String fileName = "temp_" + Calendar.getInstance().getTimeInMillis();
		if (!file.exists()) {
			file.mkdirs();
		}
        File temp = new File(file, fileName + "." + "" + ".png");
		try {
            // savedPath is set before the write, so it points at the file even when writing fails.
            // saveSuccess tells the two cases apart.
            savedPath = temp.getAbsolutePath();
			FileOutputStream out = new FileOutputStream(temp);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
			saveSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
			saveSuccess = false;
		}

		if (bitmap != null) {
			bitmap.recycle();
		}

		return saveSuccess;
	}

	/**
	 * Uses the display metrics of the resources. This can differ from displaySize where system
	 * bars are excluded.
	 */
	private Point getScreenSize() {
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		return new Point(displayMetrics.widthPixels, displayMetrics.heightPixels);
	}

	/**
	 * A chain: this task shows flipDialog and writes the flipped bitmap to a temp PNG, then starts
	 * FlipResultTask, which puts the PNG into the selected cell and dismisses the same dialog.
	 */
	class FlipPhotoTask extends AsyncTask<String, Integer, Bitmap> {
		private final Bitmap bitmap;

		FlipPhotoTask(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		@Override
		protected void onPreExecute() {
			flipDialog = new LoadingDialog(PhotoEditActivity.this);
			flipDialog.showMessage("Flip Photo...");
			flipDialog.show();
		}

		@Override
		protected Bitmap doInBackground(String... params) {

			File file = new File(Environment.getExternalStorageDirectory() + "/dcim/" + AppState.FOLDERNAME + "/temp");
			String fileName = "temp_" + Calendar.getInstance().getTimeInMillis();
			if (!file.exists()) {
				file.mkdirs();
			}
            File temp = new File(file, fileName + "." + "" + ".png");
			try {
				// As in saveTempImage, the path is recorded before writing, so onPostExecute goes
				// on to FlipResultTask even after a failed write.
				savedPath = temp.getAbsolutePath();
				FileOutputStream out = new FileOutputStream(temp);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
				out.close();
				saveSuccess = true;
			} catch (Exception e) {
				e.printStackTrace();
				saveSuccess = false;
			}

			// Only the unflipped source is recycled here. mirrorBitmap returned a new bitmap for a
			// horizontal mirror, so the bitmap that was written is a different object.
			if (pickedBitmap != null) {
				pickedBitmap.recycle();
				pickedBitmap = null;
			}

			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			try {
				if (savedPath != null) {
					// The temp PNG of the flipped photo is passed on, and FlipResultTask swaps it
					// into the selected cell.
					new FlipResultTask(savedPath).execute(savedPath);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	// Moves the existing photos into the cells of the newly chosen layout.
	private void reapplyLayout(int template) {
		// itemsArray holds one anchor point per cell and arrays holds one polygon of vertices per
		// cell, both in frame-bitmap coordinates for the new template.
		float[][] itemsArray = layoutProvider.getIrregularAddForLayout(template);
        float[][][] arrays = PathLayouts.getIrregularPathForLayout(template);
		// The item references are copied before removePhotos runs, so the loop does not walk the
		// view's own list while it changes.
		ArrayList<Object> images = new ArrayList<Object>();
		images.addAll(collageView.getImages());
		collageView.removePhotos();
		
		int count = 0;
		for (Object object : images) {
			// Only non-sticker CanvasItems are placed again, in their original order, into cells
			// 0, 1, 2 and so on.
			if (object instanceof CanvasItem && !((CanvasItem) object).isSticker()) {
				CanvasItem cellItem = (CanvasItem)object;
				// Photos beyond the new layout's cell count are not placed again. For example,
				// with four photos and a three-cell layout the fourth is skipped.
				if (count < arrays.length) {

					float[] item = itemsArray[count];
					// The rect has zero size at the anchor point. An anchor of (120, 80) gives
					// RectF(120, 80, 120, 80), which mapToCanvas then moves into view space.
					RectF rect = new RectF(item[0] - 0, item[1] - 0, item[0] + 0, item[1] + 0);
                    RectF canvasRect = mapToCanvas(displaySize, rect);
                    Path path = new Path();
					boolean isFirst = true;
                    float[][] currentPath = arrays[count];

					// The first vertex opens the contour with moveTo and every later vertex is
					// joined with lineTo. Each point is scaled by scaleX/scaleY, which
					// mapToCanvas set just above, and shifted by the view's inset.
					for (int k = 0; k < currentPath.length; k++) {
						if (isFirst) {
							if (isFirst) {
								isFirst = false;
							} else {
								isFirst = true;
							}

							path.moveTo(currentPath[k][0] * scaleX + collageView.letterbox.left, currentPath[k][1] * scaleY
									+ collageView.letterbox.top);
						} else {
							path.lineTo(currentPath[k][0] * scaleX + collageView.letterbox.left, currentPath[k][1] * scaleY
									+ collageView.letterbox.top);
						}
					}
					// The new cell rect and clip path replace the old cell's. The border is turned
					// off before the item is loaded again.
					cellItem.setOriginalRect(canvasRect);
					
					cellItem.setBorder(false);
					
					collageView.init(cellItem);
					collageView.loadLastItem(getBaseContext(), canvasRect, path);
					// Removes the add button of the cell that now holds a photo. count is the same
					// 0-based index used for itemsArray and arrays.
					collageView.removeButton(count);
                    collageView.invalidate();
					++count;
				}
			}
		}
	}

	/**
	 * Each back press closes only the first visible panel in a fixed order: layout, draw, texture,
	 * overlay, text, then frame selector. The activity finishes only when none of them is showing.
	 * Draw mode is turned off in every case.
	 */
	private void handleBack() {
		collageView.setFreeHandDrawMode(false);
		collageView.setFreeHandDrawMode(false);
		if (layoutPanel.isShown()) {
			layoutPanel.setVisibility(View.GONE);
			
		} else if (drawPanel.isShown()) {
			drawPanel.setVisibility(View.GONE);
		} else if (effectPanel.isShown()) {
			effectPanel.setVisibility(View.GONE);
		} else if (overlayPanel.isShown()) {
			overlayPanel.setVisibility(View.GONE);
		} else if (textPanel.isShown()) {
			textPanel.setVisibility(View.GONE);
		} else if (layoutSelector.isShown()){
			layoutSelector.setVisibility(View.GONE);
			
		}else {
			super.onBackPressed();
			
		}
	}

	/**
	 * Renders the whole view at its current size into a new ARGB_8888 bitmap. The view must
	 * already be laid out, because createBitmap throws for a width or height of 0.
	 */
	private Bitmap captureCanvas() {
		Bitmap bitmap = Bitmap.createBitmap(collageView.getWidth() , collageView.getHeight(), Bitmap.Config.ARGB_8888);
		
		 Canvas canvas  = new Canvas(bitmap);
		 collageView.draw(canvas);
		 
		return bitmap;
	}

	// Crops away the fully transparent border of the bitmap.
	private Bitmap cropBitmap(Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
        int hStart = h;
		int hEnd = 0;
		int wStart = w;
		int wEnd = 0;

		// Scans every pixel column by column and grows a bounding box around each pixel that is
		// not 0, meaning not fully transparent black.
		for (int i = 0; i < bitmap.getWidth(); i++) {
			for (int j = 0; j < bitmap.getHeight(); j++) {
				if (bitmap.getPixel(i, j) != 0) {
					if (hStart > j) {
						hStart = j;
					}
					if (hEnd < j) {
						hEnd = j;
					}

					if (wStart > i) {
						wStart = i;
					}
					if (wEnd < i) {
						wEnd = i;
					}
				}
			}
		}
		// The extent is end minus start. Opaque columns 10 to 19 give w = 9, so the crop starts at
		// column 10 and is 9 columns wide.
		w = wEnd - wStart;
		h = hEnd - hStart;
		// If every pixel is 0, wStart stays at the width and wEnd at 0, so w is negative and the
		// bitmap is returned uncropped. The same happens when the content is a single column or
		// row.
		if (w > 0 && h > 0) {
			bitmap = Bitmap.createBitmap(bitmap, wStart, hStart, w, h);
		}

		return bitmap;
	}

	/**
	 * Masks a given drawable to the frame like getTextureBitmap does. It sets REPEAT tiling on the
	 * drawable that is passed in, so the caller's drawable is changed.
	 */
	protected Bitmap tileDrawable(BitmapDrawable background) {
		Bitmap bg = collageView.getBitmap();
		Rect frameRect = new Rect(0, 0, bg.getWidth(), bg.getHeight());
		final BitmapDrawable drawable = background;
		drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        Bitmap texture = Bitmap.createBitmap(frameRect.width(), frameRect.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(texture);

		drawable.setBounds(0, 0, frameRect.width(), frameRect.height());
		drawable.draw(canvas);
        int[] allpixels = new int[frameRect.width() * frameRect.height()];
		int[] texpixels = new int[frameRect.width() * frameRect.height()];

		bg.getPixels(allpixels, 0, frameRect.width(), 0, 0, frameRect.width(), frameRect.height());
		texture.getPixels(texpixels, 0, frameRect.width(), 0, 0, frameRect.width(), frameRect.height());

		for (int i = 0; i < allpixels.length; i++) {
			if (allpixels[i] == Color.TRANSPARENT) {
				texpixels[i] = Color.TRANSPARENT;
			}
		}

		texture.setPixels(texpixels, 0, frameRect.width(), 0, 0, frameRect.width(), frameRect.height());

		return texture;
	}

	/**
	 * Does nothing to the frame when the same layout is picked again. The order matters: the new
	 * frame bitmap must be set before the texture is masked against it, and before reapplyLayout
	 * maps cells through mapToCanvas.
	 */
	public void onFramePicked(int item) {
		if (collageLayout != item) {
			collageLayout = item;
			collageView.changeLayout(getBitmap(collageLayout, true), collageLayout);
			collageView.setTexture(addShadow(getTextureBitmap(textureRes)));
			reapplyLayout(collageLayout);
			collageView.invalidate();
		}
		 // The selector closes and the layout icon resets even when the same frame is picked
		 // again.
		 layoutSelector.setVisibility(View.GONE);
		 layoutButton.setImageResource(R.drawable.selctorefada);
	}

	/**
	 * A reusable listener that only closes the dialog it was built with.
	 */
	class DismissClickListener implements View.OnClickListener {
		private final Dialog dialog;

		DismissClickListener(Dialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}

	}

	/**
	 * Opens EffectActivity on the tapped photo's uri, passed as the "inputpath" extra.
	 */
	class OpenEffectClickListener implements View.OnClickListener {
		private final Dialog dialog;
		private final Object item;

		OpenEffectClickListener(Dialog dialog, Object item) {
			this.dialog = dialog;
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
			Intent intent = new Intent(PhotoEditActivity.this, EffectActivity.class);
			intent.putExtra("inputpath", ((CanvasItem) item).getUri());
			// The result goes to the EFFECT_REQUEST branch of onActivityResult.
			startActivityForResult(intent, EFFECT_REQUEST);
			// The ad is requested straight after the effect screen starts. If no ad is loaded yet,
			// showAd only starts a load for later.
			showAd();
			
		}
	}

	/**
	 * Opens the photo picker. The result goes to the REPLACE_REQUEST branch, which swaps the photo
	 * into selectedItem.
	 */
	class ReplaceClickListener implements View.OnClickListener {
		private final Dialog dialog;

		ReplaceClickListener(Dialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
			Intent intent = new Intent(PhotoEditActivity.this, PhotoPickerActivity.class);
			startActivityForResult(intent, REPLACE_REQUEST);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			
			case GALLERY_REQUEST:
				
				// This repeats the outer check.
				if (resultCode ==RESULT_OK && result != null && result.getStringExtra("path") != null) {
                    // Adds the picked photo to the cell stored in selectedPosition by
                    // onClickListener.
                    new GalleryLoadTask().execute(result.getStringExtra("path"));
				}
				break;
			}
			switch (requestCode) {
			case EFFECT_REQUEST:
				try {
					// A null result or missing extras throws NullPointerException here. The catch
					// prints it, and nothing is loaded.
					String path = result.getExtras().getString("savepath");
					if (path != null) {
						// The edited image replaces selectedItem in the same way as a replacement
						// photo does.
						new EffectLoadTask(path).execute(path);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			switch (requestCode) {
			case REPLACE_REQUEST:
				if (resultCode == RESULT_OK) {
					if (result != null) {
                        String impath = result.getStringExtra("path");
						if (impath != null) {
                            new ImageReplaceTask(impath)
                            .execute(impath);
						}
					}
				}
				break;
			}
			switch (requestCode) {
			case EDIT_REQUEST:
				boolean changed = true;
				if (result != null) {
					Bundle extras = result.getExtras();
					if (extras != null) {
						changed = extras.getBoolean("bitmapchanged");
					}
				}
                break;
			}

		} else {
			setResult(RESULT_CANCELED);
		}
	}

	/**
	 * Builds a new full-screen sticker dialog on every call, starting with the emoji set. Each of
	 * the five category buttons swaps the adapter's list and sets its own icon to the selected
	 * look while resetting the other four.
	 */
	private void showStickerDialog() {
		stickerDialog = new Dialog(PhotoEditActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		stickerDialog.setContentView(R.layout.loadasdv1);
		stickerDialog.setCancelable(true);
		stickerDialog.setCanceledOnTouchOutside(true);

		stickerGrid = (GridView)stickerDialog.findViewById(R.id.gristickers);
		stickerDialogAdapter = new StickerAdapter(this, R.layout.loadxasdc1,StickerData.emojiStickers, PhotoEditActivity.this);
		stickerGrid.setAdapter(stickerDialogAdapter);

		stickerImage1 = (ImageView)stickerDialog.findViewById(R.id.imgstcka1);
		stickerImage2 = (ImageView)stickerDialog.findViewById(R.id.imgstcka8);
		stickerImage3 = (ImageView)stickerDialog.findViewById(R.id.imgstcka2);
		stickerImage5 = (ImageView)stickerDialog.findViewById(R.id.imgstcka5);
		stickerImage6 = (ImageView)stickerDialog.findViewById(R.id.imgstcka7);
		
		stickerImage1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
                stickerDialogAdapter.setStickers(StickerData.emojiStickers);
                stickerImage1.setImageResource(R.drawable.selctorefk);
				stickerImage2.setImageResource(R.drawable.selctorefadwc);
				stickerImage3.setImageResource(R.drawable.selctorefadi);
				stickerImage5.setImageResource(R.drawable.selctorefv);
				stickerImage6.setImageResource(R.drawable.selctorefe);
			}
		});

		stickerImage2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				stickerDialogAdapter.setStickers(StickerData.textureStickers);
				stickerImage1.setImageResource(R.drawable.selctorefl);
				stickerImage2.setImageResource(R.drawable.selctorefadwf);
				stickerImage3.setImageResource(R.drawable.selctorefadi);
				stickerImage5.setImageResource(R.drawable.selctorefv);
				stickerImage6.setImageResource(R.drawable.selctorefe);
			}
		});

		stickerImage3.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
                stickerDialogAdapter.setStickers(StickerData.loveStickers);
                stickerImage1.setImageResource(R.drawable.selctorefl);
				stickerImage2.setImageResource(R.drawable.selctorefadwc);
				stickerImage3.setImageResource(R.drawable.selctorefadj);
				stickerImage5.setImageResource(R.drawable.selctorefv);
				stickerImage6.setImageResource(R.drawable.selctorefe);
			}
		});

		stickerImage5.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				stickerDialogAdapter.setStickers(StickerData.flowerStickers);
				stickerImage1.setImageResource(R.drawable.selctorefl);
				stickerImage2.setImageResource(R.drawable.selctorefadwc);
				stickerImage3.setImageResource(R.drawable.selctorefadi);
				stickerImage5.setImageResource(R.drawable.selctorefw);
				stickerImage6.setImageResource(R.drawable.selctorefe);
			}
		});

		stickerImage6.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
                stickerDialogAdapter.setStickers(StickerData.comicStickers);
                stickerImage1.setImageResource(R.drawable.selctorefl);
				stickerImage2.setImageResource(R.drawable.selctorefadwc);
				stickerImage3.setImageResource(R.drawable.selctorefadi);
				stickerImage5.setImageResource(R.drawable.selctorefv);
				stickerImage6.setImageResource(R.drawable.selctorefd);
			}
		});

		stickerDialog.show();
	}

	@Override
	public void onStickerPicked(int position) {
		if (isFrameSelected) {
			collageView.changeFrame(position);
		} else {
            CanvasItem mCanvasItem = new CanvasItem(BitmapFactory.decodeResource(getResources(), position), getResources());
			collageView.init(mCanvasItem);
			mCanvasItem.setClipping(false);
			mCanvasItem.setSticker(true);
            // The frame bitmap's width and height, handed to loadLastSticker for placement.
            int[] mDataSizes = new int[]{collageView.getBitmap().getWidth(), collageView.getBitmap().getHeight()};
			collageView.loadLastSticker(PhotoEditActivity.this, true, mDataSizes);
			// The sticker dialog closes only after a sticker is added. On the frame-change branch
			// it stays open.
			if (stickerDialog.isShowing()) {
				stickerDialog.dismiss();
			}
		}
		collageView.invalidate();
	}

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

	public void onClickBack(View v) {
		handleBack();
	}

	/**
	 * Deletes children first, because File.delete fails on a directory that is not empty. Delete
	 * results are ignored.
	 */
	void deleteRecursive(File fileOrDirectory) {
	    if (fileOrDirectory.isDirectory())
	        for (File child : fileOrDirectory.listFiles())
	            deleteRecursive(child);

	    fileOrDirectory.delete();
	}
	/**
	 * Adds the text of textInput as a text item, coloured from the "color_2" preference and sized
	 * at 35dp. An empty field shows a toast and adds nothing.
	 */
	public void addTextItem() {
		collageView.setFreeHandDrawMode(false);
		String str = textInput.getText().toString();
		if (TextUtils.isEmpty(str)) {
			Toast.makeText(PhotoEditActivity.this, "Please Add Text", Toast.LENGTH_SHORT).show();
		} else 
		{
			int x = displaySize.x / 2;
			int y = displaySize.y / 2;
			Resources res = getResources();
			int color;
            String hexColor;
			int  savedColor=PreferenceManager.getDefaultSharedPreferences(this).getInt("color_"+2, 0xfff31919);
			color = savedColor;
			hexColor = toHexColor(color);
			// Example: density 3 gives a size of 105 px.
			int size = (int) (35 * density);
			textItem = new ImageItem(str, fontPath, size, color, hexColor, res,getBaseContext());
			textItem.setSticker(true);
			textItem.setText(true);
			collageView.init(textItem);
			// With a 1080x1920 display and size 105: x = 540, y = 960, so the rect is (540-210,
			// 910, 640, 960) = (330, 910, 640, 960).
			collageView.loadLastItem(PhotoEditActivity.this, new RectF(x - size*2, y - 50, x + 100, y), null);
			collageView.invalidate();
			
		}

	}
	
	

	@Override
	protected void onDestroy() {
		try {
			// Deletes the temp folder and everything in it when the screen goes away. Any
			// exception is swallowed so super.onDestroy still runs.
			deleteRecursive(new File(Environment.getExternalStorageDirectory() + "/dcim/" + AppState.FOLDERNAME + "/temp"));
		} catch (Exception e) {
		}

		super.onDestroy();
	}

	
	private String toHexColor(int color) {
		// %06X sets only a minimum width. An opaque ARGB int prints all eight digits, so
		// 0xfff31919 becomes "#FFF31919".
		return String.format("#%06X", color);
	}

	/**
	 * Dispatches on the id of the clicked view. Most branches hide the other panels, set draw mode
	 * on or off, and reset the text and layout button icons so that only the active tool looks
	 * selected.
	 */
	public void onClick(View v) {
		if (v.getId() == R.id.photofilter) {
			// The draw button toggles: a second tap turns draw mode off and hides the draw panel.
			if (drawPanel.isShown()) {
				collageView.setFreeHandDrawMode(false);
				drawPanel.setVisibility(View.GONE);
			} else {
				collageView.setFreeHandDrawMode(true);
                layoutPanel.setVisibility(View.GONE);
                effectPanel.setVisibility(View.GONE);
				overlayPanel.setVisibility(View.GONE);
				textPanel.setVisibility(View.GONE);
				layoutSelector.setVisibility(View.GONE);
				drawPanel.setVisibility(View.VISIBLE);
				drawPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fotoanimf));
			}
			textButton.setImageResource(R.drawable.selctorefadwi);
			layoutButton.setImageResource(R.drawable.selctorefada);

		} else if(v.getId() == R.id.imstickerts){
			// The sticker button opens the sticker dialog unless the overlay panel is showing, in
			// which case it only hides that panel.
			collageView.setFreeHandDrawMode(false);
			if (overlayPanel.getVisibility() == View.VISIBLE) {
				overlayPanel.setVisibility(View.GONE);
			} else {
				layoutPanel.setVisibility(View.GONE);
				textPanel.setVisibility(View.GONE);
                effectPanel.setVisibility(View.GONE);
				drawPanel.setVisibility(View.GONE);
				layoutSelector.setVisibility(View.GONE);
				
				showStickerDialog();
				textButton.setImageResource(R.drawable.selctorefadwi);
				layoutButton.setImageResource(R.drawable.selctorefada);
			}

		} else if (v.getId() == R.id.sviroasd) {
			collageView.setFreeHandDrawMode(false);
			if (overlayPanel.getVisibility() == View.VISIBLE) {
				overlayPanel.setVisibility(View.GONE);
			} else {
				layoutPanel.setVisibility(View.GONE);
				textPanel.setVisibility(View.GONE);
				effectPanel.setVisibility(View.GONE);
				drawPanel.setVisibility(View.GONE);
				layoutSelector.setVisibility(View.GONE);
				
				textButton.setImageResource(R.drawable.selctorefadwi);
				layoutButton.setImageResource(R.drawable.selctorefada);
			}

		}else if (v.getId() == R.id.imgstickergirs) {
			overlayPanel.setVisibility(View.GONE);
			textButton.setImageResource(R.drawable.selctorefadwi);
			layoutButton.setImageResource(R.drawable.selctorefada);
			
		} else if (v.getId() == R.id.layoutchnge) {
			collageView.setFreeHandDrawMode(false);
			// The layout button toggles the frame selector and swaps its own icon between the
			// selected and unselected drawables.
			if (layoutSelector.getVisibility() == View.VISIBLE) {
				layoutSelector.setVisibility(View.GONE);
				layoutButton.setImageResource(R.drawable.selctorefada);
			} else {
				layoutPanel.setVisibility(View.GONE);
				textPanel.setVisibility(View.GONE);
				effectPanel.setVisibility(View.GONE);
				drawPanel.setVisibility(View.GONE);
				overlayPanel.setVisibility(View.GONE);
				layoutSelector.setVisibility(View.VISIBLE);
				layoutSelector.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fotoanimf));
				layoutButton.setImageResource(R.drawable.selctorefadb);
				textButton.setImageResource(R.drawable.selctorefadwi);
			}

		} else if (v.getId() == R.id.imgnbareks) {
			collageView.setFreeHandDrawMode(false);
			// The texture button toggles effectPanel, which holds the texture strip built by
			// setupTextures.
			if (effectPanel.getVisibility() == View.VISIBLE) {
				effectPanel.setVisibility(View.GONE);
				textButton.setImageResource(R.drawable.selctorefadwi);
			} else {
				effectPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fotoanimf));
				layoutPanel.setVisibility(View.GONE);
				overlayPanel.setVisibility(View.GONE);
				textPanel.setVisibility(View.GONE);
				layoutSelector.setVisibility(View.GONE);
				effectPanel.setVisibility(View.VISIBLE);
				drawPanel.setVisibility(View.GONE);

				textButton.setImageResource(R.drawable.selctorefadwh);
				layoutButton.setImageResource(R.drawable.selctorefada);
			}

		}  else if (v.getId() == R.id.imcolimgers) {
			effectPanel.setVisibility(View.GONE);
			textButton.setImageResource(R.drawable.selctorefadwi);
			layoutButton.setImageResource(R.drawable.selctorefada);

		} else if (v.getId() == R.id.txtfonttsd) {
			collageView.setFreeHandDrawMode(false);
			// The font button opens the font dialog. The check is on layoutPanel's visibility, not
			// the text panel's.
			if (layoutPanel.getVisibility() == View.VISIBLE) {
				layoutPanel.setVisibility(View.GONE);
			} else {
				textPanel.setVisibility(View.GONE);
				effectPanel.setVisibility(View.GONE);
				overlayPanel.setVisibility(View.GONE);
				layoutSelector.setVisibility(View.GONE);
				drawPanel.setVisibility(View.GONE);
				showFontDialog();
				textButton.setImageResource(R.drawable.selctorefadwi);
				layoutButton.setImageResource(R.drawable.selctorefada);
			}

		}else if (v.getId() == R.id.colotsts) {
			// Undo and redo switch draw mode on before acting on the view's draw history.
			collageView.setFreeHandDrawMode(true);
			collageView.onClickUndo();
			textButton.setImageResource(R.drawable.selctorefadwi);
			layoutButton.setImageResource(R.drawable.selctorefada);
			
		}else if (v.getId() == R.id.cliktxtsdf) {
			collageView.setFreeHandDrawMode(true);
			collageView.onClickRedo();
			textButton.setImageResource(R.drawable.selctorefadwi);
			layoutButton.setImageResource(R.drawable.selctorefada);
			
		}else if (v.getId() == R.id.oaytxs) {
			collageView.setFreeHandDrawMode(false);
			if (drawPanel.isShown()) {
				drawPanel.setVisibility(View.GONE);
			}
			textButton.setImageResource(R.drawable.selctorefadwi);
			layoutButton.setImageResource(R.drawable.selctorefada);
			
		}else if(v.getId() == R.id.sshoeimgers) {
			collageView.setFreeHandDrawMode(true);
			// Toggles the brush slider between visible and invisible. INVISIBLE keeps its layout
			// space.
			if (brushSeekBar.isShown()) {
				brushSeekBar.setVisibility(View.INVISIBLE);
			} else {
				brushSeekBar.setVisibility(View.VISIBLE);
			}
			textButton.setImageResource(R.drawable.selctorefadwi);
			layoutButton.setImageResource(R.drawable.selctorefada);
			
		}else if(v.getId() == R.id.sectats) {
			collageView.setFreeHandDrawMode(true);
			// false here and true at the text-colour button choose which preference
			// showColorPicker writes.
			isTextColor = false;
			showColorPicker();
			textButton.setImageResource(R.drawable.selctorefadwi);
			layoutButton.setImageResource(R.drawable.selctorefada);
			
		} else if (v.getId() == R.id.btnimgesd) {
			// Adds the text first, then swaps the layout panel for the text panel with an
			// animation.
			addTextItem();
			layoutPanel.setVisibility(View.INVISIBLE);
			layoutPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fotoanimi));
			textPanel.setVisibility(View.VISIBLE);
			textButton.setImageResource(R.drawable.selctorefadwi);
			layoutButton.setImageResource(R.drawable.selctorefada);
			
		} else if (v.getId() == R.id.imcolorviers) {
			collageView.setFreeHandDrawMode(false);
			isTextColor = true;
            showColorPicker();
			textButton.setImageResource(R.drawable.selctorefadwi);
			layoutButton.setImageResource(R.drawable.selctorefada);
			
			
			
		}else if (v.getId() == R.id.efctslfs) {
			textPanel.setVisibility(View.GONE);
			textButton.setImageResource(R.drawable.selctorefadwi);
			layoutButton.setImageResource(R.drawable.selctorefada);
			
		}else if (v.getId() == R.id.svacratoins) {
			try {
				// frameCount starts at 1 and placeGalleryPhoto raises it by one for each photo.
				// With a 3-cell frame, saving is allowed only after 3 photos (frameCount 4 > 3).
				// Exceptions on this path are swallowed.
				if(frameCount > collageView.getNumberOfRectInFrame()){
					
					// The canvas is captured before saveCollage runs, because saveOutput reads
					// AppState.withoutwatermark.
					AppState.withoutwatermark = captureCanvas();
				    
                    saveCollage();
				}
				
				else{
					
			            Toast.makeText(PhotoEditActivity.this, "Please Add photo and create Photo Frame !!!", Toast.LENGTH_LONG).show();
					
				}
			
				
			} catch (Exception e) {
			}

		}
		

	}
	


	
	
	
	
	/**
	 * When nothing has focus, a new unattached View is used. Its window token is null, so the
	 * keyboard request may have no effect.
	 */
	public static void hideKeyboard(Activity activity) 
	{ 

	    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE); 
	    View view = activity.getCurrentFocus(); 
	    if (view == null) { 
	        view = new View(activity); 
	    } 
	    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0); 
	}
	@SuppressLint("NewApi")
	private void showFontDialog() {
		
		
		fontDialog =new Dialog(PhotoEditActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		fontDialog.setContentView(R.layout.loadxasdh1);
		fontDialog.setCancelable(true);
		fontDialog.setCanceledOnTouchOutside(true);

		fontDialog.show();
		
		RelativeLayout colfnots=(RelativeLayout)fontDialog.findViewById(R.id.colfnots);
		// The preview area is ScreenSize.height / 2.2 pixels tall. A height of 1920 gives 872.
		colfnots.getLayoutParams().height = (int)(ScreenSize.height/2.2);
		
		
		keyboardButton = (ImageView)fontDialog.findViewById(R.id.imcviersd);
		fontButton = (ImageView)fontDialog.findViewById(R.id.stylersds);
		colorButton = (ImageView)fontDialog.findViewById(R.id.colotxts);
		backColorButton = (ImageView)fontDialog.findViewById(R.id.backcoltxts);
		colorShowButton = (ImageView)fontDialog.findViewById(R.id.shodicolors);
		alignButton = (ImageView)fontDialog.findViewById(R.id.txtliersd);
		doneButton = (ImageView)fontDialog.findViewById(R.id.colookays);
		
		
		
		textEditView = (TextEditView)fontDialog.findViewById(R.id.shoeditr);
		fontGrid = (GridView)fontDialog.findViewById(R.id.gritxtsd);
		colorGrid = (GridView)fontDialog.findViewById(R.id.colotgrids);
		backgroundGrid = (GridView)fontDialog.findViewById(R.id.gricolors);
		colorShowGrid = (GridView)fontDialog.findViewById(R.id.gridoldf);
		colorPanel = (LinearLayout)fontDialog.findViewById(R.id.linkabkers);
		colorShowPanel = (LinearLayout)fontDialog.findViewById(R.id.bolerods);
		alphaSeekBar = (SeekBar) fontDialog.findViewById(R.id.sekbropcitys);
		shadowSeekBar = (SeekBar) fontDialog.findViewById(R.id.shreolsdf);
		
		// Alignment is reset to centre on every opening, but alignState is kept between openings.
		textEditView.setGravity(Gravity.CENTER);
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
		    @Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The slider progress becomes the alpha of the stored backgroundColor, and its RGB
				// stays as it is. "None" (transparent) stays clear.
				int alpha = progress;
				if (backgroundColor != Color.TRANSPARENT)
				textEditView.setBackgroundColor(Color.argb(alpha,
				Color.red(backgroundColor),Color.green(backgroundColor),Color.blue(backgroundColor)));}
			});
		
		shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
		    @Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				int alpha = progress; 
                // The shadow has a near-zero blur radius and an offset of (-3, 3). Only its alpha
                // follows the slider. "None" (transparent) stays clear.
                if (shadowColor != Color.TRANSPARENT)
                textEditView.setShadowLayer(0.01f, -3, 3,Color.argb(alpha,
						Color.red(shadowColor),Color.green(shadowColor),Color.blue(shadowColor)));
                }
			});
		
		
		
		
		doneButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty text is refused with a toast, and the dialog stays open.
				if(textEditView.getText().toString().length()==0)
				{
					Toast.makeText(PhotoEditActivity.this, "Please Add Text", Toast.LENGTH_SHORT).show();
				}
				else
				{
				// Focus is dropped and the keyboard hidden before capture, so no cursor or
				// keyboard state affects the rendered text.
				textEditView.setFocusableInTouchMode(false);
				textEditView.setFocusable(false);
				textEditView.clearFocus();
				keyboardButton.setBackgroundResource(R.drawable.nobtnselctors);
				fontButton.setBackgroundResource(R.drawable.nobtnselctors);
				colorButton.setBackgroundResource(R.drawable.nobtnselctors);
				backColorButton.setBackgroundResource(R.drawable.nobtnselctors);
				colorShowButton.setBackgroundResource(R.drawable.nobtnselctors);
				alignButton.setBackgroundResource(R.drawable.nobtnselctors);
				doneButton.setBackgroundResource(R.color.backpintpaint);
				PhotoEditActivity.hideKeyboardFrom(PhotoEditActivity.this, textEditView);
				collageView.setFreeHandDrawMode(false);
                // The text view, with its current font, colours, shadow and gravity, is rendered
                // into a bitmap and added as an unclipped sticker item.
                CanvasItem mCanvasItem = new CanvasItem(getBitmapFromView(textEditView), getResources());
				collageView.init(mCanvasItem);
				mCanvasItem.setClipping(false);
				mCanvasItem.setSticker(true);
                int[] mDataSizes = new int[]{collageView.getBitmap().getWidth(),collageView.getBitmap().getHeight()};
				collageView.loadLastSticker(PhotoEditActivity.this, true, mDataSizes);
				collageView.invalidate();
				fontDialog.dismiss();
				}
				
			}
		});
		
		
    backColorButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				keyboardButton.setBackgroundResource(R.drawable.nobtnselctors);
				fontButton.setBackgroundResource(R.drawable.nobtnselctors);
				colorButton.setBackgroundResource(R.drawable.nobtnselctors);
				colorShowButton.setBackgroundResource(R.drawable.nobtnselctors);
				backColorButton.setBackgroundResource(R.color.backpintpaint);
				alignButton.setBackgroundResource(R.drawable.nobtnselctors);
				doneButton.setBackgroundResource(R.drawable.nobtnselctors);
				PhotoEditActivity.hideKeyboardFrom(PhotoEditActivity.this, textEditView);
				fontGrid.setVisibility(View.GONE);
				colorGrid.setVisibility(View.GONE);
				backgroundGrid.setVisibility(View.VISIBLE);
				colorShowGrid.setVisibility(View.GONE);
				colorPanel.setVisibility(View.VISIBLE);
				colorShowPanel.setVisibility(View.GONE);
				backgroundAdapter = new BackgroundColorAdapter(PhotoEditActivity.this,R.layout.loadxasdc1,
						StickerData.colors, PhotoEditActivity.this);
				backgroundGrid.setAdapter(backgroundAdapter);
			}
		});
		
	    colorShowButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					keyboardButton.setBackgroundResource(R.drawable.nobtnselctors);
					fontButton.setBackgroundResource(R.drawable.nobtnselctors);
					colorButton.setBackgroundResource(R.drawable.nobtnselctors);
					colorShowButton.setBackgroundResource(R.color.backpintpaint);
					backColorButton.setBackgroundResource(R.drawable.nobtnselctors);
					alignButton.setBackgroundResource(R.drawable.nobtnselctors);
					doneButton.setBackgroundResource(R.drawable.nobtnselctors);
					PhotoEditActivity.hideKeyboardFrom(PhotoEditActivity.this, textEditView);
					
					fontGrid.setVisibility(View.GONE);
					colorGrid.setVisibility(View.GONE);
					backgroundGrid.setVisibility(View.GONE);
					colorShowGrid.setVisibility(View.VISIBLE);
					colorPanel.setVisibility(View.GONE);
					colorShowPanel.setVisibility(View.VISIBLE);
					colorShowAdapter = new ShadowColorAdapter(PhotoEditActivity.this,R.layout.loadxasdc1,
							StickerData.colors, PhotoEditActivity.this);
					colorShowGrid.setAdapter(colorShowAdapter);

				}
			});
	    
	    alignButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				keyboardButton.setBackgroundResource(R.drawable.nobtnselctors);
				fontButton.setBackgroundResource(R.drawable.nobtnselctors);
				colorButton.setBackgroundResource(R.drawable.nobtnselctors);
				backColorButton.setBackgroundResource(R.drawable.nobtnselctors);
				colorShowButton.setBackgroundResource(R.drawable.nobtnselctors);
				alignButton.setBackgroundResource(R.color.backpintpaint);
				doneButton.setBackgroundResource(R.drawable.nobtnselctors);
				// Each tap moves centre to left, left to right and right back to centre, and sets
				// the matching icon.
				if(alignState==1){
					alignState=2;
					textEditView.setGravity(Gravity.LEFT);
					alignButton.setImageResource(R.drawable.lftxt);
				} else if(alignState==2){
					alignState=3;
					textEditView.setGravity(Gravity.RIGHT);
					alignButton.setImageResource(R.drawable.fntright);
				} else if(alignState==3){
					alignState=1;
					textEditView.setGravity(Gravity.CENTER);
					alignButton.setImageResource(R.drawable.fntmidls);
				}
				
			}
		});
		
		colorButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				keyboardButton.setBackgroundResource(R.drawable.nobtnselctors);
				fontButton.setBackgroundResource(R.drawable.nobtnselctors);
				colorButton.setBackgroundResource(R.color.backpintpaint);
				backColorButton.setBackgroundResource(R.drawable.nobtnselctors);
				colorShowButton.setBackgroundResource(R.drawable.nobtnselctors);
				alignButton.setBackgroundResource(R.drawable.nobtnselctors);
				doneButton.setBackgroundResource(R.drawable.nobtnselctors);
				PhotoEditActivity.hideKeyboardFrom(PhotoEditActivity.this, textEditView);
				fontGrid.setVisibility(View.GONE);
				colorGrid.setVisibility(View.VISIBLE);
				backgroundGrid.setVisibility(View.GONE);
				colorShowGrid.setVisibility(View.GONE);
				colorPanel.setVisibility(View.GONE);
				colorShowPanel.setVisibility(View.GONE);
				colorGridAdapter = new TextColorAdapter(PhotoEditActivity.this,R.layout.loadxasdc1,
						StickerData.colors, PhotoEditActivity.this);
				colorGrid.setAdapter(colorGridAdapter);
				
			}
		});
		
		fontButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				keyboardButton.setBackgroundResource(R.drawable.nobtnselctors);
				fontButton.setBackgroundResource(R.color.backpintpaint);
				colorButton.setBackgroundResource(R.drawable.nobtnselctors);
				backColorButton.setBackgroundResource(R.drawable.nobtnselctors);
				colorShowButton.setBackgroundResource(R.drawable.nobtnselctors);
				alignButton.setBackgroundResource(R.drawable.nobtnselctors);
				doneButton.setBackgroundResource(R.drawable.nobtnselctors);
				PhotoEditActivity.hideKeyboardFrom(PhotoEditActivity.this, textEditView);
				fontGrid.setVisibility(View.VISIBLE);
				colorGrid.setVisibility(View.GONE);
				backgroundGrid.setVisibility(View.GONE);
				colorShowGrid.setVisibility(View.GONE);
				colorPanel.setVisibility(View.GONE);
				colorShowPanel.setVisibility(View.GONE);
				// The font grid shows the asset paths in fontFiles. onFontPicked loads the chosen
				// entry with createFromAsset.
				fontAdapter = new FontAdapter(PhotoEditActivity.this, R.layout.loadasdz1,fontFiles, PhotoEditActivity.this);
				fontGrid.setAdapter(fontAdapter);

			}
		});

		keyboardButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				keyboardButton.setBackgroundResource(R.color.backpintpaint);
				fontButton.setBackgroundResource(R.drawable.nobtnselctors);
				colorButton.setBackgroundResource(R.drawable.nobtnselctors);
				backColorButton.setBackgroundResource(R.drawable.nobtnselctors);
				colorShowButton.setBackgroundResource(R.drawable.nobtnselctors);
				alignButton.setBackgroundResource(R.drawable.nobtnselctors);
				doneButton.setBackgroundResource(R.drawable.nobtnselctors);
				
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				// The keyboard button forces the soft keyboard on, and the dialog also forces it
				// open when it first appears.
				inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);

			}
		});
		
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
		
	}
	
	
	/**
	 * Hides the keyboard attached to the given view's window.
	 */
	public static void hideKeyboardFrom(Context context,View view)
	{
		
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

	}

	/**
	 * Crops the bitmap's transparent border and writes it as a PNG to a timestamped file in the
	 * app's DCIM folder. The path is fixed when the task is built. PNG is lossless, so quality 90
	 * makes no difference.
	 */
	public class SaveImageTask extends AsyncTask<Void, Void, Void> {
		String savePath = Environment.getExternalStorageDirectory() + "/dcim/" + AppState.FOLDERNAME + "/"
				+ PhotoEditActivity.getCurrentImageName();
		File saveFile = new File(savePath);
		boolean saved = false;
		Bitmap bitmap;

		public SaveImageTask(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		@Override
		protected void onPreExecute() {
			saveDialog = new LoadingDialog(PhotoEditActivity.this);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// A recycled bitmap is not written. saved stays false and the failure toast is shown.
			if (!bitmap.isRecycled()) {
				bitmap = cropBitmap(bitmap);
				saveFile.getParentFile().mkdirs();
				try {
					FileOutputStream out = new FileOutputStream(saveFile);
					try {
						bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
						out.flush();
						out.close();
						saved = true;
					} catch (Exception e) {
						e.printStackTrace();
						saved = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
					saved = false;
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (saveDialog != null) {
				saveDialog.dismiss();
			}
			if (!saved) {
				Toast.makeText(PhotoEditActivity.this, getString(R.string.worrnigsaves), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(PhotoEditActivity.this, getString(R.string.megssaves), Toast.LENGTH_SHORT).show();
			}
			// The task owns the bitmap, so it is recycled once the toast is shown, whether or not
			// saving worked.
			if (bitmap != null) {
				bitmap.recycle();
				bitmap = null;
			}
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Saves the captured collage: it crops the transparent border, adds the watermark, writes the
	 * image through ImageSaver, then stores the share state and opens ShareActivity. It passes the
	 * bitmap through AppState.withoutwatermark, not through a field of its own.
	 */
	public class SaveCollageTask extends AsyncTask<Void, Void, Void> {
		private boolean success;
		private String filePath;
		private Context context;
		private int width, height;

		/**
		 * Stores the bitmap in AppState.withoutwatermark for doInBackground to read; its size is
		 * taken again there after the crop.
		 */
		public SaveCollageTask(Context context, Bitmap bitmap) {
			this.context = context;
				width = bitmap.getWidth();
				height = bitmap.getHeight();
				AppState.withoutwatermark = bitmap;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();	
		}

		@Override
		protected Void doInBackground(Void... p) {
			// A zero-sized capture skips saving, so success stays false and "Save Failed" is
			// shown.
			if (width != 0 && height != 0) {
				AppState.withoutwatermark = cropTransparent(AppState.withoutwatermark);
				width = AppState.withoutwatermark.getWidth();
				height = AppState.withoutwatermark.getHeight();
				// The file name is the app name, an underscore and the current millis.
				AppState.saveFileName = new StringBuilder(context.getString(R.string.app_name)).append("_")
						.append(Calendar.getInstance().getTimeInMillis()).toString();
				success = ImageSaver.saveBitmap(getApplicationContext(), AppState.addWatermark(AppState.withoutwatermark,
						BitmapFactory.decodeResource(getResources(), R.drawable.watermarkicns)), width, height, AppState.saveFileName);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Closes the dialog opened in saveCollage, whatever the result of the save.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			if (success) {
				Toast.makeText(context, "Save photo in your Creations", Toast.LENGTH_SHORT).show();
				AppState.shareCollage = 2;
				prefsEditor.putInt("sharecollage", AppState.shareCollage);
				// Stores the share mode and the expected file path, built from the same name with
				// a .PNG suffix, before ShareActivity starts.
				prefsEditor.putString("path", Environment.getExternalStorageDirectory() + "/dcim/"
						+ AppState.FOLDERNAME + "/" + AppState.saveFileName + ".PNG".toString());
				prefsEditor.commit();
				Intent intent = new Intent(context, ShareActivity.class);
				context.startActivity(intent);
               
				showAd();
				
			} else {
				Toast.makeText(context, "Save Failed", Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}

		/**
		 * Finds the same bounding box of pixels that are not 0 as cropBitmap. It differs in the
		 * size step: opaque columns 10 to 19 give w = 10, so the crop covers columns 10 through
		 * 19.
		 */
		private Bitmap cropTransparent(Bitmap bitmap) {

			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			int hStart = h;
			int hEnd = 0;
			int wStart = w;
			int wEnd = 0;
            for (int i = 0; i < bitmap.getWidth(); i++) {
				for (int j = 0; j < bitmap.getHeight(); j++) {
					if (bitmap.getPixel(i, j) != 0) {
						if (hStart > j) {
							hStart = j;
						}
						if (hEnd < j) {
							hEnd = j;
						}

						if (wStart > i) {
							wStart = i;
						}
						if (wEnd < i) {
							wEnd = i;
						}
					}
				}
			}
			// The last opaque column and row belong to the picture too.
			w = wEnd - wStart + 1;
			h = hEnd - hStart + 1;
			// When every pixel is 0, w and h come out as 0 or less and the bitmap is returned
			// uncropped.
			if (w > 0 && h > 0) {
				bitmap = Bitmap.createBitmap(bitmap, wStart, hStart, w, h);
			}

			return bitmap;
		}

		

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Shows the ad only when it is already loaded. Otherwise it starts a load so a later call can
	 * show it.
	 */
	private void showAd() {
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			loadAd();
		}
	}
	private void loadAd() {
		// A new request is made only when no ad is loaded. The request is tagged for
		// child-directed treatment.
		if (!interstitialAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
			interstitialAd.loadAd(adRequest);
		}
	}
	
	public void onFontPicked(Object object) {
		Typeface font;	
		// object.toString() must be an asset path such as "fonts/fnttxts01.ttf". A missing asset
		// throws from createFromAsset.
		font = Typeface.createFromAsset(getAssets(), object.toString());
		textEditView.setTypeface(font);		
	}

	
	public void onTextColorPicked(int  i) {
		// The colour equal to Color.parseColor("#123123") opens a free colour picker instead of
		// being applied. Any other value is set directly as the text colour.
		if (Color.parseColor("#123123") == i) {
			AmbilWarnaDialog dialog = new AmbilWarnaDialog(PhotoEditActivity.this, 0xffff0000, true, new AmbilWarnaDialog.OnAmbilWarnaListener() {
				public void onOk(AmbilWarnaDialog dialog, int color) {
					textEditView.setTextColor(color);
				}
	
				public void onCancel(AmbilWarnaDialog dialog) {
				}
	
			});
			dialog.show();
		}else{
			textEditView.setTextColor(i);
		}

		

	}
	
	public void onBackgroundColorPicked(int  i) {
       
		// Three cases: the colour equal to "#f2f1f0" opens a free picker, the colour equal to
		// "#123123" means none (transparent), and anything else is applied at once. Each case
		// records backgroundColor for the alpha slider.
		if (Color.parseColor("#f2f1f0") == i) {
			AmbilWarnaDialog dialog = new AmbilWarnaDialog(PhotoEditActivity.this, 0xffff0000, true, new AmbilWarnaDialog.OnAmbilWarnaListener() {
				public void onOk(AmbilWarnaDialog dialog, int color) {
                    backgroundColor = color;
					textEditView.setBackgroundColor(color);
				}
	
				public void onCancel(AmbilWarnaDialog dialog) {
				}

			});
			dialog.show();
		} else if(Color.parseColor("#123123") == i){
			backgroundColor = Color.TRANSPARENT;
            textEditView.setBackgroundColor(Color.TRANSPARENT);
            
		}else {
			
			backgroundColor = i;
			textEditView.setBackgroundColor(i);
		}
        // The alpha slider is reset to 255 on every call, including the picker case, before the
        // user picks a colour. It leaves "none" clear.
        alphaSeekBar.setProgress(255);
			
	}
	
	
	/**
	 * An unmeasured view is measured and laid out at the origin before drawing. Otherwise it is
	 * drawn at its current size. createBitmap throws if either size is 0.
	 */
	public static Bitmap getBitmapFromView(View view) {
	        Bitmap bitmap;

	        if (view.getMeasuredHeight() <= 0) {
	            view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

	            bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
	            Canvas c = new Canvas(bitmap);
	            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
	            view.draw(c);
	        } else {
	            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
	            Canvas c = new Canvas(bitmap);

	            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
	            view.draw(c);
	        }

	        return bitmap;
	    }
	
/**
 * Same value tests as onBackgroundColorPicked, applied to the text shadow colour. shadowColor is kept for
 * the shadow slider.
 */
public void onShadowColorPicked(int  i){

// Each case records shadowColor so that the shadow slider can apply its alpha later. The shadow
// always uses blur 0.01 and offset (-3, 3).
if (Color.parseColor("#f2f1f0") == i) {
			
			AmbilWarnaDialog dialog = new AmbilWarnaDialog(PhotoEditActivity.this, 0xffff0000, true, new AmbilWarnaDialog.OnAmbilWarnaListener() {
				public void onOk(AmbilWarnaDialog dialog, int color) {
                    shadowColor = color;
					textEditView.setShadowLayer(0.01f, -3, 3,color);
				}
	
				public void onCancel(AmbilWarnaDialog dialog) {
				}
	
			});
			dialog.show();
			
		} else if(Color.parseColor("#123123") == i){
			shadowColor = Color.TRANSPARENT;
			textEditView.setShadowLayer(0.01f, -3, 3,Color.TRANSPARENT);
		}else{
			shadowColor = i;
			textEditView.setShadowLayer(0.01f, -3, 3,i);
		}
shadowSeekBar.setProgress(255);
        
        
}


/**
 * Same pick as getRandomNumber. An empty array throws in the same way.
 */
public static int getRandom(final int [] array){
    int rnd = new Random().nextInt(array.length);
    return array[rnd];
}


	
	/**
	 * The second step of the flip chain. It replaces selectedItem with the flipped PNG and then
	 * closes the dialog that FlipPhotoTask opened.
	 */
	class FlipResultTask extends AsyncTask<String, Integer, Bitmap> {
		private final String path;

		FlipResultTask(String path) {
			this.path = path;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Bitmap doInBackground(final String... params) {

			// Relies on onDoubleTapListener having set selectedItem and coords. savedPath was
			// written by FlipPhotoTask.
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

			// flipDialog is the field that FlipPhotoTask.onPreExecute set, so it closes the dialog
			// of the most recent flip.
			flipDialog.dismiss();
			Toast.makeText(PhotoEditActivity.this, "Flip Photo Successfully !!", Toast.LENGTH_SHORT).show();
			collageView.invalidate();
		}

	}

	// Replaces the touched photo item with the image at the given path, keeping its position and scale.
	private void applyPhotoToItem(String path, Path frame, Object item) {
		// Uses the anchor of the cell from the last onClickListener call (selectedPosition), and
		// the frame path of the item being replaced.
		float[][] lines = layoutProvider.getIrregularAddForLayout(collageLayout);

		float[] position = lines[selectedPosition - 1];
		RectF rect = new RectF(position[0] - 0, position[1] - 0, position[0] + 0, position[1] + 0);

		Bitmap bitmap = BitmapUtils.decodePicture(PhotoEditActivity.this, displaySize.x, displaySize.y, true, null, path);
		RectF canvasRect = mapToCanvas(displaySize, rect);

		// A Region of the frame path, clipped to the path's bounds, decides whether the double-tap
		// point lies inside the item's cell. If it does not, nothing is replaced.
		Region region = new Region();
		RectF rectF = new RectF();
		frame.computeBounds(rectF, true);
		Region r = new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
		region.setPath(frame, r);

		for (int i = 0; i < lines.length; i++) {
			boolean check = region.contains((int) coords.getX(), (int) coords.getY());

			if (check) {
				CanvasItem photoItem = new CanvasItem(bitmap, getResources());
				photoItem.setOriginalRect(rect);
				
				// The old item's position and scale are carried over to the new one. When the item
				// has none, they are taken from collageView.positionAndScaleOf.
				CanvasItem.PositionAndScale scale = ((CanvasItem) item).getPos();
				if (scale == null) {
					scale = collageView.positionAndScaleOf(item);
				}
				// The old item is taken out of the view's list before the new one is loaded, so
				// only one photo occupies the cell.
				collageView.getImages().remove(item);
				photoItem.setUri(path);
				photoItem.setSticker(false);
				photoItem.setBorder(false);
				collageView.init(photoItem);
				collageView.loadLastItem(getBaseContext(), canvasRect, frame);
				if (scale != null) {
					// The saved position and scale are applied after loadLastItem, so they
					// override the placement loadLastItem chose.
					photoItem.setPos(scale);
				}
				break;
			}
		}
	}

	/**
	 * Places a photo picked from the gallery into the cell stored in selectedPosition. The work
	 * runs on the UI thread, and the background step only posts it.
	 */
	class GalleryLoadTask extends AsyncTask<String, Integer, Bitmap> {
		LoadingDialog loadingDialog;

		@Override
		protected void onPreExecute() {
			loadingDialog = new LoadingDialog(PhotoEditActivity.this);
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
	 * Replaces selectedItem with the photo chosen through the replace picker, using the path given
	 * to the constructor.
	 */
	class ImageReplaceTask extends AsyncTask<String, Integer, Bitmap> {
		private final String imagePath;
		LoadingDialog loadingDialog;

		ImageReplaceTask(String imagePath) {
			this.imagePath = imagePath;
		}

		@Override
		protected void onPreExecute() {
			loadingDialog = new LoadingDialog(PhotoEditActivity.this);
			loadingDialog.showMessage("Loading Photo...");
			loadingDialog.show();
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
			loadingDialog.dismiss();
			collageView.invalidate();
		}

	}

	/**
	 * Replaces selectedItem with the image saved by EffectActivity. Its loading dialog has no
	 * message set.
	 */
	class EffectLoadTask extends AsyncTask<String, Integer, Bitmap> {
		private final String filterPath;
		LoadingDialog loadingDialog;

		EffectLoadTask(String filterPath) {
			this.filterPath = filterPath;
		}

		@Override
		protected void onPreExecute() {
			loadingDialog = new LoadingDialog(PhotoEditActivity.this);
			loadingDialog.show();
		}

		@Override
		protected Bitmap doInBackground(final String... params) {
			// The view's items change on the UI thread that draws them.
			runOnUiThread(new Runnable() {
				public void run() {
					applyPhotoToItem(filterPath, selectedItem.getPath(), selectedItem);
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

	private String[] fontLabels = { "God", "God", "God", "God", "God", "God", "God", "God", "God", "God", "God", "God","God", "God", "God", "God", "God", "God", "God", "God", "God", "God", "God", "God","God", "God", "God", "God", "God", "God", "God", "God", "God", "God", "God", "God","God", "God", "God",};
	/**
	 * Asset paths in font-grid order, 39 entries. The adapter shows them, and onFontPicked loads
	 * the chosen entry.
	 */
	private String[] fontFiles = { "fonts/fnttxts01.ttf", "fonts/fnttxts02.otf", "fonts/fnttxts03.TTF", "fonts/fnttxts04.otf",
			"fonts/fnttxts05.ttf", "fonts/fnttxts06.otf", "fonts/fnttxts07.TTF", "fonts/fnttxts08.ttf", "fonts/fnttxts09.ttf",
			"fonts/fnttxts10.ttf", "fonts/fnttxts11.otf", "fonts/fnttxts12.ttf", "fonts/fnttxts13.ttf", "fonts/fnttxts14.otf", "fonts/fnttxts15.ttf",
			"fonts/fnttxts16.ttf", "fonts/fnttxts17.ttf", "fonts/fnttxts18.otf", "fonts/fnttxts19.ttf", "fonts/fnttxts20.ttf",	"fonts/fnttxts21.ttf", "fonts/fnttxts22.ttf", "fonts/fnttxts23.ttf", "fonts/fnttxts24.ttf", "fonts/fnttxts25.otf", 
			"fonts/fnttxts26.ttf", "fonts/fnttxts27.ttf", "fonts/fnttxts28.ttf", "fonts/fnttxts29.otf", "fonts/fnttxts30.otf", "fonts/fnttxts31.ttf", 
			"fonts/fnttxts32.ttf", "fonts/fnttxts33.otf", "fonts/fnttxts34.otf", "fonts/fnttxts35.ttf", "fonts/fnttxts36.ttf", "fonts/fnttxts37.ttf", 
			"fonts/fnttxts38.ttf", "fonts/fnttxts39.ttf"};
	

	/**
	 * The next value passed to collageView.setCount. The save button compares it with the frame's
	 * cell count.
	 */
	private int frameCount = 1;

	private void placeGalleryPhoto(String impath) {
		// Both lookups use the current layout. The cell's anchor point and polygon come from the
		// same 0-based index.
		float[][] arrays = layoutProvider.getIrregularAddForLayout(collageLayout);
        float[][][] crops = PathLayouts.getIrregularPathForLayout(collageLayout);
		Path path = new Path();
		boolean isFirst = true;

		// selectedPosition is 1-based, so cell 1 reads index 0.
		float[] item = arrays[selectedPosition - 1];
		RectF rect = new RectF(item[0] - 0, item[1] - 0, item[0] + 0, item[1] + 0);

		Bitmap bmp = BitmapUtils.decodePicture(PhotoEditActivity.this, displaySize.x, displaySize.y, true, null, impath);
		// Called before the vertex loop because it sets the scaleX/scaleY that the loop multiplies
		// by.
		RectF canvasRect = mapToCanvas(displaySize, rect);

        float[][] currentPath = crops[selectedPosition - 1];

		for (int i = 0; i < currentPath.length; i++) {
			if (isFirst) {
				if (isFirst) {
					isFirst = false;
				} else {
					isFirst = true;
				}

				path.moveTo(currentPath[i][0] * scaleX + collageView.letterbox.left, currentPath[i][1] * scaleY
						+ collageView.letterbox.top);
			} else {
				path.lineTo(currentPath[i][0] * scaleX + collageView.letterbox.left, currentPath[i][1] * scaleY
						+ collageView.letterbox.top);
			}
		}
		CanvasItem photoItem = new CanvasItem(bmp, getResources());
		photoItem.setOriginalRect(rect);
		photoItem.setSticker(false);
		photoItem.setUri(impath);
		photoItem.setBorder(false);
		collageView.init(photoItem);
		collageView.loadLastItem(getBaseContext(), canvasRect, path);
		// Removes the add button of the filled cell, using the same 0-based index.
		collageView.removeButton(selectedPosition - 1);
		// frameCount starts at 1 and goes up once for each photo placed here. Replacing a photo
		// through applyPhotoToItem does not change it.
		collageView.setCount(frameCount++);
	}

	// Maps a rect from frame bitmap coordinates to view coordinates and stores the scale factors used.
	public RectF mapToCanvas(Point displaySize, RectF rect) {
		RectF rect2 = new RectF();
		Bitmap bitmap = collageView.getBitmap();

		float screenWidth = displaySize.x;
		float screenHeight = displaySize.y;

		int desiredHeight = bitmap.getHeight() / 1;
		int desiredWidth = bitmap.getWidth() / 1;

		// Subtracting each inset twice assumes the insets on opposite sides are equal.
		int viewHeight = (int) (screenHeight - collageView.letterbox.top * 2);
		int viewWidth = (int) (screenWidth - collageView.letterbox.left * 2);

		// The screen size minus twice the view's top/left inset is divided by the frame bitmap
		// size. Example: a 1080x1920 display with an inset of left 20 and top 100 gives viewWidth 1040
		// and viewHeight 1720. With a 520x860 frame bitmap, both ratios come out as 2.0.
		final float yRatio = viewHeight * 1f / desiredHeight * 1f;
		final float xRatio = viewWidth * 1f / desiredWidth * 1f;

		scaleX = xRatio;
		scaleY = yRatio;

		// Left and top are shifted by the left/top insets, and right and bottom by the
		// right/bottom insets.
		rect2.set((rect.left * xRatio) + collageView.letterbox.left, (rect.top * yRatio) + collageView.letterbox.top,
				(rect.right * xRatio) + collageView.letterbox.right, (rect.bottom * yRatio) + collageView.letterbox.bottom);

		return rect2;
	}

	@Override
	public void onClickListener(int layoutIndex, int position) {
		selectedPosition = position;
		layoutPanel.setVisibility(View.GONE);
		drawPanel.setVisibility(View.GONE);
		collageView.setFreeHandDrawMode(false);

		openPhotoPicker();
	}

	private void openPhotoPicker() {
        Intent intent = new Intent(PhotoEditActivity.this, PhotoPickerActivity.class);
		startActivityForResult(intent, GALLERY_REQUEST);
	}


	@SuppressLint("SimpleDateFormat")
	public static String getCurrentImageName() {
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		return new StringBuilder(sdf.format(new Date())).append(".png").toString();
	}

	/**
	 * Shows the progress dialog that SaveCollageTask closes, then starts the save of the bitmap
	 * already stored in AppState.withoutwatermark.
	 */
	public void saveCollage() {
		try {

			
			// This dialog is closed in SaveCollageTask.onPostExecute.
			progressDialog = new LoadingDialogHelper(PhotoEditActivity.this);
			progressDialog.setMessage("Save Photo...");
			progressDialog.show();
			
				 saveOutput(AppState.withoutwatermark);
				
			

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}

	}
	

	
	 /**
	  * Starts the background save. The constructor of SaveCollageTask stores the bitmap back into
	  * AppState.withoutwatermark.
	  */
	 private void saveOutput(Bitmap bitmap) throws FileNotFoundException {
	        
	        new SaveCollageTask(PhotoEditActivity.this ,bitmap).execute();
		
	    }
	

}
