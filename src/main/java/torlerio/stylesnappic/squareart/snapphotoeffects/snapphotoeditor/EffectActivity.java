package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.Axtoralud1;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.Axtoralui1;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.FilterThumbLoader;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.effects.EffectTask;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.effects.FilterList;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.listener.PhotoSaveListener;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.util.PhotoSaveTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The effect screen. The editors start it with the picture's path (or uri) as "inputpath"; it
 * shows the picture, a strip of filter thumbnails and the effect types of EffectTask. A
 * filter or effect applies to the whole picture. Done saves the shown picture and answers
 * RESULT_OK with its path as "savepath"; Back answers RESULT_CANCELED.
 */
public class EffectActivity extends Activity implements Axtoralui1.onItemLocked,
		EffectTask.EffectListener, PhotoSaveListener {

	private static final int[] EFFECT_BUTTONS = {R.id.effecttype201, R.id.effecttype202,
			R.id.effecttype203, R.id.effecttype204, R.id.effecttype205, R.id.effecttype206,
			R.id.effecttype207};

	private Axtoralud1 preview;
	private FilterThumbLoader thumbLoader;
	private FilterThumbLoader pictureLoader;
	private Bitmap picture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_effect);
		preview = (Axtoralud1) findViewById(R.id.effectpreview);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		// A path; PhotoEditActivity2 passes its item's uri, which holds the photo's path too.
		String input = getIntent().getStringExtra("inputpath");
		picture = FilterThumbLoader.decodeSampledFile(new File(input), width, height);
		preview.setBitmap(picture);
		pictureLoader = new FilterThumbLoader(this, 0, picture.getHeight(), picture.getWidth(), picture);

		// Thumbnails are made from a copy no larger than one cell of the strip.
		int cell = width / 6;
		float scale = Math.min(1f, cell * 1f / Math.max(picture.getWidth(), picture.getHeight()));
		Bitmap thumb = Bitmap.createScaledBitmap(picture, Math.max(1, Math.round(picture.getWidth() * scale)),
				Math.max(1, Math.round(picture.getHeight() * scale)), true);
		thumbLoader = new FilterThumbLoader(this, 0, thumb.getHeight(), thumb.getWidth(), thumb);
		Axtoralui1 strip = (Axtoralui1) findViewById(R.id.effectstrip);
		strip.setOnItemLockedListener(this);
		strip.setFeatureItems(this, thumbLoader, thumb, null,
				new ArrayList<String>(Arrays.asList(FilterList.effectNames)),
				new Point(width, height), FilterList.filterNames);

		for (int i = 0; i < EFFECT_BUTTONS.length; i++) {
			final int type = EffectTask.EffectType.TYPE_201 + i;
			findViewById(EFFECT_BUTTONS[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new EffectTask(EffectActivity.this, type, picture).execute();
				}
			});
		}
		findViewById(R.id.effectdone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The task recycles the bitmap it saves, so it gets a copy of the shown one.
				Bitmap shown = preview.getResultBitmap();
				new PhotoSaveTask(EffectActivity.this, shown.copy(Bitmap.Config.ARGB_8888, false)).execute();
			}
		});
		findViewById(R.id.effectback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onEffectLockedinCenter(int index) {
		preview.setBitmap(pictureLoader.filterBitmap(FilterList.filterNames[index], ""));
	}

	@Override
	public void onEffectApplied(Bitmap bitmap) {
		preview.setBitmap(bitmap);
	}

	@Override
	public void onPhotoSaved(String path) {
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
		thumbLoader.stopThread();
		thumbLoader.clearCache();
		thumbLoader.onDestroy();
		pictureLoader.onDestroy();
		super.onDestroy();
	}
}
