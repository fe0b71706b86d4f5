package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * Holds one stroke: its path, width, color and paint. Width and color are stored apart from the
 * Paint, and nothing here keeps them in step.
 */
public class DrawStroke {
    private int strokeWidth ; 
    private Path pathphotos ;
    private Paint painter ;
    private int incoloer ;
    /**
     * The Path and Paint are kept as passed, so later changes made through other references show
     * up here.
     */
    public DrawStroke(Path pathphotos,int strokeWidth,
                                                    int incoloer , Paint painter){
        this.pathphotos = pathphotos;
        this.strokeWidth = strokeWidth ;
        this.painter = painter ;
        this.incoloer = incoloer ;
    }      
    public int getColor() {
        return this.incoloer ;
    }
    public Paint getPaint() {
        return this.painter ;
    }
    public Path getPath() {
        return this.pathphotos ;
    }
    public int getStrokeWidth() {
        return this.strokeWidth  ;
    }
    public void setColor(int incoloer) {
         this.incoloer  =   incoloer  ; 
    }    
    public void setPaint(Paint painter) {
        this.painter = painter ;
    }
    public void setPath(Path pathphotos) {
        this.pathphotos = pathphotos ; 
    }
    public void setStrokeWidth(int strokeWidth ) {
        this.strokeWidth =  strokeWidth ; 
    }
}
