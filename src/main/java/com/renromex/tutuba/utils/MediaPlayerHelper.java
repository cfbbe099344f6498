/*
 * Keeps one process-wide player for short raw sound resources. Each play call releases the
 * previous player before creating a new one, and a clip that finishes releases itself.
 */
package com.renromex.tutuba.utils;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 播放短音效（res/raw），新的播放会停止上一个
 */
public class MediaPlayerHelper {
    private static MediaPlayerHelper sInstance;
    private final Context context;
    private MediaPlayer player;

    private MediaPlayerHelper(Context context) {
        // Holding the application context keeps the singleton from holding on to whichever
        // Activity first asked for it.
        this.context = context.getApplicationContext();
    }

    public static synchronized MediaPlayerHelper getInstance(Context context) {
        if (sInstance == null) sInstance = new MediaPlayerHelper(context);
        return sInstance;
    }

    public void play(int rawId) {
        if (player != null) player.release();
        // create returns null when the resource cannot be prepared, and in that case nothing
        // plays.
        player = MediaPlayer.create(context, rawId);
        if (player != null) {
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
    }
}
