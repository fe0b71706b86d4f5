package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.effects;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * The effect of type 206: the picture turned upside down (top and bottom swapped).
 */
public class FlipVerticalTransform {

	public Bitmap transform(Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.preScale(1, -1);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
	}
}
