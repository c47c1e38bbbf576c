// Stand-in for DanmakuFlameMaster (danmaku library, not served; see README). The data a parser reads.
package master.flame.danmaku.danmaku.parser;

public interface IDataSource<T> {
    T data();

    void release();
}
