// Stand-in for the X5 (Tencent) WebView SDK (a browser engine, see README). The WebView's settings: it keeps the user agent and each setting by
// name; with no engine behind it, the others change nothing.
package l2;

import java.util.HashMap;
import java.util.Map;

public class p_2 {
    private final Map<String, Object> mSettings = new HashMap<>();
    private String mUserAgent = "Mozilla/5.0 (Linux; Android) X5 stand-in";

    public String a() { return mUserAgent; }
    public void u(String userAgent) { mUserAgent = userAgent; }
    public void b(boolean value) { mSettings.put("b", value); }
    public void c(boolean value) { mSettings.put("c", value); }
    public void d(String value) { mSettings.put("d", value); }
    public void e(boolean value) { mSettings.put("e", value); }
    public void f(int value) { mSettings.put("f", value); }
    public void g(boolean value) { mSettings.put("g", value); }
    public void h(String value) { mSettings.put("h", value); }
    public void i(boolean value) { mSettings.put("i", value); }
    public void j(boolean value) { mSettings.put("j", value); }
    public void k(boolean value) { mSettings.put("k", value); }
    public void l(boolean value) { mSettings.put("l", value); }
    public void m(boolean value) { mSettings.put("m", value); }
    public void n(boolean value) { mSettings.put("n", value); }
    public void o(boolean value) { mSettings.put("o", value); }
    public void p(int value) { mSettings.put("p", value); }
    public void q(boolean value) { mSettings.put("q", value); }
    public void r(boolean value) { mSettings.put("r", value); }
    public void s(int value) { mSettings.put("s", value); }
    public void t(boolean value) { mSettings.put("t", value); }
}
