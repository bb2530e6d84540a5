/*
 * Toggles shared playback between paused and playing. When the main activity is available, it only
 * sends a "pause" broadcast and leaves the toggle to whoever receives it. Otherwise it pauses or
 * starts the static player itself and updates the playing flag and, if visible, the activity's
 * button. It also replaces the second action of the service's notification with Play or Pause,
 * reposts notification 1 and then also sends "pause". The O and KITKAT branches run identical
 * steps, and below KITKAT only the player itself is toggled.
 */
package com.talvaza.saxvideoplayer.BroadcastReceiverForAudio;

import static com.talvaza.saxvideoplayer.Activities.XNX_MainActivity.isActivityAvailable;
import static com.talvaza.saxvideoplayer.Activities.XNX_PlayingAudioActivity.isActivityVisible;
import static com.talvaza.saxvideoplayer.Activities.XNX_PlayingAudioActivity.mPauseAndPlays;
import static com.talvaza.saxvideoplayer.Activities.XNX_PlayingAudioActivity.mediaPlayer;
import static com.talvaza.saxvideoplayer.Activities.XNX_PlayingAudioActivity.mediaPlayerIsPlaying;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.talvaza.saxvideoplayer.R;
import com.talvaza.saxvideoplayer.XNX_PlayingAudioService;

public class XNX_PauseAndPlayBroadcast extends BroadcastReceiver {

    @SuppressLint("WrongConstant")
    @Override
    public void onReceive(Context context, Intent intent) {

        // In this case neither the player nor the notification is changed here.
        if (isActivityAvailable) {
            Intent pausedActionIntent1 = new Intent("pause");
            context.sendBroadcast(pausedActionIntent1);
        } else if (mediaPlayer.isPlaying()) {

            mediaPlayer.pause();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                // The new action points back at this same receiver, so the next tap toggles again.
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for both Play
                // and Pause.
                Intent intentPlayAudio = new Intent(context, XNX_PauseAndPlayBroadcast.class);

                PendingIntent pendingIntentPlay = PendingIntent.getBroadcast(context, 0, intentPlayAudio, PendingIntent.FLAG_UPDATE_CURRENT);

                // The flag is set the same way in both arms, and only the button icon depends on
                // visibility.
                if (isActivityVisible) {
                    mPauseAndPlays.setImageResource(R.drawable.ic_play);
                    mediaPlayerIsPlaying = false;
                } else {
                    mediaPlayerIsPlaying = false;
                }

                // This needs the service's static notification to exist already with at least two
                // actions. Slot 1 is replaced in place, and notify with id 1 reposts the same
                // notification so the new button shows.
                XNX_PlayingAudioService.notification.actions[1] = new Notification.Action(R.drawable.ic_play_audio, "Play", pendingIntentPlay);
                NotificationManager notificationManager1 = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager1.notify(1, XNX_PlayingAudioService.notification);

                // The same "pause" action is sent after resuming too, so the action name does not
                // say which way the toggle went.
                Intent pausedActionIntent = new Intent("pause");
                context.sendBroadcast(pausedActionIntent);

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                Intent intentPlayAudio = new Intent(context, XNX_PauseAndPlayBroadcast.class);

                PendingIntent pendingIntentPlay = PendingIntent.getBroadcast(context, 0, intentPlayAudio, PendingIntent.FLAG_UPDATE_CURRENT);

                if (isActivityVisible) {
                    mPauseAndPlays.setImageResource(R.drawable.ic_play);
                    mediaPlayerIsPlaying = false;
                } else {
                    mediaPlayerIsPlaying = false;
                }

                XNX_PlayingAudioService.notification.actions[1] = new Notification.Action(R.drawable.ic_play_audio, "Play", pendingIntentPlay);
                NotificationManager notificationManager1 = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager1.notify(1, XNX_PlayingAudioService.notification);

                Intent pausedActionIntent = new Intent("pause");
                context.sendBroadcast(pausedActionIntent);
            }

        } else {

            // start() on a paused player resumes from where it stopped.
            mediaPlayer.start();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                Intent intentPauseAudio = new Intent(context, XNX_PauseAndPlayBroadcast.class);

                PendingIntent pendingIntentPause = PendingIntent.getBroadcast(context, 0, intentPauseAudio, PendingIntent.FLAG_UPDATE_CURRENT);

                if (isActivityVisible) {
                    mPauseAndPlays.setImageResource(R.drawable.ic_pause);
                    mediaPlayerIsPlaying = true;
                } else {
                    mediaPlayerIsPlaying = true;
                }

                // Slot 1 now offers Pause, reversing the swap made in the pausing branch.
                XNX_PlayingAudioService.notification.actions[1] = new Notification.Action(R.drawable.ic_pause_audio, "Pause", pendingIntentPause);
                NotificationManager notificationManager2 = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager2.notify(1, XNX_PlayingAudioService.notification);

                // This sends "pause" even though playback has just been started.
                Intent pausedActionIntent3 = new Intent("pause");
                context.sendBroadcast(pausedActionIntent3);

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                // These steps mirror the O branch above.
                Intent intentPauseAudio = new Intent(context, XNX_PauseAndPlayBroadcast.class);

                PendingIntent pendingIntentPause = PendingIntent.getBroadcast(context, 0, intentPauseAudio, PendingIntent.FLAG_UPDATE_CURRENT);

                if (isActivityVisible) {
                    mPauseAndPlays.setImageResource(R.drawable.ic_pause);
                    mediaPlayerIsPlaying = true;
                } else {
                    mediaPlayerIsPlaying = true;
                }

                XNX_PlayingAudioService.notification.actions[1] = new Notification.Action(R.drawable.ic_pause_audio, "Pause", pendingIntentPause);
                NotificationManager notificationManager2 = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager2.notify(1, XNX_PlayingAudioService.notification);

                Intent pausedActionIntent3 = new Intent("pause");
                context.sendBroadcast(pausedActionIntent3);
            }
        }
    }
}
