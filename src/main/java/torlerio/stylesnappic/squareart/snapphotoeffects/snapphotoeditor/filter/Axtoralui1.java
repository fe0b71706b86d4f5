/*
 * Shows a horizontally scrolling row of square filter thumbnails and reports which one the user
 * picks. setFeatureItems stores the photo and sizes, then rebuilds the row with one inflated cell
 * per entry of FilterList.filterNames. It hands each button's filter to FilterThumbLoader for the
 * preview. Each button carries its position as its view id, and a tap reads that id back into
 * selectedIndex and passes it to the onItemLocked listener. The listener is also given index 0
 * once the row is built.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.R;
import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.effects.FilterList;

import java.util.ArrayList;

public class Axtoralui1 extends HorizontalScrollView {


    private static final int SWIPE_MIN_DISTANCE = 5;
    private static final int SWIPE_MAX_DURATION = 2000;
    private static final int SWIPE_VELOCITY_THRESHOLD = 300;


    private long lastSwipeTime;
    private GestureDetector gestureDetector;
    /**
     * Position of the chosen thumbnail, reset to 0 whenever the row is rebuilt.
     */
    private int              selectedIndex;

    private Bitmap backgroundBitmap;
    private Bitmap photoBitmap;
    private Context context;
    private ArrayList names=null;

    /**
     * Receives the selected index both from the initial build in setFeatureItems and from every
     * tap.
     */
    private onItemLocked listener;
    private Point size;
    private FilterThumbLoader imageLoader;

    public void setOnItemLockedListener(onItemLocked mListener){
        listener=mListener;
    }

    public Axtoralui1(Context context) {

        super(context);
        lastSwipeTime = System.currentTimeMillis();

        selectedIndex = 0;

    }


    public Axtoralui1(Context context, AttributeSet attrs) {
        super(context, attrs);
        lastSwipeTime = System.currentTimeMillis();

        selectedIndex = 0;

    }

    public Axtoralui1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        lastSwipeTime = System.currentTimeMillis();

        selectedIndex = 0;

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Requires the listener to be set first, since it is called at the end. filters must be at
     * least as long as FilterList.filterNames, which sets the loop count.
     */
    public void setFeatureItems(
            Context context,
            FilterThumbLoader loader,
            Bitmap photoBitmap,
            Bitmap backgroundBitmap,
            ArrayList<String> names,
            Point size,
            FilterList.FilterName[] filters) {

        this.context = context;
        imageLoader=loader;
        this.photoBitmap = photoBitmap;
        this.names = names;
        this.backgroundBitmap = backgroundBitmap;
        this.size = size;
        selectedIndex = 0;


        // A HorizontalScrollView accepts only one direct child, so the previous row is removed
        // before the new LinearLayout is added. Without this, a second call to setFeatureItems
        // would throw.
        removeAllViews();


        LinearLayout parent = new LinearLayout( getContext() );
        parent.setLayoutParams( new FrameLayout.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT ) );
        parent.setOrientation( LinearLayout.HORIZONTAL );
        addView( parent );


            // six thumbnails fit across the given width
            int featureWidth = size.x / 6;




            // Runs once per filterNames entry and reads filters at the same index for each cell.
            for (int i = 0; i <= FilterList.filterNames.length - 1; i++) {
                RelativeLayout child_view = (RelativeLayout) View.inflate( getContext(), R.layout.loadasdp1, null );

                // For example, a size.x of 1080 makes each cell 180 by 180 pixels.
                child_view.setLayoutParams( new ViewGroup.LayoutParams( featureWidth, featureWidth ) );
                ImageButton imageView = (ImageButton) child_view.findViewById( R.id.photorimgbtns );
                ProgressBar loadingSpinner = (ProgressBar) child_view.findViewById( R.id.preogasm);
                // The loop index becomes the button's view id, which ItemClickListener reads back
                // as the selected position.
                imageView.setId( i );
                imageView.setOnClickListener( new ItemClickListener() );
                // The button shows the unfiltered photo before displayImage is called with this
                // cell's filter and spinner.
                imageView.setImageBitmap(photoBitmap);
                imageView.setTag(filters[i]);
                loader.displayImage(filters[i], "", context, imageView, loadingSpinner);
                parent.addView(child_view);

            }
            selectedIndex=0;
            // Reports index 0 to the listener as the initial selection.
            listener.onEffectLockedinCenter(selectedIndex);



    }



    class ItemClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {

                // The id set in setFeatureItems is the thumbnail's position, so a tap on the third
                // cell yields 2.
                selectedIndex= v.getId();
                listener.onEffectLockedinCenter(selectedIndex);




        }
    }

    /**
     * Callback for the host, where index is the 0-based position of the chosen thumbnail within
     * filters.
     */
    public interface onItemLocked
    {
        public  void onEffectLockedinCenter(int index);
    }

    }
