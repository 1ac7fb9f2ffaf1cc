/*
 * Robolectric tests of BLEService_'s link to a FakeBand: connecting to the saved address, warning
 * on link loss, reconnecting through PollingService and running the find-phone alert. connect
 * saves the band's address and starts the service through AppHost. listen collects chosen local
 * broadcasts into got, which last searches. players records every MediaPlayer created, so ringing
 * can tell whether any of them is playing.
 */
package jalrozo.ble.imp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageView;
import android.widget.TextView;

import jalrozo.Utils.MyPrefs_;
import jalrozo.android.gametools.PollingService;
import jalrozo.host.AppHost;
import jalrozo.host.FakeBand;
import jalrozo.ui.BLEActivity_;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import evridor.game.android.gametools.R;

@RunWith(RobolectricTestRunner.class)
public class BandLinkTest {

	private Application app;
	private FakeBand band;
	private BLEService_ service;
	private final List<Intent> got = new ArrayList<Intent>();
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		band = new FakeBand("C0:FF:EE:00:00:01", "Band One");
		AppHost.installSounds();
		// Records every player created from here on, including those made by the find-phone alert.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	private boolean ringing() {
		for (MediaPlayer p : players) {
			if (p.isPlaying()) {
				return true;
			}
		}
		return false;
	}

	private void connect() {
		new MyPrefs_(app).deviceaddr().put(band.device.getAddress());
		service = AppHost.startBleService();
		AppHost.idle();
	}

	private void listen(String... actions) {
		IntentFilter filter = new IntentFilter();
		for (String a : actions) {
			filter.addAction(a);
		}
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				got.add(intent);
			}
		}, filter);
	}

	private Intent last(String action) {
		Intent found = null;
		for (Intent i : got) {
			// Keeps the latest match so the most recent broadcast is checked, and returns null if
			// there is none.
			found = action.equals(i.getAction()) ? i : found;
		}
		return found;
	}

	private static int resOf(android.graphics.drawable.Drawable d) {
		// The resource id the shadow drawable was created from, used to tell icons apart.
		return shadowOf(d).getCreatedFromResId();
	}

	private Vibrator vibrator() {
		return (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
	}

	@Test
	public void connectsToSavedAddressSetsClockAndShowsBattery() {
		connect();
		assertTrue(service.isConnected());
		// Connecting sets the band's clock to within one minute of now.
		assertTrue(Math.abs(band.clock.getTimeInMillis() - System.currentTimeMillis()) < 60000);

		// A level of 95 must show the settings_battery_100 image.
		band.setBattery(95);
		BLEActivity_ activity = Robolectric.buildActivity(BLEActivity_.class).setup().get();
		AppHost.idle();
		assertEquals("Band One",
				((TextView) activity.findViewById(R.id.device_name)).getText().toString());
		assertEquals(R.drawable.settings_bt_connect,
				resOf(((ImageView) activity.findViewById(R.id.action_connect)).getDrawable()));
		assertEquals(R.drawable.settings_battery_100,
				resOf(activity.findViewById(R.id.battery).getBackground()));
	}

	@Test
	public void linkLossWarnsAndPollingReconnects() throws Exception {
		connect();
		// Registered after connecting, so only broadcasts from the loss are captured.
		listen(BLEService.BROADCAST_CONNECT);
		band.dropLink();
		AppHost.idle();

		assertFalse(service.isConnected());
		// A lost link is reported as status 2; the default of 0 would fail this check.
		assertEquals(2, last(BLEService.BROADCAST_CONNECT).getIntExtra(BLEService.EXTRA_CONNECTSTATUS, 0));
		assertEquals(app.getString(R.string.LinkLoss), ShadowToast.getTextOfLatestToast());
		// No delay, then 3000 ms of vibration.
		assertArrayEquals(new long[] { 0, 3000 }, shadowOf(vibrator()).getPattern());
		// The loss schedules an alarm whose saved intent starts PollingService.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(
				(AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		Intent poll = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(PollingService.class.getName(), poll.getComponent().getClassName());

		Robolectric.buildService(PollingService.class, poll).create().startCommand(0, 1);
		// Waits up to 100 × 100 ms, which is 10 s, for the polling service to reconnect.
		for (int i = 0; i < 100 && !service.isConnected(); i++) {
			Thread.sleep(100);
			AppHost.idle();
		}
		assertTrue(service.isConnected());
	}

	@Test
	public void findPhoneStartsAndStopsTheAlert() {
		connect();
		// A value of 1 starts a 10-step vibration pattern and a ringing player; 0 stops both.
		band.findPhone(1);
		assertEquals(10, shadowOf(vibrator()).getPattern().length);
		assertTrue(shadowOf(vibrator()).isVibrating());
		assertTrue(ringing());
		band.findPhone(0);
		assertFalse(shadowOf(vibrator()).isVibrating());
		assertFalse(ringing());
	}
}
