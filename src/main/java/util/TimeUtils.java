/*
 * Parses date strings into Calendars and formats a Calendar's time as a 12-hour clock string with
 * an AM or PM suffix.
 */
package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static final String TYPE1 = "hh:mm aa";
    public static final String UPPERCASE_AM = "AM";
    public static final String UPPERCASE_PM = "PM";

    /**
     * A string the format cannot parse falls back to the current date from DateUtils, so callers
     * get a Calendar rather than an exception.
     */
    public static Calendar getCalender(final String strDate, SimpleDateFormat simpleDateFormat) {
        Date date;
        try {
            date = simpleDateFormat.parse(strDate);
        } catch (ParseException e) {
            date = DateUtils.getCurrentDate();
            e.printStackTrace();
        }
        Calendar calendar = getDefaultCalendar();
        calendar.setTime(date);
        return calendar;
    }

    public static SimpleDateFormat getSimpleDateFormat(String strFormat) {
        return new SimpleDateFormat(strFormat, Locale.getDefault());
    }

    public static Calendar getDefaultCalendar() {
        return Calendar.getInstance();
    }

    /**
     * Adds a leading zero below ten: 7 gives "07", and 15 gives "15".
     */
    public static String pad(int c) {
        return (c >= 10) ? String.valueOf(c) : "0" + String.valueOf(c);
    }

    /**
     * Calendar.HOUR runs 0 to 11, so noon and midnight read 0 and are shown as 12. For example,
     * 13:05 gives "1:05 PM" and 00:00 gives "12:00 AM". A null calendar returns an empty string.
     */
    public static String getTimeFromCalenderInstance(Calendar calendar) {
        if (calendar != null) {
            int hour = calendar.get(Calendar.HOUR);
            final int minute = calendar.get(Calendar.MINUTE);
            String strAMorPM = calendar.get(Calendar.AM_PM) == Calendar.AM ? UPPERCASE_AM : UPPERCASE_PM;
            hour = hour == 0 ? 12 : hour;
            return (hour + ":" + pad(minute) + " " + strAMorPM);
        }
        return "";
    }
}
