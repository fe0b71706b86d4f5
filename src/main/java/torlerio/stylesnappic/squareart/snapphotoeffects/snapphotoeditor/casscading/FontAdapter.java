/*
 * Backs a list of font previews in which each row's TextView is set in the typeface loaded from
 * the asset path at that position. Tapping a row reports that path to onFontPicked. Rows are
 * inflated anew on every getView call, so a typeface is created from assets again each time a row
 * is drawn. setFonts replaces the path array and notifies the list to redraw.
 */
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

	Context mContext;
	PickerListener mListener;

	private int mLayoutResourceId;
	private String[] mFontPaths;
	private DisplayImageOptions mDisplayOptions;
	public static String g = "a";

	/**
	 * fontPaths holds asset paths of font files. Each row previews its own font, and getCount follows
	 * this array's length.
	 */
	public FontAdapter(Context context, int layoutResourceId, String[] fontPaths,
			PickerListener listener) {
		mContext = context;
		mListener = listener;
		mLayoutResourceId = layoutResourceId;
		mFontPaths = fontPaths;
		mDisplayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.imloders)
				.showImageOnFail(android.R.drawable.ic_menu_gallery)
				.showImageForEmptyUri(android.R.drawable.ic_menu_gallery)
				.build();
	}

	@Override
	public int getCount() {
		// A null array fails here, and an empty array gives an empty list.
		return mFontPaths.length;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		View itemView = LayoutInflater.from(mContext).inflate(
				R.layout.loadasdz1, parent, false);
		final TextView preview = itemView
				.findViewById(R.id.prottxtsd);
		// The asset path is stored on the tag so a tap hands that same path string to
		// onFontPicked.
		preview.setTag(mFontPaths[position]);

		// Typeface.createFromAsset throws a runtime exception when the path doesn't name a font in
		// the assets folder, so every entry must be a valid asset path relative to the assets
		// root, or getView fails for that row.
		Typeface typeface = Typeface.createFromAsset(
				mContext.getAssets(), mFontPaths[position]);
		preview.setTypeface(typeface);
		preview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// getTag returns Object, so the listener receives the path string typed as Object
				// and must cast it back.
				mListener.onFontPicked(preview.getTag());
			}
		});

		return itemView;
	}

	/**
	 * The new array must be non-null, and each entry is read again as its row is redrawn.
	 */
	public void setFonts(String[] fontPaths) {
		mFontPaths = fontPaths;
		notifyDataSetChanged();
	}
}
