/*
 * Starts DfuService in the foreground with a device address and a file path, then waits for its
 * foreground notification. It checks that the notification's tap target is NotificationActivity,
 * and that this activity starts MainActivity and then finishes itself.
 */
package jalrozo.android.gametools.dfu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import jalrozo.android.gametools.shouhuan.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import no.nordicsemi.android.dfu.DfuBaseService;

@RunWith(RobolectricTestRunner.class)
public class DfuServiceTest {

	@Test
	public void updateNotificationLeadsBackToTheMainScreen() throws Exception {
		Intent update = new Intent(RuntimeEnvironment.getApplication(), DfuService.class)
				.putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, "C0:FF:EE:00:00:01")
				.putExtra(DfuBaseService.EXTRA_FILE_PATH, "missing.zip")
				.putExtra(DfuBaseService.EXTRA_FOREGROUND_SERVICE, true);
		DfuService service = Robolectric.buildService(DfuService.class, update).create()
				.startCommand(0, 1).get();
		Notification shown = null;
		// Polls up to 100 times, 50 ms apart, about five seconds in all; if no notification
		// appears, shown stays null and reading its contentIntent below throws.
		for (int i = 0; i < 100 && shown == null; i++) {
			Thread.sleep(50);
			shown = shadowOf(service).getLastForegroundNotification();
		}
		// The saved intent is the one wrapped in the notification's PendingIntent, so the test can
		// open that activity directly.
		Intent target = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(NotificationActivity.class.getName(), target.getComponent().getClassName());
		NotificationActivity opened = Robolectric.buildActivity(NotificationActivity.class, target)
				.setup().get();
		assertEquals(MainActivity.class.getName(),
				shadowOf(opened).getNextStartedActivity().getComponent().getClassName());
		assertTrue(opened.isFinishing());
	}
}
