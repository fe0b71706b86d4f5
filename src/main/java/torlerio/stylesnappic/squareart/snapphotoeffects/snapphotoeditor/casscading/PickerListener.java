package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.casscading;

/**
 * Callback the picker adapters use to report a tap; each adapter calls exactly one of these
 * methods.
 */
public interface PickerListener {
    public void onFontPicked(Object c);
    public void onStickerPicked(int c);
    public void onShapePicked(int c);
    public void onFramePicked(int c);
    public void onBackgroundColorPicked(int ids);
    public void onTextColorPicked(int c);
    public void onShadowColorPicked(int c);
    public void onShapeColorPicked(int c);
}
