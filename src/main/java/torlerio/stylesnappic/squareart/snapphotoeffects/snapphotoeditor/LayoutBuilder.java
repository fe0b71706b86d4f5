/*
 * Fills a LinearLayout with square ImageViews, one per drawable id, with each side set to the
 * fontsixes dimension in pixels. addStickerViews shows a given list of sticker ids, while
 * addFrameThumbnails shows frame thumbnails and hands the picked frame's drawable id to the
 * PickerListener. Both empty the container first, so a repeat call replaces the row rather than
 * adding to it. frames and thumbnails are static, so click handlers read whatever the latest
 * addFrameThumbnails call stored.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.casscading.PickerListener;

import java.util.ArrayList;

public class LayoutBuilder {

    public static int[] thumbnails,frames;
    public static ArrayList<ImageView> arayshpers = new ArrayList<ImageView>();
    

    public static void addStickerViews(Context context,
                                LinearLayout container,
                                PickerListener listener,int[] stickers) {
        // getDimension gives pixels as a float, and the cast truncates, so 60.75 becomes 60.
        int size = (int) context.getResources()
                .getDimension(R.dimen.fontsixes);
        if (container != null)
            container.removeAllViewsInLayout();
        // container must be non-null, since addView is called on it for every id.
        for (int i = 0; i < stickers.length ; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    size, size);
            params.setMargins(2, 2, 2, 2);
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(params);
            imageView.setImageResource(stickers[i]);
            // Each view's id is its drawable id, unlike the frame views, whose ids are indexes.
            imageView.setId(stickers[i]);
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            container.addView(imageView);
        }
    }

    /**
     * Adds one view per entry of frameDrawables, showing the thumbnail at the same index of
     * frameThumbnails, which must be at least as long.
     */
    public static void addFrameThumbnails(Context context,
                                LinearLayout container,
                                PickerListener listener,int photoType) {
        int size = (int) context.getResources()
                .getDimension(R.dimen.fontsixes);
        if (container != null)
            container.removeAllViewsInLayout();

        // Stored in static fields before the loop, because the click handlers below look up frames
        // when they are clicked, not now.
        frames=LayoutProvider2.frameDrawables;
        thumbnails=PhotoConstants.frameThumbnails;

        for (int i = 0; i < frames.length; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    size, size);
            params.setMargins(5, 5, 5, 5);
            ImageView thumbView = new ImageView(context);
            thumbView.setLayoutParams(params);
            thumbView.setImageResource(thumbnails[i]);
            // The id is the loop index, letting the click handler find its entry in frames.
            thumbView.setId(i);
            thumbView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With two frame drawables, the views get ids 0 and 1, and clicking the second
                    // passes R.drawable.collageframe2.
                    listener.onFramePicked(
                            frames[thumbView.getId()]);
                }
            });
            container.addView(thumbView);
        }
    }
}
