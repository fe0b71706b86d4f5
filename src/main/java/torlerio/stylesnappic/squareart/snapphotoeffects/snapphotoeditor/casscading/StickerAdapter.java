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

	Context mContext;
	PickerListener mListener;
	/**
	 * This holds the shared singleton, not a private loader, so clearing its caches here also
	 * clears them for every other user.
	 */
	private ImageLoader mImageLoader;
	private int mLayoutResourceId;
	private int[] mStickers;
	private DisplayImageOptions mDisplayOptions;

	public StickerAdapter(Context context, int layoutResourceId,
			int[] stickers, PickerListener listener) {
		mContext = context;
		mListener = listener;
		mLayoutResourceId = layoutResourceId;
		mStickers = stickers;
		mImageLoader = ImageLoader.getInstance();
		// While a sticker loads it shows imloders, and the system gallery icon stands in when
		// loading fails or the URI is empty.
		mDisplayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.imloders)
				.showImageOnFail(android.R.drawable.ic_menu_gallery)
				.showImageForEmptyUri(android.R.drawable.ic_menu_gallery)
				.build();
	}

	@Override
	public int getCount() {
		// A null array fails here, and an empty one shows no stickers.
		return mStickers.length;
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

		final ImageView thumbnail = itemView
				.findViewById(R.id.pothotoirds);
		// The resource id becomes the view id, which lets the click handler read it back with
		// getId().
		thumbnail.setId(mStickers[position]);
		mImageLoader.displayImage("drawable://" + mStickers[position],
				thumbnail, mDisplayOptions);

		thumbnail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.onStickerPicked(thumbnail.getId());
			}
		});
		return itemView;
	}

	/**
	 * This empties both the memory cache and the disk cache of the shared loader, so afterwards
	 * every screen that uses it reloads its images from the source.
	 */
	public void clearCaches() {
		mImageLoader.clearMemoryCache();
		mImageLoader.clearDiscCache();
		mImageLoader.clearDiskCache();
	}

	/**
	 * The new id array must be non-null, since getCount reads its length.
	 */
	public void setStickers(int[] stickers) {
		mStickers = stickers;
		notifyDataSetChanged();
	}
}
