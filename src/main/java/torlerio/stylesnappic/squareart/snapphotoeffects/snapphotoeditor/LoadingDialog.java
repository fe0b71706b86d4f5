/*
 * Wraps a non-cancelable, translucent, title-less dialog that plays a frame animation from its
 * layout's image view and can show or hide a text line. show starts the animation and opens the
 * dialog only if it is not already showing; dismiss stops the animation and closes the dialog.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class LoadingDialog {
    private Activity activity;
    private TextView textView;
    private Dialog dialog;
    private ImageView imageView;
    private AnimationDrawable animation;

    public LoadingDialog(Activity act) {
        this.activity = act;
        setupDialog();
    }

    @SuppressLint("InflateParams")
    private void setupDialog() {
        dialog = new Dialog(activity, android.R.style.Theme_Translucent);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Window features must be requested before setContentView, so this order is required.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(activity.getLayoutInflater().inflate(R.layout.loadasdx1, null));
        // The back key cannot close this dialog; only dismiss does.
        dialog.setCancelable(false);
        imageView=(ImageView) dialog.findViewById(R.id.idsindexsd);
        textView=(TextView) dialog.findViewById(R.id.cutterids);
        // The cast requires the layout's image drawable to be an AnimationDrawable; any other
        // drawable throws here.
        animation=(AnimationDrawable) imageView.getDrawable();
        // Binding the callback to the image view lets each frame change redraw that view, and
        // setVisible(true, true) restarts the animation from its first frame.
        animation.setCallback(imageView);
        animation.setVisible(true, true);
    }
    public void show() {
        if(animation!=null) {
            // Calling show again while the dialog is open does nothing, so the animation is not
            // restarted.
            if (!dialog.isShowing()) {
                animation.start();
                dialog.show();
            }
        }
    }
    public void showMessage(String msg) {
        if(textView!=null) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(msg);
        }
    }
    /**
     * The msg argument is ignored; the text view is only hidden.
     */
    public void hideMessage(String msg) {
        if(textView!=null) {
            textView.setVisibility(View.GONE);
        }
    }
    public void dismiss() {
        if(animation!=null) {
            animation.stop();
        }
        dialog.dismiss();
    }
}
