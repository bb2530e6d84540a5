/*
 * Runs a full-screen player that plays one audio file at a time, with a seek bar, play/pause,
 * next, previous, shuffle and repeat. onCreate replaces any previous MediaPlayer with a fresh one.
 * initPlayback then starts the song named by the launching Intent and XNX_PlayingAudioService,
 * loadAudioList fills the song list from MediaStore, and setupControls wires the buttons and the
 * completion listener. The player, the current index, the path, the play flag and several views
 * are public static fields, so the service and the broadcast receivers read and write the same
 * state. Play/pause does not toggle the player directly: the button sends a "pause" broadcast, and
 * pauseReceiver toggles the player and rewrites the notification.
 */
package com.talvaza.saxvideoplayer.Activities;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.talvaza.saxvideoplayer.AudioItem;
import com.talvaza.saxvideoplayer.BroadcastReceiverForAudio.XNX_PauseAndPlayBroadcast;
import com.talvaza.saxvideoplayer.PrefManager;
import com.talvaza.saxvideoplayer.R;
import com.talvaza.saxvideoplayer.XNX_PlayingAudioService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class XNX_PlayingAudioActivity extends AppCompatActivity {
    /**
     * Key under which onCreate reads an int from the SharedPreferences file named by
     * SHARED_PREF_NAME into wasPlaying, defaulting to 0.
     */
    final String DATA_NAME = "dataInside";
    /**
     * Rebuilt by loadAudioList on every onCreate, in ascending display-name order. mPosition
     * indexes into it, and every next, previous and completion step reads paths, titles and
     * artists from it.
     */
    public static ArrayList<AudioItem> arrayListVideos;
    TextView mFirstText;
    TextView mSecondText;
    /**
     * These views are assigned in onCreate and written later from listeners and from
     * pauseReceiver. The receiver touches mPauseAndPlays only while isActivityVisible is true.
     */
    public static SeekBar mSeekBar = null;
    public static ImageView mPauseAndPlays = null;
    /**
     * A song change never reuses the current instance: it is stopped and released, and a new
     * MediaPlayer is assigned here, so anything holding the old reference must read this field
     * again.
     */
    public static MediaPlayer mediaPlayer = null;
    /**
     * mRunnable always holds the last tick posted by scheduleProgressUpdate, so
     * removeCallbacks(mRunnable) cancels the pending tick of the running progress loop.
     */
    public static Handler mHandler = new Handler();
    public static Runnable mRunnable = null;
    public static String songName;
    String songArtist;
    ImageView mDisk;
    /**
     * Set from the "position" extra (default 0) before loadAudioList runs, so it must match that
     * method's sort order to name the same song.
     */
    public static int mPosition = 0;
    ImageView mNext;
    ImageView mPrevious;
    public static TextView mSongName = null;
    public static TextView mSongArtist = null;
    public static final String NAME = "name";
    public static String songPath;
    /**
     * This is the screen's view of the play state, not a query of the player.
     * scheduleProgressUpdate only posts while it is true, and onResume starts or pauses the player
     * from it.
     */
    public static boolean mediaPlayerIsPlaying = false;
    ImageView mRepeat;
    ImageView mShuffle;
    /**
     * The completion listener checks repeat before shuffle, so repeat wins when both are on. The
     * next and previous buttons look only at shuffle.
     */
    boolean isRepeatEnable = false;
    boolean isShuffleEnable = false;
    final String SHARED_PREF_NAME = "sharedPrefName";
    private NotificationManagerCompat notificationManagerCompat;
    private static final String MEDIA_CHANNEL_ID = "audioSongService";
    Intent startingAudioPlayIntent;
    PrefManager sharedPref;
    /**
     * Cleared in onPause and set again at the end of onResume. While it is false, pauseReceiver
     * changes the play flag but leaves the button icon alone.
     */
    public static boolean isActivityVisible = true;
    // Toggles playback and updates the play/pause action of the playing notification
    private final BroadcastReceiver pauseReceiver = new BroadcastReceiver() {
        // The O-and-later and KITKAT-to-O branches do the same work. Below KITKAT, only the player
        // is started or paused, and the flag, icon and notification stay as they were.
        @Override
        public void onReceive(Context context, Intent intent) {
            int sdkVersion = Build.VERSION.SDK_INT;
            // The branch follows the player's real state, not mediaPlayerIsPlaying. The play/pause
            // button flips that flag before it sends the broadcast.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                if (sdkVersion >= Build.VERSION_CODES.O) {
                    Intent intentNotification = new Intent(context, XNX_PauseAndPlayBroadcast.class);
                    PendingIntent pendingIntentNotification = PendingIntent.getBroadcast(context, 0,
                            intentNotification,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    if (isActivityVisible) {
                        mPauseAndPlays.setImageResource(R.drawable.ic_play);
                        mediaPlayerIsPlaying = false;
                    } else {
                        mediaPlayerIsPlaying = false;
                    }
                    // Index 1 of the service's notification actions is overwritten with a Play or
                    // Pause action that targets XNX_PauseAndPlayBroadcast, so that notification
                    // must carry at least two actions.
                    XNX_PlayingAudioService.notification.actions[1] =
                            new Notification.Action(R.drawable.ic_play_audio, "Play", pendingIntentNotification);
                    NotificationManager notificationManager =
                            (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
                    // Posting again under id 1 replaces any notification already shown with that
                    // id, so the new action appears in place.
                    notificationManager.notify(1, XNX_PlayingAudioService.notification);
                } else if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
                    Intent intentNotification = new Intent(context, XNX_PauseAndPlayBroadcast.class);
                    PendingIntent pendingIntentNotification = PendingIntent.getBroadcast(context, 0,
                            intentNotification,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    if (isActivityVisible) {
                        mPauseAndPlays.setImageResource(R.drawable.ic_play);
                        mediaPlayerIsPlaying = false;
                    } else {
                        mediaPlayerIsPlaying = false;
                    }
                    XNX_PlayingAudioService.notification.actions[1] =
                            new Notification.Action(R.drawable.ic_play_audio, "Play", pendingIntentNotification);
                    NotificationManager notificationManager =
                            (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
                    notificationManager.notify(1, XNX_PlayingAudioService.notification);
                }
            } else {
                mediaPlayer.start();
                if (sdkVersion >= Build.VERSION_CODES.O) {
                    Intent intentNotification = new Intent(context, XNX_PauseAndPlayBroadcast.class);
                    PendingIntent pendingIntentNotification = PendingIntent.getBroadcast(context, 0,
                            intentNotification,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    if (isActivityVisible) {
                        mPauseAndPlays.setImageResource(R.drawable.ic_pause);
                        mediaPlayerIsPlaying = true;
                    } else {
                        mediaPlayerIsPlaying = true;
                    }
                    XNX_PlayingAudioService.notification.actions[1] =
                            new Notification.Action(R.drawable.ic_pause_audio, "Pause", pendingIntentNotification);
                    NotificationManager notificationManager =
                            (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
                    notificationManager.notify(1, XNX_PlayingAudioService.notification);
                } else if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
                    Intent intentNotification = new Intent(context, XNX_PauseAndPlayBroadcast.class);
                    PendingIntent pendingIntentNotification = PendingIntent.getBroadcast(context, 0,
                            intentNotification,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    if (isActivityVisible) {
                        mPauseAndPlays.setImageResource(R.drawable.ic_pause);
                        mediaPlayerIsPlaying = true;
                    } else {
                        mediaPlayerIsPlaying = true;
                    }
                    XNX_PlayingAudioService.notification.actions[1] =
                            new Notification.Action(R.drawable.ic_pause_audio, "Pause", pendingIntentNotification);
                    NotificationManager notificationManager =
                            (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
                    notificationManager.notify(1, XNX_PlayingAudioService.notification);
                }
            }
        }
    };
    boolean videoIsPaused = false;
    int wasPlaying = 0;
    /**
     * Each MediaStore external audio row becomes one AudioItem holding its file path, title and
     * artist, in ascending DISPLAY_NAME order. That order defines what "next" and "previous" mean.
     */
    private void loadAudioList() {

        arrayListVideos = new ArrayList<>();
        Cursor mCursorAllAudioList = getApplicationContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.AudioColumns.DATA, MediaStore.Audio.AudioColumns.TITLE, MediaStore.Audio.AudioColumns.ARTIST}, null, null, MediaStore.Audio.AudioColumns.DISPLAY_NAME + " ASC");


        int dataFileIndex = mCursorAllAudioList.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA);
        int dataTitleIndex = mCursorAllAudioList.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.TITLE);
        int dataArtistIndex = mCursorAllAudioList.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST);


        while (mCursorAllAudioList.moveToNext()) {
            String audioItemPath = mCursorAllAudioList.getString(dataFileIndex);
            AudioItem mAudioItem = new AudioItem();
            mAudioItem.setPath(audioItemPath);
            // Apostrophes are removed from the title before it is stored, so a title "Don't Go" is
            // kept as "Dont Go".
            mAudioItem.setSongName(mCursorAllAudioList.getString(dataTitleIndex).replaceAll("'", ""));
            mAudioItem.setSongArtist(mCursorAllAudioList.getString(dataArtistIndex));
            arrayListVideos.add(mAudioItem);
        }
        // The cursor is closed only after every row has been copied into AudioItems.
        mCursorAllAudioList.close();
    }

    /**
     * Starts R.anim.rotate on the disk image. setFillAfter(true) keeps the last frame's rotation
     * when the animation ends instead of snapping back.
     */
    private void startDiskRotation() {
        mDisk = findViewById(R.id.diskPlaying);
        final Animation animation = AnimationUtils.loadAnimation(XNX_PlayingAudioActivity.this, R.anim.rotate);
        animation.setFillAfter(true);
        mDisk.startAnimation(animation);
    }


    /**
     * Called only from initPlayback. Later song changes set the seek bar's max themselves.
     */
    private void setupSeekBar() {

        // mutate() gives this seek bar its own thumb drawable, so the zero alpha hides only this
        // thumb and not other views sharing the drawable.
        mSeekBar.getThumb().mutate().setAlpha(0);

        // Progress is measured in milliseconds, the same unit as getCurrentPosition and seekTo.
        // For a 200000 ms song, a thumb at 50000 seeks to 0:50.
        mSeekBar.setMax(mediaPlayer.getDuration());

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Without the fromUser check, every setProgress from the progress loop would also
                // seek the player to its own position.
                if (mediaPlayer != null && fromUser) {
                    mediaPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback halts while the thumb is dragged, and onProgressChanged seeks as it
                // moves.
                mediaPlayer.pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing the thumb always resumes playback and shows the pause icon, even if
                // the song was paused before the drag.
                mediaPlayer.start();
                mPauseAndPlays.setImageResource(R.drawable.ic_pause);
                mediaPlayerIsPlaying = true;
                // A pause before the drag ended the progress loop: it runs again, once.
                mHandler.removeCallbacks(mRunnable);
                scheduleProgressUpdate();
            }
        });
    }

    /**
     * Reads the song from the Intent extras "name", "artist", "path" and "position". It prepares
     * and starts the player synchronously on the calling thread, then starts the service and
     * registers pauseReceiver.
     */
    private void initPlayback() {

        songName = getIntent().getStringExtra(NAME);
        songArtist = getIntent().getStringExtra("artist");
        songPath = getIntent().getStringExtra("path");
        mPosition = getIntent().getIntExtra("position", 0);


        if (songName != null) {
            mSongName.setText(songName);
        }
        if (songArtist != null) {
            mSongArtist.setText(songArtist);
        }
        if (songPath != null) {
            // XNX_PlayingAudioService reads the current path from its own static field.
            XNX_PlayingAudioService.songPath = songPath;
        }

        // If setDataSource or prepare throws IOException, the trace is printed and the seek bar
        // setup, the play flag and the progress loop are skipped.
        try {
            mediaPlayer.setDataSource(songPath);
            mediaPlayer.prepare();
            mediaPlayer.start();
            setupSeekBar();
            mediaPlayerIsPlaying = true;
            scheduleProgressUpdate();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // On KITKAT and later the service is started directly. The else path calls
        // startAudioService, which also uses ContextCompat.startForegroundService, which falls
        // back to startService below O.
        if (songPath != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ContextCompat.startForegroundService(this, new Intent(this, XNX_PlayingAudioService.class));
            } else {
                startAudioService();
            }
        }

        // onDestroy unregisters this receiver, and the play/pause button depends on it to actually
        // toggle the player.
        registerReceiver(pauseReceiver, new IntentFilter("pause"));
    }

    /**
     * Called after every song change. It re-sends the start intent to XNX_PlayingAudioService
     * while songPath is set, then copies the current item's title into the static songName.
     */
    public void updateCurrentSong() {
        if (songPath != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(getApplicationContext(), new Intent(getApplicationContext(), XNX_PlayingAudioService.class));
            } else {
                startAudioService();
            }
        }
        // Runs even when songPath is null, so arrayListVideos must be loaded and mPosition must be
        // in range.
        songName = arrayListVideos.get(mPosition).getSongName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Both window calls come before setContentView, because a window feature can't be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        sharedPref = new PrefManager(this);
        // Set to true here and cleared in onDestroy.
        XNX_MainActivity.isActivityAvailable = true;

        // The theme is applied before setContentView so the inflated layout uses it. Values other
        // than 0, 1 and 2 keep the default theme.
        if (sharedPref.getTheme() == 1)
            setTheme(R.style.AppTheme);
        else if (sharedPref.getTheme() == 0)
            setTheme(R.style.SecondTheme);
        else if (sharedPref.getTheme() == 2)
            setTheme(R.style.GreenTheme);

        setContentView(R.layout.activity_playing_audio);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Must exist before initPlayback() and setupControls(), which both use it. The player of
        // a screen this one replaces (a rotation) is released first, so only one song plays.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // setupControls attaches the completion listener to this instance, and to each later one
        // when a song change calls setupControls again.
        mediaPlayer = new MediaPlayer();

        mSongName = findViewById(R.id.audioPlayingName);
        mNext = findViewById(R.id.audioPlayingNext);
        mPrevious = findViewById(R.id.audioPlayingPrev);
        mSongArtist = findViewById(R.id.audioPlayingArtist);
        mFirstText = findViewById(R.id.firstText);
        mSecondText = findViewById(R.id.secondText);
        mSeekBar = findViewById(R.id.audioSeekBar);
        mPauseAndPlays = findViewById(R.id.audioPlayingPause);
        mRepeat = findViewById(R.id.audioRepeat);
        mShuffle = findViewById(R.id.audioShuffle);
        notificationManagerCompat = NotificationManagerCompat.from(this);

        // wasPlaying defaults to 0 when the key is absent.
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREF_NAME, MODE_PRIVATE);


        wasPlaying = sharedPreferences.getInt(DATA_NAME, 0);


        // The order matters. initPlayback needs the views and player set above. loadAudioList must
        // finish before onResume and the button handlers index arrayListVideos. setupControls
        // attaches to the player that is now current.
        initPlayback();
        loadAudioList();
        setupControls();
        startDiskRotation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The flag is cleared before the progress loop and receiver are torn down.
        XNX_MainActivity.isActivityAvailable = false;
        // The progress loop writes this screen's views, so it ends with the screen.
        mHandler.removeCallbacks(mRunnable);

        // Pairs with the registerReceiver call in initPlayback. The screen is only reachable with
        // that receiver registered, because initPlayback always runs in onCreate.
        unregisterReceiver(pauseReceiver);
    }

    /**
     * Formats milliseconds as minutes:seconds, with seconds zero-padded to two digits and minutes
     * never wrapped into hours. For example, 125000 ms becomes 125 s, which is 2 min 5 s, giving
     * "2:05", and 3725000 ms gives "62:05".
     */
    public String formatTime(int millis) {
        String output = "";
        int seconds = millis / 1000;
        int minutes = seconds / 60;

        seconds = seconds % 60;

        output += minutes + ":";
        // Pads only when there is a single digit: 65 s gives 1 min 5 s, shown as "1:05" rather
        // than "1:5".
        if (seconds < 10) output += "0";
        output += seconds;

        return output;
    }

    /**
     * While the flag is true, this posts a tick 1 ms later, and each tick calls this method again
     * before updating the views. The loop therefore ends by itself on the first tick that finds
     * the flag false. Calling it while a loop is live starts a second loop, which is why callers
     * remove mRunnable first.
     */
    public void scheduleProgressUpdate() {

        if (mediaPlayerIsPlaying) {
            mRunnable = new Runnable() {
                @Override
                public void run() {

                    // The next tick is posted before the views are updated, so the loop continues
                    // even if an update below throws after the post.
                    scheduleProgressUpdate();
                    mSeekBar.setProgress(mediaPlayer.getCurrentPosition());
                    mFirstText.setText(formatTime(mediaPlayer.getCurrentPosition()));
                    // Shows the remaining time: for a 200000 ms song at 65000 ms, 135000 ms is
                    // shown as "- 2:15".
                    String SecondTextToSet = formatTime(mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition());
                    mSecondText.setText("- " + SecondTextToSet);
                }
            };

            mHandler.postDelayed(mRunnable, 1);
        }
    }

    /**
     * Used by initPlayback below KITKAT and by updateCurrentSong below O.
     */
    public void startAudioService() {

        ContextCompat.startForegroundService(getApplicationContext(), new Intent(this, XNX_PlayingAudioService.class));

    }

    @Override
    public void onPause() {
        // This is cleared before super.onPause, so pauseReceiver stops touching the icon from this
        // point.
        isActivityVisible = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Brings the player in line with the flag, which pauseReceiver may have changed while the
        // screen was hidden.
        if (mediaPlayerIsPlaying) {
            mediaPlayer.start();
            mPauseAndPlays.setImageResource(R.drawable.ic_pause);
            // The title is reread from the list at mPosition, so arrayListVideos must already hold
            // that index.
            mSongName.setText(arrayListVideos.get(mPosition).getSongName());
        } else {
            mPauseAndPlays.setImageResource(R.drawable.ic_play);
            mediaPlayer.pause();
        }
        isActivityVisible = true;
    }

    /**
     * Sets every control listener and the completion listener on the current player. Click
     * listeners are replaced rather than stacked, so calling this again after each song change
     * only moves the completion listener to the new MediaPlayer.
     */
    public void setupControls() {


        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isShuffleEnable) {
                    // Picks an index from 0 to size-1, which can be the current song again. On an
                    // empty list, nextInt throws IllegalArgumentException.
                    mPosition = new Random().nextInt(arrayListVideos.size());

                    // The old player is released before the new one is built. The new player has
                    // no completion listener until setupControls runs at the end of this handler.
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    mediaPlayer = new MediaPlayer();

                    songPath = arrayListVideos.get(mPosition).getPath();

                    if (songPath != null) {
                        try {
                            mediaPlayer.setDataSource(songPath);
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    mPauseAndPlays.setImageResource(R.drawable.ic_pause);
                    mediaPlayerIsPlaying = true;

                } else {
                    // Steps forward through the list and wraps from the last index to 0. With five
                    // songs, index 4 goes to 0.
                    if (mPosition < (arrayListVideos.size() - 1)) {
                        songPath = arrayListVideos.get(mPosition + 1).getPath();
                        ++mPosition;

                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                        mediaPlayer = new MediaPlayer();

                        try {
                            if (songPath != null) {
                                mediaPlayer.setDataSource(songPath);
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        mPauseAndPlays.setImageResource(R.drawable.ic_pause);
                        mediaPlayerIsPlaying = true;
                    } else {
                        mPosition = 0;

                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                        mediaPlayer = new MediaPlayer();

                        songPath = arrayListVideos.get(mPosition).getPath();


                        if (songPath != null) {
                            try {
                                mediaPlayer.setDataSource(songPath);
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }


                        mPauseAndPlays.setImageResource(R.drawable.ic_pause);
                        mediaPlayerIsPlaying = true;
                    }
                }

                // The labels are taken from whichever branch above set mPosition.
                mSongName.setText(arrayListVideos.get(mPosition).getSongName());
                mSongArtist.setText(arrayListVideos.get(mPosition).getSongArtist());
                // The new song's length becomes the seek bar range, in milliseconds.
                mSeekBar.setMax(mediaPlayer.getDuration());
                // A pause before the tap ended the progress loop: it runs again, once.
                mHandler.removeCallbacks(mRunnable);
                scheduleProgressUpdate();


                // Attaches the completion listener to the MediaPlayer created above.
                setupControls();
                // Runs after mPosition and songPath point at the new song.
                updateCurrentSong();
            }
        });

        mPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShuffleEnable) {
                    mPosition = new Random().nextInt(arrayListVideos.size());

                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    mediaPlayer = new MediaPlayer();

                    songPath = arrayListVideos.get(mPosition).getPath();

                    if (songPath != null) {
                        try {
                            mediaPlayer.setDataSource(songPath);
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    mPauseAndPlays.setImageResource(R.drawable.ic_pause);
                    mediaPlayerIsPlaying = true;
                } else {
                    // Indexes 1 to size-1 step back by one. Index 0, or any index past the end,
                    // wraps to the last song, so with five songs index 0 goes to 4.
                    if ((mPosition < arrayListVideos.size()) && (mPosition > 0)) {
                        songPath = arrayListVideos.get(mPosition - 1).getPath();
                        --mPosition;

                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                        mediaPlayer = new MediaPlayer();

                        try {
                            if (songPath != null) {
                                mediaPlayer.setDataSource(songPath);
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        mPauseAndPlays.setImageResource(R.drawable.ic_pause);
                        mediaPlayerIsPlaying = true;
                    } else {
                        mPosition = arrayListVideos.size() - 1;
                        songPath = arrayListVideos.get(mPosition).getPath();

                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                        mediaPlayer = new MediaPlayer();

                        try {
                            if (songPath != null) {
                                mediaPlayer.setDataSource(songPath);
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        mPauseAndPlays.setImageResource(R.drawable.ic_pause);
                        mediaPlayerIsPlaying = true;
                    }
                }

                mSongName.setText(arrayListVideos.get(mPosition).getSongName());
                mSongArtist.setText(arrayListVideos.get(mPosition).getSongArtist());
                mSeekBar.setMax(mediaPlayer.getDuration());
                mHandler.removeCallbacks(mRunnable);
                scheduleProgressUpdate();


                setupControls();
                updateCurrentSong();
            }
        });


        mPauseAndPlays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The player itself is not touched here. The "pause" broadcast reaches
                // pauseReceiver, which pauses or starts it and updates the notification.
                if (mediaPlayerIsPlaying) {

                    mPauseAndPlays.setImageResource(R.drawable.ic_play);
                    mediaPlayerIsPlaying = false;
                    // With the flag now false, this call posts nothing, and the running loop ends
                    // on its next tick.
                    scheduleProgressUpdate();
                } else {
                    mPauseAndPlays.setImageResource(R.drawable.ic_pause);
                    mediaPlayerIsPlaying = true;
                    // With the flag now true, this starts a new progress loop.
                    scheduleProgressUpdate();
                }

                // Below KITKAT no broadcast is sent, so only the icon and flag change.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    sendBroadcast(new Intent("pause"));
                }


            }
        });

        // Chooses the next song when playback ends. Repeat reloads the same path into a new
        // player, shuffle picks a random index, and otherwise the list advances with wrap-around.
        // Every branch ends by starting the new player and setting the pause icon.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // Repeat rebuilds the player from the file at mPosition instead of seeking the
                // finished one.
                if (isRepeatEnable) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    mediaPlayer = new MediaPlayer();

                    songPath = arrayListVideos.get(mPosition).getPath();

                    try {
                        if (songPath != null) {
                            mediaPlayer.setDataSource(songPath);
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    mPauseAndPlays.setImageResource(R.drawable.ic_pause);
                    mediaPlayerIsPlaying = true;
                } else if (isShuffleEnable) {
                    mPosition = new Random().nextInt(arrayListVideos.size());

                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    mediaPlayer = new MediaPlayer();

                    songPath = arrayListVideos.get(mPosition).getPath();

                    if (songPath != null) {
                        try {
                            mediaPlayer.setDataSource(songPath);
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    mPauseAndPlays.setImageResource(R.drawable.ic_pause);
                    mediaPlayerIsPlaying = true;
                } else {
                    // The in-order branch mirrors the next button: it moves forward and wraps from
                    // the last index to 0.
                    if (mPosition < (arrayListVideos.size() - 1)) {
                        songPath = arrayListVideos.get(mPosition + 1).getPath();
                        ++mPosition;
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        // Only this branch cancels the pending tick and restarts the loop. The
                        // loop restarts only if prepare succeeds, because the call sits inside the
                        // try.
                        mHandler.removeCallbacks(mRunnable);
                        mediaPlayer = new MediaPlayer();

                        try {
                            if (songPath != null) {
                                mediaPlayer.setDataSource(songPath);
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            }
                            scheduleProgressUpdate();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        mPauseAndPlays.setImageResource(R.drawable.ic_pause);
                        mediaPlayerIsPlaying = true;
                    } else {
                        mPosition = 0;

                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                        mediaPlayer = new MediaPlayer();

                        songPath = arrayListVideos.get(mPosition).getPath();


                        if (songPath != null) {
                            try {
                                mediaPlayer.setDataSource(songPath);
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        mPauseAndPlays.setImageResource(R.drawable.ic_pause);
                        mediaPlayerIsPlaying = true;
                    }
                }

                mSongName.setText(arrayListVideos.get(mPosition).getSongName());
                mSongArtist.setText(arrayListVideos.get(mPosition).getSongArtist());
                // The seek bar range follows the newly prepared song.
                mSeekBar.setMax(mediaPlayer.getDuration());


                // Without this call, the newly created player would have no completion listener,
                // and playback would stop after one more song.
                setupControls();
                updateCurrentSong();
            }
        });

        // Toggles repeat and shows the orange icon while it is on. The toast appears only when
        // repeat is turned on.
        mRepeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isRepeatEnable) {
                    mRepeat.setImageResource(R.drawable.ic_repeata);
                    isRepeatEnable = false;
                } else {
                    mRepeat.setImageResource(R.drawable.ic_repeat_orange);
                    isRepeatEnable = true;
                    Toast.makeText(XNX_PlayingAudioActivity.this, "Repeat This Song", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Toggles shuffle with the same icon-and-toast pattern. The flag affects next, previous
        // and completion.
        mShuffle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isShuffleEnable == true) {
                    isShuffleEnable = false;
                    mShuffle.setImageResource(R.drawable.ic_shuffle);
                } else {
                    isShuffleEnable = true;
                    mShuffle.setImageResource(R.drawable.ic_shuffle_orange);
                    Toast.makeText(XNX_PlayingAudioActivity.this, "Shuffle Enabled", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
}
