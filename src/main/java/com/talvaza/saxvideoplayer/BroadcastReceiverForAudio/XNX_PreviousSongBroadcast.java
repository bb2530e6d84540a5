/*
 * Moves shared playback to the previous track in the activity's list, wrapping from the first
 * track to the last. It updates the same static fields of the playing-audio activity as the
 * next-track receiver: the position, path, song name, player instance and playing flag. The old
 * player is released and a new one is prepared and started. It then refreshes the visible screen,
 * restarts the progress runnable while the main screen is available, and starts the playing-audio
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

public class XNX_PreviousSongBroadcast extends BroadcastReceiver {

    private static final String MEDIA_CHANNEL_ID = "audioSongService";
    Notification notification;

    @Override
    public void onReceive(Context context, Intent intent) {

        NotificationManagerCompat.from(context);

        // Stepping back needs a position from 1 to size − 1. With 5 tracks, position 2 moves to 1,
        // while position 0, or any index at or beyond the size, wraps to 4.
        if (mPosition < arrayListVideos.size() && mPosition > 0) {

            // The path is read at mPosition − 1 before the position is decremented, so both refer
            // to the same track.
            songPath = arrayListVideos.get(mPosition - 1).getPath();

            mPosition = mPosition - 1;

            // The player is released before being replaced, so its resources are freed before the
            // new player is created.
            mediaPlayer.stop();

            mediaPlayer.release();

            mediaPlayer = null;

            mediaPlayer = new MediaPlayer();

            try {

                // prepare() blocks until the source is ready. If it throws IOException, only the
                // trace is printed, songName is left unchanged and the playing flag is still set
                // to true.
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
        } else {

            // Wrap around to the last song
            mPosition = arrayListVideos.size() - 1;
            // Here the position is set first and the path is read from that new index.
            songPath = arrayListVideos.get(mPosition).getPath();
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            mediaPlayer = new MediaPlayer();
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
            // The seek bar's maximum becomes the new track's duration in milliseconds.
            mSeekBar.setMax(mediaPlayer.getDuration());
        }
        // A pause ended the player screen's progress loop: while the screen is there, its last run
        // starts it again, once.
        if (isActivityAvailable) {
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, 1);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // On Android O and later this becomes startForegroundService, and on older
                // versions plain startService.
                ContextCompat.startForegroundService(context, new Intent(context, XNX_PlayingAudioService.class));
        }


    }


}
