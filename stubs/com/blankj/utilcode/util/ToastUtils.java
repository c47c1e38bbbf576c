// Replacement for an outside library that is not served under this name (see README): toasts. r shows
// a short toast on the main thread.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {
    public static void r(final CharSequence text) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(AppUtils.app(), text, Toast.LENGTH_SHORT).show());
    }
}
