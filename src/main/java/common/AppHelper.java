/*
 * Static helpers that act on the system for a given context: a main-thread runner, checking and
 * launching installed packages, opening the browser and the app's settings page, runtime
 * permission checks and handing an APK to the installer. Each activity start adds
 * FLAG_ACTIVITY_NEW_TASK, so a non-activity context such as the application can start it. An
 * unknown package in openApp and an empty link in openBrowser end in a toast instead of a start.
 */
package common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ToastUtils;

import java.io.File;

/**
 * What the H5 bridges ask of the system: apps, permissions, the browser and the APK installer.
 */
public class AppHelper {
    /**
     * Bound to the main looper once when the class loads, so posts from any thread run on the UI
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        // Already on the main thread the runnable runs at once and in order; from any other thread
        // it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // Null or empty names are rejected without asking PackageManager.
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            // Flags 0 asks for no extra data; only the lookup's success matters, and
            // NameNotFoundException means not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openApp(Context context, String packageName) {
        // A null name, or a package with no launcher entry, gives a null intent and so the toast.
        Intent intent = packageName == null ? null : context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            ToastUtils.r("该应用不存在！请稍后再试");
            return;
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void openBrowser(Context context, String link) {
        if (link == null || link.isEmpty()) {
            ToastUtils.r("传入的地址为空");
            return;
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void openPermissionSettings(Context context) {
        // Opens the system's details page for this app, where the user can change its permissions.
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Runtime permissions exist from Android 6. */
    public static boolean isPermissionCheckNeeded() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Returns true at the first permission not granted; an empty array gives false.
     */
    public static boolean lacksPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /** Hands the APK to the system installer through the app's FileProvider. */
    public static void installApk(Context context, File apk) {
        // The authority is the package name plus ".fileprovider" and must match the provider the
        // app declares; a file outside that provider's paths makes getUriForFile throw
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        // The read grant lets the installer open the content URI, which it could not read
        // otherwise.
        context.startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }
}
