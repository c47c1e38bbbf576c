// Stand-in for DanmakuFlameMaster (danmaku library, not served; see README). Items kept in time
// order.
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

public class Danmakus implements IDanmakus {
    public static final int ST_BY_TIME = 0;
    private final List<BaseDanmaku> mItems = new ArrayList<>();
    private final Comparator<BaseDanmaku> mComparator;

    public Danmakus() {
        this(ST_BY_TIME, false, DanmakuContext.BY_TIME);
    }

    public Danmakus(int sortType, boolean duplicateMergingEnabled, Comparator<BaseDanmaku> comparator) {
        mComparator = comparator;
    }

    @Override
    public boolean addItem(BaseDanmaku item) {
        // After the items it does not sort before, so items of one time keep their arrival order.
        int at = mItems.size();
        while (at > 0 && mComparator.compare(mItems.get(at - 1), item) > 0) at--;
        mItems.add(at, item);
        return true;
    }

    @Override
    public Collection<BaseDanmaku> getCollection() {
        return mItems;
    }
}
