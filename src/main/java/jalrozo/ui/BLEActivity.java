/*
 * Settings screen for a connected band that binds to BLEService_ and reads device name, connection
 * state and battery level through it. init binds the service, applies the saved background, sets
 * the title and fills the views; initView runs again when the service connects and on every
 * resume. Click handlers either open other screens or, when the service is bound and the band is
 * connected, send commands through the service's BlueManager. Local broadcast receivers update the
 * connect and battery icons, pass band data on to SettingTag or ChangeClick, and write alarm and
 * personal settings to the band.
 */
package jalrozo.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import jalrozo.Utils.MyPrefs_;
import jalrozo.android.gametools.shouhuan.AboutActivity;
import jalrozo.android.gametools.shouhuan.ChangeClick;
import jalrozo.android.gametools.shouhuan.FeedBackActivity;
import jalrozo.android.gametools.shouhuan.PersonalInformation;
import jalrozo.android.gametools.shouhuan.SettingTag;
import jalrozo.android.gametools.shouhuan.SystemSettingAtivity;
import jalrozo.android.gametools.shouhuan.utils.ToastUtils;
import jalrozo.ble.imp.BLEService;
import jalrozo.ble.imp.BLEService_;
import jalrozo.entity.AlarmInfo;
import jalrozo.jalrozo.ble.BlueManager;
import jalrozo.jalrozo.ble.BlueManagerCallbacks;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Receiver;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

import evridor.game.android.gametools.R;

@EActivity(R.layout.setting)
public class BLEActivity extends Activity {

	@ViewById(R.id.text_title_name)
	TextView text_title_name;
	@ViewById(R.id.device_name)
	TextView mDeviceNameView;
	@ViewById(R.id.battery)
	ImageView mBatteryLevelView;
	@ViewById(R.id.action_connect)
	ImageView mConnectButton;
	@ViewById(R.id.image_title_left)
	ImageView image_title_left;
	@ViewById(R.id.setbg)
	RelativeLayout setbg;

	@ViewById(R.id.update)
	RelativeLayout update;

	@ViewById(R.id.relativeLayout2)
	RelativeLayout relativeLayout2;

	@ViewById(R.id.relativeLayout3)
	RelativeLayout relativeLayout3;

	@ViewById(R.id.relativeLayout4)
	RelativeLayout relativeLayout4;

	@ViewById(R.id.softwareup)
	RelativeLayout softwareup;

	@ViewById(R.id.link)
	RelativeLayout link;

	@ViewById(R.id.time)
	RelativeLayout time;

	@ViewById(R.id.relativebound)
	RelativeLayout relativebound;
	@ViewById(R.id.guanyuwomen)
	RelativeLayout guanyuwomen;
	@ViewById(R.id.fangdiu)
	RelativeLayout fangdiu;

	/*
	 * 蓝牙管理器
	 */
	private BlueManager<BlueManagerCallbacks> mBleManager = null;
	/**
	 * Null until onServiceConnected runs and again after onServiceDisconnected, so every use below
	 * checks it first.
	 */
	private BLEService myservice;
	/**
	 * Request code used when BondActivity_ is started for a result.
	 */
	private static final int REQUSET = 1;
	@Pref
	MyPrefs_ perfers;

	@AfterViews
	void init() {
		// Binding is asynchronous, so myservice is still null when initView runs just below; that
		// call shows the unknown battery image, and the real values arrive through
		// onServiceConnected.
		bindService();
		setbackground();
		initTitle();
		initView();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the bindService call in init, and runs before super.onDestroy.
		unbindService();
		super.onDestroy();
	}

	private ServiceConnection sconnection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			myservice = null;
			Log.i("BLEActivity", "--解绑服务-----");

		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast holds only while the service returns its local binder, that is, while it
			// runs in this process.
			myservice = ((BLEService.myLocalBinder) service).getService();
			Log.i("BLEActivity", "--绑定服务-----");
			// ServiceConnection callbacks arrive on the main thread, so views can be updated here
			// directly.
			initView();
		}
	};

	private void unbindService() {
		this.unbindService(sconnection);

	}

	private boolean findModeOn = false;

	/**
	 * With no service, only the battery image changes, to the unknown state; the device name and
	 * the connect button keep whatever they showed before.
	 */
	private void initView() {
		if (myservice != null) {
			String name = myservice.getDeviceName();
			mDeviceNameView.setText(name);
			boolean connect = myservice.isConnected();
			if (connect)
				mConnectButton.setImageResource(R.drawable.settings_bt_connect);
			else
				mConnectButton
						.setImageResource(R.drawable.settings_bt_disconnect);
			int value = myservice.getBattaryValue();

			DiaplayBatterayImage(value);

		} else {
			DiaplayBatterayImage(-1);

		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		setbackground();
		// Reapplying the background here makes a choice made in BackgroundActivity visible as soon
		// as the user comes back.
		initView();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	/**
	 * Maps a percentage to one of six images, with each range's upper end inclusive: 100 and 91
	 * show the 100 image, 75 shows the 90 image, 5 and 0 show the 5 image, and -1 shows the
	 * unknown image. Any other value, such as 120 or -2, matches no branch and leaves the previous
	 * image in place.
	 */
	private void DiaplayBatterayImage(int baterrayValue) {
		if (baterrayValue <= 100 && baterrayValue > 90)
			mBatteryLevelView
					.setBackgroundResource(R.drawable.settings_battery_100);
		else if (baterrayValue <= 90 && baterrayValue > 60)
			mBatteryLevelView
					.setBackgroundResource(R.drawable.settings_battery_90);
		else if (baterrayValue <= 60 && baterrayValue > 30)
			mBatteryLevelView
					.setBackgroundResource(R.drawable.settings_battery_60);
		else if (baterrayValue <= 30 && baterrayValue > 10)
			mBatteryLevelView
					.setBackgroundResource(R.drawable.settings_battery_30);
		else if (baterrayValue <= 10 && baterrayValue > 5)
			mBatteryLevelView
					.setBackgroundResource(R.drawable.settings_battery_10);
		else if (baterrayValue <= 5 && baterrayValue >= 0)
			mBatteryLevelView
					.setBackgroundResource(R.drawable.settings_battery_5);
		else if (baterrayValue == -1)
			mBatteryLevelView
					.setBackgroundResource(R.drawable.settings_battery_unknown);
	}

	private void initTitle() {
		text_title_name.setText(R.string.setting_setting);
	}

	private void setbackground() {
		// Values 1 to 3 select a drawable, and any other stored value leaves the layout's own
		// background.
		int backId = perfers.backgroundcolor().get();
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
		default:
			break;
		}
	}

	private void bindService() {
		Intent bindIntent = new Intent(this, BLEService_.class);
		// BIND_AUTO_CREATE starts the service if it is not already running, so the screen works
		// without an earlier startService call.
		bindService(bindIntent, sconnection, Context.BIND_AUTO_CREATE);
	}

	@Click(R.id.relativeLayout2)
	void relativeLayout2Clicked() {
		Intent intent = new Intent(getApplicationContext(),
				PersonalInformation.class);
		startActivity(intent);

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Click(R.id.relativeLayout3)
	void relativeLayout3Clicked() {

		// When the band is connected, the screen does not open here; the band is asked for its
		// stored personal info, and the reply, handled by onPerson, opens SettingTag with those
		// values. Otherwise SettingTag opens with no extras.
		if (myservice != null) {
			mBleManager = myservice.getBleManager();
			if (myservice.isConnected())
				mBleManager.ReadPersonInfo();
			else {
				Intent intent = new Intent(getApplicationContext(),
						SettingTag.class);
				startActivity(intent);
			}

		} else {
			Intent intent = new Intent(getApplicationContext(),
					SettingTag.class);
			startActivity(intent);
		}

	}

	@Click(R.id.relativeLayout4)
	void relativeLayout4Clicked() {
		Intent intent = new Intent(getApplicationContext(),
				RemindActivity_.class);
		startActivity(intent);
	}

	@Click(R.id.link)
	void linkClicked() {
		Intent intent = new Intent(getApplicationContext(),
				SystemSettingAtivity.class);
		startActivity(intent);
	}

	@Click(R.id.update)
	void updateClicked() {
		Intent intent = new Intent(getApplicationContext(),
				FeedBackActivity.class);
		startActivity(intent);
	}

	@Click(R.id.softwareup)
	void softwareupClicked() {
		Toast.makeText(BLEActivity.this, R.string.setting_softversion_new,
				Toast.LENGTH_LONG).show();
	}

	@Click(R.id.relativebound)
	void relativeboundClicked() {

		Intent intent = new Intent(getApplicationContext(),
				BondActivity_.class);
		startActivityForResult(intent, REQUSET);

	}

	@Click(R.id.guanyuwomen)
	void guanyuwomenClicked() {

		Intent intent = new Intent(getApplicationContext(),
				AboutActivity.class);
		startActivity(intent);
	}

	/**
	 * findModeOn is a local guess of whether find mode is on, never read back from the band. Code 2
	 * turns it on and 0 turns it off. The guess starts false for each new activity and is reset to
	 * false whenever the band is unreachable.
	 */
	@Click(R.id.fangdiu)
	void fangdiuClicked() {

		if (myservice != null) {
			mBleManager = myservice.getBleManager();
			if (myservice.isConnected()) {

				// Code 2 is sent when the flag is false and code 0 when it is true.
				if (!findModeOn) {
					mBleManager.WriteAlertInfo(2);
					ToastUtils.showShort(getApplicationContext(),
							R.string.setting_open_find);
				}

				else if (findModeOn) {
					mBleManager.WriteAlertInfo(0);
					ToastUtils.showShort(getApplicationContext(),
							R.string.setting_close_find);
				}
				// The flag flips only after a write, so clicks alternate: the first sends 2 and
				// sets true, and the second sends 0 and sets false.
				if (!findModeOn)
					findModeOn = true;
				else
					findModeOn = false;
				Log.i("BLEActivity", "===颜色o=" + findModeOn);
			} else {
				ToastUtils.showShort(getApplicationContext(),
						R.string.info_device_disconnect);
				findModeOn = false;
				Log.i("BLEActivity", "===颜色=" + findModeOn);
			}

		} else {
			ToastUtils.showShort(getApplicationContext(),
					R.string.info_device_disconnect);
			findModeOn = false;
			Log.i("BLEActivity", "===颜色=" + findModeOn);
		}

	}

	@Receiver(actions = "jalrozo.rsc.BROADCAST_BATTERY", local = true)
	protected void onBattery(Intent intent) {
		// A missing extra reads as 0, which shows the 5 image. A battery report is also taken as
		// proof of a link, so the connect icon is set.
		int value = intent.getIntExtra("jalrozo.rsc.EXTRA_BATTERYVALUE", 0);
		mConnectButton.setImageResource(R.drawable.settings_bt_connect);
		DiaplayBatterayImage(value);
	}

	@Receiver(actions = "jalrozo.rsc.BROADCAST_CONNECT", local = true)
	protected void onConnectStatus(Intent intent) {
		// Only status 2 changes the connect icon, to the weak-link image; any other status leaves
		// it as it was, while the battery image still updates, with 0 as the default.
		int value = intent.getIntExtra("jalrozo.rsc.EXTRA_BATTERYVALUE", 0);
		int status = intent.getIntExtra("jalrozo.rsc.EXTRA_CONNECTSTATUS", 0);
		Log.i("BLEActivity", "收到LinkLoss广播");
		if (status == 2) {
			mConnectButton.setImageResource(R.drawable.settings_bt_weakconnect);
		}
		DiaplayBatterayImage(value);
	}

	@Receiver(actions = "jalrozo.rsc.BROADCAST_CLICKALARM", local = true)
	protected void onAlarm(Intent intent) {
		// The list is handed unchanged to ChangeClick under the same extra key.
		ArrayList<String> click = intent
				.getStringArrayListExtra("jalrozo.rsc.EXTRA_CLICKALARM");
		Log.i("BLEActivity", "收到闹钟广播?"
				+ "jalrozo.rsc.BROADCAST_CLICKALARM" + intent);
		Intent aintent = new Intent(getApplicationContext(), ChangeClick.class);
		aintent.putStringArrayListExtra("jalrozo.rsc.EXTRA_CLICKALARM",
				click);
		startActivity(aintent);
	}

	@Receiver(actions = "jalrozo.rsc.ACTION_CLICKALARM", local = true)
	protected void onSetAlarm(Intent intent) {
		// The cast is unchecked; the sender is expected to put a serializable List of AlarmInfo
		// under this key.
		List<AlarmInfo> alarmClick = (List<AlarmInfo>) intent
				.getSerializableExtra("jalrozo.rsc.EXTRA_CLICKALARM");
		Log.i("BLEActivity", "设置闹钟广播?" + intent);
		if (myservice != null) {
			mBleManager = myservice.getBleManager();
			if (myservice.isConnected()) {
				mBleManager.WriteAlarmInfo(alarmClick);
				Log.i("BLEActivity", "设置闹钟");
				Toast.makeText(getApplicationContext(),
						R.string.setting_clock_setting_OK, Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(getApplicationContext(),
						R.string.info_device_disconnect, Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			Toast.makeText(getApplicationContext(),
					R.string.info_device_disconnect, Toast.LENGTH_SHORT).show();
		}

	}

	@Receiver(actions = "jalrozo.rsc.BROADCAST_PERSONINFO", local = true)
	protected void onPerson(Intent intent) {

		// When an extra is absent, these defaults apply (sex 0, age 25, height 170, weight 50,
		// step length 50, sitting time 60).
		int sex = intent.getIntExtra("jalrozo.rsc.EXTRA_SEX", 0);
		int age = intent.getIntExtra("jalrozo.rsc.EXTRA_AGE", 25);
		int height = intent.getIntExtra("jalrozo.rsc.EXTRA_HEIGHT", 170);
		int weight = intent.getIntExtra("jalrozo.rsc.EXTRA_WEIGHT", 50);
		int steplenght = intent.getIntExtra("jalrozo.rsc.EXTRA_STEPLENGHT", 50);
		int longsit = intent.getIntExtra("jalrozo.rsc.EXTRA_LONGSITTIME", 60);
		int goal = intent.getIntExtra("jalrozo.rsc.EXTRA_GOAL", 5000);
		// Forwards six of the values to SettingTag under the same keys they arrived with.
		Intent sintent = new Intent(getApplicationContext(), SettingTag.class);
		sintent.putExtra("jalrozo.rsc.EXTRA_SEX", sex);
		sintent.putExtra("jalrozo.rsc.EXTRA_AGE", age);
		sintent.putExtra("jalrozo.rsc.EXTRA_STEPLENGHT", steplenght);
		sintent.putExtra("jalrozo.rsc.EXTRA_HEIGHT", height);
		sintent.putExtra("jalrozo.rsc.EXTRA_WEIGHT", weight);
		sintent.putExtra("jalrozo.rsc.EXTRA_LONGSITTIME", longsit);
		startActivity(sintent);

	}

	@Receiver(actions = "jalrozo.rsc.ACTION_PERAONALINFO", local = true)
	protected void onSetPerson(Intent intent) {
		int sex = intent.getIntExtra("jalrozo.rsc.EXTRA_SEX", 0);
		int age = intent.getIntExtra("jalrozo.rsc.EXTRA_AGE", 25);
		int height = intent.getIntExtra("jalrozo.rsc.EXTRA_HEIGHT", 170);
		int weight = intent.getIntExtra("jalrozo.rsc.EXTRA_WEIGHT", 50);
		int steplenght = intent.getIntExtra("jalrozo.rsc.EXTRA_STEPLENGHT", 50);
		int longsit = intent.getIntExtra("jalrozo.rsc.EXTRA_LONGSITTIME", 60);
		int goal = intent.getIntExtra("jalrozo.rsc.EXTRA_GOAL", 5000);
		// 16-bit values are packed low byte first
		byte[] buffer = new byte[9];

		// Bytes 0 to 2 each keep only the low 8 bits, so an age of 300 would become 44. Height,
		// weight and sitting time take two bytes each: for example, height 170 gives 0xAA, 0x00,
		// and a sitting time of 300 (0x12C) gives 0x2C, 0x01.
		buffer[0] = (byte) sex;
		buffer[1] = (byte) age;
		buffer[2] = (byte) steplenght;
		buffer[3] = (byte) ((height) & 0xff);
		buffer[4] = (byte) ((height >> 8) & 0xff);
		buffer[5] = (byte) ((weight) & 0xff);
		buffer[6] = (byte) ((weight >> 8) & 0xff);
		buffer[7] = (byte) ((longsit) & 0xff);
		buffer[8] = (byte) ((longsit >> 8) & 0xff);
		Log.i("FUCK", "久坐时间有没有longsit===" + longsit);
		// The buffer is written only when the service is bound and the band is connected;
		// otherwise a disconnect toast is shown and nothing is sent.
		if (myservice != null) {
			mBleManager = myservice.getBleManager();
			if (myservice.isConnected()) {
				mBleManager.WritePersonInfo(buffer);
				Log.i("BLEActivity", "设置个人信息");
				Toast.makeText(getApplicationContext(),
						R.string.setting_personinfo_setting_OK, Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(getApplicationContext(),
						R.string.info_device_disconnect, Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			Toast.makeText(getApplicationContext(),
					R.string.info_device_disconnect, Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onBackPressed() {

		// Before leaving, a connected band is asked to refresh its live data, so the previous
		// screen can show current values.
		if (myservice != null) {
			mBleManager = myservice.getBleManager();
			if (myservice.isConnected()) {
				mBleManager.onRefresh();
				Log.i("BLEActivity", "刷新实时数据");
			}
		}
		super.onBackPressed();
		finish();
	}

}
