package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.casscading.PickerListener;

import java.util.ArrayList;

public class LayoutBuilder {

    public static int[] smallcollages,bigcollages;
    public static ArrayList<ImageView> arayshpers = new ArrayList<ImageView>();
    

    /**
     * Adds one square view per drawable id, 2-pixel margins, each view's id set to its drawable
     * id.
     */
    public static void filters(Context context,
                                LinearLayout Linview,
                                PickerListener frmlist,int[] stickers) {
        // getDimension gives pixels as a float; the cast truncates, so 55.9 becomes 55.
        int phosize = (int) context.getResources()
                .getDimension(R.dimen.fontsixes);
        if (Linview != null)
            Linview.removeAllViewsInLayout();
        // Linview must be non-null, since addView is called on it for every id.
        for (int inv = 0; inv < stickers.length ; inv++) {
            LinearLayout.LayoutParams lyoutes = new LinearLayout.LayoutParams(
                    phosize, phosize);
            lyoutes.setMargins(2, 2, 2, 2);
            ImageView photovws = new ImageView(context);
            photovws.setLayoutParams(lyoutes);
            photovws.setImageResource(stickers[inv]);
            photovws.setId(stickers[inv]);
            photovws.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            Linview.addView(photovws);
        }
    }

    /**
     * Adds one view per entry of frameDrawables, showing the thumbnail at the same index of
     * frameThumbnails, which must be at least as long.
     */
    public static void layouters(Context context,
                                LinearLayout Linview1,
                                PickerListener Collagessslistener,int CollagessType) {
        int inszs = (int) context.getResources()
                .getDimension(R.dimen.fontsixes);
        if (Linview1 != null)
            Linview1.removeAllViewsInLayout();

        // These are static fields read when a click happens, so a later call changes what earlier
        // listeners pass on.
        bigcollages=LayoutProvider2.frameDrawables;
        smallcollages=PhotoConstants.frameThumbnails;

        for (int infd = 0; infd < bigcollages.length; infd++) {
            LinearLayout.LayoutParams liputer = new LinearLayout.LayoutParams(
                    inszs, inszs);
            liputer.setMargins(5, 5, 5, 5);
            ImageView incolers = new ImageView(context);
            incolers.setLayoutParams(liputer);
            incolers.setImageResource(smallcollages[infd]);
            // The id is the loop index, letting the click handler find its entry in bigcollages.
            incolers.setId(infd);
            incolers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Collagessslistener.onFramePicked(
                            bigcollages[incolers.getId()]);
                }
            });
            Linview1.addView(incolers);
        }
    }
}
