// Stand-in for DanmakuFlameMaster (danmaku library, not served; see README). Item helpers.
package master.flame.danmaku.danmaku.util;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuUtils {
    /** Sets the text; "/n" breaks it into lines. */
    public static void fillText(BaseDanmaku danmaku, CharSequence text) {
        danmaku.text = text;
        if (text != null && text.toString().contains("/n")) {
            danmaku.lines = text.toString().split("/n", -1);
        }
    }
}
