package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.casscading;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.R;

//Font

public class FontAdapter extends BaseAdapter {

	Context photocontexts;
	PickerListener photoindxs;

	private int prvatouter;
	private String[] phstrincontexs;
	private DisplayImageOptions optdiaplays;
	public static String g = "a";

	/**
	 * strdtd holds asset paths of font files. Each row previews its own font, and getCount follows
	 * this array's length.
	 */
	public FontAdapter(Context cnters, int linouter, String[] strdtd,
			PickerListener cdlistners) {
		photocontexts = cnters;
		photoindxs = cdlistners;
		prvatouter = linouter;
		phstrincontexs = strdtd;
		optdiaplays = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.imloders)
				.showImageOnFail(android.R.drawable.ic_menu_gallery)
				.showImageForEmptyUri(android.R.drawable.ic_menu_gallery)
				.build();
	}

	@Override
	public int getCount() {
		return phstrincontexs.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int intpos, View convertView, ViewGroup parent) {
		View photviwe = LayoutInflater.from(photocontexts).inflate(
				R.layout.loadasdz1, parent, false);
		final TextView txtphv = (TextView) photviwe
				.findViewById(R.id.prottxtsd);
		// The asset path is stored on the tag so a tap hands that same path string to
		// onFontPicked.
		txtphv.setTag(phstrincontexs[intpos]);

		// The font is loaded from assets on every getView call, so a missing or bad path fails
		// here while scrolling, not at construction.
		Typeface phototpfacs = Typeface.createFromAsset(
				photocontexts.getAssets(), phstrincontexs[intpos]);
		txtphv.setTypeface(phototpfacs);
		txtphv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				photoindxs.onFontPicked(txtphv.getTag());
			}
		});

		return photviwe;
	}

	public void setFonts(String[] stidss) {
		// Replaces the font list by reference and redraws.
		phstrincontexs = stidss;
		notifyDataSetChanged();
	}
}
