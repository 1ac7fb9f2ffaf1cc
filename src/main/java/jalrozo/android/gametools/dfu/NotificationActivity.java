package jalrozo.android.gametools.dfu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import jalrozo.android.gametools.shouhuan.MainActivity;

/**
 * Target of the DFU notification: brings the user back to the main screen and closes itself.
 */
public class NotificationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}
}
