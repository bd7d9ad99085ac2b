package com.quaderio.android.model.utility.java;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formatting, date and platform helpers shared by the libraries.
 */
public class HelperJava {


    /**
     * Formats an amount with two decimals in the device locale; with inCents the amount is in
     * hundredths (250 gives "2.50", or "2,50" in Italian).
     */
    public static String getPriceByLocate(double amount, boolean inCents) {
        return getPriceByLocate(amount, inCents, Locale.getDefault());
    }

    /** The same in a given locale (Google Pay wants "2.50" whatever the device's language). */
    public static String getPriceByLocate(double amount, boolean inCents, Locale locale) {
        NumberFormat format = NumberFormat.getNumberInstance(locale);
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        return format.format(inCents ? amount / 100 : amount);
    }

    public static String getPriceByLocate(int amount, boolean inCents) {
        return getPriceByLocate((double) amount, inCents);
    }

    /** Like getPriceByLocate, a missing amount shows as zero. */
    public static String getPriceByLocateOrZero(Number amount, boolean inCents) {
        return getPriceByLocate(amount == null ? 0.0 : amount.doubleValue(), inCents);
    }

    /** The symbol of an ISO 4217 code in the device locale ("eur" gives "€"); an unknown code is returned as is. */
    public static String getCurrencyByCode(String code) {
        if (code == null || code.isEmpty()) return "";
        try {
            return Currency.getInstance(code.toUpperCase(Locale.ROOT)).getSymbol(Locale.getDefault());
        } catch (IllegalArgumentException e) {
            return code;
        }
    }

    /** Whole minutes in the given seconds (119 gives 1). */
    public static int secondsToMinutes(int seconds) {
        return seconds / 60;
    }

    /** True when dateA comes after dateB. */
    public static boolean isComapareToDateB(Date dateA, Date dateB) {
        return dateA.after(dateB);
    }

    /** A date in the device time zone; month is 0-based, as in Calendar. */
    public static Date createDateLocateDate(int day, int month, int year) {
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.YEAR, year);
        return cal.getTime();
    }

    public static long subYears(long millis, int years) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        cal.add(Calendar.YEAR, -years);
        return cal.getTimeInMillis();
    }

    public static long addMinute(long millis, int minutes) {
        return millis + minutes * 60_000L;
    }

    public static String formatLongTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** ISO 8601 in UTC, e.g. "2024-05-01T10:00:00Z"; null stays null. */
    public static String dateToStringIsoZ(Date date) {
        if (date == null) return null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /** SHA-256 of text followed by salt, as 64 hex digits; null if it can't be computed. */
    public static String SHA256NoThrows(String text, String salt) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((text + (salt == null ? "" : salt)).getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isSameProvider(String provider1, String provider2) {
        if (provider1 == null) return provider2 == null;
        return provider1.equals(provider2);
    }

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean hasMarshmellow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean hasOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /** A map marker icon drawn from a (vector) drawable. */
    public static BitmapDescriptor bitmapDescriptorFromVector(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        drawable.setBounds(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(bitmap));
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
