package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Helper class for Date manipulation
 */
public class DateUtils {

	public final static String TYPE1 = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZ";

	public final static String TYPE2 = "EEEE, dd MMMM, yyyy";

	public final static String TYPE3 = "MMM/dd/yy";

	public final static String TYPE4 = "yyyyMMdd";

	public final static String TYPE5 = "yyyyMMddHHmmss";

	public final static String TYPE6 = "dd-MMM-yy";

	public final static String TYPE8 = "HHmmssSSS";

	public final static String TYPE9 = "dd_MM_yyyy_HH_mm_ss";

	/**
	 * Multiplier of 24*60*60*1000, this is the multiplier of a number of days
	 * to a millisecond number
	 */
	public static final long DAY_MULTIPLIER = 24L * 60L * 60L * 1000L;

	/**
	 * Multiplier of 60*60*1000, this is the multiplier of a number of hours to
	 * a millisecond number
	 */
	public static final long HOURS_MULTIPLIER = 60L * 60L * 1000L;

	/**
	 * Multiplier of 60*1000, this is the multiplier of a number of minutes to
	 * a millisecond number
	 */
	public static final long MINUTES_MULTIPLIER = 60L * 1000L;

	/**
	 * Converts from a {@link String} format date, in the expected input format,
	 * to specified format date
	 * 
	 * @param dateString
	 *            The dateString which should be converted to the other format
	 * @param inputFormat
	 *            The input format simple date format object of the current
	 *            dateString format
	 * @param requiredOutputFormat
	 *            The expected output simple date format object
	 * @return The outputted string, date in the required format, default is the
	 *         same current date
	 */
	public static String convertedFormattedDate(String dateString,
			SimpleDateFormat inputFormat, SimpleDateFormat requiredOutputFormat) {
		// Will be returned if parsing the string in the input format fails
		Date date = new Date();
		// When parsing fails, the current time is formatted instead, so callers cannot tell a
		// failure from a real date. parse reads from the start of the string and ignores trailing
		// text.
		try {
			date = inputFormat.parse(dateString);
		} catch (ParseException parExe) {
			parExe.printStackTrace();
		}

		// Formats into the required output format
		return requiredOutputFormat.format(date);
	}

	/**
	 * Converts {@link String} to {@link Date} based on the specified format.
	 * 
	 * @param dateString
	 *            Date to be formatted
	 * @param simpleDateFormat
	 *            {@link SimpleDateFormat} of the date to be formatted
	 * @return {@link Date} representing the {@link String} dateString, in the
	 *         specified format. Defaults to echoing today's date on exception
	 */
	public static Date convertStringToDate(String dateString,
			SimpleDateFormat simpleDateFormat) {
		// Will be returned if parsing the string in the input format fails
		Date date = new Date();
		// The result on a parse failure is the current time, which looks the same to callers as a
		// successful parse.
		try {
			date = simpleDateFormat.parse(dateString);
		} catch (ParseException parExe) {
			parExe.printStackTrace();
		}

		return date;
	}

	/**
	 * Formats date to required (simpleDateFormat) format.
	 * 
	 * @param dateToBeFormatted
	 *            Date to be formatted
	 * @param simpleDateFormat
	 *            {@link SimpleDateFormat} to format the date in
	 * @return {@link String} representing the date, in the specified format.
	 *         Defaults to echoing today's date on exception
	 */
	public static String formatDate(Date dateToBeFormatted,
			SimpleDateFormat simpleDateFormat) {
		String formattedDate;
		try {
			formattedDate = simpleDateFormat.format(dateToBeFormatted);
		} catch (IllegalArgumentException iExe) {
			formattedDate = simpleDateFormat.format(getCurrentDate());
		}
		return formattedDate;
	}

	/**
	 * Gets the current date, using the default locale
	 * 
	 * @return The current date object
	 */
	public static Date getCurrentDate() {
		// Current date objects
		Calendar calendar = Calendar.getInstance(Locale.getDefault());
		return calendar.getTime();
	}

	/**
	 * Gets a {@link SimpleDateFormat} object with the given pattern and the
	 * default locale.
	 * 
	 * @param pattern
	 *            The {@link String} pattern value of the simple date format
	 *            which should be constructed
	 * @return Non-null desired simple date format object, constructed with the
	 *         given pattern string and current locale
	 */
	public static SimpleDateFormat getSimpleDateFormat(String pattern) {
		// A new instance is made on every call because SimpleDateFormat keeps mutable state and is
		// not thread-safe. Callers should not share one across threads.
		return new SimpleDateFormat(pattern, Locale.getDefault());
	}

	/**
	 * Gets the {@link Calendar} value of the {@link Date} object
	 * 
	 * @param date
	 *            The date object of interest
	 * @return Returned {@link Calendar} object representing the interest date
	 */
	public static Calendar toCalendar(Date date) {
		Calendar calendar = Calendar.getInstance(Locale.getDefault());
		// The calendar uses the default time zone and locale, so field values such as the hour
		// depend on the machine's settings.
		calendar.setTime(date);
		return calendar;
	}

	public static String calculateDateAgoDifference(Date date) {
		// Given date's time in milliseconds
		long givenTimeMillis = date.getTime();

		// Current time in milliseconds
		Calendar currentCalender = Calendar.getInstance(Locale.getDefault());
		long currentTimeMillis = currentCalender.getTimeInMillis();

		// Number of whole days passed between the given date and now
		int daysAgo = (int) ((currentTimeMillis - givenTimeMillis)
				/ DateUtils.DAY_MULTIPLIER);
		String requiredString = "";

		// Branch order matters. 1 is "Yesterday", below 1 is "Today", 365 and up is years, 7–30 is
		// weeks, 31–364 is months, and 2–6 is days. For example, 14 gives "2 week ago", 45 gives
		// "1 month ago", and 400 gives "1 year ago".
		if (daysAgo == 1) {
			requiredString = "Yesterday";
		} else if (daysAgo < 1) {
			requiredString = "Today";
		} else if (daysAgo > 364) {
			requiredString = (daysAgo / 365) + " year ago";
		} else if (daysAgo > 6 && daysAgo < 31) {
			requiredString = (daysAgo / 7) + " week ago";
		} else if (daysAgo > 30) {
			requiredString = (daysAgo / 30) + " month ago";
		} else {
			requiredString = daysAgo + " days ago";
		}
		return requiredString;
	}
}
