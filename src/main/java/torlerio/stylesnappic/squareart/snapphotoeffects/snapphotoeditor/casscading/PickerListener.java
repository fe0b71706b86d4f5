/*
 * Callbacks through which the picker panels report what the user tapped; ShapePanel's cells call
 * the shape and shape-colour methods.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.casscading;

public interface PickerListener {
    public void onFontPicked(Object fontPath);
    public void onStickerPicked(int drawableId);
    /**
     * Gets a drawable id from ShapePanel.shapes.
     */
    public void onShapePicked(int maskResId);
    public void onFramePicked(int frameId);
    public void onBackgroundColorPicked(int color);
    public void onTextColorPicked(int color);
    public void onShadowColorPicked(int color);
    /**
     * Gets a colour int from ShapePanel.colors.
     */
    public void onShapeColorPicked(int color);
}
