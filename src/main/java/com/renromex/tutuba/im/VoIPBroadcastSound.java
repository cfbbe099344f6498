/*
 * Plays the default ringtone on a loop with a repeating vibration for an incoming call, and stops
 * both. The MediaPlayer and Vibrator are static and reused across calls. callRinging sets a data
 * source and prepares asynchronously. stopRing resets the player to idle, which the next
 * callRinging needs before it can set a data source again.
 */
package com.renromex.tutuba.im;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;

import io.rong.imkit.RongContext;

public class VoIPBroadcastSound {

    private static Vibrator mVibrator;
    private static MediaPlayer mMediaPlayer;

    public static void callRinging(Context context) {
        try {
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
                // Set once, when the player is created; playback starts looping only when the
                // async prepare finishes.
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        try {
                            if (mp != null) {
                                mp.setLooping(true);
                                mp.start();
                            }
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }

            if (mVibrator == null) {
                mVibrator = (Vibrator) RongContext.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
            } else {
                mVibrator.cancel();
            }
            // With repeat index 0 the pattern loops: wait 500 ms, vibrate 1000 ms, until cancel()
            // is called.
            long[] pulse = {500, 1000};
            mVibrator.vibrate(pulse, 0);

            Uri ringUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            // Only valid in the idle state; a second call without stopRing in between throws, and
            // the catch below swallows it.
            mMediaPlayer.setDataSource(context, ringUri);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION).build();
                mMediaPlayer.setAudioAttributes(audioAttributes);
            } else {
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            }
            mMediaPlayer.prepareAsync();
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Routes audio to the speaker in communication mode and sets voice-call volume to 5
            // with flags 0, so no volume UI appears.
            if (audioManager != null) {
                audioManager.setSpeakerphoneOn(true);
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 5, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * stop() runs only while playing, but reset() always runs, so a player still preparing also
     * returns to idle. Both objects are kept for reuse.
     */
    public static void stopRing() {
        try {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            if (mMediaPlayer != null)
                mMediaPlayer.reset();

            if (mVibrator != null) {
                mVibrator.cancel();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
