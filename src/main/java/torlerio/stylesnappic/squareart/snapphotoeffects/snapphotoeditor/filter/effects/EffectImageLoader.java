/*
 * Filters one shared source bitmap with the effect a FilterName selects, then shows the result in
 * an ImageView. DisplayImage either reuses a live weakly held result or pushes a task onto a
 * stack. A single low-priority loader thread pops tasks newest-first, runs effectsBitmap, caches
 * the result and posts it to the view's UI thread only if the view's tag still matches. setBitmap
 * must be called before tasks run; once onDestroy clears the source, every filter yields null.
 * Static helpers decode files or streams in two passes, bounds first and then a subsampled decode.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.effects.FilterList.FilterName;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Applies a chosen FilterName effect to one source bitmap on a single background thread. It
 * delivers the result to an ImageView on the UI thread and keeps weak references to results keyed
 * only by filter name.
 */
public class EffectImageLoader {
	private static final String TAG = EffectImageLoader.class.getSimpleName();
	Bitmap sourceBitmap;
	int reserved;
	// Filtered bitmaps, weakly held per filter
	private Map<FilterName, WeakReference<Bitmap>> bitmapCache = Collections.synchronizedMap(new HashMap<FilterName, WeakReference<Bitmap>>());
	/**
	 * Picked once in the constructor; ClearCacheTask deletes the files directly inside it.
	 */
	private File cacheDir;
	int sequence = 1;
	/**
	 *  Pending filter tasks
	 */
	PhotosQueue photosQueue = new PhotosQueue();
	/**
	 * Created unstarted; queuePhoto starts it on first use and swaps in a fresh thread once it has
	 * terminated.
	 */
	PhotosLoader photosLoader= new PhotosLoader();
	
	int reqWidth;
	int reqHeight;
	final int errorResId;
	/**
	 * Runs on the caller's thread and does not start the loader, so no filtering happens until the
	 * first queued request.
	 */
	public EffectImageLoader(Context context, int errorResId,
			int reqWidth, int reqHeight) {
		this.reqWidth = reqWidth;
		this.reqHeight = reqHeight;
		// Make background thread low priority, to avoid affecting UI
		// performance
		photosLoader.setPriority(Thread.NORM_PRIORITY-1);

		// Find the dir to save cached images
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			cacheDir = new File(
					Environment.getExternalStorageDirectory(),
					"/PhotoFrame/cache");
		else
			cacheDir = context.getCacheDir();
		// Creates the chosen directory and any missing parents before later use.
		if (!cacheDir.exists())
			cacheDir.mkdirs();

		this.errorResId = errorResId;
	}
	/**
	 * Shows a cached result at once when one is still reachable, otherwise queues a filter task;
	 * the id is only carried along in the task.
	 */
	public void DisplayImage(FilterName filterName, String id, Context context,
			ImageView imageView, View mProgressBar) {
		Bitmap bitmap = null;

		// Use the cached bitmap if it is still alive, otherwise queue
		// the filter task for the loader thread
		WeakReference<Bitmap> ref = bitmapCache.get(filterName);

		// A missing map entry and a collected bitmap both leave bitmap null and take the queued
		// path.
		if (ref!=null) {
			bitmap = ref.get();
		}
		if (bitmap == null) {
			if (mProgressBar != null) {
				// An entry whose bitmap was collected hides the progress view; a filter never
				// cached shows it until BitmapDisplayer hides it.
				if (ref != null && bitmapCache.containsKey(filterName)) {
					mProgressBar.setVisibility(View.GONE);
				} else {
					mProgressBar.setVisibility(View.VISIBLE);
				}
			}
			queuePhoto(filterName, id, context, imageView, mProgressBar);
		  }	else {	
			  if (mProgressBar != null) {
				  mProgressBar.setVisibility(View.GONE);
				}			
				imageView.setImageBitmap(bitmap);
		   }
	             }
	/**
	 * Replaces any pending work for the view with one new task and makes sure a loader thread is
	 * alive to take it.
	 */
	private void queuePhoto(FilterName filterName, String id, Context context,
			ImageView imageView, View mProgressBar) {
		// This ImageView may be used for other images before.
		photosQueue.Clean(imageView); // Drop tasks still pending for this view
		PhotoTask p = new PhotoTask(filterName, id, imageView, mProgressBar);

		// Pushing and notifying under the stack's monitor pairs with the loader's wait on the same
		// monitor, so a push cannot slip between its empty check and its wait.
		synchronized (photosQueue.stack) {
			photosQueue.stack.push(p);
			photosQueue.stack.notifyAll();
		}

		// start thread if it's not started yet, or again if it ended
		if (photosLoader.getState() == Thread.State.TERMINATED)
			photosLoader = new PhotosLoader();
		// A thread that is running or waiting is left alone because notifyAll has already woken
		// it; only a NEW thread, including one just created above, is started.
		if (photosLoader.getState() == Thread.State.NEW)
			photosLoader.start();
	}
	
	/**
	 * 
	 * @param f
	 * @return
	 */
	private Bitmap decodeFile(File f) {
		// Returns null when the file cannot be read or decoding runs out of memory.
		Bitmap bitmap = null;
		try {
			// decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			// This pass fills only outWidth and outHeight, without allocating pixels.
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(new FileInputStream(f), null, o);

			// The new size we want to scale to
			final int REQUIRED_SIZE = 72;

			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;
			// Halves both sides while each half stays at least 72, adding one to scale per
			// halving. For 600x400: 300x200 gives scale 2, 150x100 gives 3, then 50 is below 72,
			// so scale is 3.
			while (true) {
				if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE)
					break;
				width_tmp /= 2;
				height_tmp /= 2;
				scale++;
			}

			// decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			// BitmapFactory treats a sample size as a shrink factor on each side.
			o2.inSampleSize = scale;
			o2.inPurgeable = true;
			o2.inInputShareable = true;
			bitmap = BitmapFactory.decodeStream(new FileInputStream(f), null,
					o2);
		} catch (OutOfMemoryError e) {
			// The out-of-memory error is swallowed and null is returned.
			System.gc();
		} catch (Exception e) {
		}
		return bitmap;
	}

	/**
	 * Stops the loader. A later request starts a new one.
	 */
	public void stopThread() {
		// Interrupting makes a waiting loader throw InterruptedException and a working one exit at
		// its next flag check; either way the thread ends and queuePhoto creates a new one later.
		photosLoader.interrupt();
	}

	public void clearCache() {
		// Clearing runs on an AsyncTask so file deletion stays off the calling thread.
		new ClearCacheTask().execute(new Void[0]);
	}
	 
	/**
	 * Holds pending tasks; the loader pops the newest first, so the latest request for any view is
	 * served before older ones.
	 */
	class PhotosQueue {
		private Stack<PhotoTask> stack = new Stack<PhotoTask>();

		// remove every pending task that targets the given view
		public void Clean(ImageView image) {
			// j advances only when nothing was removed, because removal shifts the next task into
			// slot j.
			for (int j = 0; j < stack.size();) {
				try {
					if (stack.get(j).imageView == image)
						stack.remove(j);
					else
						++j;
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
			}
		}
	}

	/**
	 *  thread to load images from the queue, sequence
	 *
	 */
	class PhotosLoader extends Thread {
		/**
		 * Loops until interrupted or out of memory, handling one task per pass; any other
		 * exception escapes run and ends the thread, which the next queuePhoto replaces.
		 */
		public void run() {
			try {
				while (true) {
					// Thread waiting for a new image
					if (photosQueue.stack.size() == 0) {
						synchronized (photosQueue.stack) {
							// Re-checking inside the lock avoids waiting when a task arrived
							// between the outer check and taking the monitor.
							if (photosQueue.stack.size() == 0) photosQueue.stack.wait();
						}
					}

					// Check again after waking up
					if (photosQueue.stack.size() != 0) {
						PhotoTask pt=null;

						// pop runs under the same monitor that queuePhoto pushes under, so it
						// never races a concurrent push.
						synchronized (photosQueue.stack) {
							// get the latest elements
							pt = photosQueue.stack.pop();
						}


						// Filtering runs here on the loader thread, never on the UI thread.
						Bitmap bmp = effectsBitmap(pt.filterName, pt.id);

						// A null result is cached too, so a later DisplayImage for that filter
						// finds an entry, hides the progress view and queues again.
						bitmapCache.put(pt.filterName, new WeakReference<Bitmap>(bmp));

						// The view's tag must hold the FilterName it currently shows. A result
						// is posted only when the tag still equals the task's filter, so a view
						// reused for another filter never receives a stale bitmap.
						FilterName tag = (FilterName)pt.imageView.getTag();

						// if it is not reused
						if (tag.equals(pt.filterName)) {
							// Null results still get a displayer, which then shows the error
							// resource.
							BitmapDisplayer bd = new BitmapDisplayer(bmp, pt.imageView, pt.progressBar);
							// put it in the interface stream
							pt.imageView.post(bd);
						}
						
					}
					// Thread.interrupted also clears the flag, so one interrupt ends exactly this
					// loop.
					if (Thread.interrupted())
						break;
				}
			} catch (OutOfMemoryError e) {
				// An out-of-memory error ends the thread; pending tasks wait until queuePhoto
				// starts a new one.
				e.printStackTrace();
				System.gc();
				return;
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * Clears the in-memory map and the cache directory's files on a background thread.
	 */
	public class ClearCacheTask extends AsyncTask<Void, Void, Void>{
		@Override
		protected Void doInBackground(Void... params) {
			bitmapCache.clear();
			// listFiles returns null when the directory is missing or unreadable, so the null
			// check skips deletion then.
			File[] files = cacheDir.listFiles();
			// Only top-level files are deleted; subdirectories and their contents are not walked.
			if (files != null) for (File file : files)
				file.delete();
			return null;
		}
	}

	/**
	 * @param filterName
	 * @param id
	 * @return
	 */
	public Bitmap effectsBitmap(FilterName filterName, String id) {
		Bitmap bitmapnewdata = null;
		// With no source bitmap set, or after onDestroy, every filter returns null without calling
		// FilterPresets.
		if(sourceBitmap!=null)
			try {
			// Original hands back the source instance itself, not a copy, so it shares that
			// bitmap's lifetime. A filter matching no branch returns null.
			if (filterName == FilterName.Original) {
				bitmapnewdata = sourceBitmap;
			} else  if (filterName == FilterName.Sepia) {
				bitmapnewdata = FilterPresets.effect_sepia(sourceBitmap);
			}else  if (filterName == FilterName.Saturate) {
				bitmapnewdata = FilterPresets.effect_saturate(sourceBitmap,-70);
			}else  if (filterName == FilterName.Contrast) {
				bitmapnewdata = FilterPresets.effect_contrast(sourceBitmap, 70);
			}else  if (filterName == FilterName.Sharpen) {
				bitmapnewdata = FilterPresets.sharpen(sourceBitmap);
			}else  if (filterName == FilterName.Blur) {
				bitmapnewdata = FilterPresets.effect_blur(sourceBitmap, 5);

			}else  if (filterName== FilterName.Gama) {
				bitmapnewdata = FilterPresets.effect_gamma(sourceBitmap, 15);
			}else  if (filterName == FilterName.Posterize) {
				bitmapnewdata = FilterPresets.effect_posterize(sourceBitmap, 8);
			}else  if (filterName == FilterName.Invert) {
				bitmapnewdata = FilterPresets.effect_invert(sourceBitmap);
			}else  if (filterName == FilterName.Alpha) {
				bitmapnewdata = FilterPresets.effect_alpha(sourceBitmap,  10);
			}else  if (filterName == FilterName.Brighten) {
				bitmapnewdata =FilterPresets.effect_brighten(sourceBitmap,  30);
			}else  if (filterName == FilterName.BoostRed) {
				bitmapnewdata = FilterPresets.effect_boost_Red(sourceBitmap);
			}else  if (filterName == FilterName.Adjust) {
				bitmapnewdata = FilterPresets.effect_adjust(sourceBitmap);
			}else  if (filterName == FilterName.Slumber) {
				bitmapnewdata = FilterPresets.effect_adjust_RGB(sourceBitmap, 0, 0, -30);
			}else  if (filterName == FilterName.Perpeta) {
				bitmapnewdata = FilterPresets.effect_adjust_RGB(sourceBitmap, 28,22, -16);
			}else  if (filterName == FilterName.Greenish) {
				bitmapnewdata = FilterPresets.effect_adjust_RGB(sourceBitmap, -14, 24, -15);
			}else  if (filterName == FilterName.Expose) {
				bitmapnewdata = FilterPresets.effect_expose(sourceBitmap, 10);
			}else  if (filterName == FilterName.Lomo) {
				bitmapnewdata = FilterPresets.effect_lomo(sourceBitmap);
			}
			else  if (filterName == FilterName.EarlyBird) {
				bitmapnewdata = FilterPresets.effect_earlyBird(sourceBitmap);
			}else  if (filterName == FilterName.EarlyBird2) {
				bitmapnewdata = FilterPresets.effect_earlyBird2(sourceBitmap);
			}else  if (filterName == FilterName.Anna1) {
				bitmapnewdata = FilterPresets.effect_anna1(sourceBitmap);
			}else  if (filterName == FilterName.Anna2) {
				bitmapnewdata = FilterPresets.effect_anna2(sourceBitmap);
			}else  if (filterName == FilterName.Sepia2) {
				bitmapnewdata = FilterPresets.effect_sepia2(sourceBitmap);
			}else  if (filterName == FilterName.Bluegreen) {
				bitmapnewdata = FilterPresets.effect_bluegreen(sourceBitmap);
			}else  if (filterName == FilterName.Pop1) {
				bitmapnewdata = FilterPresets.effect_pop1(sourceBitmap);
			}else  if (filterName == FilterName.Pop2) {
				bitmapnewdata = FilterPresets.effect_pop2(sourceBitmap);
			}else  if (filterName == FilterName.RedScale) {
				bitmapnewdata = FilterPresets.effect_redScale(sourceBitmap);
			}else  if (filterName == FilterName.Gray) {
				bitmapnewdata = FilterPresets.effect_gray(sourceBitmap);
			}else  if (filterName == FilterName.Toster) {
				bitmapnewdata = FilterPresets.effect_toaster(sourceBitmap);
			}else  if (filterName == FilterName.DXeffect1) {
				bitmapnewdata = FilterPresets.effect54(sourceBitmap);
			}
			else  if (filterName == FilterName.DXeffect2) {
				bitmapnewdata = FilterPresets.effect55(sourceBitmap);
			}else  if (filterName == FilterName.DXeffect3) {
				bitmapnewdata = FilterPresets.effect_3(sourceBitmap);
			}else  if (filterName == FilterName.DXeffect4) {
				bitmapnewdata = FilterPresets.effect_4(sourceBitmap);
			}else  if (filterName == FilterName.DXeffect5) {
				bitmapnewdata = FilterPresets.effect_5(sourceBitmap);
			}else  if (filterName == FilterName.DXeffect6) {
				bitmapnewdata = FilterPresets.effect_6(sourceBitmap);
			}else  if (filterName == FilterName.DXeffect7) {
				bitmapnewdata = FilterPresets.effect_7(sourceBitmap);
			}else  if (filterName == FilterName.DXeffect8) {
				bitmapnewdata = FilterPresets.effect_9(sourceBitmap);
			}else  if (filterName == FilterName.DXeffect9) {
				bitmapnewdata = FilterPresets.effect_10(sourceBitmap);
			}else  if (filterName == FilterName.DXeffect10) {
				bitmapnewdata = FilterPresets.effect_11(sourceBitmap);
			}else  if (filterName == FilterName.DXeffect11) {
				bitmapnewdata = FilterPresets.effect_12(sourceBitmap);
			}else  if (filterName == FilterName.DXeffect12) {
				bitmapnewdata = FilterPresets.effect_13(sourceBitmap);
			}else  if (filterName == FilterName.DXeffect13) {
				bitmapnewdata = FilterPresets.effect_14(sourceBitmap);
			}else  if (filterName == FilterName.DXeffect14) {
				bitmapnewdata = FilterPresets.effect_15(sourceBitmap);
			}else  if (filterName == FilterName.DXeffect15) {
				bitmapnewdata = FilterPresets.effect_16(sourceBitmap);
			}else  if (filterName == FilterName.DXeffect16) {
				bitmapnewdata = FilterPresets.effect_17(sourceBitmap);
			}else  if (filterName == FilterName.DXeffect17) {
				bitmapnewdata = FilterPresets.effect_18(sourceBitmap);
			}else  if (filterName == FilterName.DXeffect18) {
				bitmapnewdata = FilterPresets.effect_19(sourceBitmap);
			}else  if (filterName == FilterName.DXeffect19) {
				bitmapnewdata = FilterPresets.effect_20(sourceBitmap);
			}else  if (filterName == FilterName.DXeffect20) {
				bitmapnewdata = FilterPresets.effect_21(sourceBitmap);
			}
			else  if (filterName == FilterName.DXeffect21) {
				bitmapnewdata = FilterPresets.effect_22(sourceBitmap);
			}else  if (filterName == FilterName.DXeffect22) {
				bitmapnewdata = FilterPresets.effect_23(sourceBitmap);
			}else  if (filterName == FilterName.DXeffect23) {
				bitmapnewdata = FilterPresets.effect_24(sourceBitmap);
			}else  if (filterName == FilterName.DXeffect24) {
				bitmapnewdata = FilterPresets.effect_25(sourceBitmap);
			}else  if (filterName == FilterName.DXeffect25) {
				bitmapnewdata = FilterPresets.effect_26(sourceBitmap);
			}else  if (filterName == FilterName.DXeffect26) {
				bitmapnewdata = FilterPresets.effect_27(sourceBitmap);
			}else  if (filterName == FilterName.DXeffect27) {
				bitmapnewdata = FilterPresets.effect_28(sourceBitmap);
			}else  if (filterName == FilterName.DXeffect28) {
				bitmapnewdata = FilterPresets.effect_second_1(sourceBitmap);
			}else  if (filterName == FilterName.DXeffect29) {
				bitmapnewdata = FilterPresets.effect_second_2(sourceBitmap);
			}else  if (filterName == FilterName.DXeffect30) {
				bitmapnewdata = FilterPresets.effect_second_3(sourceBitmap);
			}else  if (filterName == FilterName.DXeffect31) {
				bitmapnewdata = FilterPresets.effect_second_4(sourceBitmap);
			}else  if (filterName == FilterName.DXeffect32) {
				bitmapnewdata = FilterPresets.effect_second_5(sourceBitmap);
			}else  if (filterName == FilterName.DXeffect33) {
				bitmapnewdata = FilterPresets.effect_second_6(sourceBitmap);
			}else  if (filterName == FilterName.DXeffect34) {
				bitmapnewdata = FilterPresets.effect_second_8(sourceBitmap);
			}else  if (filterName == FilterName.DXeffect35) {
				bitmapnewdata = FilterPresets.effect_second_88(sourceBitmap);
			}else  if (filterName == FilterName.DXeffect36) {
				bitmapnewdata = FilterPresets.effect_second_9(sourceBitmap);
			}else  if (filterName == FilterName.DXeffect37) {
				bitmapnewdata = FilterPresets.effect_second_10(sourceBitmap);
			}else  if (filterName == FilterName.DXeffect38) {
				bitmapnewdata = FilterPresets.effect_second_11(sourceBitmap);
			}else  if (filterName == FilterName.DXeffect39) {
				bitmapnewdata = FilterPresets.effect_second_12(sourceBitmap);
			}
		} catch (Exception e) {
			// An exception from a preset is printed and null is returned.
			e.printStackTrace();
		}
		
		return bitmapnewdata;
	}
	
	/**
	 * Decodes the file twice: once for bounds, then with the sample size computed from them.
	 */
	@SuppressWarnings("resource")
	public static Bitmap decodeSampledFile(File f,int reqWidth ,int reqHeight) {
		
		 // First decode with inJustDecodeBounds=true to check dimensions
		Bitmap bitmap = null;
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = true;
		try {
			// If the file is missing, the bounds stay 0, the sample size becomes 1, and the second
			// decode also fails, so null is returned.
			BitmapFactory.decodeStream(new FileInputStream(f), null, options);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

	    // Calculate inSampleSize
	    options.inSampleSize = computeSampleSize(options, reqWidth, reqHeight);

	    // Decode bitmap with inSampleSize set
	    options.inTempStorage = new byte[16384];
	    // Turning bounds-only mode off makes this pass allocate the pixels.
	    options.inJustDecodeBounds = false;
	    
	    try {
			bitmap =  BitmapFactory.decodeStream(new FileInputStream(f), null, options);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	    
	    return bitmap;
		
	}
	/**
	 * Same two-pass decode as decodeSampledFile, but over a single stream rewound between passes.
	 */
	public static Bitmap decodeSampledStream(InputStream is,int reqWidth ,int reqHeight) {
		
		// First decode with inJustDecodeBounds=true to check dimensions
		Bitmap bitmap = null;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// The stream is read twice: it is marked here and reset after the bounds pass.
		if (!is.markSupported()) is = new BufferedInputStream(is);
		// With an unlimited read limit, a BufferedInputStream keeps every byte read in the bounds
		// pass, so reset can return to the start whatever the image size.
		is.mark(Integer.MAX_VALUE);
		try {
			BitmapFactory.decodeStream(is, null, options);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Calculate inSampleSize
		options.inSampleSize = computeSampleSize(options, reqWidth, reqHeight);

		// Decode bitmap with inSampleSize set
		options.inTempStorage = new byte[16384];
		options.inJustDecodeBounds = false;

		try {
			// Rewinds to the mark so the full decode starts at the first byte again.
			is.reset();
			bitmap =  BitmapFactory.decodeStream(is, null, options);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return bitmap;
	}
	/**
	 * Returns 1 when neither side exceeds the request, including when bounds decoding failed and
	 * left dimensions at zero or below.
	 */
	public static int computeSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {

		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// resample
		if (height > reqHeight || width > reqWidth) {
			// Landscape images scale by height and others by width, so the shorter side sets the
			// factor. For 2000x1000 with a 500x500 request, 1000/500 gives 2; for 800x1600 with
			// 400x400, 800/400 gives 2.
			if (width > height)
				inSampleSize = Math.round((float) height / (float) reqHeight);
			else
				inSampleSize = Math.round((float) width / (float) reqWidth);
		}
		return inSampleSize;
	}

	/**
	 * Results cached for an earlier source stay in the map until collected or cleared, and can be
	 * shown for the same filter name.
	 */
	public void setBitmap(Bitmap bitmapValue) {
		sourceBitmap = bitmapValue;
	}
	/**
	 * After recycling, the field is nulled so later filtering returns null instead of touching
	 * recycled pixels.
	 */
	public void onDestroy(){
		if(sourceBitmap!=null){
			sourceBitmap.recycle();
			sourceBitmap =  null;
		}
	}



	/**
	 * Listener for image loading results
	 *
	 */
	public interface ImageLoaderListener {
		public void onComplete(Bitmap bitmap);
		public void onError();
	}

	/**
	 *  Store photo and tasks
	 *
	 */
	private class PhotoTask {
		/**
		 * The tag comparison in the loader matches against this filter.
		 */
		public FilterName filterName;
		public ImageView imageView;
		public String  id;
		public View progressBar;

		public PhotoTask(FilterName filterName ,String id, ImageView imageView, View progressBar) {
			this.filterName = filterName;
			this.imageView = imageView;
			this.id = id;
			this.progressBar = progressBar;
		}

	}


	//displays the image in the UI thread
	class BitmapDisplayer implements Runnable {
		/**
		 * Built on the loader thread and run on the view's UI thread through post.
		 */
		public BitmapDisplayer(Bitmap b, ImageView i, View progressBar) {
			bitmap = b;
			imageView = i;
			this.progressBar = progressBar;
		}

		@Override
		public void run() {
			// The progress view is hidden first, so it clears whether the bitmap is shown or the
			// error resource is used.
			try{
				if (progressBar != null) {
					progressBar.setVisibility(View.GONE);
				}
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
				} else {
					// An errorResId of 0 leaves the view's current content unchanged.
					if (errorResId != 0) {
						imageView.setImageResource(errorResId);
					}

				}}catch (OutOfMemoryError e) {
					// Running out of memory while setting the bitmap recycles it and drops this
					// displayer's reference.
					if(bitmap!=null){
						bitmap.recycle();
					}
					bitmap = null;
					System.gc();
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

		}

		Bitmap bitmap;
		ImageView imageView;
		View progressBar;
	}

}
