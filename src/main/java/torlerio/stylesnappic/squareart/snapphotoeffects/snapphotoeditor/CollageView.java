/*
 * Composes a collage on screen from a stack of items in `items` (ImageItem objects and CanvasItem
 * objects, the latter either stickers or not), a texture, a background bitmap, a frame, "add"
 * buttons and freehand strokes. onDraw fits each bitmap to the view width or height and records
 * the margins in letterbox. toViewPoint reads letterbox to place buttons from layout coordinates.
 * Touches go either to freehand drawing or, after a button hit test on down, to MultiTouchHandler,
 * which calls back getDraggableObjectAtPoint, selectObject, getPositionAndScale and
 * setPositionAndScale to pick and move items. Items must be pushed with init before loadLastItem
 * or loadLastSticker, and addButtons must precede the first draw that creates buttons.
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

public class CollageView extends View implements MultiTouchHandler.CommonListener
{
private Context mCtx;
/**
 * Stack order matters: higher indexes are drawn later in each pass and are hit-tested first.
 * unloadImages casts every non-CanvasItem entry to ImageItem, so only those two types may be
 * stored.
 */
private ArrayList<Object> items = new ArrayList<Object>();
private Bitmap backgroundBitmap, textureBitmap, frameBitmap;
private int layoutId;
private CollageClickListener collageClickListener;
private TapCollageListener tapListener;
private Bitmap buttonBackground;
private Rect backgroundRect, textRect;
private CanvasItem currentCanvasItem;
private int count = 0;

// To handle the touch event of the canvas view
private MultiTouchHandler multiTouchHandler;

// The touch pointer information
private MultiTouchHandler.PointInfo touchPointer = new MultiTouchHandler.PointInfo();

private boolean showPointers = true;

/**
 * Bit set of the flags below. With the starting value 1, getPositionAndScale reports
 * lockAspectRatio true, scaleChanged false and rotationChanged true.
 */
private int mode = ROTATE_FLAG;

private Point buttonOrigin;

// The paint used to draw the multi-touch pointers
private Paint pointerPaint = new Paint();

/**
 * Distinct bits tested with &, so a mode of 3 would enable both rotation and scaling.
 */
private static final int ROTATE_FLAG = 1;
private static final int SCALE_FLAG = 2;

/**
 * Holds margins, not a rectangle: left equals right and top equals bottom, each being the gap on
 * one side of the fitted bitmap. It is rewritten by every fit in onDraw and changeLayout, and
 * toViewPoint reads whatever the last fit left.
 */
public RectF letterbox = new RectF();
public ArrayList<CollageButton> collageButtons = new ArrayList<CollageButton>();

// Flag to check if buttons are added to UI
private boolean buttonsInitialized = false;

private LayoutProvider2 layoutProvider;
public Paint brushPaint;
private int drawColor = Color.RED;
private float lastX,lastY;
private int brushSize = 10;
public Path currentPath;
private boolean freeHandDraw;
/**
 * Finished strokes in draw order. onClickUndo moves the last one to undoneStrokes and onClickRedo
 * moves it back. onTouchUp adds here without touching undoneStrokes.
 */
public ArrayList<DrawStroke> strokes;
private ArrayList<DrawStroke> undoneStrokes; 
public boolean buttonsHidden = false; 	

	public CollageView(Context context,AttributeSet attrs,int defStyle)
	{
		// The two shorter constructors funnel into this one, so the brush, path and stroke lists
		// always exist after construction.
		super(context,attrs,defStyle);
		mCtx=context;
		multiTouchHandler = new MultiTouchHandler(this);
		layoutProvider = new LayoutProvider2();
		
		brushPaint = new Paint();
	    brushPaint.setStrokeWidth(brushSize);
	    brushPaint.setAntiAlias(true);
	    brushPaint.setDither(true);
	    brushPaint.setStyle(Paint.Style.STROKE);
	    brushPaint.setStrokeJoin(Paint.Join.ROUND);
	    brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setColor(drawColor);
        
        currentPath = new Path();
        strokes = new ArrayList<DrawStroke>();
        undoneStrokes = new ArrayList<DrawStroke>();
        
	}
	

	public CollageView(Context context)
	{
		this(context,null);
		mCtx = context;
	}

	public CollageView(Context context,AttributeSet attrs)
	{
		this(context,attrs,0);
		mCtx = context;
	}
	
	/**
	 * Appends to the top of the stack. loadLastItem and loadLastSticker then load whichever item was
	 * added last, so one of them should follow this call.
	 */
	public void init(Object img)
	{
		items.add(img);
	}
	
	// Loads the bitmaps for the rendering objects
	public void loadLastItem(Context mcontext, RectF cropBox, Path clipPath) {
		// Only the last item is loaded, so init must have added the intended item just before. On
		// an empty list, get(size - 1) throws.
		Resources res = mcontext.getResources();
        
        int size = items.size();

        // Without a crop box only a CanvasItem is loaded; a last ImageItem stays unloaded.
        if (cropBox == null) 
        {
            if (items.get(size - 1) instanceof CanvasItem) 
            {
                ((CanvasItem) items.get(size - 1)).load(res);
            }
        }
        else 
        {
            // A clip path is honored only by CanvasItem. An ImageItem gets the same crop-only load
            // whether or not a path is given.
            if (clipPath != null) 
            {
                if (items.get(size - 1) instanceof CanvasItem) 
                {
                    ((CanvasItem) items.get(size - 1)).load(res, cropBox, clipPath);
                }
                else {
                    ((ImageItem) items.get(size - 1)).load(res, cropBox);
                }
            }
            else
            {

                if (items.get(size - 1) instanceof CanvasItem)
                {
                    ((CanvasItem) items.get(size - 1)).load(res, cropBox);
                }
                else {
                    ((ImageItem) items.get(size - 1)).load(res, cropBox);
                }
            }
        }
	}
	
	// Loads the bitmaps for the rendering objects
	public void loadLastSticker(Context mcontext, boolean isSticker,int[] wh) 
	{
        Resources res = mcontext.getResources();
        // Same precondition as loadLastItem: the target must be the last item pushed.
        int size = items.size();

        // Only the sticker flag decides whether anything is loaded; with false the call does
        // nothing.
        if (isSticker)
        {

            if (items.get(size - 1) instanceof CanvasItem) {
                ((CanvasItem) items.get(size - 1)).load(res);
            }

        }
	}

    public void setOnTapListener(CollageView.TapCollageListener tapListener)
    {

        this.tapListener = tapListener;

	}
	
	// Unloads the bitmaps for the rendering objects
	public void unloadImages() {
		
		int size = items.size();
		// Any entry that is not a CanvasItem is cast to ImageItem, so a third type here would
		// throw ClassCastException.
		for (int i = 0; i < size; i++) 
		{
		    if (items.get(i) instanceof CanvasItem) 
		    {
		    	((CanvasItem) items.get(i)).unload();	
		    }
		    else
		    {
			    ((ImageItem) items.get(i)).unload();
		    }
		}
	}
	
	public void removeLastImage()
	{
		// Removing last item
	     int size = items.size();
	     // No-op on an empty stack. No invalidate is issued, so the removal shows on the next
	     // redraw.
	     if (size > 0)
	     { 
	      items.remove(size - 1);
	     }
	}
	
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);

		// With no background, the texture is drawn first as the bottom layer. Example: a 1000x500
		// texture in a 1080x1920 view has aspect 2, giving height 540 and top margin 690, so rect
		// (0,690,1080,1230).
		if(backgroundBitmap==null && textureBitmap!=null)
		{
				int bitmapWidth = textureBitmap.getWidth();
				int bitmapHeight = textureBitmap.getHeight();
				float aspectRatio = (bitmapWidth * 1.0f) / (bitmapHeight * 1.0f);
		
				float canvasWidth = getWidth();
				float canvasHeight = (canvasWidth * 1.0f) / aspectRatio;
		
				letterbox.top = (getHeight() - canvasHeight) / 2;
				letterbox.bottom = (getHeight() - canvasHeight) / 2;
				letterbox.left = letterbox.right = 0;
				
				// The width fit is too tall, so it fits by height instead. Example: 500x1000 in
				// 1080x1920 first gives height 2160 > 1920, then width 960 and left margin 60.
				if(canvasHeight > 1.0f * getHeight())
				{
				canvasHeight = getHeight();
				canvasWidth = getHeight() * 1.0f * aspectRatio;
					
				letterbox.left = (getWidth() - canvasWidth) / 2;
				letterbox.right = (getWidth() - canvasWidth) / 2;
				
				letterbox.top = 0;
				letterbox.bottom = 0;
				}
				
				Rect textureRect = new Rect (
					 (int) (letterbox.left),
		             (int) (letterbox.top),
		             (int) (letterbox.left + canvasWidth),
		             (int) (letterbox.top + canvasHeight));
			
				canvas.drawBitmap(textureBitmap, null, textureRect, null);
		}
		
			// imageRect always comes from the texture's fit, even when a background is set later
			// in this method.
			int bitmapWidth = textureBitmap.getWidth();
			int bitmapHeight = textureBitmap.getHeight();
			float aspectRatio = (bitmapWidth * 1.0f) / (bitmapHeight * 1.0f);
		
			float canvasWidth = getWidth();
			float canvasHeight = (canvasWidth * 1.0f) / aspectRatio;
		
			letterbox.top = (getHeight() - canvasHeight) / 2;
			letterbox.bottom = (getHeight() - canvasHeight) / 2;
			letterbox.left = letterbox.right = 0;
				
			if(canvasHeight > 1.0f * getHeight())
			{
				canvasHeight = getHeight();
				canvasWidth = getHeight() * 1.0f * aspectRatio;
						
				letterbox.left = (getWidth() - canvasWidth) / 2;
				letterbox.right = (getWidth() - canvasWidth) / 2;
					
				letterbox.top = 0;
				letterbox.bottom = 0;
			}
					
			Rect imageRect = new Rect (
					 (int) (letterbox.left),
			         (int) (letterbox.top),
			         (int) (letterbox.left + canvasWidth),
			         (int) (letterbox.top + canvasHeight));
			// First pass, below the background: ImageItem objects and non-sticker CanvasItem
			// objects. Photos drawn here show only where the background bitmap is transparent.
			int size = items.size();
			for(int i=0;i<size;i++)
			{
				if(items.get(i) instanceof ImageItem)
				{
					((ImageItem) items.get(i)).draw(canvas, imageRect);
				}
				else  if((items.get(i) instanceof CanvasItem) && ((CanvasItem) items.get(i)).isSticker()==false)
				{
					((CanvasItem) items.get(i)).draw(canvas);
				}
			}
	
			// Drawing the custom background bitmap
			if(backgroundBitmap != null)
			{
					
				bitmapWidth = backgroundBitmap.getWidth();
				bitmapHeight = backgroundBitmap.getHeight();
				aspectRatio = (bitmapWidth * 1.0f) / (bitmapHeight * 1.0f);
		
				canvasWidth = getWidth();
				canvasHeight = (canvasWidth * 1.0f) / aspectRatio;
		
				letterbox.top = (getHeight() - canvasHeight) / 2;
				letterbox.bottom = (getHeight() - canvasHeight) / 2;
				letterbox.left = letterbox.right = 0;
				
				if(canvasHeight > 1.0f * getHeight())
				{
					canvasHeight = getHeight();
					canvasWidth = getHeight() * 1.0f * aspectRatio;
					
					letterbox.left = (getWidth() - canvasWidth) / 2;
					letterbox.right = (getWidth() - canvasWidth) / 2;
				
					letterbox.top = 0;
					letterbox.bottom = 0;
				}
			
				backgroundRect = new Rect (
						 (int) (letterbox.left),
	   		             (int) (letterbox.top),
	   		             (int) (letterbox.left + canvasWidth),
	   		             (int) (letterbox.top + canvasHeight));
		
				// The clip is never restored, so everything drawn later in this onDraw (second
				// item pass, strokes, pointers) is confined to backgroundRect.
				canvas.clipRect(backgroundRect);
				canvas.drawBitmap(backgroundBitmap, null, backgroundRect, null);
						
                if(textureBitmap!=null)
                canvas.drawBitmap(textureBitmap, null, backgroundRect, null);
				
				// Drawing the frame bitmap
                if(frameBitmap!=null) {
                    canvas.drawBitmap(frameBitmap, null, backgroundRect, null);
                }
				
				// Draw buttons
			    if (!buttonsHidden) 
				{
				  // Buttons are built lazily here because their positions depend on
				  // letterbox, which was just computed for the background.
				  if (!buttonsInitialized)
				  {
					// Returns per-cell points in background-bitmap pixels. With null,
					// buttonsInitialized stays false and creation is retried on every draw.
					float irrgularAddForLayout[][] = layoutProvider.getIrregularAddForLayout(layoutId);
					
					if (irrgularAddForLayout != null) 
					{

							for (int i = 0; i < irrgularAddForLayout.length; i++) {
							    float sx = irrgularAddForLayout[i][0];
							    float sy = irrgularAddForLayout[i][1];

								// toViewPoint uses the letterbox just set for the background, so
								// buttons land on the fitted frame.
								PointF buttonPoint = toViewPoint(buttonOrigin, sx, sy);
								CollageButton aButtonForCanvas = new CollageButton(buttonBackground, buttonPoint.x, buttonPoint.y);
								
								// cellNumber is 1-based and is the index passed to
								// CollageClickListener. buttonCount holds the total button count.
								aButtonForCanvas.cellNumber = i+1;
								aButtonForCanvas.buttonCount = irrgularAddForLayout.length;
								
								collageButtons.add(aButtonForCanvas);							
							}
						buttonsInitialized = true;
					}
				  }
				 if(!buttonsHidden)
				  for(int i = 0; i < collageButtons.size(); i++) 
				  {
					  // hidden hides a button. Hidden buttons are neither drawn nor matched on
					  // touch.
					  if(!collageButtons.get(i).hidden)
					  {  
						  collageButtons.get(i).draw(canvas);
					  }
				  }
				}
			}
				
				// Second pass, above background and frame: ImageItem objects are drawn again, and
				// stickers are drawn only here.
				for(int i=0;i<size;i++)
				{
					if(items.get(i) instanceof ImageItem)
					{
						((ImageItem) items.get(i)).draw(canvas, imageRect);
					}else if((items.get(i) instanceof CanvasItem) && ((CanvasItem) items.get(i)).isSticker()==true)
					{
						((CanvasItem) items.get(i)).draw(canvas);
					}
				}
				
				// Finished strokes, each with its own copied paint, then the stroke still in
				// progress with the live brush.
				for (DrawStroke stroke : strokes) 
			    {
			        canvas.drawPath(stroke.getPath(), stroke.getPaint());
			    }
			    	canvas.drawPath(currentPath, brushPaint);
				if (showPointers)
			 	{
					drawPointers(canvas);
				}
	}
		
	public void changeFrame(int index)
	{
	}
	
	// Draws the positions of the current touch pointers
	private void drawPointers(Canvas canvas)
	{
			// Draws at most two pointer circles, with radius 40 times pressure; for example,
			// pressure 0.5 gives 20. When two pointers are down, a line joins them.
			if (touchPointer.isDown())
			{
				  pointerPaint.setColor(Color.parseColor("#ff4f29"));
				  pointerPaint.setStrokeWidth(1f);
				  pointerPaint.setStyle(Paint.Style.STROKE);
				  pointerPaint.setAntiAlias(true);
		
				  float xs[] = touchPointer.getXs();
				  float ys[] = touchPointer.getYs();
				  float ps[] = touchPointer.getPressures();
		        
				  int np = touchPointer.getNumTouchPoints();
				  int n = Math.min(np, 2);
				  
				  for(int i = 0; i < n; i++)
				  {
						canvas.drawCircle(xs[i], ys[i], 20 * ps[i] * 2, pointerPaint);
				  } 
		        
				  if (n == 2)
				  {
					  pointerPaint.setStrokeWidth(2f);
					  canvas.drawLine(xs[0], ys[0], xs[1], ys[1], pointerPaint);
				  }
		} 
	}
	
	// Overridden method from view
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent evt)
	{
		boolean handled = true;
		
		// In draw mode every event is consumed and the view redraws; only down, move and up change
		// the path.
		if(freeHandDraw)
		{
			switch (evt.getAction()) 
	        {
	            case MotionEvent.ACTION_DOWN:
	                onTouchDown(evt);      
	                break;
	            case MotionEvent.ACTION_MOVE:
	                onTouchMove(evt);
	                break;
	            case MotionEvent.ACTION_UP:
	                onTouchUp(evt);
	                break;
	        }
			
			 invalidate();
		}else
		{
			float x,y;
			// Buttons are hit-tested only on the down action, in list order. The first visible
			// button containing the point fires collageClickListener with layoutId and its
			// cellNumber, and the event then never reaches multiTouchHandler. The listener must be
			// set before a visible button can be tapped.
			if (evt.getAction() == MotionEvent.ACTION_DOWN)
			{
				  // View-local coordinates, as the buttons are placed in.
				  x = evt.getX();
				  y = evt.getY();
			for (int i = 0; i < collageButtons.size(); i++)
			{
				CollageButton btn = collageButtons.get(i);
				if (btn != null)
				{
					if (btn.containsPoint(x, y) == true) 
					{
					if(!btn.hidden)
					{
						collageClickListener.onClickListener(layoutId, btn.cellNumber);	
						return handled;
					}
					}
				}
			}
			}
			// Handling the Touch Event using the multi-touch handler passing the motion event from the touch listener of view
			handled = multiTouchHandler.onTouchEvent(evt);
		}
		return handled;
	}
	
	 private void onTouchUp(MotionEvent evt) 
	 {
		 // Closes the curve at the last point. The paint is copied so later brush changes leave
		 // this stroke unchanged. currentPath is replaced, not reset, because the stroke keeps the
		 // old Path object.
		 currentPath.lineTo(lastX, lastY);
	     strokes.add(new DrawStroke(currentPath,brushSize,drawColor,new Paint(brushPaint)));
		 currentPath = new Path();
	 }

	 private void onTouchMove(MotionEvent evt) 
	 {
	     // Smooths input with a quadratic curve whose control point is the previous sample and
	     // whose end is the midpoint. Example: last (10,10) and new (20,30) curve to (15,20).
	     currentPath.quadTo( lastX, lastY,
	                (evt.getX() + lastX)/2, (evt.getY() + lastY)/2);
	     lastX = evt.getX();
	     lastY = evt.getY();
	 }
	 
	 private void onTouchDown(MotionEvent evt) 
	 {
		 // Reset drops any partial path, for instance from a down that had no matching up.
		 currentPath.reset();
		 currentPath.moveTo(evt.getX(), evt.getY());
		 lastX = evt.getX();
		 lastY = evt.getY();
	 }
	
	public void setOnButtonClickListener(CollageClickListener clickListener)
	{
		collageClickListener = clickListener;
	}
	
	public static interface CollageClickListener
	{
		void onClickListener(int layoutId, int index);
	}
	
	public static interface TapCollageListener
	{
		void onDoubleTapListener(Object img, MultiTouchHandler.PointInfo touchPoint, int index);
	}

	
	/**
	 * Implementation of the common multi touch handler callback interface
	 * @param tp : The touch pointer
	 * @return : The bitmap item if found 
	 */
	@Override
	public Object getDraggableObjectAtPoint(MultiTouchHandler.PointInfo tp)
	{
			
			// Searched in three top-down passes: ImageItem objects first, then stickers, then
			// other CanvasItem objects. An ImageItem therefore wins over any CanvasItem at the
			// point, even one above it in the stack. Returns null when nothing contains the point.
			float x = tp.getX();
	        float y = tp.getY();
	        
	        Object img = null;
	        
	        int size = items.size();
	        
	        for (int i = size - 1; i >= 0; i--) 
	        {
	        	Object im = items.get(i);	        	
	            if (im instanceof ImageItem)
	            {
	            	if (((ImageItem) im).containsPoint(x, y)) {
	            		img = im;
	                	return img;
	            	}
	            }
	        }
	        
	        for (int i = size - 1; i >= 0; i--)
	        {
	        	Object im = items.get(i);	        	
	            if (im instanceof CanvasItem) 
	            {
	            	if(((CanvasItem) im).isSticker()==true)
	                if (((CanvasItem) im).containsPoint(x, y)) 
	                {
	                	return	im;
	                }	
	            }
	        }

	        for (int i = size - 1; i >= 0; i--)
	        {
	        	Object im = items.get(i);	        	
	            if (im instanceof CanvasItem) 
	            {
	            	if(((CanvasItem) im).isSticker()==false)
	               if (((CanvasItem) im).containsPoint(x, y))
	               {
	            	img = im;
	            	break;
	               }	
	            }
	        }
	        return img;
	}
	
	/**
	 * Implementation of the common multi touch handler callback interface
	 * Selects the item to move on top of stack
	 * @param img : The image to move on top of the stack
	 * @param tp : The touch pointer
	 */
	@Override
	public void selectObject(Object img, MultiTouchHandler.PointInfo tp)
	{
		// Storing the pointer lets drawPointers show it. Removing and re-adding puts the item at
		// the end, making it topmost for both drawing and hit testing.
		touchPointer.set(tp);
		
        if (img != null) {
        	// Move it on front
            items.remove(img);
            items.add(img);
        }
        
        invalidate();
	}
	
	// Gets the scale and translate information from the image
	@Override
	public void getPositionAndScale(Object img, CanvasItem.PositionAndScale ps)
	{
		// Reports the item's centre, scales and angle with flags derived from mode. scale is the
		// mean of the two axis scales; for example, 1.2 and 0.8 give 1.0. The final branch casts
		// any other object to CanvasItem.
		if (img instanceof ImageItem)
		{
			ImageItem iti = (ImageItem) img;
			float cx = iti.getCenterX();
			float cy = iti.getCenterY();
			boolean lockAspectRatio = (mode & SCALE_FLAG) == 0;
			float scale = (iti.getScaleX() + iti.getScaleY()) / 2;
			boolean scaleChanged = (mode & SCALE_FLAG) != 0;
			float scx = iti.getScaleX();
			float scy = iti.getScaleY();
			boolean rotationChanged = (mode & ROTATE_FLAG) != 0;
			float rs = iti.getAngle();
			ps.set(cx, cy, lockAspectRatio, scale, scaleChanged, scx, scy, rotationChanged, rs);
		}
		else if(img instanceof CanvasItem)
		{
			// Records the CanvasItem last queried, the same as positionAndScaleOf does.
			currentCanvasItem = (CanvasItem) img; 
			float cx = currentCanvasItem.getCenterX();
			float cy = currentCanvasItem.getCenterY();
			boolean lockAspectRatio = (mode & SCALE_FLAG) == 0;
			float scale = (currentCanvasItem.getScaleX() + currentCanvasItem.getScaleY()) / 2;
			boolean scaleChanged = (mode & SCALE_FLAG) != 0;
			float scx = currentCanvasItem.getScaleX();
			float scy = currentCanvasItem.getScaleY();
			boolean rotationChanged = (mode & ROTATE_FLAG) != 0;
			float rs = currentCanvasItem.getAngle();
			ps.set(cx, cy, lockAspectRatio, scale, scaleChanged, scx, scy, rotationChanged, rs);
		}else
		{
			currentCanvasItem = (CanvasItem) img; 
			float cx = currentCanvasItem.getCenterX();
			float cy = currentCanvasItem.getCenterY();
			boolean lockAspectRatio = (mode & SCALE_FLAG) == 0;
			float scale = (currentCanvasItem.getScaleX() + currentCanvasItem.getScaleY()) / 2;
			boolean scaleChanged = (mode & SCALE_FLAG) != 0;
			float scx = currentCanvasItem.getScaleX();
			float scy = currentCanvasItem.getScaleY();
			boolean rotationChanged = (mode & ROTATE_FLAG) != 0;
			float rs = currentCanvasItem.getAngle();
			ps.set(cx, cy, lockAspectRatio, scale, scaleChanged, scx, scy, rotationChanged, rs);
		}
		
	}
	
	public CanvasItem.PositionAndScale positionAndScaleOf(Object img)
	{
		// Builds a fresh PositionAndScale using the same rules as getPositionAndScale, and also
		// updates currentCanvasItem.
		CanvasItem.PositionAndScale ps = new CanvasItem.PositionAndScale();
		if (img instanceof ImageItem)
		{
			
			ImageItem iti = (ImageItem) img;
			float cx = iti.getCenterX();
			float cy = iti.getCenterY();
			boolean lockAspectRatio = (mode & SCALE_FLAG) == 0;
			float scale = (iti.getScaleX() + iti.getScaleY()) / 2;
			boolean scaleChanged = (mode & SCALE_FLAG) != 0;
			float scx = iti.getScaleX();
			float scy = iti.getScaleY();
			boolean rotationChanged = (mode & ROTATE_FLAG) != 0;
			float rs = iti.getAngle();
			ps.set(cx, cy, lockAspectRatio, scale, scaleChanged, scx, scy, rotationChanged, rs);
		}
		else if(img instanceof CanvasItem)
		{
			
			currentCanvasItem = (CanvasItem) img; 
			float cx = currentCanvasItem.getCenterX();
			float cy = currentCanvasItem.getCenterY();
			boolean lockAspectRatio = (mode & SCALE_FLAG) == 0;
			float scale = (currentCanvasItem.getScaleX() + currentCanvasItem.getScaleY()) / 2;
			boolean scaleChanged = (mode & SCALE_FLAG) != 0;
			float scx = currentCanvasItem.getScaleX();
			float scy = currentCanvasItem.getScaleY();
			boolean rotationChanged = (mode & ROTATE_FLAG) != 0;
			float rs = currentCanvasItem.getAngle();
			ps.set(cx, cy, lockAspectRatio, scale, scaleChanged, scx, scy, rotationChanged, rs);
		}else
		{
			currentCanvasItem = (CanvasItem) img; 
			float cx = currentCanvasItem.getCenterX();
			float cy = currentCanvasItem.getCenterY();
			boolean lockAspectRatio = (mode & SCALE_FLAG) == 0;
			float scale = (currentCanvasItem.getScaleX() + currentCanvasItem.getScaleY()) / 2;
			boolean scaleChanged = (mode & SCALE_FLAG) != 0;
			float scx = currentCanvasItem.getScaleX();
			float scy = currentCanvasItem.getScaleY();
			boolean rotationChanged = (mode & ROTATE_FLAG) != 0;
			float rs = currentCanvasItem.getAngle();
			ps.set(cx, cy, lockAspectRatio, scale, scaleChanged, scx, scy, rotationChanged, rs);
		}
		
		return ps;
	}
	
	// Moves and scales the object on movement of touch point
	@Override
	public boolean setPositionAndScale(Object img, CanvasItem.PositionAndScale ps, MultiTouchHandler.PointInfo tp)
	{
		touchPointer.set(tp);
		boolean changed = false;
		if (img instanceof CanvasItem)
		{
			// Any object that is not a CanvasItem is treated as an ImageItem. The view redraws
			// only when setPos reports a change.
			changed = ((CanvasItem) img).setPos(ps);
		}else
		{
			changed = ((ImageItem) img).setPos(ps);
		}
		if (changed)
			invalidate();
		return changed;
	}
	
	public Bitmap getBitmap()
	{
		return backgroundBitmap;
	}
	
	public int setBitmap(Bitmap bitmap)
	{
		// Buttons are not rebuilt here; those already made keep positions from the previous
		// letterbox until changeLayout runs. The return value is always 0.
		backgroundBitmap = bitmap;
		invalidate();
		return 0;
		
	}
	
	/**
	 * Only stores the layout, button image and origin and empties the list. Buttons are created
	 * later, in onDraw or changeLayout.
	 */
	public void addButtons(int layoutId, Bitmap buttonBitmap, Point point)
	{
		this.layoutId = layoutId;
		buttonBackground = buttonBitmap;
		buttonOrigin = point;
		// buttonsInitialized is left as it is. Once that flag is true, only changeLayout
		// repopulates the list.
		collageButtons.clear();
	}
	
	/**
	 * Maps a layout point given in background-bitmap pixels to view coordinates. It needs a
	 * background bitmap and letterbox from a previous draw. Example: point (1000,1200), left
	 * 100, top 0 and an 800x1200 bitmap give a factor of 1.0, so sx = 400 becomes x = 500.
	 */
	public PointF toViewPoint(Point point, float sx, float sy)
	{
		PointF ret = new PointF();
		Bitmap bitmap = getBitmap();
		
		float px = point.x;
		float py = point.y;
		
		int ht = bitmap.getHeight() / 1;
		int wd = bitmap.getWidth() / 1;
		
		// The point is taken as the full extent. Removing both margins leaves the size of the
		// fitted content.
		int contentWd = (int) (px - 2 * letterbox.left);
		int contentHt = (int) (py - 2 * letterbox.top);
		
		// Per-axis factor from bitmap pixels to view pixels. Integer truncation of the content
		// size can shift results by a fraction of a pixel.
		py = 1.0f * ((1.0f * contentHt) / ht);
		px = 1.0f * ((1.0f * contentWd) / wd);
		
		py = sy * py + letterbox.top;
		px = sx * px + letterbox.left;
		
		ret.x = px;
		ret.y = py;
		
		return ret;
	}
	
	public void setFrame(Bitmap bitmap)
	{
		frameBitmap = bitmap;
	}

    public Bitmap getFrame()
    {
        return frameBitmap;
    }

	public ArrayList<Object> getImages() {
		return items;
	}
	
	public void setTexture(Bitmap bitmap)
	{
		textureBitmap = bitmap;
		invalidate();
	}
	
	public Bitmap getTexture()
	{
		return textureBitmap;
	}
	@Override
	public void onDoubleTap(Object img, MultiTouchHandler.PointInfo tp) 
	{

        // The index passed is always -1. tapListener must be set before a double tap is handled.
        tapListener.onDoubleTapListener(img, tp,-1);

	}
	public void delete(Object currentObject)
	 {
	  // No-op if the object is not in the stack. The redraw is requested either way.
	  items.remove(currentObject);
	  invalidate();
	 }
	
	public void removeButton(int val)
	{
		// The index is 0-based, while cellNumber is 1-based, so cell n is at n - 1. An
		// out-of-range index throws.
		collageButtons.get(val).hidden = true;
	}
	public void addButton(int val)
	{
		collageButtons.get(val).hidden = false;
	}
	
	public void setFreeHandDrawMode(boolean flag)
	{
		this.freeHandDraw = flag;
	}
	
	public void setCount(int i)
	{
		// Only stored and returned; nothing else in this class reads it.
		this.count = i;
	}
	
	public int getCount()
	{
		return this.count;
	}
	
	  public void setBrushSize(int size)
	   {
		   // Affects the stroke in progress and later ones. Finished strokes keep their copied
		   // paint.
		   brushSize = size;
		   brushPaint.setStrokeWidth(brushSize);
		   invalidate();	  
	   }
	 
	  public void setDrawColor(int color)
	  {
		 drawColor = color;
		 brushPaint.setColor(drawColor);
	     invalidate();  
	  }
	    
	  public void onClickUndo () 
	    {
	        // Safe on an empty history. The view redraws only when a stroke actually moved.
	        if (strokes.size()>0)
	        {
	            undoneStrokes.add(strokes.remove(strokes.size()-1));
	            invalidate();
	        }
	    }

	  public void onClickRedo ()
	   {
	        if (undoneStrokes.size()>0)
	        {
	            strokes.add(undoneStrokes.remove(undoneStrokes.size()-1));
	            invalidate();
	        }
	   }
	 
	 public int getNumberOfRectInFrame()
	 {
	  return  collageButtons.size();
	 }
	 
	 public boolean isAddImageButtonRemoved(int btnindex)
	 {
	  return collageButtons.get(btnindex).hidden;
	 } 
	 public boolean isModified()
	 {
		 // Counts any item of any kind or any finished stroke. An undone stroke alone does not
		 // count.
		 return items.size()>0||strokes.size()>0;
	 }
	 public boolean isStickerTextModified()
	 {
		 // True when at least one sticker or at least one ImageItem is present; non-sticker
		 // CanvasItem objects are ignored.
		 int count =0;
		 int textCount=0;
		 for(int i =0;i<items.size();i++)
		 {
		   	 if((items.get(i) instanceof CanvasItem) && ((CanvasItem) items.get(i)).isSticker()==true)
		   	 {
		   		count++;
		   	 }
		 }
		 for(int i =0;i<items.size();i++)
		 {
		   	 if((items.get(i) instanceof ImageItem))
		   	 {
		   		textCount++;
		   	 }
		 }
		 return count>0||textCount>0;
	 }
	 /**
	  * Rebuilds the buttons at once for layout newLayoutId, replacing the old ones. The bitmap is swapped
	  * and its fitted rect taken first, so that the buttons, and the cells mapped after this call,
	  * sit on the new frame.
	  */
	 public void changeLayout(Bitmap bitmap,int newLayoutId)
	 {
		 layoutId = newLayoutId;
		 if(backgroundBitmap!=null)
		 {
		  // Recycling frees the old pixels, so any other holder of that bitmap can no longer draw
		  // it. Calling gc only requests collection.
		  if(!backgroundBitmap.isRecycled())
		  {
		   backgroundBitmap.recycle();
		   backgroundBitmap=null;
		   System.gc();
		  }
		 }

		 backgroundBitmap = bitmap;
		 // The same fit as onDraw: the width first, the height when the width fit is too tall.
		 float aspectRatio = (bitmap.getWidth() * 1.0f) / (bitmap.getHeight() * 1.0f);
		 float canvasHeight = (getWidth() * 1.0f) / aspectRatio;
		 // letterbox must be right before the loop below, because toViewPoint reads it while no
		 // draw has yet happened for the new bitmap.
		 letterbox.top = letterbox.bottom = (getHeight() - canvasHeight) / 2;
		 letterbox.left = letterbox.right = 0;
		 if(canvasHeight > 1.0f * getHeight())
		 {
			 letterbox.left = letterbox.right = (getWidth() - getHeight() * 1.0f * aspectRatio) / 2;
			 letterbox.top = letterbox.bottom = 0;
		 }
         float irrgularAddForLayout[][] = layoutProvider.getIrregularAddForLayout(layoutId);
         // The new buttons are built apart and then swapped in, so collageButtons is cleared only
         // after every new button exists.
         List<CollageButton> list = new ArrayList<>();
         for (int i = 0; i < irrgularAddForLayout.length; i++)
         {
             float sx = irrgularAddForLayout[i][0];
             float sy = irrgularAddForLayout[i][1];

             PointF buttonPoint = toViewPoint(buttonOrigin, sx, sy);
             CollageButton aButtonForCanvas = new CollageButton(buttonBackground, buttonPoint.x, buttonPoint.y);
             aButtonForCanvas.cellNumber = i + 1;
             aButtonForCanvas.buttonCount = irrgularAddForLayout.length;

             list.add(aButtonForCanvas);
         }
         collageButtons.clear();
         collageButtons.addAll(list);
         // Marking the buttons as built stops onDraw from adding a second set on top of these.
         buttonsInitialized = true;
		 invalidate();
	 }
	public void removePhotos()
	{
		// Removes only non-sticker CanvasItem objects. The index is stepped back after each
		// removal because later items shift down. Example: for photos A and B followed by sticker
		// S, A is removed at 0, i returns to 0, and B, now at 0, is removed next. No redraw is
		// requested.
		for(int i = 0; i < items.size(); i++)
		{
			if((items.get(i) instanceof CanvasItem) && ((CanvasItem) items.get(i)).isSticker()==false)
			{
				items.remove(i);
				i--;
			}
		}
	}
}
