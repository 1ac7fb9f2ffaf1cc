/*
 * Shows and toggles two reminder settings, call reminders and message reminders. Each is stored as
 * the string "TRUE" or "FALSE" in the annotation preferences, and toggling starts or stops the
 * matching PushServiceUtils service. Once the views exist, the BLE service is bound, the toggle
 * icons are restored (enabled services are started again) and the background is set from the saved
 * colour choice. Tapping time sends an alarm read request when the service is bound and connected;
 * otherwise it opens ChangeClick with an empty alarm list. The binding is released in onDestroy.
 */
package jalrozo.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jalrozo.Utils.MyPrefs_;
import jalrozo.Utils.PushServiceUtils;
import jalrozo.android.gametools.shouhuan.ChangeClick;
import jalrozo.ble.imp.BLEService;
import jalrozo.ble.imp.BLEService_;
import jalrozo.jalrozo.ble.BlueManager;
import jalrozo.jalrozo.ble.BlueManagerCallbacks;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

import evridor.game.android.gametools.R;

@EActivity(R.layout.activity_remindsetting)
public class RemindActivity extends Activity {

	@ViewById(R.id.time)
	RelativeLayout time;

	@ViewById(R.id.pushnotification)
	ImageView pushnotification;
	
	@ViewById(R.id.language_imageView)
	ImageView language_imageView;
	
	@ViewById(R.id.remindsetbg)
	RelativeLayout setbg;

	@Pref
	MyPrefs_ perfers;

	private SharedPreferences preference;

	/**
	 * Fetched again from the service on every time click rather than kept from earlier.
	 */
	private BlueManager<BlueManagerCallbacks> mBleManager;

	private BLEService myservice;
	private ServiceConnection sconnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			myservice = ((BLEService.myLocalBinder) service).getService();
			Log.i("BLEActivity", "--绑定服务-----");

		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			myservice = null;
			Log.i("BLEActivity", "--解绑服务-----");
		}
	};

	@AfterViews
	void init() {

		// Binding is asynchronous, so myservice stays null for a moment and an early time click
		// takes the ChangeClick path.
		bindService();
		startRemind();
		setbackground();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	void startRemind() {
		//显示保存的状态
		String mesage = perfers.messagepush().get();
		// Any value other than exactly "TRUE" or "FALSE" leaves the icon as laid out and starts no
		// service.
		if (mesage.equals("FALSE")) {
			language_imageView.setImageResource(R.drawable.set_f);
		} else if (mesage.equals("TRUE")) {
			language_imageView.setImageResource(R.drawable.set_oo);
			// Runs each time this screen opens with the setting on, so the service is started
			// again.
			PushServiceUtils.startMessageService(getApplicationContext());
		}
		String call = perfers.callpush().get();
		if (call.equals("FALSE")) {
			pushnotification.setImageResource(R.drawable.set_f);
		} else if (call.equals("TRUE")) {
			pushnotification.setImageResource(R.drawable.set_oo);
			// 继续电话提醒
			PushServiceUtils.startCallService(getApplicationContext());
		}
	}
	private void setbackground() {
		// Uses the same mapping as BondActivity: values 1 to 3 pick a drawable and any other value
		// keeps the layout background.
		int backId=perfers.backgroundcolor().get();
		switch (backId) {
		case 1:
			setbg.setBackgroundResource(R.drawable.second_bg1);
			Log.i("BLEActivity", "--改 背景1-----");
			break;
		case 2:
			setbg.setBackgroundResource(R.drawable.second_bg);
			Log.i("BLEActivity", "--改 背景2-----");
			break;
		case 3:
			setbg.setBackgroundResource(R.drawable.second_bg2);
			Log.i("BLEActivity", "--改 背景3-----");
			break;

		}
	}
	

	@Click
	void time() {
		// 先读取手环
		if (myservice != null) {
			mBleManager = myservice.getBleManager();
			if (myservice.isConnected()) {
				// Only the read request is sent on this path; no screen is opened here.
				mBleManager.ReadAlarmInfo();
			} else {
				Intent intentActivity = new Intent(getApplicationContext(),
						ChangeClick.class);
				// An empty list is passed because nothing has been read from the device.
				ArrayList<String> list = new ArrayList<>();
				intentActivity.putStringArrayListExtra("jalrozo.rsc.EXTRA_CLICKALARM", list);
				startActivity(intentActivity);
			}
		} else {

			Intent intentActivity = new Intent(getApplicationContext(),
					ChangeClick.class);
			ArrayList<String> list = new ArrayList<>();
			intentActivity.putStringArrayListExtra("jalrozo.rsc.EXTRA_CLICKALARM", list);
			startActivity(intentActivity);
		}
	}

	@Click
	void pushnotification() {

		String state = perfers.callpush().get();
		// Flips the stored state and the icon together. A value that is neither string changes
		// nothing.
		if (state.equals("FALSE")) {
			perfers.callpush().put("TRUE");
			pushnotification.setImageResource(R.drawable.set_oo);
			// 开启电话提醒
			PushServiceUtils.startCallService(getApplicationContext());
		} else if (state.equals("TRUE")) {
			perfers.callpush().put("FALSE");
			pushnotification.setImageResource(R.drawable.set_f);
			// 关闭电话提醒
			PushServiceUtils.stopCallService(getApplicationContext());
		}

	}
	
	@Click
	void language_imageView() {

		String state = perfers.messagepush().get();
		// The same flip as pushnotification, applied to the message reminder setting and service.
		if (state.equals("FALSE")) {
			perfers.messagepush().put("TRUE");
			language_imageView.setImageResource(R.drawable.set_oo);
			// 开启短信提醒
			PushServiceUtils.startMessageService(getApplicationContext());
		} else if (state.equals("TRUE")) {
			perfers.messagepush().put("FALSE");
			language_imageView.setImageResource(R.drawable.set_f);
			// 关闭短信提醒
			PushServiceUtils.stopMessageService(getApplicationContext());
		}

	}
	

	private void bindService() {
		Intent bindIntent = new Intent(this, BLEService_.class);
		bindService(bindIntent, sconnection, Context.BIND_AUTO_CREATE);
	}

	private void unbindService() {
		unbindService(sconnection);
	}

	@Override
	protected void onDestroy() {
		// Releases the binding made in init.
		unbindService();
		super.onDestroy();
	}
}
