package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

/**
 * One entry of TemplateData's list of collage templates; nothing reads a member of it yet.
 */
public class TemplateEntry {
}
