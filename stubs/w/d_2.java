// Replacement for an outside library that is not served under this name (see README): device facts.
package w;

import android.os.Build;

public class d_2 {
    /** The SDK level of the system. */
    public static int a() {
        return Build.VERSION.SDK_INT;
    }
}
