/*
 * Supplies one swatch per int in the color array for picking a text color, and inflates a new item
 * view each time getView runs. The int at each position is written into the swatch's view id. The
 * click handler reads that id back and passes it to onTextColorPicked, so the reported value is
 * the array entry itself. setColors replaces the array and notifies the list to redraw.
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
 * Only position 0 is an icon here. Every later entry is drawn as a background color and sent to
 * onTextColorPicked when tapped.
 */
public class TextColorAdapter extends BaseAdapter {

	Context mContext;
	PickerListener mListener;

	private int mLayoutResourceId;
	private int[] mColors;
	public static String v = "s";

	public TextColorAdapter(Context context, int layoutResourceId, int[] data,
			PickerListener listener) {
		mContext = context;
		mListener = listener;
		mLayoutResourceId = layoutResourceId;
		mColors = data;
	}

	@Override
	public int getCount() {
		// A null array fails here, and an empty one gives no swatches.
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
		// Storing the color as the view id means getId() in the click handler returns the color,
		// not a layout id.
		swatch.setId(mColors[position]);

		// The icon slot still reports mColors[0] when tapped, so whatever int sits first in the
		// array is what the listener gets for the icon.
		if (position == 0) {
			swatch.setImageResource(R.drawable.txtpltfont);
		} else {
			swatch.setBackgroundColor(mColors[position]);
		}
		swatch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.onTextColorPicked(swatch.getId());
			}
		});

		return itemView;
	}

	/**
	 * The replacement must be non-null, since getCount reads its length unchecked.
	 */
	public void setColors(int[] colors) {
		mColors = colors;
		notifyDataSetChanged();
	}
}
