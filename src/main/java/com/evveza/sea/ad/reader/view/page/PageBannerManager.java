/*
 * Ties a reading page's banner views to a PageBannerHandle. init finds the views, builds the
 * handle from the page's book and chapter ids and registers listeners through which the handle
 * takes the ad container and reports exposures, errors and reward tips. The page then drives the
 * manager with lifecycle calls, page-switch checks and theme changes, and the manager toggles the
 * container, close button, slogan tip and commerce badge. The last theme and color are reapplied
 * on every show or hide. init must run first, because most methods use its views and handle
 * without null checks.
 */
package com.evveza.sea.ad.reader.view.page;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.common.util.ScreenUtils;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.R;
import com.evveza.sea.ad.reader.handle.read.PageBannerHandle;
import com.evveza.sea.ad.reader.view.AdBannerLayout;
import com.evveza.sea.ad.reader.view.cover.AdRemoveCoverView;

import app.ad.core.AdView;
import app.ad.floating.FloatingAdCallback;
import app.config.model.ChapterRecommendConfig;
import app.session.ChapterGate;

public class PageBannerManager {


    Activity activity;
    /**
     * Set when the handle takes the banner container. onBannerDismissed clears it, and
     * onResumeRequest consumes it once.
     */
    boolean requestPending = false;

    PageBannerHandle readHandle;
    AdBannerLayout bannerLayout;
    ImageView closeView;//关闭按钮
    ViewGroup bottomView;//banner板块构成View
    TextView freeTipView;//上方提示气泡
    ImageView commerceImage;//商业化标识
    ImageView bottomTipView;//广告引导气泡View

    AdRemoveCoverView.RemoveCoverCallback coverListener;//关闭广告

    BannerPageCallback callback;
    /**
     * True for 5 seconds after an exposure that includes a touch ad. While it holds, showing the
     * banner also shows the commerce badge.
     */
    boolean showCommerceImage = false;
    /**
     * Set the first time the handle asks for the container and never reset here. onPageVisible
     * relies on it.
     */
    boolean hasShow = false;//是否展示过广告Banner

    public String pageTag;
    public int pageIndex;

    View rootView;
    YYReadPageBannerContainer bannerContainer;

    int readMode;
    int  backgroundColor;
    /**
     * Fallback banner height in pixels, used by getBannerRect when the handle has no rect yet.
     */
    float bannerHeight = YYUtils.dp2px(60.0F);

    public PageBannerManager(Activity activity) {
        this.activity = activity;
        screenWidth = com.evveza.common.util.ScreenUtils.getScreenWidth(activity);
        screenHeight = com.evveza.common.util.ScreenUtils.getScreenHeight(activity);
    }

    /**
     * The close button opens the remove pop-up with first argument 5 and the handle's current ad
     * config. With no cover listener set, the click does nothing.
     */
    private void onCloseClick(View view) {
        if (coverListener != null) {
            coverListener.showRemovePopWindow(5, readHandle.getCurrentAdConfig(), null);
        }
    }

    /**
     * 根据阅读背景匹配底部样式
     */
    public PageBannerManager setSloganStyle(int epubCfgTheme) {
        // Theme values map to slogan images: 1 green, 3 gray, 5 brown, 4 or 8 pink and 6 night;
        // anything else keeps parchment. The method is a no-op before init and returns this for
        // chaining.
        if (bottomTipView==null){
            return this;
        }
        int resId = R.mipmap.yyad_banner_slogan_parchment;

        if (epubCfgTheme == 1) {
            resId = R.mipmap.yyad_banner_slogan_green;
        } else if (epubCfgTheme == 3) {
            resId = R.mipmap.yyad_banner_slogan_gray;
        } else if (epubCfgTheme == 5) {
            resId = R.mipmap.yyad_banner_slogan_brown;
        } else if (epubCfgTheme == 4||epubCfgTheme == 8) {
            resId = R.mipmap.yyad_banner_slogan_pink;
        } else if (epubCfgTheme == 6) {
            resId = R.mipmap.yyad_banner_slogan_night;
        }

        bottomTipView.setImageResource(resId);
        return this;
    }

    public void restoreBanner() {
        if (bannerLayout==null){
            return;
        }
        // Only a gone layout is touched. Its horizontal offset is reset to 0 before it is shown,
        // which undoes hideBannerView.
        if (bannerLayout.getVisibility() == View.GONE) {
            bannerLayout.setMoveX(0.0F);
            bannerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新主题，需要时展示Banner和关闭按钮
     */
    public void updateBannerVisibility(boolean show) {
        // Before any applyReadTheme call the stored theme and color are both 0, so the backgrounds
        // become transparent color 0.
        applyReadTheme(readMode,backgroundColor);

        // With false, only the theme step runs and visibility stays as it is. With true, nothing
        // changes if the container is already visible. Otherwise the container and close button
        // appear, the slogan tip goes, and the badge returns only while showCommerceImage holds.
        if (show) {
            if (bannerContainer.getVisibility() != View.VISIBLE) {
                bannerContainer.setVisibility(View.VISIBLE);
                closeView.setVisibility(View.VISIBLE);
                bottomTipView.setVisibility(View.GONE);
                if (showCommerceImage) {
                    commerceImage.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * 隐藏banner
     */
    public void hideBanner() {
        // The reverse of the show branch: the container, close button and badge go, and the slogan
        // tip takes their place.
        applyReadTheme(readMode,backgroundColor);
        bannerContainer.setVisibility(View.GONE);
        closeView.setVisibility(View.GONE);
        bottomTipView.setVisibility(View.VISIBLE);
        commerceImage.setVisibility(View.GONE);
    }

    public void checkAndOpen() {
        if (!AdManager.isLoginTypeOne())return ;
        readHandle.setActivity(activity);

    }

    public boolean canShowAd(boolean isNextPage, int previousChapterId) {
        return readHandle.onSwitchPage(isNextPage, previousChapterId);
    }

    public void updateShowState(boolean nextPage, int isChapterCover) {
        readHandle.resetAdCache(nextPage, isChapterCover);
    }

    public boolean canShowWithParams(boolean nextPage, int isChapterCover, ChapterRecommendConfig chapterRecommendConfig) {
        // A null-safe form of the strategy check. It returns false before init has built the
        // handle or when the handle has no ad manager.
        if (readHandle == null || readHandle.adManager == null)
            return false;
        return readHandle.adManager.shouldUseStrategy(nextPage, isChapterCover, chapterRecommendConfig);
    }

    public boolean isAdReady() {
        return readHandle.isAdShowing();
    }

    public AdBannerLayout getBannerLayout() {
        return bannerLayout;
    }

    public int getBannerHeight() {
        return readHandle.getLayoutType();
    }

    public int getAdType() {
        return readHandle.getFreeMinutesFromConfig();
    }

    public String getAdId() {
        return readHandle.getAdInfo();
    }

    public RectF getBannerRect(){
        RectF bannerRect = readHandle.getBannerRect();
        // An all-zero rect from the handle falls back to a full-width strip at the screen bottom.
        // For example, 1080x2340 at density 3 gives (0, 2160, 1080, 2340).
        if (bannerRect.left==0&&bannerRect.top==0&&bannerRect.right==0&&bannerRect.bottom==0){
            bannerRect =new RectF(0,  screenHeight-bannerHeight, screenWidth, screenHeight);
        }
        return bannerRect;
    }

    int screenWidth,screenHeight;

    public void onBannerDismissed() {
        // Clearing the flag keeps onResumeRequest from reporting a ready banner. The tip and
        // banner are then hidden, and the handle is asked to refresh with 0 and true.
        requestPending=false;
        freeTipView.setVisibility(View.GONE);
        hideBanner();
        readHandle.scheduleRefresh(0, true);
    }

    public void init(ViewGroup contentView, View rootView, BannerPageCallback pageCallback) {

        // Every view looked up below must exist in contentView, or later show and hide calls fail
        // on null.
        this.callback=pageCallback;
        bannerLayout = contentView.findViewById(R.id.banner_root_container);

        bottomView = contentView.findViewById(R.id.banner_bottom_view);
        bannerContainer = contentView.findViewById(R.id.ad_container_banner);
        bottomTipView =  contentView.findViewById(R.id.banner_bottom_tip);
        freeTipView =  contentView.findViewById(R.id.banner_free_tip);
        closeView = contentView.findViewById(R.id.iv_close);
        commerceImage = contentView.findViewById(R.id.banner_image_commerce);


        this.rootView=rootView;
        // A touch forwarded by the container is routed to the page's onBannerClosed.
        bannerContainer.setListener(pageCallback::onBannerClosed);

        closeView.setOnClickListener(v -> onCloseClick(v));


        // The handle is bound to the book and chapter that are current when init runs.
        readHandle = new PageBannerHandle(pageCallback.bookId(), pageCallback.chapterId());
        bannerLayout.setBannerHandle(readHandle);
        readHandle.setPageView(pageCallback);
        readHandle.setListener(new PageBannerHandle.PageBannerListener() {
            @Override
            public void onFreeTimeStart() {
              onBannerDismissed();
               pageCallback.onDismiss();
            }

            @Override
            public void onRewardTipShow(int type, int adFreeTime) {
                // Types above 4 show the free-minutes text, so type 5 with 10 gives the 10-minute
                // prompt. Lower types show the privilege prompt.
                freeTipView.setText(type > 4 ? "点击免" + adFreeTime + "分钟广告" : "点击领特权");
                Animation anim = AnimationUtils.loadAnimation(activity, R.anim.yyad_pop_grow_from_bottom);
                freeTipView.startAnimation(anim);
                freeTipView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdViewChange() {
                freeTipView.setVisibility(View.GONE);
            }
        });
        readHandle.setLoader(new FloatingAdCallback() {

            @Override
            public ViewGroup getContainer() {
                // Handing out the container marks a request as pending and the banner as shown.
                // The banner appears now unless the handle is paused; in that case onPageVisible
                // shows it later.
                requestPending=true;
                hasShow=true;
                if (!readHandle.paused) {
                    updateBannerVisibility(true);
                }
                return bannerContainer;
            }
            @Override
            public void onAdLoaded() {
                pageCallback.onAdRequest();
            }
            @Override
            public void onAdShow(AdView adView) {
                // When free time is ready, the just-shown ad's layout is hidden and the page is
                // asked to jump.
                if(readHandle.freeTimeReady) {
                    hideBannerView();
                    pageCallback.onJump();
                }
            }
            @Override
            public void onAdExposed() {
                if (commerceImage == null) {
                    return;
                }
                // The badge is reset on each exposure and shown only for a touch ad. A delayed
                // task clears it after 5000 ms and rechecks the view for null first.
                commerceImage.setVisibility(View.GONE);
                boolean touchAdShown = readHandle.isTouchAdShown();//是否包含电商广告
                YYLog.logE("commerce_ad","onAdExposed，是否包含电商样式："+touchAdShown);
                if (touchAdShown) {
                    showCommerceImage = true;
                    commerceImage.setVisibility(View.VISIBLE);
                    //5秒后隐藏电商标识
                    YYHandler.getInstance().weakHandler.postDelayed(() -> {
                        showCommerceImage = false;
                        if (commerceImage != null) {
                            commerceImage.setVisibility(View.GONE);
                        }
                    }, 5000);
                }
            }
            @Override
            public void onError(int code, String msg) {
               // Only code 20005 is acted on, by telling the page it is prepared. Other errors are
               // ignored here.
               if (code==20005){
                   pageCallback.onPrepared();
               }
            }

            @Override
            public void onAdClose() {

            }
        });



    }

    public void setCoverListener(AdRemoveCoverView.RemoveCoverCallback coverListener) {
        this.coverListener = coverListener;
    }

    /*
     *
     * Banner是否展示过
     * */
    public boolean isBannerShown() {
        return hasShow;
    }



    public boolean isReadingAdActive() {
        return readHandle != null && readHandle.isConfigEnabled();
    }

    /*
    * 是否处于展示广告状态
    * */
    public boolean isBannerVisible() {
        return bannerLayout.getVisibility() == View.VISIBLE;
    }

    public void dismiss() {//隐藏并销毁广告
        hideBanner();
        readHandle.onDestroy();
    }

    public void onResumeRequest() {
       // onBannerReady fires at most once per request, because the flag is cleared before the
       // callback runs.
       if (requestPending){
           requestPending=false;
           if (callback!=null){
               callback.onBannerReady();
           }
       }
    }

    public void showPopup() {
        if (AdManager.isLoginTypeOne()==true){
            readHandle.showPendingAd(activity);
        }
    }

    /*
    * 生命周期需要执行的方法
    * */
    public void onPageStart() {
        readHandle.onPause();
    }

    public void onPageStop() {
        readHandle.onResume();
    }

    public void onPageLeave() {
        // The handle is notified first. When its config is enabled, the pause state and visibility
        // are left alone.
        readHandle.onReaderOpened();
        if (readHandle.isConfigEnabled()) {
            return;
        }
        readHandle.markPaused();//标记为暂停
        updateBannerVisibility(false);
    }

    public void onPageVisible() {
        readHandle.onReaderClosed();
        if (readHandle.isConfigEnabled()) {
            return;
        }
        // The banner is re-shown only if an ad has already asked for the container.
        readHandle.markResumed();//取消暂停状态

        if (hasShow){
            updateBannerVisibility(true);
        }
    }



    public void refreshAdVisibility(boolean isNextPage, int isChapterCover, ChapterRecommendConfig chapterRecommendConfig, boolean isChapterChange, int bookId) {
        // The theme is reapplied through updateBannerVisibility(false) when the strategy rejects
        // this page, the chapter changed, or ChapterGate lets the chapter be read.
        if (!readHandle.adManager.shouldUseStrategy(isNextPage, isChapterCover, chapterRecommendConfig)
                || isChapterChange
                || ChapterGate.getInstance().canReadChapter(bookId, isChapterCover)) {
            updateBannerVisibility(false);
        }
    }

    public void restoreLayout() {
        // Padding 0 shrinks the container back to its default 60 dp height before the handle's ad
        // is reset.
        bannerContainer.setFullScreen(0);
        if (readHandle != null) {
            readHandle.resetAd();
        }
    }
/*
* 处理背景更新
* */
    public void applyReadTheme( int epubCfgTheme, int color) {
        readMode=epubCfgTheme;
        backgroundColor=color;
        bottomView.setBackground(new ColorDrawable(color));
        rootView.setBackground(new ColorDrawable(color));
        if (freeTipView!=null){

            // Tip colors split into theme 6, theme 3 and the rest. The badge below uses its own
            // split of 6, 5 and the rest.
            if(epubCfgTheme == 6){
                freeTipView.setTextColor(Color.parseColor("#735D5E"));
                freeTipView.setBackgroundResource(R.mipmap.yyad_icon_read_free_light_night2);
            } else if(epubCfgTheme == 3){
                freeTipView.setTextColor(Color.parseColor("#E7BCBD"));
                freeTipView.setBackgroundResource(R.mipmap.yyad_icon_read_free_light_night);

            }else{
                freeTipView.setTextColor(Color.parseColor("#ffffff"));
                freeTipView.setBackgroundResource(R.mipmap.yyad_icon_read_free_light);
            }

        }
        if (commerceImage!=null){
            if (epubCfgTheme == 6){
                commerceImage.setImageResource(R.mipmap.yyad_banner_commerce_pop_night);
            }else if(epubCfgTheme == 5){
                commerceImage.setImageResource(R.mipmap.yyad_banner_commerce_pop_brown);
            }else {
                commerceImage.setImageResource(R.mipmap.yyad_banner_commerce_pop);
            }
        }
         readHandle.setState(epubCfgTheme);
    }

    public void hideBannerView() {
        if (bannerLayout==null){
            return;
        }
        if (bannerLayout.getVisibility()==View.VISIBLE){
            bannerLayout.setVisibility(View.GONE);
        }
    }
}
