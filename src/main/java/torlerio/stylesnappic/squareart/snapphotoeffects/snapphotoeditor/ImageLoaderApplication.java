/*
 * Application that sets up the shared Universal Image Loader instance when the process starts.
 * Other code reads the static cache-directory string, which is built from three outside fields
 * when the class loads.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class ImageLoaderApplication extends Application {

    public static final boolean phiitunivesal = false;
    public static String imageCacheDir = CachePaths.cachePrefix + CacheNames.cachePart + LayoutProvider2.cacheSuffix;

    @Override
    public void onCreate() {
        super.onCreate();
        initImageLoader(getApplicationContext());
    }

    /**
     * Sets lower thread priority, one cached size per image in memory, MD5-named disk files, and a
     * 50 MB disk cap of 52,428,800 bytes. LIFO ordering makes the most recently requested images
     * load first.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        // This must run before any ImageLoader.getInstance() display call, such as the one in
        // PhotoGridAdapter.
        ImageLoader.getInstance().init(config);
    }
}
