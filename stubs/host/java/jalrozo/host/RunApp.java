package jalrozo.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jalrozo.Utils.MyPrefs_;
import jalrozo.ui.StartActivity_;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: plays the host's part in Robolectric and no more. Starts the launcher, lets the
 * splash end, creates the service it started (which connects the band stand-in), brings up the
 * screen it opened and prints that screen and the texts it shows.
 * Run with: mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void run() throws Exception {
		FakeBand band = new FakeBand("C0:FF:EE:00:00:01", "Band");
		new MyPrefs_(RuntimeEnvironment.getApplication()).deviceaddr().put(band.device.getAddress());
		AppHost.installSounds();
		Robolectric.buildActivity(StartActivity_.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		AppHost.startService(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		AppHost.idle();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Activity front = Robolectric.buildActivity(activityClass(next), next).setup().get();
		AppHost.idle();
		// the band reports its day: speed 1 m/s, 4321 steps, 3100 m, 180 kcal, 45 min sport,
		// 120 min deep and 200 min light sleep, woken twice, running
		band.send(0x01, FakeBand.totals(256, 4321, 3100, 180, 45, 120, 200, 2, 1));
		AppHost.idle();
		System.out.println("In front: " + front.getClass().getName());
		printTexts(front.getWindow().getDecorView());
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
