package com.evveza.adreader.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A banner: a RecyclerView that shows one page at a time (snapping), turns to the next page every
 * delayTime ms while auto-run is on (from the last page back to the first), and tells its
 * listeners which page is showing.
 */
public class BannerPager extends RecyclerView {

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }

    public interface OnBannerShowListener {
        void onBannerShow(int position);
    }

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private int delayTime = 3000;
    private boolean autoRun = false;
    private int currentIndex = 0;
    private OnPageSelectedListener pageSelectedListener;
    private OnBannerShowListener bannerShowListener;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            int count = getPageCount();
            if (!autoRun || count <= 1) {
                return;
            }
            int next = (currentIndex + 1) % count;
            if (next == 0) {
                scrollToPosition(0);
            } else {
                smoothScrollToPosition(next);
            }
            selectPage(next);
            postDelayed(this, delayTime);
        }
    };

    public BannerPager(@NonNull Context context) {
        this(context, null);
    }

    public BannerPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerPager(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        snapHelper.attachToRecyclerView(this);
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setBannerAdapter(BannerAdapter<?> adapter) {
        setAdapter(adapter);
        currentIndex = 0;
        scrollToPosition(0);
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        this.pageSelectedListener = listener;
    }

    public void setPageListener(OnPageSelectedListener listener) {
        setOnPageSelectedListener(listener);
    }

    public void setOnBannerShowListener(OnBannerShowListener listener) {
        this.bannerShowListener = listener;
    }

    public int getCurrentItem() {
        return currentIndex;
    }

    public void setCurrentItem(int position) {
        scrollToPosition(position);
        selectPage(position);
    }

    /** Shows the adapter's new data from its first page. */
    public void refresh() {
        Adapter<?> adapter = getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        currentIndex = -1;
        scrollToPosition(0);
        if (getPageCount() > 0) {
            selectPage(0);
        }
    }

    public void refreshBanner() {
        refresh();
    }

    /** Shows the new data from the first page and turns pages on their own from then on. */
    public void notifyDataChanged() {
        refresh();
        start();
    }

    public void setAutoRun(boolean autoRun) {
        if (autoRun) {
            start();
        } else {
            stop();
        }
    }

    public boolean isAutoRun() {
        return autoRun;
    }

    public void start() {
        autoRun = true;
        removeCallbacks(turnPage);
        if (getPageCount() > 1) {
            postDelayed(turnPage, delayTime);
        }
    }

    public void stop() {
        autoRun = false;
        removeCallbacks(turnPage);
    }

    private int getPageCount() {
        Adapter<?> adapter = getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private void selectPage(int position) {
        if (position == currentIndex) {
            return;
        }
        currentIndex = position;
        if (pageSelectedListener != null) {
            pageSelectedListener.onPageSelected(position);
        }
        if (bannerShowListener != null) {
            bannerShowListener.onBannerShow(position);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && getLayoutManager() != null) {
            View snapView = snapHelper.findSnapView(getLayoutManager());
            if (snapView != null) {
                int position = getChildAdapterPosition(snapView);
                if (position != NO_POSITION) {
                    selectPage(position);
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A finger on the banner holds the automatic turning; lifting it starts the wait again.
        if (autoRun) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(turnPage);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(turnPage);
                postDelayed(turnPage, delayTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoRun) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    /**
     * Adapter of the banner pages; subclasses create their holders in onCreateView.
     */
    public abstract static class BannerAdapter<VH extends BannerViewHolder2> extends Adapter<VH> {

        public abstract VH onCreateView(ViewGroup parent, int viewType);

        /** Index in the data of an adapter position: the pager does not loop, so they are equal. */
        public int getBannerPosition(int position) {
            return position;
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return onCreateView(parent, viewType);
        }
    }

    /**
     * A banner page; keeps the bean it shows and finds its child views once.
     */
    public static class BannerViewHolder2 extends ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();
        private Object bean;

        public BannerViewHolder2(@NonNull View itemView) {
            super(itemView);
        }

        public void bind(Object bean) {
            this.bean = bean;
        }

        public Object getBean() {
            return bean;
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (T) view;
        }
    }
}
