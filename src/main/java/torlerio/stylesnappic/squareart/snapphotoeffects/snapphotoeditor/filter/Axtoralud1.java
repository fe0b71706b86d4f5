/*
 * A custom View that draws one bitmap scaled to fit inside its bounds, keeping its aspect ratio
 * and centering it along the axis that has room to spare. setBitmap stores the bitmap and
 * invalidates the view to trigger onDraw. getResultBitmap returns the same stored bitmap
 * unchanged. The public fitRect keeps the offset worked out on the last draw.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class Axtoralud1 extends View {

	private Bitmap shownBitmap;
	public RectF fitRect = new RectF();

	public Axtoralud1(Context context) {
		this(context, null);
	}

	public Axtoralud1(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Axtoralud1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (shownBitmap != null) {
			// For example, a 400x200 bitmap gives ratio 2. In a 300x500 view the fitted height is
			// 150 and the top is (500 - 150) / 2 = 175, so dest is (0, 175, 300, 325).
			float ratio = (shownBitmap.getWidth() * 1.0f / shownBitmap
					.getHeight() * 1.0f);
			float fitHeight = getWidth() * 1.0f / ratio;
			float fitWidth = getWidth();
			fitRect.top = (this.getHeight() - fitHeight) / 2;
			fitRect.bottom = (this.getHeight() - fitHeight) / 2;
			fitRect.left = fitRect.right = 0;
			// If fitting the width would overflow the height, the image is fitted to the height
			// instead. A 200x400 bitmap (ratio 0.5) in a 300x500 view first gets height 600, then
			// becomes 500 tall and 250 wide, with left (300 - 250) / 2 = 25.
			if (fitHeight > this.getHeight() * 1.0f) {
				fitHeight = this.getHeight();
				fitWidth = this.getHeight() * 1.0f * ratio;
				fitRect.left = (this.getWidth() - fitWidth) / 2;
				fitRect.right = (this.getWidth() - fitWidth) / 2;
				fitRect.top = 0;
				fitRect.bottom = 0;

			}

			Rect dest = new Rect((int) fitRect.left,
					(int) fitRect.top,
					(int) (fitRect.left + fitWidth),
					(int) (fitRect.top + fitHeight));

			// The clip stops drawing at the edges of the fitted rectangle. It is set before
			// drawBitmap, which scales the whole bitmap into dest.
			canvas.clipRect(dest);
			canvas.drawBitmap(shownBitmap, null, dest, null);
		}
	}

	public void setBitmap(Bitmap bitmap) {
		shownBitmap = bitmap;
		invalidate();
	}

	public Bitmap getResultBitmap() {
		return shownBitmap;
	}
}
