/*
 * Keeps audio playback in the foreground with a media notification offering previous, pause and
 * next actions, each a broadcast to its own receiver class. Playback state lives in static fields
 * of XNX_PlayingAudioActivity, which this service both reads and writes. A "pause" receiver
 * registered in onStartCommand redraws the middle action from that state. A shared-preferences int
 * is set to 1 in onCreate and 0 in onDestroy, marking whether the service exists.
 */
package com.talvaza.saxvideoplayer;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.media.app.NotificationCompat.MediaStyle;

import com.talvaza.saxvideoplayer.Activities.XNX_PlayingAudioActivity;
import com.talvaza.saxvideoplayer.BroadcastReceiverForAudio.XNX_NextSongBroadcast;
import com.talvaza.saxvideoplayer.BroadcastReceiverForAudio.XNX_PauseAndPlayBroadcast;
import com.talvaza.saxvideoplayer.BroadcastReceiverForAudio.XNX_PreviousSongBroadcast;

public class XNX_PlayingAudioService extends Service {
    /**
     * Static so that pauseReceiver can edit and repost the same notification that onStartCommand
     * built.
     */
    public static Notification notification;
    public static String songPath;
    /**
     * Key and file name of the preference flag written in onCreate and onDestroy.
     */
    final String DATA_NAME = "dataInside";
    final String SHARED_PREF_NAME = "sharedPrefName";
    SharedPreferences.Editor editor;

    public XNX_PlayingAudioService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can be started but not bound.
        return null;
    }

    public void onCreate() {
        super.onCreate();

        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREF_NAME, MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putInt(DATA_NAME, 1);
        // apply() writes to disk asynchronously, while readers in the same process see the new
        // value at once.
        editor.apply();

    }

    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Registered here rather than in onCreate, so the receiver exists only after a start
        // command; onDestroy unregisters it.
        registerReceiver(pauseReceiver, new IntentFilter("pause"));
        Intent Pause = new Intent(this, XNX_PauseAndPlayBroadcast.class);
        // All three PendingIntents use request code 0 but target different receiver classes, so
        // their intents differ and none replaces another. FLAG_UPDATE_CURRENT keeps a single
        // PendingIntent per class across restarts.
        PendingIntent pausePlay = PendingIntent.getBroadcast(this, 0, Pause, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent Previous = new Intent(this, XNX_PreviousSongBroadcast.class);
        PendingIntent previous = PendingIntent.getBroadcast(this, 0, Previous, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent Next = new Intent(this, XNX_NextSongBroadcast.class);
        PendingIntent next = PendingIntent.getBroadcast(this, 0, Next, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, XNX_MyApplication.CHANNEL_ID);
        builder.setContentTitle("Playing Audio");
        builder.setContentText(XNX_PlayingAudioActivity.songName);
        builder.setSmallIcon(R.drawable.audioimg);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.audioimg));
        // No sound, together with setOnlyAlertOnce below, keeps reposts under the same id from
        // alerting again.
        builder.setSound(null);
        builder.setColor(Color.rgb(255, 140, 0));
        // Action order matters: 0 previous, 1 pause, 2 next. pauseReceiver replaces actions[1], so
        // the pause action must stay second.
        builder.addAction(R.drawable.ic_prev_audio, "Previous", previous);
        builder.addAction(R.drawable.ic_pause_audio, "Pause", pausePlay);
        builder.addAction(R.drawable.ic_next_audio, "Next", next);
        builder.setOnlyAlertOnce(true);

        // Show all three actions in the compact media view
        MediaStyle mediaStyle = new MediaStyle();
        mediaStyle.setShowActionsInCompactView(0, 1, 2);
        builder.setStyle(mediaStyle);
        notification = builder.build();
        // Id 1 must match the id that pauseReceiver uses to repost the updated notification.
        startForeground(1, notification);
        // If the system kills the process, the service is not recreated until something starts it
        // again.
        return START_NOT_STICKY;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When playing with the activity hidden, the progress runnable is stopped and the player
        // is released and dropped, so no song plays on out of reach.
        if (!XNX_PlayingAudioActivity.isActivityVisible) {
            if (XNX_PlayingAudioActivity.mediaPlayerIsPlaying) {
                XNX_PlayingAudioActivity.mHandler.removeCallbacks(XNX_PlayingAudioActivity.mRunnable);
                XNX_PlayingAudioActivity.mediaPlayer.release();
                XNX_PlayingAudioActivity.mediaPlayer = null;
                XNX_PlayingAudioActivity.mediaPlayerIsPlaying = false;
            }
        }
        editor.putInt(DATA_NAME, 0);
        editor.apply();
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, so this step relies on onStartCommand having run.
        unregisterReceiver(pauseReceiver);
    }


    // Updates the play/pause action of the notification when playback state changes
    private final BroadcastReceiver pauseReceiver = new BroadcastReceiver() {
        @SuppressLint("WrongConstant")
        @Override
        public void onReceive(Context context, Intent intent) {

            // Notification.actions appeared in API 19, so older versions skip the update.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                return;
            }

            // The receiver doesn't toggle playback. It mirrors the current mediaPlayerIsPlaying
            // into the button and the notification, writing the same value back in both branches.
            if (XNX_PlayingAudioActivity.mediaPlayerIsPlaying) {

                Intent Pause = new Intent(context, XNX_PauseAndPlayBroadcast.class);
                PendingIntent pause = PendingIntent.getBroadcast(context, 0, Pause, PendingIntent.FLAG_UPDATE_CURRENT);
                // The button is touched only while the activity is visible, since mPauseAndPlays
                // belongs to its layout.
                if (XNX_PlayingAudioActivity.isActivityVisible) {
                    XNX_PlayingAudioActivity.mPauseAndPlays.setImageResource(R.drawable.ic_pause);
                    XNX_PlayingAudioActivity.mediaPlayerIsPlaying = true;
                } else {
                    XNX_PlayingAudioActivity.mediaPlayerIsPlaying = true;
                }

                // Replacing actions[1] edits the stored notification in place. notify with id 1
                // redraws it, and startForeground makes the service foreground again if an earlier
                // pause had dropped that.
                notification.actions[1] = new Notification.Action(R.drawable.ic_pause_audio, "Pause", pause);
                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
                mNotificationManager.notify(1, notification);
                startForeground(1, notification);
            } else {

                Intent Pause = new Intent(context, XNX_PauseAndPlayBroadcast.class);
                PendingIntent pause = PendingIntent.getBroadcast(context, 0, Pause, PendingIntent.FLAG_UPDATE_CURRENT);
                if (XNX_PlayingAudioActivity.isActivityVisible) {
                    XNX_PlayingAudioActivity.mPauseAndPlays.setImageResource(R.drawable.ic_play);
                    XNX_PlayingAudioActivity.mediaPlayerIsPlaying = false;
                } else {
                    XNX_PlayingAudioActivity.mediaPlayerIsPlaying = false;
                }
                notification.actions[1] = new Notification.Action(R.drawable.ic_play_audio, "Play", pause);
                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
                mNotificationManager.notify(1, notification);
                // stopForeground(false) keeps the paused notification showing, but the service
                // loses its foreground status and the notification can be dismissed.
                stopForeground(false);
            }
        }

    };
}
