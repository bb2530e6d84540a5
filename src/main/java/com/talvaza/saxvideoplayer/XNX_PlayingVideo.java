/*
 * Plays a local video full screen with touch-gesture controls, next and previous navigation
 * through a list read from MediaStore, and an interstitial ad shown on leaving. onCreate binds the
 * views and builds the list, either every video or one bucket chosen by the static mWhereFrom. It
 * then starts the path given in the intent and wires the listeners; the ad network named by the
 * splash screen's first data entry is loaded at start and shown by onBackPressed. Touches on the
 * frame pass through a GestureDetector and a ScaleGestureDetector: vertical swipes change volume
 * or window brightness, horizontal swipes seek, double taps skip or pause, and a pinch scales the
 * view. Several int fields act as two-state flags shared by gestures, buttons and lifecycle
 * callbacks, and updateProgress keeps the seek bar and time labels in step while playing.
 */
package com.talvaza.saxvideoplayer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MotionEventCompat;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.talvaza.saxvideoplayer.Activities.XNX_PlayingAudioActivity;

import java.util.ArrayList;
import java.util.Date;

/**
 * Implements the gesture and touch interfaces itself, so bindViews passes this both to
 * mFrame.setOnTouchListener and to the GestureDetector. Because this object also implements
 * OnDoubleTapListener, GestureDetector uses it for double taps as well, which is how onDoubleTap
 * and onSingleTapConfirmed get called.
 */
public class XNX_PlayingVideo extends AppCompatActivity implements GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener,
        View.OnTouchListener {

    /**
     * Intent extra key for the title shown in the top bar; the video path arrives under the key
     * "path" and the list index under "pos".
     */
    public static final String NAME = "name";
    private static final String TAG = "abc";
    public static final int DRIVE_EXTERNAL_STORAGE_REQUIRED = 1500;
    /**
     * Static and read once in bindViews: 1 fills the list with every video on external storage,
     * and 2 fills it with only the bucket named in mBucketName. Any other value leaves the list
     * empty. Being static, it keeps whatever the last caller set, across instances of this screen.
     */
    public static int mWhereFrom = 1;
    public static String mBucketName;
    /**
     * mRunnable and mHandler drive the progress loop in updateProgress; mHandler is created in
     * setupPlaybackListeners.
     */
    Runnable mRunnable;
    Handler mHandler;
    Interstitial interstitial_Ad2;
    AudioManager mAudioManager;
    TextView mCurrentVol, mIncreText, mDecreText, mVideoSizeText;
    TextView mCurntSong,  mCurrentBri;
    TextView mFirstText, mSecondText;
    ImageView mLockScr, mUnlockScr, mBackBtn, mReplay, mRotate, mMute, mTakeScreenShot, mDisplayScreenShot, mScreenshotHolder;
    ImageView mPausePlay, mNextSong, mPrevSong, mChangeVideoSize;
    VideoView mVideoView;
    FrameLayout mFrame;
    SeekBar mSeekBar, mVolumeSeek, mBrightSeekBar;
    RelativeLayout mTopBar, mSoundShow, mBrightLayout, mControls;
    Runnable mViewsRunnable;
    Handler mViewsHandler;
    /**
     * Receives the system SCREEN_BRIGHTNESS setting in setupBrightnessControl and is used there as
     * the brightness seek bar's starting progress.
     */
    int Brightness = 1;
    /**
     * Size mode cycled by the size button as 1 to 2 to 3 to 4 and back to 1; each press applies
     * the next mode's layout size.
     */
    int currentVideoSize = 1;
    /**
     * True after the mute button zeroed the volume; the next press restores getVolume.
     */
    boolean isVolumeMute = false;
    /**
     * isXPressed and isYPressed record whether the current touch sequence started as a horizontal
     * seek or a vertical adjust, and isZoomChanging whether it pinched. Each one blocks the other
     * kinds of gesture in onScroll until ACTION_UP in onTouch clears all three.
     */
    boolean isXPressed = false;
    boolean isYPressed = false;
    boolean isZoomChanging = false;
    int mPosition;
    int mCurrentPosition;
    /**
     * 1 while the controls are hidden and 2 while shown; it starts at 2 to match the delayed hide
     * task posted by loadVideoFromIntent.
     */
    int mControlsIndex = 2;
    /**
     * 1 while unlocked and 2 while locked; swipes, single taps and double-tap actions only work at
     * 1, and brightness is written back on leaving only at 1.
     */
    int mLockIndex = 1;
    /**
     * 1 while playing and 2 while paused, as set by the play button and the double tap; a video
     * that starts, or a release of the seek bar, sets it back to 1.
     */
    int mPauseIndex = 1;
    /**
     * Flipped by the repeat button in step with mRepeatIndex.
     */
    Boolean mPlayAgain = true;
    /**
     * 1 after landscape was requested and 2 after portrait; starting at 2 makes the first rotate
     * press request landscape. It is kept across recreation under the key "ind".
     */
    int mRotateIndex = 2;
    /**
     * Current pinch zoom applied to both axes of mVideoView, kept between 0.1 and 10 by
     * VideoScaleListener and set back to 1 by resetScale.
     */
    public float mScaleFactor = 1.0f;
    /**
     * 1 makes a finished video advance to the next one, 2 replays the same one; see the completion
     * listener.
     */
    int mRepeatIndex = 1;
    String mVideoPath, mSongName;
    /**
     * videoHeight and videoWidth are set to 2000 in initClickListeners and used by the size modes;
     * videoHeight1 and videoWidth1 take the display size at each screenshot and size the
     * thumbnail.
     */
    int videoHeight, videoWidth, videoHeight1, videoWidth1;
    boolean screenIsLandscape = true;
    Context context;
    /**
     * Together with brigh, decides whether leaving the screen writes brigh into the system
     * SCREEN_BRIGHTNESS setting; every exit path checks it only while mLockIndex is 1.
     */
    Boolean success = false;
    /**
     * Mirrors mPauseIndex in the play button and the double tap: true at 1, false at 2.
     */
    boolean videoIsPlaying = true;
    int brigh;
    /**
     * Frame grabbed by the last screenshot press; null when the grab failed, which saveScreenshot
     * reports as a failure.
     */
    Bitmap screenshot;
    GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd2;
    ArrayList<VideoItem> arrayListVideos;
    /**
     * Last music-stream volume read by bindViews or a volume swipe; the mute button restores this
     * level on unmute, so with volume 7, mute sets 0 and unmute sets 7 again.
     */
    int getVolume;
    private com.facebook.ads.InterstitialAd fbinterstitialAd1;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Both detectors see every event. The scale detector runs second, so a pinch sets
        // isZoomChanging only after onScroll has handled that same event; from the next event on,
        // swipe handling stands aside.
        mGestureDetector.onTouchEvent(motionEvent);

        mScaleGestureDetector.onTouchEvent(motionEvent);

        // The masked action drops the pointer index bits, so ACTION_UP here means the last finger
        // left the screen; a second finger lifting during a pinch comes as ACTION_POINTER_UP and
        // is ignored.
        int action = MotionEventCompat.getActionMasked(motionEvent);

        switch (action) {

            case (MotionEvent.ACTION_UP):
                // Clearing the three flags lets the next touch sequence choose its kind of gesture
                // afresh.
                isXPressed = false;
                isYPressed = false;
                isZoomChanging = false;
                mCurrentVol.setVisibility(View.GONE);
                mCurrentBri.setVisibility(View.GONE);
                mBrightLayout.setVisibility(View.GONE);
                mSoundShow.setVisibility(View.GONE);

                // A horizontal seek pauses the view while dragging. Lifting the finger resumes or
                // stays paused according to mPauseIndex, and updateProgress restarts the
                // progress loop that a pause ends.
                if (mPauseIndex == 1) {
                    mVideoView.start();
                    updateProgress();

                } else {
                    mVideoView.pause();
                    updateProgress();
                }
                break;
        }

        // Returning true keeps the frame receiving the rest of the sequence after ACTION_DOWN,
        // which both detectors need.
        return true;
    }


    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        // Single taps are handled in onSingleTapConfirmed instead, which only fires once the tap
        // is known not to start a double tap.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @SuppressLint("WrongConstant")
    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        // The volume and brightness overlays close on any confirmed tap, even while locked.
        mBrightLayout.setVisibility(View.GONE);
        mSoundShow.setVisibility(View.GONE);

        if (mLockIndex == 1) {

            // Toggles the controls. Showing them posts a hide after 4 s, and hiding them cancels
            // whatever hide task is still pending, so a stale task does not fire later.
            if (mControlsIndex == 1) {
                mRotate.setVisibility(View.VISIBLE);
                mControls.setVisibility(View.VISIBLE);
                mTopBar.setVisibility(View.VISIBLE);
                mMute.setVisibility(View.VISIBLE);
                mReplay.setVisibility(View.VISIBLE);
                mTakeScreenShot.setVisibility(View.VISIBLE);
                mControlsIndex = 2;

                mViewsRunnable = new Runnable() {
                    @Override
                    public void run() {
                        hideControls();
                    }
                };

                // The 4000 ms delay is the same one used by the lock button, the double tap and
                // loadVideoFromIntent.
                mViewsHandler.postDelayed(mViewsRunnable, 4000);

            } else {
                mControls.setVisibility(View.GONE);
                mTopBar.setVisibility(View.GONE);
                mRotate.setVisibility(View.GONE);
                mMute.setVisibility(View.GONE);
                mReplay.setVisibility(View.GONE);
                mTakeScreenShot.setVisibility(View.GONE);
                mControlsIndex = 1;
                // removeCallbacks matches by the runnable object, so only the task stored in
                // mViewsRunnable is cancelled.
                mViewsHandler.removeCallbacks(mViewsRunnable);

            }
        }

        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        // Splits the screen at half its width. Past 200 px right of the middle the tap skips ahead
        // 10 s, past 200 px left of it skips back 10 s, and inside that 400 px band it toggles
        // pause. For example, on a 1080 px wide screen the middle is 540: x=800 skips ahead, x=600
        // toggles, and x=300 skips back.
        if (mLockIndex == 1) {
            mSoundShow.setVisibility(View.GONE);
            mBrightLayout.setVisibility(View.GONE);
            // Uses the display width, while onScroll splits on mFrame's width; the two agree only
            // when the frame fills the screen.
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int w = displayMetrics.widthPixels;
            float screenWidth = (float) w / 2;

            // A tap exactly on the middle matches neither this test nor the one below it, and does
            // nothing.
            if (motionEvent.getX() > screenWidth) {
                if (motionEvent.getX() > (screenWidth + 200)) {
                    mDecreText.setVisibility(View.GONE);
                    mVideoView.seekTo(mVideoView.getCurrentPosition() + 10000);
                    mIncreText.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mIncreText.setVisibility(View.GONE);
                        }
                    }, 600);
                } else {

                    // Same toggle as the play button: pause sets mPauseIndex to 2 and the play
                    // icon, start sets 1 and the pause icon.
                    if (mPauseIndex == 1) {
                        mVideoView.pause();
                        mPausePlay.setImageResource(R.drawable.ic_play_video);
                        videoIsPlaying = false;
                        mPauseIndex = 2;

                    } else {
                        mVideoView.start();
                        mPausePlay.setImageResource(R.drawable.ic_pause_video);
                        videoIsPlaying = true;
                        mPauseIndex = 1;
                    }
                }
                // Restarts the progress loop after a start; after a pause it just syncs the seek
                // bar once, since the loop only reschedules while playing.
                updateProgress();
            }

            if (motionEvent.getX() < screenWidth) {
                if (motionEvent.getX() < (screenWidth - 200)) {
                    // A position below zero or past the duration is left to VideoView.seekTo.
                    mVideoView.seekTo(mVideoView.getCurrentPosition() - 10000);
                    mIncreText.setVisibility(View.GONE);
                    mDecreText.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mDecreText.setVisibility(View.GONE);
                        }
                    }, 600);
                } else {

                    if (mPauseIndex == 1) {
                        mVideoView.pause();
                        mPausePlay.setImageResource(R.drawable.ic_play_video);
                        videoIsPlaying = false;
                        mPauseIndex = 2;

                    } else {
                        mVideoView.start();
                        mPausePlay.setImageResource(R.drawable.ic_pause_video);
                        videoIsPlaying = true;
                        mPauseIndex = 1;
                    }
                }
                updateProgress();
            }
        }

        // Runs even while locked, because it sits outside the lock check. Each double tap replaces
        // any pending hide with a fresh 4 s one.
        mViewsHandler.removeCallbacks(mViewsRunnable);
        mViewsRunnable = new Runnable() {
            @Override
            public void run() {
                hideControls();
            }

        };
        mViewsHandler.postDelayed(mViewsRunnable, 4000);


        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        //Not Required

    }

    /**
     * Distances here are the previous position minus the current one. So distanceY above 11 means
     * the finger moved up more than 11 px since the last event, and distanceX above 1 means it
     * moved left. The side of the screen is judged from motionEvent, the first down of the
     * gesture. A swipe therefore keeps controlling what it started on even after it crosses the
     * middle.
     */
    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float distanceX, float distanceY) {

        // The frame's width decides which half the first touch fell on, for example the right half
        // of a 1080 px frame starts at x > 540.
        int width = mFrame.getWidth();
        if (mLockIndex == 1) {
            // Vertical swipes change the volume on the right half and the brightness on the left half
            if (distanceY > 11 && motionEvent.getX() > (width / 2)) {
                // A vertical adjust is refused once this touch sequence has started seeking or
                // pinching; the event is still consumed by the return below.
                if (!isXPressed && !isZoomChanging) {
                    isYPressed = true;
                    // Steps the music stream by one per scroll event with flags 0, so no system
                    // volume panel appears. The level is then read back instead of computed, so
                    // the label shows what the stream actually holds.
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + 1, 0);
                    // setProgress also fires the volume seek bar listener from setupVolumeControl,
                    // which sets the same level a second time.
                    mVolumeSeek.setProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                    mCurrentVol.setText("" + mVolumeSeek.getProgress());

                    mCurrentVol.setVisibility(View.VISIBLE);
                    mSoundShow.setVisibility(View.VISIBLE);
                    mBrightLayout.setVisibility(View.GONE);
                    if (mAudioManager != null) {
                        // Refreshing getVolume here means a later unmute returns to the level last
                        // set by swiping.
                        getVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        if (getVolume > 0) {
                            mMute.setImageResource(R.drawable.ic_volumeup);

                        } else {
                            mMute.setImageResource(R.drawable.ic_volume_off);

                        }


                    }

                }
                // Returning after one branch makes each scroll event change only one thing.
                return true;
            }

            // Mirror of the branch above for a downward move, stepping the volume down by one.
            if (distanceY < -11 && motionEvent.getX() > (width / 2)) {
                if (!isXPressed && !isZoomChanging) {
                    isYPressed = true;
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) - 1, 0);
                    mVolumeSeek.setProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                    mCurrentVol.setText("" + mVolumeSeek.getProgress());

                    mSoundShow.setVisibility(View.VISIBLE);
                    mCurrentVol.setVisibility(View.VISIBLE);
                    mBrightLayout.setVisibility(View.GONE);
                    if (mAudioManager != null) {
                        getVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        if (getVolume > 0) {
                            mMute.setImageResource(R.drawable.ic_volumeup);

                        } else {
                            mMute.setImageResource(R.drawable.ic_volume_off);

                        }


                    }


                }
                return true;
            }

            if (distanceY > 11 && motionEvent.getX() < (width / 2)) {
                if (!isXPressed && !isZoomChanging) {
                    isYPressed = true;
                    mSoundShow.setVisibility(View.GONE);
                    // Two progress steps per scroll event. setProgress fires the brightness
                    // listener from setupBrightnessControl, which sets the window brightness to
                    // progress/100; for example, progress 40 becomes 42 and the window brightness
                    // becomes 0.42.
                    mBrightSeekBar.setProgress(mBrightSeekBar.getProgress() + 2);
                    // Shows the progress divided by 6 in integer arithmetic, so progress 42 shows
                    // 7 and progress 40 shows 6.
                    mCurrentBri.setText("" + mBrightSeekBar.getProgress() / 6);

                    mBrightLayout.setVisibility(View.VISIBLE);
                    mCurrentBri.setVisibility(View.VISIBLE);

                }
                return true;
            }

            if (distanceY < -11 && motionEvent.getX() < (width / 2)) {
                if (!isXPressed && !isZoomChanging) {
                    isYPressed = true;
                    mSoundShow.setVisibility(View.GONE);
                    mBrightLayout.setVisibility(View.VISIBLE);
                    // Mirror of the branch above, two steps down per scroll event.
                    mBrightSeekBar.setProgress(mBrightSeekBar.getProgress() - 2);
                    mCurrentBri.setText(mBrightSeekBar.getProgress() / 6 + "");

                    mCurrentBri.setVisibility(View.VISIBLE);

                }
                return true;
            }

            // Horizontal swipes seek through the video
            if (distanceX > 1 && !isYPressed && !isZoomChanging) {
                // A finger moving left gives a positive distanceX and steps backwards; moving
                // right steps forwards. Each scroll event moves playback by 600 ms, so a drag
                // delivering 20 events shifts it about 12 s. Playback stays paused until ACTION_UP
                // in onTouch restores it.
                isXPressed = true;
                mVideoView.pause();
                if (mVideoView.getDuration() < 180000) {
                    mVideoView.seekTo(mVideoView.getCurrentPosition() - 600);
                } else if (mVideoView.getDuration() < 120000) {
                    mVideoView.seekTo(mVideoView.getCurrentPosition() - 250);
                } else if (mVideoView.getDuration() < 60000) {
                    mVideoView.seekTo(mVideoView.getCurrentPosition() - 150);
                } else if (mVideoView.getDuration() < 30000) {
                    mVideoView.seekTo(mVideoView.getCurrentPosition() - 90);
                } else {
                    mVideoView.seekTo(mVideoView.getCurrentPosition() - 600);
                }

                // Shows the bar, top bar and rotate button plus the lock button while seeking; no
                // hide task is posted here, so they stay up until the next tap or hide.
                showControls();
                mLockScr.setVisibility(View.VISIBLE);
                updateProgress();
                return true;
            }

            // Mirror of the branch above for a finger moving right, stepping forward by the same
            // amounts.
            if (distanceX < -1 && !isYPressed && !isZoomChanging) {
                isXPressed = true;
                mVideoView.pause();

                if (mVideoView.getDuration() < 180000) {
                    mVideoView.seekTo(mVideoView.getCurrentPosition() + 600);
                } else if (mVideoView.getDuration() < 120000) {
                    mVideoView.seekTo(mVideoView.getCurrentPosition() + 250);
                } else if (mVideoView.getDuration() < 60000) {
                    mVideoView.seekTo(mVideoView.getCurrentPosition() + 150);
                } else if (mVideoView.getDuration() < 30000) {
                    mVideoView.seekTo(mVideoView.getCurrentPosition() + 90);
                } else {
                    mVideoView.seekTo(mVideoView.getCurrentPosition() + 600);
                }
                showControls();
                mLockScr.setVisibility(View.VISIBLE);
                updateProgress();
            }
        }


        return true;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float velocityX, float velocityY) {
        return false;
    }


    /**
     * Fills arrayListVideos with one VideoItem per row of the external video table, sorted by
     * display name ascending. The "pos" extra read in bindViews is used as an index into this
     * list, so next, previous and auto-advance step from that row.
     */
    private void loadAllVideos() {

        ContentResolver contentResolver = getApplication().getContentResolver();
        Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // DATA appears twice in the projection, so pathColumn and pathColumn1 resolve to the same
        // index and each item's path and data path hold the same string.
        String [] projection = {MediaStore.Video.Media.DATA,MediaStore.Video.Media.TITLE, MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA};
        Cursor cursor = contentResolver.query(videoUri,projection,null,null,MediaStore.Video.Media.DISPLAY_NAME+" ASC");
        int pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        int pathColumn1 = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        int titleColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE);
        int bucket_dispColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME);


        while (cursor.moveToNext()){
            String path = cursor.getString(pathColumn);

            VideoItem videoItem = new VideoItem();
            // Every item starts unselected.
            videoItem.setSelected(false);
            videoItem.setPath(path);

            videoItem.setName(cursor.getString(titleColumn));
            videoItem.setBucketName(cursor.getString(bucket_dispColumn));
            videoItem.setDataPath(cursor.getString(pathColumn1));

            arrayListVideos.add(videoItem);
        }
        // Closing the cursor once the loop ends releases the query's resources; the items keep
        // their own string copies.
        cursor.close();
    }

    @SuppressLint("WrongConstant")
    private void bindViews() {

        mVideoView = findViewById(R.id.videoView2);
        mPausePlay = findViewById(R.id.fsPause);
        mNextSong = findViewById(R.id.fsIncrem);
        mPrevSong = findViewById(R.id.fsDecr);
        mLockScr = findViewById(R.id.fsLock);
        mUnlockScr = findViewById(R.id.unLock);
        mBackBtn = findViewById(R.id.fsback);
        mReplay = findViewById(R.id.fsRepeat);
        mSeekBar = findViewById(R.id.fsSeekBar);
        mCurntSong = findViewById(R.id.fsSongName);
        mFirstText = findViewById(R.id.fsFirstTime);
        mSecondText = findViewById(R.id.fsSecondTime);
        mFrame = findViewById(R.id.fsFLayout);
        mRotate = findViewById(R.id.fsRotate);
        mCurrentVol = findViewById(R.id.fsVolum);
        mVolumeSeek = findViewById(R.id.volumeSeelBar);
        mCurrentBri = findViewById(R.id.fsBrigh);
        mBrightSeekBar = findViewById(R.id.brightnesSeelBar);
        // The application context is used later for toasts and for writing the system brightness
        // setting.
        context = getApplicationContext();
        mMute = findViewById(R.id.mute);
        mTopBar = findViewById(R.id.fsDetails);
        mSoundShow = findViewById(R.id.fsSound);
        mControls = findViewById(R.id.fsControls);
        mBrightLayout = findViewById(R.id.fsBright);
        mIncreText = findViewById(R.id.fsIncre);
        mDecreText = findViewById(R.id.fsDecre);
        mChangeVideoSize = findViewById(R.id.cropVideoSize);
        mVideoSizeText = findViewById(R.id.sizeText);
        mTakeScreenShot = findViewById(R.id.takess);
        mDisplayScreenShot = findViewById(R.id.displaySS);
        mScreenshotHolder = findViewById(R.id.screenshotHolder);
        arrayListVideos = new ArrayList<>();

        // Created on the main thread in onCreate, so the hide tasks it runs may touch views.
        mViewsHandler = new Handler();
        // Hardware volume keys now change the music stream, the same stream the swipes and volume
        // seek bar act on.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mFrame.setOnTouchListener(this);
        mGestureDetector = new GestureDetector(this, this);
        mScaleGestureDetector = new ScaleGestureDetector(this, new VideoScaleListener());


        if(mWhereFrom == 1 ){

            loadAllVideos();
            // The same index is read for both sources, so the caller must pass a position matching
            // the list this branch builds.
            mPosition = getIntent().getIntExtra("pos", 0);
        }
        else if (mWhereFrom == 2){

            loadBucketVideos(mBucketName);
            mPosition = getIntent().getIntExtra("pos", 0);
        }


        if (mAudioManager != null) {

            getVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Any volume above zero shows the speaker icon; zero shows the muted icon.
            if (getVolume > 0) {
                mMute.setImageResource(R.drawable.ic_volumeup);

            } else {
                mMute.setImageResource(R.drawable.ic_volume_off);

            }


        }
        setupBrightnessControl();
    }

    /**
     * Builds an AdMob request and loads it into mInterstitialAd2, which loadAdMobInterstitial must
     * have created first; onAdClosed calls this again so another ad is ready.
     */
    private void requestAdMobAd() {

        com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
        builder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        com.google.android.gms.ads.AdRequest request = builder.build();
        mInterstitialAd2.loadAd(request);
    }

    /**
     * Starts the brightness seek bar at the system SCREEN_BRIGHTNESS value, with 0 when the
     * setting cannot be read. The listener then turns each progress value into a window
     * brightness.
     */
    private void setupBrightnessControl() {

        Brightness = Settings.System.getInt(getApplicationContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                0);
        mBrightSeekBar.setProgress(Brightness);

        mBrightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Window brightness runs from 0 to 1 and applies only to this window, leaving the
                // system setting untouched; for example, progress 75 gives 0.75.
                float brightness = progress / (float) 100;
                if (Brightness < 0)
                    Brightness = 0;
                else if (Brightness > 255)
                    Brightness = 255;
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.screenBrightness = brightness;
                getWindow().setAttributes(lp);


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //No need for this one
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // No need for this one
            }
        });
    }

    /**
     * Creates the progress handler and wires the prepared listener and the position seek bar; it
     * runs after loadVideoFromIntent has set the path.
     */
    private void setupPlaybackListeners() {

        mHandler = new Handler();

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // The seek bar's max becomes the duration in milliseconds, so its progress is a
                // playback position in milliseconds and can be passed straight to seekTo.
                mSeekBar.setMax(mVideoView.getDuration());
                mVideoView.start();
                updateProgress();

            }
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser test skips the setProgress calls made by updateProgress, which
                // would otherwise seek to where playback already is.
                if (fromUser) {

                    updateProgress();
                    mVideoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                // Pauses while the thumb is dragged; mPauseIndex is left alone here, and release
                // sets it back to 1.
                mVideoView.pause();
                mPausePlay.setImageResource(R.drawable.ic_play_video);
                updateProgress();

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Releasing the thumb always resumes, even if the video was paused before the
                // drag.
                mPausePlay.setImageResource(R.drawable.ic_pause_video);
                mPauseIndex = 1;
                mVideoView.start();
                updateProgress();


            }
        });


    }

    /**
     * Shows the bar, top bar and rotate button with short slide and fade animations and marks them
     * shown in mControlsIndex. The mute, repeat and screenshot buttons are not made visible here.
     */
    private void showControls() {
        mControls.clearAnimation();
        mTopBar.clearAnimation();
        mControls.setVisibility(View.VISIBLE);
        mTopBar.setVisibility(View.VISIBLE);
        mRotate.setVisibility(View.VISIBLE);
        mRotate.animate().translationY(0).setDuration(300);
        mControls.animate().translationY(0).setDuration(300);
        mTopBar.animate().alpha(1).setDuration(600);
        mRotate.clearAnimation();

        mControlsIndex = 2;
    }

    /**
     * Reads the path and title from the intent, starts playback and posts the first auto-hide of
     * the controls 4 s later.
     */
    private void loadVideoFromIntent() {

        mVideoPath = getIntent().getStringExtra("path");
        mSongName = getIntent().getStringExtra(NAME);

        mCurntSong.setText(mSongName);

        mVideoView.setVideoPath(mVideoPath);
        mVideoView.start();
        mPauseIndex = 1;

        // On a playback error it calls start again and returns true; per MediaPlayer, a true
        // return marks the error as handled, so the completion listener is not called for it.
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                mVideoView.start();

                return true;
            }
        });

        mViewsRunnable = new Runnable() {
            @Override
            public void run() {
                // hideControls sets mControlsIndex to 1, so this loop body runs at most once.
                while (mControlsIndex == 2) {
                    hideControls();
                }
            }
        };
        mViewsHandler.postDelayed(mViewsRunnable, 4000);

    }

    /**
     * Fits the volume seek bar to the music stream's range and current level; any exception during
     * setup is swallowed and leaves the bar without a listener.
     */
    private void setupVolumeControl() {

        try {
            mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            mVolumeSeek.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            mVolumeSeek.setProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

            mVolumeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    // Also fires when code calls setProgress, as the volume swipes do, so those
                    // calls set the stream volume again to the value they just read.
                    mAudioManager.setStreamVolume(
                            AudioManager.STREAM_MUSIC,
                            progress,
                            0
                    );
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }catch (Exception e){

        }
    }

     /**
      * Creates the AdMob interstitial even when the active flag is off, so onBackPressed's null
      * test passes. It only sets the unit id, the listener and the first load when both AdConfig
      * flags are true; exceptions during setup are ignored.
      */
     public void loadAdMobInterstitial() {

        mInterstitialAd2 = new com.google.android.gms.ads.InterstitialAd(this);
         if (AdConfig.isActive_adMob) {
             try {
                 if (AdConfig.ADMOB_FETCH_IDS) {
                     mInterstitialAd2.setAdUnitId(AdConfig.ADMOB_INTER_AD);
                     mInterstitialAd2.setAdListener(new com.google.android.gms.ads.AdListener() {
                         @Override
                         public void onAdClosed() {
                             // Both branches do the same thing: write brightness back if allowed,
                             // then call onBackPressed again, which leaves through
                             // super.onBackPressed when no loaded ad is found.
                             if (XNX_SplashScreen.xnsvideo_data.get(0).check_localad) {
                                 if (mLockIndex == 1) {
                                     if (success) {
                                         Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                                                 brigh);
                                     }
                                 }
                                 onBackPressed();
                             } else {
                                 if (mLockIndex == 1) {
                                     if (success) {
                                         Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                                                 brigh);
                                     }
                                 }
                                 onBackPressed();
                             }
                             // Loads the next ad after the current one closes.
                             requestAdMobAd();
                         }

                         @Override
                         public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {
                             super.onAdFailedToLoad(error);
                         }

                         @Override
                         public void onAdLoaded() {
                         }
                     });

                     requestAdMobAd();
                 }
             }
             catch (Exception e){}
         }
     }

     /**
      * Builds the Appnext interstitial with the same splash-data id field that the Facebook ad
      * uses, and starts loading it at once.
      */
     public void loadAppnextInterstitial(){
        interstitial_Ad2 = new Interstitial(this,XNX_SplashScreen.xnsvideo_data.get(0).fb_vdoplaybackpressinter);
        interstitial_Ad2.loadAd();

        interstitial_Ad2.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {

                // Closing the ad writes brightness back if allowed, then calls onBackPressed again
                // to leave the screen.
                if(mLockIndex == 1){
                    if (success) {
                        Settings.System.putInt(context.getContentResolver(),
                                Settings.System.SCREEN_BRIGHTNESS,
                                brigh);
                    }
                }

                    onBackPressed();

            }

        });

        interstitial_Ad2.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {

                // The error text from the ad network is shown to the user in a long toast.
                Toast.makeText(getApplicationContext(),"Play Video Inter Back : " + error, Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Leaving needs a network. With none, it only shows a toast and the screen stays open.
     * Otherwise the splash mode string picks the network: a loaded ad is shown and its close
     * callback leaves the screen; without a loaded ad, brightness is written back and the screen
     * closes at once. A mode other than the four checked here does nothing.
     */
    @Override
    public void onBackPressed() {
        if(isNetworkAvailable()){
            if(XNX_SplashScreen.xnsvideo_data.get(0).vdoplaybackpressmode.equals("admob")){
                // With ADMOB_FETCH_IDS false no AdMob ad was loaded, so the screen closes
                // directly.
                if(AdConfig.ADMOB_FETCH_IDS){
                    if(mInterstitialAd2 != null && mInterstitialAd2.isLoaded()){
                        mInterstitialAd2.show();
                    }else {
                        if (mLockIndex == 1) {
                            if (success) {
                                Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                                        brigh);
                            }
                        }
                        super.onBackPressed();
                    }
                }else{
                    if(mLockIndex == 1)
                    {
                        if(success){

                            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                                    brigh);
                        }
                    }
                    super.onBackPressed();
                }
            }else if(XNX_SplashScreen.xnsvideo_data.get(0).vdoplaybackpressmode.equals("fb")){
                if(fbinterstitialAd1!= null && fbinterstitialAd1.isAdLoaded()){
                    fbinterstitialAd1.show();
                }else {
                    if(mLockIndex == 1)
                    {
                        if(success){

                            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                                    brigh);
                        }
                    }
                    super.onBackPressed();
                }
            }
            else if(XNX_SplashScreen.xnsvideo_data.get(0).vdoplaybackpressmode.equals("appnext")){
                if(interstitial_Ad2 != null && interstitial_Ad2.isAdLoaded()){
                    interstitial_Ad2.showAd();
                }else{
                    if(mLockIndex == 1)
                    {
                        if(success){

                            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                                    brigh);
                        }
                    }
                    super.onBackPressed();
                }

            }
            else if(XNX_SplashScreen.xnsvideo_data.get(0).vdoplaybackpressmode.equals("off")){
                if(mLockIndex == 1)
                {
                    if(success){

                        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                                brigh);
                    }
                }
                super.onBackPressed();
            }
        }else{
            Toast.makeText(getApplicationContext(),"Connect Internet", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Puts the pinch zoom back to 1 on both axes; called whenever a different video starts.
     */
    public void resetScale() {

        mScaleFactor = 1.0f;
        mVideoView.setScaleX(mScaleFactor);
        mVideoView.setScaleY(mScaleFactor);

    }

    /**
     * Turns milliseconds into minutes and two-digit seconds, dropping the leftover milliseconds.
     * For example, 125400 becomes 125 s, which gives "2:05"; minutes are never folded into hours,
     * so 3725000 gives "62:05".
     */
    public String formatTime(int i) {
        i = i / 1000;
        int minutes = i / 60;
        int seconds = i % 60;
        String strMins = minutes + ":";

        if (seconds < 10) {
            strMins += "0";
        }

        strMins += seconds;

        return strMins;
    }

    /**
     * Sets up a full-screen window, binds the views, starts the video and wires the listeners,
     * then preloads the interstitial that onBackPressed will show.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_playing_video);



        bindViews();
        loadVideoFromIntent();
        initClickListeners();
        setupPlaybackListeners();
        setupVolumeControl();
        // The tap that opened this screen releases a playing song; its service ends too, so the
        // notification's controls do not reach for the gone player.
        if (XNX_PlayingAudioActivity.mediaPlayer == null) {
            stopService(new Intent(this, XNX_PlayingAudioService.class));
        }


        // The same mode string decides both which ad loads here and which one onBackPressed shows.
        if(isNetworkAvailable()){
            if(XNX_SplashScreen.xnsvideo_data.get(0).vdoplaybackpressmode.equals("fb")){
                loadFacebookInterstitial();
            }
            else if(XNX_SplashScreen.xnsvideo_data.get(0).vdoplaybackpressmode.equals("admob")){
                loadAdMobInterstitial();
            }
            else if(XNX_SplashScreen.xnsvideo_data.get(0).vdoplaybackpressmode.equals("appnext")){
                loadAppnextInterstitial();
            }
        }else {
            Toast.makeText(getApplicationContext(),"Connect Internet", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        // The position is stored while playing or paused by the user, so onResume goes on from
        // there.
        if(mVideoView.isPlaying() || mPauseIndex == 2){
            mCurrentPosition = mVideoView.getCurrentPosition();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the path on every resume. On first start mCurrentPosition is still 0, so
        // playback begins at the start. Playback always restarts and mPauseIndex becomes 1, even
        // if the user had paused before leaving.
        mVideoView.setVideoPath(mVideoPath);
        mVideoView.seekTo(mCurrentPosition);
        mVideoView.start();

        mPausePlay.setImageResource(R.drawable.ic_pause_video);
        mPauseIndex = 1;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the path, the current position and the rotate state under "path", "pos" and
        // "ind".
        super.onSaveInstanceState(outState);

        outState.putString("path", mVideoPath);
        outState.putInt("pos", mVideoView.getCurrentPosition());
        outState.putInt("ind", mRotateIndex);

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads back the saved values; a missing "ind" gives 1, which makes the next rotate press
        // request portrait.
        super.onRestoreInstanceState(savedInstanceState);

        mVideoPath = savedInstanceState.getString("path");
        mCurrentPosition = savedInstanceState.getInt("pos");
        mRotateIndex = savedInstanceState.getInt("ind", 1);
        mVideoView.setVideoPath(mVideoPath);
        mVideoView.seekTo(mCurrentPosition);
        mVideoView.start();


    }

    @SuppressLint("WrongConstant")
    private void initClickListeners() {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Base size for the size modes: mode 3 uses 3000 by 3000 and mode 4 uses 2000 by 2000.
        videoHeight = 2000;
        videoWidth = 2000;

        mNextSong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // stopPlayback releases the current player before the next path is loaded.
                mVideoView.stopPlayback();

                // Steps forward and wraps at the end; with 5 videos, index 4 goes to 0.
                if (mPosition < arrayListVideos.size() - 1) {
                    mVideoPath = arrayListVideos.get(mPosition + 1).getPath();
                    mPosition++;
                    mVideoView.setVideoPath(mVideoPath);
                    mVideoView.start();

                    mPausePlay.setImageResource(R.drawable.ic_pause_video);
                    mPauseIndex = 1;

                } else {
                    Log.d(TAG, "Else Called");
                    mPosition = 0;
                    mVideoPath = arrayListVideos.get(mPosition).getPath();
                    mVideoView.setVideoPath(mVideoPath);
                    mVideoView.start();

                    mPausePlay.setImageResource(R.drawable.ic_pause_video);
                    mPauseIndex = 1;
                }

                // The title is taken from the list, not from the intent, once the user starts
                // navigating.
                mSongName = arrayListVideos.get(mPosition).getName();
                mCurntSong.setText(mSongName);

                resetScale();
            }
        });

        mPrevSong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mVideoView.stopPlayback();

                // Steps back and wraps at the start; with 5 videos, index 0 goes to 4.
                if (mPosition < arrayListVideos.size() && mPosition > 0) {
                    mVideoPath = arrayListVideos.get(mPosition - 1).getPath();
                    mPosition--;
                    mVideoView.setVideoPath(mVideoPath);
                    mVideoView.start();

                    mPausePlay.setImageResource(R.drawable.ic_pause_video);
                    mPauseIndex = 1;

                } else {
                    mPosition = arrayListVideos.size() - 1;
                    mVideoPath = arrayListVideos.get(mPosition).getPath();
                    mVideoView.setVideoPath(mVideoPath);
                    mVideoView.start();
                    mPausePlay.setImageResource(R.drawable.ic_pause_video);
                    mPauseIndex = 1;
                }

                mSongName = arrayListVideos.get(mPosition).getName();
                mCurntSong.setText(mSongName);

                resetScale();

            }
        });

        mPausePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles between playing and paused and keeps mPauseIndex, videoIsPlaying and the
                // icon in step; updateProgress restarts the progress loop after a start.
                if (mPauseIndex == 1) {
                    mVideoView.pause();
                    mPausePlay.setImageResource(R.drawable.ic_play_video);
                    mPauseIndex = 2;
                    videoIsPlaying = false;
                    updateProgress();

                } else {

                    mVideoView.start();
                    mPausePlay.setImageResource(R.drawable.ic_pause_video);
                    mPauseIndex = 1;
                    videoIsPlaying = true;
                    updateProgress();

                }

            }
        });

        mLockScr.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View v) {

                // Locking hides every control except the unlock button, and gestures stop working
                // until mLockIndex returns to 1.
                if (mLockIndex == 1) {

                    mControls.setVisibility(View.GONE);
                    mTopBar.setVisibility(View.GONE);
                    mRotate.setVisibility(View.GONE);
                    mUnlockScr.setVisibility(View.VISIBLE);
                    mMute.setVisibility(View.GONE);
                    mReplay.setVisibility(View.GONE);
                    mTakeScreenShot.setVisibility(View.GONE);


                    mLockIndex = 2;

                } else if (mLockIndex == 2) {

                    // Unlocking cancels leftover animations, shows all controls, slides them into
                    // place and posts a 4 s auto-hide.
                    mControls.clearAnimation();
                    mTopBar.clearAnimation();
                    mRotate.clearAnimation();
                    mMute.clearAnimation();
                    mTakeScreenShot.clearAnimation();

                    mRotate.setVisibility(View.VISIBLE);
                    mControls.setVisibility(View.VISIBLE);
                    mTopBar.setVisibility(View.VISIBLE);
                    mMute.setVisibility(View.VISIBLE);
                    mReplay.setVisibility(View.VISIBLE);
                    mTakeScreenShot.setVisibility(View.VISIBLE);
                    mUnlockScr.setVisibility(View.GONE);


                    mRotate.animate().translationY(0).setDuration(300);
                    mControls.animate().translationY(0).setDuration(300);
                    mTopBar.animate().alpha(1).setDuration(600);
                    mMute.animate().translationY(0).setDuration(300);
                    mReplay.animate().translationY(0).setDuration(300);
                    mTakeScreenShot.animate().translationY(0).setDuration(300);

                    mControlsIndex = 2;

                    mViewsRunnable = new Runnable() {
                        @Override
                        public void run() {
                            hideControls();
                        }
                    };

                    mViewsHandler.postDelayed(mViewsRunnable, 4000);

                    mLockIndex = 1;

                }
            }
        });

        mUnlockScr.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                // Unlocks and shows the controls without animation or an auto-hide; mControlsIndex
                // is left unchanged.
                if (mLockIndex == 2) {
                    mLockIndex = 1;


                    mControls.setVisibility(View.VISIBLE);
                    mTopBar.setVisibility(View.VISIBLE);
                    mRotate.setVisibility(View.VISIBLE);
                    mMute.setVisibility(View.VISIBLE);
                    mReplay.setVisibility(View.VISIBLE);
                    mTakeScreenShot.setVisibility(View.VISIBLE);
                    mUnlockScr.setVisibility(View.GONE);

                }
            }
        });

        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish bypasses onBackPressed, so this button shows no ad and writes no
                // brightness.
                finish();
            }
        });

        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {

                // With mRepeatIndex at 1, completion advances to the next video and wraps to the
                // first. With 2, it reloads the same path and plays it from the start.
                if (mRepeatIndex == 1) {

                    if (mPosition < arrayListVideos.size() - 1) {
                        mVideoPath = arrayListVideos.get(mPosition + 1).getPath();
                        mPosition++;
                        mVideoView.setVideoPath(mVideoPath);
                        mVideoView.start();
                        mPausePlay.setImageResource(R.drawable.ic_pause_video);
                        mPauseIndex = 1;

                    } else {
                        Log.d(TAG, "Else Called");
                        mPosition = 0;
                        mVideoPath = arrayListVideos.get(mPosition).getPath();
                        mVideoView.setVideoPath(mVideoPath);
                        mVideoView.start();

                        mPausePlay.setImageResource(R.drawable.ic_pause_video);

                        mPauseIndex = 1;
                    }


                    mSongName = arrayListVideos.get(mPosition).getName();

                    mCurntSong.setText(mSongName);

                    resetScale();


                } else {

                    // For repeat, the player is stopped and the same path reloaded, then played
                    // from the start.
                    mVideoView.stopPlayback();

                    mVideoView.setVideoPath(mVideoPath);
                    mVideoView.seekTo(0);
                    mVideoView.start();
                }
            }
        });

        mReplay.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {

                // mPlayAgain true means repeat is off; this toggle keeps it and mRepeatIndex in
                // step.
                if (mPlayAgain) {
                    // The first press switches repeat on and shows the orange icon.
                    mReplay.setImageResource(R.drawable.ic_repeat_orange);
                    Toast.makeText(XNX_PlayingVideo.this, "Repeat Song Is Enabled", Toast.LENGTH_SHORT).show();

                    mPlayAgain = false;
                    mRepeatIndex = 2;
                } else {
                    mReplay.setImageResource(R.drawable.ic_repeat);
                    Toast.makeText(XNX_PlayingVideo.this, "Repeat Song Is Disabled", Toast.LENGTH_SHORT).show();
                    mPlayAgain = true;
                    mRepeatIndex = 1;

                }

            }
        });

        mRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View v) {

                // Swaps the requested orientation and records which one was asked for.
                if (mRotateIndex == 1) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mRotateIndex = 2;
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    mRotateIndex = 1;
                }

            }
        });

        mChangeVideoSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 1 to 2 changes only the height to 2000 and leaves the width at its last
                // value; every other step sets both sides. Each step shows the new mode's name for
                // 700 ms.
                if(currentVideoSize == 1){
                    mVideoView.getLayoutParams().height = 2000;
                    mChangeVideoSize.setImageResource(R.drawable.ic_fullscreen_two);
                    mVideoSizeText.setVisibility(View.VISIBLE);
                    mVideoSizeText.setText("Landscape");
                    currentVideoSize = 2;
                    hideVideoSizeTextDelayed();
                }
                else if(currentVideoSize == 2){
                    mVideoView.getLayoutParams().height = 1500;
                    mVideoView.getLayoutParams().width = 1500;
                    mChangeVideoSize.setImageResource(R.drawable.ic_fullscreen_two);
                    mVideoSizeText.setVisibility(View.VISIBLE);
                    mVideoSizeText.setText("Cropped");
                    currentVideoSize = 3;
                    hideVideoSizeTextDelayed();
                }
                else if(currentVideoSize == 3){
                    mVideoView.getLayoutParams().height = videoHeight + 1000;
                    mVideoView.getLayoutParams().width = videoWidth + 1000;
                    mChangeVideoSize.setImageResource(R.drawable.ic_fullscreen_one);
                    mVideoSizeText.setVisibility(View.VISIBLE);
                    mVideoSizeText.setText("Zoomed");
                    currentVideoSize = 4;
                    hideVideoSizeTextDelayed();
                }
                else if(currentVideoSize == 4){
                    mVideoView.getLayoutParams().height = videoHeight;
                    mVideoView.getLayoutParams().width = videoWidth;
                    mChangeVideoSize.setImageResource(R.drawable.ic_fullscreen_one);
                    mVideoSizeText.setVisibility(View.VISIBLE);
                    mVideoSizeText.setText("Original");
                    currentVideoSize = 1;
                    hideVideoSizeTextDelayed();
                }
            }
        });

        mMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unmuting restores getVolume, the level last read before muting; muting sets the
                // music stream to 0 without changing getVolume.
                if(isVolumeMute){
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, getVolume, 0);
                    isVolumeMute = false;
                    mMute.setImageResource(R.drawable.ic_volumeup);
                }else {
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                    isVolumeMute = true;
                    mMute.setImageResource(R.drawable.ic_volume_off);
                }
            }
        });

        mTakeScreenShot.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(View view) {

                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // The display size read here becomes the thumbnail size in getVideoFrame.
                videoHeight1 = displayMetrics.heightPixels;
                videoWidth1 = displayMetrics.widthPixels;
                // The frame is grabbed before saveScreenshot because the permission callback reads
                // the screenshot field; the preview shows the same bitmap for 3 s.
                screenshot = getVideoFrame(getApplicationContext(), Uri.parse(mVideoPath));
                saveScreenshot();
                mScreenshotHolder.setImageBitmap(screenshot);
                flashScreenshotPreview();

                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // Vibrate for 230 milliseconds
                v.vibrate(230);
            }
        });


    }

    /**
     * Hides the size-mode label 700 ms after it was shown.
     */
    public void hideVideoSizeTextDelayed(){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mVideoSizeText.setVisibility(View.GONE);
            }
        },700);
    }

    /**
     * Grabs the frame at the current playback position and scales it to the display size. Returns
     * null when the bitmap is null or any error is thrown, and the retriever is released in every
     * case.
     */
    public Bitmap getVideoFrame(Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap scaledBitmap = null;
        try {
            retriever.setDataSource(context, uri);
            // getFrameAtTime expects microseconds
            Bitmap bitmap = retriever.getFrameAtTime(mVideoView.getCurrentPosition() * 1000L);
            if(bitmap != null){
                // In landscape the display width and height are passed
                // unchanged. In portrait they are swapped, so the thumbnail width takes the
                // display height.
                if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                    // OPTIONS_RECYCLE_INPUT recycles the full-size frame once the thumbnail is
                    // made, so only scaledBitmap stays usable.
                    scaledBitmap = ThumbnailUtils.extractThumbnail(bitmap,videoWidth1,videoHeight1,
                            ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                }else {
                    scaledBitmap = ThumbnailUtils.extractThumbnail(bitmap,videoHeight1,videoWidth1,
                            ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                }
            }
        }
        catch (Throwable ex) {

        } finally {
            try {
                retriever.release();
            }
            catch (Exception ex) {
            }
        }
        return scaledBitmap;
    }

    /**
     * Same as loadAllVideos, limited to one bucket and sorted newest first by DATE_ADDED.
     */
    public void loadBucketVideos(String bucketDisplayName){

        ContentResolver contentResolver = getApplicationContext().getContentResolver();
        Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String [] projection = {MediaStore.Video.Media.DATA,MediaStore.Video.Media.TITLE, MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA};
        // The selection uses LIKE with the bucket name as its argument, so % or _ in the name act
        // as wildcards and may match other buckets too.
        String selection = MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " like?";
        String [] selectionArgs = {bucketDisplayName};
        Cursor cursor = contentResolver.query(videoUri,projection,selection,selectionArgs,MediaStore.Video.Media.DATE_ADDED+" DESC");
        Log.d(TAG,bucketDisplayName);

        int pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        int pathColumn1 = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        int titleColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE);
        int bucket_dispColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME);


        while (cursor.moveToNext()){

            String path = cursor.getString(pathColumn);

            VideoItem videoItem = new VideoItem();
            videoItem.setSelected(false);
            videoItem.setPath(path);

            videoItem.setName(cursor.getString(titleColumn));
            videoItem.setBucketName(cursor.getString(bucket_dispColumn));
            videoItem.setDataPath(cursor.getString(pathColumn1));

            arrayListVideos.add(videoItem);
        }
        cursor.close();
    }

    /**
     * Multiplies the zoom by each step's scale factor and clamps it; for example, 1.0 times 1.2
     * gives 1.2, while 9.0 times 1.5 is held at 10.
     */
    private class VideoScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector scaleGest) {
            // Marks the touch sequence as a pinch so onScroll stops seeking and adjusting until
            // ACTION_UP.
            isZoomChanging = true;
            mScaleFactor *= scaleGest.getScaleFactor();
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 10.0f));
            mVideoView.setScaleX(mScaleFactor);
            mVideoView.setScaleY(mScaleFactor);

            return true;
        }
    }

    /**
     * Hides the bar, top bar and side buttons and marks them hidden; the lock and unlock buttons
     * keep their visibility.
     */
    public void hideControls() {
        mControls.clearAnimation();
        mTopBar.clearAnimation();
        mRotate.clearAnimation();
        mMute.clearAnimation();
        mTakeScreenShot.clearAnimation();

        mControls.setVisibility(View.GONE);
        mTopBar.setVisibility(View.GONE);
        mRotate.setVisibility(View.GONE);
        mMute.setVisibility(View.GONE);
        mReplay.setVisibility(View.GONE);
        mTakeScreenShot.setVisibility(View.GONE);

        mControlsIndex = 1;
    }

    /**
     * True only when an active network exists and is both available and connected; any exception
     * is logged and gives false.
     */
    public boolean isNetworkAvailable() {
        try{

            ConnectivityManager connMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connMgr.getActiveNetworkInfo();

            if (info != null) {
                if (info.isAvailable() && info.isConnected()) {
                    return true;
                }
            }

        }catch(Exception e){
            Log.e("Connectivity Exception", e.getMessage());
        }
        return false;
    }

    /**
     * Creates and loads the Facebook interstitial using the placement id in the splash data;
     * exceptions while setting it up are ignored.
     */
    public void loadFacebookInterstitial(){
        fbinterstitialAd1 = new com.facebook.ads.InterstitialAd(this, XNX_SplashScreen.xnsvideo_data.get(0).fb_vdoplaybackpressinter);
        try{
            // Set listeners for the Interstitial Ad
            fbinterstitialAd1.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    if(XNX_SplashScreen.xnsvideo_data.get(0).check_localad){
                        if(mLockIndex == 1)
                        {
                            if(success){

                                Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                                        brigh);
                            }
                        }
                        onBackPressed();
                    }else {
                        if(mLockIndex == 1)
                        {
                            if(success){

                                Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                                        brigh);
                            }
                        }
                        onBackPressed();

                    }
                    // Starts loading a new ad after the current one is dismissed.
                    fbinterstitialAd1.loadAd();
                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });

            // load the ad
            fbinterstitialAd1.loadAd();
        }
        catch (Exception e){
        }

    }

    /**
     * Sets the seek bar to the current position. While playing, it posts a task 1 ms later that
     * calls itself again and updates both time labels, so the loop keeps going until playback
     * stops. For example, at 125000 ms of a 300000 ms video the labels read "2:05" and "- 2:55".
     */
    public void updateProgress() {
        mSeekBar.setProgress(mVideoView.getCurrentPosition());


        // When not playing, the loop ends and the labels keep their last text, though the seek bar
        // is still moved once.
        if (mVideoView.isPlaying()) {
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    updateProgress();
                    mFirstText.setText(formatTime(mVideoView.getCurrentPosition()));
                    String second_text = formatTime(mVideoView.getDuration() - mVideoView.getCurrentPosition());
                    mSecondText.setText("- " + second_text);

                }
            };
            mHandler.postDelayed(mRunnable, 1);
        }

    }
    public void saveScreenshot(){

        // Asks for write access through Dexter. The file is only written in the granted callback,
        // which may run later, after the user answers the request.
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        if(screenshot != null){
                            Date date = new Date() ;
                            String dateFormat = "yyyy-MM-dd_hh-mm-ss" ;
                            CharSequence dateText = DateFormat.format( dateFormat , date );
                            // The file name takes its timestamp from DateFormat's pattern, in
                            // which hh is the 12-hour clock.
                            String fullpath = Environment.getExternalStorageDirectory().toString()+"/Fast Player/" + "Screenshot " + dateText + ".jpg";
                            // The bitmap is saved twice: as a file at fullpath, and as a separate
                            // entry in the MediaStore images table.
                            ImageSaver.getInstance().save(screenshot, fullpath);
                            Toast.makeText(context,"Screenshot Saved", Toast.LENGTH_SHORT).show();
                            MediaStore.Images.Media.insertImage(getContentResolver(),screenshot, "Screenshot " + dateText + ".jpg", "Fast Player Screenshot");


                        }
                        else {
                            Toast.makeText(context,"Screenshot Failed", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {

                        // Only a permanent denial shows a message; an ordinary denial shows
                        // nothing.
                        if(response.isPermanentlyDenied()){
                            Toast.makeText(context,"Permission Denied", Toast.LENGTH_SHORT).show();

                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Continuing the token lets the system permission dialog appear without
                        // first showing a rationale.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Shows the screenshot preview and hides it 3000 ms later; a new press within that time posts
     * a second, separate hide.
     */
    public void flashScreenshotPreview(){
        mScreenshotHolder.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mScreenshotHolder.setVisibility(View.GONE);
            }
        },3000);
    }

}
