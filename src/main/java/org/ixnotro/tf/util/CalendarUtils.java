/*
 * Converts between epoch milliseconds, Julian day numbers and hour counts since the epoch, in the
 * default time zone. The month helpers expect a Julian day that falls on the first of a month,
 * such as one returned by julianMonth.
 */
package org.ixnotro.tf.util;

import android.annotation.SuppressLint;
import android.text.format.Time;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class CalendarUtils  {
	public static final int day = 24*3600 ;
	public static final Calendar january2014 = new GregorianCalendar(2014, 0, 1) ;
	/**
	 * Seconds from the epoch to local midnight of that date, in the default time zone when the
	 * class loads.
	 */
	public static final int january2014InSec = (int) (january2014.getTimeInMillis() / 1000);
	public static final @SuppressLint("SimpleDateFormat") DateFormat df = new SimpleDateFormat("yyyy MM dd -- HH:mm") ; 
	
	public static Calendar toGregorianCalendar(long timeInMillis) {
		Time time = new Time();
		time.set(timeInMillis);
		// Seconds are dropped; the result is precise only to the minute.
		return new GregorianCalendar(time.year, time.month, time.monthDay, time.hour, time.minute);
	}

	public static Calendar toGregorianCalendar(int julianDay) {
		Time time = new Time();
		time.setJulianDay(julianDay);
		return new GregorianCalendar(time.year, time.month, time.monthDay);
	}
	public static boolean sameDay ( long time1, long time2 )
	{
		// Zero counts as unset and never matches any day.
		if ( time1 == 0 || time2 == 0 )
			return false ;
		Time t1 = new Time() ;
		t1.set(time1) ;
		Time t2 = new Time() ;
		t2.set(time2) ;
		return t1.year == t2.year	&& t1.yearDay == t2.yearDay ;
	}


	/** julian day of the first day of the month containing the given julian day **/
	public static int julianMonth(int julian)
	{
		Calendar c1 = toGregorianCalendar(julian);
		int dom = c1.get(Calendar.DAY_OF_MONTH);
		// If julian falls on the 15th, julian - 15 + 1 is the Julian day of the 1st.
		return julian - dom + 1 ;
	}
	public static int julianMonthTranslatedBy(int julian, int deltaInMonth)
	{
		if ( deltaInMonth < -1 || deltaInMonth > 1 )
			throw new IllegalArgumentException("julianMonthTranslatedBy !" + deltaInMonth);
		if ( deltaInMonth == +1 ) {
			// translate up
			Calendar c1 = toGregorianCalendar(julian);
			// Adding the length of the current month moves from the 1st to the next 1st; from 1
			// March it adds 31 and reaches 1 April.
			int actualMax = c1.getActualMaximum(Calendar.DAY_OF_MONTH) ;
			return julian + actualMax ;
		}
		if ( deltaInMonth == -1 ) {
			// translate down
			Calendar c1 = toGregorianCalendar(julian-1);
			int actualMax = c1.getActualMaximum(Calendar.DAY_OF_MONTH) ;
			return julian - actualMax ;
		}
		return julian ;
	}
	public static int lastJulianDayOfMonth( int julian )
	{
		Calendar c1 = toGregorianCalendar(julian);
		int actualMax = c1.getActualMaximum(Calendar.DAY_OF_MONTH) ;
		// From the first of a 30-day month, julian + 30 - 1 lands on the 30th.
		return julian + actualMax - 1 ;
		
	}
	public static boolean isSunday(Calendar c)
	{
		return c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ;
	}
	
	// gmt offset + dst
	public static long gmtoff()
	{
		final TimeZone tz = TimeZone.getDefault();
		// The DST savings count only while DST is in effect now.
		return tz.getOffset(System.currentTimeMillis())/1000;
	}
	
	public static int today ()
	{
		return Time.getJulianDay(new Date().getTime(), gmtoff());
	}
	
	public static String format(int hours)
	{
		// Hours since the epoch: e.g. 24 gives 86,400,000 ms, one day after the epoch.
		long hoursInMS = (long)hours * 3600 * 1000 ;
		return df.format(new Date(hoursInMS)) ;
	}
	public static String format(DateFormat dateFormat, int hours)
	{
		long hoursInMS = (long)hours * 3600 * 1000 ;
		return dateFormat.format(new Date(hoursInMS)) ;
	}
	public static int hourOf(int hours)
	{
		// The hour is read in local time, so it can differ from hours modulo 24.
		long hoursInMS = (long)hours * 3600 * 1000 ;
		Calendar c = toGregorianCalendar(hoursInMS);
		return c.get(Calendar.HOUR_OF_DAY) ;
	}
	public static int dayOf(int hours)
	{
		long hoursInMS = (long)hours * 3600 * 1000 ;
		Calendar c = toGregorianCalendar(hoursInMS);
		return c.get(Calendar.DAY_OF_MONTH) ;
	}
	public static int dayOfYearOf(int hours)
	{
		long hoursInMS = (long)hours * 3600 * 1000 ;
		Calendar c = toGregorianCalendar(hoursInMS);
		return c.get(Calendar.DAY_OF_YEAR) ;
	}



}
