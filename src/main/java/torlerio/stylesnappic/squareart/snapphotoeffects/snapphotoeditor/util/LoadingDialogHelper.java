/*
 * Builds a title-less, translucent dialog around an animated image and an optional line of text,
 * and lets callers show it, change or hide its text, and dismiss it. The constructor builds the
 * whole dialog at once, so the views and the animation exist before any other call. show starts
 * the frame animation only when the dialog is not already up, and dismiss stops the animation
 * again.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.R;

public class LoadingDialogHelper {
    private Context context;
    
    private Dialog dialog;
    private ImageView imageView;
    private AnimationDrawable animation;
    private TextView textView;

    /**
     * The context must be an Activity, because initDialog casts it to get a layout inflater.
     */
    public LoadingDialogHelper(Context context) {
        this.context = context;
        initDialog();
    }

    @SuppressLint("InflateParams")
	private void initDialog() {
        dialog = new Dialog(context,
                 android.R.style.Theme_Translucent);
        dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The no-title feature is requested before setContentView, because Android requires window
        // features to be set before content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(((Activity) context).getLayoutInflater().inflate(
                R.layout.loadasdx1, null));
        // Not cancelable, so the back key does not close it; it closes through dismiss.
        dialog.setCancelable(false);
        imageView = (ImageView) dialog.findViewById(R.id.idsindexsd);
        textView = (TextView) dialog.findViewById(R.id.cutterids);

        // The image view's drawable in the inflated layout must be an AnimationDrawable, or this
        // cast throws. The callback and visibility calls let its frames redraw the view.
        animation = (AnimationDrawable) imageView.getDrawable();
        animation.setCallback(imageView);
        animation.setVisible(true, true);
    }

    public void show() {

        if (animation != null) {
            // Repeated calls while the dialog is already showing do nothing.
            if (!dialog.isShowing()) {
                animation.start();
                dialog.show();
            }
        }
    }

    public void setMessage(String message) {
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(message);
        }
    }
    
    public void hideMessage(String message) {      
        if (textView != null) {
            textView.setVisibility(View.GONE);
           
        }
    }

    public void dismiss() {
        if (animation != null) {
            animation.stop();
        }
      
            dialog.dismiss();
       
    }
}
