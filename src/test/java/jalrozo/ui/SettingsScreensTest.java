/*
 * Drives the settings screens under Robolectric against a FakeBand and checks what each screen
 * shows, stores in shared preferences, sends to the band and starts next. Each test builds
 * activities through open() and acts through click(), type(), scan() and answer(). Of these,
 * open(), click(), scan() and answer() idle the main looper so posted work finishes before the
 * asserts; type() does not. Screens hand over through started-activity intents: next() pops the
 * next one, and its intent is passed to open() so the following screen gets the extras its sender
 * put in. The preference file named config and MyPrefs_ hold what survives between screens and
 * visits.
 */
package jalrozo.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import jalrozo.Utils.MyPrefs_;
import jalrozo.android.gametools.scanner.ExtendedBluetoothDevice;
import jalrozo.android.gametools.shouhuan.AboutActivity;
import jalrozo.android.gametools.shouhuan.ChangeClick;
import jalrozo.android.gametools.shouhuan.FeedBackActivity;
import jalrozo.android.gametools.shouhuan.PersonalInformation;
import jalrozo.android.gametools.shouhuan.SetBackgtoundActivity;
import jalrozo.android.gametools.shouhuan.SettingActivity;
import jalrozo.android.gametools.shouhuan.SettingTag;
import jalrozo.android.gametools.shouhuan.SystemSettingAtivity;
import jalrozo.ble.imp.BLEService;
import jalrozo.ble.imp.BLEService_;
import jalrozo.host.AppHost;
import jalrozo.host.FakeBand;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import net.simonvt.numberpicker.NumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import evridor.game.android.gametools.R;

/**
 * Robolectric gives each test a fresh application, preferences and shadows, so every test sets up
 * its own band, service and stored values.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

	/**
	 * Robolectric's application, whose shadow records the activities, services and broadcasts that
	 * the tests pop and inspect.
	 */
	private Application app;
	/**
	 * A new band for each test, address C0:FF:EE:00:00:01 and name Band One; its alerts, profile
	 * and alarms fields are what the tests read back after the app writes.
	 */
	private FakeBand band;
	/**
	 * The preference file named config, where the bond screen keeps the bonded band and SettingTag
	 * keeps the profile values.
	 */
	private SharedPreferences config;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		band = new FakeBand("C0:FF:EE:00:00:01", "Band One");
		config = app.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	/**
	 * Stores the band's address in MyPrefs_ before the service is created, then idles so work
	 * posted while it was created runs; the tests that read the profile or alarms from the band
	 * call this first.
	 */
	private BLEService_ connect() {
		new MyPrefs_(app).deviceaddr().put(band.device.getAddress());
		BLEService_ service = AppHost.startBleService();
		AppHost.idle();
		return service;
	}

	/**
	 * setup() takes the activity through create, start and resume, and the idle then runs what
	 * those steps posted.
	 */
	private <T extends Activity> T open(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		AppHost.idle();
		return activity;
	}

	/**
	 * Each call consumes one intent from the application's started-activity queue; with none
	 * queued the intent is null and the assert fails with an exception instead of a comparison.
	 */
	private Intent next(Class<?> expected) {
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Idling after the click lets handlers the click posted run, so toasts, dialogs and started
	 * screens exist when the caller asserts.
	 */
	private void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		AppHost.idle();
	}

	private String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Compares with the newest toast only, so an earlier toast with the same text does not satisfy
	 * it.
	 */
	private void assertToast(int id) {
		assertEquals(app.getString(id), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Gives the resource id the shown drawable was loaded from, which lets the tests tell the on
	 * and off switch icons apart.
	 */
	private static int icon(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	/** Types a value into a picker as a user does, then leaves the field. */
	private static void type(Activity activity, int id, int value) {
		// The picker's own text field is found by the number picker library's id inside the picker
		// view.
		EditText input = (EditText) activity.findViewById(id)
				.findViewById(net.simonvt.numberpicker.R.id.np__numberpicker_input);
		input.setText(String.valueOf(value));
		// The focus-loss listener is called directly because nothing moves focus under
		// Robolectric, and the picker commits typed text when the field loses focus; the tests
		// expect this alone to store the value, with no confirm click.
		input.getOnFocusChangeListener().onFocusChange(input, false);
	}

	private ShadowBluetoothAdapter scanner() {
		// The shadow of the adapter behind the Bluetooth system service, which records the LE scan
		// callbacks the bond screen registers.
		return shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter());
	}

	private void scan(FakeBand found, int rssi) {
		// Each registered callback receives the found band with an empty scan record; with no scan
		// running there is no callback and nothing is delivered.
		for (BluetoothAdapter.LeScanCallback cb : scanner().getLeScanCallbacks()) {
			cb.onLeScan(found.device, rssi, new byte[0]);
		}
		AppHost.idle();
	}

	private static ExtendedBluetoothDevice item(ListView list, int position) {
		// The list's adapter holds ExtendedBluetoothDevice rows, so a row's device and its bonded
		// flag can be checked directly.
		return (ExtendedBluetoothDevice) list.getAdapter().getItem(position);
	}

	private static void answer(int message, int button) {
		// Checks the message of the newest alert dialog first, so a click never lands on a
		// different dialog than the test expects.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(RuntimeEnvironment.getApplication().getString(message),
				shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		AppHost.idle();
	}

	/** One alarm as the band's 40-bit string: year-2000, month, day, hour, minute, slot, repeat. */
	private static String entry(int... v) {
		// Field widths in bits: 6+4+5+5+6+3+11 = 40. Each width is a minimum, so a value too wide
		// for its field lengthens the string rather than being cut.
		int[] widths = { 6, 4, 5, 5, 6, 3, 11 };
		String s = "";
		for (int i = 0; i < widths.length; i++) {
			// Left-pads each binary number with zeros to its width; for example 9 gives "1001",
			// padded to "01001" for the five-bit day, and 127 gives "00001111111" for the
			// eleven-bit repeat.
			s += String.format("%" + widths[i] + "s", Integer.toBinaryString(v[i])).replace(' ', '0');
		}
		return s;
	}

	@Test
	public void settingsRowsOpenTheirScreensAndFindBandNeedsTheBand() {
		BLEService_ service = AppHost.startBleService();
		BLEActivity_ ble = open(BLEActivity_.class, null);
		// rows and screens run in parallel, so the n-th row must start the n-th screen, and each
		// next() pops the one intent its click started.
		int[] rows = { R.id.relativeLayout2, R.id.relativeLayout3, R.id.relativeLayout4, R.id.link,
				R.id.update, R.id.relativebound, R.id.guanyuwomen };
		Class<?>[] screens = { PersonalInformation.class, SettingTag.class, RemindActivity_.class,
				SystemSettingAtivity.class, FeedBackActivity.class, BondActivity_.class, AboutActivity.class };
		for (int i = 0; i < rows.length; i++) {
			click(ble, rows[i]);
			next(screens[i]);
		}
		click(ble, R.id.softwareup);
		assertToast(R.string.setting_softversion_new);
		// Before any band is connected, find-band only toasts and sends the band nothing.
		click(ble, R.id.fangdiu);
		assertToast(R.string.info_device_disconnect);
		assertTrue(band.alerts.isEmpty());

		((BLEService.myLocalBinder) service.onBind(null)).connect(band.device);
		AppHost.idle();
		click(ble, R.id.fangdiu);
		assertToast(R.string.setting_open_find);
		click(ble, R.id.fangdiu);
		assertToast(R.string.setting_close_find);
		// The first tap turns finding on and the second turns it off, giving the alert values 2
		// and then 0 in that order.
		assertEquals(Arrays.asList(2, 0), band.alerts);
		ble.onBackPressed();
		// Leaving the settings screen is expected to send the band a 0x01 command whose payload is
		// the single byte 0x01, and to finish the activity.
		assertArrayEquals(new byte[] { 0x01 }, band.lastCommand(0x01));
		assertTrue(ble.isFinishing());
	}

	@Test
	public void bindScreenScansSavesConnectsAndForgets() {
		BLEService_ service = AppHost.startBleService();
		BondActivity_ bond = open(BondActivity_.class, null);
		View bar = bond.findViewById(R.id.SearchProgressBar);
		// The search control has no id of its own in these lookups; it is the first child of the
		// progress bar's parent.
		View search = ((ViewGroup) bar.getParent()).getChildAt(0);
		ListView list = (ListView) bond.findViewById(R.id.devicelist);

		// The search control toggles: the first click starts a scan with one callback and shows
		// the bar, the second stops it and hides the bar.
		search.performClick();
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(1, scanner().getLeScanCallbacks().size());
		search.performClick();
		assertEquals(View.INVISIBLE, bar.getVisibility());
		assertTrue(scanner().getLeScanCallbacks().isEmpty());

		search.performClick();
		scan(band, -60);
		// Ten seconds of main-looper time pass with the scan left running, after which the scan
		// has ended by itself and the one found band stays listed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(View.INVISIBLE, bar.getVisibility());
		assertTrue(scanner().getLeScanCallbacks().isEmpty());
		assertEquals(1, list.getCount());

		shadowOf(list).performItemClick(0);
		// Confirming the bond stores the band's name and address, marks its row bonded and
		// connects the service.
		answer(R.string.bondAnswer, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Band One", config.getString(BondActivity.PREFS_BOND_DEVICE_NAME, null));
		assertEquals(band.device.getAddress(), config.getString(BondActivity.PREFS_BOND_DEVICE_ADDR, null));
		assertEquals(1, list.getCount());
		assertTrue(item(list, 0).isBonded);
		assertTrue(service.isConnected());

		shadowOf(list).performItemClick(0);
		// Clicking a bonded row asks to remove it; confirming resets the stored address to
		// DEFAULT_ADDR, disconnects and empties the list.
		answer(R.string.bonddelask, AlertDialog.BUTTON_POSITIVE);
		assertEquals("DEFAULT_ADDR", config.getString(BondActivity.PREFS_BOND_DEVICE_ADDR, null));
		assertFalse(service.isConnected());
		// a user's disconnect, not a link loss: a short buzz
		assertArrayEquals(new long[] { 0, 100 },
				shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
		assertEquals(0, list.getCount());
	}

	@Test
	public void scannedBandCoversTheRememberedOne() {
		// The band stored here is shown before any scan, so after the other band is found the list
		// holds two rows.
		config.edit().putString(BondActivity.PREFS_BOND_DEVICE_NAME, "Band One")
				.putString(BondActivity.PREFS_BOND_DEVICE_ADDR, band.device.getAddress()).commit();
		FakeBand other = new FakeBand("C0:FF:EE:00:00:02", "Band Two");
		AppHost.startBleService();
		BondActivity_ bond = open(BondActivity_.class, null);
		ListView list = (ListView) bond.findViewById(R.id.devicelist);
		((ViewGroup) bond.findViewById(R.id.SearchProgressBar).getParent()).getChildAt(0).performClick();
		scan(other, -80);
		assertEquals(2, list.getCount());
		shadowOf(list).performItemClick(1);
		// The other band's row brings the bonddelinfo dialog; even the negative answer is expected
		// to store the other band and leave it as the only, bonded row.
		answer(R.string.bonddelinfo, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(other.device.getAddress(), config.getString(BondActivity.PREFS_BOND_DEVICE_ADDR, null));
		assertEquals(1, list.getCount());
		assertEquals(other.device, item(list, 0).device);
		assertTrue(item(list, 0).isBonded);
	}

	@Test
	public void namelessBandStaysSavedForTheNextVisit() {
		// A band with a null name can still be bonded, and a new bond screen is expected to list
		// it from storage as bonded.
		FakeBand nameless = new FakeBand("C0:FF:EE:00:00:03", null);
		AppHost.startBleService();
		BondActivity_ bond = open(BondActivity_.class, null);
		((ViewGroup) bond.findViewById(R.id.SearchProgressBar).getParent()).getChildAt(0).performClick();
		scan(nameless, -70);
		shadowOf((ListView) bond.findViewById(R.id.devicelist)).performItemClick(0);
		answer(R.string.bondAnswer, AlertDialog.BUTTON_POSITIVE);
		ListView again = (ListView) open(BondActivity_.class, null).findViewById(R.id.devicelist);
		assertEquals(1, again.getCount());
		assertEquals(nameless.device, item(again, 0).device);
		assertTrue(item(again, 0).isBonded);
	}

	@Test
	public void profileIsReadFromTheBandStoredAndWrittenBack() {
		connect();
		// Read against the expected picker values: byte 1 is age 30, byte 3 height 175, byte 5
		// weight 65, byte 2 gives np6 its 70, and bytes 7 and 8 read little-endian give 0x012C =
		// 300 for np5.
		band.profile = new byte[] { 1, 30, 70, (byte) 175, 0, 65, 0, 0x2C, 0x01 };
		BLEActivity_ ble = open(BLEActivity_.class, null);
		click(ble, R.id.relativeLayout3);
		SettingTag tag = open(SettingTag.class, next(SettingTag.class));
		int[] pickers = { R.id.np1, R.id.np2, R.id.np3, R.id.np5, R.id.np6 };
		int[] shown = { 30, 175, 65, 300, 70 };
		for (int i = 0; i < pickers.length; i++) {
			assertEquals(shown[i], ((NumberPicker) tag.findViewById(pickers[i])).getValue());
		}
		type(tag, R.id.np1, 31);
		assertEquals("31", config.getString("myage", null));
		click(tag, R.id.imageView2);
		// imageView2 chooses 女, which the confirm below writes as byte 0 going from 1 to 0.
		assertEquals("女", config.getString("mysex", null));

		click(tag, R.id.textView1);
		// The written profile differs from the one read only in byte 0 (sex) and byte 1 (age 30 to
		// 31).
		assertArrayEquals(new byte[] { 0, 31, 70, (byte) 175, 0, 65, 0, 0x2C, 0x01 }, band.profile);
		assertToast(R.string.setting_personinfo_setting_OK);
	}

	@Test
	public void profileTakesOnlyBandValuesWithinBounds() {
		// Stored values that the band's extras must not replace when those extras fall outside
		// what SettingTag takes.
		config.edit().putString("myage", "30").putInt("mubiao", 8000).commit();
		Intent sent = new Intent(app, SettingTag.class).putExtra(BLEService.EXTRA_SEX, 0)
				.putExtra(BLEService.EXTRA_AGE, 100).putExtra(BLEService.EXTRA_HEIGHT, 299)
				.putExtra(BLEService.EXTRA_WEIGHT, 300).putExtra(BLEService.EXTRA_LONGSITTIME, 999)
				.putExtra(BLEService.EXTRA_GOAL, 0).putExtra(BLEService.EXTRA_STEPLENGHT, 0);
		// The extras arrive as if the service had read them from the band, so no band is connected
		// here.
		SettingTag tag = open(SettingTag.class, sent);
		click(tag, R.id.textView1);
		assertEquals("女", config.getString("mysex", null));
		// Age 100 is dropped, keeping the stored 30, and goal 0 keeps the stored 8000, while
		// height 299 and sitting time 999 pass; weight 300 and step length 0 are expected as 75
		// and 50.
		assertEquals("30", config.getString("myage", null));
		assertEquals("299", config.getString("myheight", null));
		assertEquals("75", config.getString("myweight", null));
		assertEquals(999, config.getInt("remind", 0));
		assertEquals(8000, config.getInt("mubiao", 0));
		assertEquals("50", config.getString("mytag", null));
	}

	@Test
	public void storedSexAndReminderTimeSurviveAConfirmWithoutBandValues() {
		// Without band extras the screen must show and keep the stored sex and the stored reminder
		// time of 90.
		config.edit().putString("mysex", "女").putInt("remind", 90).commit();
		SettingTag tag = open(SettingTag.class, null);
		assertEquals(90, ((NumberPicker) tag.findViewById(R.id.np5)).getValue());
		click(tag, R.id.textView1);
		assertEquals("女", config.getString("mysex", null));
		assertEquals(90, config.getInt("remind", 0));
	}

	@Test
	public void alarmsAreReadShownAndWrittenBack() {
		connect();
		// Fills slot 1 with 2026-12-24 at 7:30 and repeat 5, which is binary 101: week1 and week3
		// are ticked, week2 and week4 are not.
		band.alarms = FakeBand.alarm(26, 12, 24, 7, 30, 1, 5);
		// A stored alarm name that the fourth row is expected to show.
		config.edit().putString("ChangeClick.alarmname", "Gym").commit();
		BLEActivity_ ble = open(BLEActivity_.class, null);
		click(ble, R.id.relativeLayout4);
		RemindActivity_ remind = open(RemindActivity_.class, next(RemindActivity_.class));
		click(remind, R.id.time);
		ChangeClick alarms = open(ChangeClick.class, next(ChangeClick.class));
		ListView list = (ListView) alarms.findViewById(R.id.listView1);

		View first = list.getChildAt(0);
		assertTrue(((CheckBox) first.findViewById(R.id.openclock)).isChecked());
		assertEquals("2026-12-24", ((TextView) first.findViewById(R.id.data1)).getText().toString());
		assertEquals("7:30", ((TextView) first.findViewById(R.id.time1)).getText().toString());
		int[] days = { R.id.week1, R.id.week2, R.id.week3, R.id.week4 };
		boolean[] ticked = { true, false, true, false };
		for (int i = 0; i < days.length; i++) {
			assertEquals(ticked[i], ((CheckBox) first.findViewById(days[i])).isChecked());
		}
		assertEquals("Gym", ((TextView) list.getChildAt(3).findViewById(R.id.clickname)).getText().toString());

		View second = list.getChildAt(1);
		second.findViewById(R.id.data1).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar months start at 0, so DECEMBER gives month 12 in the written alarm.
		date.updateDate(2027, Calendar.DECEMBER, 5);
		date.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.idle();
		second.findViewById(R.id.time1).performClick();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(6, 45);
		time.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.idle();
		second.findViewById(R.id.openclock).performClick();
		click(alarms, R.id.button1);
		// Four slots of five bytes each, one 40-bit alarm per slot, are compared to what the band
		// holds.
		byte[] held = new byte[20];
		// Slot 1 goes back unchanged, slot 2 carries the picked 2027-12-05 at 6:45 with no repeat
		// days, and slots 3 and 4 are expected as year 63, 3-31 23:59 with repeat 127.
		byte[][] slots = { FakeBand.alarm(26, 12, 24, 7, 30, 1, 5), FakeBand.alarm(27, 12, 5, 6, 45, 2, 0),
				FakeBand.alarm(63, 3, 31, 23, 59, 3, 127), FakeBand.alarm(63, 3, 31, 23, 59, 4, 127) };
		for (int i = 0; i < 4; i++) {
			System.arraycopy(slots[i], 0, held, i * 5, 5);
		}
		assertArrayEquals(held, band.alarms);
		assertToast(R.string.setting_clock_setting_OK);

		click(remind, R.id.time);
		ChangeClick again = open(ChangeClick.class, next(ChangeClick.class));
		second = ((ListView) again.findViewById(R.id.listView1)).getChildAt(1);
		assertTrue(((CheckBox) second.findViewById(R.id.openclock)).isChecked());
		// Reopening shows the edited slot switched on with an unpadded date, so the edit is
		// expected to have been stored, not only sent.
		assertEquals("2027-12-5", ((TextView) second.findViewById(R.id.data1)).getText().toString());
	}

	@Test
	public void alarmSlotsDefaultOfflineAndDecodeTheBandEntries() {
		AppHost.startBleService();
		RemindActivity_ remind = open(RemindActivity_.class, null);
		click(remind, R.id.time);
		ChangeClick offline = open(ChangeClick.class, next(ChangeClick.class));
		ListView list = (ListView) offline.findViewById(R.id.listView1);
		for (int i = 0; i < 4; i++) {
			assertFalse(((CheckBox) list.getChildAt(i).findViewById(R.id.openclock)).isChecked());
		}
		click(offline, R.id.button1);
		// Confirming with no band data stores four alarms whose year is 2063 (year field 63),
		// counted by splitting the stored text on that year.
		assertEquals(4, config.getString("ChangeClick.alarmkey", "").split("\"year\":2063").length - 1);

		String valid = entry(16, 7, 9, 6, 45, 3, 127);
		// Among these only valid turns a row on, and it lands in the third row because its slot is
		// 3. Its year-63 copy, the zero date, the all-ones string and the slot-4 entry with repeat
		// 1 are all expected to leave their rows off.
		ArrayList<String> entries = new ArrayList<String>(Arrays.asList(valid,
				"111111" + valid.substring(6), entry(0, 0, 0, 6, 45, 1, 1),
				"1111111111111111111111111111111111111111", entry(16, 7, 9, 6, 45, 4, 1)));
		ChangeClick decoded = open(ChangeClick.class,
				new Intent(app, ChangeClick.class).putStringArrayListExtra(BLEService.EXTRA_CLICKALARM, entries));
		list = (ListView) decoded.findViewById(R.id.listView1);
		for (int i = 0; i < 4; i++) {
			assertEquals(i == 2, ((CheckBox) list.getChildAt(i).findViewById(R.id.openclock)).isChecked());
		}
		View slot = list.getChildAt(2);
		assertEquals("2016-7-9", ((TextView) slot.findViewById(R.id.data1)).getText().toString());
		assertEquals("6:45", ((TextView) slot.findViewById(R.id.time1)).getText().toString());
		// Repeat 127 sets all seven day bits, so week7 is ticked.
		assertTrue(((CheckBox) slot.findViewById(R.id.week7)).isChecked());
	}

	@Test
	public void reminderSwitchesFlipPrefsIconsAndMonitors() {
		AppHost.startBleService();
		RemindActivity_ remind = open(RemindActivity_.class, null);
		MyPrefs_ prefs = new MyPrefs_(app);
		int[] switches = { R.id.pushnotification, R.id.language_imageView };
		String[] monitors = { "com.jalrozo.li.My", "com.jalrozo.li.MyMessage" };
		for (int i = 0; i < 2; i++) {
			ImageView view = (ImageView) remind.findViewById(switches[i]);
			// Clearing first makes the started-service check below see only the service this
			// loop's click started.
			shadowOf(app).clearStartedServices();
			// The first click is expected to turn the switch off: the preference becomes FALSE,
			// the icon set_f, and the matching monitor service stops; the second click reverses
			// all three.
			click(remind, switches[i]);
			assertEquals("FALSE", i == 0 ? prefs.callpush().get() : prefs.messagepush().get());
			assertEquals(R.drawable.set_f, icon(view));
			assertEquals(monitors[i], shadowOf(app).getNextStoppedService().getAction());
			click(remind, switches[i]);
			assertEquals("TRUE", i == 0 ? prefs.callpush().get() : prefs.messagepush().get());
			assertEquals(R.drawable.set_oo, icon(view));
			assertEquals(monitors[i], shadowOf(app).getNextStartedService().getAction());
		}
	}

	@Test
	public void backgroundChoicesAreStoredAndBroadcast() {
		Activity[] pickers = { open(BackgroundActivity_.class, null),
				open(SetBackgtoundActivity.class, null) };
		int[] images = { R.id.imageView1, R.id.imageView2, R.id.imageView3 };
		for (Activity picker : pickers) {
			for (int i = 0; i < 3; i++) {
				click(picker, images[i]);
				assertEquals(String.valueOf(i + 1),
						app.getSharedPreferences("test", Context.MODE_PRIVATE).getString("color", null));
				// Broadcasts accumulate across clicks and screens, so only the newest one is
				// checked.
				List<Intent> sent = shadowOf(app).getBroadcastIntents();
				assertEquals("广播颜色" + (i + 1), sent.get(sent.size() - 1).getAction());
				assertToast(R.string.setting_backgroun_setting_OK);
				// Only BackgroundActivity_ is expected to also write the colour into MyPrefs_;
				// both screens write the test preference file and broadcast.
				if (picker instanceof BackgroundActivity_) {
					assertEquals(i + 1, (int) new MyPrefs_(app).backgroundcolor().get());
				}
			}
		}
	}

	@Test
	public void systemSettingsAndFeedback() {
		SystemSettingAtivity system = open(SystemSettingAtivity.class, null);
		click(system, R.id.textView2);
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

		FeedBackActivity feedback = open(FeedBackActivity.class, null);
		// The counter shows the characters left of 200.
		assertEquals("200", text(feedback, R.id.textView3));
		click(feedback, R.id.textView1);
		assertToast(R.string.setting_feedback_setting_null);
		// An empty message starts no screen, only a toast.
		assertNull(shadowOf(app).getNextStartedActivity());
		EditText input = (EditText) feedback.findViewById(R.id.editView2);
		input.getText().append("hello");
		assertEquals("195", text(feedback, R.id.textView3));
		// Builds 300 x characters from a char array of zeros; the field keeps at most 200
		// characters in all, so the counter reaches 0.
		input.getText().append(new String(new char[300]).replace('\0', 'x'));
		assertEquals(200, input.length());
		assertEquals("0", text(feedback, R.id.textView3));
		click(feedback, R.id.textView1);
		assertToast(R.string.setting_feedback_setting_OK);
		next(SettingActivity.class);
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void aboutAndTheStoredProfileShow() {
		AboutActivity about = open(AboutActivity.class, null);
		assertEquals(app.getString(R.string.setting_aboutus), text(about, R.id.second_title2));

		SettingTag tag = open(SettingTag.class, null);
		// Each typed value is stored when its field loses focus, so the profile screen opened next
		// shows them without a confirm click.
		type(tag, R.id.np1, 40);
		type(tag, R.id.np2, 180);
		type(tag, R.id.np3, 70);
		type(tag, R.id.np6, 60);
		click(tag, R.id.imageView1);
		PersonalInformation info = open(PersonalInformation.class, null);
		assertEquals("40", text(info, R.id.myage));
		assertEquals("180", text(info, R.id.myheight));
		assertEquals("70", text(info, R.id.myweight));
		assertEquals("60", text(info, R.id.mytag));
		// imageView1 is expected to store the sex that PersonalInformation shows with the peo_nan
		// icon.
		assertEquals(R.drawable.peo_nan, icon((ImageView) info.findViewById(R.id.peopleCenterGenderImage)));
		click(info, R.id.second_finish);
		assertTrue(info.isFinishing());
	}
}
