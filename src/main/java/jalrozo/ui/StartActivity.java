/*
 * Shows a splash layout that fades from 30% to full opacity over 4 seconds. When the fade ends, it
 * starts the BLE service, opens MainActivity and finishes, so back does not return to the splash.
 */
package jalrozo.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import jalrozo.android.gametools.shouhuan.MainActivity;
import jalrozo.ble.imp.BLEService_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import evridor.game.android.gametools.R;

@EActivity(R.layout.lead)
public class StartActivity extends Activity {

	@ViewById(R.id.loadLayoout)
	LinearLayout initial_LinearLayout;

	@AfterViews
	void init() {
		// 加载动画
		Animation animation = new AlphaAnimation(0.3f, 1.0f);
		animation.setDuration(4000);
		initial_LinearLayout.setAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

				// checkVersion runs when the fade begins; its body is empty.
				checkVersion();

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				// Starting the service, not just binding it, keeps it running after the activities
				// that bind to it later unbind.
				BLEService_.intent(getApplicationContext()).start();
				loadMainUI();

			}

		});
	}

	private void loadMainUI() {

		Intent mainActivity = new Intent(this, MainActivity.class);

		startActivity(mainActivity);

		// Finishing removes the splash from the back stack.
		finish();
	}

	private void checkVersion() {
	}

}
