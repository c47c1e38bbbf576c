// Replacement for an outside library that is not served under this name (see README): JSON of an
// object, with Gson.
package b;

import com.google.gson.Gson;

public class a_2 {
    private static final Gson GSON = new Gson();

    public static String r(Object object) {
        return GSON.toJson(object);
    }
}
