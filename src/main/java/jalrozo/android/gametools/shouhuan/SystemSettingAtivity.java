/*
 * Shows a system-settings screen with a title bar whose left image closes it, plus three text
 * entries. The second entry shows a long toast with a fixed message, and the third opens
 * BackgroundActivity_.
 */
package jalrozo.android.gametools.shouhuan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import jalrozo.ui.BackgroundActivity_;

import evridor.game.android.gametools.R;

public class SystemSettingAtivity extends Activity {

	private TextView textView1;
	private TextView textView2;
	private TextView textView3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested after super.onCreate but still before setContentView, which the title feature
		// requires.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sysytemsetting);		
		// Must follow setContentView, since it looks up title views in that layout.
		inititle();
		textView1=(TextView) findViewById(R.id.textView1);
		textView2=(TextView) findViewById(R.id.textView2);	
		textView3=(TextView) findViewById(R.id.textView3);
		textView1.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
			}			
		});
		textView2.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				Toast.makeText(SystemSettingAtivity.this, "已是最新版本", Toast.LENGTH_LONG).show();
			}			
		});
		textView3.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
			// An explicit intent naming the target class, so no intent resolution is involved.
			Intent intent=new Intent(getApplicationContext(),BackgroundActivity_.class);
		     startActivity(intent);
			}			
		});
	}
	/**
	 * Sets the title text from a string resource and turns the left title image into a close
	 * button.
	 */
	private void inititle() {
		TextView text_title_name = (TextView) findViewById(R.id.text_title_name);
		text_title_name.setText(R.string.setting_system_setting);

		ImageView image_title_left = (ImageView) findViewById(R.id.image_title_left);
	
		image_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
}
