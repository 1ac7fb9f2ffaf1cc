/*
 * Checks the app's way in under Robolectric: the splash screen ends by starting MainActivity and
 * BLEService_, the service's foreground notification opens the splash again, and one system
 * setting row opens the background choice. Each test builds only the components it needs, and the
 * splash test advances main-looper time so the splash's delayed work runs.
 */
package jalrozo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import jalrozo.android.gametools.shouhuan.MainActivity;
import jalrozo.android.gametools.shouhuan.SystemSettingAtivity;
import jalrozo.ble.imp.BLEService_;
import jalrozo.host.AppHost;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import evridor.game.android.gametools.R;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashEndsInMainActivityAndStartsTheService() {
		Application app = RuntimeEnvironment.getApplication();
		StartActivity_ start = Robolectric.buildActivity(StartActivity_.class).setup().get();
		// Five seconds of main-looper time let the splash's delayed step run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(MainActivity.class.getName(),
				shadowOf(start).getNextStartedActivity().getComponent().getClassName());
		assertEquals(BLEService_.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertTrue(start.isFinishing());
	}

	@Test
	public void serviceNotificationLeadsBackToTheSplash() {
		BLEService_ service = AppHost.startBleService();
		// Calling onStartCommand directly on the service AppHost created is expected to put it in
		// the foreground with the notification read below.
		service.onStartCommand(new Intent(), 0, 1);
		Notification n = shadowOf(service).getLastForegroundNotification();
		assertEquals(service.getString(R.string.application_state),
				n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(StartActivity_.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void thirdSystemSettingOpensBackgroundChoice() {
		SystemSettingAtivity settings = Robolectric.buildActivity(SystemSettingAtivity.class)
				.setup().get();
		// The third row is expected to start BackgroundActivity_.
		settings.findViewById(R.id.textView3).performClick();
		assertEquals(BackgroundActivity_.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}
}
