/*
 * Backs a list or grid with one swatch per int in the color array, and inflates a fresh item view
 * on every getView call with no view reuse. Positions 0 and 1 show fixed icons, and every later
 * position paints its int as the swatch background. A tap hands the int for that position to the
 * listener's onBackgroundColorPicked. setColors swaps the array and notifies the list, so getCount
 * and getView read the new array on the next pass.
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

public class BackgroundColorAdapter extends BaseAdapter {

	Context mContext;
	PickerListener mListener;

	private int mLayoutResourceId;
	private int[] mColors;
	public static String d = "m";

	public BackgroundColorAdapter(Context context, int layoutResourceId, int[] data,
			PickerListener listener) {
		mContext = context;
		mListener = listener;
		mLayoutResourceId = layoutResourceId;
		mColors = data;
	}

	@Override
	public int getCount() {
		// A null array fails here, and an empty array yields no swatches.
		return mColors.length;
	}

	@Override
	public Object getItem(int position) {
		// Items can't be looked up by position, so the click callback is the only route to a
		// picked value.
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
				R.layout.loadxasdc1, parent, false);
		final ImageView swatch = itemView
				.findViewById(R.id.pothotoirds);
		// The array entry is stored as the view id, so the click handler sends the raw value, not
		// the position, to onBackgroundColorPicked.
		swatch.setId(mColors[position]);

		// The two icon slots still carry their array entry as the view id, so tapping an icon
		// reports mColors[0] or mColors[1].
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
				mListener.onBackgroundColorPicked(swatch.getId());
			}
		});

		return itemView;
	}

	/**
	 * The new array must be non-null, because getCount reads its length without a check.
	 */
	public void setColors(int[] colors) {
		mColors = colors;
		notifyDataSetChanged();
	}
}
