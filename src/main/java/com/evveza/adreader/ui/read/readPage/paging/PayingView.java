/*
 * Shows the chapter unlock and paying screen over the reading page and hands its behaviour to a
 * ChapterUnlockView presenter chosen for each chapter. It inflates its own chapter_paying layout,
 * whose ViewStub receives the presenter's view. When the context is a LifecycleOwner it observes
 * that lifecycle and stores the last event, so a presenter created later in showPaying receives
 * it. The last paying status is cached and replayed to new presenters.
 */
package com.evveza.adreader.ui.read.readPage.paging;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.bean.chapter.DLChapterPayInfo;
import com.evveza.adreader.ui.read.readPage.paying.ChapterUnlockFreePresenter;
import com.evveza.adreader.ui.read.readPage.paying.ChapterUnlockPayingNormalPresenter;
import com.evveza.adreader.ui.read.readPage.paying.ChapterUnlockPayingSuperPresenter;
import com.evveza.adreader.ui.read.readPage.paying.ChapterUnlockView;
import com.evveza.adreader.ui.read.readPage.paying.PayingLifecycleListener;
import com.evveza.adreader.ui.read.readPage.paying.PayingParamsBuilder;

import java.util.List;

public class PayingView extends RelativeLayout implements LifecycleObserver {
    /**
     * Last lifecycle event seen; null until the first one, or always null if the context is not a
     * LifecycleOwner, and passed as-is to each presenter.
     */
    Lifecycle.Event activityState;
    boolean closeVideoUnlocking;
    View contentView;
    /**
     * One builder reused across chapters; showPaying overwrites its page and chapter list each
     * time.
     */
    PayingParamsBuilder payingSession;
    ChapterUnlockView payingHandler;
    /**
     * Kept after inflation so it can be put back when a presenter of another kind replaces the
     * content view.
     */
    ViewStub payGroupStub;
    /**
     * -1 means no status yet, and showPaying replays the status only when it differs from -1.
     */
    int payingStatus;
    ScreenAdView.TouchEventListener touchEventListener;
    public PayingView(Context context) {
        this(context, null);
    }

    public PayingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.payingSession = new PayingParamsBuilder();
        this.payingStatus = -1;
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
        LayoutInflater.from(context).inflate(R.layout.chapter_paying, this);
        this.payGroupStub = (ViewStub) findViewById(R.id.pay_group);
    }


    /**
     * Only a change is forwarded, and the value is cached either way for a presenter created
     * later.
     */
    public void setPayingStatus(int status) {
        if (status != this.payingStatus) {
            this.payingStatus = status;
            ChapterUnlockView chapterUnlockView = this.payingHandler;
            if (chapterUnlockView != null) {
                chapterUnlockView.setProgress(status);
            }
        }
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void setChapterInfo(ChapterText chapter) {
        ChapterUnlockView chapterUnlockView = this.payingHandler;
        if (chapterUnlockView != null) {
            chapterUnlockView.onPageChanged(chapter);
        }
    }

    /**
     * Forwards the status as given, without caching or comparing it with payingStatus.
     */
    public void setPageStatus(int status) {
        ChapterUnlockView chapterUnlockView = this.payingHandler;
        if (chapterUnlockView != null) {
            chapterUnlockView.setProgress(status);
        }
    }

    /**
     * A chapter with a paying listener gets the free presenter; otherwise the super presenter is
     * used only when pay info exists and isSuperUnlock is 1, and the normal presenter in every
     * other case.
     */
    private ChapterUnlockView createPayingHandler(ChapterText chapter, List<ChapterInfo> payChapters) {
        if (chapter.payingListener != null) {
            return new ChapterUnlockFreePresenter();
        }
        DLChapterPayInfo payInfo = chapter.getPayInfo();
        if (payInfo == null || payInfo.getIsSuperUnlock() != 1) {
            return new ChapterUnlockPayingNormalPresenter();
        }
        return new ChapterUnlockPayingSuperPresenter();
    }

    public void showPaying(ChapterText chapter, List<ChapterInfo> payChapters) {
        // The presenter and its inflated view are reused while chapters keep the same kind; a
        // chapter of another kind gets its own presenter, and its view takes the old one's place.
        ChapterUnlockView handler = createPayingHandler(chapter, payChapters);
        if (this.payingHandler == null || this.payingHandler.getClass() != handler.getClass()) {
            if (this.payingHandler != null) {
                this.payingHandler.onDestroy();
            }
            if (this.contentView != null) {
                // The stub goes back at the same index so the new presenter inflates into the same
                // place the old view held.
                ViewGroup group = (ViewGroup) this.contentView.getParent();
                int index = group.indexOfChild(this.contentView);
                group.removeView(this.contentView);
                group.addView(this.payGroupStub, index);
                this.contentView = null;
            }
            this.payingHandler = handler;
        }
        // Lifecycle state is applied before data, the view is inflated only once per presenter,
        // and the cached status is replayed after bindView.
        this.payingHandler.onLifecycleEvent(this.activityState);
        this.payingSession.setPage(chapter).setChapters(payChapters);
        this.payingHandler.bindData(this.payingSession);
        if (this.contentView == null) {
            this.contentView = this.payingHandler.inflateView(getContext(), this.payGroupStub);
        }
        this.payingHandler.bindView();
        int i = this.payingStatus;
        if (i != -1) {
            this.payingHandler.setProgress(i);
        }
    }

    /**
     * The stored event is updated before the presenter is told, so a presenter created afterwards
     * still receives this event.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onActivityDestroy() {
        this.activityState = Lifecycle.Event.ON_DESTROY;
        PayingLifecycleListener payingLifecycleListener = this.payingHandler;
        if (payingLifecycleListener != null) {
            payingLifecycleListener.onDestroy();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onActivityPause() {
        this.activityState = Lifecycle.Event.ON_PAUSE;
        PayingLifecycleListener payingLifecycleListener = this.payingHandler;
        if (payingLifecycleListener != null) {
            payingLifecycleListener.onPause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onActivityResume() {
        this.activityState = Lifecycle.Event.ON_RESUME;
        PayingLifecycleListener payingLifecycleListener = this.payingHandler;
        if (payingLifecycleListener != null) {
            payingLifecycleListener.onResume();
        }
    }

    /**
     * Stored here and copied into the session so presenters see it on their next bindData.
     */
    public void setIsCloseVideoUnlocking(boolean lock) {
        this.closeVideoUnlocking = lock;
        this.payingSession.setEnabled(lock);
    }

    public void setTouchEventListener(ScreenAdView.TouchEventListener listener) {
        this.touchEventListener = listener;
    }

    @Override // android.view.View
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
