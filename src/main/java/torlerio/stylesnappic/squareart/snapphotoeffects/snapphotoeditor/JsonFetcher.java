/*
 * Downloads a URL's body over HTTP and parses it as one JSON object, returning null instead of
 * throwing when either the fetch or the parse fails. The raw text and the result are kept in
 * static fields, so every instance and every call overwrites the same values.
 */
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
	static InputStream inputStream = null;
	static JSONObject jsonObject = null;
	static String jsonText = "";
	static String fiksjn = "";
	final String stkyids = "myresponce";
	
	
	
			
			public JSONObject fetchJson(String address) {
				
				StringBuilder body = new StringBuilder();
				
				HttpURLConnection connection = null;
				
				try {
					URL url = new URL(address);
					connection = (HttpURLConnection) url.openConnection();
					InputStream stream = new BufferedInputStream(connection.getInputStream());

					BufferedReader reader = new BufferedReader(new InputStreamReader(stream));

					String line = "";

					// readLine drops line breaks, so the lines {"a": and 1} join directly as
					// {"a":1}.
					while ((line = reader.readLine()) != null)
					{
						body.append(line);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Null here when the URL constructor or openConnection threw.
					if (connection != null) {
						connection.disconnect();
					}

				}
				jsonText = body.toString();
				
				try {
					// A failed fetch leaves the body empty, and an empty or broken body gives null.
					jsonObject = new JSONObject(jsonText);
				} catch (JSONException e) {
					jsonObject = null;
				}
				return jsonObject;
				
			}
	
			
			
	
	
}
