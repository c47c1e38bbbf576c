// Replacement for an outside library that is not served under this name (see README): string tests.
package w;

public class l_2 {
    /** True for null or "". */
    public static boolean a(String text) {
        return text == null || text.isEmpty();
    }
}
