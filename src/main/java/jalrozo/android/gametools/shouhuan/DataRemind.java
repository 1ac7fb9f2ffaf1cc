/*
 * Screen for setting one alarm: tapping the date and time fields opens pickers that store the
 * chosen values in fields, and tapping the seven weekday labels toggles per-day flags and text
 * colours. Tapping the open-clock field packs those fields into an AlarmInfo, together with the
 * index from the starting intent and a seven-bit repeat mask, and sends it in a local broadcast.
 * Pickers and weekday taps may happen in any order before that tap, and whatever the fields hold
 * at that moment is used.
 */
package jalrozo.android.gametools.shouhuan;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import jalrozo.entity.AlarmInfo;

import java.util.Calendar;

import evridor.game.android.gametools.R;

//闹铃设置界面
public class DataRemind extends Activity implements View.OnClickListener { 

	private final String ACTION_NAME = "发送广播";
	//时间选项是int类型的参数
	private int year1;
	/**
	 * mouth1 holds a 1-based month (the picker value plus one). year1, mouth1 and day1 stay 0
	 * until a date is picked, and that 0 is what sends the open-clock tap to its today's-date
	 * branch.
	 */
	private int mouth1;
	private int day1;
	/**
	 * hour1 and minute1 stay 0 until a time is picked, so an alarm sent without a picked time is
	 * set for 00:00.
	 */
	private int hour1;
	private int minute1; 
	/**
	 * Alarm index read from the "num" intent extra, 1 when the extra is absent; it is passed
	 * unchanged into every AlarmInfo this screen builds.
	 */
	private int num;
	
	private TextView data1;
	private TextView time1;
	private TextView openclock1;
	private TextView repetition;
	private RelativeLayout relativeLayout2;
	private RelativeLayout relativeLayout3;
	private TextView textweek1;
	private TextView textweek2;
	private TextView textweek3;
	private TextView textweek4;
	private TextView textweek5;
	private TextView textweek6;
	private TextView textweek7;
	
	//星期的状态调整
	private int changeweek1=0;
	/**
	 * Each changeweekN is 1 when that weekday is selected and 0 otherwise, so it can be shifted
	 * straight into the repeat mask, from textweek1 at bit 0 to textweek7 at bit 6.
	 */
	private int changeweek2=0;
	private int changeweek3=0;
	private int changeweek4=0;
	private int changeweek5=0;
	private int changeweek6=0;
	private int changeweek7=0;
	//周的点击状态变更
	private boolean weekSelected1=false;
	/**
	 * weekSelectedN mirrors changeweekN as a boolean and is what onClick tests to decide which way
	 * to toggle; each case in onClick changes the two together.
	 */
	private boolean weekSelected2=false;
	private boolean weekSelected3=false;
	private boolean weekSelected4=false;
	private boolean weekSelected5=false;
	private boolean weekSelected6=false;
	private boolean weekSelected7=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去除的方法要在setContentView方法之前
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dataremind);
		// 得到传过来的num
		num = super.getIntent().getIntExtra("num", 1);
		iniView();
	}

	/*
	 * 初始化各种view
	 */
	private void iniView() {
		/*
		 * 第一行的三个选项
		 */
		data1 = (TextView) findViewById(R.id.data1);
		time1 =  (TextView) findViewById(R.id.time1);
		openclock1 = (TextView) findViewById(R.id.openclock1);
		
		/*
		 * 第二行重复提醒
		 */
		repetition = (TextView) findViewById(R.id.repetition);
		/*
		 * 第三行周一到周日的设置
		 */
		textweek1 = (TextView) findViewById(R.id.textweek1);
		textweek2  = (TextView) findViewById(R.id.textweek2);
		textweek3  = (TextView) findViewById(R.id.textweek3);
		textweek4  = (TextView) findViewById(R.id.textweek4);
		textweek5  = (TextView) findViewById(R.id.textweek5);
		textweek6  = (TextView) findViewById(R.id.textweek6);
		textweek7  = (TextView) findViewById(R.id.textweek7);
		// Registering the activity itself routes all seven weekday taps into the shared onClick
		// switch further down.
		textweek1.setOnClickListener(this);
		textweek2.setOnClickListener(this);
		textweek3.setOnClickListener(this);
		textweek4.setOnClickListener(this);
		textweek5.setOnClickListener(this);
		textweek6.setOnClickListener(this);
		textweek7.setOnClickListener(this);
		/*
		 * 背景的两行颜色
		 */
		relativeLayout2 = (RelativeLayout) findViewById(R.id.relativeLayout2);
		relativeLayout3 = (RelativeLayout) findViewById(R.id.relativeLayout3);
		
		/*
		 * 第一行的点击事件的设置
		 */
		//日期的选择
		data1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DatePickerDialog datePicker = new DatePickerDialog(DataRemind.this, 
						
						new DatePickerDialog.OnDateSetListener() {
							
							@Override
							public void onDateSet(DatePicker view, int year, int monthOfYear,
									int dayOfMonth) {
								Toast.makeText(DataRemind.this, year + "year " + (monthOfYear + 1) + "month " + dayOfMonth + "day", Toast.LENGTH_SHORT).show();
								data1.setText(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
								year1 = year;
								// The month is stored 1-based, and the alarm code subtracts one
								// again before Calendar.set; e.g. picker month 0 becomes mouth1 1
								// and then Calendar month 0.
								mouth1 = monthOfYear+1;
								day1 = dayOfMonth;
								
								
							}
						}
						, 2015, 1, 1);
				datePicker.show();
			}
		});
		//时间的获取
		time1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TimePickerDialog time = new TimePickerDialog(DataRemind.this,new TimePickerDialog.OnTimeSetListener() {
		            @Override
		            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		            	Toast.makeText(DataRemind.this, hourOfDay + "hour " + minute + "minute", Toast.LENGTH_SHORT).show();
		            	// "%02d" pads with a zero, so 9:05 shows as "09:05".
		            	time1.setText(String.format("%02d", hourOfDay)+":"+String.format("%02d", minute));
		            	hour1=hourOfDay;
		            	minute1=minute;
					}
				}, 18, 25, true);
		        time.show();
			}
		});
		//开启闹钟
		openclock1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The picked-date branch runs only when all three date fields are non-zero, that
				// is after the date picker has fired at least once; otherwise the else branch uses
				// today's date with the picked (or zero) hour and minute.
				if(year1 != 0 && mouth1 != 0 && day1 != 0){
					Log.i("FUCK","设置日期的处理====="+year1+mouth1+day1+hour1+minute1);
					// getInstance starts from the current moment, and the five-argument set leaves
					// seconds and milliseconds alone, so those keep the values from the moment of
					// the tap.
					java.util.Calendar calendarAlarm = java.util.Calendar.getInstance();
					calendarAlarm.set(year1, mouth1 - 1, day1, hour1, minute1);
					// Monday (textweek1) is bit 0 and Sunday (textweek7) bit 6, as in ChangeClick.
					byte repeatType = (byte) (changeweek1 | changeweek2 << 1 | changeweek3 << 2 | changeweek4 << 3 | changeweek5 << 4 | changeweek6 << 5 | changeweek7 << 6);
					AlarmInfo ainfo = new AlarmInfo(num,calendarAlarm, repeatType );
					
					
					// Whatever receives this must register for this action and read an ArrayList
					// of AlarmInfo under the extra key; this screen always sends a one-element
					// list. LocalBroadcastManager delivers only within this app's process.
					Intent mIntent = new Intent("jalrozo.rsc.ACTION_CLICKALARM");
					mIntent.putExtra("jalrozo.rsc.EXTRA_CLICKALARM", new java.util.ArrayList<AlarmInfo>(java.util.Arrays.asList(ainfo)));
					// 发送广播
					LocalBroadcastManager.getInstance(DataRemind.this.getApplicationContext()).sendBroadcast(mIntent);
				}else{
					// Today's year, month and day are read from a fresh Calendar and written back
					// with the stored hour and minute, so only the time of day changes.
					java.util.Calendar now_calendarA = java.util.Calendar.getInstance();
					int day =now_calendarA.get(Calendar.DATE);  
					// Kept 1-based like mouth1; both branches pass month - 1 to set.
					int month =now_calendarA.get(java.util.Calendar.MONTH)+1;  
					int year =now_calendarA.get(java.util.Calendar.YEAR);  
					now_calendarA.set(year, month - 1, day, hour1, minute1);
					Log.i("FUCK","获取当前时间====="+day+month+year);

					// Same packing as the picked-date branch; e.g. Monday and Wednesday selected
					// give 1 | 1 << 2 = 5, no day gives 0, and all seven days give 127, which
					// still fits in a byte.
					byte repeatType = (byte) (changeweek1 | changeweek2 << 1 | changeweek3 << 2 | changeweek4 << 3 | changeweek5 << 4 | changeweek6 << 5 | changeweek7 << 6);
					Log.i("FUCK","没设置日期的处理====="+year1+mouth1+day1+hour1+minute1);
					AlarmInfo ainfo = new AlarmInfo(num,now_calendarA, repeatType );
					
					
					Intent mIntent = new Intent("jalrozo.rsc.ACTION_CLICKALARM");
					mIntent.putExtra("jalrozo.rsc.EXTRA_CLICKALARM", new java.util.ArrayList<AlarmInfo>(java.util.Arrays.asList(ainfo)));
					// 发送广播
					LocalBroadcastManager.getInstance(DataRemind.this.getApplicationContext()).sendBroadcast(mIntent);
				}

			}
		});
	}
	/*
	 * 点击时候的情况
	 */
	@Override
	public void onClick(View v) {
		// Each weekday case flips that day's selection: an unselected day turns red with flag 1, a
		// selected one turns black with flag 0, so two taps restore the starting state.
		switch(v.getId()){
		//星期一
		case R.id.textweek1:{
			Log.i("FUCK","==000==="+weekSelected1);

			if(weekSelected1 == false){
				changeweek1 = 1;
				textweek1.setTextColor(Color.RED);
				// The ternary just negates the flag; in both branches it flips after the colour
				// and flag are set, so the next tap takes the other branch.
				weekSelected1= !weekSelected1?true:false;
				Log.i("FUCK","==111==="+weekSelected1);

			}
			else{
				changeweek1 = 0;
				textweek1.setTextColor(Color.BLACK);
				weekSelected1= !weekSelected1?true:false;
				Log.i("FUCK","==2222==="+weekSelected1);
			}
			break;
		}
		//星期二
		case R.id.textweek2:{
			if(weekSelected2 == false){
				changeweek2 = 1;
				textweek2.setTextColor(Color.RED);
			}
			else{
				changeweek2 = 0;
				textweek2.setTextColor(Color.BLACK);
			}
			
			weekSelected2= !weekSelected2?true:false;
			break;
		}
		//星期三
		case R.id.textweek3:{
			if(weekSelected3 == false){
				changeweek3 = 1;
				textweek3.setTextColor(Color.RED);
			}
			else{
				changeweek3 = 0;
				textweek3.setTextColor(Color.BLACK);			}
			
			weekSelected3= !weekSelected3?true:false;
			
			break;
		}
		//星期四
		case R.id.textweek4:{
			if(weekSelected4 == false){
				changeweek4 = 1;
				textweek4.setTextColor(Color.RED);
			}
			else{
				changeweek4 = 0;
				textweek4.setTextColor(Color.BLACK);

				
			}
			weekSelected4= !weekSelected4?true:false;
			
			break;
		}
		//星期五
		case R.id.textweek5:{
			if(weekSelected5 == false){
				changeweek5 = 1;
				textweek5.setTextColor(Color.RED);
			}
			else{
				changeweek5 = 0;
				textweek5.setTextColor(Color.BLACK);
			}
			
			weekSelected5= !weekSelected5?true:false;
			
			break;
		}
		//星期六
		case R.id.textweek6:{
			if(weekSelected6 == false){
				changeweek6 = 1;
				textweek6.setTextColor(Color.RED);
			}
			else{
				changeweek6 = 0;
				textweek6.setTextColor(Color.BLACK);
			}
			
			weekSelected6= !weekSelected6?true:false;
			
			break;
		}
		//星期天
		case R.id.textweek7:{
			if(weekSelected7 == false){
				changeweek7 = 1;
				textweek7.setTextColor(Color.RED);
			}
			else{
				changeweek7 = 0;
				textweek7.setTextColor(Color.BLACK);
			}
			
			weekSelected7= !weekSelected7?true:false;
		}
		}
	}
}
