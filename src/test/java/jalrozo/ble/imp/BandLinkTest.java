package jalrozo.ble.imp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import jalrozo.Utils.MyPrefs_;
import jalrozo.android.gametools.MenuManager;
import jalrozo.android.gametools.PollingService;
import jalrozo.android.gametools.shouhuan.BoundActivity;
import jalrozo.android.gametools.shouhuan.BoundActivity_;
import jalrozo.android.gametools.shouhuan.SettingActivity;
import jalrozo.entity.AlarmInfo;
import jalrozo.host.AppHost;
import jalrozo.host.FakeBand;
import jalrozo.ui.BLEActivity_;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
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

	private BLEService.myLocalBinder connect() {
		new MyPrefs_(app).deviceaddr().put(band.device.getAddress());
		service = AppHost.startBleService();
		AppHost.idle();
		return (BLEService.myLocalBinder) service.onBind(null);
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
			found = action.equals(i.getAction()) ? i : found;
		}
		return found;
	}

	private static int resOf(android.graphics.drawable.Drawable d) {
		return shadowOf(d).getCreatedFromResId();
	}

	private Vibrator vibrator() {
		return (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
	}

	@Test
	public void connectsToSavedAddressSetsClockAndShowsBattery() {
		connect();
		assertTrue(service.isConnected());
		assertTrue(Math.abs(band.clock.getTimeInMillis() - System.currentTimeMillis()) < 60000);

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
		listen(BLEService.BROADCAST_CONNECT);
		band.dropLink();
		AppHost.idle();

		assertFalse(service.isConnected());
		assertEquals(2, last(BLEService.BROADCAST_CONNECT).getIntExtra(BLEService.EXTRA_CONNECTSTATUS, 0));
		assertEquals(app.getString(R.string.LinkLoss), ShadowToast.getTextOfLatestToast());
		assertArrayEquals(new long[] { 0, 3000 }, shadowOf(vibrator()).getPattern());
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(
				(AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(10000, alarm.interval);
		Intent poll = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(PollingService.class.getName(), poll.getComponent().getClassName());

		Robolectric.buildService(PollingService.class, poll).create().startCommand(0, 1);
		for (int i = 0; i < 100 && !service.isConnected(); i++) {
			Thread.sleep(100);
			AppHost.idle();
		}
		assertTrue(service.isConnected());
	}

	@Test
	public void userDisconnectIsNoLinkLoss() {
		BLEService.myLocalBinder binder = connect();
		listen(BLEService.BROADCAST_CONNECT);
		binder.disconnect();
		AppHost.idle();
		assertFalse(service.isConnected());
		assertTrue(got.isEmpty());
		assertArrayEquals(new long[] { 0, 100 }, shadowOf(vibrator()).getPattern());
	}

	@Test
	public void findPhoneStartsAndStopsTheAlert() {
		connect();
		band.findPhone(1);
		assertEquals(10, shadowOf(vibrator()).getPattern().length);
		assertTrue(shadowOf(vibrator()).isVibrating());
		assertTrue(ringing());
		band.findPhone(0);
		assertFalse(shadowOf(vibrator()).isVibrating());
		assertFalse(ringing());
	}

	@Test
	public void bandAnswersReachTheBroadcasts() {
		BLEService.myLocalBinder binder = connect();
		listen(BLEService.BROADCAST_RSC_MEASUREMENT, BLEService.BROADCAST_RSC_PAST_MEASUREMENT,
				BLEService.BROADCAST_PERSONINFO, BLEService.BROADCAST_CLICKALARM);
		band.today = FakeBand.totals(640, 70000, 5300, 310, 75, 130, 260, 4, 2);
		band.yesterday = FakeBand.totals(256, 9000, 6000, 400, 90, 100, 200, 1, 0);
		band.profile = new byte[] { 1, 30, 70, (byte) 175, 0, 65, 0, 0x2C, 0x01 };
		band.alarms = FakeBand.alarm(15, 5, 20, 7, 30, 1, 5);
		binder.onRefresh();
		binder.onPastRefresh();
		binder.ReadPersonInfo();
		binder.ReadAlarmInfo();
		AppHost.idle();

		Intent today = last(BLEService.BROADCAST_RSC_MEASUREMENT);
		assertEquals(2.5f, today.getFloatExtra(BLEService.EXTRA_SPEED, 0), 0);
		assertEquals(70000, today.getIntExtra(BLEService.EXTRA_STRIDES, 0));
		assertEquals(5300, today.getIntExtra(BLEService.EXTRA_TOTAL_DISTANCE, 0));
		assertEquals(310, today.getIntExtra(BLEService.EXTRA_CALORIE, 0));
		assertEquals(75, today.getIntExtra(BLEService.EXTRA_SPORTTIME, 0));
		assertEquals(130, today.getIntExtra(BLEService.EXTRA_DEEPTIME, 0));
		assertEquals(260, today.getIntExtra(BLEService.EXTRA_LIGHTTIME, 0));
		assertEquals(4, today.getIntExtra(BLEService.EXTRA_WAKETIMES, 0));
		assertEquals(2, today.getIntExtra(BLEService.EXTRA_ACTIVITY, 0));
		Intent past = last(BLEService.BROADCAST_RSC_PAST_MEASUREMENT);
		assertEquals(9000, past.getIntExtra(BLEService.EXTRA_STRIDES, 0));
		assertEquals(1f, past.getFloatExtra(BLEService.EXTRA_SPEED, 0), 0);

		Intent person = last(BLEService.BROADCAST_PERSONINFO);
		assertEquals(1, person.getIntExtra(BLEService.EXTRA_SEX, -1));
		assertEquals(30, person.getIntExtra(BLEService.EXTRA_AGE, -1));
		assertEquals(70, person.getIntExtra(BLEService.EXTRA_STEPLENGHT, -1));
		assertEquals(175, person.getIntExtra(BLEService.EXTRA_HEIGHT, -1));
		assertEquals(65, person.getIntExtra(BLEService.EXTRA_WEIGHT, -1));
		assertEquals(300, person.getIntExtra(BLEService.EXTRA_LONGSITTIME, -1));

		assertEquals(Arrays.asList("001111" + "0101" + "10100" + "00111" + "011110" + "001"
				+ "0000" + "0000101"), last(BLEService.BROADCAST_CLICKALARM)
				.getStringArrayListExtra(BLEService.EXTRA_CLICKALARM));
	}

	@Test
	public void alarmsAndProfileAreWrittenInTheBandLayout() {
		BLEService.myLocalBinder binder = connect();
		List<AlarmInfo> alarms = Arrays.asList(
				new AlarmInfo(1, new GregorianCalendar(2015, 5, 20, 7, 30), 5),
				new AlarmInfo(2, new GregorianCalendar(2063, 2, 31, 23, 59), 127));
		binder.WriteAlarmInfo(alarms);
		byte[] expected = new byte[10];
		System.arraycopy(FakeBand.alarm(15, 5, 20, 7, 30, 1, 5), 0, expected, 0, 5);
		System.arraycopy(FakeBand.alarm(63, 2, 31, 23, 59, 2, 127), 0, expected, 5, 5);
		assertArrayEquals(expected, band.alarms);

		byte[] profile = { 0, 25, 60, (byte) 170, 0, 50, 0, 60, 0 };
		binder.WritePersonInfo(profile);
		assertArrayEquals(profile, band.profile);
	}

	@Test
	public void callDigitsAndMessagesReachTheBand() {
		connect();
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(app);
		lbm.sendBroadcast(new Intent(BLEService.ACTION_CALL)
				.putExtra(BLEService.EXTRA_INCOMING_NUMBER, "+1 555-0100"));
		AppHost.idle();
		byte[] call = new byte[21];
		System.arraycopy(new byte[] { 0x07, 1, 0, 1, 5, 5, 5, 0, 1, 0, 0 }, 0, call, 0, 11);
		assertArrayEquals(call, band.lastCommand(0x07));

		MenuManager menu = MenuManager.getMenuManager(app);
		menu.connect(app, band.device);
		AppHost.idle();
		band.written.clear();
		menu.WriteCallInfo((byte) 1, 0, "+1 555-0100");
		assertArrayEquals(call, band.lastCommand(0x07));

		lbm.sendBroadcast(new Intent(BLEService.ACTION_CALL_IDLE));
		lbm.sendBroadcast(new Intent(BLEService.ACTION_MESSAGE));
		AppHost.idle();
		assertArrayEquals(new byte[] { 0x09 }, band.lastCommand(0x09));
		assertArrayEquals(new byte[] { 0x08, 1, 0 }, band.lastCommand(0x08));
	}

	@Test
	public void boundDeviceConnectsAndSettingsFindsTheBand() {
		app.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
				.putString(BoundActivity.PREFS_BOND_DEVICE_NAME, "Band One")
				.putString(BoundActivity.PREFS_BOND_DEVICE_ADDR, band.device.getAddress()).commit();
		BoundActivity_ bound = Robolectric.buildActivity(BoundActivity_.class).setup().get();
		ListView list = (ListView) bound.findViewById(R.id.devicelist);
		shadowOf(list).performItemClick(0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppHost.idle();
		assertTrue(MenuManager.getMenuManager(app).CheckConnect());
		assertTrue(band.clock != null);

		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.fangdiu).performClick();
		settings.findViewById(R.id.fangdiu).performClick();
		assertEquals(Arrays.asList(2, 0), band.alerts);
	}
}
