package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.casscading;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.R;

/**
 * Fills the shape panel's two rows: the shape masks (bitmaps whose alpha is the shape) and the
 * glow colours. Each cell is a square of R.dimen.shapecellsize; margin is the space around it in
 * pixels.
 */
public class ShapePanel {

	public static int[] shapes = { R.drawable.whitenone, R.drawable.shapemaskcircle,
			R.drawable.shapemasksquare };

	public static int[] colors = { Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW,
			Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA };

	/** One cell per mask; a tap hands its drawable id to onShapePicked. */
	public static void fillShapeRow(Context context, LinearLayout row,
			final PickerListener listener, int margin) {
		row.removeAllViews();
		for (final int shape : shapes) {
			ImageView cell = cell(context, margin);
			cell.setImageResource(shape);
			cell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onShapePicked(shape);
				}
			});
			row.addView(cell);
		}
	}

	/** One swatch per colour; a tap hands the colour to onShapeColorPicked. */
	public static void fillColorRow(Context context, LinearLayout row,
			final PickerListener listener, int margin) {
		row.removeAllViews();
		for (final int color : colors) {
			ImageView cell = cell(context, margin);
			cell.setBackgroundColor(color);
			cell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onShapeColorPicked(color);
				}
			});
			row.addView(cell);
		}
	}

	private static ImageView cell(Context context, int margin) {
		int size = (int) context.getResources().getDimension(R.dimen.shapecellsize);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
		params.setMargins(margin, margin / 2, 0, margin / 2);
		ImageView cell = new ImageView(context);
		cell.setLayoutParams(params);
		cell.setScaleType(ImageView.ScaleType.FIT_CENTER);
		return cell;
	}
}
