package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.PhotoItem;

import java.util.ArrayList;

/**
 * Grid adapter that shows one PhotoItem per cell: a square thumbnail sized from ScreenSize.width
 * plus the item's title. The image is loaded asynchronously from a local file path through the
 * shared ImageLoader. Row count and lookups use the adapter's own items list, which setItems can
 * replace.
 */
public class PhotoGridAdapter extends ArrayAdapter<PhotoItem> {

    private Context context;
    private int layoutResId;
    /**
     * This list, not ArrayAdapter's internal storage, drives getCount and getView; setItems swaps
     * it without changing the superclass list.
     */
    private ArrayList<PhotoItem> items = new ArrayList<>();
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    public PhotoGridAdapter(Context context, int layoutResourceId, ArrayList<PhotoItem> data) {
        super(context, layoutResourceId, data);
        this.layoutResId = layoutResourceId;
        this.context = context;
        this.items = data;
        this.imageLoader = ImageLoader.getInstance();

        // Shows a loading placeholder while fetching, and the system gallery icon when a load
        // fails or the URI is empty.
        this.displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.imloders)
                .showImageOnFail(android.R.drawable.ic_menu_gallery)
                .showImageForEmptyUri(android.R.drawable.ic_menu_gallery)
                .build();
    }

    @SuppressLint("ViewHolder")     @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;

        row = LayoutInflater.from(context).inflate(R.layout.loadxasda1, parent, false);

        ImageView thumbnailView = (ImageView) row.findViewById(R.id.primges);
        TextView titleView = (TextView) row.findViewById(R.id.prottxtsd);
        // The square thumbnail side is 40% of ScreenSize.width; 1080 gives 432.
        thumbnailView.getLayoutParams().width = (int) (ScreenSize.width / 2.5);
        thumbnailView.getLayoutParams().height = (int) (ScreenSize.width / 2.5);
        PhotoItem picture = items.get(position);
        titleView.setText(picture.getTitle());

        this.imageLoader.displayImage("file://" + picture.getImagePath(), thumbnailView, this.displayOptions);

        return row;
    }

    /**
     * Empties both the memory cache and the disk cache of the shared loader, which every user of
     * ImageLoader.getInstance() shares.
     */
    public void clearCaches() {
        this.imageLoader.clearMemoryCache();
        this.imageLoader.clearDiscCache();
        this.imageLoader.clearDiskCache();
    }

    public void setItems(ArrayList<PhotoItem> items) {
        this.items = items;
        // Redraws the grid from the new list, whose size becomes the row count.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }
}
