// Replacement for an outside library that is not served under this name (see README): the callback of
// an HTTP call, answered on the main thread: c on failure, d with the body.
package y2;

import okhttp3.Call;

public abstract class b_2 {
    public abstract void c(Call call, Exception e, int id);

    public abstract void d(String response, int id);
}
