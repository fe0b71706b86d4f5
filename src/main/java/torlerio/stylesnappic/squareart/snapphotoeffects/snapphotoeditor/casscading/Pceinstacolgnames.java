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
import android.media.MediaScannerConnection.MediaScannerConnectionClient;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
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
import java.io.OutputStream;

import yuku.ambilwarna.AmbilWarnaDialog;
import yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener;

public class Pceinstacolgnames extends Activity implements OnClickListener,
        PickerListener {
    /**
     * Static path of the photo currently being edited. It is set from the picker's "path" extra
     * and from the effect screen's "savepath" extra, and it is sent back to EffectActivity as
     * "inputpath".
     */
    public static String photoPath;
    /**
     * The bitmap being saved. The SaveTask constructor sets it on the UI thread and saveToSdCard
     * reads it on the background thread.
     */
    Bitmap savedBitmap;
    /**
     * Request code for PhotoPickerActivity launches; onActivityResult switches on it together with
     * FILTER_REQUEST.
     */
    private final static int PICKER_REQUEST = 300;
    /**
     * Text alignment state for the align button: 1 is center, 2 is left and 3 is right. It starts
     * at 1 to match the Gravity.CENTER that showFontDialog sets.
     */
    int alignMode = 1;
    /**
     * Chosen text background color. While it equals Color.TRANSPARENT (0), the opacity slider does
     * nothing, so the slider only has an effect after a color has been picked.
     */
    private int backgroundColor;
    /**
     * Chosen text shadow color. It is gated the same way for the shadow slider: while it is 0,
     * moving that slider changes nothing.
     */
    private int shadowColor;
    private Dialog stickerDialog;
    private AdView mAdView,stickerAdView;
    private View blurPanel, stickerPanel, shapePanel;
    private StickerAdapter stickerAdapter;
    private StickerAdapter stickerPickerAdapter;
    private ImageView stickerIcon1, stickerIcon2, stickerIcon3,
            stickerIcon5, stickerIcon6;

    /**
     * Request code for EffectActivity. A RESULT_OK with this code replaces the sharp photo with
     * the effect output.
     */
    protected static final int FILTER_REQUEST = 101;
    private static final String TAG = Pceinstacolgnames.class.getSimpleName();
    private StickerView stickerView;

    private Dialog fontDialog;
    private ImageView shadowColorButton;
    private ImageView keyboardButton, backColorButton;
    private ImageView textColorButton, fontStyleButton;
    private ImageView alignButton, doneButton;
    private GridView fontGrid;
    private GridView textColorGrid, backColorGrid;
    private GridView shadowColorGrid, stickerGrid;
    private SeekBar opacitySeekBar, shadowSeekBar, blurSeekBar;
    private LinearLayout backColorPanel, shadowColorPanel;
    private TextEditView textEditView;
    private BackgroundColorAdapter backColorAdapter;
    private TextColorAdapter colorPickerAdapter;
    private FontAdapter fontGridAdapter;
    private ShadowColorAdapter shadowColorAdapter;
    private Bitmap blurredBitmap;
    /**
     * Screen size in pixels from getDisplaySize. Its x and y are passed as the bounds when picked
     * and effect photos are decoded.
     */
    private Point screenSize;
    private ImageView maskImageView, blurredImageView;
    private Pceviewcsdingnam collageSquareView;
    /**
     * Asset paths listed by FontAdapter. The chosen entry comes back through onFontPicked and is
     * loaded with Typeface.createFromAsset, so each path must exist under the app's assets.
     */
    private String[] fontPaths = {"fonts/fnttxts01.ttf",
            "fonts/fnttxts02.otf", "fonts/fnttxts03.TTF",
            "fonts/fnttxts04.otf", "fonts/fnttxts05.ttf",
            "fonts/fnttxts06.otf", "fonts/fnttxts07.TTF",
            "fonts/fnttxts08.ttf", "fonts/fnttxts09.ttf",
            "fonts/fnttxts10.ttf", "fonts/fnttxts11.otf",
            "fonts/fnttxts12.ttf", "fonts/fnttxts13.ttf",
            "fonts/fnttxts14.otf", "fonts/fnttxts15.ttf",
            "fonts/fnttxts16.ttf", "fonts/fnttxts17.ttf",
            "fonts/fnttxts18.otf", "fonts/fnttxts19.ttf",
            "fonts/fnttxts20.ttf", "fonts/fnttxts21.ttf",
            "fonts/fnttxts22.ttf", "fonts/fnttxts23.ttf",
            "fonts/fnttxts24.ttf", "fonts/fnttxts25.otf",
            "fonts/fnttxts26.ttf", "fonts/fnttxts27.ttf",
            "fonts/fnttxts28.ttf", "fonts/fnttxts29.otf",
            "fonts/fnttxts30.otf", "fonts/fnttxts31.ttf",
            "fonts/fnttxts32.ttf", "fonts/fnttxts33.otf",
            "fonts/fnttxts34.otf", "fonts/fnttxts35.ttf",
            "fonts/fnttxts36.ttf", "fonts/fnttxts37.ttf",
            "fonts/fnttxts38.ttf", "fonts/fnttxts39.ttf"};
    /**
     * The outline color used by addGlow; it starts white until a frame color is chosen.
     */
    private int maskColor = Color.WHITE;
    /**
     * Placeholder width, replaced in onCreate by the real display width before any layout sizes
     * are set from it.
     */
    private int screenWidth = 400;
    /**
     * Drawable resource id used as the shape mask. It is replaced by onShapePicked and reused
     * whenever the blur or the photo changes.
     */
    private int maskShape = R.drawable.whitenone;
    /**
     * Current blur radius from the blur slider. It starts at 25 to match the slider's initial
     * progress and is never left at 0 after a release.
     */
    private int blurProgress = 25;
    private GridView stickerGridView;
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Result of the last saveToSdCard call: written in doInBackground and read in onPostExecute,
     * where null means the write failed.
     */
    private String strSaveBitmapPath;
    private LoadingDialogHelper progressDialog;

    @SuppressLint({"NewApi", "ClickableViewAccessibility"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.extracollaegmm);

        // Both colors start as transparent, so the opacity and shadow sliders do nothing until a
        // palette pick sets a real color.
        backgroundColor = Color.TRANSPARENT;
        shadowColor = Color.TRANSPARENT;

        // Private preferences file. After a successful save, SaveTask writes "sharecollage" and
        // "path" into it through prefsEditor.
        sharedPref = getSharedPreferences("myshare", Context.MODE_PRIVATE);
        prefsEditor = sharedPref.edit();

        // Marks this first picker launch, so that cancelling it finishes the editor in
        // onActivityResult.
        AppState.cancelClosesEditor = true;
        // The picker result arrives in onActivityResult only after onCreate returns. Until then,
        // every use of BitmapHolder.pickedPhoto below works on whatever bitmap it already held.
        startActivityForResult(new Intent(this, PhotoPickerActivity.class),
                PICKER_REQUEST);
        // Display size used as the upper bound when photos are decoded in onActivityResult.
        screenSize = getDisplaySize(((WindowManager) getSystemService(WINDOW_SERVICE))
                .getDefaultDisplay());

        // Create an ad.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
        // Set the AdListener.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

            }
        });
        loadInterstitial();

        try {
            // When isOnline returns true, a banner request is made. Otherwise the banner
            // is collapsed to zero height so it takes no space. Any exception is ignored, so ad
            // problems never stop onCreate.
            if (AppState.isOnline(getApplicationContext())) {
                mAdView = findViewById(R.id.mainLayout1);
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .tagForChildDirectedTreatment(true)
                        .build();
                mAdView.loadAd(adRequest);

            } else {
                mAdView = findViewById(R.id.mainLayout1);
                mAdView.getLayoutParams().height = 0;

            }

        } catch (Exception e) {

        }

        // The white background makes saved captures opaque, and the view starts unlocked so
        // stickers can be edited until a save locks it.
        stickerView = findViewById(R.id.imgestickerview);
        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);

        blurPanel = findViewById(R.id.textureinclude);
        stickerPanel = findViewById(R.id.stickerincluder);
        shapePanel = findViewById(R.id.styleincluder);

        // All three tool panels start hidden. onClick and onBackCall later keep at most one of
        // them visible.
        blurPanel.setVisibility(View.GONE);
        stickerPanel.setVisibility(View.GONE);
        shapePanel.setVisibility(View.GONE);

        blurredImageView = findViewById(R.id.Cascadingimgnumber1);
        collageSquareView = findViewById(R.id.Cascadingimgnumber7);

        maskImageView = findViewById(R.id.cassimgviewinsqre);
        // The initial background blur uses radius 25, the same value as blurProgress and the
        // slider's starting progress.
        blurredBitmap = getBlurBitmap(BitmapHolder.pickedPhoto, 25);
        collageSquareView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // A view keeps only one OnTouchListener, so this MultiTouchListener replaces the one set
        // just above, and that earlier listener never receives events.
        collageSquareView.setOnTouchListener(new MultiTouchListener());
        blurredImageView.setImageBitmap(blurredBitmap);
        collageSquareView.setImageBitmap(BitmapHolder.pickedPhoto);

        // Reads the display size again to make the blurred layer and the sticker canvas square at
        // full screen width. For example, a 1080-pixel-wide screen gives 1080 × 1080 for both
        // views.
        Display display = this.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;

        blurredImageView.getLayoutParams().width = screenWidth;
        blurredImageView.getLayoutParams().height = screenWidth;

        stickerView.getLayoutParams().width = screenWidth;
        stickerView.getLayoutParams().height = screenWidth;

        blurSeekBar = findViewById(R.id.secondskbarcadcading);
        blurSeekBar.setProgress(25);
        // The slider only records progress while moving. The costly blur and re-mask run once,
        // when the finger lifts, so dragging does not re-blur on every step.
        blurSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A zero radius shows the sharp photo instead of a blur and stores 1 in
                // blurProgress. Later shape picks and new photos that pass blurProgress therefore
                // blur with radius 1, not 0.
                if (blurProgress == 0) {
                    blurProgress = 1;
                    blurredBitmap = BitmapHolder.pickedPhoto;
                } else {
                    blurredBitmap = getBlurBitmap(BitmapHolder.pickedPhoto,
                            blurProgress);
                }
                blurredImageView.setImageBitmap(blurredBitmap);
                // The shape layer is rebuilt from the new blurred bitmap with the current
                // maskShape, so shape and background stay at the same blur level.
                applyShapeMask(maskImageView, maskShape, blurredBitmap);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                blurProgress = progress;
            }
        });

        // Only clicks on a TextSticker do anything here, by handing the sticker to
        // stickerView.replace and redrawing. The other callbacks only write log lines.
        stickerView
                .setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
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

        // Fills the shape row and the color row inside the shape panel. This activity is passed in
        // two argument positions, and 20 is passed as the last argument of both calls.
        ShapePanel.fillShapeRow(Pceinstacolgnames.this,
                findViewById(R.id.secondlinoouterfrmas), Pceinstacolgnames.this,20);

        ShapePanel.fillColorRow(Pceinstacolgnames.this,
                findViewById(R.id.liouterfrmas), Pceinstacolgnames.this,20);

    }

    /**
     * Display.getSize is missing on very old platform versions and throws NoSuchMethodError there.
     * The catch falls back to the older getWidth and getHeight calls, so a Point is always
     * returned.
     */
    @SuppressLint("NewApi")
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
     * Thin wrapper around BlurBuilder.blur with this activity as the context. Callers pass either
     * the fixed radius 25 or blurProgress.
     */
    public Bitmap getBlurBitmap(Bitmap bitmap, float radius) {
        return BlurBuilder.blur(this, bitmap, radius);
    }

    @Override
    @SuppressLint("InlinedApi")
    public void onClick(View v) {
        // Each tool button toggles its panel: if that panel is already visible it is hidden,
        // otherwise the other panels are hidden first and this one is shown with the fotoanimf
        // animation.
        if (v.getId() == R.id.teturetouch) {
            if (blurPanel.getVisibility() == View.VISIBLE) {
                blurPanel.setVisibility(View.GONE);
            } else {
                blurPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fotoanimf));
                stickerPanel.setVisibility(View.GONE);
                shapePanel.setVisibility(View.GONE);
                blurPanel.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.stickertouch) {
            // The sticker tool hides the other panels and opens the sticker dialog. It never sets
            // stickerPanel visible itself, so the first branch here only applies if something else
            // made it visible.
            if (stickerPanel.getVisibility() == View.VISIBLE) {
                stickerPanel.setVisibility(View.GONE);
            } else {
                blurPanel.setVisibility(View.GONE);
                shapePanel.setVisibility(View.GONE);
                showStickerDialog();
            }
        } else if (v.getId() == R.id.textimgviewtouch) {
            // Text, effect and photo buttons close every panel first, so no panel stays open
            // behind the dialog or activity they open.
            blurPanel.setVisibility(View.GONE);
            stickerPanel.setVisibility(View.GONE);
            shapePanel.setVisibility(View.GONE);

            showFontDialog();

        } else if (v.getId() == R.id.savephototouch) {
            try {

                // The sticker view is locked before it is drawn for saving. onRestart unlocks it
                // when the user comes back from the share screen.
                stickerView.setLocked(true);
                // getFinalImage builds a new bitmap on every call, so this check and the save each
                // draw the view once. If the view has zero size, createBitmap throws, and the
                // outer catch silently ends the save.
                if (getFinalImage() != null) {

                    try {
                        saveOutput(getFinalImage());
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(this, "Something Wrong Please Try Again !!!",
                            Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {

            }

        } else if (v.getId() == R.id.effecttouch) {
            blurPanel.setVisibility(View.GONE);
            stickerPanel.setVisibility(View.GONE);
            shapePanel.setVisibility(View.GONE);

            Intent effectIntent = new Intent(this, EffectActivity.class);
            effectIntent.putExtra("inputpath", photoPath);
            // The flag is cleared before launching, so cancelling the effect screen returns here
            // instead of finishing the editor.
            AppState.cancelClosesEditor = false;
            startActivityForResult(effectIntent, FILTER_REQUEST);

        }

        else if (v.getId() == R.id.imgclickshape) {
            if (shapePanel.getVisibility() == View.VISIBLE) {
                shapePanel.setVisibility(View.GONE);
            } else {
                blurPanel.setVisibility(View.GONE);
                stickerPanel.setVisibility(View.GONE);
                shapePanel.setVisibility(View.VISIBLE);
                shapePanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fotoanimf));
            }
        } else if (v.getId() == R.id.cloclickimgvw) {
            blurPanel.setVisibility(View.GONE);
            stickerPanel.setVisibility(View.GONE);
            shapePanel.setVisibility(View.GONE);
            // A new photo can be picked at any time. Clearing the flag first means a cancel keeps
            // the current photo and the editor open.
            AppState.cancelClosesEditor = false;
            startActivityForResult(new Intent(this, PhotoPickerActivity.class),
                    PICKER_REQUEST);

        }
    }


    /**
     * Draws everything stickerView renders, including its white background and stickers, into a
     * new ARGB_8888 bitmap the size of the view's current layout.
     */
    private Bitmap getFinalImage(){

        Bitmap returnedBitmap = Bitmap.createBitmap(stickerView.getWidth(), stickerView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        stickerView.draw(canvas);
        return returnedBitmap;
    }

    @Override
    public void onBackPressed() {
        onBackCall();
    }

    public void onClickBack(View v) {
        onBackCall();
    }

    /**
     * Back closes the first visible panel in the order blur, sticker, shape. Only when none is
     * shown does it fall through to the normal back action, which finishes the activity. isShown
     * also needs every ancestor to be visible.
     */
    private void onBackCall() {

        if (blurPanel.isShown()) {
            blurPanel.setVisibility(View.GONE);
        } else if (stickerPanel.isShown()) {
            stickerPanel.setVisibility(View.GONE);
        } else if (shapePanel.isShown()) {
            shapePanel.setVisibility(View.GONE);
        } else {
            Pceinstacolgnames.super.onBackPressed();
        }

    }

    @Override
    public void onShapeColorPicked(int color) {
        maskColor = color;
        // Only the outline is rebuilt, from the masked bitmap stored by applyShapeMask. If no mask
        // has been applied yet, this uses whatever BitmapHolder.maskedShapeBitmap already holds.
        maskImageView.setImageBitmap(addGlow(BitmapHolder.maskedShapeBitmap, maskColor));
    }

    @Override
    public void onShapePicked(int maskResId) {
        // maskResId is a drawable resource id used as the mask. It is stored so that later blur
        // changes and new photos reuse the same shape.
        maskShape = maskResId;

        // The mask is built from a fresh blur at the current blurProgress, not from blurredBitmap,
        // so it matches the slider even after a new photo.
        applyShapeMask(maskImageView, maskResId,
                getBlurBitmap(BitmapHolder.pickedPhoto, blurProgress));
    }

    @Override
    public void onFramePicked(int position) {
    }

    /**
     * Renders any view to a bitmap. A view that has not been measured is measured, laid out at the
     * origin with its measured size and then drawn. A view that is already laid out is drawn at
     * its current size, and its layout call reuses its existing bounds.
     */
    public static Bitmap viewToBitmap(View view) {
        Bitmap screenView = null;
        if (view.getMeasuredHeight() <= 0) {// the view has not been laid out

            view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            screenView = Bitmap.createBitmap(view.getMeasuredWidth(), view
                    .getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(screenView);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.draw(canvas);
        } else {
            screenView = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(screenView);
            view.layout(view.getLeft(), view.getTop(), view.getRight(),
                    view.getBottom());
            view.draw(canvas);
        }
        return screenView;
    }

    /**
     * Hides the soft keyboard for the window that holds v. A view with no window token cannot be
     * used here.
     */
    public static void hideSoftInput(Context ctx, View v) {
        InputMethodManager imm = (InputMethodManager) ctx
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    protected void onActivityResult(int requestcode, int resultcode,
                                    Intent intent) {
        // cancelClosesEditor is true only for the picker launched from onCreate. Cancelling that first
        // pick closes the editor. Later launches set the flag to false first, so cancelling them
        // just returns here.
        if (resultcode == RESULT_CANCELED && AppState.cancelClosesEditor) {
            AppState.cancelClosesEditor = false;
            finish();
        }

        // Any result other than RESULT_OK, including a cancel of a later launch, reaches the else
        // branch and only marks this activity's own result as cancelled.
        if (resultcode == RESULT_OK) {
            switch (requestcode) {
                case FILTER_REQUEST:
                    try {
                        // A RESULT_OK with a null intent makes getExtras throw; the catch below
                        // logs it and keeps the current photo.
                        Bundle bundle = intent.getExtras();
                        String filename = bundle.getString("savepath");
                        if (filename != null) {
                            photoPath = filename;
                            // An effect result replaces only the sharp photo in collageSquareView.
                            // The blurred background and the mask keep using
                            // BitmapHolder.pickedPhoto.
                            BitmapHolder.effectBitmap = BitmapUtils.decodePicture(
                                    Pceinstacolgnames.this, screenSize.x, screenSize.y,
                                    true, null, photoPath);
                            collageSquareView
                                    .setImageBitmap(BitmapHolder. effectBitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case PICKER_REQUEST:

                    // Re-checks the result code and also requires a non-null intent with a "path"
                    // extra, so an OK result without a path changes nothing.
                    if (resultcode == RESULT_OK && intent != null
                            && intent.getStringExtra("path") != null) {
                        photoPath = intent.getStringExtra("path");
                        // The decoded photo replaces the shared BitmapHolder.pickedPhoto, which
                        // every later blur and mask reads. Decoding is bounded by screenSize.
                        BitmapHolder.pickedPhoto  = BitmapUtils.decodePicture(
                                Pceinstacolgnames.this, screenSize.x, screenSize.y,
                                true, null, intent.getStringExtra("path"));
                        collageSquareView.setImageBitmap(BitmapHolder. pickedPhoto);

                        // The background is always re-blurred at the fixed radius 25, while the
                        // mask uses blurProgress. For example, after the slider is released at 60,
                        // a new photo gets a radius-25 background and a radius-60 shape.
                        blurredBitmap = getBlurBitmap(BitmapHolder.
                                pickedPhoto, 25);
                        blurredImageView.setImageBitmap(blurredBitmap);
                        applyShapeMask(maskImageView, maskShape, getBlurBitmap(
                                BitmapHolder. pickedPhoto, blurProgress));

                    }
                    break;
            }
        } else {
            setResult(RESULT_CANCELED);
        }
    }

    @SuppressLint("NewApi")
    public void applyShapeMask(ImageView imageView, int maskResId, Bitmap photo) {
        Bitmap maskLayer = BitmapFactory.decodeResource(getResources(),
                maskResId);
        Bitmap finalBitmap = Bitmap.createBitmap(maskLayer.getWidth(),
                maskLayer.getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap bitmap = Bitmap.createScaledBitmap(photo, maskLayer.getWidth(),
                maskLayer.getHeight(), true);
        finalBitmap.setHasAlpha(true);
        Canvas mCanvas = new Canvas(finalBitmap);
        Paint mPaint = new Paint();

        mPaint.setStrokeWidth(10);
        // The photo is drawn first and the mask second with DST_ATOP, so the photo's colors stay
        // but take the mask's alpha. The photo shows through where the mask is opaque and vanishes
        // where the mask is transparent.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        mCanvas.drawBitmap(bitmap, 0, 0, null);
        mCanvas.drawBitmap(maskLayer, 0, 0, mPaint);

        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(10);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setPathEffect(new PathEffect());
        paint.setAntiAlias(true);

        Canvas canvas = new Canvas(finalBitmap);
        canvas.drawBitmap(finalBitmap, 0, 0, paint);

        // The glow is drawn with the current maskColor, which is white until onShapeColorPicked
        // sets another color.
        imageView.setImageBitmap(addGlow(finalBitmap, maskColor));

        // This masked bitmap is kept so that onShapeColorPicked can recolor the outline later without
        // masking again. The outline color is not part of it.
        BitmapHolder.maskedShapeBitmap = finalBitmap;
    }

    /**
     * Returns a new bitmap the same size as image, with a blurred outline in strokeColor behind
     * it. The halo is clipped at the bitmap's edges because dest is not enlarged.
     */
    public Bitmap addGlow(Bitmap image, int strokeColor) {

        Bitmap dest = Bitmap.createBitmap(image.getWidth(), image.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dest);

        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        int strokeWidth = 8; // 0 for hairline

        {
            Paint paintForStroke = new Paint();
            paintForStroke.setStyle(Paint.Style.STROKE);
            paintForStroke.setStrokeWidth(strokeWidth);
            paintForStroke.setColor(strokeColor);
            // The blur mask filter widens the extracted alpha beyond the shape's edge, so the
            // alpha bitmap can be bigger than the image. offsetXY receives where its top-left
            // corner sits relative to the image.
            paintForStroke.setMaskFilter(new BlurMaskFilter(strokeWidth,
                    BlurMaskFilter.Blur.NORMAL));

            int[] offsetXY = new int[2];
            Bitmap strokePointsBitmap = image.extractAlpha(paintForStroke,
                    offsetXY);

            Paint alphaPainter = new Paint();
            alphaPainter.setStyle(Paint.Style.STROKE);
            alphaPainter.setStrokeWidth(strokeWidth);
            alphaPainter.setColor(strokeColor);
            // Drawing an alpha-only bitmap tints it with the paint's color, so the halo takes
            // strokeColor at the offset extractAlpha reported.
            canvas.drawBitmap(strokePointsBitmap, offsetXY[0], offsetXY[1],
                    alphaPainter);

            // The temporary alpha bitmap is released at once; only dest is returned.
            strokePointsBitmap.recycle();
        }

        {
            // The original is drawn over the halo, so only the part of the glow outside the shape
            // stays visible.
            canvas.drawBitmap(image, 0.0f, 0.0f, null);
        }

        return dest;
    }


    @SuppressLint("NewApi")
    private void showFontDialog() {
        // A new full-screen dialog is built on every call, and every text tool field is rebound to
        // its views. Listeners and adapters therefore always point at the dialog currently on
        // screen.
        fontDialog = new Dialog(this,
                android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        fontDialog.setContentView(R.layout.loadxasdh1);
        fontDialog.setCancelable(true);
        fontDialog.setCanceledOnTouchOutside(true);
        fontDialog.show();
        RelativeLayout toolPanel = fontDialog.findViewById(R.id.colfnots);
        // The tool panel takes the screen height divided by 2.2, cut to an int. For example, 1920
        // gives 872 pixels.
        toolPanel.getLayoutParams().height = (int) (ScreenSize.height / 2.2);
        keyboardButton = fontDialog
                .findViewById(R.id.imcviersd);
        fontStyleButton = fontDialog
                .findViewById(R.id.stylersds);
        textColorButton = fontDialog
                .findViewById(R.id.colotxts);
        backColorButton = fontDialog
                .findViewById(R.id.backcoltxts);
        shadowColorButton = fontDialog
                .findViewById(R.id.shodicolors);
        alignButton = fontDialog.findViewById(R.id.txtliersd);
        doneButton = fontDialog.findViewById(R.id.colookays);
        textEditView = fontDialog
                .findViewById(R.id.shoeditr);
        fontGrid = fontDialog.findViewById(R.id.gritxtsd);
        textColorGrid = fontDialog.findViewById(R.id.colotgrids);
        backColorGrid = fontDialog.findViewById(R.id.gricolors);
        shadowColorGrid = fontDialog.findViewById(R.id.gridoldf);
        backColorPanel = fontDialog
                .findViewById(R.id.linkabkers);
        shadowColorPanel = fontDialog
                .findViewById(R.id.bolerods);
        opacitySeekBar = fontDialog
                .findViewById(R.id.sekbropcitys);
        shadowSeekBar = fontDialog.findViewById(R.id.shreolsdf);

        // Every new dialog starts with centered text, while alignMode keeps its last value across
        // dialogs.
        textEditView.setGravity(Gravity.CENTER);
        opacitySeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Progress is used as the alpha of the stored background color. For example, red
                // 0xFFFF0000 at progress 128 gives 0x80FF0000, and the palette handlers set
                // progress 255 for full opacity.
                if (backgroundColor != Color.TRANSPARENT)
                textEditView.setBackgroundColor(Color.argb(progress,
                        Color.red(backgroundColor),
                        Color.green(backgroundColor),
                        Color.blue(backgroundColor)));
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
                // The shadow uses a tiny radius of .01 and an offset of 3 pixels left and 3 pixels
                // down, with progress as the alpha of shadowColor.
                if (shadowColor != Color.TRANSPARENT)
                textEditView.setShadowLayer(.01f, -3, 3, Color.argb(
                        progress, Color.red(shadowColor),
                        Color.green(shadowColor), Color.blue(shadowColor)));
            }
        });
        doneButton.setOnClickListener(new OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // Empty text is refused with a toast and the dialog stays open, so no empty
                // sticker is added.
                if (textEditView.getText().toString().length() == 0) {
                    Toast.makeText(Pceinstacolgnames.this,
                            "Please Add Text", Toast.LENGTH_SHORT).show();
                } else {
                    // Focus is removed and the keyboard hidden before the view is captured, so the
                    // captured bitmap is taken from the view without focus.
                    textEditView.setFocusableInTouchMode(false);
                    textEditView.setFocusable(false);
                    textEditView.clearFocus();
                    keyboardButton
                            .setBackgroundResource(R.drawable.nobtnselctors);
                    fontStyleButton
                            .setBackgroundResource(R.drawable.nobtnselctors);
                    textColorButton
                            .setBackgroundResource(R.drawable.nobtnselctors);
                    backColorButton
                            .setBackgroundResource(R.drawable.nobtnselctors);
                    shadowColorButton
                            .setBackgroundResource(R.drawable.nobtnselctors);
                    alignButton.setBackgroundResource(R.drawable.nobtnselctors);
                    doneButton.setBackgroundResource(R.color.backpintpaint);
                    hideKeyboard(Pceinstacolgnames.this,
                            textEditView);

                    // the rendered text view is added as a sticker
                    Drawable d = new BitmapDrawable(Pceinstacolgnames.this
                            .getResources(), captureView(textEditView));

                    // The text becomes a plain image sticker, so it can no longer be edited as
                    // text after this point.
                    stickerView.addSticker(new DrawableSticker(d));

                    fontDialog.dismiss();

                }
            }
        });
        backColorButton.setOnClickListener(new OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                keyboardButton.setBackgroundResource(R.drawable.nobtnselctors);
                fontStyleButton
                        .setBackgroundResource(R.drawable.nobtnselctors);
                textColorButton.setBackgroundResource(R.drawable.nobtnselctors);
                shadowColorButton
                        .setBackgroundResource(R.drawable.nobtnselctors);
                backColorButton.setBackgroundResource(R.color.backpintpaint);
                alignButton.setBackgroundResource(R.drawable.nobtnselctors);
                doneButton.setBackgroundResource(R.drawable.nobtnselctors);
                hideKeyboard(Pceinstacolgnames.this,
                        textEditView);
                fontGrid.setVisibility(View.GONE);
                textColorGrid.setVisibility(View.GONE);
                backColorGrid.setVisibility(View.VISIBLE);
                shadowColorGrid.setVisibility(View.GONE);
                backColorPanel.setVisibility(View.VISIBLE);
                shadowColorPanel.setVisibility(View.GONE);
                // Each tool click builds a new adapter with this activity as listener, so picks
                // arrive in onBackgroundColorPicked, onShadowColorPicked, onTextColorPicked or
                // onFontPicked.
                backColorAdapter = new BackgroundColorAdapter(
                        Pceinstacolgnames.this, R.layout.loadxasdc1,
                        StickerData.colors, Pceinstacolgnames.this);
                backColorGrid.setAdapter(backColorAdapter);
            }
        });
        shadowColorButton.setOnClickListener(new OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                keyboardButton.setBackgroundResource(R.drawable.nobtnselctors);
                fontStyleButton
                        .setBackgroundResource(R.drawable.nobtnselctors);
                textColorButton.setBackgroundResource(R.drawable.nobtnselctors);
                shadowColorButton
                        .setBackgroundResource(R.color.backpintpaint);
                backColorButton.setBackgroundResource(R.drawable.nobtnselctors);
                alignButton.setBackgroundResource(R.drawable.nobtnselctors);
                doneButton.setBackgroundResource(R.drawable.nobtnselctors);
                hideKeyboard(Pceinstacolgnames.this,
                        textEditView);
                fontGrid.setVisibility(View.GONE);
                textColorGrid.setVisibility(View.GONE);
                backColorGrid.setVisibility(View.GONE);
                shadowColorGrid.setVisibility(View.VISIBLE);
                backColorPanel.setVisibility(View.GONE);
                shadowColorPanel.setVisibility(View.VISIBLE);
                shadowColorAdapter = new ShadowColorAdapter(Pceinstacolgnames.this,
                        R.layout.loadxasdc1, StickerData.colors, Pceinstacolgnames.this);
                shadowColorGrid.setAdapter(shadowColorAdapter);
            }
        });
        alignButton.setOnClickListener(new OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                keyboardButton.setBackgroundResource(R.drawable.nobtnselctors);
                fontStyleButton
                        .setBackgroundResource(R.drawable.nobtnselctors);
                textColorButton.setBackgroundResource(R.drawable.nobtnselctors);
                backColorButton.setBackgroundResource(R.drawable.nobtnselctors);
                shadowColorButton
                        .setBackgroundResource(R.drawable.nobtnselctors);
                alignButton.setBackgroundResource(R.color.backpintpaint);
                doneButton.setBackgroundResource(R.drawable.nobtnselctors);
                // Alignment cycles center, left, right, center. Each step sets both the gravity of
                // the text view and the button's icon, so the two stay matched.
                if (alignMode == 1) {
                    alignMode = 2;
                    textEditView.setGravity(Gravity.LEFT);
                    alignButton.setImageResource(R.drawable.lftxt);
                } else if (alignMode == 2) {
                    alignMode = 3;
                    textEditView.setGravity(Gravity.RIGHT);
                    alignButton.setImageResource(R.drawable.fntright);
                } else if (alignMode == 3) {
                    alignMode = 1;
                    textEditView.setGravity(Gravity.CENTER);
                    alignButton.setImageResource(R.drawable.fntmidls);
                }
            }
        });

        textColorButton.setOnClickListener(new OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                keyboardButton.setBackgroundResource(R.drawable.nobtnselctors);
                fontStyleButton
                        .setBackgroundResource(R.drawable.nobtnselctors);
                textColorButton.setBackgroundResource(R.color.backpintpaint);
                backColorButton.setBackgroundResource(R.drawable.nobtnselctors);
                shadowColorButton
                        .setBackgroundResource(R.drawable.nobtnselctors);
                alignButton.setBackgroundResource(R.drawable.nobtnselctors);
                doneButton.setBackgroundResource(R.drawable.nobtnselctors);
                hideKeyboard(Pceinstacolgnames.this,
                        textEditView);
                fontGrid.setVisibility(View.GONE);
                textColorGrid.setVisibility(View.VISIBLE);
                backColorGrid.setVisibility(View.GONE);
                shadowColorGrid.setVisibility(View.GONE);
                backColorPanel.setVisibility(View.GONE);
                shadowColorPanel.setVisibility(View.GONE);
                colorPickerAdapter = new TextColorAdapter(
                        Pceinstacolgnames.this, R.layout.loadxasdc1,
                        StickerData.colors, Pceinstacolgnames.this);
                textColorGrid.setAdapter(colorPickerAdapter);
            }
        });

        fontStyleButton.setOnClickListener(new OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                keyboardButton.setBackgroundResource(R.drawable.nobtnselctors);
                fontStyleButton.setBackgroundResource(R.color.backpintpaint);
                textColorButton.setBackgroundResource(R.drawable.nobtnselctors);
                backColorButton.setBackgroundResource(R.drawable.nobtnselctors);
                shadowColorButton
                        .setBackgroundResource(R.drawable.nobtnselctors);
                alignButton.setBackgroundResource(R.drawable.nobtnselctors);
                doneButton.setBackgroundResource(R.drawable.nobtnselctors);
                hideKeyboard(Pceinstacolgnames.this,
                        textEditView);
                fontGrid.setVisibility(View.VISIBLE);
                textColorGrid.setVisibility(View.GONE);
                backColorGrid.setVisibility(View.GONE);
                shadowColorGrid.setVisibility(View.GONE);
                backColorPanel.setVisibility(View.GONE);
                shadowColorPanel.setVisibility(View.GONE);
                fontGridAdapter = new FontAdapter(
                        Pceinstacolgnames.this, R.layout.loadasdz1,
                        fontPaths, Pceinstacolgnames.this);
                fontGrid.setAdapter(fontGridAdapter);
            }
        });

        keyboardButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                keyboardButton.setBackgroundResource(R.color.backpintpaint);
                fontStyleButton
                        .setBackgroundResource(R.drawable.nobtnselctors);
                textColorButton.setBackgroundResource(R.drawable.nobtnselctors);
                backColorButton.setBackgroundResource(R.drawable.nobtnselctors);
                shadowColorButton
                        .setBackgroundResource(R.drawable.nobtnselctors);
                alignButton.setBackgroundResource(R.drawable.nobtnselctors);
                doneButton.setBackgroundResource(R.drawable.nobtnselctors);
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput opens the keyboard if it is hidden and hides it if it is
                // showing, so this button acts as a keyboard toggle.
                inputMethodManager.toggleSoftInput(
                        InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        });

        // The keyboard is forced open as soon as the dialog appears, so typing can start right
        // away.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Same rendering as viewToBitmap; the done button uses it to turn the styled text view into a
     * bitmap.
     */
    public static Bitmap captureView(View view) {
        Bitmap screenView = null;
        if (view.getMeasuredHeight() <= 0) {// the view has not been laid out
            view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            screenView = Bitmap.createBitmap(view.getMeasuredWidth(), view
                    .getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(screenView);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.draw(canvas);
        } else {
            screenView = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(screenView);
            view.layout(view.getLeft(), view.getTop(), view.getRight(),
                    view.getBottom());
            view.draw(canvas);
        }
        return screenView;
    }

    @Override
    public void onStickerPicked(int resourceId) {

        // stickerDialog must already exist, since it is created by showStickerDialog. The pick is
        // added as a new sticker and the dialog is closed.
        Drawable d = ContextCompat.getDrawable(getApplicationContext(), resourceId);
        stickerView.addSticker(new DrawableSticker(d));
        if (stickerDialog.isShowing()) {
            stickerDialog.dismiss();
        }
    }

    @Override
    public void onTextColorPicked(int paletteColor) {

        // One palette entry, equal to this exact color, opens an AmbilWarna color picker that
        // starts at red and allows alpha. Every other entry is applied directly, and cancelling
        // the picker leaves the text color unchanged.
        if (Color.parseColor("#123123")==paletteColor){
            AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(this, Color.RED, true, new OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    textEditView.setTextColor(color);
                }
                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                }
            });
            colorPicker.show();

        }else{
            textEditView.setTextColor(paletteColor);
        }

    }

    @Override
    public void onBackgroundColorPicked(int paletteColor) {
        // Two palette entries are special here: this one opens the color picker, and the next one
        // clears the background to 0. Because 0 is Color.TRANSPARENT, clearing also makes the
        // opacity slider do nothing.
        if (Color.parseColor("#f2f1f0")==paletteColor){
            AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(this, Color.RED, true, new OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    backgroundColor = color;
                    textEditView.setBackgroundColor(color);

                }
                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                }
            });
            colorPicker.show();

        }else {
            if (Color.parseColor("#123123")==paletteColor){
                backgroundColor = 0;
                textEditView.setBackgroundColor(0);
            }else {
                backgroundColor = paletteColor;
                textEditView.setBackgroundColor(paletteColor);
            }
        }

        // The slider is reset to full opacity right away, even when the color picker is only
        // opening. A slider change re-applies the stored color at alpha 255.
        opacitySeekBar.setProgress(255);

    }

    @Override
    public void onShadowColorPicked(int paletteColor) {
        // Follows the same rules as the background handler: one entry opens the picker and one
        // clears the shadow to 0, which disables the shadow slider.
        if (Color.parseColor("#f2f1f0")==paletteColor){
            AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(this, Color.RED, true, new OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    shadowColor = color;
                    textEditView.setShadowLayer(.01f, -3, 3, color);

                }
                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                }
            });
            colorPicker.show();

        }else {
            if (Color.parseColor("#123123")==paletteColor){
                shadowColor = 0;
                textEditView.setShadowLayer(.01f, -3, 3, 0);
            }else {
                shadowColor = paletteColor;
                textEditView.setShadowLayer(.01f, -3, 3, paletteColor);
            }

        }

        // Resets the shadow slider to full alpha so the next drag starts from a fully opaque
        // shadow.
        shadowSeekBar.setProgress(255);

    }

    @Override
    public void onFontPicked(Object filePath) {
        // The argument is one of the fontPaths entries, such as "fonts/fnttxts05.ttf".
        // createFromAsset throws if that asset is missing.
        Typeface typeface = Typeface.createFromAsset(this.getAssets(),
                filePath.toString());
        textEditView.setTypeface(typeface);

    }

    private void showStickerDialog() {
        // A new dialog is built on each open, so the adapter and tab listeners always belong to
        // the dialog on screen.
        stickerDialog = new Dialog(this,
                android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        stickerDialog.setContentView(R.layout.loadasdv1);
        stickerDialog.setCancelable(true);
        stickerDialog.setCanceledOnTouchOutside(true);

        // The banner is loaded the same way as in onCreate. stickerAdView keeps the latest
        // dialog's banner for the lifecycle callbacks, and any exception is ignored.
        try {
            if (AppState.isOnline(getApplicationContext())) {
                stickerAdView = stickerDialog.findViewById(R.id.mainLayout1);
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .tagForChildDirectedTreatment(true)
                        .build();
                stickerAdView.loadAd(adRequest);

            } else {
                stickerAdView = stickerDialog.findViewById(R.id.mainLayout1);
                stickerAdView.getLayoutParams().height = 0;

            }

        } catch (Exception e) {

        }

        stickerGrid = stickerDialog.findViewById(R.id.gristickers);
        // The grid starts on the emoji set, and this activity receives picks through
        // onStickerPicked.
        stickerPickerAdapter = new StickerAdapter(this, R.layout.loadxasdc1,StickerData.emojiStickers, this);
        stickerGrid.setAdapter(stickerPickerAdapter);

        stickerIcon1 = stickerDialog.findViewById(R.id.imgstcka1);
        stickerIcon2 = stickerDialog.findViewById(R.id.imgstcka8);
        stickerIcon3 = stickerDialog.findViewById(R.id.imgstcka2);

        stickerIcon5 = stickerDialog.findViewById(R.id.imgstcka5);

        stickerIcon6 = stickerDialog.findViewById(R.id.imgstcka7);

        // Each tab swaps the data list on the same adapter instead of building a new one, so the
        // grid keeps its adapter across tabs.
        stickerIcon1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerPickerAdapter.setStickers(StickerData.emojiStickers);
            }
        });

        stickerIcon2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerPickerAdapter.setStickers(StickerData.textureStickers);
            }
        });

        stickerIcon3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerPickerAdapter.setStickers(StickerData.loveStickers);
            }
        });



        stickerIcon5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerPickerAdapter.setStickers(StickerData.flowerStickers);
            }
        });

        stickerIcon6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerPickerAdapter.setStickers(StickerData.comicStickers);
            }
        });
        stickerDialog.show();
    }

    /**
     * The file name is the external storage root, then the save_name string, then the current time
     * in milliseconds, then ".png". save_name is appended directly, so it must begin with a path
     * separator. A failed write returns null.
     */
    private String saveToSdCard() throws InterruptedException {
        // Evaluated on the background thread; the millisecond timestamp gives each save its own
        // file name.
        String savePath = Environment.getExternalStorageDirectory().toString()
                + this.getString(R.string.save_name)
                + System.currentTimeMillis() + ".png";
        File file = new File(savePath);
        File parentFile = file.getParentFile();
        // Parent folders are created before the stream opens, since FileOutputStream needs an
        // existing directory.
        parentFile.mkdirs();

        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(savePath);
            // The capture is cropped to its non-transparent area before it is written. PNG
            // compression ignores the quality value of 90.
            Bitmap outputBitmap = cutUnusedPart(savedBitmap);
            outputBitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return savePath;

    }

    /**
     * Finds the bounding box of all pixels that are not fully transparent by checking every pixel
     * with getPixel. The cost grows with width times height. Because the sticker view's background
     * is white, a capture normally has no transparent pixels and the box covers the whole
     * image.
     */
    private Bitmap cutUnusedPart(Bitmap bmpCutting) {
        int left = bmpCutting.getWidth();
        int right = 0;
        int top = bmpCutting.getHeight();
        int bottom = 0;

        Bitmap result = null;
        int pixel = 0;
        // Scans column by column and widens the box around every pixel that is not fully
        // transparent. The bounds are inclusive, which is why the width and height below add 1.
        // For example, pixels found only in columns 10..19 and rows 5..9 give a 10 × 5 crop at
        // (10, 5).
        for (int i = 0; i < bmpCutting.getWidth(); i++) {
            for (int j = 0; j < bmpCutting.getHeight(); j++) {
                pixel = bmpCutting.getPixel(i, j);
                if (pixel != Color.TRANSPARENT) {
                    if (top > j) {
                        top = j;
                    }
                    if (bottom < j) {
                        bottom = j;
                    }
                    if (left > i) {
                        left = i;
                    }
                    if (right < i) {
                        right = i;
                    }
                }
            }
        }
        int width = right - left + 1;
        int height = bottom - top + 1;
        // A fully transparent bitmap leaves left at the width and right at 0, so width comes out
        // negative and the original is returned. A box one pixel wide or tall
        // is cropped too.
        if (width > 0 && height > 0) {
            result = Bitmap.createBitmap(bmpCutting, left, top, width, height);
        } else
            result = bmpCutting;
        return result;
    }

    private void saveOutput(Bitmap savedBitmap) throws FileNotFoundException {
        // The save runs on an AsyncTask, so the UI thread is not blocked by the pixel scan or the
        // file write.
        new SaveTask(Pceinstacolgnames.this, savedBitmap).execute();
    }

    public class SaveTask extends AsyncTask<Void, Void, Void> {

        private boolean saveFlag;
        private String savePath;
        private Context context;
        private int width, height;

        /**
         * Stores the bitmap in the outer savedBitmap field, where saveToSdCard reads it, and keeps
         * its size for the zero-size check in doInBackground.
         */
        public SaveTask(Context context1, Bitmap savedBitmap) {
            context = context1;
            width = savedBitmap.getWidth();
            height = savedBitmap.getHeight();
            Pceinstacolgnames.this.savedBitmap = savedBitmap;

        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background work; the dialog is dismissed in
            // onPostExecute.
            progressDialog = new LoadingDialogHelper(Pceinstacolgnames.this);
            progressDialog.setMessage("Save Photo...");
            progressDialog.show();

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // A bitmap with a zero width or height is not written.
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
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (strSaveBitmapPath == null) {
                Toast.makeText(context, "Saving Failed", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(context,"Save photo in your Creations",Toast.LENGTH_SHORT).show();
            AppState.shareCollage = 2;
            // The saved preference path is built from AppState.FOLDERNAME and
            // AppState.saveFileName, not from strSaveBitmapPath, which is used for the scan and
            // the share intent.
            prefsEditor.putInt("sharecollage",2);
            prefsEditor.putString("path",Environment.getExternalStorageDirectory()
                    + "/dcim/" + AppState.FOLDERNAME + "/"
                    + AppState.saveFileName + ".PNG".toString());
            // commit writes the preferences synchronously before the share screen opens.
            prefsEditor.commit();

            final Intent share = new Intent(context, ShareActivity.class);
            // Building the client connects to the media scanner at once. The client scans the new
            // file when connected and disconnects itself when the scan completes, so no reference
            // needs to be kept.
            new Pceinstacolgnames.MyMediaScannerConnectionClient(getApplicationContext(),new File(strSaveBitmapPath),new Integer(0).toString());
            // The Uri is parsed from a plain file path, so it carries the path with no scheme.
            share.setData(Uri.parse(strSaveBitmapPath));
            context.startActivity(share);
            // Shows the interstitial over the share screen if one is loaded; otherwise a new one
            // is requested for a later save.
            showInterstitial();
            super.onPostExecute(result);
        }

        /**
         * Uses the same scan as cutUnusedPart, but width and height leave out the +1. Columns
         * 10..19 give a width of 9, and a box one pixel wide or tall returns the whole bitmap.
         */
        private Bitmap cropBitmap(Bitmap bmpCutting) {
            int left = bmpCutting.getWidth();
            int right = 0;
            int top = bmpCutting.getHeight();
            int bottom = 0;

            Bitmap result = null;
            int pixel = 0;
            for (int i = 0; i < bmpCutting.getWidth(); i++) {
                for (int j = 0; j < bmpCutting.getHeight(); j++) {
                    pixel = bmpCutting.getPixel(i, j);
                    if (pixel != Color.TRANSPARENT) {
                        if (top > j) {
                            top = j;
                        }
                        if (bottom < j) {
                            bottom = j;
                        }
                        if (left > i) {
                            left = i;
                        }
                        if (right < i) {
                            right = i;
                        }
                    }
                }
            }
            int width = right - left;
            int height = bottom - top;
            if (width > 0 && height > 0) {
                result = Bitmap
                        .createBitmap(bmpCutting, left, top, width, height);
            } else
                result = bmpCutting;
            return result;
        }

    }

    /**
     * Wraps a MediaScannerConnection for one file. scanFile is only called from
     * onMediaScannerConnected, because the connection must be established first, and the
     * connection is closed after the scan.
     */
    final class MyMediaScannerConnectionClient implements MediaScannerConnectionClient {

        private MediaScannerConnection  mConn;
        private String                  mFilename;
        private String                  mMimetype;

        public MyMediaScannerConnectionClient(Context ctx, File file, String mimetype) {

            mFilename = file.getAbsolutePath();
            mConn     = new MediaScannerConnection(ctx, this);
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

    /**
     * Created in onCreate. loadInterstitial uses it without a null check, so it must not be called
     * before that point.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Shows the ad only when it is already loaded. Otherwise it starts a load instead of waiting,
     * so the ad can appear on a later save.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }else {
            loadInterstitial();
        }
    }
    private void loadInterstitial() {
        // An already loaded ad is kept, and no second request is sent.
        if (!mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true)
                    .build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    @Override
    public void onPause() {
        // mAdView is only assigned inside a try in onCreate, and stickerAdView only after the
        // sticker dialog opens, so both banners are null-checked before the lifecycle call is
        // forwarded.
        if (mAdView != null) {
            mAdView.pause();
        }
        if (stickerAdView != null) {
            stickerAdView.pause();
        }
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
        // Undoes the lock set before saving, so stickers can be edited again when the user returns
        // from the share screen.
        if (stickerView != null) {
            stickerView.setLocked(false);
        }
    }
}
