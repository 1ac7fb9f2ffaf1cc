package jalrozo.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Looper;

import jalrozo.ble.imp.BLEService_;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Stand-in for the part of the Android host that Robolectric leaves out: a real BLEService_ that
 * answers every bindService for it, the phone's default sounds, and a way to run the work posted to
 * the main thread.
 */
public final class AppHost {

	private AppHost() {
	}

	/** Creates BLEService_ as the system would and hands its binder to each later bind. */
	public static BLEService_ startBleService() {
		return answerBinds(Robolectric.buildService(BLEService_.class).create().get());
	}

	/** Creates and starts the service the app asked for, and hands its binder to each later bind. */
	public static Service startService(Intent intent) throws ClassNotFoundException {
		Class<? extends Service> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Service.class);
		return answerBinds(Robolectric.buildService(type, intent).create().startCommand(0, 1).get());
	}

	private static <T extends Service> T answerBinds(T service) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(app, service.getClass()), new ComponentName(app, service.getClass()),
				service.onBind(null));
		return service;
	}

	/** Gives the phone its default alarm and notification sounds, the alarm volume audible. */
	public static void installSounds() {
		Application app = RuntimeEnvironment.getApplication();
		for (int type : new int[] { RingtoneManager.TYPE_ALARM, RingtoneManager.TYPE_NOTIFICATION }) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(type)),
					new ShadowMediaPlayer.MediaInfo(1000, 0));
		}
		((AudioManager) app.getSystemService(Context.AUDIO_SERVICE))
				.setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
	}

	/** Runs what is due on the main looper. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
