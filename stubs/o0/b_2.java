// Replacement for an outside library that is not served under this name (see README): device ids. The
// IMEI comes from the telephony service when the app may read it, else "". The OAID comes from a
// vendor device service that is not here: a stand-in that answers "".
package o0;

import android.content.Context;
import android.telephony.TelephonyManager;

public class b_2 {
    public static String b(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null : manager.getImei();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String c(Context context) {
        return "";
    }
}
