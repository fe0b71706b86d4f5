/*
 * Application subclass that only holds two shared static fields, a template list and a string.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import android.app.Application;

import java.util.ArrayList;

public class TemplateData extends Application {
	public static ArrayList<TemplateEntry> templates;
	public static String partstings;
}
