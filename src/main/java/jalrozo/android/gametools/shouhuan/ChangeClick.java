/*
 * Shows and edits four alarm slots (keys "0" to "3") in a list, then saves them and sends them
 * out. onCreate fills the shared alarms map with disabled defaults, overlays alarms decoded from
 * bit strings in the launching intent, and hands that map to MyAdapter. Each row's date, time and
 * weekday controls write into the per-slot arrays and reset the slot to the disabled default. Only
 * ticking the row's on switch builds a real AlarmInfo back into alarms. The save button writes
 * alarms as JSON to preferences and broadcasts the four slots locally as a list.
 */
package jalrozo.android.gametools.shouhuan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;

import jalrozo.entity.AlarmInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evridor.game.android.gametools.R;

/**
 * Screen for the four alarm slots; alarms is the single source of what gets saved, and the arrays
 * below hold picked but not yet committed values.
 */
public class ChangeClick extends Activity {
	private ListView listView1;
	private MyAdapter myAdapter = new MyAdapter();
	private Button button1;
	/**
	 * Snapshot of the current date and time taken in iniView; new rows show it until a stored
	 * alarm or a picker replaces it, and month is 1-based.
	 */
	private int day1;
	private int mouth1;
	private int year1;
	private int hour1;
	private int minute1;
	private SharedPreferences preference;
	/**
	 * Preference key for the JSON of the alarms map written by the save button.
	 */
	private String ALARMKEY = "ChangeClick.alarmkey";
	/**
	 * Preference key for the user-chosen label of slot 3.
	 */
	private String ALARMNAME = "ChangeClick.alarmname";
	
	/**
	 * Rebuilt on save from alarms in key order 0 to 3, then broadcast.
	 */
	List<AlarmInfo> infos = new ArrayList<AlarmInfo>();
	/**
	 * Keyed by slot index as a string; setDefaultMap guarantees all four keys, and every remove
	 * below is followed by a put, so keys "0" to "3" stay present.
	 */
	Map<String, AlarmInfo> alarms = new HashMap<String, AlarmInfo>();
	
	/**
	 * Per-slot values from the pickers, indexed 0 to 3; months are 1-based, and zero means not set
	 * yet.
	 */
	int[] years = new int[4];
	int[] mouths = new int[4];
	int[] days = new int[4];
	int[] minutes = new int[4];
	int[] hours = new int[4];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, so this call has
		// to come first.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dataremind1);
		preference = getSharedPreferences("config", MODE_PRIVATE);
		
		// Seeds all four slots as disabled before getData overlays the intent's alarms; iniView
		// must run after getData so the adapter sees the decoded map.
		setDefaultMap();
		infos.clear();
		getData();
		iniView();
		inititle();
	}
	
	private void inititle() {
		TextView tv = (TextView)findViewById(R.id.text_title_name);
		tv.setText(R.string.setting_clock_setting);
		ImageView leftback = (ImageView)findViewById(R.id.image_title_left);
		leftback.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * Decodes the intent's bit strings into alarms. Each string is cut into fixed binary fields
	 * and parsed with radix 2.
	 */
	private void getData() {
		ArrayList<String> click = getIntent().getStringArrayListExtra("jalrozo.rsc.EXTRA_CLICKALARM");
		// A non-empty list resets the map again so only the intent's alarms apply.
		if (click.size()>0) {
			setDefaultMap();
			for (int i=0; i < click.size(); i++) {
				// Each entry is a 40-character bit string describing one alarm
				String bits = click.get(i);
				// An all-ones entry ends the list; later entries are ignored.
				if (bits.equals("1111111111111111111111111111111111111111"))
					break;
				else if (bits.startsWith("111111")) {
					setDefaultTime(i);
				}else {
				
					// Field widths: year 6 bits, month 4, day 5, hour 5, minute 6, slot 3.
					// Characters 29 to 32 are skipped, and the repeat mask takes the last 7 bits.
					String stryear = bits.substring(0, 6);
					String strmouth = bits.substring(6, 10);
					String strday = bits.substring(10, 15);
					String strhour = bits.substring(15, 20);
					String strminute = bits.substring(20, 26);
					String strpos = bits.substring(26, 29);
					String strrepeat = bits.substring(33,40);
					
					// Example: year bits "010111" give 23, later 2023; minute bits "011110" give
					// 30.
					int year = Integer.valueOf(stryear, 2);
					int mouth = Integer.valueOf(strmouth, 2);
					int day = Integer.valueOf(strday, 2);
					int hour = Integer.valueOf(strhour, 2);
					int minute = Integer.valueOf(strminute, 2);
					int pos = Integer.valueOf(strpos, 2);
					int repeat = Integer.valueOf(strrepeat, 2);
					// The slot field counts from 1, while the map keys count from 0, so slot 1
					// becomes key "0".
					pos = pos - 1;
					
					// Entries with a zero year, month or day are skipped, so that slot keeps its
					// disabled default.
					if (year != 0 && mouth != 0 && day != 0) {
						Calendar cla = Calendar.getInstance();
						// Calendar months are 0-based, so month bits "0011" (3) become MARCH.
						// Seconds are left at the current time's value.
						cla.set(year + 2000, mouth - 1, day, hour, minute);
						AlarmInfo info = new AlarmInfo(pos, cla, repeat);
						alarms.remove(String.valueOf(pos));
						alarms.put(String.valueOf(pos), info);
					}
				}
			}
		}
	}

	/**
	 * Binds the list and save button and captures the current time used as the row defaults.
	 */
	private void iniView() {
		listView1 = (ListView)findViewById(R.id.listView1);
		button1 = (Button)findViewById(R.id.button1);
		

		Calendar alarmCalendar = Calendar.getInstance();
		day1 = alarmCalendar.get(Calendar.DAY_OF_MONTH);
		mouth1 = alarmCalendar.get(Calendar.MONTH)+1;
		year1 = alarmCalendar.get(Calendar.YEAR);
		hour1 = alarmCalendar.get(Calendar.HOUR_OF_DAY);
		minute1 = alarmCalendar.get(Calendar.MINUTE);
		// The adapter shares the same map object as alarms, so getView reads the decoded alarms
		// directly.
		if (alarms.size() != 0)
			myAdapter.AddAlarmPara(alarms);
		listView1.setAdapter(myAdapter);
		
		button1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (alarms.size()>=0) {
					// The JSON is written before the alarm numbers are set below, so it holds each
					// AlarmInfo as constructed; commit writes synchronously.
					Gson gson = new Gson();
					String alarmString = gson.toJson(alarms);
					Editor edit = preference.edit();
					edit.putString(ALARMKEY, alarmString);
					edit.commit();
					
					infos.clear();
					// Relies on keys "0" to "3" always being present. Each AlarmInfo is renumbered
					// 1 to 4 in place before the list is broadcast.
					for (int i=0; i<4; i++) {
						AlarmInfo info = alarms.get(String.valueOf(i));
						info.setAlarmNo(i+1);
						infos.add(info);
					}
				}
				
				if (infos.size() >= 0) {
					setAlarmCall();
				}
			}
		});
	}
	
	/**
	 * Replaces a slot with the disabled marker, 31 March 2063 23:59 with repeat 127 (all seven
	 * weekday bits set). getView treats year 2063 in March as switched off.
	 */
	private void setDefaultTime(int postion) {
		alarms.remove(String.valueOf(postion));
		Calendar alarmCalendar = Calendar.getInstance();
		alarmCalendar.set(2063, 2, 31, 23, 59);
		AlarmInfo alarmInfo = new AlarmInfo(postion, alarmCalendar, 127);
		alarms.put(String.valueOf(postion), alarmInfo);
		
		Log.i("FUCK", "Default Time 设置日期的处理=====");
		
	}
	
	/**
	 * Fills all four keys with the disabled marker after clearing any previous entries.
	 */
	private void setDefaultMap() {
		alarms.clear();
		setDefaultTime(0);
		setDefaultTime(1);
		setDefaultTime(2);
		setDefaultTime(3);
	}
	
	/**
	 * Sends the slot list through LocalBroadcastManager, so only receivers registered in this
	 * app's process get it; the list goes as a Serializable extra.
	 */
	private void setAlarmCall() {
		Intent mIntent = new Intent();
		mIntent.setAction("jalrozo.rsc.ACTION_CLICKALARM");
		mIntent.putExtra("jalrozo.rsc.EXTRA_CLICKALARM", (Serializable)infos);
		LocalBroadcastManager.getInstance(ChangeClick.this).sendBroadcast(mIntent);
	}
	
	/**
	 * Always presents exactly four rows, one per slot; items and ids are not used.
	 */
	class MyAdapter extends BaseAdapter {
		private Map<String, AlarmInfo> alarmpara;

		@Override
		public int getCount() {
			return 4;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int postion, View view, final ViewGroup parent) {
			ViewHolder viewHolder;
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dataremind1_item, null);
				viewHolder.data1 = (TextView)view.findViewById(R.id.data1);
				
				// New rows start with the snapshot date and time; the stored alarm below overrides
				// them when it is enabled.
				viewHolder.data1.setText(new StringBuilder().append(year1).append("-").append(mouth1).append("-").append(day1));
				
				viewHolder.time1 = (TextView)view.findViewById(R.id.time1);
				viewHolder.name = (TextView)view.findViewById(R.id.clickname);
				
				switch (postion) {
				case 0:
					viewHolder.name.setText("用药提醒");
					break;
				case 1:
					viewHolder.name.setText("喝水提醒");
					break;
				case 2:
					viewHolder.name.setText("时间提醒");
					break;
				case 3:
					// Slot 3 shows the saved custom label, or a fixed default when none is stored.
					String strName = preference.getString(ALARMNAME, "");
					Log.i("FUCK", "ALARMNAME====="+strName);
					if (!strName.isEmpty())
						viewHolder.name.setText(strName);
					else
						viewHolder.name.setText("自定义提醒");
					break;

				default:
					break;
				}
				
				viewHolder.time1.setText(new StringBuilder().append(hour1).append(":").append(minute1));
				viewHolder.checkopen = (CheckBox)view.findViewById(R.id.openclock);
				
				// Picker arrays are seeded with the snapshot only when a row is first inflated,
				// not when a view is reused.
				days[postion] = day1;
				mouths[postion] = mouth1;
				years[postion] = year1;
				hours[postion] = hour1;
				minutes[postion] = minute1;
				
				viewHolder.check1 = (CheckBox)view.findViewById(R.id.week1);
				viewHolder.check2 = (CheckBox)view.findViewById(R.id.week2);
				viewHolder.check3 = (CheckBox)view.findViewById(R.id.week3);
				viewHolder.check4 = (CheckBox)view.findViewById(R.id.week4);
				viewHolder.check5 = (CheckBox)view.findViewById(R.id.week5);
				viewHolder.check6 = (CheckBox)view.findViewById(R.id.week6);
				viewHolder.check7 = (CheckBox)view.findViewById(R.id.week7);
				
				// Lets the xUtils library inject annotated views and events into the holder.
				ViewUtils.inject(viewHolder, view);//注入view和事件  
				view.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder)view.getTag();
			}
			// Because alarmpara and alarms are the same map, the remove and put write back the
			// same entry under the same key.
			if (alarmpara != null) {
				AlarmInfo info = alarmpara.get(String.valueOf(postion));
				if (info != null) {
					alarms.remove(String.valueOf(postion));
					alarms.put(String.valueOf(postion), info);
					
					// The disabled marker leaves the switch off and keeps the default texts. An
					// enabled alarm shows its date, time and weekday boxes.
					if (info.getAlarmCalendar().get(Calendar.YEAR) == 2063 && 
							info.getAlarmCalendar().get(Calendar.MONTH) == 2) {
						viewHolder.checkopen.setChecked(false);
					}else {
						viewHolder.checkopen.setChecked(true);
						
						viewHolder.data1.setText(new StringBuilder().append(info.getAlarmCalendar().get(Calendar.YEAR)).append("-").
								append(info.getAlarmCalendar().get(Calendar.MONTH) + 1).append("-").append(info.getAlarmCalendar().get(Calendar.DAY_OF_MONTH)));
						viewHolder.time1.setText(new StringBuilder().append(info.getAlarmCalendar().get(Calendar.HOUR_OF_DAY)).append(":")
								.append(info.getAlarmCalendar().get(Calendar.MINUTE)));
						// Bit n of the repeat mask drives box n+1. For example, 5 (binary 101)
						// ticks boxes 1 and 3.
						byte repeat = (byte)info.getRepeatType();
						
						if ((repeat&(byte)1)>0) {
							viewHolder.check1.setChecked(true);
						}else
							viewHolder.check1.setChecked(false);
						
						if ((repeat&(byte)2)>0) {
							viewHolder.check2.setChecked(true);
						}else
							viewHolder.check2.setChecked(false);
						
						if ((repeat&(byte)4)>0) {
							viewHolder.check3.setChecked(true);
						}else
							viewHolder.check3.setChecked(false);
						
						if ((repeat&(byte)8)>0) {
							viewHolder.check4.setChecked(true);
						}else
							viewHolder.check4.setChecked(false);
						
						if ((repeat&(byte)16)>0) {
							viewHolder.check5.setChecked(true);
						}else
							viewHolder.check5.setChecked(false);
						
						if ((repeat&(byte)32)>0) {
							viewHolder.check6.setChecked(true);
						}else
							viewHolder.check6.setChecked(false);
						
						if ((repeat&(byte)64)>0) {
							viewHolder.check7.setChecked(true);
						}else
							viewHolder.check7.setChecked(false);
					}
				}
			}

			final ViewHolder holder = viewHolder;
			viewHolder.name.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Only slot 3 can be renamed; the dialog saves the new label to preferences
					// and shows it in the row.
					if (postion != 3) return;
					
					 final AlertDialog.Builder dialog = new AlertDialog.Builder(parent.getContext());
				        LayoutInflater factory = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				        LinearLayout layout = (LinearLayout) factory.inflate(R.layout.outdialog, null);
				        dialog.setView(layout);
				        final EditText editText = (EditText) layout.findViewById(R.id.etname);
				        dialog.setTitle("自定义闹钟名称");
				        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								String customName = editText.getText().toString();
								holder.name.setText(customName);
								Editor edit = preference.edit();
								edit.putString(ALARMNAME, customName);
								edit.commit();
							}
						});
				        dialog.show();
				}
			});
			
			// Any date, time or weekday edit switches the slot off and resets it to the disabled
			// marker, so the change takes effect only when the switch is ticked again.
			viewHolder.data1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					holder.checkopen.setChecked(false);
					setDefaultTime(postion);
					
					Calendar alarmCalendar = Calendar.getInstance();
					int oday = alarmCalendar.get(Calendar.DAY_OF_MONTH);  
			        int omonth = alarmCalendar.get(Calendar.MONTH);  
			        int oyear = alarmCalendar.get(Calendar.YEAR);  
			        
			        DatePickerDialog datePicker = new DatePickerDialog(ChangeClick.this, new OnDateSetListener() {
						public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
							 Toast.makeText(getApplicationContext(), new StringBuilder().append(year).append("year ").append(monthOfYear+1).
										 append("month ").append(dayOfMonth).append("day"), Toast.LENGTH_SHORT).show();
								// The picker month is 0-based; the row text and mouths array store
								// it 1-based.
								holder.data1.setText(new StringBuilder().append(year).append("-").append(monthOfYear+1).append("-").append(dayOfMonth));
								
								years[postion] = year;
								mouths[postion] = monthOfYear+1;
								days[postion] = dayOfMonth;
						}
					}, oyear, omonth, oday);
			        datePicker.show();
				}
			});
			
			viewHolder.time1.setOnClickListener(new OnClickListener() {
				// This calendar and its hour and minute are captured when getView builds the
				// listener, so the time picker opens at that moment's time.
				Calendar alarmCalendar = Calendar.getInstance();
				int ohour = alarmCalendar.get(Calendar.HOUR_OF_DAY);
                int ominute = alarmCalendar.get(Calendar.MINUTE);
                
				public void onClick(View v) {
					holder.checkopen.setChecked(false);
					setDefaultTime(postion);
					
					// A slot whose hour and minute are both zero is treated as unset and filled
					// from the captured time.
					if (hours[postion] == 0 && minutes[postion] == 0) {
						hours[postion] = alarmCalendar.get(Calendar.HOUR_OF_DAY);
						minutes[postion] = alarmCalendar.get(Calendar.MINUTE);
					}
					
					TimePickerDialog time = new TimePickerDialog(ChangeClick.this, new TimePickerDialog.OnTimeSetListener() {
						public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
							Toast.makeText(ChangeClick.this, new StringBuilder().append(hourOfDay).append("hour ").append(minute).append("minute"), Toast.LENGTH_SHORT).show();
							holder.time1.setText(new StringBuilder().append(hourOfDay).append(":").append(minute));
							
							hours[postion] = hourOfDay;
							minutes[postion] = minute;
						}
					}, ohour, ominute, true);
					time.show();
				}
			});
			
			// Ticking the switch commits the slot from the arrays and the weekday boxes; unticking
			// resets it to the disabled marker.
			viewHolder.checkopen.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (((CheckBox)v).isChecked()) {
						Calendar alarmCalendar = Calendar.getInstance();
						// Any missing date part makes the whole date default to today.
						if (years[postion] == 0 || mouths[postion] == 0 || days[postion] == 0) {
							days[postion] = alarmCalendar.get(Calendar.DAY_OF_MONTH);
							mouths[postion] = alarmCalendar.get(Calendar.MONTH) + 1;
							years[postion] = alarmCalendar.get(Calendar.YEAR);
							Log.i("FUCK","设置日期的处理====="+years[postion]+mouths[postion]+days[postion]+hours[postion]+minutes[postion]);
						}
						Log.i("FUCK","设置日期时间的处理====="+years[postion]+mouths[postion]+days[postion]+hours[postion]+minutes[postion]);
						// The stored month is 1-based, so one is subtracted for Calendar.
						alarmCalendar.set(years[postion], mouths[postion] - 1, days[postion], hours[postion], minutes[postion]);
						// Each ticked box n adds bit 2^(n-1). For example, boxes 1, 2 and 7 give
						// 1+2+64 = 67.
						byte repeatType = (byte)0;
						if (holder.check1.isChecked())
							repeatType = (byte) (repeatType | 1);
						if (holder.check2.isChecked())
							repeatType = (byte) (repeatType | 2);
						if (holder.check3.isChecked())
							repeatType = (byte) (repeatType | 4);
						if (holder.check4.isChecked())
							repeatType = (byte) (repeatType | 8);
						if (holder.check5.isChecked())
							repeatType = (byte) (repeatType | 16);
						if (holder.check6.isChecked())
							repeatType = (byte) (repeatType | 32);
						if (holder.check7.isChecked())
							repeatType = (byte) (repeatType | 64);
						
						AlarmInfo alarmInfo = new AlarmInfo(postion, alarmCalendar, repeatType);
						alarms.remove(String.valueOf(postion));
						alarms.put(String.valueOf(postion), alarmInfo);
					}else {
						setDefaultTime(postion);
					}
				}
			});
			
			// Toggling any weekday box switches the slot off, the same as the date and time edits.
			OnClickListener clicklisten = new OnClickListener() {
				public void onClick(View v) {
					holder.checkopen.setChecked(false);
					setDefaultTime(postion);
				}
			};
			
			viewHolder.check1.setOnClickListener(clicklisten);
			viewHolder.check2.setOnClickListener(clicklisten);
			viewHolder.check3.setOnClickListener(clicklisten);
			viewHolder.check4.setOnClickListener(clicklisten);
			viewHolder.check5.setOnClickListener(clicklisten);
			viewHolder.check6.setOnClickListener(clicklisten);
			viewHolder.check7.setOnClickListener(clicklisten);
			
			return view;
		}
		
		/**
		 * Stores the map that getView reads the slots from; without it, rows show only the
		 * snapshot defaults.
		 */
		public void AddAlarmPara(Map<String, AlarmInfo> para) {
			this.alarmpara = para;
		}
		
		/**
		 * Caches a row's label, on switch, date and time texts, and the seven weekday boxes, which
		 * map in order to repeat bits 1 to 64.
		 */
		class ViewHolder {
			TextView name;
			CheckBox checkopen;
			TextView data1;
			TextView time1;
			
			CheckBox check1;
			CheckBox check2;
			CheckBox check3;
			CheckBox check4;
			CheckBox check5;
			CheckBox check6;
			CheckBox check7;
		}
	}
}
