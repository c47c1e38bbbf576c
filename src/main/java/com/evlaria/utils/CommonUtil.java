package com.evlaria.utils;

import android.content.Context;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Small static helpers: a random pick from an array, today's date as text and the device's Android
 * id.
 */
public class CommonUtil {
    private static final Random RANDOM = new Random();

    public static <T> T getRandomElement(T[] array) {
        // The array must not be empty: nextInt(0) throws IllegalArgumentException.
        return array[RANDOM.nextInt(array.length)];
    }

    /** Today as yyyy-MM-dd. */
    public static String getCurrentDate() {
        // Locale.US keeps the digits ASCII whatever the device's locale is.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public static String getAndroidId(Context context) {
        // May return null when the system has no value to give.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
