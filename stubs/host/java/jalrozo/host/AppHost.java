package jalrozo.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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
		BLEService_ service = Robolectric.buildService(BLEService_.class).create().get();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(app, BLEService_.class), new ComponentName(app, BLEService_.class),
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
