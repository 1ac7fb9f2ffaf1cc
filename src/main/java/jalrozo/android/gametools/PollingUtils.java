package jalrozo.android.gametools;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Starts a service every few seconds through AlarmManager, and stops it again.
 */
public class PollingUtils {

	public static void startPollingService(Context context, int seconds, String extraKey,
			String extraValue, Class<?> cls, String action) {
		Intent intent = new Intent(context, cls);
		intent.setAction(action);
		intent.putExtra(extraKey, extraValue);
		// replaces the extras of an earlier PendingIntent for the same service and action
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		manager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(),
				seconds * 1000, pendingIntent);
	}

	public static void stopPollingService(Context context, Class<?> cls, String action) {
		Intent intent = new Intent(context, cls);
		intent.setAction(action);
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		manager.cancel(pendingIntent);
	}
}
