/*
 * Builds filtered preview thumbnails of one source bitmap and shows them in image views, doing the
 * filtering on a background thread. displayImage looks up a per-filter cache of weak references.
 * On a miss it pushes a request onto a stack and makes sure the single loader thread is running.
 * The loader thread pops the newest request, runs filterBitmap on sourceBitmap, caches the result,
 * and posts a DisplayTask to the UI thread if the view's tag still names that filter. The request
 * stack is shared by both threads and guarded by synchronizing on it, with wait/notifyAll for
 * hand-off; static helpers decode files or streams in two passes using computeSampleSize.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.effects.FilterPresets;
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
 * 매우 효율적인 방법으로 이미지를 읽어 들여온다.
 * 이 클래스는 큐의 latest 이미지를 먼저 로드한다.
 */  
  
public class FilterThumbLoader {
	  
	private final static String TAG = FilterThumbLoader.class.getSimpleName();
	
    /**
     * Keyed by filter and written by the loader thread while the UI thread reads it, hence the
     * synchronized map. Weak references let the collector reclaim thumbnails, so an entry can
     * exist while its bitmap is gone; a null bitmap stored after a failed filter also leaves an
     * entry behind.
     */
    private Map<FilterName, WeakReference<Bitmap>> filterCache;
    
    PhotoQueue photoQueue;
    int cacheLimit;
    LoaderThread loaderThread;
    int reqWidth;
    int reqHeight;
    /**
     * Every filter reads from this bitmap; setBitmap replaces it and onDestroy recycles it and
     * sets it to null.
     */
    Bitmap sourceBitmap;
    /**
     * A value of 0 means a failed filter leaves the view's current image as it is instead of
     * showing a placeholder.
     */
    final int placeholderId;
    int loadCount = 1;

    public FilterThumbLoader(Context context, int placeholderId, int height, int width, Bitmap srcBitmap) {
    	filterCache = Collections.synchronizedMap(new HashMap<FilterName, WeakReference<Bitmap>>());
    	photoQueue = new PhotoQueue();
    	this.sourceBitmap = srcBitmap;
    	this.reqHeight = height;
    	this.reqWidth = width;
    	loaderThread = new LoaderThread();
    	
        // Filtering runs below normal priority so it yields to the UI thread.
        loaderThread.setPriority(Thread.NORM_PRIORITY - 1);
        //create the cache dir if not exists
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        	// Uses external storage when it is mounted and the context's private cache directory
        	// otherwise; only ClearCacheTask reads this directory, to delete its files.
        	cacheDir = new File(Environment.getExternalStorageDirectory() ,"/Collagebrands/filters/cache");
        }else {
        	cacheDir = context.getCacheDir();
        }
        if(!cacheDir.exists()) {
        	cacheDir.mkdirs();
        }
        this.placeholderId = placeholderId;
        
    }
    
    private File cacheDir;
    
    
    //decodes the image but reduces the memory needed to store the image
    private Bitmap decodeFile(File imageFile) {
        Bitmap b = null;
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(new FileInputStream(imageFile), null, o);
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            int scale = 1;
            while (true) {
                if (width_tmp / 2 < 72 || height_tmp / 2 < 72) {
                    break;
                }
                width_tmp /= 2;
                height_tmp /= 2;
                scale++;
            }

            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            o2.inPurgeable = true;
    		o2.inInputShareable = true;
    		b = BitmapFactory.decodeStream(new FileInputStream(imageFile), null, o2);
        } catch (OutOfMemoryError e) {
        	System.gc();
        } catch (Exception e) {
        	// decoding failures return null
        }
        return b;
    }
    
    
	public void displayImage(FilterName filter, String id, Context context, ImageView imageView, View progressView) {
        // A cached bitmap counts as a hit only while its weak reference still holds it; a null
        // after thumbnail extraction falls through to the queue path.
        WeakReference<Bitmap> bref = filterCache.get(filter);
        Bitmap bitmap = bref != null? bref.get(): null;
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, 100, 100);
        if(bitmap == null) {
            if (progressView != null) {
                // An existing entry with no bitmap means the filter already ran once (its result
                // was collected or was null), so the spinner stays hidden while it reruns; with no
                // entry at all, the spinner is shown for the first load.
                if (bref != null && filterCache.containsKey(filter)) progressView.setVisibility(View.GONE);
                else progressView.setVisibility(View.VISIBLE);
            }
        	queuePhoto(filter, id, context, imageView, progressView);
        	
        } else {
            if (progressView != null) progressView.setVisibility(View.GONE);
        	// The bitmap shown on a hit is a 100x100 thumbnail cut from the cached result, not the
        	// cached bitmap itself.
        	imageView.setImageBitmap(bitmap);
        }
    }
	
	   //Task for the queue
    private class PhotoToLoad{
    	FilterName filter;
        public ImageView imageView;
        public String id;
        public View progressView;
        /**
         * Bundles everything the loader thread needs for one request: the filter to run, the view
         * to update, and an optional progress view to hide.
         */
        public PhotoToLoad(FilterName filter, String name, ImageView i, View progressView){
        	this.filter = filter;
            this.imageView = i;
            this.id = name;
            this.progressView = progressView;
        }
    }
    
    private void queuePhoto(FilterName filter, String id, Context context, ImageView imageView, View progressView) {
        //This ImageView might have been used for other image, so we clear
        //the queue of old tasks before starting.
        photoQueue.Clean(imageView);
        PhotoToLoad p=new PhotoToLoad(filter, id, imageView, progressView);
        synchronized(photoQueue.stack){
            // A stack makes the newest request run first, and notifyAll wakes the loader thread if
            // it is blocked in wait on this same monitor.
            photoQueue.stack.push(p);
            photoQueue.stack.notifyAll();
        }
        //start thread if it's not started yet, or again if it ended
        if(loaderThread.getState() == Thread.State.TERMINATED) {
        	loaderThread = new LoaderThread();
        	loaderThread.setPriority(Thread.NORM_PRIORITY - 1);
        }
        if(loaderThread.getState() == Thread.State.NEW) {
        	loaderThread.start();
        }
    }
   
    
    class PhotoQueue
    {
    	private Stack<PhotoToLoad> stack=new Stack<PhotoToLoad>();

        //removes all instances of this ImageView
        public void Clean(ImageView view)
        {
            // The index only advances when nothing was removed, because removing an element shifts
            // the next one down into the same slot.
            for(int j=0 ;j<stack.size();)
            {
                  try{
                	  if(stack.get(j).imageView == view) {
                        stack.remove(j);
                	  }
                	  else ++j;
                    }catch(Exception e){e.printStackTrace(); break;}
            }
        }
    }

    
    class LoaderThread extends Thread {
    	
        public void run() {
            try {
                while(true) {
                    //thread waits until there are images in the
                    //queue to be retrieved
                    if(photoQueue.stack.size() == 0){
                        synchronized(photoQueue.stack){
                            // The size is checked again under the lock so a push and notifyAll
                            // that happen between the unlocked check and wait are not missed.
                            if(photoQueue.stack.size() == 0) photoQueue.stack.wait();
                        }
                    }
                    
                    //when we have images to be loaded
                    if(photoQueue.stack.size() != 0){
                        PhotoToLoad photoToLoad = null;
                        synchronized(photoQueue.stack){
                        	// Popping under the lock keeps this in step with pushes from
                        	// queuePhoto on the UI thread.
                        	photoToLoad = photoQueue.stack.pop();
                        }
                        
                        Bitmap bmp = filterBitmap(photoToLoad.filter, photoToLoad.id);
						// The result is cached even if the view has since moved to another filter,
						// so a later displayImage for this filter can hit the cache.
						filterCache.put(photoToLoad.filter, new WeakReference<Bitmap>(bmp));
                        Object tag = photoToLoad.imageView.getTag();
                        //if the view is not reused then
                        if(((FilterName)tag).equals(photoToLoad.filter)){
                            // The view's context must be an Activity, since display has to be
                            // posted to the UI thread through runOnUiThread.
                            Activity a = (Activity)photoToLoad.imageView.getContext();
                            a.runOnUiThread(new DisplayTask(bmp, photoToLoad.imageView, photoToLoad.progressView));
                        }
                    }
                    // stopThread's interrupt ends the loop here after a request, or earlier
                    // through InterruptedException if the thread is waiting.
                    if(Thread.interrupted())
                        break;
                }
            } catch (OutOfMemoryError e){
            	e.printStackTrace();
            	System.gc();
            	// Running out of memory ends the thread; the next queuePhoto sees it terminated
            	// and starts a fresh one.
            	return;
            } catch (InterruptedException e) {
                //allow thread to exit
            }
        }
    }
    
    public void stopThread()
    {
        loaderThread.interrupt();
    }
    
    public void clearCache() {
    	// Clearing runs in an AsyncTask so that deleting files does not block the caller's thread.
    	new ClearCacheTask().execute();
    }
    
    public class ClearCacheTask extends AsyncTask<Void, Void, Void>{

    	@Override
    	protected Void doInBackground(Void... params) {
    		// Dropping the memory cache makes the next displayImage for each filter run it again
    		// and show the progress view as on a first load.
    		filterCache.clear();
    		File[] files = cacheDir.listFiles();
    		// listFiles returns null when the directory cannot be listed, so this guard skips
    		// deletion in that case; only direct children are deleted.
    		if (files != null) for(File f : files) {
    			f.delete();
    		}
    		return null;
    	}
    	
    }
    

	//Used to display bitmap in the UI thread
    class DisplayTask implements Runnable
    {
        Bitmap bitmap;
        ImageView imageView;
        View progressView;

        /**
         * Built on the loader thread and run on the UI thread, because views may only be touched
         * from the UI thread.
         */
        public DisplayTask(Bitmap b, ImageView i, View v)
        {
            bitmap=b;
            imageView=i;
            progressView = v;
        }

        public void run()
        {
            try{
                if(progressView != null) {
                	progressView.setVisibility(View.GONE);
                }
	            // A null bitmap comes from a failed or unmatched filter, or from a missing source
	            // bitmap; it falls back to the placeholder when one was given.
	            if(bitmap!= null){
	            	imageView.setImageBitmap(bitmap);
	            }
	            else if(placeholderId != 0) {
	            	imageView.setImageResource(placeholderId);
	            }
            }catch(OutOfMemoryError e) {
            	// On running out of memory while setting the image, the bitmap is recycled so its
            	// pixel memory is released before the collector is asked to run.
            	if(bitmap != null) {
            		bitmap.recycle();
            	}
            	bitmap = null;
            	System.gc();
            	e.printStackTrace();
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }
    }
    
    /**
     * Maps each filter name to one FilterPresets call with fixed settings and returns the result.
     * Original returns sourceBitmap itself rather than a copy, so its cache entry shares the
     * source that onDestroy recycles. A null source, a filter with no branch, or an exception from
     * a preset all give null.
     */
    public Bitmap filterBitmap(FilterName filter, String id) {
    	Bitmap bmp = null;
    	try {
    		if(sourceBitmap != null) {
    			if(filter == FilterName.Original) {
    				bmp = sourceBitmap;
    			}else if(filter == FilterName.Sepia) {
    				bmp = FilterPresets.effect_sepia(sourceBitmap);
    			}else if(filter == FilterName.Saturate) {
    				// The numeric arguments in this chain are fixed settings passed to each
    				// preset; Slumber, Perpeta and Greenish all use the same RGB adjustment with
    				// different per-channel offsets.
    				bmp = FilterPresets.effect_saturate(sourceBitmap, -70);
    			}else if(filter == FilterName.Contrast) {
    				bmp = FilterPresets.effect_contrast(sourceBitmap, 70);
    			}else if(filter == FilterName.Sharpen) {
    				bmp = FilterPresets.sharpen(sourceBitmap);
    			}else if(filter == FilterName.Blur) {
    				bmp = FilterPresets.effect_blur(sourceBitmap, 5);
    			}else if(filter == FilterName.Gama) {
    				bmp = FilterPresets.effect_gamma(sourceBitmap, 15);
    			}else if(filter == FilterName.Posterize) {
    				bmp = FilterPresets.effect_posterize(sourceBitmap, 8);
    			}else if(filter == FilterName.Invert) {
    				bmp = FilterPresets.effect_invert(sourceBitmap);
    			}else if(filter == FilterName.Alpha) {
    				bmp = FilterPresets.effect_alpha(sourceBitmap, 10);
    			}else if(filter == FilterName.Brighten) {
    				bmp = FilterPresets.effect_brighten(sourceBitmap, 30);
    			}else if(filter == FilterName.BoostRed) {
    				bmp = FilterPresets.effect_boost_Red(sourceBitmap);
    			}else if(filter == FilterName.Adjust) {
    				bmp = FilterPresets.effect_adjust(sourceBitmap);
    			}else if(filter == FilterName.Slumber) {
    				bmp = FilterPresets.effect_adjust_RGB(sourceBitmap,0, 0, -30);
    			}else if(filter == FilterName.Perpeta) {
    				bmp = FilterPresets.effect_adjust_RGB(sourceBitmap,28, 22,-16);
    			}else if(filter == FilterName.Greenish) {
    				bmp = FilterPresets.effect_adjust_RGB(sourceBitmap,-14, 24,-15);
    			}else if(filter == FilterName.Expose) {
    				bmp = FilterPresets.effect_expose(sourceBitmap, 10);
    			}else if(filter == FilterName.Lomo) {
    				bmp = FilterPresets.effect_lomo(sourceBitmap);
    			}else if(filter == FilterName.EarlyBird) {
    				bmp = FilterPresets.effect_earlyBird(sourceBitmap);
    			}else if(filter == FilterName.EarlyBird2) {
    				bmp = FilterPresets.effect_earlyBird2(sourceBitmap);
    			}else if(filter == FilterName.Anna1) {
    				bmp = FilterPresets.effect_anna1(sourceBitmap);
    			}else if(filter == FilterName.Anna2) {
    				bmp = FilterPresets.effect_anna2(sourceBitmap);
    			}else if(filter == FilterName.Sepia2) {
    				bmp = FilterPresets.effect_sepia2(sourceBitmap);
    			}else if(filter == FilterName.Bluegreen) {
    				bmp = FilterPresets.effect_bluegreen(sourceBitmap);
    			}else if(filter == FilterName.Pop1) {
    				bmp = FilterPresets.effect_pop1(sourceBitmap);
    			}else if(filter == FilterName.Pop2) {
    				bmp = FilterPresets.effect_pop2(sourceBitmap);
    			}else if(filter == FilterName.RedScale) {
    				bmp = FilterPresets.effect_redScale(sourceBitmap);
    			}else if(filter == FilterName.Gray) {
    				bmp = FilterPresets.effect_gray(sourceBitmap);
    			}else if(filter == FilterName.Toster) {
    				bmp = FilterPresets.effect_toaster(sourceBitmap);
    			}else if(filter == FilterName.DXeffect1) {
    				bmp = FilterPresets.effect54(sourceBitmap);
    			}else if(filter == FilterName.DXeffect2) {
					bmp = FilterPresets.effect55(sourceBitmap);
				}
    			else if(filter == FilterName.DXeffect3) {
					bmp = FilterPresets.effect_3(sourceBitmap);
				}else if(filter == FilterName.DXeffect4) {
					bmp = FilterPresets.effect_4(sourceBitmap);
				}else if(filter == FilterName.DXeffect5) {
					bmp = FilterPresets.effect_5(sourceBitmap);
				}else if(filter == FilterName.DXeffect6) {
					bmp = FilterPresets.effect_6(sourceBitmap);
				}
				else if(filter == FilterName.DXeffect7) {
					bmp = FilterPresets.effect_7(sourceBitmap);
				}
				else if(filter == FilterName.DXeffect8) {
					bmp = FilterPresets.effect_9(sourceBitmap);
				}else if(filter == FilterName.DXeffect9) {
					bmp = FilterPresets.effect_10(sourceBitmap);
				}else if(filter == FilterName.DXeffect10) {
					bmp = FilterPresets.effect_11(sourceBitmap);
				}else if(filter == FilterName.DXeffect11) {
					bmp = FilterPresets.effect_12(sourceBitmap);
				}else if(filter == FilterName.DXeffect12) {
					bmp = FilterPresets.effect_13(sourceBitmap);
				}else if(filter == FilterName.DXeffect13) {
					bmp = FilterPresets.effect_14(sourceBitmap);
				}else if(filter == FilterName.DXeffect14) {
					bmp = FilterPresets.effect_15(sourceBitmap);
				}
    			else if(filter == FilterName.DXeffect15) {
					bmp = FilterPresets.effect_16(sourceBitmap);
				}
    			else if(filter == FilterName.DXeffect16) {
					bmp = FilterPresets.effect_17(sourceBitmap);
				}else if(filter == FilterName.DXeffect17) {
					bmp = FilterPresets.effect_18(sourceBitmap);
				}else if(filter == FilterName.DXeffect18) {
					bmp = FilterPresets.effect_19(sourceBitmap);
				}else if(filter == FilterName.DXeffect19) {
					bmp = FilterPresets.effect_20(sourceBitmap);
				}else if(filter == FilterName.DXeffect20) {
					bmp = FilterPresets.effect_21(sourceBitmap);
				}else if(filter == FilterName.DXeffect21) {
					bmp = FilterPresets.effect_22(sourceBitmap);
				}
				else if(filter == FilterName.DXeffect22) {
					bmp = FilterPresets.effect_23(sourceBitmap);
				}
    			else if(filter == FilterName.DXeffect23) {
					bmp = FilterPresets.effect_24(sourceBitmap);
				}
    			else if(filter == FilterName.DXeffect24) {
					bmp = FilterPresets.effect_25(sourceBitmap);
				}
    			else if(filter == FilterName.DXeffect25) {
					bmp = FilterPresets.effect_26(sourceBitmap);
				}else if(filter == FilterName.DXeffect26) {
					bmp = FilterPresets.effect_27(sourceBitmap);
				}else if(filter == FilterName.DXeffect27) {
					bmp = FilterPresets.effect_28(sourceBitmap);
				}
    			else if(filter == FilterName.DXeffect28) {
					bmp = FilterPresets.effect_second_1(sourceBitmap);
				}
    			else if(filter == FilterName.DXeffect29) {
					bmp = FilterPresets.effect_second_2(sourceBitmap);
				}
    			else if(filter == FilterName.DXeffect30) {
					bmp = FilterPresets.effect_second_3(sourceBitmap);
				}
    			else if(filter == FilterName.DXeffect31) {
					bmp = FilterPresets.effect_second_4(sourceBitmap);
				}
    			else if(filter == FilterName.DXeffect32) {
					bmp = FilterPresets.effect_second_5(sourceBitmap);
				}
    			else if(filter == FilterName.DXeffect33) {
					bmp = FilterPresets.effect_second_6(sourceBitmap);
				}
				else if(filter == FilterName.DXeffect34) {
					bmp = FilterPresets.effect_second_8(sourceBitmap);
				}else if(filter == FilterName.DXeffect35) {
					bmp = FilterPresets.effect_second_88(sourceBitmap);
				}else if(filter == FilterName.DXeffect36) {
					bmp = FilterPresets.effect_second_9(sourceBitmap);
				}else if(filter == FilterName.DXeffect37) {
					bmp = FilterPresets.effect_second_10(sourceBitmap);
				}else if(filter == FilterName.DXeffect38) {
					bmp = FilterPresets.effect_second_11(sourceBitmap);
				}else if(filter == FilterName.DXeffect39) {
					bmp = FilterPresets.effect_second_12(sourceBitmap);
				}
    		}
		} catch (Exception e) {
            e.printStackTrace();
		}
    	// Any failure inside a preset is printed and swallowed, so callers only ever see a bitmap
    	// or null.
    	return bmp;
    
    }

/**
 * Decodes in two passes: bounds first, then pixels with an inSampleSize taken from computeSampleSize.
 */
public static Bitmap decodeSampledFile(File f, int reqWidth, int reqHeight) {
	    
	    // First decode with inJustDecodeBounds=true to check dimensions
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = true;
	    try {
			// If the file is missing, the exception is printed and the bounds stay unset, so the
			// sample size is computed from the options' default sizes.
			BitmapFactory.decodeStream(new FileInputStream(f), null, options);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

	    // Calculate inSampleSize
	    options.inSampleSize = computeSampleSize(options, reqWidth, reqHeight);
	    // Each pass opens a new stream because the bounds pass has already read the first one; the
	    // 16 KB array gives the decoder a working buffer.
	    options.inTempStorage = new byte[16384];
	    // Decode bitmap with inSampleSize set
	    options.inJustDecodeBounds = false;
	    Bitmap bitmap = null;
	    try {
			// With inJustDecodeBounds now false, this pass decodes pixels at the chosen sample
			// size; a failure leaves the result null.
			bitmap  = BitmapFactory.decodeStream(new FileInputStream(f), null, options);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	    
	    return bitmap;
	}

public static Bitmap decodeSampledStream(InputStream is, int reqWidth, int reqHeight) {
    
    // First decode with inJustDecodeBounds=true to check dimensions
    final BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    // The stream is read twice: it is marked here and reset after the bounds pass.
    if (!is.markSupported()) is = new BufferedInputStream(is);
    is.mark(Integer.MAX_VALUE);
    try {
		BitmapFactory.decodeStream(is, null, options);
	} catch (Exception e) {
		e.printStackTrace();
	}

    // Calculate inSampleSize
    options.inSampleSize = computeSampleSize(options, reqWidth, reqHeight);
    options.inTempStorage = new byte[16384];
    // Decode bitmap with inSampleSize set
    options.inJustDecodeBounds = false;
    Bitmap bitmap = null;
    try {
		// If reset fails, the exception is caught and null is returned without trying a pixel
		// decode.
		is.reset();
		bitmap  = BitmapFactory.decodeStream(is, null, options);
	} catch (Exception e) {
		e.printStackTrace();
	}
    
    return bitmap;
}
    
	public static int computeSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
	        // Raw height and width of image
	        final int height = options.outHeight;
	        final int width = options.outWidth;
	        int inSampleSize = 1;
	        // The sample size is the rounded ratio of the shorter side to its requested size.
	        // Example: a 4000x3000 image with a 200x200 request has width > height, so
	        // round(3000/200) = 15; the decoder rounds this down to a power of two and uses 8. An
	        // image no larger than the request in both sides keeps 1.
	        if (height > reqHeight || width > reqWidth) {
	            // Calculate ratios of height and width to requested height and width
	            if(width > height)
	            	inSampleSize = Math.round((float)height / (float)reqHeight);
	            else
	            	inSampleSize = Math.round((float)width / (float)reqWidth);
	        }
	        return inSampleSize;
	}

	/**
	 * Only later filter runs use the new bitmap; results already cached from the old source stay
	 * until clearCache.
	 */
	public void setBitmap(Bitmap smallBitmap) {
		sourceBitmap = smallBitmap;
	}

	/**
	 * After this, filterBitmap returns null until setBitmap supplies a new source, and any cached
	 * Original entry refers to the recycled bitmap.
	 */
	public void onDestroy() {
		if(sourceBitmap != null) {
			sourceBitmap.recycle();
			sourceBitmap = null;
		}
	}

    public interface ImageLoaderListener {

    	void onComplete(Bitmap b);

		void onError();
    	
    }
}
