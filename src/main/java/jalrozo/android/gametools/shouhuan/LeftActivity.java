/*
 * Shows one day's wristband record: distance, steps, deep, sport and light time, calories, speed
 * and step goal. The day comes from `time`. onCreate works it out from the launching intent,
 * formats it as yyyy-MM-dd and loads that row of "mytab" through MytabOperate, inserting a row if
 * there is none. chang then fills the text views and `datas`, the database is closed, and a bar
 * chart is built from `datas`. Moving to another day restarts this activity with the current
 * `time` and a direction flag, then finishes this instance. The background follows the "color"
 * preference at start and the color broadcasts afterwards.
 */
package jalrozo.android.gametools.shouhuan;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import evridor.game.android.gametools.R;

public class LeftActivity extends Activity {

	private TextView mubiao, nowtag;
	private TextView textView1, textView10, textView11, textView12,
			textView13, textView14;
	private ImageView left, right, setting, imageView1, imageView2;
	private TextView textView2;
	private GestureDetector gestureDetector = null;
	private List<View> list = null;
	LinearLayout arc;
	RelativeLayout pillars, linear;
	private SharedPreferences preference;


	private int progress = 0;
	private RoundProgressBar mRoundProgressBar2;

	private int mubiaoTag = 100;
	private int nowbushu;

	private String buxingzhuangtai1;
	private String mdistanceView1;
	private String mdistanceView2;
	private String mdistanceView3;
	private String mdistanceView4;
	private String mdistanceView5;
	private String mdistanceView6;

	/**
	 * Chart values as decimal strings, filled by chang: 0 distance, 1 speed-derived, 2 deep, 3
	 * sport, 4 light, 5 calories. onCreate parses them back into Score objects.
	 */
	private String[] datas = new String[6];

	private MytabOperate mtab = null;

	private SQLiteOpenHelper helper = null;

	private MytabOperate.Bean bean;

	private RelativeLayout wroplayout;

	/**
	 * These action strings must match what senders broadcast exactly; they are the only actions
	 * the receiver's filter accepts.
	 */
	private final String ACTION_NAME_COLORA = "广播颜色1";
	private final String ACTION_NAME_COLORB = "广播颜色2";
	private final String ACTION_NAME_COLORC = "广播颜色3";

	String sqlString;
	/**
	 * Epoch millis of the displayed day; 0 means the intent gave none, so onCreate replaces it
	 * with the current time.
	 */
	long time;
	SharedPreferences mySharedPreferencescolor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because window features cannot be requested once content
		// has been added.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		final Intent intent = getIntent();

		setContentView(R.layout.days);
		wroplayout = (RelativeLayout) findViewById(R.id.lastwroplayout);

		imageView1 = (ImageView) findViewById(R.id.imageView1);
		imageView2 = (ImageView) findViewById(R.id.imageView2);
		textView2 = (TextView) findViewById(R.id.textView2);
		nowtag = (TextView) findViewById(R.id.nowtag);
		mubiao = (TextView) findViewById(R.id.mubiao);
		textView1 = (TextView) findViewById(R.id.textView1);
		textView10 = (TextView) findViewById(R.id.textView10);
		textView11 = (TextView) findViewById(R.id.textView11);
		textView12 = (TextView) findViewById(R.id.textView12);
		textView13 = (TextView) findViewById(R.id.textView13);
		textView14 = (TextView) findViewById(R.id.textView14);

		mRoundProgressBar2 = (RoundProgressBar) findViewById(R.id.roundProgressBar2);
		mySharedPreferencescolor = getSharedPreferences("test",
				Activity.MODE_PRIVATE);
		// The default "0" matches no branch, so the layout keeps its own background.
		String color = mySharedPreferencescolor.getString("color", "0");
		if (color.equals("1")) {
			wroplayout.setBackgroundResource(R.drawable.second_bg1);
			Log.i("-======", "--改 背景1-----");
		} else if (color.equals("2")) {
			wroplayout.setBackgroundResource(R.drawable.second_bg);
			Log.i("-======", "--改 背景2-----");
		} else if (color.equals("3")) {
			wroplayout.setBackgroundResource(R.drawable.second_bg2);
			Log.i("-======", "--改 背景3-----");
		}
		registerBoradcastReceiver();
		imageView1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				imageView2.setImageResource(R.drawable.ic_next);
				showPre();
			}
		});

		imageView2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Next is allowed only if the following day has started. With time = now − 1 h,
				// time + 86,400,000 is later than now and nothing happens, though the icon still
				// turns grey.
				if (time + 1000 * 60 * 60 * 24 <= System.currentTimeMillis()) {
					showNext();
				}
				imageView2.setImageResource(R.drawable.ic_next_grey);

			}
		});

		if (intent != null) {

			// extra is the time of the page that launched this one. isLeft true steps back a day:
			// for extra T the new time is T − 86,400,000, otherwise T + 86,400,000.
			long extra = intent.getLongExtra("shangyitian", 0);
			boolean left = intent.getBooleanExtra("isLeft", false);
			if (extra != 0) {
				if (left) {
					time = extra - 1000 * 60 * 60 * 24;
				} else {
					time = extra + 1000 * 60 * 60 * 24;
				}
			}

		}

		if (time == 0) {
			time = System.currentTimeMillis();
		}

		String nowtime = getSystemDataATime(time);
		textView2.setText(nowtime);
		sqlString = getSystemDataATime2();

		helper = new MyDatabaseHelper(this);
		mtab = new MytabOperate(helper.getWritableDatabase());
		Log.i("FUCk", "时间是" + nowtime);
		// Rows are keyed by the yyyy-MM-dd string, so every time within one day maps to the same
		// row.
		bean = mtab.select(nowtime, "mytab");
		Log.d("FUCK", "bean.time  ===  " + bean.time);
		Log.d("FUCK", "aString  ===  " + nowtime);
		// An empty time means no row exists for this date; inserting one stamped with the date
		// lets later lookups find it.
		if (TextUtils.isEmpty(bean.time)) {
			bean.time = nowtime;
			Log.i("FUCK", bean.toString());
			mtab.insert(bean);
		} else {
			sqlString.equals(bean.time);
		}
		chang(bean);

		// Closed only after chang, which has already copied every value it needs into fields and
		// views.
		closedDB();

		List<Score> itemList = new ArrayList<Score>();
		for (int i = 0; i < datas.length; i++) {
			Score sr = new Score();
			Log.i("FUCK", "kankan" + datas[i]);
			int score = 0;
			// Empty slots are added with their score left unset; non-empty ones hold integers
			// written by chang.
			if (!TextUtils.isEmpty(datas[i])) {
				score = Integer.parseInt(datas[i]);
				sr.score = score;
				Log.i("FUCK", "===柱状图==" + datas[i]);
			}
			itemList.add(sr);
		}

		pillars = (RelativeLayout) findViewById(R.id.pillars);
		HomeColumnar barchart = new HomeColumnar(this, itemList);
		pillars.addView(barchart);


	}

	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_NAME_COLORA);
		myIntentFilter.addAction(ACTION_NAME_COLORB);
		myIntentFilter.addAction(ACTION_NAME_COLORC);
		// Registered in onCreate and unregistered in onDestroy; the two must stay paired, since
		// unregistering a receiver that was never registered throws IllegalArgumentException.
		registerReceiver(mycolorBroadcastReceiver, myIntentFilter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mycolorBroadcastReceiver);
		super.onDestroy();
	}

	/**
	 * Uses the same mapping as the preference check in onCreate: action A gives second_bg1, B
	 * gives second_bg, C gives second_bg2.
	 */
	private BroadcastReceiver mycolorBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.i("-======", "--改 背景-----" + action);
			if (action.equals(ACTION_NAME_COLORA)) {
				wroplayout.setBackgroundResource(R.drawable.second_bg1);
				Log.i("-======", "--改 背景1-----");
			} else if (action.equals(ACTION_NAME_COLORB)) {
				wroplayout.setBackgroundResource(R.drawable.second_bg);
				Log.i("-======", "--改 背景2-----");
			} else if (action.equals(ACTION_NAME_COLORC)) {
				wroplayout.setBackgroundResource(R.drawable.second_bg2);
				Log.i("-======", "--改 背景3-----");
			}

		}
	};

	private void closedDB() {
		mtab.closdDB();

	}

	/**
	 * Each non-empty field goes through Integer.parseInt, so a non-numeric stored value throws
	 * NumberFormatException. Hour fields are multiplied by 416 for the chart, for example 3 hours
	 * of deep time gives 1248.
	 */
	public void chang(MytabOperate.Bean bean) {
		if (!TextUtils.isEmpty(bean.mdistanceView)) {
			int i = Integer.parseInt(bean.mdistanceView);
			datas[0] = i + "";
			textView1.setText(bean.mdistanceView + "米");
		} else {
			datas[0] = "0";
		}

		if (!TextUtils.isEmpty(bean.mCurrentStepsView)) {
			nowbushu = Integer.parseInt(bean.mCurrentStepsView);
			Log.i("FUCK", "===设置控件===" + nowbushu);
			mubiao.setText("总步数" + nowbushu);
		} else {
			nowbushu = 0;
			nowtag.setText("0");
		}

		if (!TextUtils.isEmpty(bean.mdeeptimehrView)) {
			int i = Integer.parseInt(bean.mdeeptimehrView) * 416;
			datas[2] = i + "";
			textView11.setText(bean.mdeeptimehrView + "小时");
		} else {
			datas[2] = "0";
		}
		if (!TextUtils.isEmpty(bean.msporttimehrView)) {
			int i = Integer.parseInt(bean.msporttimehrView) * 416;
			datas[3] = i + "";
			textView12.setText(bean.msporttimehrView + "小时");
		} else {
			datas[3] = "0";
		}
		if (!TextUtils.isEmpty(bean.mlighttimehrView)) {
			int i = Integer.parseInt(bean.mlighttimehrView) * 416;
			datas[4] = i + "";
			textView13.setText(bean.mlighttimehrView + "小时");
		} else {
			datas[4] = "0";
		}
		if (!TextUtils.isEmpty(bean.mcalorieView)) {
			Log.i("FUCK", "===千卡===" + bean.mcalorieView);
			int i = Integer.parseInt(bean.mcalorieView);
			datas[5] = i + "";
			textView14.setText(bean.mcalorieView + "千卡");
		} else {
			datas[5] = "0";
		}
		if (!TextUtils.isEmpty(bean.mspeedView)) {
			// Integer division runs before the scaling: 150 gives 2, then 832. Any value under 60
			// gives 0.
			int i = Integer.parseInt(bean.mspeedView) / 60 * 416;
			datas[1] = i + "";
			textView10
					.setText(Integer.parseInt(bean.mspeedView) / 60 + "小时");
		} else {
			datas[1] = "0";
		}
		// An empty goal leaves mubiaoTag at 0, which keeps the progress bar's max from being set
		// below.
		if (!TextUtils.isEmpty(bean.bushu)) {
			mubiaoTag = Integer.parseInt(bean.bushu);
			nowtag.setText("目标步数" + mubiaoTag);
		} else {
			mubiaoTag = 0;
			nowtag.setText("1000");
		}

		Log.i("FUCK", "==目标步数===" + mubiaoTag);
		Log.i("FUCK", "==1===" + bean.mCurrentStepsView);
		Log.i("FUCK", "==2===" + bean.mdeeptimehrView);
		Log.i("FUCK", "==3===" + bean.msporttimehrView);
		Log.i("FUCK", "==4===" + bean.mlighttimehrView);
		Log.i("FUCK", "==5===" + bean.mcalorieView);
		Log.i("FUCK", "==6===" + bean.mspeedView);

		// The progress bar changes only when both the step count and the goal are non-zero.
		new Thread(new Runnable() {
			public void run() {
				if (nowbushu != 0) {
					if (mubiaoTag != 0) {
						mRoundProgressBar2.setMax(mubiaoTag);
						mRoundProgressBar2.setProgress(nowbushu);
					}
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}



	/**
	 * Reads the goal from the "config" preferences, key "mubiao", defaulting to 1000, then applies
	 * it to the progress bar if steps are non-zero.
	 */
	private void RefreshTag() {
		new Thread(new Runnable() {
			public void run() {
				preference = getSharedPreferences("config", Activity.MODE_PRIVATE);
				mubiaoTag = preference.getInt("mubiao", 1000);
				Log.i("=====", "--读取目标2---" + mubiaoTag);
				if (nowbushu != 0) {
					mRoundProgressBar2.setMax(mubiaoTag);
					mRoundProgressBar2.setProgress(nowbushu);
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}


	/**
	 * Rounds a uniform value in [begin, end]. For 0 and 10 the results run from 0 to 10, with each
	 * end half as likely as an inner value.
	 */
	public int getRandom(int begin, int end) {
		return (int) Math.round(Math.random() * (end - begin) + begin);
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event != null) {
			if (gestureDetector != null) {
				gestureDetector.onTouchEvent(event);
				return super.dispatchTouchEvent(event);
			} else {
				return super.dispatchTouchEvent(event);
			}
		} else {
			return super.dispatchTouchEvent(event);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event != null) {
			if (gestureDetector != null) {
				return gestureDetector.onTouchEvent(event);
			} else {
				return super.onTouchEvent(event);
			}
		} else {
			return super.onTouchEvent(event);
		}
	}

	class MyOnGestureListener implements GestureDetector.OnGestureListener {

		private int verticalMinDistance = 20;
		private int minVelocity = 0;

		/**
		 * A fling more than 100 px vertical and more than 200 px horizontal is rejected with a
		 * toast. A leftward fling over 200 px shows the next day under the same guard as the
		 * button, and a rightward one shows the previous day. For example, x 500 to 250 with dy 50
		 * shows the next day.
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			if (e1 == null || e2 == null) {
				return false;
			} else if (Math.abs(e1.getRawY() - e2.getRawY()) > 100
					&& Math.abs(e1.getRawX() - e2.getRawX()) > 200)
			{
				Toast.makeText(getApplicationContext(), "不带这么滑的",
						Toast.LENGTH_SHORT).show();
				return true;
			} else if (e1.getRawX() - e2.getRawX() > 200) {
				if (time + 1000 * 60 * 60 * 24 <= System.currentTimeMillis()) {
					showNext();
				}
				return true;
			} else if (e2.getRawX() - e1.getRawX() > 200) {
				showPre();
				Calendar calendar = Calendar.getInstance();
				return true;
			} else {
				return false;
			}
		}

		@Override
		public boolean onDown(MotionEvent arg0) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent arg0) {

		}

		@Override
		public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
				float arg3) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent arg0) {

		}

		@Override
		public boolean onSingleTapUp(MotionEvent arg0) {
			return false;
		}

	}

	/**
	 * The transition is set right after startActivity so the new page slides in from the right.
	 */
	public void showNext() {
		loadActivity(false);
		overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
	}

	/**
	 * Hands over the current time; the new instance adds or subtracts a day. finish keeps the back
	 * stack from growing with each day visited.
	 */
	private void loadActivity(boolean left) {
		Intent mainIntent = new Intent(this, LeftActivity.class);
		mainIntent.putExtra("shangyitian", time);
		mainIntent.putExtra("isLeft", left);
		startActivity(mainIntent);
		finish();
	}

	public void showPre() {
		loadActivity(true);
		overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}

	/**
	 * Formats in the default time zone, with a new formatter on each call.
	 */
	public static String getSystemDataATime(long timeLong) {
		SimpleDateFormat dateFormat24 = new SimpleDateFormat("yyyy-MM-dd");
		return dateFormat24.format(timeLong);
	}

	/**
	 * Current time of day as six digits, hours in 24-hour form.
	 */
	public static String getSystemDataATime3() {
		SimpleDateFormat dateFormat24 = new SimpleDateFormat("HHmmss");
		return dateFormat24.format(Calendar.getInstance().getTime());
	}

	/**
	 * Today's date, in the same pattern as getSystemDataATime.
	 */
	public static String getSystemDataATime2() {
		SimpleDateFormat dateFormat24 = new SimpleDateFormat("yyyy-MM-dd");
		return dateFormat24.format(Calendar.getInstance().getTime());
	}
}
