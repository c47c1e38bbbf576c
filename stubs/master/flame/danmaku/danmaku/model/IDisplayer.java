// Stand-in for DanmakuFlameMaster (danmaku library, not served; see README). What a parser knows of the screen.
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {
    int DANMAKU_STYLE_STROKEN = 2;

    int getWidth();

    int getHeight();

    float getDensity();
}
