// Stand-in for the YunTu ad SDK (an ad service, see README). The SDK's log.
package com.zhkg.yuntu.utils;

import android.util.Log;

public class YunTuLog {
    public static void d(String msg) {
        Log.d("YunTu", msg);
    }
}
