// Stand-in for react-native-video's player view (part of the React Native host's libraries, see
// README): a FrameLayout that holds a real media3 ExoPlayer in its field player.
package com.brentvatne.exoplayer;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.media3.exoplayer.ExoPlayer;

public class ReactExoplayerView extends FrameLayout {
    public ExoPlayer player;

    public ReactExoplayerView(Context context) {
        super(context);
        player = new ExoPlayer.Builder(context).build();
    }
}
