/*
 * Serializable record of one alarm: its number, Calendar time and repeat type. Only the number can
 * change after construction.
 */
package jalrozo.entity;

import java.io.Serializable;
import java.util.Calendar;

public class AlarmInfo implements Serializable {
	
	private int repeatType;
	
	private Calendar alarmCalendar;
	
	private int alarmNo;
	
    public int getRepeatType() {
		return repeatType;
	}
	public int getAlarmNo() {
		return alarmNo;
	}
	public Calendar getAlarmCalendar() {
		return alarmCalendar;
	}
	
	public void setAlarmNo(int no){
		alarmNo = no;
	}
	/**
	 * The argument order is number, calendar, repeat type, which differs from the field order; the
	 * Calendar is stored as the same reference.
	 */
	public AlarmInfo(int iAlarmNo, Calendar cAlarmCalendar,int bRepeatType){
		repeatType = bRepeatType;
		alarmCalendar = cAlarmCalendar;
		alarmNo = iAlarmNo;
	}
}
