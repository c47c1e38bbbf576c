// Stand-in for the X5 (Tencent) WebView SDK (a browser engine, see README). A value handed back by the WebView (ValueCallback).
package l2;

public interface o_2<T> {
    void onReceiveValue(T value);
}
