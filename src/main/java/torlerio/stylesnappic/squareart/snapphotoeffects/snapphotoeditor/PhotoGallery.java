package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Fills the picker's hub with the device's pictures: first the albums (folders of the external
 * storage that hold pictures), then the pictures of the tapped album. A tap on a picture hands
 * its file path to the listener.
 */
public class PhotoGallery {

	public interface SetCollagePhotoPath {
		void setPath(String path);
	}

	private static final String[] IMAGE_ENDINGS = {".jpg", ".jpeg", ".png", ".bmp", ".webp"};

	private SetCollagePhotoPath pathListener;
	private PhotoGridAdapter adapter;
	private ArrayList<PhotoItem> albums = new ArrayList<>();
	private ArrayList<File> albumFolders = new ArrayList<>();
	private ArrayList<PhotoItem> pictures;

	public PhotoGallery(Context context, LinearLayout hub, SetCollagePhotoPath pathListener) {
		this.pathListener = pathListener;
		findAlbums(Environment.getExternalStorageDirectory());

		GridView grid = new GridView(context);
		grid.setNumColumns(2);
		adapter = new PhotoGridAdapter(context, R.layout.loadxasda1, albums);
		grid.setAdapter(adapter);
		// The adapter swaps only its own list, so a tap is resolved through the list shown here.
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (pictures == null) {
					pictures = picturesOf(albumFolders.get(position));
					adapter.setItems(pictures);
				} else {
					PhotoGallery.this.pathListener.setPath(pictures.get(position).getImagePath());
				}
			}
		});
		hub.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}

	/** Adds every folder below dir that holds pictures, with its first picture as the cover. */
	private void findAlbums(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		Arrays.sort(files);
		ArrayList<PhotoItem> own = picturesOf(dir);
		if (!own.isEmpty()) {
			albums.add(new PhotoItem(dir.getName(), own.get(0).getImagePath()));
			albumFolders.add(dir);
		}
		for (File file : files) {
			if (file.isDirectory() && !file.getName().startsWith(".")) {
				findAlbums(file);
			}
		}
	}

	private ArrayList<PhotoItem> picturesOf(File dir) {
		ArrayList<PhotoItem> list = new ArrayList<>();
		File[] files = dir.listFiles();
		if (files == null) {
			return list;
		}
		Arrays.sort(files);
		for (File file : files) {
			String name = file.getName().toLowerCase();
			for (String ending : IMAGE_ENDINGS) {
				if (file.isFile() && name.endsWith(ending)) {
					list.add(new PhotoItem(file.getName(), file.getAbsolutePath()));
					break;
				}
			}
		}
		return list;
	}
}
