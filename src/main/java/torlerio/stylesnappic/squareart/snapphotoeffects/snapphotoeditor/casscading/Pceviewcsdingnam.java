package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.casscading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The editors' centre photo (id Cascadingimgnumber7). The screens size it and move it with a
 * MultiTouchListener.
 */
public class Pceviewcsdingnam extends ImageView {

	public Pceviewcsdingnam(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
