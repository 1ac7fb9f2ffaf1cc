/*
 * Robolectric tests that drive the older settings screens against a FakeBand. They check what
 * reaches the band, the shared "config" preferences, the services started and stopped, and the
 * toasts shown. Every screen is opened through open and pressed through click, and both let
 * AppHost.idle run pending work before any assertion. MenuManager is a process-wide singleton
 * shared by every screen, so setUp closes any GATT link left by an earlier test. Scan results are
 * injected through the shadow Bluetooth adapter's single LE scan callback.
 */
package jalrozo.android.gametools.shouhuan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.HandlerThread;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import jalrozo.Utils.MyPrefs_;
import jalrozo.android.gametools.MenuManager;
import jalrozo.android.gametools.ReConnectService;
import jalrozo.android.gametools.scanner.ExtendedBluetoothDevice;
import jalrozo.ble.imp.BLEService;
import jalrozo.entity.AlarmInfo;
import jalrozo.host.AppHost;
import jalrozo.host.FakeBand;
import jalrozo.ui.BLEActivity_;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import evridor.game.android.gametools.R;

@RunWith(RobolectricTestRunner.class)
public class OlderSettingsTest {

	private Application app;
	private FakeBand band;
	/**
	 * Singleton from getMenuManager, so its link state would carry over between tests without the
	 * close in setUp.
	 */
	private MenuManager menu;
	private SharedPreferences config;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		band = new FakeBand("C0:FF:EE:00:00:01", "Band One");
		menu = MenuManager.getMenuManager(app);
		menu.closeBluetoothGatt();
		// Installs the host's sounds; settingScreensOpenWithoutADefaultAlarmSound clears them
		// again with ShadowMediaPlayer.resetStaticState.
		AppHost.installSounds();
		// The same preferences file the screens write, so reading it shows what they saved.
		config = app.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	/**
	 * setup runs the whole create-to-resume lifecycle, and the idle afterwards lets posted work
	 * finish before the caller asserts.
	 */
	private <T extends Activity> T open(Class<T> type) {
		T activity = Robolectric.buildActivity(type).setup().get();
		AppHost.idle();
		return activity;
	}

	/**
	 * Returns null when the click started no activity. getNextStartedActivity consumes the intent,
	 * so each started activity is returned once.
	 */
	private Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		AppHost.idle();
		return shadowOf(app).getNextStartedActivity();
	}

	/**
	 * Looks only at the latest toast, so an earlier toast from the same action is not checked.
	 */
	private void assertToast(int id) {
		assertEquals(app.getString(id), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Binds a scanned band, checks the anti-loss switch, then clicks the same row again to forget
	 * the band.
	 */
	@Test
	public void boundScreenSavesConnectsAndForgetsThroughMenuManager() {
		BoundActivity_ bound = open(BoundActivity_.class);
		ListView list = (ListView) bound.findViewById(R.id.devicelist);
		((ViewGroup) bound.findViewById(R.id.SearchProgressBar).getParent()).getChildAt(0).performClick();
		// Feeds the band into the scan as if found at -55 dBm with an empty scan record.
		shadowOf(bound.getSystemService(android.bluetooth.BluetoothManager.class).getAdapter())
				.getSingleLeScanCallback().onLeScan(band.device, -55, new byte[0]);
		AppHost.idle();

		// Confirming the first row's dialog saves the address and connects through MenuManager.
		shadowOf(list).performItemClick(0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.idle();
		assertEquals(band.device.getAddress(), config.getString(BoundActivity.PREFS_BOND_DEVICE_ADDR, null));
		assertTrue(menu.CheckConnect());
		SettingActivity settings = open(SettingActivity.class);
		// Two presses toggle the switch on and then off, which the band records as alert levels 2
		// and then 0.
		click(settings, R.id.fangdiu);
		click(settings, R.id.fangdiu);
		assertEquals(Arrays.asList(2, 0), band.alerts);

		// Clicking the bound row a second time and confirming unbinds it. The saved address
		// reverts, the link closes and the list empties.
		shadowOf(list).performItemClick(0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.idle();
		assertEquals("DEFAULT_ADDR", config.getString(BoundActivity.PREFS_BOND_DEVICE_ADDR, null));
		assertFalse(menu.CheckConnect());
		assertEquals(0, list.getCount());
	}

	/**
	 * A band that reports a null name must still be saved, and must be listed as the same device
	 * when the screen is built again.
	 */
	@Test
	public void boundScreenKeepsANamelessBand() {
		FakeBand nameless = new FakeBand("C0:FF:EE:00:00:03", null);
		BoundActivity_ bound = open(BoundActivity_.class);
		((ViewGroup) bound.findViewById(R.id.SearchProgressBar).getParent()).getChildAt(0).performClick();
		shadowOf(bound.getSystemService(android.bluetooth.BluetoothManager.class).getAdapter())
				.getSingleLeScanCallback().onLeScan(nameless.device, -55, new byte[0]);
		AppHost.idle();
		shadowOf((ListView) bound.findViewById(R.id.devicelist)).performItemClick(0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.idle();
		// A fresh screen rebuilds its list from the saved binding, not from a scan.
		ListView again = (ListView) open(BoundActivity_.class).findViewById(R.id.devicelist);
		assertEquals(1, again.getCount());
		assertEquals(nameless.device, ((ExtendedBluetoothDevice) again.getItemAtPosition(0)).device);
	}

	@Test
	public void reconnectServiceRunsUntilStoppedThenEndsItsWorker() throws Exception {
		ServiceController<ReConnectService> reconnect = Robolectric.buildService(ReConnectService.class,
				new Intent().putExtra(ReConnectService.EXTRA_DEVICE_ADDRESS, band.device.getAddress())).create();
		HandlerThread worker = null;
		// The IntentService's worker thread is found by its name among all live threads; the loop
		// keeps the last match. create has already started that thread.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			worker = t.getName().equals("IntentService[ReConnectService]") ? (HandlerThread) t : worker;
		}
		reconnect.startCommand(0, 1);
		// Idling the worker's looper delivers the start command to it.
		shadowOf(worker.getLooper()).idle();
		// Polls for up to 300 × 10 ms, which is 3 s, until MenuManager holds a GATT.
		for (int i = 0; i < 300 && menu.getBluetoothGatt() == null; i++) {
			Thread.sleep(10); // the first attempt runs at once on the timer's thread
		}
		AppHost.idle();
		assertTrue(menu.CheckConnect());
		// The service must still be running after its first connect rather than having stopped
		// itself.
		assertFalse(shadowOf(reconnect.get()).isStoppedBySelf());
		// Destroying the service quits the worker's looper, so the thread must end within the
		// one-second join.
		reconnect.destroy();
		worker.join(1000);
		assertFalse(worker.isAlive());
	}

	@Test
	public void settingActivityRowsAndSwitches() {
		SettingActivity settings = open(SettingActivity.class);
		// Parallel arrays: clicking the i-th row must start the i-th class in screens.
		int[] rows = { R.id.relativeLayout2, R.id.relativeLayout3, R.id.relativeLayout4, R.id.link,
				R.id.update, R.id.guanyuwomen, R.id.relativebound, R.id.time };
		Class<?>[] screens = { PersonalInformation.class, SettingTag.class, RemindSettingActivity.class,
				SystemSettingAtivity.class, FeedBackActivity.class, AboutActivity.class,
				BoundActivity_.class, ChangeClick.class };
		for (int i = 0; i < rows.length; i++) {
			assertEquals(screens[i].getName(), click(settings, rows[i]).getComponent().getClassName());
		}
		// This row starts no activity and only shows the setting_softversion_new toast.
		click(settings, R.id.softwareup);
		assertToast(R.string.setting_softversion_new);

		// Clears earlier starts so getNextStartedService returns the one caused by this click.
		shadowOf(app).clearStartedServices();
		click(settings, R.id.pushnotification);
		assertTrue(config.getBoolean("phone", false));
		assertEquals("com.jalrozo.li.My", shadowOf(app).getNextStartedService().getAction());
		assertToast(R.string.setting_start_call_monitor);
		// The first press turns "message" on and the second turns it off. The default of true in
		// the check means the key must really be stored as false.
		click(settings, R.id.language_imageView);
		click(settings, R.id.language_imageView);
		assertFalse(config.getBoolean("message", true));
		assertEquals("com.jalrozo.li.MyMessage", shadowOf(app).getNextStoppedService().getAction());
		assertToast(R.string.setting_close_sms_monitor);
	}

	@Test
	public void settingActivityRestartsTheSavedMonitors() {
		// With both flags saved as true, opening the screen restarts both monitors. Their start
		// order is checked because getNextStartedService dequeues in order, message first.
		config.edit().putBoolean("message", true).putBoolean("phone", true).commit();
		open(SettingActivity.class);
		assertEquals("com.jalrozo.li.MyMessage", shadowOf(app).getNextStartedService().getAction());
		assertEquals("com.jalrozo.li.My", shadowOf(app).getNextStartedService().getAction());
	}

	@Test
	public void settingScreensOpenWithoutADefaultAlarmSound() {
		// With the installed sounds dropped, both screens must still open without finishing.
		ShadowMediaPlayer.resetStaticState();
		assertFalse(open(SettingActivity.class).isFinishing());
		assertFalse(open(RemindSettingActivity.class).isFinishing());
	}

	/** Sends an alarm-set broadcast and returns how many commands it made the screens write. */
	private int alarmSetWrites(Intent set) {
		// Counting from the current size means only writes caused by this broadcast are returned.
		int before = band.written.size();
		LocalBroadcastManager.getInstance(app).sendBroadcast(set);
		AppHost.idle();
		return band.written.size() - before;
	}

	/**
	 * Each screen forwards an alarm-set broadcast to the band while it lives, and stops forwarding
	 * once destroyed.
	 */
	@Test
	public void alarmSetBroadcastsReachTheBandUntilTheScreenIsDestroyed() {
		menu.connect(app, band.device);
		AppHost.idle();
		Calendar at = new GregorianCalendar(2026, Calendar.MARCH, 9, 7, 30);
		// The broadcast carries a list of one AlarmInfo under this extra.
		Intent set = new Intent("jalrozo.rsc.ALARMSET").putExtra("jalrozo.rsc.EXTRA_INCOMING_NUMBER",
				new ArrayList<AlarmInfo>(Arrays.asList(new AlarmInfo(2, at, 5))));
		for (Class<? extends Activity> type : Arrays.asList(SettingActivity.class, RemindSettingActivity.class)) {
			ActivityController<? extends Activity> screen = Robolectric.buildActivity(type).setup();
			// Cleared so the check below sees only what this broadcast wrote.
			band.alarms = new byte[0];
			int writes = alarmSetWrites(set);
			// The year is sent as years past 2000, so 2026 becomes 26. The month is sent
			// one-based, so Calendar.MARCH, which is 2, becomes 3. The AlarmInfo's first and last
			// values, 2 and 5, follow hour and minute.
			assertArrayEquals(FakeBand.alarm(26, 3, 9, 7, 30, 2, 5), band.alarms);
			// Destroying the screen unregisters its receiver, so the same broadcast then makes
			// exactly one write fewer.
			screen.pause().stop().destroy();
			assertEquals(writes - 1, alarmSetWrites(set));
		}
		// Once both screens are destroyed, no receiver may be left for this action.
		assertTrue(shadowOf(app).getReceiversForIntent(new Intent("广播颜色1")).isEmpty());
	}

	/**
	 * Unlike the settings screen, one press here turns "message" on.
	 */
	@Test
	public void remindSettingSwitchesAndTimeRow() {
		RemindSettingActivity remind = open(RemindSettingActivity.class);
		shadowOf(app).clearStartedServices();
		click(remind, R.id.language_imageView);
		assertTrue(config.getBoolean("message", false));
		assertEquals("com.jalrozo.li.MyMessage", shadowOf(app).getNextStartedService().getAction());
		assertToast(R.string.setting_start_sms_monitor);
		// On and then off, which stops the "My" service.
		click(remind, R.id.pushnotification);
		click(remind, R.id.pushnotification);
		assertEquals("com.jalrozo.li.My", shadowOf(app).getNextStoppedService().getAction());

		// Without a link, the time row still opens a screen, but with an empty alarm list.
		Intent offline = click(remind, R.id.time);
		assertTrue(offline.getStringArrayListExtra(BLEService.EXTRA_CLICKALARM).isEmpty());
		menu.connect(app, band.device);
		AppHost.idle();
		// The band is preloaded with one alarm, so reading it back over the link yields one entry.
		band.alarms = FakeBand.alarm(15, 5, 20, 7, 30, 1, 5);
		Intent read = click(remind, R.id.time);
		assertEquals(ChangeClick.class.getName(), read.getComponent().getClassName());
		assertEquals(1, read.getStringArrayListExtra(BLEService.EXTRA_CLICKALARM).size());
	}

	@Test
	public void dataRemindTogglesPickersAndSetsTheAlarm() {
		// The saved address lets the BLE service connect to the band when it starts.
		new MyPrefs_(app).deviceaddr().put(band.device.getAddress());
		AppHost.startBleService();
		AppHost.idle();
		open(BLEActivity_.class);
		DataRemind remind = open(DataRemind.class);
		TextView monday = (TextView) remind.findViewById(R.id.textweek1);
		// Each weekday label toggles between red for chosen and black for not chosen.
		click(remind, R.id.textweek1);
		assertEquals(Color.RED, monday.getCurrentTextColor());
		click(remind, R.id.textweek1);
		assertEquals(Color.BLACK, monday.getCurrentTextColor());
		// Only days 3 and 7 end up chosen, because day 1 was switched on and then off.
		click(remind, R.id.textweek3);
		click(remind, R.id.textweek7);

		click(remind, R.id.data1);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month is zero-based here, so 11 is shown and toasted as 12.
		date.updateDate(2016, 11, 5);
		date.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.idle();
		assertEquals("2016year 12month 5day", ShadowToast.getTextOfLatestToast());
		assertEquals("2016-12-5", ((TextView) remind.findViewById(R.id.data1)).getText().toString());
		click(remind, R.id.time1);
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// Hours and minutes are zero-padded to two digits, so 9 and 5 show as "09:05".
		time.updateTime(9, 5);
		time.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.idle();
		assertEquals("09:05", ((TextView) remind.findViewById(R.id.time1)).getText().toString());

		click(remind, R.id.openclock1);
		// The year is sent less 2000, so 2016 becomes 16, with the month one-based. Day n sets bit
		// n-1, so days 3 and 7 give 4 | 64, which is 68.
		assertArrayEquals(FakeBand.alarm(16, 12, 5, 9, 5, 1, 4 | 64), band.alarms);
		assertToast(R.string.setting_clock_setting_OK);
	}

	@Test
	public void dataRemindWithoutADateSetsTheAlarmForToday() {
		new MyPrefs_(app).deviceaddr().put(band.device.getAddress());
		AppHost.startBleService();
		AppHost.idle();
		open(BLEActivity_.class);
		DataRemind remind = open(DataRemind.class);
		click(remind, R.id.openclock1);
		Calendar now = Calendar.getInstance();
		assertArrayEquals(FakeBand.alarm(now.get(Calendar.YEAR) - 2000, now.get(Calendar.MONTH) + 1,
				now.get(Calendar.DAY_OF_MONTH), 0, 0, 1, 0), band.alarms);
	}
}
