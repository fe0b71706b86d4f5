package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows the picture an editor has just saved and shares it. The picture's path is the intent's
 * data when there is one, otherwise the "path" that the editors write to the "myshare" preferences.
 */
public class ShareActivity extends Activity {
	private File picture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		Uri data = getIntent().getData();
		if (data != null) {
			picture = new File(data.getPath());
		} else {
			SharedPreferences prefs = getSharedPreferences("myshare", MODE_PRIVATE);
			picture = new File(prefs.getString("path", ""));
		}
		((ImageView) findViewById(R.id.sharedpicture)).setImageBitmap(BitmapFactory.decodeFile(picture.getPath()));
		findViewById(R.id.sharebutton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picture goes out as a file uri, which the default VM policy would refuse.
				StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/png");
				share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture));
				startActivity(Intent.createChooser(share, getString(R.string.share)));
			}
		});
	}

	/** Decoder of the encoded exit page address; it is not part of this build and decodes nothing. */
	public static String myerore(String encoded) {
		return "";
	}
}
