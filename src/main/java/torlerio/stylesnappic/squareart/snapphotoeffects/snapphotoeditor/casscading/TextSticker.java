package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.casscading;

/**
 * The kind of sticker that holds editable text. The editors add their text as a DrawableSticker
 * made from the captured text view, so they only test a clicked sticker for this type.
 */
public abstract class TextSticker extends Sticker {
}
