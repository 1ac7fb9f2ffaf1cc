/*
 * Robolectric tests that phone events reach a fake band. setUp pairs a FakeBand through the stored
 * device address, starts the BLE service and clears what the band has received. Each test then
 * creates the monitor service the app asked for, changes the TelephonyManager call state or sends
 * an SMS broadcast, and checks the last command the band got for one opcode.
 */
package jalrozo.Utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import jalrozo.host.AppHost;
import jalrozo.host.FakeBand;
import jalrozo.ui.RemindActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import evridor.game.android.gametools.R;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

	private Application app;
	private FakeBand band;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		band = new FakeBand("C0:FF:EE:00:00:06", "Band Six");
		new MyPrefs_(app).deviceaddr().put(band.device.getAddress());
		AppHost.startBleService();
		AppHost.idle();
		// Cleared so that commands sent while the service was connecting do not count in the
		// assertions.
		band.written.clear();
	}

	/** Creates the service the app started with this action, found through the manifest. */
	private ServiceController<? extends Service> started(String action) throws Exception {
		Intent intent;
		// Drains started-service intents in order and skips those with other actions; reaching
		// null means no service was started with this action, and the assertion fails.
		do {
			intent = shadowOf(app).getNextStartedService();
		} while (intent != null && !action.equals(intent.getAction()));
		assertNotNull(intent);
		// The class comes from the manifest entry that resolves the intent; the service then runs
		// create and onStartCommand with flags 0 and start id 1.
		return Robolectric.buildService(serviceFor(intent), intent).create().startCommand(0, 1);
	}

	@SuppressWarnings("unchecked")
	private Class<? extends Service> serviceFor(Intent intent) throws Exception {
		return (Class<? extends Service>) Class.forName(
				app.getPackageManager().resolveService(intent, 0).serviceInfo.name);
	}

	private void call(int state, String number) {
		// Sets the call state through the shadow, then idles the host so work queued on the main
		// looper runs before the caller asserts.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setCallState(state, number);
		AppHost.idle();
	}

	@Test
	public void ringingCallReachesTheBandAndItsEndToo() throws Exception {
		started("com.jalrozo.li.My");
		assertNull(band.lastCommand(0x09));
		call(TelephonyManager.CALL_STATE_RINGING, "+1 555-0100");
		// The expected packet is 21 bytes long: the 11 listed bytes, followed by zeros.
		byte[] packet = new byte[21];
		System.arraycopy(new byte[] { 0x07, 1, 0, 1, 5, 5, 5, 0, 1, 0, 0 }, 0, packet, 0, 11);
		assertArrayEquals(packet, band.lastCommand(0x07));
		call(TelephonyManager.CALL_STATE_OFFHOOK, null);
		assertArrayEquals(new byte[] { 0x09 }, band.lastCommand(0x09));
		// Cleared between the two states, so the next check shows that the idle state sends its
		// own 0x09 command and is not seeing the one from off-hook.
		band.written.clear();
		call(TelephonyManager.CALL_STATE_IDLE, null);
		assertArrayEquals(new byte[] { 0x09 }, band.lastCommand(0x09));
	}

	@Test
	public void incomingSmsReachesTheBand() throws Exception {
		started("com.jalrozo.li.MyMessage");
		app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED"));
		AppHost.idle();
		assertArrayEquals(new byte[] { 0x08, 1, 0 }, band.lastCommand(0x08));
	}

	@Test
	public void callSwitchedOffNoLongerReachesTheBand() throws Exception {
		ServiceController<? extends Service> monitor = started("com.jalrozo.li.My");
		RemindActivity_ remind = Robolectric.buildActivity(RemindActivity_.class).setup().get();
		remind.findViewById(R.id.pushnotification).performClick();
		// the host ends the monitor the app stopped
		Intent stopped = shadowOf(app).getNextStoppedService();
		if (stopped != null && serviceFor(stopped) == monitor.get().getClass()) {
			monitor.destroy();
		}
		call(TelephonyManager.CALL_STATE_RINGING, "+1 555-0100");
		assertNull(band.lastCommand(0x07));
	}
}
