package com.quaderio.android.core.network.utility;

import android.content.Context;
import android.util.Log;

import com.quaderio.android.model.utility.java.Helper;
import com.quaderio.android.model.utility.java.HelperSecurity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtils {
	/**
	 * ATOM_FORMAT del formato atom di scrittura della data ad esempio
	 * 2013-02-15T09:03:36
	 */
	public static final String ATOM_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
	private static final String TAG = DateUtils.class.getName();

	/***
	 * get Actual Date
	 * 
	 * @return data attuale
	 */
	public static Date getActualDate() {
		return new Date(HelperSecurity.getDateTime());
	}

	/***
	 * Aggiunge un mese ad una data
	 * 
	 * @param time
	 *            data in millisecondi
	 * @param month
	 *            numero dei mesi da aggiungere
	 * @return data con i mesi aggiunti
	 */
	public Date addMonth(long time, int month) {
		Calendar calendar = getCalendar(new Date(time));
		// Calendar.add clamps the day to the target month: January 31 plus one month gives the
		// last day of February. A negative month subtracts.
		calendar.add(Calendar.MONTH, month);
		return calendar.getTime();
	}

	static public Calendar getCalendar(Date date) {
		Calendar calendar = Calendar.getInstance(Locale.getDefault());
		calendar.setTime(date);
		return calendar;
	}

	/***
	 * Converte la data da stringa a millisecondi
	 * 
	 * @param date
	 *            data in formato stringa
	 * @param format
	 *            formato della stringa della data
	 * @return data in unix time, null in caso di errore di convesione
	 */
	public static Long covertDateFromTextToMillis(String date, String format) {
		// Returns null when parsing fails, so callers must check for null.
		Long dateMillis = null;
		SimpleDateFormat sdf = new SimpleDateFormat(format,
				Locale.getDefault());
		try {
			Date mDate = sdf.parse(date);
			dateMillis = mDate.getTime();
		} catch (ParseException e) {
			Helper.traceE(TAG, Log.getStackTraceString(e), true);
		}
		return dateMillis;
	}

	public static String createDateWithFormat(
			long unixTime, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date date = new Date();
		try {
			date.setTime(unixTime);
			return sdf.format(date);
		} catch (Exception e) {
			Helper.traceE(TAG, Log.getStackTraceString(e), true);
			return sdf.format(date);
		}
	}

	/***
	 * Converte la data da stringa a millisecondi
	 * 
	 * @param date
	 *            data in formato stringa
	 * @return data in unix time, null in caso di errore di convesione
	 */
	public static Long covertDateFromTextToMillis(String date) {
		Long dateMillis = null;
		// The SHORT pattern follows the default locale, so the same text may parse differently, or
		// fail, on another device.
		DateFormat formatter = DateFormat.getDateInstance(DateFormat.SHORT,
				Locale.getDefault());
		try {
			Date mDate = formatter.parse(date);
			dateMillis = mDate.getTime();
		} catch (ParseException e) {
			Helper.traceE(TAG, Log.getStackTraceString(e), true);
		}
		return dateMillis;
	}

	public static String convertDataLocate(Context context, Date date) {
		return android.text.format.DateFormat.getDateFormat(context)
				.format(date);
	}

	public static String convertTimeLocate(Context context, Date date) {
		// The pattern follows the device's 12/24-hour setting.
		return android.text.format.DateFormat.getTimeFormat(context).format(
				date);
	}

	/**
	 * Converte una data con giorno,mese ed anno in data Locale
	 * 
	 * @param context
	 * @param day
	 *            , giorno
	 * @param month
	 *            , mese
	 * @param year
	 *            anno
	 * @return stringa data
	 */
	public static String createDateLocateString(Context context, int day,
			int month, int year) {
		Calendar cal = Calendar.getInstance(Locale.getDefault());
		// Month is 0-based (0 = January), and the time of day is kept from now. Out-of-range
		// values roll over: day 31 with month 1 gives a day in March.
		cal.set(Calendar.DAY_OF_MONTH, day);
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.YEAR, year);
		Date date = cal.getTime();
		return convertDataLocate(context, date);
	}

	/**
	 * Restituisce la stringa relativa alla Data
	 * 
	 * @param context
	 * @param values
	 *            : 0->anno 1->mese 2->giorno
	 */
	public static String getStringDataLocal(Context context, List<Integer> values) {
		// The list order is year, month, day, and it needs at least three elements. Index 1 is
		// passed on unchanged as the 0-based month.
		return createDateLocateString(context, values.get(2), values.get(1),
				values.get(0));
	}

	/**
	 * Values are joined as given, with no padding and no month shift.
	 */
	public static String getStringData(List<Integer> values) {
		return String.valueOf(values.get(0)) + "-"
				+ String.valueOf(values.get(1)) + "-"
				+ String.valueOf(values.get(2));
	}
	
	public static String createDateLocateString(Context context, long millis) {
		Calendar cal = Calendar.getInstance(Locale.getDefault());
		cal.setTimeInMillis(millis);
		Date date = cal.getTime();
		return DateUtils.convertDataLocate(context, date) + " "
				+ DateUtils.convertTimeLocate(context, date);
	}

	public static String createDateLocateNoTimeString(Context context,
			long millis) {
		Calendar cal = Calendar.getInstance(Locale.getDefault());
		cal.setTimeInMillis(millis);
		Date date = cal.getTime();
		return DateUtils.convertDataLocate(context, date);
	}

	public static Date createDateLocateDate(int day, int month, int anno) {
		Calendar cal = Calendar.getInstance(Locale.getDefault());
		cal.set(Calendar.DAY_OF_MONTH, day);
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.YEAR, anno);
		return cal.getTime();
	}

	public static Date createDateLocateByMonthYear(int month, int anno) {
		Calendar cal = Calendar.getInstance(Locale.getDefault());
		cal.setTimeInMillis(HelperSecurity.getDateTime());
		// Month is taken as 1-based and turned into Calendar's 0-based value: 3 becomes 2 (March).
		// A value of 0 is kept as 0 (January) instead of becoming -1. Day and time of day come
		// from now, so day 31 with month 4 rolls over into May 1.
		cal.set(Calendar.MONTH, month - 1 >= 0 ? month - 1 : month);
		cal.set(Calendar.YEAR, anno);
		return cal.getTime();
	}

	public static String createDateLocateStringForPicker(
			long millis) {
		Calendar cal = Calendar.getInstance(Locale.getDefault());
		cal.setTimeInMillis(millis);
		// Calendar.MONTH is 0-based and nothing is padded, so the 5th of March prints as year-2-5.
		return cal.get(Calendar.YEAR) + "-" + cal.get(Calendar.MONTH) + "-"
				+ cal.get(Calendar.DAY_OF_MONTH);
	}

}
