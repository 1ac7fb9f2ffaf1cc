/*
 * Lets the user pick one of three backgrounds by tapping an image. Each choice is stored twice: as
 * a string under "color" in the private "test" preferences file, and as an int in
 * MyPrefs_.backgroundcolor, which BLEActivity reads when it resumes. A broadcast and a toast
 * follow.
 */
package jalrozo.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import jalrozo.Utils.MyPrefs_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

import evridor.game.android.gametools.R;

@EActivity(R.layout.activity_setbackground)
public class BackgroundActivity extends Activity {

	private final String ACTION_NAME_COLORA = "广播颜色1";
	private final String ACTION_NAME_COLORB = "广播颜色2";
	private final String ACTION_NAME_COLORC = "广播颜色3";
	SharedPreferences mySharedPreferencescolor;
	@Pref MyPrefs_ perfers;
	@ViewById(R.id.imageView1)
	ImageView imageView1;
	@ViewById(R.id.imageView2)
	ImageView imageView2;
	@ViewById(R.id.imageView3)
	ImageView imageView3;
	@AfterViews
	void inti() {
		// setBackType needs this editor source, so clicks only work after views are bound, which
		// is when this runs.
		mySharedPreferencescolor = getSharedPreferences("test",
				MODE_PRIVATE);
		
	}
	@Click
	void imageView1() {
		setBackType(1);
	}
	@Click
	void imageView2() {
		setBackType(2);
	}
	@Click
	void imageView3() {
		setBackType(3);
	}

	void setBackType(int type) {
		SharedPreferences.Editor editor = mySharedPreferencescolor.edit();
		Intent mIntent = new Intent();
		mIntent.putExtra("yaner", "发送广播，相当于在这里传送数据");
		// Only 1, 2 and 3 set an action and store a value, and the three click handlers pass only
		// these.
		switch (type) {

		case 1:
			mIntent.setAction(ACTION_NAME_COLORA);
			// 存入数据
			editor.putString("color", "1");
			// commit writes synchronously before the shared MyPrefs_ value is updated.
			editor.commit();
			perfers.backgroundcolor().put(1);
			break;
		case 2:
			mIntent.setAction(ACTION_NAME_COLORB);
			// 存入数据
			editor.putString("color", "2");
			editor.commit();
			perfers.backgroundcolor().put(2);
			break;
		case 3:
			mIntent.setAction(ACTION_NAME_COLORC);
			// 存入数据
			editor.putString("color", "3");
			editor.commit();
			perfers.backgroundcolor().put(3);
			
			break;

	
		}
		Log.i("-======", "--改 背景" + type + "-----");
		// This is a global broadcast, unlike the local receivers registered in BLEActivity.
		sendBroadcast(mIntent);
		Toast.makeText(this, R.string.setting_backgroun_setting_OK,
				Toast.LENGTH_LONG).show();
	}
}
