/*
 * Moves shared playback to the next track in the activity's list, wrapping from the last track to
 * the first. It reads and writes static fields of the playing-audio activity: the position, path,
 * song name, player instance and playing flag. The old player is released and a fresh one is
 * prepared and started. It then refreshes the activity's views only while that screen is visible,
 * restarts its progress runnable while the main screen is available, and starts the playing-audio
 * service in the foreground.
 */
package com.talvaza.saxvideoplayer.BroadcastReceiverForAudio;

import static com.talvaza.saxvideoplayer.Activities.XNX_MainActivity.isActivityAvailable;
import static com.talvaza.saxvideoplayer.Activities.XNX_PlayingAudioActivity.arrayListVideos;
import static com.talvaza.saxvideoplayer.Activities.XNX_PlayingAudioActivity.isActivityVisible;
import static com.talvaza.saxvideoplayer.Activities.XNX_PlayingAudioActivity.mHandler;
import static com.talvaza.saxvideoplayer.Activities.XNX_PlayingAudioActivity.mPauseAndPlays;
import static com.talvaza.saxvideoplayer.Activities.XNX_PlayingAudioActivity.mPosition;
import static com.talvaza.saxvideoplayer.Activities.XNX_PlayingAudioActivity.mRunnable;
import static com.talvaza.saxvideoplayer.Activities.XNX_PlayingAudioActivity.mSeekBar;
import static com.talvaza.saxvideoplayer.Activities.XNX_PlayingAudioActivity.mSongArtist;
import static com.talvaza.saxvideoplayer.Activities.XNX_PlayingAudioActivity.mSongName;
import static com.talvaza.saxvideoplayer.Activities.XNX_PlayingAudioActivity.mediaPlayer;
import static com.talvaza.saxvideoplayer.Activities.XNX_PlayingAudioActivity.mediaPlayerIsPlaying;
import static com.talvaza.saxvideoplayer.Activities.XNX_PlayingAudioActivity.songName;
import static com.talvaza.saxvideoplayer.Activities.XNX_PlayingAudioActivity.songPath;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.talvaza.saxvideoplayer.R;
import com.talvaza.saxvideoplayer.XNX_PlayingAudioService;

import java.io.IOException;

public class XNX_NextSongBroadcast extends BroadcastReceiver {

    private static final String MEDIA_CHANNEL_ID = "audioSongService";
    Notification notification;

    @Override
    public void onReceive(Context context, Intent intent) {

        NotificationManagerCompat.from(context);

        // Only a position below the last index can step forward. With 5 tracks, position 3 moves
        // to 4, while position 4 falls to the else branch and wraps to 0.
        if (mPosition < arrayListVideos.size() - 1) {

            // The path is read at mPosition + 1 before the position itself is incremented, so both
            // refer to the same track.
            songPath = arrayListVideos.get(mPosition + 1).getPath();

            mPosition = mPosition + 1;

            // The old player is stopped and released before a new one replaces it in the static
            // field. Any other code reading that field then gets the new instance.
            mediaPlayer.stop();

            mediaPlayer.release();

            mediaPlayer = null;

            mediaPlayer = new MediaPlayer();

            try {
                // prepare() runs synchronously, so start() follows only once the source is ready.
                // If either call throws IOException, the trace is printed, songName keeps its old
                // value and the flag below is still set to true.
                mediaPlayer.setDataSource(songPath);
                mediaPlayer.prepare();
                mediaPlayer.start();
                songName = arrayListVideos.get(mPosition).getSongName();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The button belongs to the activity and is only touched while that screen is visible.
            if (isActivityVisible) {
                mPauseAndPlays.setImageResource(R.drawable.ic_pause);
            }
            mediaPlayerIsPlaying = true;
        } else {

            // Wrap around to the first song
            mPosition = 0;

            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            mediaPlayer = new MediaPlayer();
            // Unlike the branch above, the path is read after the position has been reset, so it
            // comes from index 0.
            songPath = arrayListVideos.get(mPosition).getPath();

            try {
                mediaPlayer.setDataSource(songPath);
                mediaPlayer.prepare();
                mediaPlayer.start();
                songName = arrayListVideos.get(mPosition).getSongName();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (isActivityVisible) {
                mPauseAndPlays.setImageResource(R.drawable.ic_pause);
            }
            mediaPlayerIsPlaying = true;
        }

        if (isActivityVisible) {
            mSongName.setText(arrayListVideos.get(mPosition).getSongName());
            mSongArtist.setText(arrayListVideos.get(mPosition).getSongArtist());
            // The seek bar's range is set from the new player's duration in milliseconds, matching
            // the track just started.
            mSeekBar.setMax(mediaPlayer.getDuration());
        }
        // A pause ended the player screen's progress loop: while the screen is there, its last run
        // starts it again, once.
        if (isActivityAvailable) {
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, 1);
        }

        // ContextCompat uses startForegroundService on Android O and later, and plain startService
        // on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ContextCompat.startForegroundService(context, new Intent(context, XNX_PlayingAudioService.class));
        }
    }
}
