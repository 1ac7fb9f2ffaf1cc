/*
 * Robolectric tests for the day screen MainActivity and its LeftActivity panel. Screens are opened
 * through one helper that starts the BLE service once per test, and day rows are seeded or read
 * through MytabOperate. A FakeBand's written commands are counted by opcode, and a pull-down is
 * simulated with raw touch events. Rows are keyed by the date that key formats, so today and
 * yesterday follow the clock at run time. Finished screens are destroyed before the next started
 * activity is taken, which lets one test walk across several screens.
 */
package jalrozo.android.gametools.shouhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import jalrozo.Utils.MyPrefs_;
import jalrozo.host.AppHost;
import jalrozo.host.FakeBand;
import jalrozo.ui.BackgroundActivity_;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import evridor.game.android.gametools.R;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Subtracted from the current time in yesterday().
	 */
	private static final long DAY = MainActivity.OneDayMillmunitues;
	private Application app;
	private FakeBand band;
	/**
	 * Set by open or connectBand once the BLE service is started, so a test starts it only once;
	 * each test gets a fresh instance, so it starts false.
	 */
	private boolean serviceUp;
	/**
	 * Every controller built by open, kept so started() can destroy the screens that finished.
	 */
	private final List<ActivityController<?>> shown = new ArrayList<ActivityController<?>>();

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
	}

	private static String key(long t) {
		// %tF formats as year-month-day with dashes, the same text the tests expect in textView2
		// and use as the row key.
		return String.format("%tF", t);
	}

	private static String today() {
		return key(System.currentTimeMillis());
	}

	private static String yesterday() {
		return key(System.currentTimeMillis() - DAY);
	}

	private <T extends Activity> T open(Class<T> c, Intent intent) {
		if (!serviceUp) {
			AppHost.startBleService();
			serviceUp = true;
		}
		// setup takes the activity through create, start, resume and visible; the idle afterwards
		// runs what those steps posted.
		ActivityController<T> a = Robolectric.buildActivity(c, intent).setup();
		shown.add(a);
		AppHost.idle();
		return a.get();
	}

	private MainActivity main(Intent intent) {
		return open(MainActivity.class, intent);
	}

	private LeftActivity left(Intent intent) {
		return open(LeftActivity.class, intent);
	}

	private void connectBand() {
		band = new FakeBand("C0:FF:EE:00:00:04", "Band");
		// The address is stored before startBleService, so the start already sees it.
		new MyPrefs_(app).deviceaddr().put(band.device.getAddress());
		AppHost.startBleService();
		// Keeps a later open from starting the service a second time.
		serviceUp = true;
		AppHost.idle();
	}

	/** The next activity the app started, past onStart's Bluetooth request; finished screens go. */
	private Intent started() {
		for (ActivityController<?> c : shown) {
			// Only screens that called finish and are not yet destroyed go through pause, stop and
			// destroy, so no screen is destroyed twice.
			if (c.get().isFinishing() && !c.get().isDestroyed()) {
				c.pause().stop().destroy();
			}
		}
		Intent i;
		// Loops past every ACTION_REQUEST_ENABLE intent; null means nothing else was started.
		do {
			i = shadowOf(app).getNextStartedActivity();
		} while (i != null && BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(i.getAction()));
		return i;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int bg(Activity a, int id) {
		// Compares drawables by the resource id the shadow recorded when the background was
		// created, not by image content.
		return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private MytabOperate table() {
		// Each call opens a new writable database; row and store close it with closdDB after their
		// single operation.
		return new MytabOperate(new MyDatabaseHelper(app).getWritableDatabase());
	}

	private MytabOperate.Bean row(String day) {
		MytabOperate t = table();
		MytabOperate.Bean b = t.select(day, "mytab");
		t.closdDB();
		return b;
	}

	/** Stores a day row: steps, distance, calories, sport/deep/light hours, awake minutes, goal. */
	private void store(String day, String... v) {
		MytabOperate t = table();
		// Places the varargs by position: goal v[7], distance v[1], steps v[0], calories v[2],
		// sport hours v[3] and deep hours v[4], then awake minutes v[6] after light hours v[5],
		// with "0" in the three slots between and a fixed last value. All eight values must be
		// passed, or indexing throws, though they may be null, as goalFallsBackTo1000 does.
		t.insert(t.new Bean(null, day, v[7], v[1], v[0], v[2], v[3], "0", v[4], "0", v[5], "0", v[6], "跑步"));
		t.closdDB();
	}

	private static int ring(Activity a, String field) throws InterruptedException {
		Object bar = a.findViewById(R.id.roundProgressBar2);
		// Reads the bar's private progress field by reflection until it is nonzero, at most 200
		// times, 10 ms apart; if it stays zero, the method returns the requested field after about
		// two seconds anyway.
		for (int i = 0; i < 200 && (Integer) ReflectionHelpers.getField(bar, "progress") == 0; i++) {
			Thread.sleep(10);
		}
		Thread.sleep(20);
		return (Integer) ReflectionHelpers.getField(bar, field);
	}

	private int commands(int opcode) {
		int n = 0;
		for (byte[] c : band.written) {
			// Compares the packet's first byte, which is signed, with the opcode, so it matches
			// only opcodes below 0x80; that covers the 0x01 and 0x02 counted here.
			n += c[0] == opcode ? 1 : 0;
		}
		return n;
	}

	private void awaitCommands(int opcode, int n) throws InterruptedException {
		// Sleeps 10 ms and idles the main looper on each of up to 100 rounds; afterwards the count
		// must equal n exactly, so an extra command fails as well.
		for (int i = 0; i < 100 && commands(opcode) < n; i++) {
			Thread.sleep(10);
			AppHost.idle();
		}
		assertEquals(n, commands(opcode));
	}

	/** Pulls the screen down and lets the band's answer arrive. */
	private void refresh(Activity a) throws InterruptedException {
		// Counted before the pull, so only the command that this pull causes is awaited.
		int before = commands(0x01);
		pull(a);
		awaitCommands(0x01, before + 1);
		AppHost.idle();
	}

	private static void pull(Activity a) {
		int[] at = new int[2];
		// The touches start 2 px inside the steps view's window position and share the time t; y
		// grows by 150 for n = 0, 1, 2, so DOWN to UP moves 300 px downward.
		a.findViewById(R.id.CurrentSteps).getLocationInWindow(at);
		long t = SystemClock.uptimeMillis();
		int[] acts = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int n = 0; n < 3; n++) {
			a.dispatchTouchEvent(MotionEvent.obtain(t, t, acts[n], at[0] + 2, at[1] + 2 + n * 150, 0));
		}
	}

	@Test
	public void todayOpensOnTodayInsertsItsRowAndShowsTheGoal() {
		// The goal is saved under config/mubiao before the screen opens, and textView11 must echo
		// it.
		app.getSharedPreferences("config", 0).edit().putInt("mubiao", 5000).commit();
		MainActivity a = main(null);
		assertEquals(today(), text(a, R.id.textView2));
		// Opening today's screen creates its row, even with no band connected.
		assertEquals(today(), row(today()).time);
		assertEquals("5000", text(a, R.id.textView11));
	}

	@Test
	public void liveReadingIsShownOnTheRingAndStoredInTodaysRow() throws Exception {
		app.getSharedPreferences("config", 0).edit().putInt("mubiao", 8000).commit();
		connectBand();
		band.today = FakeBand.totals(256, 4321, 2500, 180, 135, 200, 95, 75, 2);
		MainActivity a = main(null);
		refresh(a);
		// ids[n] is the text expected in views[n]; the two arrays must keep the same length and
		// order.
		String[] ids = { "4321", "2500", "180", "2", "15", "3", "20", "1", "35", "1", "15", "跑步" };
		int[] views = { R.id.CurrentSteps, R.id.distance, R.id.calorie, R.id.sporttimehr, R.id.sporttimemin,
				R.id.deeptimehr, R.id.deeptimemin, R.id.lighttimehr, R.id.lighttimemin, R.id.resettimehr,
				R.id.resettimemin, R.id.buxingzhuangtai };
		for (int n = 0; n < views.length; n++) {
			assertEquals(ids[n], text(a, views[n]));
		}
		// The ring shows the step count against the config goal of 8000.
		assertEquals(4321, ring(a, "progress"));
		assertEquals(8000, ring(a, "max"));
		MytabOperate.Bean b = row(today());
		// The refresh also writes the reading into today's row, including the goal in bushu.
		assertEquals("4321", b.mCurrentStepsView);
		assertEquals("2500", b.mdistanceView);
		assertEquals("2", b.msporttimehrView);
		assertEquals("75", b.mspeedView);
		assertEquals("8000", b.bushu);
	}

	@Test
	public void pastReadingFillsYesterdaysRowNewOrStored() {
		connectBand();
		band.yesterday = FakeBand.totals(0, 5120, 7000, 400, 60, 300, 120, 30, 6);
		MainActivity a = main(null);
		// The left click fills yesterday's row from the band's yesterday totals, while today's row
		// gets no step count.
		a.findViewById(R.id.left).performClick();
		AppHost.idle();
		MytabOperate.Bean b = row(yesterday());
		assertEquals("5120", b.mCurrentStepsView);
		assertEquals("7000", b.mdistanceView);
		assertEquals("5", b.mdeeptimehrView);
		assertEquals("深睡", b.buxingzhuangtai);
		assertNull(row(today()).mCurrentStepsView);
		assertEquals("深睡", text(a, R.id.buxingzhuangtai));
		// A second click with new totals must replace 5120 with 9999 in the row that is already
		// stored.
		band.yesterday = FakeBand.totals(0, 9999, 7100, 400, 60, 300, 120, 30, 6);
		a.findViewById(R.id.left).performClick();
		AppHost.idle();
		assertEquals("9999", row(yesterday()).mCurrentStepsView);
	}

	@Test
	public void arrowsMoveOneDayAndNotPastToday() {
		store(yesterday(), "777", "500", "30", "1", "7", "2", "90", "3000");
		MainActivity a = main(null);
		// Forward from today starts nothing and keeps the screen open.
		a.findViewById(R.id.imageView2).performClick();
		assertNull(started());
		assertFalse(a.isFinishing());
		// Back finishes this screen and starts a new MainActivity for the previous day, which
		// shows the stored yesterday row.
		a.findViewById(R.id.imageView1).performClick();
		assertTrue(a.isFinishing());
		MainActivity b = main(started());
		assertEquals(yesterday(), text(b, R.id.textView2));
		assertEquals("777", text(b, R.id.CurrentSteps));
		assertEquals("7", text(b, R.id.deeptimehr));
		assertEquals("30", text(b, R.id.resettimemin));
		b.findViewById(R.id.imageView2).performClick();
		assertEquals(today(), text(main(started()), R.id.textView2));
		// With isLeft true, the shangyitian extra moves one day back from the given time, here
		// across a leap-year month end.
		long t = new GregorianCalendar(2024, Calendar.MARCH, 1, 10, 0).getTimeInMillis();
		Intent back = new Intent().putExtra("shangyitian", t).putExtra("isLeft", true);
		assertEquals("2024-02-29", text(main(back), R.id.textView2));
	}

	@Test
	public void leftPanelAsksTheBandForYesterdayAndShowsTheDaysHistory() throws Exception {
		connectBand();
		store(today(), "3456", "1200", "95", "1", "3", "2", "150", "8000");
		MainActivity a = main(null);
		a.findViewById(R.id.left).performClick();
		AppHost.idle();
		// The left click sends exactly one 0x02 command.
		assertEquals(1, commands(0x02));
		Intent i = started();
		assertEquals(LeftActivity.class.getName(), i.getComponent().getClassName());
		LeftActivity l = left(i);
		assertEquals(today(), text(l, R.id.textView2));
		// The stored distance, steps and goal appear with fixed prefix or suffix texts; the deep
		// hours 3 and light hours 2 appear in textView11 and textView10.
		assertEquals("1200米", text(l, R.id.textView1));
		assertEquals("总步数3456", text(l, R.id.mubiao));
		assertEquals("目标步数8000", text(l, R.id.nowtag));
		assertEquals("3小时", text(l, R.id.textView11));
		assertEquals("2小时", text(l, R.id.textView10));
		ViewGroup pillars = (ViewGroup) l.findViewById(R.id.pillars);
		// The first child of pillars holds a private scores list, read by reflection; the first
		// and last expected scores equal the stored distance 1200 and calories 95.
		List<Score> bars = ReflectionHelpers.getField(pillars.getChildAt(0), "scores");
		int[] want = { 1200, 832, 1248, 416, 832, 95 };
		for (int n = 0; n < want.length; n++) {
			assertEquals(want[n], bars.get(n).score);
		}
		assertEquals(8000, ring(l, "max"));
		assertEquals(3456, ring(l, "progress"));
		l.findViewById(R.id.imageView1).performClick();
		assertEquals(yesterday(), text(left(started()), R.id.textView2));
		// With isLeft false, the extra moves one day forward, here across a year end.
		long e = new GregorianCalendar(2024, Calendar.DECEMBER, 31, 23, 0).getTimeInMillis();
		Intent on = new Intent().putExtra("shangyitian", e).putExtra("isLeft", false);
		assertEquals("2025-01-01", text(left(on), R.id.textView2));
	}

	@Test
	public void pullingDownRefreshesFromTheBandOnceUntilDone() throws Exception {
		connectBand();
		MainActivity a = main(null);
		int before = commands(0x01);
		// The first pull sends one 0x01 command, the second pull right after sends none, and the
		// third sends one more.
		pull(a);
		awaitCommands(0x01, before + 1);
		pull(a);
		// Gives the second pull time to send, so a missing command cannot be just a late one.
		Thread.sleep(1300);
		AppHost.idle();
		assertEquals(before + 1, commands(0x01));
		pull(a);
		awaitCommands(0x01, before + 2);
	}

	@Test
	public void shareOpensTheShareSheetWithTheScreenshot() {
		MainActivity a = main(null);
		a.findViewById(R.id.imageView3).performClick();
		// The started intent carries the actual send intent in EXTRA_INTENT.
		Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(app.getString(cn.sharesdk.onekeyshare.R.string.share), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("嗨，我正在使用智能手环,速来围观!"));
		assertEquals("/sdcard/share.png", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
	}

	@Test
	public void backAsksBeforeQuitting() {
		MainActivity a = main(null);
		// Each back press shows a dialog: its negative button keeps the screen, and its positive
		// button finishes it.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppHost.idle();
		assertFalse(a.isFinishing());
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idle();
		assertTrue(a.isFinishing());
	}

	@Test
	public void chosenBackgroundShowsAtOnceAndAfterARestart() {
		// The background choice is stored in the test prefs under color; "1" selects the bg1
		// drawables.
		app.getSharedPreferences("test", Context.MODE_PRIVATE).edit().putString("color", "1").commit();
		MainActivity a = main(null);
		LeftActivity l = left(null);
		assertEquals(R.drawable.index_bg1, bg(a, R.id.scrollview_container));
		assertEquals(R.drawable.second_bg1, bg(l, R.id.lastwroplayout));
		// Choosing imageView3 in SetBackgtoundActivity switches both screens that are already open
		// to the bg2 drawables without reopening them.
		Robolectric.buildActivity(SetBackgtoundActivity.class).setup().get().findViewById(R.id.imageView3)
				.performClick();
		AppHost.idle();
		assertEquals(R.drawable.index_bg2, bg(a, R.id.scrollview_container));
		assertEquals(R.drawable.second_bg2, bg(l, R.id.lastwroplayout));
		// BackgroundActivity_ with imageView2 switches both screens to the drawables with no
		// number.
		Robolectric.buildActivity(BackgroundActivity_.class).setup().get().findViewById(R.id.imageView2)
				.performClick();
		AppHost.idle();
		assertEquals(R.drawable.index_bg, bg(a, R.id.scrollview_container));
		assertEquals(R.drawable.second_bg, bg(l, R.id.lastwroplayout));
		// Writing "3" directly gives bg2 on screens opened afterwards, so a newly created screen
		// reads the stored choice.
		app.getSharedPreferences("test", Context.MODE_PRIVATE).edit().putString("color", "3").commit();
		assertEquals(R.drawable.index_bg2, bg(main(null), R.id.scrollview_container));
		assertEquals(R.drawable.second_bg2, bg(left(null), R.id.lastwroplayout));
	}

	@Test
	public void storedRowIsReadBackOnAnotherDayAndOnlyTodayTakesLiveReadings() throws Exception {
		connectBand();
		band.today = FakeBand.totals(0, 1500, 900, 60, 75, 0, 0, 135, 1);
		MainActivity a = main(null);
		refresh(a);
		a.findViewById(R.id.imageView1).performClick();
		MainActivity b = main(started());
		// The previous day has no stored steps, so the text is empty.
		assertEquals("", text(b, R.id.CurrentSteps));
		band.today = FakeBand.totals(0, 2000, 1000, 70, 80, 0, 0, 10, 0);
		// A refresh on a past day neither shows the live reading nor writes steps into that day's
		// row.
		refresh(b);
		assertEquals("", text(b, R.id.CurrentSteps));
		assertNull(row(yesterday()).mCurrentStepsView);
		b.findViewById(R.id.imageView2).performClick();
		// The new today screen shows the first reading from the stored row, 1500, not the later
		// 2000.
		MainActivity c = main(started());
		assertEquals("1500", text(c, R.id.CurrentSteps));
		assertEquals("900", text(c, R.id.distance));
		assertEquals("1", text(c, R.id.sporttimehr));
		assertEquals("15", text(c, R.id.sporttimemin));
		assertEquals("2", text(c, R.id.resettimehr));
		assertEquals("15", text(c, R.id.resettimemin));
		assertEquals("快走", text(c, R.id.buxingzhuangtai));
	}

	@Test
	public void goalFallsBackTo1000() throws Exception {
		connectBand();
		band.today = FakeBand.totals(0, 300, 0, 0, 0, 0, 0, 0, 0);
		MainActivity a = main(null);
		refresh(a);
		// No goal was saved in config, so both the ring maximum and today's bushu fall back to
		// 1000.
		assertEquals(1000, ring(a, "max"));
		assertEquals("1000", row(today()).bushu);
		// This yesterday row has steps but a null goal; the panel opened one day back from now
		// still shows 1000.
		store(yesterday(), "10", null, null, null, null, null, null, null);
		Intent back = new Intent().putExtra("shangyitian", System.currentTimeMillis()).putExtra("isLeft", true);
		assertEquals("1000", text(left(back), R.id.nowtag));
	}
}
