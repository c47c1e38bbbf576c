// Stand-in for DanmakuFlameMaster (danmaku library, not served; see README). Flags shared by the items of a context.
package master.flame.danmaku.danmaku.model;

public class GlobalFlagValues {
}
