/*
 * Full-screen picker activity that hosts a PhotoGallery in its layout and hands itself to it as
 * the path callback. A chosen path comes back through setPath and is returned as the "path" extra
 * with RESULT_OK. Back returns RESULT_CANCELED. An optional banner ad is loaded only when online,
 * and pause, resume and destroy are forwarded to it.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class PhotoPickerActivity extends Activity implements PhotoGallery.SetCollagePhotoPath {
    @Override
    public void onBackPressed() {
       // The result must be set before finish so the caller receives the cancel code.
       setResult(RESULT_CANCELED);
        finish();
        super.onBackPressed();
    }
    private LinearLayout photoHubLayout;
    private PhotoGallery photoGallery;
    public static int inovter = 0;
    private com.google.android.gms.ads.AdView mAdView;


    /**
     * Called by the PhotoGallery built in onCreate, which receives this activity as its
     * SetCollagePhotoPath.
     */
    @Override
    public void setPath(String path) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("path", path);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @SuppressLint("NewApi")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No-title and full-screen must be set before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.loadasdm1);
        try {
            // The banner loads only when AppState.isOnline returns true; otherwise it
            // collapses to zero height.
            if (AppState.isOnline(getApplicationContext())) {
                mAdView = (com.google.android.gms.ads.AdView) findViewById(R.id.mainLayout1);
                // The request registers one test device and is tagged as child-directed.
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .tagForChildDirectedTreatment(true)
                        .build();
                mAdView.loadAd(adRequest);
            } else {
                mAdView = (com.google.android.gms.ads.AdView) findViewById(R.id.mainLayout1);
                mAdView.getLayoutParams().height = 0;
            }
        } catch (Exception e) {
            // the ad banner is optional; failures are ignored
        }
        // The gallery is built after setContentView so that its container view can be found.
        photoHubLayout = (LinearLayout) findViewById(R.id.photohublinyer);
        photoGallery = new PhotoGallery(this, photoHubLayout, this);
        // The shared static counter is reset on every onCreate.
        inovter = 0;
    }

    @Override
    protected void onDestroy() {
        AppState.freeMemory();

        // mAdView stays null if the lookup threw inside the try, so each lifecycle forward checks
        // it.
        if (mAdView != null) mAdView.destroy();
        super.onDestroy();
    }
    @Override
    public void onPause() {
        if (mAdView != null) mAdView.pause();
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) mAdView.resume();

    }
}
