package com.telrorix.prolevel;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

/**
 * Counts down on the main thread, reporting the time left as "mm:ss" every delaySeconds, and
 * reports the finish at zero.
 */
public class SimpleCountDownTimer {

    public interface OnCountDownListener {
        void onCountDownActive(String time);

        void onCountDownFinished();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long totalSeconds;
    private final long delaySeconds;
    private final OnCountDownListener listener;
    private long secondsLeft;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            listener.onCountDownActive(String.format(Locale.US, "%02d:%02d", secondsLeft / 60, secondsLeft % 60));
            if (secondsLeft <= 0) {
                listener.onCountDownFinished();
                return;
            }
            secondsLeft = Math.max(0, secondsLeft - delaySeconds);
            handler.postDelayed(this, delaySeconds * 1000);
        }
    };

    public SimpleCountDownTimer(long minutes, long seconds, long delaySeconds, OnCountDownListener listener) {
        this.totalSeconds = minutes * 60 + seconds;
        this.secondsLeft = totalSeconds;
        this.delaySeconds = delaySeconds;
        this.listener = listener;
    }

    /**
     * Starts from the full time, or, with resume, from where the count stands.
     */
    public void start(boolean resume) {
        handler.removeCallbacks(tick);
        if (!resume) {
            secondsLeft = totalSeconds;
        }
        handler.post(tick);
    }

    /**
     * Stops the count where it stands; start(true) goes on from there.
     */
    public void pause() {
        handler.removeCallbacks(tick);
    }
}
