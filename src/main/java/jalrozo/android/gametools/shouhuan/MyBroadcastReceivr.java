/*
 * Handles broadcasts; for action "A" it reads the "name" string extra and keeps nothing from it.
 */
package jalrozo.android.gametools.shouhuan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyBroadcastReceivr extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("A".equals(intent.getAction())) {
			intent.getStringExtra("name");
		}
		
	}
	

}
