package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * View that draws its bitmap scaled to fit and clipped to the fitted rectangle.
 */
public class Axtoralud1 extends View {

	private Bitmap bitpermasd;
	public RectF ractifuntins = new RectF();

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

		if (bitpermasd != null) {
			// This is the width/height ratio. A 400x200 bitmap gives 2.0, so in a 300-wide view it
			// is first sized 150 tall.
			float flarts = (bitpermasd.getWidth() * 1.0f / bitpermasd
					.getHeight() * 1.0f);
			float flhigh = getWidth() * 1.0f / flarts;
			float flwidhts = getWidth();
			ractifuntins.top = (this.getHeight() - flhigh) / 2;
			ractifuntins.bottom = (this.getHeight() - flhigh) / 2;
			ractifuntins.left = ractifuntins.right = 0;
			// If fitting to the width makes it too tall, fit to the height instead and centre it
			// horizontally. Ratio 0.5 in a 300x400 view gives 600 tall, so it becomes 400 tall,
			// 200 wide, with left at 50.
			if (flhigh > this.getHeight() * 1.0f) {
				flhigh = this.getHeight();
				flwidhts = this.getHeight() * 1.0f * flarts;
				ractifuntins.left = (this.getWidth() - flwidhts) / 2;
				ractifuntins.right = (this.getWidth() - flwidhts) / 2;
				ractifuntins.top = 0;
				ractifuntins.bottom = 0;

			}

			Rect racdestis = new Rect((int) ractifuntins.left,
					(int) ractifuntins.top,
					(int) (ractifuntins.left + flwidhts),
					(int) (ractifuntins.top + flhigh));

			// The clip keeps the drawing inside the fitted rectangle.
			canvas.clipRect(racdestis);
			canvas.drawBitmap(bitpermasd, null, racdestis, null);
		}
	}

	public void setBitmap(Bitmap bitmap) {
		bitpermasd = bitmap;
		// Triggers onDraw so the new bitmap is refitted to the current view size.
		invalidate();
	}

	public Bitmap getResultBitmap() {
		return bitpermasd;
	}
}
