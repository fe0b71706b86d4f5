package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.effects;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.util.LoadingDialogHelper;

/**
 * This is the helper class to apply effects on image.
 */
public class EffectTask extends AsyncTask<Void, Void, Bitmap> {

    private EffectListener listener;

    private int effectType;

    private Bitmap bitmap;

    private LoadingDialogHelper loadingDialog;

    private Activity activity;

    /**
     * @param context     - Activity that shows the progress and receives the result.
     * @param effectType  - Type of the effect which is to be applied to selected image
     * @param bitmap - Image to which effect is to be applied.
     */
    public EffectTask(Activity context, int effectType, Bitmap bitmap) {
        this.activity = context;
        // An activity that does not implement EffectListener still runs the task, but the result
        // is never delivered.
        if (activity instanceof EffectListener) {
            listener = (EffectListener) activity;
        }
        this.bitmap = bitmap;
        this.effectType = effectType;
    }

    @Override
    protected void onPreExecute() {
        // This is created on the UI thread before doInBackground starts, so it is non-null by the
        // time onPostExecute runs.
        loadingDialog = new LoadingDialogHelper(activity);
        loadingDialog.show();
        super.onPreExecute();
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        // TYPE_204 and any unknown type fall through, so the input bitmap is returned unchanged.
        switch (effectType) {
            case EffectType.TYPE_201:
                bitmap = PixelEffects.applyType201(bitmap);
                break;
            case EffectType.TYPE_202:
                bitmap = PixelEffects.applyType202(bitmap);
                break;
            case EffectType.TYPE_203:
                bitmap = PixelEffects.applyType203(bitmap);
                break;
            case EffectType.TYPE_204:
                break;
            case EffectType.TYPE_205:
                bitmap = new MirrorTransform().transform(bitmap);
                break;
            case EffectType.TYPE_206:
                bitmap = new FlipVerticalTransform().transform(bitmap);
                break;
            case EffectType.TYPE_207:
                bitmap = new AmaroEffect().apply(bitmap);
                break;
            default:
                break;
        }
        return bitmap;
    }



    @Override
    protected void onPostExecute(Bitmap result) {
        // Runs on the UI thread, before the listener receives the bitmap.
        loadingDialog.dismiss();
        if (listener != null) {
            listener.onEffectApplied(result);
        }
        super.onPostExecute(result);
    }

    /**
     * <p>
     * Types of effects.
     * </p>
     */
    public interface EffectType {
        int TYPE_201 = 201;

        int TYPE_202 = 202;

        int TYPE_203 = 203;

        int TYPE_204 = 204;

        int TYPE_205 = 205;

        int TYPE_206 = 206;

        int TYPE_207= 207;

    }

    /**
     * <p>
     * Callback listener for effect.
     */
    public interface EffectListener {
        /**
         * Call after effect is applied to image.
         * @param bitmap - Image on which effect is applied
         */
        void onEffectApplied(Bitmap bitmap);
    }

    
}
