/*
 * Static readers of device facts: telephony ids, the serial number, the Android id, screen
 * resolution and size, the model and the OS release. Id reads go through readOrEmpty or orEmpty,
 * so callers get "" instead of null or a runtime exception; screen and build values are returned
 * as the system gives them.
 */
package tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.function.Supplier;

/**
 * Device facts for the page; an id the app may not read is "".
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
public class DeviceInfo {

    // May return null on a device without telephony; the NullPointerException that follows is
    // caught in readOrEmpty.
    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getImei(Context context) {
        // The lambda defers the read, so a SecurityException from a missing permission is thrown
        // inside readOrEmpty and turned into "".
        return readOrEmpty(() -> telephony(context).getImei());
    }

    public static String getDeviceImei(Context context) {
        return readOrEmpty(() -> telephony(context).getDeviceId());
    }

    public static String getImsi(Context context) {
        return readOrEmpty(() -> telephony(context).getSubscriberId());
    }

    public static String getSerialNumber() {
        // The method reference likewise defers the call until readOrEmpty can catch its failure.
        return readOrEmpty(Build::getSerial);
    }

    public static String getAndroidId(Context context) {
        // Only a null value needs handling here, since this read is not expected to throw.
        return orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /** Width and height in pixels. */
    public static int[] getScreenResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width comes first, then height, both in the current orientation.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /** The diagonal in inches, one decimal. */
    public static String getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Inches are pixels over dots per inch on each axis; for example 1080 px at 420 dpi is
        // about 2.57 and 2340 px at 420 dpi about 5.57, giving sqrt(37.65), shown as "6.1".
        double width = metrics.widthPixels / metrics.xdpi;
        double height = metrics.heightPixels / metrics.ydpi;
        // Locale.US keeps a dot as the decimal mark on every device.
        return String.format(Locale.US, "%.1f", Math.sqrt(width * width + height * height));
    }

    public static String getMobileModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /** An id the app may not read throws; that, like a missing one, gives "". */
    private static String readOrEmpty(Supplier<String> id) {
        try {
            return orEmpty(id.get());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
