/*
 * Wraps a java.sql.Timestamp built from separate date and time fields, and prints it as a long
 * date and time in the locale that Msg supplies. Every constructor call reuses one static
 * Calendar: it is cleared, filled and read before the stamp is stored, so fields from an earlier
 * call are never carried over.
 */
package com.melrobex.engine.windows.jni;

import com.melrobex.common.utility.Msg;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimeStamp implements Serializable
{
    private static Calendar calender = GregorianCalendar.getInstance();
    private Timestamp timeStamp = null;
	
    public TimeStamp()
    {
    }
	
    public TimeStamp(int year, int month, int dayOfWeek, int day, int hour, int minute, int second, int millisecond)
    {
        calender.clear();
        calender.set(Calendar.YEAR, year );
        // Calendar months count from zero, so a month of 3 is stored as 2, which is
        // Calendar.MARCH.
        calender.set(Calendar.MONTH, month-1);
        calender.set(Calendar.DAY_OF_MONTH,day );
        calender.set(Calendar.HOUR, hour );
        calender.set(Calendar.MINUTE, minute );
        calender.set(Calendar.SECOND, second );
        calender.set(Calendar.MILLISECOND, millisecond );
        timeStamp = new Timestamp(calender.getTimeInMillis());
    }
	
    public Date getDate()
    {
        // Returns the Timestamp itself, which is a Date subclass, or null for a stamp made with
        // the no-argument constructor.
        return timeStamp;
    }
	
    public String toString()
    {
        DateFormat dateFormatter = null;
        try {
            dateFormatter = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, Msg.getLocale());
        } catch (Throwable throwable) {
            dateFormatter = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG);
        }
        // A stamp made with the no-argument constructor holds no time.
        return timeStamp == null ? "null" : dateFormatter.format(timeStamp);
    }
    
}
