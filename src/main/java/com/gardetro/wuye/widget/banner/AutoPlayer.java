/*
 * Drives a Playable on a timer. startPlay jumps to a start page, then a main-thread Handler fires
 * every interval and advances one page, wrapping from the last page back to the first. The playing
 * and paused flags are shared with the handler callback. pause and resume only remove or repost
 * that callback, while stop also ends the rescheduling. The interval is read at each post, so a
 * new value applies from the next tick.
 */
package com.gardetro.wuye.widget.banner;

import android.os.Handler;
import android.os.Looper;

public class AutoPlayer {

    /**
     * Milliseconds between page moves, until setAutoPlayInterval replaces it.
     */
    private int mAutoPlayInterval = 4000;

    private boolean mPlaying;
    private boolean mPaused;

    private int mTotal;

    private Playable mPlayable;

    private AutoPlayTask mAutoPlayTask;

    public AutoPlayer(Playable playable) {
        mPlayable = playable;
    }

    /**
     * 开始播放
     */
    public void startPlay(int startPosition) {
        if (mPlaying)
            return;
        mTotal = mPlayable.getTotal();
        // With one page or none there is nothing to cycle, so no timer starts.
        if (mTotal <= 1)
            return;

        mPlaying = true;
        mPaused = false;

        playTo(startPosition);

        mAutoPlayTask = new AutoPlayTask(Looper.getMainLooper());
        mAutoPlayTask.startPlay();
    }



    /**
     * 播放多个页面的viewpager，播放下一帧
     */
    private void playNextFrame() {
        if (mPlayable.getCurrentPosition() == mTotal - 1) {
            playTo(0);
        } else {
            playNext();
        }
    }

    public void setAutoPlayInterval(int intervalMills) {
        mAutoPlayInterval = intervalMills;
    }

    public void stop() {
        if (!mPlaying)
            return;
        if (mAutoPlayTask != null) {
            mAutoPlayTask.stopPlay();
        }
        mPlaying = false;
    }

    public void pause() {
        if (mAutoPlayTask != null) {
            mAutoPlayTask.stopPlay();
        }
        mPaused = true;
    }

    public void resume() {
        if (mAutoPlayTask != null) {
            mAutoPlayTask.startPlay();
        }
        mPaused = false;
    }

    private void playTo(int position) {
        mPlayable.playTo(position);
    }

    private void playNext() {
        mPlayable.playNext();
    }

    private class AutoPlayTask extends Handler implements Runnable {

        public AutoPlayTask(Looper looper) {
            super(looper);
        }

        public void startPlay() {
            // Removing first keeps repeated calls from stacking several pending callbacks.
            stopPlay();
            postDelayed(this, mAutoPlayInterval);
        }

        public void stopPlay() {
            removeCallbacks(this);
        }

        @Override
        public void run() {
            if (!mPaused) {
                playNextFrame();
            }
            // After stop clears mPlaying, the callback is not posted again.
            if (mPlaying) {
                postDelayed(this, mAutoPlayInterval);
            }
        }
    }
}
