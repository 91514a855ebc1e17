/*
 * Keeps an ordered list of RecommendProcessor blocks for the area under a chapter's text and
 * drives them with one shared RecommendParams. bindViews walks the list in order: each processor
 * gets the config, prepares and answers canShow. A processor that can show is inflated once into
 * the container, made visible, laid out and charged against config.remainHeight. Three processors
 * are present from construction. addProcessor inserts three further types just before the last one
 * and records them in processorMap for notifyProcessorType. The remaining methods fan refresh,
 * preload and activity lifecycle calls out to the list.
 */
package com.evveza.adreader.ui.read.readPage.recommend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.read.readPage.recommend.processor.ChapterEndBannerProcessor;
import com.evveza.adreader.ui.read.readPage.recommend.processor.ChapterEndRecommendProcessor;
import com.evveza.adreader.ui.read.readPage.recommend.processor.BottomRecommendProcessor;
import com.evveza.adreader.ui.read.readPage.recommend.processor.ReadTimeTaskFragment;
import com.evveza.adreader.ui.read.readPage.recommend.processor.RecommendProcessor;
import com.evveza.adreader.ui.read.readPage.recommend.processor.RedPacketProcessor;
import com.evveza.adreader.ui.read.readPage.recommend.processor.RewardWithdrawProcessor;
import com.evveza.adreader.util.AppConstants;

import java.util.HashMap;
import java.util.LinkedList;

public class RecommendProcessManager implements LifecycleObserver {
    /**
     * This must be set through setConfig before bindViews, which dereferences it. addProcessor
     * passes on the current value, so set it before that call too.
     */
    RecommendParams config;
    /**
     * The list order is both the bind order and, through the index tag, the order of the views in
     * the container.
     */
    public LinkedList<RecommendProcessor> processors = new LinkedList<>();
    /**
     * Holds only the types added through addProcessor.
     */
    public HashMap<Integer, RecommendProcessor> processorMap = new HashMap<>();


    public RecommendProcessManager() {
        processors.add(new RewardWithdrawProcessor());
        processors.add(new RedPacketProcessor());
        processors.add(new BottomRecommendProcessor());
    }

    /**
     * There is one instance per type, so every addProcessor call for a type inserts this same
     * object.
     */
    ChapterEndRecommendProcessor pageProcessor = new ChapterEndRecommendProcessor();
    ReadTimeTaskFragment listProcessor = new ReadTimeTaskFragment();
    ChapterEndBannerProcessor bannerProcessor = new ChapterEndBannerProcessor();


    private void addProcessorView(RecommendProcessor item, ViewGroup container, int index) {
        // A processor's view is created once; later binds reuse it and only toggle and lay it out.
        if (item.isInflated()) return;
        View view = item.createView(LayoutInflater.from(container.getContext()), container);
        item.view = view;
        // If createView returns null, nothing is added or marked, so the next bind tries to create
        // the view again.
        if (view != null) {
            // The tag records the list position so findInsertIndex can keep views sorted even when
            // they are inflated in different passes.
            item.view.setTag(R.id.processor_index, index);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = item.getTopMargin();
            int insertAt = findInsertIndex(container, index);
            container.addView(item.view, insertAt, params);
            item.markInflated();
        }
    }

    /**
     * Returns the index of the first child whose tag is greater than index, or the end of the
     * container if there is none. With children tagged 0 and 3 and an index of 2, the result is 1.
     * Every child of the container must carry an Integer tag under processor_index, because a
     * missing tag fails the cast.
     */
    private int findInsertIndex(ViewGroup container, int index) {
        if (container.getChildCount() <= 0) return 0;
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = container.getChildAt(i);
            int pos = (int) child.getTag(R.id.processor_index);
            if (pos > index) {
                return i;
            }
        }
        return count;
    }

    public void bindViews(ViewGroup container) {

        // index is the processor's position in the list and becomes its view tag.
        int index = 0;
        for (RecommendProcessor processor : processors) {
            processor.setConfig(config);
            processor.prepare();
            if (processor.canShow()) {
                addProcessorView(processor, container, index);
                // show does nothing without a view, so a processor whose createView returned null
                // is still counted as shown below.
                processor.show();
                // This runs after show, so the view is visible and attached when it is laid out.
                processor.layout(config.pageType, config.viewHeight, config.count, config.autoRefresh);
                processor.setShown(true);
                // The flag stays true for the rest of this pass, so later processors' canShow can
                // tell that an earlier one was shown.
                config.handled = true;
                // Charges the block's full space: a remainHeight of 800 with a height of 200, a
                // top margin of 16 and a bottom margin of 8 leaves 576 for the processors after
                // it.
                config.remainHeight -= (processor.getHeight() + processor.getTopMargin() + processor.getBottomMargin());
            } else {
                processor.hide();
                processor.setShown(false);
            }
            index++;
        }

        // Resetting the flag here makes it reflect only the pass in progress.
        config.handled = false;

    }

    /**
     * Hides the views but keeps each shown flag, so resumeAll and refreshAll still reach these
     * processors until the next bindViews.
     */
    public void hideAll() {
        for (RecommendProcessor processor : processors) {
            if (processor.isShown()) {
                processor.hide();
            }
        }
    }

    public void resumeAll() {
        for (RecommendProcessor processor : processors) {
            if (processor.isShown()) {
                processor.onPageVisible();
            }
        }
    }

    public void prepareAll() {
        for (RecommendProcessor processor : processors) {
            // Runs for every processor, whether shown or not.
            processor.onPreload();
        }
    }

    public void refreshAll() {
        for (RecommendProcessor processor : processors) {
            if (processor.isShown()) {
                processor.onRefresh();
            }
        }
    }

    /**
     * Types never passed to addProcessor find no entry and are ignored. A match runs onTrigger,
     * which by default preloads.
     */
    public void notifyProcessorType(int type) {
        RecommendProcessor p = processorMap.get(type);
        if (p != null)
            p.onTrigger();
    }

    /**
     * Inserting at size-1 keeps the last constructor processor at the end: [A,B,C] becomes
     * [A,B,X,C] and then [A,B,X,Y,C]. A second call for the same type adds the instance again
     * while its map entry is only replaced. Unknown types change nothing.
     */
    public void addProcessor(int pageType) {
        if (pageType == AppConstants.TYPE_CHAPTER_END_RECOMMEND) {
            processors.add(processors.size() - 1, pageProcessor);
            processorMap.put(pageType, pageProcessor);
            pageProcessor.setManager(this);
            pageProcessor.setConfig(config);
        } else if (pageType == AppConstants.TYPE_READ_TIME_TASK) {
            processors.add(processors.size() - 1, listProcessor);
            processorMap.put(pageType, listProcessor);
            listProcessor.setManager(this);
            listProcessor.setConfig(config);
        } else if (pageType == AppConstants.TYPE_CHAPTER_END_BANNER) {
            processors.add(processors.size() - 1, bannerProcessor);
            processorMap.put(pageType, bannerProcessor);
            bannerProcessor.setManager(this);
            bannerProcessor.setConfig(config);
        }
    }


    /**
     * Relays the call to every processor that has a view, including hidden ones.
     */
    public void updateLayout(int a, int b, int c, boolean d) {
        for (RecommendProcessor processor : processors) {
            if (processor.view != null)
                processor.layout(a, b, c, d);
        }

    }

    public void setConfig(RecommendParams config) {
        this.config = config;
    }

    /**
     * Once this observer is added to a Lifecycle, these three methods pass destroy, pause and
     * resume to every processor in the list, regardless of its shown flag.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onReadActivityDestroy() {
        for (RecommendProcessor processor : processors) {
            processor.onActivityDestroy();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onReadActivityPause() {
        for (RecommendProcessor processor : processors) {
            processor.onActivityPause();
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onReadActivityResume() {
        for (RecommendProcessor processor : processors) {
            processor.onActivityResume();
        }

    }
}
