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

	Context photoindex;
	PickerListener photocldlistner;

	private int privetlinouter;
	private int[] photoadptert;
	public static String v = "s";

	public TextColorAdapter(Context contex, int inouter, int[] intou,
			PickerListener listners) {
		photoindex = contex;
		photocldlistner = listners;
		privetlinouter = inouter;
		photoadptert = intou;
	}

	@Override
	public int getCount() {
		return photoadptert.length;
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
	public View getView(int psots, View cntvws, ViewGroup prnts) {
		View phviwes = LayoutInflater.from(photoindex).inflate(
				R.layout.loadxasdc1, prnts, false);
		final ImageView phtoovid = (ImageView) phviwes
				.findViewById(R.id.pothotoirds);
		// The view id carries the array value to the click handler, as in the other color
		// adapters.
		phtoovid.setId(photoadptert[psots]);

		if (psots == 0) {
			phtoovid.setImageResource(R.drawable.txtpltfont);
		} else {
			phtoovid.setBackgroundColor(photoadptert[psots]);
		}
		phtoovid.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				photocldlistner.onTextColorPicked(phtoovid.getId());
			}
		});

		return phviwes;
	}

	public void setColors(int[] intitms) {
		// Replaces the backing array by reference and triggers a redraw.
		photoadptert = intitms;
		notifyDataSetChanged();
	}
}
