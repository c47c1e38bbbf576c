// Replacement for an outside library that is not served under this name (see README): what the update
// dialog shows: a() makes it; f(download URL), g(title), e(content).
package r;

public class e_2 {
    String mDownloadUrl;
    String mTitle;
    String mContent;

    public static e_2 a() {
        return new e_2();
    }

    public e_2 f(String downloadUrl) {
        mDownloadUrl = downloadUrl;
        return this;
    }

    public e_2 g(String title) {
        mTitle = title;
        return this;
    }

    public e_2 e(String content) {
        mContent = content;
        return this;
    }
}
