/*
 * Every intervalSeconds (two), the timer checks the play state. When EvveZaApplication.playState
 * equals "iflyPlaying" and the cache allows listening, it credits the interval to
 * ValidDurationTracker for the provider's book and chapter. The Handler is tied to the looper of
 * the thread that builds this object. Each message posts the next one, so the chain runs until
 * stopTimer.
 */
package com.evveza.adreader.ui.read.readPage.paging;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.ui.read.readPage.data.ValidDurationTracker;
import com.evveza.adreader.util.cache.CacheManager;

public class ListenTimer {

    private Context context;

    private BookChapterProvider listener;

    private int intervalSeconds;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        if (EvveZaApplication.playState.equals("iflyPlaying") && CacheManager.getInstance().isListenAllowed()) {
                            int bookId = 0, chapterId = 0;
                            // With no provider set, the seconds are credited to book 0 and chapter
                            // 0.
                            if (listener != null) {
                                bookId = listener.bookId();
                                chapterId = listener.chapterId();
                            }
                            ValidDurationTracker.getInstance().recordListen(intervalSeconds, bookId, chapterId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The next tick is queued whether the interval was credited, skipped or
                    // failed.
                    handler.sendEmptyMessageDelayed(1, intervalSeconds * 1000L);
                    break;
            }
        }

    };

    public ListenTimer(Context _context) {
        this.context = _context;
        this.intervalSeconds = 2;
    }

    public void setListener(BookChapterProvider listener) {
        this.listener = listener;
    }

    /**
     * Each call starts its own chain of messages, and every chain credits its own intervals.
     */
    public boolean startTimer() {
        if (intervalSeconds <= 0) {
            return false;
        }
        handler.sendEmptyMessageDelayed(1, intervalSeconds * 1000);
        return true;
    }

    public void stopTimer() {
        // Removes every queued message and callback, which ends all chains.
        handler.removeCallbacksAndMessages(null);
    }


    public interface BookChapterProvider {
        int bookId();

        int chapterId();
    }

}
