/*
 * Hosts the end-of-chapter recommendation area on a read page. It inflates a layout, places its
 * container below the chapter text, and hands one shared RecommendParams object plus that
 * container to a RecommendProcessManager. The manager also observes the host's lifecycle when the
 * context is a LifecycleOwner. loadChapterEndTask builds a list of book ids to exclude, requests
 * the chapter-end configs and feeds each one back through setCurrentType and a type-specific
 * setter, which registers a processor and shows it if its type is the selected one. bindRecommend
 * and updateChapterParams refresh the same params per page, and the lifecycle methods only forward
 * to the manager.
 */
package com.evveza.adreader.ui.read.readPage.paging;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.read.ChapterEndTaskCfg;
import com.evveza.adreader.model.ChapterEndCacheBook;
import com.evveza.adreader.service.api.ReadApi;
import com.evveza.adreader.service.db.EvveZaDbHelper;
import com.evveza.adreader.ui.read.readPage.recommend.RecommendParams;
import com.evveza.adreader.ui.read.readPage.recommend.RecommendProcessManager;
import com.evveza.adreader.util.AppConstants;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.ScreenUtils;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.bean.read.SiteAdConfig;

import app.config.model.AdSlotConfig;
import app.config.model.ChapterRecommendConfig;
import app.session.AppState;

import java.util.ArrayList;
import java.util.List;

public class RecomView extends RelativeLayout  {
    private float touchDownX;
    private float touchDownY;
    /**
     * Kept here so every bindRecommend call re-applies the same delay to the params, even after
     * the params were reset by other setters.
     */
    private long chapterDelayTime = 0;
    private final LinearLayout containerLayout;

    public RecomView(Context context) {
        this(context, null);
    }
    public RecomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.chapter_recom, this);
        // processManager is already non-null at this point, because field initializers run before
        // the constructor body even though the field is declared further down.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(processManager);
        }
        containerLayout = findViewById(R.id.ll_recommend_container);
    }

    public void pauseRecommend(){
        if (processManager != null) {
            processManager.onReadActivityPause();
        }
    }

    public boolean isShowing(){
        return getVisibility() == VISIBLE;
    }
    public void resumeRecommend(){
        if (processManager != null) {
            processManager.onReadActivityResume();
        }
    }

    /**
     * Only hides the processors; the manager stays usable, so a later bind can show them again,
     * unlike destroyRecommend.
     */
    public void stopRecommend(){
        if (processManager != null){
            processManager.hideAll();
        }
    }

    public void destroyRecommend(){
        if (processManager != null){
            processManager.onReadActivityDestroy();
        }
    }

    /**
     * Pushes the new page type and chapter ids into the params and relays them to the manager for
     * relayout. Any exception is printed and swallowed, so a failure leaves the previous layout in
     * place.
     */
    public void updateChapterParams(int pageType, int chapterId, int maxHeight, int currentChapterId, boolean canAdPage) {
        try {
            if(null != recommendConfig){
                recommendConfig.updatePageType(pageType).updateChapterId(chapterId).setCurrentChapterId(currentChapterId).setCanAdPage(canAdPage);
            }
            if(null != processManager){
                processManager.updateLayout(pageType, chapterId, currentChapterId, canAdPage);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The single params object shared with the manager; the setters below mutate it in place and
     * several re-push it with setConfig so the manager sees the change.
     */
    RecommendParams recommendConfig = new RecommendParams();
    RecommendProcessManager processManager = new RecommendProcessManager();
    /**
     * Both sizes are computed once, at construction, from the AdManager context, so a later
     * screen-size change is not reflected.
     */
    private final int adMarginPx = (int) (ScreenUtils.dpToPx(AdManager.getContext(), 10));
    private final int screenHeight = ScreenUtils.getScreenHeight(AdManager.getContext());

    /**
     * 绑定推荐模块
     */
    @SuppressLint({"SetTextI18n", "CutPasteId"})
    public void bindRecommend(int pageType, int chapterId, int currentHeight,
                              int paddingBottom, boolean isReading,boolean isBlackText,
                              ChapterRecommendConfig config, SiteAdConfig siteAdConfig,int bottomHeight, boolean isReaderAdEnabled) {
        try {
            // Binding happens only in running mode 1; in any other mode the container keeps its
            // previous position and params.
            if (AppState.instance.getRunningMode() != 1){
                return;
            }

            // Bottom reserve is 34dp, or 74dp when the listener reports a bottom bar. For example,
            // if the screen is 2000 px, the reserve converts to 102 px and the margin to 30 px,
            // then currentHeight 1200 becomes 1230 and the visible height is 2000 − 102 − 1230 =
            // 668.
            int realBottomHeight = (int) (ScreenUtils.dpToPx(AdManager.getContext(), 34));
            if (configListener != null) {
                if (configListener.hasBottomBar()) {
                    realBottomHeight = (int) (ScreenUtils.dpToPx(AdManager.getContext(), 74));
                }
            }
            int realContainerHeight = screenHeight - realBottomHeight;
            currentHeight += adMarginPx;

            // The container is shifted down by translation rather than by layout, so it starts
            // just below the text without remeasuring the view.
            containerLayout.setTranslationY(currentHeight);
            // The context must be a ReadActivity; any other host throws here, the catch prints it,
            // and the manager is not rebound. Ads count as visible when no config listener is set.
            recommendConfig.setPageType(pageType).setValidChapterNo(((ReadActivity) getContext()).getThisValidChapterNo()).setChapterId(chapterId)
                    .setVisibleHeight(realContainerHeight - currentHeight).setBottomHeight(bottomHeight).setReading(isReading).setBlackText(isBlackText)
                    .setAdVisible(configListener==null||configListener.isAdVisible())
                    .setChapterDelayTime(chapterDelayTime).setChapterConfig(config)
                    ;

            //刷新数据到参数
            processManager.setConfig(recommendConfig);

            // bindViews comes after setConfig so the manager lays out the container with this
            // call's values.
            processManager.bindViews(containerLayout);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void loadChapterEndTask(Context activity, int chapterId){
        // The shelf ids form the base of the exclusion list sent to the server.
        String bookIds = ReaderUtils.getBookShelfIds();
        YYLog.logE("chapterEndTask","\u4e66\u67b6\u4e66\u7c4did\u96c6\u5408 == " + bookIds);
        //删除缓存列表中过期的数据
        long currentTime = System.currentTimeMillis() / 1000;
        YYLog.logE("chapterEndTask","\u5f53\u524d\u65f6\u95f4\u6233 == " + currentTime);
        // cacheTime is compared against the current epoch seconds, so any cached row whose expiry
        // has passed is removed before counting exposures.
        EvveZaDbHelper.getInstance().deleteWhere(ChapterEndCacheBook.class.getSimpleName(), "cacheTime<=?", new String[]{String.valueOf(currentTime)});

        //查找缓存列表中达到最大曝光数的书籍id;
        int maxExposeTime = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_chapter_end_recommend_book_cache_date", 2);
        List<ChapterEndCacheBook> cacheBooks = new ArrayList<>();
        EvveZaDbHelper.getInstance().queryWhere(cacheBooks, ChapterEndCacheBook.class,"currentShowCount>=?",new String[]{String.valueOf(maxExposeTime)},"");
        YYLog.logE("chapterEndTask","\u672a\u8fc7\u7f13\u5b58\u65f6\u95f4\u5e76\u5df2\u8fbe\u5230\u6700\u5927\u66dd\u5149\u6570\u7684\u4e66\u7c4d\u4e2a\u6570 == " + cacheBooks.size());
        if (cacheBooks.size() > 0){
            for (int i = 0; i < cacheBooks.size(); i++) {
                // Each capped book id is appended with a comma, for example shelf ids "11,12" plus
                // cached 7 and 9 give "11,12,7,9".
                bookIds = bookIds + "," + cacheBooks.get(i).getBookId();
            }
        }
        YYLog.logE("chapterEndTask","\u6dfb\u52a0\u7f13\u5b58\u8868\u91cc\u5f85\u8fc7\u6ee4\u540e\u7684\u96c6\u5408 == " + bookIds);
        ReadApi.instance().getChapterEndTaskConfig(activity, chapterId, bookIds, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // Any non-zero code is ignored, as is a transport failure below, so the previous
                // configs stay in place.
                if (response.getCode() != 0){
                    return;
                }

                YYLog.logE("chapterEndTask","readActivity \u63a5\u53e3\u8fd4\u56de \u914d\u7f6e == "+response.getData());
                Object resp = response.getData();
                List<ChapterEndTaskCfg.DataBean> dataBeans = AppHelper.convertObjectType(resp, new TypeToken<List<ChapterEndTaskCfg.DataBean>>() {
                }.getType());

                // A missing or empty list changes nothing, including the weight list.
                if (dataBeans != null && dataBeans.size() > 0){
                    List<Integer> weightList = new ArrayList<>();
                    for (int i = 0; i < dataBeans.size(); i++) {
                        ChapterEndTaskCfg.DataBean cfg = dataBeans.get(i);
                        if (cfg == null){
                            YYLog.logE("chapterEndTask","readActivity \u63a5\u53e3\u8fd4\u56de \u914d\u7f6e\u4e3anull == ");
                            continue;
                        }
                        // The weight list keeps the server order of the non-null entries.
                        weightList.add(cfg.type);
                        //设置当前类型
                        setCurrentType(cfg.type);
                        //回到主线程执行UI接口
                        YYHandler.getInstance().runOnUi(()->{dispatchConfig(cfg);});
                    }
                    setWeightList(weightList);
                }
            }
            @Override
            public void onFailure(int code, String msg) {

            }

            // Types other than the three known constants are dropped without effect.
            private void dispatchConfig(ChapterEndTaskCfg.DataBean cfg){
                if (cfg.type == AppConstants.RECOMMEND_BOOK_TYPE){
                    RecomView.this.setRecommendBookCfg(cfg);
                }else if (cfg.type == AppConstants.READING_TASK_TYPE){
                    RecomView.this.setReadingTaskCfg(cfg);
                }else if (cfg.type == AppConstants.RECOMMEND_BANNER_TYPE){
                    RecomView.this.setRecommendBannerCfg(cfg);
                }
            }
        });
    }

    public void setTrace(String trace){
        recommendConfig.setTrace(trace);
    }

    public void setRedPacket(AppBasicInfo.BookRedPacketBean redPacket){
        if (recommendConfig != null) {
            recommendConfig.setRedPacket(redPacket);
            if (AdManager.DebugFlags.enabled) {
                YYLog.logE("chapterEndTask", "\u540e\u53f0\u914d\u7f6e\u7684\u7ea2\u5305\u56fe\u4e66\u914d\u7f6e\uff1a" + (redPacket == null ? "null" : redPacket.toString()));
            }
        }
    }
    /**
     * Stores the book config, re-pushes the params, registers a processor for its type and shows
     * it at once only when it matches the selected type. The banner and reading-task setters below
     * follow the same order.
     */
    public void setRecommendBookCfg(ChapterEndTaskCfg.DataBean cfg){
        if (recommendConfig != null){
            //设置推书配置
            recommendConfig.setRecommendBookCfg(cfg);
            //刷新数据到参数
            processManager.setConfig(recommendConfig);
            //回调 到对应类型
            processManager.addProcessor(cfg.type);
            //加载当前类型
            if(cfg.type == recommendConfig.selectedIndex){
                processManager.notifyProcessorType(cfg.type);
            }
            YYLog.logE("chapterEndTask","\u540e\u53f0\u914d\u7f6e\u7684\u7ae0\u672b\u63a8\u4e66\u914d\u7f6e\uff1a"+new Gson().toJson(cfg));
        }
    }
    public void setRecommendBannerCfg(ChapterEndTaskCfg.DataBean cfg){
        if (recommendConfig != null){
            recommendConfig.setRecommendBannerCfg(cfg);
            processManager.setConfig(recommendConfig);
            processManager.addProcessor(cfg.type);
            if(cfg.type == recommendConfig.selectedIndex){
                processManager.notifyProcessorType(cfg.type);
            }
            YYLog.logE("chapterEndTask","\u540e\u53f0\u914d\u7f6e\u7684\u7ae0\u672bbanner\u63a8\u8350\u914d\u7f6e\uff1a"+new Gson().toJson(cfg));
        }
    }

    public void setReadingTaskCfg(ChapterEndTaskCfg.DataBean cfg) {
        if (recommendConfig != null){
            recommendConfig.setReadingTaskCfg(cfg);
            processManager.setConfig(recommendConfig);
            processManager.addProcessor(cfg.type);
            if(cfg.type == recommendConfig.selectedIndex){
                processManager.notifyProcessorType(cfg.type);
            }
            YYLog.logE("chapterEndTask","\u540e\u53f0\u914d\u7f6e\u7684\u7ae0\u672b\u9605\u8bfb\u65f6\u957f\u4efb\u52a1\u914d\u7f6e\uff1a"+new Gson().toJson(cfg));
        }
    }

    public void setWithdrawCfg(AdSlotConfig cfg){
        if (recommendConfig != null) {
            recommendConfig.setWithdrawCfg(cfg);
            if (AdManager.DebugFlags.enabled) {
                if (cfg != null) {
                    YYLog.logE("reward_withdraw", "\u540e\u53f0\u914d\u7f6e\u7684\u6fc0\u52b1\u89c6\u9891\u63d0\u73b0\u914d\u7f6e\uff1a" + new Gson().toJson(cfg));
                } else {
                    YYLog.logE("reward_withdraw", "\u540e\u53f0\u914d\u7f6e\u7684\u6fc0\u52b1\u89c6\u9891\u63d0\u73b0\u914d\u7f6e\uff1a" + (null));
                }
            }
        }
    }

    public void setReadTime(int readTime) {
        if (recommendConfig != null) {
            recommendConfig.setReadTime(readTime);
        }
    }

    public void setWeightList(List<Integer> typeList){
        if (recommendConfig != null){
            recommendConfig.setWeightList(typeList);
        }
    }

    /**
     * Acts only while selectedIndex is -1, which makes the first call win; later calls leave the
     * selection unchanged.
     */
    public void setCurrentType(int type){
        if (recommendConfig != null && recommendConfig.selectedIndex == -1){
            recommendConfig.selectedIndex = type;
            YYLog.logE("chapterEndTask","\u8bbe\u7f6e\u5f53\u524d\u4efb\u52a1\u7c7b\u578b \uff1a"+recommendConfig.selectedIndex);
        }
    }

    /**
     * touch (Menu-ad)
     */
    ScreenAdView.ConfigListener configListener;

    /**
     * touch 事件监听
     */
    ScreenAdView.TouchEventListener touchListener;

    /**
     * Without a config listener no gesture is intercepted. A down records its start point and is
     * reported with fromChild true; a move is intercepted once it travels more than 30 px along
     * the scroll axis.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(null == configListener){
            return false;
        }
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getX();
                touchDownY = ev.getY();
                touchListener.handleTouch(ev, true);
                break;

            case MotionEvent.ACTION_MOVE:
                float distance = Math.abs(x - touchDownX);
                if (configListener.isVerticalScroll()) {
                    distance = Math.abs(y - touchDownY);
                }
                // For example, with horizontal scrolling a down at x 100 and a move to x 135 gives
                // 35, so the gesture is taken from the children and routed to this view.
                if (distance > 30) {
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Updates both the stored value used by later binds and the current params.
     */
    public void setChapterDelayTime(long chapterDelayTime) {
        this.chapterDelayTime = chapterDelayTime;
        recommendConfig.setChapterDelayTime(chapterDelayTime);
    }

    public void setConfigListener(ScreenAdView.ConfigListener configListener) {
        this.configListener = configListener;
    }

    public void setTouchEventListener(ScreenAdView.TouchEventListener touchListener) {
        this.touchListener = touchListener;
    }

    public interface Callback {
        void onAddedToShelf();
    }

    /** Told when a recommended book on the detail page is tapped. */
    public interface TouchListener {
        void onTouch();
    }
}
