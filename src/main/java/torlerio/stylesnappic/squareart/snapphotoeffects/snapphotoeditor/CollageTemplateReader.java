/*
 * Reads collage template text files from the app assets folder "templates". One method lists the
 * .txt files there, and the other loads one of them into a single string. Names returned by
 * listTemplateFiles are relative to that folder and can be passed to readTemplate unchanged.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class CollageTemplateReader {

	public static ArrayList<String> listTemplateFiles(Context context) {
		ArrayList<String> templateFilenames = new ArrayList<String>() ;
		AssetManager assetManager = context.getAssets();
		String[] files;
		try {
			// On an IOException the list comes back empty, the same result as an empty folder.
			files = assetManager.list("templates");
			if (files.length > 0) {
				for (String file : files) {
					if (file.endsWith(".txt")) {
						templateFilenames.add(file);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return  templateFilenames ;
	}

	public static String readTemplate( Context context  , String filename) {

		StringBuilder sb = new StringBuilder() ;
		String theData = null ;
		try {
			BufferedReader inputStream = new BufferedReader(
					new InputStreamReader( context.getAssets().open("templates/" + filename))
			);

			// readLine strips line endings and nothing is added between lines, so a file with
			// lines "a" and "b" reads as "ab".
			while ( (theData = inputStream.readLine()) != null ) {
				sb.append(theData) ;
			}
			inputStream.close();
			return sb.toString() ;

		} catch ( IOException ex ) {
			ex.printStackTrace() ;
		}
		// Null is returned only when the asset cannot be opened or read.
		return null ;

	}
}
