package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text dialog's edit field. The editors style it (font, colours, shadow, alignment) and
 * capture it as a bitmap when the text is done.
 */
public class TextEditView extends EditText {

	public TextEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
