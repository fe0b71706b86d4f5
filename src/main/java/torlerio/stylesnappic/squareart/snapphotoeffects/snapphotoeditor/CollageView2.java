/*
 * Renders a collage editing surface from several layers: an ordered list of photo, sticker and
 * image items, an optional texture, a collage bitmap with a frame overlay and add-image buttons,
 * and free-hand strokes on top. Each onDraw pass fits bitmaps to the view by aspect ratio and
 * stores the resulting margins in letterbox, which toViewPoint later reads to place buttons.
 * Outside drawing mode, touches go first to the buttons and then to MultiTouchHandler, which calls
 * back through getDraggableObjectAtPoint, selectObject, getPositionAndScale and
 * setPositionAndScale to move items. addButtons or changeLayout must supply the layout id, button
 * bitmap and origin before any buttons are built.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws photos, stickers and a collage frame with add-image buttons, and supports free-hand
 * strokes with undo and redo. Drag, scale and rotate gestures are delegated to MultiTouchHandler.
 */
public class CollageView2 extends View implements MultiTouchHandler.CommonListener {

    /**
     * Bit flags combined in modeFlags: ROTATE_FLAG is 1 and SCALE_FLAG is 2, so enabling both
     * gives 3.
     */
    private static final int ROTATE_FLAG = 1;
    private static final int SCALE_FLAG = 2;

    /**
     * Holds ImageItem and CanvasItem entries only, because several methods cast anything that is
     * not a CanvasItem to ImageItem. List order is draw order within each pass, and hit tests walk
     * it from the end.
     */
    private ArrayList<Object> items = new ArrayList<Object>();

    private MultiTouchHandler touchHandler = new MultiTouchHandler(this);
    private MultiTouchHandler.PointInfo touchPointer = new MultiTouchHandler.PointInfo();
    private boolean showPointer = true;
    /**
     * Only rotation is on, so getPositionAndScale reports one uniform scale plus an angle, not
     * separate x and y scales.
     */
    private int modeFlags = ROTATE_FLAG;

    private Paint pointerPaint = new Paint();
    private Bitmap textureBitmap;
    private Context context;
    /**
     * Margins from the most recent aspect fit, with top equal to bottom and left equal to right.
     * onDraw and changeLayout overwrite it, and toViewPoint reads it.
     */
    public RectF letterbox = new RectF();
    private LayoutProvider2 layoutProvider;
    /**
     * Indexed from 0 by removeButton, addButton and isAddImageButtonRemoved, while each button's
     * cellNumber is its index plus 1.
     */
    public ArrayList<CollageButton> collageButtons = new ArrayList<CollageButton>();

    private Bitmap collageBitmap;

    private Point buttonOrigin;
    private Bitmap buttonBackground;
    private int layoutId;
    private TapCollageListener tapListener;

    /**
     * True once collageButtons has been built for the current layoutId. addButtons resets it so
     * the next onDraw with a collage bitmap rebuilds the buttons.
     */
    private boolean buttonsPlaced = false;
    private Rect collageRect;
    private Bitmap frameBitmap;

    /**
     * Set by getPositionAndScale and positionAndScaleOf whenever the queried item is not an
     * ImageItem.
     */
    private CanvasItem selectedItem;

    private CollageClickListener buttonClickListener;

    /**
     * When true, onDraw neither builds nor draws buttons, but onTouchEvent still checks
     * collageButtons for hits.
     */
    public boolean buttonsHidden = false;

    public CollageView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        this.context = context;
    }

    public CollageView2(Context context) {
        this(context, null);
        this.context = context;

    }

    /**
     * Only stored and returned by setCount and getCount. This class reads it nowhere else.
     */
    private int count = 0;

    /**
     * Field initializers, including brushSize 10 and drawColor red declared further down, run
     * after super(...) and before this body, so the brush starts 10 px wide and red.
     */
    public CollageView2(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        this.context = context;

        layoutProvider = new LayoutProvider2();

        brushPaint = new Paint();
        brushPaint.setStrokeWidth(brushSize);
        brushPaint.setAntiAlias(true);
        brushPaint.setDither(true);
        // Stroke style with round joins and caps, so the short quadratic segments built in
        // onTouchMove join without gaps or corners.
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setColor(drawColor);
        currentPath = new Path();
        strokes = new ArrayList<DrawStroke>();
        undoneStrokes = new ArrayList<DrawStroke>();
    }

    /**
     * Appends the item, making it topmost, without loading it. loadLastItem or loadLastSticker
     * then loads it as the last entry.
     */
    public void init(Object img) {
        items.add(img);

    }

    /**
     * Loads the most recently added item, so items must not be empty. With no rect, only a
     * CanvasItem is loaded. With a rect and a path, a CanvasItem gets both and an ImageItem gets
     * only the rect. With a rect and no path, either type gets the rect.
     */
    public void loadLastItem(Context ctx, RectF rect, Path path) {
        Resources res = ctx.getResources();
        int size = items.size();
        if (rect == null) {
            if (items.get(size - 1) instanceof CanvasItem)
                ((CanvasItem) (items.get(size - 1))).load(res);
        } else {
            if (path != null) {
                if (items.get(size - 1) instanceof CanvasItem)
                    ((CanvasItem) (items.get(size - 1))).load(res, rect, path);
                else ((ImageItem) (items.get(size - 1))).load(res, rect);

            } else {
                if (items.get(size - 1) instanceof CanvasItem)
                    ((CanvasItem) (items.get(size - 1))).load(res, rect);
                else ((ImageItem) (items.get(size - 1))).load(res, rect);

            }
        }
    }

    /**
     * Loads the last item only when isSticker is true and that item is a CanvasItem. Otherwise it
     * does nothing.
     */
    public void loadLastSticker(Context ctx, boolean isSticker, int[] pathArr) {
        Resources res = ctx.getResources();
        int size = items.size();
        if (isSticker) {
            if (items.get(size - 1) instanceof CanvasItem)
                ((CanvasItem) (items.get(size - 1))).load(res);
        }
    }

    public void setOnTapListener(TapCollageListener listener) {
        tapListener = listener;
    }

    /**
     * Calls unload on every item but leaves all of them in the list.
     */
    public void unloadImages() {
        for (int i = 0, size = items.size(); i < size; i++) {
            if (items.get(i) instanceof CanvasItem)
                ((CanvasItem) (items.get(i))).unload();
            else ((ImageItem) (items.get(i))).unload();
        }
    }

    /**
     * Drops the topmost item and does nothing on an empty list. It neither unloads the item nor
     * redraws.
     */
    public void removeLastImage() {
        int size = items.size();
        if (size > 0)
            items.remove(size - 1);
    }

    /**
     * Layers from bottom to top: the texture when there is no collage, then image items and
     * photos, then the clipped collage, texture, frame and buttons, then image items and stickers,
     * then strokes, the live path and the pointer. Image items are drawn in both item passes.
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Rect rect;

        // Width-first fit. Example: a 1080x1920 view and a 1000x500 texture give ratio 2 and
        // height 540, so the top margin is (1920-540)/2 = 690 and the rect is (0,690,1080,1230).
        // If the height exceeds the view, the height is used instead: a 500x1000 texture in a
        // 1080x1200 view gives width 600 and a left margin of 240.
        if (collageBitmap == null && textureBitmap != null) {
            float imgwidth = textureBitmap.getWidth();
            float textureRatio = textureBitmap.getWidth() * 1f
                    / textureBitmap.getHeight() * 1f;
            float imgHeight = (getWidth()) * 1f / textureRatio;
            imgwidth = getWidth();
            letterbox.top = (getHeight() - imgHeight) / 2f;
            letterbox.bottom = (getHeight() - imgHeight) / 2f;
            letterbox.left = letterbox.right = 0f;
            if (imgHeight > getHeight() * 1f) {
                imgHeight = getHeight();
                imgwidth = getHeight() * 1f * textureRatio;
                letterbox.left = (getWidth() - imgwidth) / 2f;
                letterbox.right = (getWidth() - imgwidth) / 2f;
                letterbox.top = 0f;
                letterbox.bottom = 0f;

            }
            rect = new Rect((int) (letterbox.left),
                    ((int) letterbox.top), (int) (letterbox.left + imgwidth),
                    (int) (letterbox.top + imgHeight));

            canvas.drawBitmap(textureBitmap, null, rect, null);
        }

        // The texture's size is read without a null check, so setTexture must be called before the
        // first draw. rectf is the texture fit that image items receive in both passes.
        float sizemult = 1f;
        float imgwidth = textureBitmap.getWidth() * sizemult;
        float textureRatio = textureBitmap.getWidth() * 1f
                / textureBitmap.getHeight() * 1f;
        float imgHeight = (getWidth() * sizemult) * 1f / textureRatio;
        imgwidth = getWidth() * sizemult;
        letterbox.top = (getHeight() - imgHeight) / 2f;
        letterbox.bottom = (getHeight() - imgHeight) / 2f;
        letterbox.left = letterbox.right = 0f;
        if (imgHeight > getHeight() * 1f) {
            imgHeight = getHeight();
            imgwidth = getHeight() * 1f * textureRatio;
            letterbox.left = (getWidth() - imgwidth) / 2f;
            letterbox.right = (getWidth() - imgwidth) / 2f;
            letterbox.top = 0f;
            letterbox.bottom = 0f;
        }
        Rect rectf = new Rect((int) (letterbox.left),
                ((int) letterbox.top), (int) (letterbox.left + imgwidth),
                (int) (letterbox.top + imgHeight));
        // First pass: image items and non-sticker canvas items go beneath the collage layer.
        for (int i = 0, size = items.size(); i < size; i++) {
            if (items.get(i) instanceof ImageItem) {
                ((ImageItem) (items.get(i))).draw(canvas, rectf);
            } else {
                if (items.get(i) instanceof CanvasItem) {
                    CanvasItem b = (CanvasItem) items.get(i);
                    if (!b.isSticker())
                        ((CanvasItem) (items.get(i))).draw(canvas);
                }
            }
        }
        // Refits for the collage bitmap and overwrites letterbox with its margins. These are the
        // margins toViewPoint uses for buttons.
        if (collageBitmap != null) {

            float sizemult2 = 1f;
            float imgwidth2 = collageBitmap.getWidth() * sizemult2;
            float textureRatio2 = collageBitmap.getWidth() * 1f
                    / collageBitmap.getHeight() * 1f;
            float imgHeight2 = (getWidth() * sizemult2) * 1f / textureRatio2;
            imgwidth2 = getWidth() * sizemult2;
            letterbox.top = (getHeight() - imgHeight2) / 2f;
            letterbox.bottom = (getHeight() - imgHeight2) / 2f;
            letterbox.left = letterbox.right = 0f;
            if (imgHeight2 > getHeight() * 1f) {
                imgHeight2 = getHeight();
                imgwidth2 = getHeight() * 1f * textureRatio2;
                letterbox.left = (getWidth() - imgwidth2) / 2f;
                letterbox.right = (getWidth() - imgwidth2) / 2f;
                letterbox.top = 0f;
                letterbox.bottom = 0f;
            }

            collageRect = new Rect((int) (letterbox.left),
                    ((int) letterbox.top), (int) (letterbox.left + imgwidth2),
                    (int) (letterbox.top + imgHeight2));

            // The clip is never restored, so every later layer in this pass, including stickers,
            // strokes and the pointer, is cut to collageRect.
            canvas.clipRect(collageRect);
            canvas.drawBitmap(collageBitmap, null, collageRect, null);

            // The texture and then the frame are stretched over the same rect as the collage, so
            // they stack on top of it.
            if (textureBitmap != null) {

                canvas.drawBitmap(textureBitmap, null, collageRect, null);
            }

            if (frameBitmap != null) {

                canvas.drawBitmap(frameBitmap, null, collageRect, null);
            }

            if (!buttonsHidden) {
                // Buttons are built lazily here because toViewPoint needs the collage fit just
                // computed. If the layout yields no locations, buttonsPlaced stays false and the
                // next draw tries again.
                if (!buttonsPlaced) {
                    float[][] buttonLocations = layoutProvider
                            .getIrregularAddForLayout(layoutId);

                    if (buttonLocations != null) {
                        for (int i = 0; i < buttonLocations.length; i++) {
                            float x = buttonLocations[i][0];
                            float y = buttonLocations[i][1];

                            PointF p = toViewPoint(buttonOrigin, x, y);

                            CollageButton btn = new CollageButton(buttonBackground,
                                    p.x, p.y);
                            // cellNumber is 1-based and is what CollageClickListener receives.
                            // buttonCount is the total for the layout.
                            btn.cellNumber = i + 1;
                            btn.buttonCount = buttonLocations.length;
                            collageButtons.add(btn);
                        }
                        buttonsPlaced = true;
                    }
                }

                // Hidden buttons are skipped but kept in the list, so button indices stay stable.
                if (!buttonsHidden)
                    for (int i = 0; i < collageButtons.size(); i++) {
                        if (!collageButtons.get(i).hidden)
                            collageButtons.get(i).draw(canvas);
                    }
            }
        }
        // Second pass: image items and stickers are drawn above the collage and its buttons.
        for (int i = 0, size = items.size(); i < size; i++) {
            if (items.get(i) instanceof ImageItem) {
                ((ImageItem) (items.get(i))).draw(canvas, rectf);
            } else {
                if (items.get(i) instanceof CanvasItem) {
                    CanvasItem b = (CanvasItem) items.get(i);
                    if (b.isSticker())
                        ((CanvasItem) (items.get(i))).draw(canvas);
                }
            }
        }

        // Each committed stroke uses its own stored paint. The in-progress path uses the current
        // brushPaint.
        for (DrawStroke s : strokes) {
            canvas.drawPath(s.getPath(), s.getPaint());
        }
        canvas.drawPath(currentPath, brushPaint);
        if (showPointer)
            drawPointer(canvas);
    }

    public void changeFrame(int index) {
    }

    /**
     * Draws only while a touch is down, with at most two circles of radius 40 times pressure; a
     * pressure of 0.5 gives a radius of 20. With two touches, a line joins them.
     */
    private void drawPointer(Canvas canvas) {
        if (touchPointer.isDown()) {
            pointerPaint.setColor(0xffff4f29);
            pointerPaint.setStrokeWidth(1);
            pointerPaint.setStyle(Paint.Style.STROKE);
            pointerPaint.setAntiAlias(true);

            float[] xs = touchPointer.getXs();
            float[] ys = touchPointer.getYs();
            float[] pressures = touchPointer.getPressures();
            int num = Math.min(touchPointer.getNumTouchPoints(), 2);

            for (int i = 0; i < num; ++i) {
                float radius = 20 * 2 * pressures[i] + 0;
                canvas.drawCircle(xs[i], ys[i], radius, pointerPaint);
            }
            if (num == 2) {
                pointerPaint.setStrokeWidth(2);
                canvas.drawLine(xs[0], ys[0], xs[1], ys[1], pointerPaint);
            }
        }
    }

    /**
     * Chooses how onTouchEvent routes input: stroke drawing when true, buttons and
     * MultiTouchHandler when false.
     */
    private boolean freeHandDrawMode;

    /**
     * The previous touch point. onTouchMove uses it as the quadratic control point and onTouchUp
     * uses it as the final point.
     */
    private float lastX;
    private float lastY;

    public Paint brushPaint;

    /**
     * The stroke being drawn. It is replaced with a new Path after each touch up.
     */
    public Path currentPath;

    private int drawColor = Color.RED;
    private int brushSize = 10;
    /**
     * Committed strokes, drawn in order. undoneStrokes is the stack that onClickRedo pops from.
     */
    public ArrayList<DrawStroke> strokes;
    private ArrayList<DrawStroke> undoneStrokes;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only getAction is compared, so events for secondary pointers match no case and add
        // nothing. Every event still triggers a redraw and is consumed.
        if (freeHandDrawMode) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    onTouchDown(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    onTouchMove(event);
                    break;
                case MotionEvent.ACTION_UP:
                    onTouchUp(event);
                    break;
            }
            invalidate();
            return true;
        } else {

            // Free-hand mode consumes every event. Otherwise a down on a visible button is
            // reported and consumed, and the first match wins. This uses view-local coordinates,
            // as the buttons are placed in, and buttonClickListener must already be set.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                float x = event.getX();
                float y = event.getY();
                for (int i = 0; i < collageButtons.size(); i++) {

                    CollageButton btn;
                    btn = collageButtons.get(i);
                    if (btn != null && btn.containsPoint(x, y)
                            && btn.hidden == false) {
                        buttonClickListener.onClickListener(layoutId,
                                btn.cellNumber);
                        return true;
                    }
                }
            }

            // Any other event goes to MultiTouchHandler, which drives the drag, scale and rotate
            // callbacks below.
            return touchHandler.onTouchEvent(event);
        }

    }

    private void onTouchUp(MotionEvent event) {
        // Moves end at midpoints, so this line closes the gap to the last real touch point.
        currentPath.lineTo(lastX, lastY);
        // The paint is copied so later colour or size changes leave committed strokes unchanged. A
        // fresh Path is started because onTouchDown resets currentPath, which would otherwise erase
        // the stored stroke.
        strokes.add(new DrawStroke(currentPath, brushSize, drawColor, new Paint(
                brushPaint)));
        currentPath = new Path();
    }

    /**
     * Smooths the stroke with the previous point as the control point and the midpoint as the end.
     * Example: last (10,10) and event (20,30) give quadTo(10,10,15,20), and last becomes (20,30).
     */
    private void onTouchMove(MotionEvent event) {
        currentPath.quadTo(lastX, lastY, (event.getX() + lastX) / 2,
                (event.getY() + lastY) / 2);
        lastX = event.getX();
        lastY = event.getY();
    }

    /**
     * Clears any leftover path and starts the new stroke at the touch point.
     */
    private void onTouchDown(MotionEvent event) {
        currentPath.reset();
        currentPath.moveTo(event.getX(), event.getY());
        lastX = event.getX();
        lastY = event.getY();
    }

    public void setOnButtonClickListener(CollageClickListener clickListener) {
        this.buttonClickListener = clickListener;
    }

    /**
     * Hit-tests by category, not by list order: image items first, then stickers, then photos,
     * each scanned from the topmost entry. It returns null when nothing contains the point.
     */
    @Override
    public Object getDraggableObjectAtPoint(MultiTouchHandler.PointInfo touchPointer) {
        float x = touchPointer.getX();
        float y = touchPointer.getY();
        int size = items.size();
        for (int i = size - 1; i >= 0; --i) {
            Object obj = items.get(i);
            if (obj instanceof ImageItem) {
                if (((ImageItem) obj).containsPoint(x, y)) {
                    return obj;
                }
            }
        }

        for (int i = size - 1; i >= 0; --i) {
            Object obj = items.get(i);
            if (obj instanceof CanvasItem) {
                if (((CanvasItem) obj).isSticker()) {
                    if (((CanvasItem) obj).containsPoint(x, y)) {
                        return obj;
                    }
                }
            }
        }

        for (int i = size - 1; i >= 0; --i) {
            Object obj = items.get(i);
            if (obj instanceof CanvasItem) {
                if (!((CanvasItem) obj).isSticker()) {
                    if (((CanvasItem) obj).containsPoint(x, y)) {
                        return obj;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void selectObject(Object item, MultiTouchHandler.PointInfo touchPointer) {
        // Copied so drawPointer shows the current touch.
        this.touchPointer.set(touchPointer);

        // move the selected item to the top of the stack
        if (item != null) {
            // Moving the item to the end only changes its order within its own draw pass and its
            // own hit-test category. A null item just updates the pointer and redraws.
            items.remove(item);
            items.add(item);
        }

        invalidate();
    }

    /**
     * Fills out from the item's current state. With only ROTATE_FLAG set, the uniform scale is the
     * mean of the two scales; scaleX 1.2 and scaleY 0.8 give 1.0. Anything that is not an
     * ImageItem is treated as a CanvasItem.
     */
    @Override
    public void getPositionAndScale(Object item, CanvasItem.PositionAndScale out) {
        if (item instanceof ImageItem) {
            ImageItem s = (ImageItem) item;
            out.set(s.getCenterX(), s.getCenterY(),
                    (modeFlags & SCALE_FLAG) == 0, (s.getScaleX() + s.getScaleY()) / 2,
                    (modeFlags & SCALE_FLAG) != 0, s.getScaleX(), s.getScaleY(),
                    (modeFlags & ROTATE_FLAG) != 0, s.getAngle());
        } else {
            if (item instanceof CanvasItem) {
                selectedItem = (CanvasItem) item;
                out.set(selectedItem.getCenterX(), selectedItem.getCenterY(),
                        (modeFlags & SCALE_FLAG) == 0,
                        (selectedItem.getScaleX() + selectedItem.getScaleY()) / 2,
                        (modeFlags & SCALE_FLAG) != 0,
                        selectedItem.getScaleX(), selectedItem.getScaleY(),
                        (modeFlags & ROTATE_FLAG) != 0,
                        selectedItem.getAngle());

            } else {

                selectedItem = (CanvasItem) item;
                out.set(selectedItem.getCenterX(), selectedItem.getCenterY(),
                        (modeFlags & SCALE_FLAG) == 0,
                        (selectedItem.getScaleX() + selectedItem.getScaleY()) / 2,
                        (modeFlags & SCALE_FLAG) != 0,
                        selectedItem.getScaleX(), selectedItem.getScaleY(),
                        (modeFlags & ROTATE_FLAG) != 0,
                        selectedItem.getAngle());

            }

        }

    }

    /**
     * Gives the same values as getPositionAndScale in a newly allocated object, and also records
     * selectedItem.
     */
    public CanvasItem.PositionAndScale positionAndScaleOf(Object item) {
        CanvasItem.PositionAndScale out = new CanvasItem.PositionAndScale();
        if (item instanceof ImageItem) {
            ImageItem s = (ImageItem) item;
            out.set(s.getCenterX(), s.getCenterY(),
                    (modeFlags & SCALE_FLAG) == 0, (s.getScaleX() + s.getScaleY()) / 2,
                    (modeFlags & SCALE_FLAG) != 0, s.getScaleX(), s.getScaleY(),
                    (modeFlags & ROTATE_FLAG) != 0, s.getAngle());
        } else {
            if (item instanceof CanvasItem) {
                selectedItem = (CanvasItem) item;
                out.set(selectedItem.getCenterX(), selectedItem.getCenterY(),
                        (modeFlags & SCALE_FLAG) == 0,
                        (selectedItem.getScaleX() + selectedItem.getScaleY()) / 2,
                        (modeFlags & SCALE_FLAG) != 0,
                        selectedItem.getScaleX(), selectedItem.getScaleY(),
                        (modeFlags & ROTATE_FLAG) != 0,
                        selectedItem.getAngle());
            } else {

                selectedItem = (CanvasItem) item;
                out.set(selectedItem.getCenterX(), selectedItem.getCenterY(),
                        (modeFlags & SCALE_FLAG) == 0,
                        (selectedItem.getScaleX() + selectedItem.getScaleY()) / 2,
                        (modeFlags & SCALE_FLAG) != 0,
                        selectedItem.getScaleX(), selectedItem.getScaleY(),
                        (modeFlags & ROTATE_FLAG) != 0,
                        selectedItem.getAngle());

            }
        }
        return out;
    }

    /**
     * Records the touch for the pointer, applies the new transform to the item and redraws only
     * when setPos reports a change. The result is returned to the handler.
     */
    @Override
    public boolean setPositionAndScale(Object capturedObject,
                                       CanvasItem.PositionAndScale positionAndScale, MultiTouchHandler.PointInfo touchPos) {
        boolean changed = true;
        touchPointer.set(touchPos);
        if (capturedObject instanceof CanvasItem)
            changed = ((CanvasItem) (capturedObject))
                    .setPos(positionAndScale);
        else
            changed = ((ImageItem) (capturedObject))
                    .setPos(positionAndScale);

        if (changed) {
            invalidate();
        }
        return changed;
    }

    public Bitmap getBitmap() {
        return collageBitmap;
    }

    /**
     * Replaces the collage bitmap and redraws, always returning 0. It leaves the existing buttons
     * and buttonsPlaced as they are.
     */
    public int setBitmap(Bitmap bitmap) {
        this.collageBitmap = bitmap;
        invalidate();
        return 0;
    }

    /**
     * Stores the layout id, button bitmap and origin, and clears the buttons so the next onDraw
     * with a collage bitmap rebuilds them from this data.
     */
    public void addButtons(int id, Bitmap buttonBackground, Point buttonOrigin) {
        this.layoutId = id;
        this.buttonBackground = buttonBackground;
        this.buttonOrigin = buttonOrigin;
        collageButtons.clear();
        buttonsPlaced = false;
    }

    // Maps layout-relative button coordinates into view coordinates.
    public PointF toViewPoint(Point origin, float x, float y) {
        PointF point = new PointF();
        // Uses the collage bitmap, so it must be set. The origin is taken as the full size, and
        // both margins are subtracted from it.
        Bitmap bitmap = getBitmap();
        float absRatioX = 1f;
        float absRatioY = 1f;
        float originX = origin.x;
        float originY = origin.y;

        originX = originX * absRatioX;
        originY = originY * absRatioY;

        // bitmapHeight is the collage bitmap's height.
        int bitmapHeight = originY < bitmap.getHeight() / 1 ? (bitmap
                .getHeight() / 1) : bitmap.getHeight() / 1;

        int bitmapWidth = bitmap.getWidth() / 1;

        // Example: origin (1080,1920), top margin 420, left margin 0 and a 1000x1000 bitmap give a
        // content size of 1080x1080 and a factor of 1.08, so layout point (500,500) maps to
        // (540,960). The content sizes are truncated to int.
        int contentHeight = (int) (originY - (2 * letterbox.top));
        int contentWidth = (int) (originX - (2 * letterbox.left));
        float factorY = (absRatioY) * (1f * contentHeight / bitmapHeight);
        float viewX = (absRatioX) * (1f * contentWidth / bitmapWidth)
                * x
                + letterbox.left;
        float viewY = factorY * y + letterbox.top;
        point.x = viewX;
        point.y = viewY;

        return point;
    }

    public void setFrame(Bitmap frame) {
        // Does not redraw, so the new frame appears on the next draw.
        this.frameBitmap = frame;
    }

    public Bitmap getFrame() {
        return frameBitmap;
    }

    /**
     * Returns the live list, so changes made through it affect drawing and hit testing.
     */
    public ArrayList<Object> getImages() {
        return items;
    }

    public void setTexture(Bitmap tex) {
        this.textureBitmap = tex;
        invalidate();
    }

    public Bitmap getTexture() {
        return textureBitmap;
    }

    /**
     * Receives the current layoutId and the 1-based cellNumber of the button pressed.
     */
    public interface CollageClickListener {
        public void onClickListener(int layoutId, int index);
    }

    public interface TapCollageListener {
        public void onDoubleTapListener(Object capturedObject,
                                        MultiTouchHandler.PointInfo touchPos, int flag);

    }

    /**
     * Forwards every double tap with flag -1. tapListener must be set first.
     */
    @Override
    public void onDoubleTap(Object obj, MultiTouchHandler.PointInfo touchPointer) {

        tapListener.onDoubleTapListener(obj, touchPointer, -1);
    }

    /**
     * Removes the first equal entry and redraws, without unloading the item.
     */
    public void delete(Object item) {
        items.remove(item);
        invalidate();
    }

    /**
     * Hides the button at a 0-based index without removing it or redrawing. The index is one less
     * than the button's cellNumber.
     */
    public void removeButton(int i) {

        collageButtons.get(i).hidden = true;
    }

    public void addButton(int i) {

        collageButtons.get(i).hidden = false;
    }

    /**
     * Switches between free-hand drawing mode and touch manipulation mode
     */
    public void setFreeHandDrawMode(boolean drawMode) {
        freeHandDrawMode = drawMode;
    }

    /**
     * Stores a value that getCount returns.
     */
    public void setCount(int i) {
        this.count = i;

    }

    public int getCount() {
        return this.count;
    }

    /**
     * Sets the brush size
     */
    public void setBrushSize(int brushSize) {
        // The new width applies to the live path and to later strokes. Committed strokes keep
        // their copied paint.
        this.brushSize = brushSize;
        brushPaint.setStrokeWidth(this.brushSize);
        invalidate();
    }

    /**
     * Sets the brush color
     */
    public void setDrawColor(int newColor) {
        this.drawColor = newColor;
        // Like the brush size, the new colour affects only the live path and later strokes.
        brushPaint.setColor(this.drawColor);
        invalidate();
    }

    /**
     * Moves the newest stroke to the redo stack. Example: with strokes A, B, C, two undos leave A
     * with C and B stacked, and one redo restores B.
     */
    public void onClickUndo() {
        if (strokes.size() > 0) {
            undoneStrokes.add(strokes.remove(strokes.size() - 1));
            invalidate();
        }
    }

    public void onClickRedo() {
        if (undoneStrokes.size() > 0) {
            strokes.add(undoneStrokes.remove(undoneStrokes.size() - 1));
            invalidate();
        }
    }

    /**
     * The number of add-image buttons. It is 0 until the buttons are built.
     */
    public int getNumberOfRectInFrame() {
        return collageButtons.size();
    }

    /**
     * Reports whether the button at a 0-based index is hidden.
     */
    public boolean isAddImageButtonRemoved(int pos) {
        return collageButtons.get(pos).hidden;
    }

    /**
     * True when there is any item, photos included, or any committed stroke.
     */
    public boolean isModified() {
        if (items.size() > 0 || strokes.size() > 0)
            return true;
        else
            return false;
    }

    /**
     * True when at least one sticker CanvasItem or any ImageItem is present.
     */
    public boolean isStickerTextModified() {
        boolean modified = false;
        int stickerCount = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof CanvasItem) {
                CanvasItem b = (CanvasItem) items.get(i);
                if (b.isSticker())
                    stickerCount++;
            }
        }
        int textCount = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof ImageItem) {
                textCount++;
            }
        }
        if (stickerCount > 0 || textCount > 0)
            modified = true;

        return modified;
    }

    /**
     * Unlike the lazy path in onDraw, this builds buttons at once. It relies on the layout having
     * locations and on buttonOrigin and buttonBackground from an earlier addButtons. Any previous
     * collage bitmap is recycled before the new one is stored.
     */
    public void changeLayout(Bitmap bitmap, int newLayoutId) {
        this.layoutId = newLayoutId;
        float[][] buttonLocations = layoutProvider
                .getIrregularAddForLayout(layoutId);

        if (collageBitmap != null && !collageBitmap.isRecycled()) {
            collageBitmap.recycle();
            collageBitmap = null;
            System.gc();
        }
        collageBitmap = bitmap;
        // The same fit as onDraw: the width first, the height when the width fit is too tall.
        float ratio = bitmap.getWidth() * 1f / bitmap.getHeight();
        float fitHeight = getWidth() / ratio;
        // Example: a 1000x1000 bitmap in a 1080x1200 view gives a fit height of 1080 and a top
        // margin of 60. In a 1080x900 view, 1080 exceeds 900, so the left margin is (1080-900)/2 =
        // 90.
        letterbox.top = letterbox.bottom = (getHeight() - fitHeight) / 2f;
        letterbox.left = letterbox.right = 0f;
        if (fitHeight > getHeight()) {
            letterbox.left = letterbox.right = (getWidth() - getHeight() * ratio) / 2f;
            letterbox.top = letterbox.bottom = 0f;
        }
        // Built into a separate list and then swapped in, so every old button, hidden state
        // included, is replaced by fresh visible ones.
        List<CollageButton> buttons = new ArrayList<CollageButton>();
        for (int i = 0; i < buttonLocations.length; i++) {
            float x = buttonLocations[i][0];
            float y = buttonLocations[i][1];

            // The new bitmap and its fitted rect are already in place, so the buttons sit on the
            // new frame.
            PointF p = toViewPoint(buttonOrigin, x, y);

            CollageButton btn = new CollageButton(buttonBackground, p.x, p.y);
            btn.cellNumber = i + 1;
            btn.buttonCount = buttonLocations.length;
            buttons.add(btn);
        }
        collageButtons.clear();
        collageButtons.addAll(buttons);
        // Marked as placed so onDraw does not rebuild the buttons from its own fit.
        buttonsPlaced = true;
        invalidate();

    }

    /**
     * Removes only non-sticker CanvasItems, without unloading or redrawing. The i-- re-checks the
     * entry that shifts into the removed slot, so adjacent photos are not skipped.
     */
    public void removePhotos() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof CanvasItem) {
                CanvasItem b = (CanvasItem) items.get(i);
                if (!b.isSticker()) {
                    items.remove(i);
                    i--;
                }
            }
        }
    }

}
