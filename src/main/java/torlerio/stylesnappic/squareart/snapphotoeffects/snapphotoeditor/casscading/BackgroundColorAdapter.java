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
 * Grid adapter over an int array. Positions 0 and 1 show fixed icons, and every later entry is an
 * ARGB color painted as the cell background.
 */
public class BackgroundColorAdapter extends BaseAdapter {

	Context idforcontex;
	PickerListener classlistner;

	private int priateids;
	private int[] databaseforadpter;
	public static String d = "m";

	public BackgroundColorAdapter(Context conts, int linintids, int[] data,
			PickerListener cdlisnter) {
		idforcontex = conts;
		classlistner = cdlisnter;
		priateids = linintids;
		databaseforadpter = data;
	}

	@Override
	public int getCount() {
		return databaseforadpter.length;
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
	public View getView(final int intposti, View contvws, ViewGroup vedg) {
		View phviwers = LayoutInflater.from(idforcontex).inflate(
				R.layout.loadxasdc1, vedg, false);
		final ImageView imobjects = (ImageView) phviwers
				.findViewById(R.id.pothotoirds);
		// The array entry is stored as the view id, so the click handler sends the raw value, not
		// the position, to onBackgroundColorPicked.
		imobjects.setId(databaseforadpter[intposti]);

		if (intposti == 0) {
			imobjects.setImageResource(R.drawable.fontticpas);
		} else if (intposti == 1) {
			imobjects.setImageResource(R.drawable.txtpltfont);
		} else {
			imobjects.setBackgroundColor(databaseforadpter[intposti]);
		}
		imobjects.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				classlistner.onBackgroundColorPicked(imobjects.getId());
			}
		});

		return phviwers;
	}

	public void setColors(int[] interas) {
		// Swaps in the caller's array without copying it and redraws the grid, so later edits to
		// that array show on the next redraw.
		databaseforadpter = interas;
		notifyDataSetChanged();
	}
}
