/*
 * Holds one drawn stroke: its path, width, colour and paint, with plain getters and setters and no
 * logic of its own. Width and colour are stored apart from the paint, and nothing here keeps them
 * in step with it.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import android.graphics.Paint;
import android.graphics.Path;

public class DrawStroke {
    private int strokeWidth ; 
    private Path path ;
    private Paint paint ;
    private int color ;
    /**
     * Keeps the given Path and Paint objects themselves, so later changes the caller makes to them
     * also show up in this stroke.
     */
    public DrawStroke(Path path,int strokeWidth,
                                                    int color , Paint paint){
        this.path = path;
        this.strokeWidth = strokeWidth ;
        this.paint = paint ;
        this.color = color ;
    }      
    public int getColor() {
        return this.color ;
    }
    public Paint getPaint() {
        return this.paint ;
    }
    public Path getPath() {
        return this.path ;
    }
    public int getStrokeWidth() {
        return this.strokeWidth  ;
    }
    public void setColor(int color) {
         this.color  =   color  ; 
    }    
    public void setPaint(Paint paint) {
        this.paint = paint ;
    }
    public void setPath(Path path) {
        this.path = path ; 
    }
    public void setStrokeWidth(int strokeWidth ) {
        this.strokeWidth =  strokeWidth ; 
    }
}
