// Stand-in for Cling (UPnP library of the DLNA cast stand-in, see README). The position of the current track.
package org.fourthline.cling.support.model;

public class PositionInfo {
    private final long mTrackDurationSeconds;
    private final long mTrackElapsedSeconds;

    public PositionInfo(long trackDurationSeconds, long trackElapsedSeconds) {
        mTrackDurationSeconds = trackDurationSeconds;
        mTrackElapsedSeconds = trackElapsedSeconds;
    }

    public long getTrackDurationSeconds() {
        return mTrackDurationSeconds;
    }

    public long getTrackElapsedSeconds() {
        return mTrackElapsedSeconds;
    }
}
