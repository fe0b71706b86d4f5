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

	Context contexts;
	PickerListener outerforlinyers;

	private int liyerforids;
	private int[] privteids;
	public static String r = "y";

	public ShadowColorAdapter(Context cnts, int idpars, int[] data,
			PickerListener cdlistners) {
		contexts = cnts;
		outerforlinyers = cdlistners;
		liyerforids = idpars;
		privteids = data;
	}

	@Override
	public int getCount() {
		return privteids.length;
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
	public View getView(int intpost, View cntvws, ViewGroup parent) {
		View phviwer = LayoutInflater.from(contexts).inflate(
				R.layout.loadxasdc1, parent, false);
		final ImageView photosetettings = (ImageView) phviwer
				.findViewById(R.id.pothotoirds);
		// The entry rides on the view id so onClick can read it back without keeping the position.
		photosetettings.setId(privteids[intpost]);

		if (intpost == 0) {
			photosetettings.setImageResource(R.drawable.fontticpas);
		} else if (intpost == 1) {
			photosetettings.setImageResource(R.drawable.txtpltfont);
		} else {
			photosetettings.setBackgroundColor(privteids[intpost]);
		}
		photosetettings.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				outerforlinyers.onShadowColorPicked(photosetettings.getId());
			}
		});

		return phviwer;
	}

	public void setColors(int[] imas) {
		// Keeps a reference to the new array rather than a copy, then asks the grid to redraw.
		privteids = imas;
		notifyDataSetChanged();
	}
}
