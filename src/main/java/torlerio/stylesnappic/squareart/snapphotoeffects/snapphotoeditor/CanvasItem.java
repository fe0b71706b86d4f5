package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.DisplayMetrics;

/**
 * A bitmap on the collage: a photo clipped to its cell's outline, or a sticker (a picture or a
 * rendered text) that floats above the frame. Its pose is a centre, a scale and an angle in
 * radians, all in view coordinates.
 */
public class CanvasItem {

	private Bitmap bitmap;
	private int width;
	private int height;
	private float centerX;
	private float centerY;
	private float scaleX = 1;
	private float scaleY = 1;
	private float angle;
	private boolean sticker;
	private boolean clipping = true;
	private boolean border;
	private boolean loaded;
	private Path path;
	private RectF originalRect;
	private String uri;
	private Paint borderPaint = new Paint();

	public CanvasItem(Bitmap bitmap, Resources resources) {
		this.bitmap = bitmap;
		this.width = bitmap.getWidth();
		this.height = bitmap.getHeight();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStrokeWidth(2);
	}

	/** Places the item at the middle of the screen at its own size, as stickers start. */
	public void load(Resources resources) {
		DisplayMetrics metrics = resources.getDisplayMetrics();
		setPose(metrics.widthPixels / 2f, metrics.heightPixels / 2f, 1, 1, 0);
	}

	/** Places the item at its own size, centred on the rect. */
	public void load(Resources resources, RectF rect) {
		setPose(rect.centerX(), rect.centerY(), 1, 1, 0);
	}

	/**
	 * Clips the item to the cell outline and scales it so that it covers the outline's bounds,
	 * centred on them.
	 */
	public void load(Resources resources, RectF rect, Path clipPath) {
		this.path = clipPath;
		RectF bounds = new RectF();
		clipPath.computeBounds(bounds, true);
		float scale = Math.max(bounds.width() / width, bounds.height() / height);
		setPose(bounds.centerX(), bounds.centerY(), scale, scale, 0);
	}

	public void unload() {
		loaded = false;
	}

	private void setPose(float cx, float cy, float sx, float sy, float angle) {
		this.centerX = cx;
		this.centerY = cy;
		this.scaleX = sx;
		this.scaleY = sy;
		this.angle = angle;
		this.loaded = true;
	}

	/** Takes the pose; the uniform scale serves both axes. */
	public boolean setPos(PositionAndScale pose) {
		setPose(pose.getXOff(), pose.getYOff(), pose.getScale(), pose.getScale(), pose.getAngle());
		return true;
	}

	/** The current pose, or null while the item has not been placed. */
	public PositionAndScale getPos() {
		if (!loaded) {
			return null;
		}
		PositionAndScale pose = new PositionAndScale();
		pose.set(centerX, centerY, true, (scaleX + scaleY) / 2, true, scaleX, scaleY, true, angle);
		return pose;
	}

	public void draw(Canvas canvas) {
		canvas.save();
		if (clipping && path != null) {
			canvas.clipPath(path);
		}
		canvas.translate(centerX, centerY);
		canvas.rotate(angle * 180 / (float) Math.PI);
		canvas.scale(scaleX, scaleY);
		Rect dest = new Rect(-width / 2, -height / 2, width - width / 2, height - height / 2);
		canvas.drawBitmap(bitmap, null, dest, null);
		if (border) {
			canvas.drawRect(dest, borderPaint);
		}
		canvas.restore();
	}

	/**
	 * True when the point lies on the turned and scaled bitmap and, for a clipped item, inside its
	 * cell outline too.
	 */
	public boolean containsPoint(float x, float y) {
		double cos = Math.cos(-angle);
		double sin = Math.sin(-angle);
		float dx = x - centerX;
		float dy = y - centerY;
		double localX = dx * cos - dy * sin;
		double localY = dx * sin + dy * cos;
		if (Math.abs(localX) > width * scaleX / 2 || Math.abs(localY) > height * scaleY / 2) {
			return false;
		}
		if (clipping && path != null) {
			RectF bounds = new RectF();
			path.computeBounds(bounds, true);
			Region region = new Region();
			region.setPath(path, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
			return region.contains((int) x, (int) y);
		}
		return true;
	}

	public float getCenterX() {
		return centerX;
	}

	public float getCenterY() {
		return centerY;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public float getAngle() {
		return angle;
	}

	public boolean isSticker() {
		return sticker;
	}

	public void setSticker(boolean sticker) {
		this.sticker = sticker;
	}

	public void setClipping(boolean clipping) {
		this.clipping = clipping;
	}

	public void setBorder(boolean border) {
		this.border = border;
	}

	public void setOriginalRect(RectF rect) {
		this.originalRect = rect;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	/** The cell outline the item is clipped to; null for a sticker. */
	public Path getPath() {
		return path;
	}

	/**
	 * A pose handed between the touch handler and the items: the centre, a uniform scale, a scale
	 * per axis and an angle in radians, each with a flag telling whether it is to be applied.
	 */
	public static class PositionAndScale {
		private float xOff, yOff, scale, scaleX, scaleY, angle;
		private boolean updateScale, updateScaleXY, updateAngle;

		public PositionAndScale() {
		}

		public void set(float xOff, float yOff, boolean updateScale, float scale, boolean updateScaleXY,
				float scaleX, float scaleY, boolean updateAngle, float angle) {
			this.xOff = xOff;
			this.yOff = yOff;
			this.updateScale = updateScale;
			this.scale = scale;
			this.updateScaleXY = updateScaleXY;
			this.scaleX = scaleX;
			this.scaleY = scaleY;
			this.updateAngle = updateAngle;
			this.angle = angle;
		}

		public float getXOff() {
			return xOff;
		}

		public float getYOff() {
			return yOff;
		}

		public float getScale() {
			return scale;
		}

		public float getScaleX() {
			return scaleX;
		}

		public float getScaleY() {
			return scaleY;
		}

		public float getAngle() {
			return angle;
		}

		boolean isUpdateScale() {
			return updateScale;
		}

		boolean isUpdateScaleXY() {
			return updateScaleXY;
		}

		boolean isUpdateAngle() {
			return updateAngle;
		}
	}
}
