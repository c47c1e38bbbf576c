// Replacement for an outside library that is not served under this name (see README): the version
// checker: c() gives it, b(what to show) starts an update dialog that only downloads.
package q;

import r.b_2;
import r.e_2;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 c() {
        return INSTANCE;
    }

    public b_2 b(e_2 uiData) {
        return new b_2(uiData);
    }
}
