// Stand-in for DanmakuFlameMaster (danmaku library, not served; see README). Draws items with spans (text and images); drawing is the host's.
package master.flame.danmaku.danmaku.model.android;

public class SpannedCacheStuffer {
}
