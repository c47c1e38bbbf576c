// Stand-in for DanmakuFlameMaster (danmaku library, not served; see README). A collection of items.
package master.flame.danmaku.danmaku.model;

import java.util.Collection;

public interface IDanmakus {
    boolean addItem(BaseDanmaku item);

    Collection<BaseDanmaku> getCollection();
}
