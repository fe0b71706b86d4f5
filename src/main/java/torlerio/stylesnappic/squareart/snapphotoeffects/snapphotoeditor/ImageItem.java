/*
 * A text item placed on a canvas. load seeds its box from a rect, or pulls it back toward the
 * screen on later loads. setPos applies a touch pose with one shared scale, since only ROTATE_FLAG
 * is set. Each pose update is rejected, leaving state unchanged, if less than EDGE_MARGIN pixels
 * of the box would stay on screen. On an accepted update the paint's text size follows the scale,
 * and maxX becomes minX plus the measured text width. draw rotates the canvas about the box center
 * and draws the text with its baseline at maxY.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;

public class ImageItem {

    private static final int SCALE_FLAG = 2;
    private static final int ROTATE_FLAG = 1;
    /**
     * Minimum number of pixels of the box that must remain inside the screen on each side.
     */
    private static final float EDGE_MARGIN = 100;
    public int color;
    public String colorHex;
    private int width;
    private int height;
    private float centerX;
    private float centerY;
    private int screenWidth;
    private int screenHeight;
    private float scaleX;
    private float scaleY;
    private float angle;
    private float minX;
    private float minY;
    private float maxX;
    private float maxY;
    private boolean sticker;
    private boolean textItem;
    private Paint paint;
    private int alpha;
    private int flags = ROTATE_FLAG;
    private boolean firstLoad;
    private String font = null;
    private float fontSize = 30;
    private Context context;

    public String text;

    public ImageItem(String text, String font,int fontSize, int color, String colorHex, Resources resources, Context context) {
        this.paint = new Paint();
        this.alpha = 150;
        this.context = context;
        // paint and context must already be set, because setFont writes the typeface into paint
        // through FontUtils using context.
        this.setFont(font);
        this.color = color;
        this.text = text;
        this.firstLoad = true;
        this.colorHex = colorHex;
        this.fontSize = (int)fontSize;
        this.getMetrics(resources);
    }

    /**
     * The longer side becomes the width in landscape and the shorter side in portrait. For
     * example, metrics of 1080x1920 give 1920x1080 in landscape and 1080x1920 in portrait.
     */
    private void getMetrics(Resources resources) {
        DisplayMetrics metrics = resources.getDisplayMetrics();

        if (resources.getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            screenWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
        } else {
            screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        }
        if (resources.getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            screenHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
        } else {
            screenHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
        }
    }

    public void load(Resources resources, RectF rect) {
        this.getMetrics(resources);

        float cx = rect.centerX();
        float cy = rect.centerY();
        this.width = (int) rect.width();
        this.height = (int) rect.height();

        // The first load keeps the rect center. Later loads clamp a box that has drifted fully
        // past a margin. With screenWidth 1080 and a previous minX of 1000, which is above 980, cx
        // becomes 980.
        if (firstLoad) {
            firstLoad = false;
        } else {
            if (maxX < EDGE_MARGIN) {
                cx = EDGE_MARGIN;
            } else if (minX > screenWidth - EDGE_MARGIN) {
                cx = screenWidth - EDGE_MARGIN;
            }
            if (maxY < EDGE_MARGIN) {
                cy = EDGE_MARGIN;
            } else if (minY > screenHeight - EDGE_MARGIN) {
                cy = screenHeight - EDGE_MARGIN;
            }
        }
        // Unit scale and zero angle, with the rect edges passed as explicit bounds in the order
        // left, right, top, bottom.
        this.setPos(cx, cy, 1.0f, 1.0f, 0.0f, rect.left, rect.right, rect.top, rect.bottom);
    }

    public void unload() {
        this.text = null;
    }

    public boolean setPos(CanvasItem.PositionAndScale pose) {
        float scaleX;
        float scaleY;

        // flags holds only ROTATE_FLAG, so this takes the uniform pose.getScale() for both axes.
        if ((this.flags & SCALE_FLAG) != 0) {
            scaleX = pose.getScaleX();
            scaleY = pose.getScaleY();
        } else {
            scaleX = scaleY = pose.getScale();
        }

        return this.setAllPose(pose.getXOff(), pose.getYOff(), scaleX, scaleY, pose.getAngle());
    }

    private boolean setAllPose(float centerX, float centerY, float scaleX, float scaleY,
                               float angle) {
        // width / 2 is integer division before scaling: a width of 101 with scale 2 gives 100, not
        // 101.
        float halfWidth = width / 2 * scaleX;
        float halfHeight = height / 2 * scaleY;

        float minX = centerX - halfWidth;
        float minY = centerY - halfHeight;
        float maxX = centerX + halfWidth;
        float maxY = centerY + halfHeight;

        if (minX > screenWidth - ImageItem.EDGE_MARGIN
                || maxX < ImageItem.EDGE_MARGIN
                || minY > screenHeight - ImageItem.EDGE_MARGIN
                || maxY < ImageItem.EDGE_MARGIN) {
            return false;
        }

        this.centerX = centerX;
        this.centerY = centerY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.angle = angle;
        this.minX = minX;
        this.minY = minY;
        // Text size is fontSize times scaleX, falling back to scaleY and then to 1 when those are
        // zero; fontSize 30 with scaleX 1.5 gives 45. text must be non-null here because it is
        // measured.
        this.getPaint().setTextSize(this.fontSize * ((scaleX != 0) ? scaleX : (scaleY != 0) ? scaleY : 1));
        // The right edge follows the measured text width, not the scaled half-width, so
        // containsPoint hit-tests against the text as drawn, while maxY keeps the box value.
        this.maxX = this.minX + this.getPaint().measureText(this.text);
        this.maxY = maxY;

        return true;
    }

    private boolean setPos(float centerX, float centerY, float scaleX, float scaleY,
                           float angle, float minX, float maxX, float minY, float maxY) {
        float halfWidth = width / 2 * scaleX;
        float halfHeight = height / 2 * scaleY;

        // Bounds of all zero mean derive the box from the center, size and scale instead.
        if (minX == 0 && maxX == 0 && minY == 0 && maxY == 0) {
            minX = centerX - halfWidth;
            minY = centerY - halfHeight;
            maxX = centerX + halfWidth;
            maxY = centerY + halfHeight;
        }

        if (minX > screenWidth - EDGE_MARGIN || maxX < EDGE_MARGIN || minY > screenHeight - EDGE_MARGIN
                || maxY < EDGE_MARGIN) {
            return false;
        }

        this.centerX = centerX;
        this.centerY = centerY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.angle = angle;
        this.minX = minX;
        this.minY = minY;
        this.getPaint().setTextSize(this.fontSize * ((scaleX != 0) ? scaleX : (scaleY != 0) ? scaleY : 1));
        this.maxX = this.minX + this.getPaint().measureText(this.text);
        this.maxY = maxY;
        // Unlike setAllPose, this path also refreshes the paint's color and typeface.
        this.getPaint().setColor(this.color);
        this.getPaint().setTypeface(FontUtils.getTypeface(context, this.getFont()));

        return true;
    }

    public boolean containsPoint(float x, float y) {
        // An axis-aligned test with inclusive edges; the rotation angle is not taken into account.
        return x >= minX && x <= maxX && y >= minY && y <= maxY;
    }

    public void draw(Canvas canvas, Rect rect) {
        canvas.save();
        canvas.clipRect(rect);
        // The pivot is the box center, computed from maxX before the next line re-measures the
        // text.
        float x = (this.maxX + this.minX) / 2;
        float y = (this.maxY + this.minY) / 2;
        getPaint().setColor(this.color);
        this.maxX = this.minX + this.getPaint().measureText(this.text);
        canvas.translate(x, y);
        // angle is in radians and the canvas expects degrees: π/2 becomes 90.
        canvas.rotate(this.angle * 180 / (float) Math.PI);
        canvas.translate(-x, -y);
        canvas.drawText(this.text, this.minX, this.maxY, this.getPaint());
        canvas.restore();
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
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

    public float getMinX() {
        return this.minX;
    }

    public float getMaxX() {
        return this.maxX;
    }

    public float getMinY() {
        return this.minY;
    }

    public float getMaxY() {
        return this.maxY;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public Paint getPaint() {
        return paint;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public boolean isSticker() {
        return sticker;
    }

    public void setSticker(boolean sticker) {
        this.sticker = sticker;
    }

    public boolean isText() {
        return this.textItem;
    }

    public void setText(boolean isText) {
        this.textItem = isText;
    }

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
        this.getPaint().setTypeface(FontUtils.getTypeface(context, font));
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }
}
