/*
 * Builds swatches for picking a shadow color, one per int in the array, and inflates a new item
 * view on each getView call. Each swatch keeps its int as its view id, and a tap passes that id to
 * onShadowColorPicked. setColors swaps the array and notifies the list so it re-reads the count
 * and rebuilds the views.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.casscading;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.R;

/**
 * Same shape as the first color adapter: positions 0 and 1 are fixed icons, the rest are
 * background colors, and taps go to onShadowColorPicked.
 */
public class ShadowColorAdapter extends BaseAdapter {

	Context mContext;
	PickerListener mListener;

	private int mLayoutResourceId;
	private int[] mColors;
	public static String r = "y";

	public ShadowColorAdapter(Context context, int layoutResourceId, int[] data,
			PickerListener listener) {
		mContext = context;
		mListener = listener;
		mLayoutResourceId = layoutResourceId;
		mColors = data;
	}

	@Override
	public int getCount() {
		// A null array fails here, and an empty array shows nothing.
		return mColors.length;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = LayoutInflater.from(mContext).inflate(
				R.layout.loadxasdc1, parent, false);
		final ImageView swatch = itemView
				.findViewById(R.id.pothotoirds);
		// swatch.getId() later returns this color int rather than a layout id, which lets the
		// click handler report the color without holding the position.
		swatch.setId(mColors[position]);

		// The icon rows still report their own array entries when tapped, so mColors[0] and
		// mColors[1] are the values the listener gets for them.
		if (position == 0) {
			swatch.setImageResource(R.drawable.fontticpas);
		} else if (position == 1) {
			swatch.setImageResource(R.drawable.txtpltfont);
		} else {
			swatch.setBackgroundColor(mColors[position]);
		}
		swatch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.onShadowColorPicked(swatch.getId());
			}
		});

		return itemView;
	}

	/**
	 * The new array must be non-null, because getCount reads its length directly.
	 */
	public void setColors(int[] colors) {
		mColors = colors;
		notifyDataSetChanged();
	}
}
