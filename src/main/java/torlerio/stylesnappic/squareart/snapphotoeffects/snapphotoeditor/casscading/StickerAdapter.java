package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.casscading;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.R;

/**
 * Sticker grid in which each entry is a drawable resource id, loaded through Universal Image
 * Loader and reported to onStickerPicked on tap.
 */
public class StickerAdapter extends BaseAdapter {

	Context contxtres;
	PickerListener photosticers;
	private ImageLoader photoimgloders;
	private int intlioues;
	private int[] instrasd;
	private DisplayImageOptions diplayotpnsd;

	public StickerAdapter(Context context, int layoutResourceId,
			int[] imgdata, PickerListener stickerlistener) {
		contxtres = context;
		photosticers = stickerlistener;
		intlioues = layoutResourceId;
		instrasd = imgdata;
		// This is the shared loader singleton. It has to be initialised with a configuration
		// before displayImage is first called.
		photoimgloders = ImageLoader.getInstance();
		diplayotpnsd = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.imloders)
				.showImageOnFail(android.R.drawable.ic_menu_gallery)
				.showImageForEmptyUri(android.R.drawable.ic_menu_gallery)
				.build();
	}

	@Override
	public int getCount() {
		return instrasd.length;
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
		View viweoes = LayoutInflater.from(contxtres).inflate(
				R.layout.loadxasdc1, parent, false);

		final ImageView photimgves = (ImageView) viweoes
				.findViewById(R.id.pothotoirds);
		photimgves.setId(instrasd[position]);
		photoimgloders.displayImage("drawable://" + instrasd[position],
				photimgves, diplayotpnsd);

		photimgves.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				photosticers.onStickerPicked(photimgves.getId());
			}
		});
		return viweoes;
	}

	public void clearCaches() {
		// Clears the shared loader's memory and disk caches, which affects every user of the
		// singleton, not just this grid.
		photoimgloders.clearMemoryCache();
		photoimgloders.clearDiscCache();
		photoimgloders.clearDiskCache();
	}

	public void setStickers(int[] inarys) {
		instrasd = inarys;
		notifyDataSetChanged();
	}
}
