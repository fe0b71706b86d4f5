/*
 * Shows a horizontally scrolling row of filter thumbnail buttons and reports which one the user
 * picks. setFeatureItems clears the strip and builds one inflated item per entry of
 * FilterList.filterNames. Each ImageButton gets its loop index as its view id and filters[i] as
 * its tag, and is handed to the EffectImageLoader together with its progress bar. The strip
 * reports index 0 to the listener once it is built, and reports the id of any button tapped later.
 * onDestroyView recycles the two stored bitmaps.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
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

import java.util.ArrayList;

public class FilterStrip extends HorizontalScrollView {

	/**
	 * Called without a null check by setFeatureItems and by every click, so it must be set through
	 * setOnItemLockedListener before either happens.
	 */
	private onItemLocked itemLockedListener;
	private GestureDetector gestureDetector;
	private long startTime = System.currentTimeMillis();
	private EffectImageLoader imageLoader = null;
	private ArrayList<String> itemNames = null;
	private static final int SNAP_STEP = 5;
	private static final int DELAY_MS = 300;
	private static final int LONG_DELAY_MS = 2000;
	private Bitmap firstBitmap = null;
	private Bitmap secondBitmap = null;

	/**
	 * Holds the index last sent to the listener, which is the view id of the button that was
	 * tapped.
	 */
	private int selectedItem = 0;

	public interface onItemLocked {

		public void onEffectLockedinCenter(int itemPosition);
	}

	public FilterStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Sets the listener that is told which item is locked.
	 * 
	 * @param objLocker
	 */
	public void setOnItemLockedListener(onItemLocked objLocker) {

		this.itemLockedListener = objLocker;

	}

	public FilterStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FilterStrip(Context context) {
		super(context);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	private Context context;

	/**
	 * filters must have at least FilterList.filterNames.length entries, because it
	 * is indexed by the same loop counter.
	 */
	public void setFeatureItems(Context context,
			EffectImageLoader imageLoader, Bitmap firstbitmap,
			Bitmap secondbitmap, ArrayList<String> itemNames, Point mscreenSize, FilterList.FilterName[] filters) {
		this.context = context;
		this.imageLoader = imageLoader;
		this.firstBitmap = firstbitmap;
		this.itemNames = itemNames;
		this.secondBitmap = secondbitmap;
		selectedItem = 0;

		// Checking if any previous views are attached or not
		// if yes, then remove it
		this.removeAllViews();

		// A HorizontalScrollView takes a single direct child, so every item goes inside this
		// horizontal LinearLayout.
		LinearLayout internalWrapper = new LinearLayout(getContext());
		internalWrapper
				.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT));
		internalWrapper.setOrientation(LinearLayout.HORIZONTAL);
		addView(internalWrapper);
		 
		int mainwidth = mscreenSize.x / 7;
		// The loop is bounded by FilterList.filterNames rather than by filters.length, and every
		// item is sized from the two dimension resources.
		for (int i = 0; i <= FilterList.filterNames.length - 1; i++) {
			RelativeLayout iflayout = (RelativeLayout) View.inflate(
					getContext(), R.layout.adapter_2, null);
			int mainviewsizeInPixel1 = (int) context.getResources()
					.getDimension(R.dimen.filtersixe1);
			int mainviewsizeInPixel2 = (int) context.getResources()
					.getDimension(R.dimen.filtersixe2);
			iflayout.setLayoutParams(new ViewGroup.LayoutParams(mainviewsizeInPixel1,
					mainviewsizeInPixel2));
			ImageButton imageHolder = (ImageButton) iflayout
					.findViewById(R.id.imgbtnviews);
			ProgressBar progressBar = (ProgressBar) iflayout
					.findViewById(R.id.progbarview);
			// The id set here is the loop index, which ItemClickListener reads back, so the button
			// ids run 0 to n-1 in strip order.
			imageHolder.setId(i);
			imageHolder.setOnClickListener(new ItemClickListener());
			// The first bitmap is set as each button's initial image before the loader receives
			// the button for filters[i].
			imageHolder.setImageBitmap(firstbitmap);
			imageHolder.setTag(filters[i]);
			imageLoader.DisplayImage(filters[i], "", context, imageHolder,
					progressBar);
			internalWrapper.addView(iflayout);
		}

		selectedItem = 0;
		// Reports the first item as selected as soon as the strip is rebuilt.
		itemLockedListener.onEffectLockedinCenter(selectedItem);

	}

	/**
	 * After recycle the bitmaps can no longer be drawn by anything that still holds them, and
	 * nulling the fields makes a second call skip them.
	 */
	public void onDestroyView() {

		if (secondBitmap != null) {
			secondBitmap.recycle();
			secondBitmap = null;
		}
		if (firstBitmap != null) {
			firstBitmap.recycle();
			firstBitmap = null;
		}
		if (itemNames != null) {
			itemNames.clear();
		}
		System.gc();
	}

	class ItemClickListener implements OnClickListener {
		@Override
		public void onClick(View arg0) {
			Log.e("clicked", "you clicked item " + arg0.getId());

			// The tapped view's id is its position in the strip.
			selectedItem = arg0.getId();
			itemLockedListener.onEffectLockedinCenter(selectedItem);
		}

	};

}
