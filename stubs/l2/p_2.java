// Stand-in for the X5 (Tencent) WebView SDK (a browser engine, see README). The WebView's
// settings: it keeps the user agent; with no engine behind it, the others change nothing.
package l2;

public class p_2 {
    private String mUserAgent = "Mozilla/5.0 (Linux; Android) X5 stand-in";

    public String a() { return mUserAgent; }
    public void u(String userAgent) { mUserAgent = userAgent; }
    public void b(boolean value) { }
    public void c(boolean value) { }
    public void d(String value) { }
    public void e(boolean value) { }
    public void f(int value) { }
    public void g(boolean value) { }
    public void h(String value) { }
    public void i(boolean value) { }
    public void j(boolean value) { }
    public void k(boolean value) { }
    public void l(boolean value) { }
    public void m(boolean value) { }
    public void n(boolean value) { }
    public void o(boolean value) { }
    public void p(int value) { }
    public void q(boolean value) { }
    public void r(boolean value) { }
    public void s(int value) { }
    public void t(boolean value) { }
}
