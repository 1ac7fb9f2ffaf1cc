/*
 * Lets the user pick one of three background choices by tapping an image. Each tap sends a
 * broadcast whose action identifies the choice, then saves the matching code "1", "2" or "3" under
 * "color" in the "test" preferences and confirms with a toast. The three handlers differ only in
 * action string, log text and saved code.
 */
package jalrozo.android.gametools.shouhuan;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import evridor.game.android.gametools.R;

public class SetBackgtoundActivity extends Activity {
	/**
	 * Preference file "test" keeps the last chosen code, so the choice persists across restarts.
	 */
	SharedPreferences mySharedPreferencescolor;
	private ImageView imageView1;
	private ImageView imageView2;
	private ImageView imageView3;
	/**
	 * One action per choice; a receiver tells the choices apart by action alone, since all three
	 * intents carry the same "yaner" extra.
	 */
	private final String ACTION_NAME_COLORA="广播颜色1";
	private final String ACTION_NAME_COLORB="广播颜色2";
	private final String ACTION_NAME_COLORC="广播颜色3";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requesting no title must happen before setContentView, so it sits between super.onCreate
		// and the layout call.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.activity_setbackground);
		mySharedPreferencescolor=getSharedPreferences("test", Activity.MODE_PRIVATE); 	//取颜色
		imageView1= (ImageView) findViewById(R.id.imageView1);
		imageView2= (ImageView) findViewById(R.id.imageView2);
		imageView3= (ImageView) findViewById(R.id.imageView3);
		imageView1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {	
				// The global sendBroadcast is used, not a local one, so any component registered
				// for this action receives it.
				Intent mIntent = new Intent();
				mIntent.putExtra("yaner", "发送广播，相当于在这里传送数据");
		        //设置intent的Action属性
				mIntent.setAction(ACTION_NAME_COLORA);
		        //发送广播
		        sendBroadcast(mIntent);               
				Log.i("-======","--改 背景1-----");
				SharedPreferences.Editor editor=mySharedPreferencescolor.edit();
				editor.putString("color","1");
		    	// commit writes synchronously before the toast, so the code is already stored when
		    	// the user sees the confirmation.
		    	editor.commit();// 提交
		    	Toast.makeText(SetBackgtoundActivity.this, R.string.setting_backgroun_setting_OK, Toast.LENGTH_LONG).show();
			}
		});
		imageView2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {			
				Intent mIntent = new Intent();
				mIntent.putExtra("yaner", "发送广播，相当于在这里传送数据");
		        //设置intent的Action属性
				mIntent.setAction(ACTION_NAME_COLORB);
		        //发送广播
		        sendBroadcast(mIntent);
				Log.i("-======","--改 背景2-----");
				SharedPreferences.Editor editor=mySharedPreferencescolor.edit();
				editor.putString("color","2");
		    	editor.commit();// 提交
		    	Toast.makeText(SetBackgtoundActivity.this, R.string.setting_backgroun_setting_OK, Toast.LENGTH_LONG).show();
			}
		});
		imageView3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {		
				Intent mIntent = new Intent();
				mIntent.putExtra("yaner", "发送广播，相当于在这里传送数据");
		        //设置intent的Action属性
				mIntent.setAction(ACTION_NAME_COLORC);
		        //发送广播
		        sendBroadcast(mIntent);
				Log.i("-======","--改 背景3-----");
				SharedPreferences.Editor editor=mySharedPreferencescolor.edit();
				editor.putString("color","3");
		    	editor.commit();// 提交
		    	Toast.makeText(SetBackgtoundActivity.this, R.string.setting_backgroun_setting_OK, Toast.LENGTH_LONG).show();
			}
		});
	}
	
}
