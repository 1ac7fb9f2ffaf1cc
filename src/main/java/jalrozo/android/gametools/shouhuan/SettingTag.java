/*
 * Loads a user profile (sex, age, height, weight, step goal, reminder time and step length) from
 * the "config" preferences into fields. It shows the profile in two sex buttons and six number
 * pickers, and writes each change back at once. Tapping textView1 saves every field and sends them
 * all as int extras in a local "jalrozo.rsc.ACTION_PERAONALINFO" broadcast. onCreate loads stored
 * values first, then sets up the pickers from them, and last lets launching-intent extras override
 * fields and pickers. The fields are the state shared by all listeners and the broadcast, and
 * step-goal changes are also copied to GlobalParams.BUSHU.
 */
package jalrozo.android.gametools.shouhuan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import net.simonvt.numberpicker.NumberPicker;
import net.simonvt.numberpicker.NumberPicker.OnValueChangeListener;

import evridor.game.android.gametools.R;

public class SettingTag extends Activity {
	private ImageView finish;
	private ImageView man;
	private ImageView woman;
	private TextView textView1;
	/**
	 * Holds "男" or "女", set by the sex buttons or from the intent or stored sex at the end of
	 * onCreate; it is what gets saved under "mysex" and mapped to the broadcast sex code.
	 */
	private String mysex;
	/**
	 * Defaults for when neither the stored preferences nor the launching intent supply a value.
	 * userAge, userHeight, stepGoal and stepLength are saved as "myage", "myheight", "mubiao" and
	 * "mytag".
	 */
	int userAge = 25;
	int userHeight = 175;
	/**
	 * Saved as the string "myweight".
	 */
	int weight = 75;
	int stepGoal = 5000;
	/**
	 * Saved as the int "remind".
	 */
	int remindtime = 60;
	int stepLength = 50;
	/**
	 * Edit, in order, age, height, weight, step goal, reminder time and step length; each listener
	 * updates its field and saves only its own key.
	 */
	NumberPicker np1, np2, np3, np4, np5, np6;
	/**
	 * Every listener reassigns this to the same "config" file before editing, so all writes go to
	 * one store.
	 */
	private SharedPreferences preference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature has to be requested before setContentView adds the layout.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.setting_tag);
		preference = getSharedPreferences("config", Context.MODE_PRIVATE);

		// An empty string means the key was never written; otherwise the stored text is parsed as
		// a decimal int.
		if (!preference.getString("myage", "").equals(""))
			userAge = Integer.parseInt(preference.getString("myage", ""));
		if (!preference.getString("myheight", "").equals(""))
			userHeight = Integer.parseInt(preference.getString("myheight", ""));

		if (!preference.getString("myweight", "").equals(""))
			weight = Integer.parseInt(preference.getString("myweight", ""));
		// "mubiao" and "remind" are stored as ints, so 0 means unset.
		if (preference.getInt("mubiao", 0) != 0)
			stepGoal = preference.getInt("mubiao", 0);
		if (preference.getInt("remind", 0) != 0)
			remindtime = preference.getInt("remind", 0);
		if (!preference.getString("mytag", "").equals(""))
			stepLength = Integer.parseInt(preference.getString("mytag", ""));

		finish = (ImageView) findViewById(R.id.second_finish);
		textView1 = (TextView) findViewById(R.id.textView1);
		man = (ImageView) findViewById(R.id.imageView1);
		woman = (ImageView) findViewById(R.id.imageView2);
		// Checks the male image, unchecks the female one and saves the choice immediately, without
		// waiting for the confirm tap.
		man.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				man.setImageResource(R.drawable.check_box_m);
				woman.setImageResource(R.drawable.check_box_un);
				mysex = "男";
				preference = getSharedPreferences("config",
						Context.MODE_PRIVATE);
				Editor editor = preference.edit();
				editor.putString("mysex", "男");
				editor.commit();

			}

		});
		woman.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				man.setImageResource(R.drawable.check_box_un);
				woman.setImageResource(R.drawable.check_box_m);
				mysex = "女";
				preference = getSharedPreferences("config",
						Context.MODE_PRIVATE);
				Editor editor = preference.edit();
				editor.putString("mysex", "女");
				editor.commit();

			}

		});
		// Closes the screen without a broadcast; picker and button changes are already saved by
		// then.
		finish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Confirm tap: writes every field in one commit, then broadcasts the same values so
		// listeners get the full profile at once.
		textView1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sex code starts at 0; only "男" turns it to 1, so "女" and any other value send 0.
				int sex = 0;
				if (mysex == "男") {
					sex = 1;
				} else if (mysex == "女") {
					sex = 0;
				}
				// send broadcast
				preference = getSharedPreferences("config",
						Context.MODE_PRIVATE);
				Editor editor = preference.edit();
				editor.putString("mysex", mysex);
				editor.putString("myage", userAge + "");
				editor.putString("myheight", userHeight + "");
				editor.putString("myweight", weight + "");
				editor.putInt("mubiao", stepGoal);
				editor.putInt("remind", remindtime);
				editor.putString("mytag", stepLength + "");
				editor.commit();
				Intent mIntent = new Intent();
				mIntent.setAction("jalrozo.rsc.ACTION_PERAONALINFO");

				mIntent.putExtra("jalrozo.rsc.EXTRA_SEX", sex);
				mIntent.putExtra("jalrozo.rsc.EXTRA_AGE", userAge);
				mIntent.putExtra("jalrozo.rsc.EXTRA_HEIGHT", userHeight);
				mIntent.putExtra("jalrozo.rsc.EXTRA_WEIGHT", weight);
				mIntent.putExtra("jalrozo.rsc.EXTRA_STEPLENGHT", stepLength);
				mIntent.putExtra("jalrozo.rsc.EXTRA_LONGSITTIME", remindtime);
				mIntent.putExtra("jalrozo.rsc.EXTRA_GOAL", stepGoal);
				// LocalBroadcastManager delivers only to receivers registered in this app's
				// process.
				LocalBroadcastManager.getInstance(getApplicationContext())
						.sendBroadcast(mIntent);
			}
		});
		np1 = (NumberPicker) findViewById(R.id.np1);
		// Age range 1 to 100; the default of 25 falls inside it.
		np1.setMinValue(1);
		np1.setMaxValue(100);
		np1.setValue(userAge);
		np1.setOnValueChangedListener(new OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal,
					int newVal) {
				userAge = newVal;
				preference = getSharedPreferences("config",
						Context.MODE_PRIVATE);
				Editor editor = preference.edit();
				editor.putString("myage", newVal + "");
				editor.commit();
			}
		});
		np2 = (NumberPicker) findViewById(R.id.np2);
		// Height range 1 to 300.
		np2.setMinValue(1);
		np2.setMaxValue(300);
		np2.setValue(userHeight);
		np2.setOnValueChangedListener(new OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal,
					int newVal) {
				userHeight = newVal;
				preference = getSharedPreferences("config",
						Context.MODE_PRIVATE);
				Editor editor = preference.edit();
				editor.putString("myheight", newVal + "");
				editor.commit();
			}
		});
		np3 = (NumberPicker) findViewById(R.id.np3);
		np3.setMinValue(1);
		// Weight range 1 to 255, matching the below-256 check on the intent value further down.
		np3.setMaxValue(255);
		np3.setValue(weight);
		np3.setOnValueChangedListener(new OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal,
					int newVal) {
				weight = newVal;
				preference = getSharedPreferences("config",
						Context.MODE_PRIVATE);
				Editor editor = preference.edit();
				editor.putString("myweight", newVal + "");
				editor.commit();
			}
		});
		np4 = (NumberPicker) findViewById(R.id.np4);
		np4.setMinValue(100);
		// Step-goal range 100 to 65536; the default of 5000 falls inside it.
		np4.setMaxValue(65536);
		np4.setValue(stepGoal);
		np4.setOnValueChangedListener(new OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal,
					int newVal) {
				stepGoal = newVal;
				preference = getSharedPreferences("config",
						Context.MODE_PRIVATE);
				Editor editor = preference.edit();
				editor.putInt("mubiao", newVal);
				editor.commit();
				// Also copied into the static GlobalParams.BUSHU, where other code can read the
				// new goal without going through preferences.
				GlobalParams.BUSHU = newVal;
			}
		});
		np5 = (NumberPicker) findViewById(R.id.np5);
		// Reminder range 1 to 10000.
		np5.setMinValue(1);
		np5.setMaxValue(10000);
		np5.setValue(remindtime);
		np5.setOnValueChangedListener(new OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal,
					int newVal) {
				remindtime = newVal;
				preference = getSharedPreferences("config",
						Context.MODE_PRIVATE);
				Editor editor = preference.edit();
				editor.putInt("remind", newVal);
				editor.commit();
			}
		});
		np6 = (NumberPicker) findViewById(R.id.np6);
		// Step-length range 40 to 80; the default of 50 falls inside it.
		np6.setMinValue(40);
		np6.setMaxValue(80);
		np6.setValue(stepLength);
		np6.setOnValueChangedListener(new OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal,
					int newVal) {
				stepLength = newVal;
				preference = getSharedPreferences("config",
						Context.MODE_PRIVATE);
				Editor editor = preference.edit();
				editor.putString("mytag", newVal + "");
				editor.commit();
			}
		});
		// Intent extras override the loaded values. Each default is the value already loaded, so a
		// missing extra changes nothing. Sex defaults to the stored choice, else 1, which checks the
		// first button.
		Intent tent = getIntent();
		int sex = tent.getIntExtra("jalrozo.rsc.EXTRA_SEX", "女".equals(preference.getString("mysex", "")) ? 0 : 1);
		int age = tent.getIntExtra("jalrozo.rsc.EXTRA_AGE", userAge);
		int lenth = tent.getIntExtra("jalrozo.rsc.EXTRA_STEPLENGHT", stepLength);
		int rheight = tent.getIntExtra("jalrozo.rsc.EXTRA_HEIGHT", userHeight);
		int rweight = tent.getIntExtra("jalrozo.rsc.EXTRA_WEIGHT", weight);
		int longsittime = tent.getIntExtra("jalrozo.rsc.EXTRA_LONGSITTIME",
				remindtime);
		int goal = tent.getIntExtra("jalrozo.rsc.EXTRA_GOAL", stepGoal);
		// Only 1 and 0 are handled; any other sex value leaves both images as laid out and mysex
		// unset.
		if (sex == 1) {
			man.setImageResource(R.drawable.check_box_m);
			woman.setImageResource(R.drawable.check_box_un);
			mysex = "男";
		} else if (sex == 0) {
			man.setImageResource(R.drawable.check_box_un);
			woman.setImageResource(R.drawable.check_box_m);
			mysex = "女";
		}
		// A value is taken only if it is nonzero and below its bound, so an age of 100 or a goal
		// of 65536 keeps the stored value. Weight and step length are taken only where their
		// pickers can show them. Values taken here are not saved until a picker changes
		// or the confirm text is tapped.
		if (age != 0 && age < 100) {
			np1.setValue(age);
			userAge = age;
		}
		// Unlike the other checks, both bounds are inclusive: 40 and 80 are taken, 39 or 81 keep
		// the stored length.
		if (lenth >= 40 && lenth <= 80) {
			np6.setValue(lenth);
			stepLength = lenth;
		}
		if (rheight != 0 && rheight < 300) {
			np2.setValue(rheight);
			userHeight = rheight;
		}
		if (rweight != 0 && rweight < 256) {
			np3.setValue(rweight);
			weight = rweight;
		}
		// The bound here is 1000, so 999 is taken while 1000 to 10000 keep the stored reminder
		// time.
		if (longsittime != 0 && longsittime < 1000) {
			np5.setValue(longsittime);
			remindtime = longsittime;
		}
		// For example a goal of 8000 is shown and kept, while 0 or 70000 leave the stored goal.
		if (goal != 0 && goal < 65536) {
			np4.setValue(goal);
			stepGoal = goal;
		}
	}
}
