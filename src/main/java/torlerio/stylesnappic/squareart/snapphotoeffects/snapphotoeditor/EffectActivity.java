package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.Axtoralud1;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.Axtoralui1;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.Axtoraluz1;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.effects.FiltersnapeditorEffect;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.listener.PhotoSaveListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The effect screen. The editors start it with the picture's path (or uri) as "inputpath"; it
 * shows the picture, a strip of filter thumbnails and the effect types of Filtersnapeditor12. A
 * filter or effect applies to the whole picture. Done saves the shown picture and answers
 * RESULT_OK with its path as "savepath"; Back answers RESULT_CANCELED.
 */
public class EffectActivity extends Activity implements Axtoralui1.onItemLocked,
		PhotoSaveListener {

	private Axtoralud1 preview;
	private Axtoraluz1 thumbLoader;
	private Axtoraluz1 pictureLoader;
	private Bitmap picture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_effect);
		preview = (Axtoralud1) findViewById(R.id.effectpreview);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		// PhotoEditActivity2 passes a uri string, the other editors a plain path.
		String input = getIntent().getStringExtra("inputpath");
		picture = Axtoraluz1.dlsrt(new File(Uri.parse(input).getPath()), width, height);
		if (picture == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		preview.setBitmap(picture);
		pictureLoader = new Axtoraluz1(this, 0, picture.getHeight(), picture.getWidth(), picture);

		// Thumbnails are made from a copy no larger than one cell of the strip.
		int cell = width / 6;
		float scale = Math.min(1f, cell * 1f / Math.max(picture.getWidth(), picture.getHeight()));
		Bitmap thumb = Bitmap.createScaledBitmap(picture, Math.max(1, Math.round(picture.getWidth() * scale)),
				Math.max(1, Math.round(picture.getHeight() * scale)), true);
		thumbLoader = new Axtoraluz1(this, 0, thumb.getHeight(), thumb.getWidth(), thumb);
		Axtoralui1 strip = (Axtoralui1) findViewById(R.id.effectstrip);
		strip.setOnItemLockedListener(this);
		strip.setFeatureItems(this, thumbLoader, thumb, null,
				new ArrayList<String>(Arrays.asList(FiltersnapeditorEffect.effectNames1)),
				new Point(width, height), FiltersnapeditorEffect.filterNameArray2);

		findViewById(R.id.effectback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onEffectLockedinCenter(int index) {
		preview.setBitmap(pictureLoader.psdbitms(FiltersnapeditorEffect.filterNameArray2[index], ""));
	}

	@Override
	public void svaephtoimges(String path) {
		Intent data = new Intent();
		data.putExtra("savepath", path);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	protected void onDestroy() {
		if (thumbLoader != null) {
			thumbLoader.stopThread();
			thumbLoader.clearCache();
			thumbLoader.onDestroy();
		}
		if (pictureLoader != null) {
			pictureLoader.onDestroy();
		}
		super.onDestroy();
	}
}
