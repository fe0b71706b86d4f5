package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonFetcher {
	static InputStream instmasd = null;
	static JSONObject objjsn = null;
	static String fojsn = "";
	static String fiksjn = "";
	final String stkyids = "myresponce";
	
	
	
			
			/**
			 * Fetches the whole response body at the URL and parses it as one JSON object.
			 */
			public JSONObject sonbohjers(String filsjd) {
				
				StringBuilder biljsoa = new StringBuilder();
				
				HttpURLConnection hattpocld = null;
				
				try {
					URL uridsf = new URL(filsjd);
					hattpocld = (HttpURLConnection) uridsf.openConnection();
					InputStream instrms = new BufferedInputStream(hattpocld.getInputStream());

					BufferedReader butroaders = new BufferedReader(new InputStreamReader(instrms));

					String idstrings = "";

					// readLine drops line terminators, so the lines are joined with no separator
					// between them.
					while ((idstrings = butroaders.readLine()) != null)
					{
						biljsoa.append(idstrings);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (hattpocld != null) {
						hattpocld.disconnect();
					}

				}
				fojsn = biljsoa.toString();
				
				try {
					// A failed fetch leaves the body empty, and an empty or broken body gives null.
					objjsn = new JSONObject(fojsn);
				} catch (JSONException e) {
					objjsn = null;
				}
				return objjsn;
				
			}
	
			
			
	
	
}
