package com.jc.libs_polyv.playersdk.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the Polyv video renderer (the served PolyvVideoView needs its native player, which
 * can't run here): it keeps the lesson's video id, plays and pauses, and counts the playing time
 * with the clock as the play position. It draws only its text, on the player's dark box.
 */
public class PlayerVideoView extends TextView {
    private String vid;
    private long playedMs;
    private long startedAt = -1;

    public PlayerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A new video starts paused at position 0. */
    public void setVid(String vid, int bitRate, boolean mustFromLocal) {
        // bitRate and mustFromLocal are ignored here; Polyv uses them to choose the stream and
        // local files.
        pause();
        this.vid = vid;
        playedMs = 0;
    }

    public void start() {
        if (vid != null && startedAt < 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    public void pause() {
        if (startedAt >= 0) {
            playedMs += SystemClock.elapsedRealtime() - startedAt;
            startedAt = -1;
        }
    }

    public boolean isPlaying() {
        return startedAt >= 0;
    }

    /** Milliseconds played since the video was set. */
    public int getCurrentPosition() {
        return (int) (playedMs + (startedAt < 0 ? 0 : SystemClock.elapsedRealtime() - startedAt));
    }
}
