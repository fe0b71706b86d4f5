package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Decodes and scales bitmaps. CROP fills the target and cuts off the overflow; FIT keeps the whole
 * image inside the target.
 */
public class BitmapUtils {

    /**
     * The first pass reads only the dimensions. The second pass decodes with the sample size from
     * calculateSampleSize.
     */
    public static Bitmap decodeSampledResource ( Resources res ,
                                                 int resId,
                                                 int dstWidth ,int dstHeight ,
                                                 ScalingLogic scalingLogic) {
    	
        // Decode bitmap with inJustDecodeBounds=true to check dimansions
        final BitmapFactory.Options options = new BitmapFactory.Options() ;
        options.inJustDecodeBounds = true ;
        BitmapFactory.decodeResource(res , resId ,options) ;
        
        options.inJustDecodeBounds = false ;
        // This is integer division, so a source smaller than the target gives 0. The decoder
        // treats values of 1 or less as 1 and rounds larger ones down to a power of two.
        options.inSampleSize = calculateSampleSize(
                                                    options.outWidth, options.outHeight ,
                                                    dstWidth , dstHeight ,
                                                    scalingLogic ) ;
        return BitmapFactory.decodeResource(res , resId , options ) ;
    }
    
    /**
     * Draws the source region from calculateSrcRect into a new ARGB_8888 bitmap sized by
     * calculateDstRect. With FIT, one side can come out shorter than requested.
     */
    public static Bitmap scaleBitmap (  Bitmap bitmap ,
                                        int dstWidth , int dstHeight,
                                        ScalingLogic scalingLogic ) {
    	
    	Rect srcRect = calculateSrcRect(bitmap.getWidth(), bitmap.getHeight(), 
                                        dstWidth, dstHeight, scalingLogic) ;
    	Rect dstRect = calculateDstRect(bitmap.getWidth(), bitmap.getHeight(), 
                                            dstWidth , dstHeight, scalingLogic ) ;
    	Bitmap output = Bitmap.createBitmap(dstRect.width(), dstRect.height(), Bitmap.Config.ARGB_8888) ;
    	Canvas canvas = new Canvas(output) ;
    	canvas.drawBitmap(bitmap, srcRect, dstRect, new Paint( Paint.FILTER_BITMAP_FLAG ) ) ;
    	return output ;
    }
    
    /**
     * FIT divides along the side that limits the fit, and CROP along the other side. For example,
     * 4000x3000 into 1000x1000 gives 4 for FIT and 3 for CROP.
     */
    public static int calculateSampleSize ( int srcWidth, int srcHeight ,
                                            int dstWidth , int dstHeight ,
                                            ScalingLogic scalingLogic) {
        if (scalingLogic == ScalingLogic.FIT) {
            final float srcAspect = (float) srcWidth / (float) srcHeight ;
            final float dstAspect = (float) dstWidth / (float) dstHeight ;
            if (srcAspect > dstAspect) {
                return srcWidth / dstWidth ;
            } else {
                return srcHeight / dstHeight ;
            }
        } else {
            final float srcAspect = (float) srcWidth / (float) srcHeight ;
            final float dstAspect = (float) dstWidth / (float) dstHeight ;
            if (srcAspect > dstAspect) {
                return srcHeight / dstHeight ;
            } else {
                return srcWidth / dstWidth ;
            }
        }
    }
    
    /**
     * CROP takes a centered region with the target's aspect ratio. For example, 4000x3000 into
     * 1000x1000 gives a 3000 width starting at 500, so Rect(500, 0, 3500, 3000). FIT uses the
     * whole source.
     */
    public static Rect calculateSrcRect (   int srcWidth, int srcHeight,
                                            int dstWidth , int dstHeight ,
                                            ScalingLogic scalingLogic) {
    	Rect srcRect ; 
        if (scalingLogic == ScalingLogic.CROP) {
            final float srcAspect = (float) srcWidth / (float) srcHeight ;
            final float dstAspect = (float) dstWidth / (float) dstHeight ;
            if (srcAspect > dstAspect) {
                final int srcRectWidth = (int) (srcHeight * dstAspect) ;
                final int srcRectLeft = ( srcWidth - srcRectWidth ) / 2 ;
                srcRect = new Rect (srcRectLeft , 0, srcRectLeft + srcRectWidth, srcHeight) ;
            } else {
                final int srcRectHeight = (int) (srcWidth / dstAspect) ;
                final int scrRectTop = (srcHeight - srcRectHeight) / 2 ;
                srcRect = new Rect(0, scrRectTop , srcWidth , scrRectTop + srcRectHeight) ;
            }
        } else {
            srcRect = new Rect(0, 0, srcWidth, srcHeight) ;
        }
        return srcRect ;
    }
    
    /**
     * FIT keeps the source aspect ratio: 4000x3000 into 1000x1000 gives 1000x750. CROP returns the
     * full target size.
     */
    public static Rect calculateDstRect (  int srcWidth, int srcHeight,
                                            int dstWidth, int dstHeight,
                                            ScalingLogic scalingLogic) {
    	Rect dstRect ;
        if (scalingLogic == ScalingLogic.FIT) {
            final float srcAspect = (float) srcWidth / (float) srcHeight ;
            final float dstAspect = (float) dstWidth / (float) dstHeight ;
            if (srcAspect > dstAspect) {
                dstRect = new Rect(0,0, dstWidth, (int)(dstWidth / srcAspect)) ;
            } else {
                dstRect = new Rect(0, 0, (int)(dstHeight * srcAspect), dstHeight); 
            }
        } else {
            dstRect = new Rect(0, 0, dstWidth, dstHeight) ;
        }
        return dstRect ;
    }
    
    public enum ScalingLogic {
        CROP, FIT
    }

	/**
	 * Two-pass decode from a file path. The sample size comes from calculateInSampleSize.
	 */
	public static Bitmap decodeSampledFile(String fileName, int dstWidth,
			int dstHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();

		// First decode with inJustDecodeBounds=true to check dimensions
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(fileName, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, dstWidth, dstHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(fileName, options);
	}

	/**
	 * Decodes the picture file at path for the screen: the sampled decode of decodeSampledFile, then,
	 * when fit is true, scaled to maxWidth x maxHeight by scalingLogic (null means FIT, which keeps
	 * the whole picture and its aspect ratio). An unreadable file gives null.
	 */
	public static Bitmap decodePicture(Context context, int maxWidth, int maxHeight, boolean fit,
			ScalingLogic scalingLogic, String path) {
		Bitmap bitmap = decodeSampledFile(path, maxWidth, maxHeight);
		if (bitmap == null || !fit) {
			return bitmap;
		}
		return scaleBitmap(bitmap, maxWidth, maxHeight,
				scalingLogic == null ? ScalingLogic.FIT : scalingLogic);
	}

	/**
	 * Returns 1 when the image already fits both sides. Otherwise it takes the smaller rounded
	 * ratio. For example, 4000x3000 to 1000x1000 gives ratios of 3 and 4, so the result is 3.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int dstWidth,
                                              int dstHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > dstHeight || width > dstWidth) {

			// Calculate ratios of height and width to requested height and width
			final int heightRatio = Math.round((float) height
					/ (float) dstHeight);
			final int widthRatio = Math.round((float) width / (float) dstWidth);

			// Choose the smallest ratio as inSampleSize value, this will ensure
			// that the final decoded bitmap has a width and height equal to or
			// larger than the requested width and height
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

		}

		return inSampleSize;
	}
}
