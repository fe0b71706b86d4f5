package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * The "+" button of one collage cell, drawn centred on its point in view coordinates.
 */
public class CollageButton {

	/** 1-based number of the cell this button fills. */
	public int cellNumber;
	/** Number of buttons in the layout. */
	public int buttonCount;
	/** True once the cell holds a photo: the button is then neither drawn nor hit. */
	public boolean hidden = false;

	private Bitmap background;
	private float x, y;

	public CollageButton(Bitmap bg, float x, float y) {
		this.background = bg;
		this.x = x;
		this.y = y;
	}

	public void draw(Canvas canvas) {
		canvas.drawBitmap(background, x - background.getWidth() / 2f, y - background.getHeight() / 2f, null);
	}

	public boolean containsPoint(float px, float py) {
		float halfW = background.getWidth() / 2f;
		float halfH = background.getHeight() / 2f;
		return px >= x - halfW && px <= x + halfW && py >= y - halfH && py <= y + halfH;
	}
}
