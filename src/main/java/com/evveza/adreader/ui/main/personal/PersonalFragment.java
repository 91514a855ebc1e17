/*
 * Drives the personal tab of a reading app. onViewCreated looks up the views, wires the click
 * handlers, and asks the presenter for data. The presenter answers through showPersonalInfo or
 * loadError, and both repaint on the UI thread. refreshUi spreads the single pageData payload
 * across user info, coin balances, the banner, the recommend blocks and the share text, and most
 * click handlers read the same pageData for their target URLs, doing nothing when it or the URL is
 * missing. Lifecycle callbacks (onResume, onHiddenChanged, onAttach, onDetach) drive the floating
 * icon and ad, cache size, night-mode switch, teen dialog and EventBus registration, while
 * pull-to-refresh and bus events trigger reloads.
 */
package com.evveza.adreader.ui.main.personal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.MatrixListActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.service.event.JSMessageEvent;
import com.evveza.adreader.service.event.WebEvent;
import com.evveza.adreader.ui.dialogFragment.ConfirmDialog;
import com.evveza.adreader.activity.MainActivity;
import com.evveza.adreader.ui.main.bookstore.ReadTimeTaskDialog;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.readhistory.ReadHistoryActivity;
import com.evveza.adreader.ui.user.account.AccountActivity;
import com.evveza.adreader.ui.user.account.AccountManagerActivity;
import com.evveza.adreader.ui.user.login2.NewLoginActivity;
import com.evveza.adreader.ui.user.user.UserReadPrefActivity;
import com.evveza.adreader.util.AppConstants;
import com.evveza.adreader.util.CacheCleaner;
import com.evveza.adreader.ui.setting.PersonalSettingActivity;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.RaffleDialogManager;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.util.cache.ChannelState;
import com.evveza.adreader.view.AppRefreshHeaderView;
import com.evveza.adreader.view.PersonListCellView;
import com.evveza.adreader.view.PersonListLineView;
import com.evveza.adreader.view.YYImageView;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.adreader.view.banner.BannerIndicator;
import com.evveza.adreader.view.banner.BannerLayoutManager;
import com.evveza.adreader.view.banner.BannerPager;
import com.evveza.adreader.view.dlg.AdolescentDialog;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.base.YYBasePageFragment;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.eventbus.BusStringEvent;
import com.evveza.common.eventbus.RefreshPersonalEvent;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.io.FILE;
import com.evveza.common.toast.YYToast;
import com.evveza.common.ui.manager.dialog.DialogTask;
import com.evveza.common.ui.manager.dialog.IDialogManager;
import com.evveza.common.util.LanguageUtil;
import com.evveza.common.util.Util;
import com.evveza.sea.ad.reader.handle.floating.PersonalFloatingHandle;
import com.evveza.sea.ad.test.SampleActivity;

import adlistener.FloatingAdListener;
import app.ad.core.AdView;
import app.session.AppState;
import imageloader.ImageLoadUtil;
import config.AppConfigHolder;
import purchase.LandingPageStack;
import ads.config.ActivityConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalFragment extends YYBasePageFragment implements PersonalContract.View2 {

    /**
     * Most view fields stay null until bindViews and onViewCreated look them up. The bind, update
     * and click methods below dereference them without checks, so they must only run after
     * onViewCreated has finished that lookup.
     */
    private View headBgView, vipBgView, accountBgView, line1View, bannerLineView, recLineView, recMoreView, recOtherLineView;
    private TextView userNameText, gotoLoginText, readTimeText, readAllTimeText, vipOptText,
            goldText, yyGoldText, genderText;
    private AppCompatTextView vipDetailText, cacheSizeText, clearCacheText;
    private AppCompatImageView userPhotoView, vipStateIcon, vipCardBgIcon, vipLabelIcon;
    private Group readTimeGroup, vipGroup, accountGroup;
    private ViewGroup bannerContainer, recContainer, recFirstGroup, recOtherContainer, bottomAdGroup, recOtherLayout, floatingIconGroup;
    private BannerPager bannerPager;
    private ImageView bottomAdCloseIcon;
    private BannerIndicator bannerIndicator;
    private BannerAdapter bannerAdapter;
    private TextView recTitleText;

    private TextView treasureNoticeText;
    private RelativeLayout treasureBoxLayout;

    private YYImageView personalFloatingIcon;
    private FrameLayout floatingIconContainer;
    private ImageView bottomAdIcon;
    private AppCompatImageView nightModeSwitch;
    /**
     * Assigned in onViewCreated. Both refreshUi and showLoadFailTip end its refresh animation, so
     * neither may run before the view is created.
     */
    private SmartRefreshLayout refreshLayout = null;

    private PersonalContract.Presenter presenter;
    /**
     * Latest payload handed over by the presenter, replaced whole on every showPersonalInfo. It is
     * null until the first successful load, and showLoadFailTip uses that null to decide whether a
     * failure deserves a toast.
     */
    private AppConfigHolder pageData;

    /**
     * True while the treasure box may be opened. initTreasureBox and the countdown's onFinish set
     * it, startTreasureCountdown clears it, and onTreasureClick branches on it for both the
     * tracked event and the action.
     */
    private boolean boxReady = false;
    /**
     * Holds the single treasure countdown. startTreasureCountdown returns early once this is
     * non-null, and no code here resets it to null.
     */
    private CountDownTimer treasureTimer;
    private boolean treasureShown;
    /**
     * Guards the floating icon image load in showFloatingIcon, so the image is fetched on the
     * first show only, while visibility and show tracking repeat on every call.
     */
    private boolean floatingIconShown;
    /**
     * Millisecond timestamp of the last floating-ad request that passed the checks in
     * showFloatingAd; the next request must be at least 3000 ms later.
     */
    long lastAdShowTime = 0;
    /**
     * Created lazily by the first accepted showFloatingAd call and reused afterwards, so its
     * listener is set up only once.
     */
    PersonalFloatingHandle floatingAdHandler;
    /**
     * onViewCreated points this at the same FrameLayout as floatingIconContainer, so
     * resetFloatAdContainer also empties whatever ad the listener placed here.
     */
    FrameLayout adContainer;

    /**
     * Set in onViewCreated to true when the session source config has an empty jumpUrl. It chooses
     * between the ad path and the link path in onFloatingIconClick and fills the "saasAd" tracking
     * flag ("1" or "0").
     */
    boolean useSaasAd = false;
    /**
     * Set by the floating close button and not reset anywhere here. refreshFloatingIcon reads it
     * together with useSaasAd and fromResume.
     */
    private boolean floatingIconClosed;

    /**
     * One-shot flag set just before the VIP web page opens. onResume clears it and reloads the
     * personal info once the user returns to a visible tab.
     */
    private boolean needRefreshOnResume = false;

    private boolean pendingFlag;
    private TextView unusedTextView;
    private boolean loadingFlag;
    /**
     * Static, so every instance shares one value and other code can read it without a fragment
     * reference. loadShareText overwrites it only when urls are present, so a payload without urls
     * keeps the previous value.
     */
    public static String shareText = "";


    /**
     * Chest task read from the config manager during onViewCreated. initTreasureBox shows the box
     * only when this is non-null with a positive coin count, and uses its desc when no saved
     * regular task applies.
     */
    private AppBasicInfo.ChestTaskBean treasureTask;

    /**
     * Must run after bindViews and the lookups in onViewCreated, because it dereferences views
     * assigned in both; onViewCreated calls it near its end. A view holds one click listener, so
     * the listener set here on the name view replaces the onUserNameTap listener attached earlier
     * to the same view id.
     */
    private void bindClickListeners() {

        userNameText.setOnClickListener(this::onUserNameClick);
        userPhotoView.setOnClickListener((this::onPhotoClick));
        gotoLoginText.setOnClickListener(this::onLoginClick);
        vipBgView.setOnClickListener(this::onVipButtonClick);
        accountBgView.setOnClickListener((this::onAccountClick));
        clearCacheText.setOnClickListener(this::onClearCacheClick);
        mRootView.findViewById(R.id.account_manager_tv).setOnClickListener(this::onAccountManagerClick);
    }

    @SuppressLint("SetTextI18n")
    private void bindUserInfo() {
        // When the payload has no profile, nothing is rebound, so the views keep whatever the
        // previous payload set.
        if (pageData != null && pageData.accountInfo != null && pageData.accountInfo.profile != null) {
            updateAccountGroup();
            // The early return comes after updateAccountGroup but before the Glide calls, because
            // Glide.with needs a live activity.
            if (getActivity() == null) {
                return;
            }
            // A loginStatus of 1 selects the logged-in layout (avatar, nickname, read times); any
            // other value shows the tourist layout.
            if (pageData.accountInfo.profile.loginStatus == 1) {
                gotoLoginText.setVisibility(View.GONE);
                readTimeGroup.setVisibility(View.VISIBLE);
                // An empty avatar URL still goes through Glide with the same circle crop, loading
                // the default drawable, so both branches render the photo the same way.
                if (!TextUtils.isEmpty(pageData.accountInfo.profile.avatarUrl)) {
                    Glide.with(getActivity())
                            .load(pageData.accountInfo.profile.avatarUrl)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .error(R.drawable.person_default_photo)
                            .placeholder(R.drawable.person_default_photo)
                            .into(userPhotoView);
                } else {
                    Glide.with(getActivity())
                            .load(Integer.valueOf(R.drawable.person_default_photo))
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .error(R.drawable.person_default_photo)
                            .placeholder(R.drawable.person_default_photo)
                            .into(userPhotoView);
                }
                userNameText.setText(pageData.accountInfo.profile.nickname);
                readTimeText.setText(pageData.accountInfo.subText);

                // The extra text and its divider line are shown or hidden together, so the divider
                // never appears without text beside it.
                if (!TextUtils.isEmpty(pageData.accountInfo.extraText)) {
                    line1View.setVisibility(View.VISIBLE);
                    readAllTimeText.setVisibility(View.VISIBLE);
                    readAllTimeText.setText(pageData.accountInfo.extraText);
                } else {
                    line1View.setVisibility(View.GONE);
                    readAllTimeText.setVisibility(View.GONE);
                }
            } else {
                userPhotoView.setImageResource(R.drawable.person_default_photo);
                // The tourist name is the localized tourist string with touristSuffix appended
                // directly, with no separator; a suffix of "8F2" yields that string immediately
                // followed by "8F2".
                userNameText.setText(userNameText.getContext().getString(R.string.tourist).concat(pageData.accountInfo.profile.touristSuffix));
                gotoLoginText.setVisibility(View.GONE);
                readTimeGroup.setVisibility(View.GONE);
            }
            // The VIP label and updateVipState run in both login branches. A vipType of 2 is the
            // only value treated as VIP here.
            vipLabelIcon.setVisibility(pageData.vipInfo != null && pageData.vipInfo.vipType == 2 ? View.VISIBLE : View.GONE);
            updateVipState();
        }
    }


    @SuppressLint("SetTextI18n")
    private void updateVipState() {
        boolean isVip = pageData.vipInfo != null && pageData.vipInfo.vipType == 2;
        boolean vipVisible;
        if (AppConfigManager.getInstance().getBlockConfig() != null) {
            vipVisible = AppConfigManager.getInstance().getBlockConfig().isNormalMyPageVip(isVip);
        } else {
            vipVisible = true;
        }
        if (!vipVisible) {
            vipGroup.setVisibility(View.GONE);
        } else {
            vipGroup.setVisibility(View.VISIBLE);
            if (isVip) {
                vipDetailText.setText(pageData.vipInfo.expireText.split(" ")[0] + " 会员到期");
                vipOptText.setText(R.string.vip_renew);
            } else {
                vipDetailText.setText("");
                vipOptText.setText(R.string.vip_open);
            }
        }
        ConstraintLayout.LayoutParams bgLp = (ConstraintLayout.LayoutParams) headBgView.getLayoutParams();
    }


    /**
     * Copies the share URL into the static shareText so code outside this fragment can read it
     * after each refresh.
     */
    private void loadShareText() {
        if (pageData != null && pageData.urls != null) {
            PersonalFragment.shareText = pageData.urls.shareUrl;
        }

    }

    /**
     * Looks up the header, VIP, account and cache views. onViewCreated calls it first, because
     * accountGroup is hidden a few lines later and bindClickListeners uses several of these views.
     */
    private void bindViews() {
        headBgView = this.mRootView.findViewById(R.id.head_bg_v);
        vipLabelIcon = (AppCompatImageView) this.mRootView.findViewById(R.id.vip_label_iv);
        gotoLoginText = (TextView) this.mRootView.findViewById(R.id.person_goto_login_tv);
        accountGroup = (Group) this.mRootView.findViewById(R.id.account_group);
        accountBgView = this.mRootView.findViewById(R.id.account_bg_v);
        vipStateIcon = (AppCompatImageView) this.mRootView.findViewById(R.id.vip_state_iv);
        vipCardBgIcon = (AppCompatImageView) this.mRootView.findViewById(R.id.vip_card_bg_iv);
        readTimeGroup = (Group) this.mRootView.findViewById(R.id.read_time_group);
        vipDetailText = (AppCompatTextView) this.mRootView.findViewById(R.id.vip_detail_tv);
        clearCacheText = (AppCompatTextView) this.mRootView.findViewById(R.id.clear_cache_tv);
        cacheSizeText = (AppCompatTextView) this.mRootView.findViewById(R.id.cache_size_tv);
        vipGroup = (Group) this.mRootView.findViewById(R.id.vip_group);

        // For two specific application package names, the VIP card background is dimmed to 20%
        // opacity.
        if (AppHelper.getPackageName2().equals("com.evveza.fast") || AppHelper.getPackageName2().equals("com.miaozhua.adreader")) {
            vipCardBgIcon.setAlpha(0.2f);
        }
    }


    private void bindBanner() {
        // Hiding first means a refresh whose payload has no banner items removes the banner shown
        // by an earlier payload.
        bannerLineView.setVisibility(View.GONE);
        bannerContainer.setVisibility(View.GONE);
        // The banner appears only with a non-empty item list and a CoinConfig status other than 4.
        if (pageData != null && pageData.recommendData != null && pageData.recommendData.banner != null
                && pageData.recommendData.banner.items != null && pageData.recommendData.banner.items.size() > 0 && AppState.CoinConfig.getStatus() != 4) {
            bannerLineView.setVisibility(View.VISIBLE);
            bannerContainer.setVisibility(View.VISIBLE);
            // Each qualifying refresh builds a fresh adapter and hands it to the pager, replacing
            // the empty one from onViewCreated. The indicator count is then set to the same item
            // count, so the dots match the pages.
            bannerAdapter = new BannerAdapter(getActivity());
            bannerAdapter.setAdapterData(pageData.recommendData.banner.items);
            bannerPager.setBannerAdapter(bannerAdapter);
            bannerIndicator.setIndicatorCount(pageData.recommendData.banner.items.size());
            bannerPager.start();
        }
    }

    private void bindRecommend() {
        // Unlike bindBanner, this returns before touching visibility when detached, leaving the
        // recommend block as it was.
        if (getActivity() == null) {
            return;
        }

        recLineView.setVisibility(View.GONE);
        recContainer.setVisibility(View.GONE);
        if (pageData != null && pageData.recommendData != null &&
                pageData.recommendData.recommend != null
                && pageData.recommendData.recommend.items != null
                && pageData.recommendData.recommend.items.size() > 0) {
            recLineView.setVisibility(View.VISIBLE);
            recContainer.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(pageData.recommendData.recommend.title)) {
                recTitleText.setText(pageData.recommendData.recommend.title);
            }
            recMoreView.setVisibility(View.GONE);
            // The "more" entry appears only when the block has a red dot. Its show event is logged
            // only while the fragment is resumed, so refreshes in the background record no
            // impression.
            if (pageData.recommendData.recommend.hasRedDot) {
                recMoreView.setVisibility(View.VISIBLE);
                if (isResumed()) {
                    BiLogEngine.getInstance().trackEvent("2-1-18", "show", new HashMap<>());
                }
            }
            recFirstGroup.setVisibility(View.GONE);
            // The first group appears only when the block has more than four items: 5 items show
            // it, 4 hide it.
            if (pageData.recommendData.recommend.items.size() > 4) {
                recFirstGroup.setVisibility(View.VISIBLE);
            }
        }
    }

    private void onUserNameClick(View view) {
        this.goLogin();
    }

    private void bindRecList() {
        // The list section is hidden first, so a payload without other-recommend items collapses
        // it.
        recOtherLineView.setVisibility(View.GONE);
        recOtherContainer.setVisibility(View.GONE);
        if (pageData != null && pageData.recommendData != null
                && pageData.recommendData.otherRecommend != null
                && pageData.recommendData.otherRecommend.items != null
                && pageData.recommendData.otherRecommend.items.size() > 0) {

            recOtherLineView.setVisibility(View.VISIBLE);
            recOtherContainer.setVisibility(View.VISIBLE);
            final int itemCount = pageData.recommendData.otherRecommend.items.size();
            // Old rows are removed before the activity check, so even a detached refresh clears
            // stale rows before returning.
            recOtherLayout.removeAllViews();
            if (getActivity() == null) {
                return;
            }

            int i = 0;
            for (AppConfigHolder.RecommendData.OtherRecommendBlock.OtherRecommendItem recommendItem :
                    pageData.recommendData.otherRecommend.items) {

                PersonListCellView cell = new PersonListCellView(getActivity());
                cell.setTitle(recommendItem.title, recommendItem.subtitle);
                cell.setSpotVisibility(View.GONE);
                // The red dot shows when the server sends a redDotValue different from the one
                // stored for this item id. onRecItemClick stores the value, so the dot stays
                // hidden until the server sends a new value.
                if (recommendItem.redDotValue != null && !recommendItem.redDotValue.equals(AppPrefs.getPersonTextChain(recommendItem.id))) {
                    cell.setSpotVisibility(View.VISIBLE);
                }
                if (isResumed()) {
                    BiLogEngine.getInstance().trackEvent("2-1-13", "show", BiLogEngine.getInstance().buildParamMap(recommendItem.id, "", ""));
                }

                // The click callback captures this item and its cell, so the handler can clear
                // this cell's dot without searching the layout.
                cell.setItem(recommendItem, () -> onRecItemClick(recommendItem, cell));
                recOtherLayout.addView(cell);
                i++;
                // A separator is added after every cell except the last: for 3 items, i reaches 1,
                // 2 and 3, so lines follow cells 1 and 2 and the layout reads cell, line, cell,
                // line, cell.
                if (i > 0 && i < itemCount) {
                    recOtherLayout.addView(new PersonListLineView(getContext()));
                }
            }
        }
    }

    private void onPhotoClick(View view) {
        this.goLogin();
    }

    /**
     * Switches the status bar to light mode only while this tab is visible, so a hidden tab does
     * not change the bar style for the page on top.
     */
    private void applyStatusBar() {
        if (getActivity() == null) {
            return;
        }

        if (!isHidden()) {
            Util.App.setStatusBarLightMode(getActivity(), true);
        }
    }

    private void onLoginClick(View view) {
        this.goLogin();
    }

    private void reportShow() {
        // The page show event counts only while resumed, so refreshes that finish in the
        // background are not logged as views.
        if (isResumed()) {
            BiLogEngine.getInstance().trackEvent("2-12-1", "show", new HashMap<>());
        }
    }

    private void onVipButtonClick(View view) {
        this.onVipPayClick();
    }

    /**
     * Ignores rapid repeat taps and needs a non-empty vipUrl. The tracking code and page title
     * depend on whether the user is a VIP (vipType 2): renew for a VIP, open otherwise.
     */
    private void onVipPayClick() {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (getActivity() != null && pageData != null && pageData.urls != null) {
            if (!TextUtils.isEmpty(pageData.urls.vipUrl)) {
                int isVipUser = pageData.vipInfo != null && pageData.vipInfo.vipType == 2 ? 1 : 0;
                String track = isVipUser != 0 ? "2-1-6" : "2-1-3";
                BiLogEngine.getInstance().trackEvent(track, "click", new HashMap<>());
                // Set before the web page opens, so onResume reloads the personal info when the
                // user returns, picking up any change in VIP state.
                needRefreshOnResume = true;
                AppHelper.openFullScreenWebPage(getActivity(), pageData.urls.vipUrl,
                        isVipUser != 0 ? "会员续费" : "开通会员", "", track);
            }
        }
    }

    private void onAccountClick(View view) {
        this.openAccountPage();
    }

    private void onClearCacheClick(View view) {
        // Opens the confirm dialog, then logs the click.
        this.showClearDataDialog();
        BiLogEngine.getInstance().trackEvent("2-9-1", "click", new HashMap<>());
    }

    private void onAccountManagerClick(View view) {
        this.openAccountManager();
    }

    private void showLoadFailTip(String errMsg) {

        // The refresh animation is always stopped, marked as failed.
        refreshLayout.finishRefresh(false);
        // Once any payload has loaded, failures stay silent and the old data remains on screen;
        // the toast appears only when nothing has loaded yet, using the server message when one is
        // given, otherwise a fixed fallback.
        if (this.pageData != null) {
            return;
        }
        if (!TextUtils.isEmpty(errMsg)) {
            ToastHelper.showToast(getActivity(), errMsg, Toast.LENGTH_SHORT);
        } else {
            ToastHelper.showToast(getActivity(), "获取配置失败，请稍后重试", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Reached on the UI thread through showPersonalInfo. Returns if the fragment is no longer
     * attached, then fills each section from the same pageData in turn, logging the page show
     * last.
     */
    private void refreshUi() {
        if (getActivity() == null || !this.isAttached) {
            return;
        }
        refreshLayout.finishRefresh();
        bindUserInfo();
        updateCoinDisplay();
        bindBanner();
        bindRecommend();
        bindRecList();
        loadShareText();
        reportShow();
    }

    private void onUserNameTap(View view) {
        // Posts the login bus event with trace "2-1-19" when a login URL exists but starts no
        // activity itself, unlike goLogin.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (pageData != null && pageData.urls != null) {
            if (!TextUtils.isEmpty(pageData.urls.loginUrl)) {
                BiLogEngine.getInstance().trackEvent("2-1-19", "click", new HashMap<>());
                EventBus.getDefault().post(new BusStringEvent(10, "2-1-19"));
            }
        }
    }

    private void onTreasureClick(Activity context, View view) {
        // The tracked code depends on boxReady and is reused as the login trace when the user must
        // log in first.
        String loginTrace;
        if (boxReady) {
            BiLogEngine.getInstance().trackEvent("33-12-2", "click", new HashMap<>());
            loginTrace = "33-12-2";
        } else {
            BiLogEngine.getInstance().trackEvent("33-12-3", "click", new HashMap<>());
            loginTrace = "33-12-3";
        }

        // With account status one, a ready box opens through MainActivity when that is the host,
        // and a box still counting down shows a toast. Any other account status posts login event
        // 10 with the chosen trace.
        if (AppPrefs.isAccountStatusOne()) {
            if (boxReady) {
                if (context instanceof MainActivity) {
                    ((MainActivity) context).showTreasureBox();
                }
            } else {
                ToastHelper.showToast(context, "倒计时结束才能开启宝箱", 0);
            }
        } else {
            EventBus.getDefault().post(new BusStringEvent(10, loginTrace));
        }

    }

    /**
     * Flips the stored preference first, then repaints the switch from the new stored value: the
     * "off" icon is set, then replaced by "on" if the preference is now set.
     */
    private static void onRecommendSwitchClick(ImageView recommendSwitch, View view) {
        AppPrefs.toggleRecommendTag();
        recommendSwitch.setImageResource(R.drawable.vector_switch_nor);
        if (AppPrefs.isPersonRecommendTag()) {
            recommendSwitch.setImageResource(R.drawable.vector_switch_sel);
        }
    }

    private void onFeedbackClick(AppBasicInfo appBasicInfo, View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (pageData != null && pageData.urls != null) {
            // An empty feedbackUrl is filled from the app basic info and written into
            // pageData.urls itself, so the value survives until the next load replaces pageData.
            if (TextUtils.isEmpty(pageData.urls.feedbackUrl) && appBasicInfo != null && appBasicInfo.urLs != null) {
                pageData.urls.feedbackUrl = appBasicInfo.urLs.feedbackUrl;
            }
        }
        // Logs the click and opens the help page full-screen with "noRefresh", but only once a
        // feedback URL is known.
        if (pageData != null && pageData.urls != null && !TextUtils.isEmpty(pageData.urls.feedbackUrl)) {
            BiLogEngine.getInstance().trackEvent("2-1-8", "click", new HashMap<>());
            AppHelper.openFullScreenWebView(getActivity(), pageData.urls.helpUrl, "帮助与反馈", "noRefresh", "", "2-1-8");
        }
    }

    private void onAboutClick(PersonListCellView aboutCell, View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // Tapping hides the cell's red dot and records the current hyperlink URL as seen, matching
        // the comparison onViewCreated uses to decide whether the dot appears.
        if (pageData != null && pageData.urls != null && !TextUtils.isEmpty(pageData.urls.aboutUrl)) {
            aboutCell.setSpotVisibility(View.GONE);
            if (!TextUtils.isEmpty(AppConfigManager.getInstance().getHyperLinkUrl()) && !AppConfigManager.getInstance().getHyperLinkUrl().equals(AppPrefs.getPersonAboutRedDot())) {
                AppPrefs.setPersonAboutRedDot(AppConfigManager.getInstance().getHyperLinkUrl());
            }
            BiLogEngine.getInstance().trackEvent("2-1-10", "click", new HashMap<>());
            AppHelper.openFullScreenWebPage(getActivity(), pageData.urls.aboutUrl, "关于我们", "", "2-1-10");
        }
    }

    private boolean onSampleLongClick(View view) {
        // Returning false tells Android the long press was not consumed.
        startActivity(new Intent(getActivity(), SampleActivity.class));
        return false;
    }

    private void onLanguageClick(ImageView languageSwitch, View view) {
        // Returns early when detached. Past that check the method also expects getActivity() to be
        // non-null for the decor view lookup.
        if (getContext() == null) {
            return;
        }
        // Switches the default language first, then sets the switch icon from the resulting state:
        // "on" when traditional, "off" otherwise.
        LanguageUtil.choseDefaultLanguage(getContext());
        if (LanguageUtil.isTraditional()) {
            languageSwitch.setImageResource(R.drawable.vector_switch_sel);
        } else {
            languageSwitch.setImageResource(R.drawable.vector_switch_nor);
        }
        // Walks the whole window's views, not only this fragment's, so every visible text is set
        // again after the language change.
        applyThemeRecursively((ViewGroup) getActivity().getWindow().getDecorView());
    }

    private void onReadPrefClick(View view) {
        if (ClickUtil.isFastDoubleClick()) {

            return;
        }
        if (getActivity() == null) {
            return;
        }
        // Needs a non-empty sexUrl, but the page it opens receives the locally stored gender name
        // rather than that URL.
        if (pageData != null && pageData.urls != null && !TextUtils.isEmpty(pageData.urls.sexUrl)) {
            BiLogEngine.getInstance().trackEvent("2-1-15", "click", new HashMap<>());
            String sex = AppPrefs.getSexTypeName();
            UserReadPrefActivity.start(getActivity(), sex);
        }
    }

    private void onFloatingIconClick(View view) {
        // Needs an attached activity and a session source config; without either, the tap does
        // nothing.
        if (getActivity() == null || ChannelState.getInstance().sessionInfo == null ||
                ChannelState.getInstance().sessionInfo.sourceConfig == null) {
            return;
        }
        // trackClick logs the click and returns the trace data, which is forwarded to the deep
        // link in the link path.
        String traceData = personalFloatingIcon.trackClick();
        if (useSaasAd) {
            showFloatingAd();
        } else {
            ActivityConfig.SourceConfig config = ChannelState.getInstance().sessionInfo.sourceConfig;
            // With SaaS ads the tap requests a floating ad. Otherwise a source type of 1 opens the
            // read-time task sheet, and any other type follows the configured jumpUrl.
            if (config.type == 1) {
                ReadTimeTaskDialog readTimeTaskDialog = ReadTimeTaskDialog.newInstance("https://tasks.example/taskScroll");
                readTimeTaskDialog.show(getChildFragmentManager(), "ReadTimeTaskSheetFragment");
            } else {
                AppHelper.handleDeepLink(getActivity(), config.jumpUrl, "", traceData);
            }
        }
    }

    private void onFloatingCloseClick(YYImageView floatingIconView, View view) {
        // The close flag persists for the fragment's lifetime, and refreshFloatingIcon consults it
        // on later shows. The close icon also logs its own click.
        floatingIconClosed = true;
        floatingIconView.trackClick();
        floatingIconGroup.setVisibility(View.GONE);
    }

    private void onBottomAdCloseClick(View view) {
        bottomAdGroup.setVisibility(View.GONE);
    }

    private void onProfileClick(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        // Needs the profile balance and urls; when either is missing, the tap does nothing.
        if (pageData == null || pageData.accountInfo == null
                || pageData.accountInfo.profile == null
                || pageData.accountInfo.profile.balance == null
                || pageData.urls == null) {
            return;
        }
        String expireText = pageData.vipInfo != null ? pageData.vipInfo.expireText : "";
        BiLogEngine.getInstance().trackEvent("2-1-4", "click", new HashMap<>());

        // The coin balances are passed as strings built with "" +, and a missing vipInfo passes an
        // empty expire text and a vipType of 0.
        AccountActivity.start(getContext(), "" + pageData.accountInfo.profile.balance.yyCoin, "" + pageData.accountInfo.profile.balance.goldCoin,
                expireText, pageData.urls.accountUrl, pageData.urls.accountTitle, pageData.urls.accountType, pageData.urls.vipUrl,
                pageData.vipInfo != null ? pageData.vipInfo.vipType : 0);
    }

    private void setBannerIndicator(int position) {
        // Receives the page index from the pager's selection callback registered in onViewCreated,
        // keeping the indicator dot in step with the visible page.
        bannerIndicator.setCurrentIndicator(position);
    }

    private void onHistoryClick(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        BiLogEngine.getInstance().trackEvent("2-1-14", "click", new HashMap<>());
        Intent readHistoryIntent = new Intent(getActivity(), ReadHistoryActivity.class);
        // The history page is opened with its tab bar hidden and with trace "2-1-14", the same
        // code as the click event above.
        readHistoryIntent.putExtra("tabIsHide", true);
        readHistoryIntent.putExtra("trace", "2-1-14");
        getActivity().startActivity(readHistoryIntent);
    }

    private void onAccountInfoClick(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // The account manager needs pageData.urls for its URL and title; before the first load the
        // tap does nothing.
        if (pageData == null || pageData.urls == null) {
            return;
        }
        BiLogEngine.getInstance().trackEvent("2-1-17", "click", new HashMap<>());
        AccountManagerActivity.start(getActivity(), pageData.urls.accountManageUrl, pageData.urls.accountManageTitle);
    }

    private void onRecMoreClick(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        // Opens the matrix list using the recommend block's title and id, and logs the "more"
        // click with the same code as its show event in bindRecommend.
        if (pageData != null && pageData.recommendData != null && pageData.recommendData.recommend != null) {
            BiLogEngine.getInstance().trackEvent("2-1-18", "click", new HashMap<>());
            MatrixListActivity.startMatrixListActivity(getContext(), pageData.recommendData.recommend.title, pageData.recommendData.recommend.id);
        }
    }

    private void onNightClick(View view) {
        // Both the switch icon and its label route to onNightToggle, so either tap toggles the
        // mode.
        this.onNightToggle();
    }

    private void onNightModeClick(View view) {
        this.onNightToggle();
    }

    private void showFloatingIcon() {
        // Reads sessionInfo.sourceConfig without checks, relying on refreshFloatingIcon to verify
        // it first. Visibility and show tracking repeat on each call, but the image loads only on
        // the first.
        personalFloatingIcon.trackShow();
        floatingIconGroup.setVisibility(View.VISIBLE);
        if (!floatingIconShown) {
            ActivityConfig.SourceConfig config = ChannelState.getInstance().sessionInfo.sourceConfig;
            ImageLoadUtil.loadImageSimple(getActivity(), config.imageUrl, personalFloatingIcon);
            floatingIconShown = true;
        }
    }


    private void onTreasureCloseClick(View view) {
        // Hides the box for the current view only; the next initTreasureBox call can show it
        // again.
        treasureBoxLayout.setVisibility(View.GONE);
    }

    private void onRecItemClick(AppConfigHolder.RecommendData.OtherRecommendBlock.OtherRecommendItem itemData, PersonListCellView cell) {
        // Storing the server's red-dot value marks it seen, which hides this item's dot on the
        // next bindRecList until the value changes.
        if (itemData.redDotValue != null) {
            AppPrefs.setPersonTextChain(itemData.id, itemData.redDotValue);
        }
        cell.setSpotVisibility(View.GONE);
        BiLogEngine.getInstance().trackEvent("2-1-13", "click", BiLogEngine.getInstance().buildParamMap(itemData.id, "", ""));
        TextUtils.isEmpty(itemData.tipText);
        AppHelper.handleDeepLink(getActivity(), itemData.link, itemData.title, "", "");
    }

    private void showFloatingAd() {
        // The timestamp is taken before the activity check, and the throttle compares it with
        // lastAdShowTime.
        Activity activity = getActivity();
        long now = System.currentTimeMillis();
        if (activity == null) {
            return;
        }

        // At most one request every 3 seconds
        if (!AppConfigManager.getInstance().isAdClosed() && now - lastAdShowTime >= 3000
                && AppState.CoinConfig.getStatus() != 4) {
            // The timestamp is updated as soon as a request passes the checks, not when an ad
            // arrives, so a failed load still blocks retries for the same 3000 ms window.
            lastAdShowTime = now;
            if (floatingAdHandler == null) {
                // Built once with fixed placement arguments. The listener below is attached only
                // then and keeps returning the same adContainer.
                floatingAdHandler = new PersonalFloatingHandle(62, 0, 0);
                floatingAdHandler.setLoader(new FloatingAdListener() {
                    @Override
                    public ViewGroup getAdContainer() {
                        return adContainer;
                    }

                    @Override
                    public void onPrepare() {
                        // Clears any previous ad and makes the container visible before the new ad
                        // is placed in it.
                        adContainer.setVisibility(View.VISIBLE);
                        adContainer.removeAllViews();
                    }

                    @Override
                    public void onReward() {
                    }

                    @Override
                    public void onAdLoaded(AdView adView) {

                    }

                    @Override
                    public void onAdDisplayed() {

                    }

                    @Override
                    public void onAdClose() {
                        // Closing logs the event, empties the container and hides it, so the next
                        // request starts from an empty view.
                        BiLogEngine.getInstance().trackEvent("2-10-1", "click", new HashMap<>());
                        adContainer.removeAllViews();
                        adContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // The toast is posted through runOnUiThread, so it shows on the UI thread
                        // whichever thread reports the error.
                        activity.runOnUiThread(() -> showRetryToast(activity));
                    }

                    private static void showRetryToast(Activity activity) {
                        YYToast.showToast(activity, "请稍后重试。", Toast.LENGTH_SHORT, false);
                    }

                    @Override
                    public void onAdExpired() {
                    }
                });
            }
            // Every accepted request re-arms the handler and gives it the current activity, since
            // the activity may differ from the one present when the handler was built.
            floatingAdHandler.setReady(true);
            floatingAdHandler.setActivity(activity);
        }
    }


    /**
     * Creates the fragment with an empty argument bundle; the page needs no arguments.
     */
    public static PersonalFragment newInstance() {
        PersonalFragment fragment = new PersonalFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setTtsButtonVisible(boolean visible) {
        if (vipDetailText != null) {
            if (pageData != null && pageData.vipInfo != null) {
                boolean isVip = pageData.vipInfo.vipType == 2;
                boolean vipVisible;
                if (AppConfigManager.getInstance().getBlockConfig() != null) {
                    vipVisible = AppConfigManager.getInstance().getBlockConfig().isNormalMyPageVip(isVip);
                } else {
                    vipVisible = true;
                }
                vipGroup.setVisibility(!vipVisible ? View.GONE : View.VISIBLE);

                if (!vipVisible) {
                    vipGroup.setVisibility(View.GONE);
                } else {
                    vipGroup.setVisibility(View.VISIBLE);
                    String expireText = pageData != null && pageData.vipInfo != null && pageData.vipInfo.expireText != null && pageData.vipInfo.expireText.contains(" ") ? pageData.vipInfo.expireText.split(" ")[0].concat(" 会员到期") : "";
                    vipDetailText.setText(isVip ? expireText : "");
                }
            }
        }
    }


    private void openAccountManager() {
        // Needs an attached activity and loaded urls, then logs the click with the same code as
        // onAccountInfoClick.
        if (getActivity() == null) {
            return;
        }
        if (pageData == null || pageData.urls == null) {
            return;
        }
        BiLogEngine.getInstance().trackEvent("2-1-17", "click", new HashMap<>());
        // Settings, whose first row opens the account manager with these two.
        PersonalSettingActivity.start(getActivity(), pageData.urls.accountManageUrl, pageData.urls.accountManageTitle,
                pageData.urls.aboutUrl, 0);
    }


    /**
     * Inner class so it can check the fragment's resumed state when logging banner impressions.
     */
    private class BannerAdapter extends BannerPager.BannerAdapter<BannerPager.BannerViewHolder2> {

        /**
         * Owned copy of the banner items. setAdapterData refills it, and the pager reads it
         * through getItemCount and onBindViewHolder.
         */
        List<AppConfigHolder.RecommendData.BannerData.BannerItem> items;
        Activity activity;

        public BannerAdapter(Activity activity) {
            items = new ArrayList<>();
            this.activity = activity;
        }

        public void setAdapterData(List<AppConfigHolder.RecommendData.BannerData.BannerItem> list) {
            // Clearing first means a null or empty list leaves the adapter with zero items rather
            // than the old ones.
            items.clear();
            if (list == null || list.isEmpty()) {
                return;
            }
            items.addAll(list);
        }

        @Override
        public BannerPager.BannerViewHolder2 onCreateView(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.module_fragment_personal_banner_item, parent, false);
            return new BannerPager.BannerViewHolder2(view);
        }

        @Override
        public void onBindViewHolder(BannerPager.BannerViewHolder2 holder, int position) {
            AppConfigHolder.RecommendData.BannerData.BannerItem itemData = items.get(position);
            // The holder keeps the item, and the scroll listener in onViewCreated reads it back
            // through getBean to log impressions.
            holder.bind(itemData);
            ImageView imageIcon = (ImageView) holder.getView(R.id.personal_banner_item_img);
            ImageLoadUtil.loadCenterCropRounded(imageIcon, itemData.imageUrl, 5);
            // Only position 0 is logged when bound, as the first visible page. Later pages are
            // logged by the pager's scroll listener once scrolling stops.
            if (position == 0 && PersonalFragment.this.isResumed()) {
                BiLogEngine.getInstance().trackEvent("2-1-11", "show", BiLogEngine.getInstance().buildParamMap(itemData.id, "", ""));
            }
            imageIcon.setOnClickListener(v -> this.onBannerItemClick(itemData, v));
        }

        private void onBannerItemClick(AppConfigHolder.RecommendData.BannerData.BannerItem itemData, View v) {
            BiLogEngine.getInstance().trackEvent("2-1-11", "click", BiLogEngine.getInstance().buildParamMap(itemData.id, "", ""));


            // Builds the trace key from the same "2-1-11" code plus the item id, and hands it to
            // the deep link together with the item's link and title.
            String traceEvent = BiLogEngine.getInstance()
                    .buildEventKey("", "2-1-11", String.valueOf(itemData.id));
            AppHelper.handleDeepLink(activity, itemData.link, itemData.title, traceEvent);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }


    }

    private void applyThemeRecursively(ViewGroup group) {
        // Setting each TextView's own text again makes it render anew, and image views reapply
        // their recorded resource ids; a value of -1 is skipped. Other containers are searched
        // recursively, but the TextView and image branches are tested first, so those views are
        // not descended into.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof com.evveza.common.ui.LanguageTextView) {
                com.evveza.common.ui.LanguageTextView lt =
                        (com.evveza.common.ui.LanguageTextView) child;
                lt.setText(lt.getText());
            } else if (child instanceof TextView) {
                TextView tv = (TextView) child;
                tv.setText(tv.getText());
            } else if (child instanceof com.evveza.adreader.view.YYImageView) {
                com.evveza.adreader.view.YYImageView iv =
                        (com.evveza.adreader.view.YYImageView) child;
                int src = iv.getImageResId();
                if (src != -1)
                    iv.setImageResource(src);
                int bg = iv.getBackgroundId();
                if (bg != -1)
                    iv.setBackgroundResource(bg);
            } else if (child instanceof ViewGroup) {
                applyThemeRecursively((ViewGroup) child);
            }
        }
    }

    private void updateNightIcon(boolean isNightMode) {
        // Exceptions from setting the drawable are caught and printed, so a failed icon update
        // leaves the switch unchanged instead of crashing the caller.
        try {
            nightModeSwitch.setImageResource(isNightMode ? R.drawable.vector_switch_sel
                    : R.drawable.vector_switch_nor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateAccountGroup() {
        // The recharge block setting decides the account group's visibility; when no block config
        // is loaded, it is shown.
        boolean show;
        if (AppConfigManager.getInstance().getBlockConfig() != null) {
            show = AppConfigManager.getInstance().getBlockConfig().isNormalRecharge();
        } else {
            show = true;
        }
        accountGroup.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void resetFloatAdContainer() {
        // Returns early when detached. Otherwise it asks for the raffle config after a 50 ms
        // delay, then makes the floating container visible and empties it, which also removes any
        // ad showFloatingAd left in adContainer.
        if (getActivity() == null) {
            return;
        }

        RaffleDialogManager.getInstance().requestRaffleConfigDelayed(getActivity(), 50L);
        floatingIconContainer.setVisibility(View.VISIBLE);
        floatingIconContainer.removeAllViews();
    }

    private void emptyHook() {
    }

    /**
     * Shows the floating icon unless the fragment is hidden or session config is missing. Once the
     * user closes it, it stays closed for non-SaaS icons. For SaaS icons it stays closed only on
     * resume calls (fromResume = true) and reopens when the tab becomes visible again (fromResume = false).
     */
    private void refreshFloatingIcon(boolean fromResume) {
        if (!isHidden() && ChannelState.getInstance().sessionInfo != null && ChannelState.getInstance().sessionInfo.sourceConfig != null && getActivity() != null) {
            if (floatingIconClosed && !useSaasAd || floatingIconClosed && fromResume) {
                return;
            }
            // The icon is shown through runOnUiThread, so the view changes run on the UI thread.
            getActivity().runOnUiThread((this::showFloatingIcon));
        }
    }

    private void loadCacheSizeAsync() {
        // Measuring the cache touches the file system, so it runs as a high-priority background
        // task and posts only the view update back to the UI thread.
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.HIGH) {
            @Override
            public void run() {
                long size = CacheCleaner.getCacheSize(EvveZaApplication.getContext());
                YYHandler.getInstance().runOnUi(() -> showCacheSize(size));
            }

            private void showCacheSize(long size) {
                // A size of zero or below shows the cleared label and disables the clear button; a
                // positive size shows the formatted size and enables it.
                if (size > 0) {
                    cacheSizeText.setText(FILE.FormatFileSize(size));
                    clearCacheText.setEnabled(true);
                } else {
                    cacheSizeText.setText("已清理");
                    clearCacheText.setEnabled(false);
                }
            }
        });
    }

    private void showClearDataDialog() {
        final String TAG = "tag_clear_data";
        // Looks up the dialog by tag first, so a second tap while it is still attached does not
        // stack a second dialog.
        ConfirmDialog dialog = (ConfirmDialog) getChildFragmentManager()
                .findFragmentByTag(TAG);
        if (dialog == null) {
            ConfirmDialog.newInstanceWithButtons(
                    TAG, "", "", true)
                    .show(getChildFragmentManager(), TAG);
        }
    }

    /**
     * Dialog request handed to a host that acts as an IDialogManager. onHiddenChanged withdraws it
     * when the tab is hidden.
     */
    private DialogTask levelDialogTask = new DialogTask() {
        @Override
        public int getLevel() {
            // The level value 128 is passed to the dialog manager as given.
            return 128;
        }

        @Override
        public void onLevelSuccess() {

            // Shows the dialog, then updates the daily counter that showTeenDialog checks. The
            // same day increments it, for example from 2 to 3, and a new day stores today's date
            // and resets the count to 1.
            new AdolescentDialog().show(getChildFragmentManager(), AdolescentDialog.class.getName());

            int appTeenNum = AppPrefs.getAppTeenNum();
            String appTeenDay = AppPrefs.getAppTeenDay();
            String yyyyMMdd = Util.Time.millis2String(System.currentTimeMillis(), "yyyyMMdd");
            if (yyyyMMdd.equals(appTeenDay)) {
                AppPrefs.setAppTeenNum(appTeenNum + 1);
            } else {
                AppPrefs.setAppTeenDay(yyyyMMdd);
                AppPrefs.setAppTeenNum(1);
            }
        }
    };


    private boolean initTreasureBox() {
        // Hides the box and returns false when ads are closed, there is no chest task or it has no
        // coins, or CoinConfig status is 4.
        if (AppConfigManager.getInstance().isAdClosed() || treasureTask == null
                || treasureTask.coins <= 0
                || AppState.CoinConfig.getStatus() == 4) {
            treasureBoxLayout.setVisibility(View.GONE);
            return false;
        }


        this.treasureBoxLayout.setVisibility(View.VISIBLE);
        // The close listener is attached each time the box is shown, replacing the previous one.
        this.mRootView.findViewById(R.id.iv_box_close).setOnClickListener(this::onTreasureCloseClick);
        BiLogEngine.getInstance().trackEvent("33-12-1", "show", new HashMap<>());
        treasureShown = true;
        // A saved regular task with coins takes priority over the config's chest task. Without
        // one, the config task's desc is shown and the box is ready at once.
        AppBasicInfo.ChestTaskBean regularTask = AppPrefs.getTreasureBox();
        if (regularTask != null && regularTask.coins > 0) {

            // Remaining time until the saved end time; an end time 5000 ms from now gives a 5000
            // ms countdown that ticks every 1000 ms.
            long diff = regularTask.endTime - System.currentTimeMillis();

            if (diff <= 0) {
                String desc = regularTask.desc;
                if (!TextUtils.isEmpty(desc)) {
                    // Descriptions are cut to their first six characters: "abcdefgh" shows
                    // "abcdef", while shorter ones show in full.
                    if (desc.length() > 6) {
                        this.treasureNoticeText.setText(desc.substring(0, 6));
                    } else {
                        this.treasureNoticeText.setText(desc);
                    }
                }
                treasureNoticeText.setTextSize(10);
                boxReady = true;
                // An expired saved task returns false even though the box is shown and ready; the
                // other paths return true.
                return false;
            } else {
                startTreasureCountdown(diff, 1000);
            }
        } else {
            String desc = treasureTask.desc;
            if (!TextUtils.isEmpty(desc)) {
                if (desc.length() > 6) {
                    this.treasureNoticeText.setText(desc.substring(0, 6));
                } else {
                    this.treasureNoticeText.setText(desc);
                }
            }
            treasureNoticeText.setTextSize(10);
            boxReady = true;
        }
        return true;
    }


    private void goLogin() {
        // Acts only with an attached activity and a non-empty login URL. It logs the click, posts
        // login event 10 with trace "2-1-19", then opens the login page.
        if (getActivity() == null) {
            return;
        }
        if (pageData != null && pageData.urls != null) {
            if (!TextUtils.isEmpty(pageData.urls.loginUrl)) {
                BiLogEngine.getInstance().trackEvent("2-1-19", "click", new HashMap<>());
                EventBus.getDefault().post(new BusStringEvent(10, "2-1-19"));
                NewLoginActivity.start(getActivity());
            }
        }
    }

    private void openAccountPage() {
        // Follows the same checks and the same launch arguments as onProfileClick.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (pageData == null || pageData.accountInfo == null
                || pageData.accountInfo.profile == null
                || pageData.accountInfo.profile.balance == null
                || pageData.urls == null) {
            return;
        }
        String expireText = pageData.vipInfo != null ? pageData.vipInfo.expireText : "";
        BiLogEngine.getInstance().trackEvent("2-1-4", "click", new HashMap<>());
        AccountActivity.start(getContext(), "" + pageData.accountInfo.profile.balance.yyCoin, "" + pageData.accountInfo.profile.balance.goldCoin,
                expireText, pageData.urls.accountUrl, pageData.urls.accountTitle, pageData.urls.accountType, pageData.urls.vipUrl,
                pageData.vipInfo != null ? pageData.vipInfo.vipType : 0);
    }

    @SuppressLint("SetTextI18n")
    private void updateCoinDisplay() {
        if (pageData != null && pageData.accountInfo != null && pageData.accountInfo.profile != null) {
            if (pageData.accountInfo.profile.balance != null) {
                goldText.setText("" + pageData.accountInfo.profile.balance.goldCoin);
                yyGoldText.setText("" + pageData.accountInfo.profile.balance.yyCoin);
                DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_user_coin_num", pageData.accountInfo.profile.balance.goldCoin);
                EventBus.getDefault().post(new BusStringEvent(2100, "" + pageData.accountInfo.profile.balance.yyCoin));
            }
        }
    }

    public boolean isNightMode() {
        Context context = getContext();
        // Returns false when detached. When attached, night mode depends only on the saved read
        // settings; missing settings also count as day.
        if (context == null) {
            return false;
        }
        ReadSettingInfo settings = ReadSettingManager.getInstance().getReadSettings();
        return settings != null && settings.isNight();
    }

    @Override
    public void showPersonalInfo(AppConfigHolder appConfigHolder) {
        // pageData is stored before the activity check, so a payload that arrives while detached
        // is kept for the next refresh even though no repaint happens now.
        this.pageData = appConfigHolder;
        if (getActivity() == null) {
            return;
        }
        // The presenter may call back from another thread, so the repaint is posted to the UI
        // thread.
        YYHandler.getInstance().runOnUi(PersonalFragment.this::refreshUi);
    }

    public void reloadData() {
        this.presenter.loadPersonalInfo();
    }

    public void reloadDataOnRestore() {
        this.presenter.loadPersonalInfo();
    }

    @Override
    public void loadError(int code, String error) {
        if (getActivity() == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> showLoadFailTip(error));
    }

    public void resetCacheSize() {
        // The null check lets callers reset the label before the views are looked up; in that case
        // nothing happens.
        if (cacheSizeText != null) {
            cacheSizeText.setText("已清理");
            clearCacheText.setEnabled(false);
        }
    }

    public void refreshVipInfo() {
        // Reloads the page data through the presenter and also requests VIP info through the user
        // API, as pull-to-refresh does.
        presenter.loadPersonalInfo();
        UserApi.instance().getUserVipInfo(EvveZaApplication.getContext(), 0, null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The isRegistered check keeps a second attach from registering twice, which EventBus
        // would reject. Registration is needed for the onRefreshEvent subscriber.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        // The presenter is cancelled and nulled here, so later callbacks that go through
        // onRefreshEvent see null and skip the reload.
        if (this.presenter != null) {
            this.presenter.cancel();
            this.presenter = null;
        }
        // Unregisters from the landing page stack and EventBus in the reverse order of
        // onViewCreated and onAttach.
        LandingPageStack.getInstance().unregister(this);
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again redoes most of onResume's work, plus a reload of the personal
        // info and TTS config. It refreshes the floating icon with fromResume false, so a closed
        // SaaS icon can reappear.
        if (!hidden) {
            updateNightIcon(isNightMode());
            this.presenter.loadPersonalInfo();
            this.presenter.loadTtsConfig();
            applyStatusBar();
            resetFloatAdContainer();
            refreshFloatingIcon(false);
            loadCacheSizeAsync();
        } else {
            // When hidden, any teen dialog request still queued with the host is withdrawn, so it
            // cannot pop up over another tab.
            if (getActivity() instanceof IDialogManager) {
                ((IDialogManager) getActivity()).removeDialog(levelDialogTask);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshPersonalEvent event) {
        // The null check covers events that arrive after onDetach has cleared the presenter.
        if (this.presenter != null) {
            this.presenter.loadPersonalInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs even for a hidden tab, because refreshFloatingIcon checks isHidden itself. Passing
        // true keeps a closed SaaS icon closed.
        refreshFloatingIcon(true);
        if (!isHidden()) {
            applyStatusBar();
            resetFloatAdContainer();
            loadCacheSizeAsync();
            // The reload runs once per VIP page visit and only when the tab is visible; otherwise
            // the flag waits for a later visible resume.
            if (needRefreshOnResume) {
                needRefreshOnResume = false;
                this.presenter.loadPersonalInfo();
            }
        }
        if (TextUtils.isEmpty(AppConfigManager.getInstance().getHyperLinkUrl()) || AppConfigManager.getInstance().getHyperLinkUrl().equals(AppPrefs.getPersonAboutRedDot())) {
            AppConstants.JS_RED_DOT_VALUE.equals(AppPrefs.getJsRedDot());
        }
        // The gender label is refreshed on every resume, so a change made in the preference page
        // shows on return: "girl" shows 女, any other stored value shows 男.
        if ("girl".equals(AppPrefs.getSexTypeName())) {
            genderText.setText("女");
        } else {
            genderText.setText("男");
        }
    }

    @Override
    protected int getResId() {
        // Layout inflated by the base page fragment into mRootView, which every findViewById here
        // searches.
        return R.layout.module_fragment_main_personal;
    }

    @Override
    protected void onLazyLoad() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter field is assigned only through setPresenter, and the calls at the end of
        // this method read it, so they depend on this construction having supplied it.
        new PersonalPresenter(this);
        Activity act = getActivity();
        if (act == null) {
            return;
        }
        // bindViews must run first, because accountGroup is hidden a few lines below.
        bindViews();
        this.refreshLayout = (SmartRefreshLayout) this.mRootView.findViewById(R.id.personal_scrollview_refreshLayout);
        // Pull-to-refresh is enabled and load-more disabled, so only onRefresh below does
        // anything: it reloads personal info and VIP info, and the refresh is finished later by
        // refreshUi or showLoadFailTip.
        this.refreshLayout.setRefreshHeader(new AppRefreshHeaderView(getActivity(), 1));
        this.refreshLayout.setEnableLoadMore(false);
        this.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                presenter.loadPersonalInfo();
                UserApi.instance().getUserVipInfo(EvveZaApplication.getContext(), 0, null);
            }
        });


        userPhotoView = (AppCompatImageView) mRootView.findViewById(R.id.person_login_u_photo);
        userNameText = (TextView) mRootView.findViewById(R.id.person_login_u_name);
        readTimeText = (TextView) mRootView.findViewById(R.id.person_login_u_read_time);
        readAllTimeText = (TextView) mRootView.findViewById(R.id.person_login_u_read_all_time);
        line1View = mRootView.findViewById(R.id.line1);
        mRootView.findViewById(R.id.person_login_u_name).setOnClickListener(this::onUserNameTap);
        this.treasureBoxLayout = (RelativeLayout) mRootView.findViewById(R.id.rl_treasure_box);
        // The lambda captures the activity checked above, so onTreasureClick gets a non-null
        // activity.
        this.treasureBoxLayout.setOnClickListener(v -> onTreasureClick(act, v));
        this.treasureNoticeText = (TextView) mRootView.findViewById(R.id.tv_treasure_box_notice);
        treasureTask = AppConfigManager.getInstance().getChestTask();

        vipBgView = mRootView.findViewById(R.id.vip_bg_v);
        vipOptText = (TextView) mRootView.findViewById(R.id.vip_opt_tv);
        bottomAdIcon = (ImageView) mRootView.findViewById(R.id.ad_bottom_icon_person);
        bottomAdGroup = (ViewGroup) mRootView.findViewById(R.id.ad_bottom_group_person);
        bottomAdCloseIcon = (ImageView) mRootView.findViewById(R.id.ad_bottom_close_person);
        bottomAdCloseIcon.setOnClickListener(this::onBottomAdCloseClick);
        floatingIconContainer = (FrameLayout) mRootView.findViewById(R.id.ad_container_bookshelf_floating_icon_person);
        // The ad container and the floating icon container are the same view.
        adContainer = floatingIconContainer;

        mRootView.findViewById(R.id.person_user_info).setOnClickListener(this::onProfileClick);
        goldText = (TextView) mRootView.findViewById(R.id.person_user_gold);
        yyGoldText = (TextView) mRootView.findViewById(R.id.person_user_yy_gold);
        bannerLineView = mRootView.findViewById(R.id.banner_line_v);
        bannerContainer = (ViewGroup) mRootView.findViewById(R.id.person_banner);
        bannerPager = (BannerPager) view.findViewById(R.id.person_banner_pager);
        // The banner advances every 3000 ms once bindBanner starts it.
        bannerPager.setDelayTime(3000);
        bannerIndicator = (BannerIndicator) view.findViewById(R.id.person_banner_pager_bi);
        final BannerLayoutManager layoutManager = new BannerLayoutManager(getActivity());
        bannerPager.setLayoutManager(layoutManager);
        bannerAdapter = new BannerAdapter(getActivity());

        // The account group starts hidden until the first bindUserInfo lets updateAccountGroup
        // decide from the block config.
        accountGroup.setVisibility(View.GONE);
        boolean visible = true;
        if (AppConfigManager.getInstance().getBlockConfig() != null) {
            if (!AppConfigManager.getInstance().getBlockConfig().isCoinGroupShow()) {
                visible = false;
            }
        }
        // A CoinConfig status of 4 hides the coin group even when the block config allows it.
        if (AppState.CoinConfig.getStatus() == 4) {
            visible = false;
        }
        // INVISIBLE rather than GONE keeps the space of the hidden coin views, so the header
        // layout does not shift.
        goldText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        yyGoldText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        view.findViewById(R.id.person_user_gold_unit).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        view.findViewById(R.id.line2).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        view.findViewById(R.id.person_user_yy_gold_unit).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        bannerPager.setBannerAdapter(bannerAdapter);
        // Page selection moves the indicator, while the scroll listener below logs banner
        // impressions.
        bannerPager.setOnPageSelectedListener(this::setBannerIndicator);
        bannerPager.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Impressions are checked only when scrolling stops, for the first visible page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    int position = layoutManager.findFirstVisibleItemPosition();
                    int[] location = new int[2];
                    recyclerView.getLocationOnScreen(location);

                    BannerPager.BannerViewHolder2 viewHolder = (BannerPager.BannerViewHolder2) recyclerView.findViewHolderForAdapterPosition(position);
                    if (viewHolder != null) {
                        // The position tested is the pager's own left edge on screen, not the
                        // page's; an x between 1 and 99 logs the page, and it is logged only while
                        // resumed.
                        if (location[0] > 0 && location[0] < 100) {
                            AppConfigHolder.RecommendData.BannerData.BannerItem itemData = (AppConfigHolder.RecommendData.BannerData.BannerItem) viewHolder.getBean();
                            if (itemData != null) {
                                if (PersonalFragment.this.isResumed()) {
                                    BiLogEngine.getInstance().trackEvent("2-1-11", "show", BiLogEngine.getInstance().buildParamMap(itemData.id, "", ""));
                                }
                            }
                        }
                    }
                }
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mRootView.findViewById(R.id.person_user_history).setOnClickListener((this::onHistoryClick));
        // The history entry logs a show event only if the layout leaves it visible.
        if (mRootView.findViewById(R.id.person_user_history).getVisibility() == View.VISIBLE) {
            BiLogEngine.getInstance().trackEvent("2-1-14", "show", new HashMap<>());
        }
        BiLogEngine.getInstance().trackEvent("2-1-24", "show", new HashMap<>());
        AppBasicInfo appBasicInfo = AppConfigManager.getInstance().getAppBasicInfo();
        mRootView.findViewById(R.id.person_user_account).setOnClickListener((this::onAccountInfoClick));
        recLineView = mRootView.findViewById(R.id.game_line_v);
        recContainer = (ViewGroup) mRootView.findViewById(R.id.person_rec);
        recTitleText = (TextView) mRootView.findViewById(R.id.person_rec_title);
        recMoreView = mRootView.findViewById(R.id.person_rec_more);
        recMoreView.setOnClickListener((this::onRecMoreClick));
        recFirstGroup = (ViewGroup) mRootView.findViewById(R.id.person_rec_1);
        recOtherLineView = mRootView.findViewById(R.id.rec_other_line_v);
        recOtherContainer = (ViewGroup) mRootView.findViewById(R.id.person_rec_other);
        recOtherLayout = (ViewGroup) mRootView.findViewById(R.id.person_rec_other_layout);
        nightModeSwitch = (AppCompatImageView) mRootView.findViewById(R.id.person_cell_open_close);
        // The switch starts from the saved read setting, and updateNightIcon below sets the same
        // icon again inside its try block.
        if (isNightMode()) {
            nightModeSwitch.setImageResource(R.drawable.vector_switch_sel);
        }

        updateNightIcon(isNightMode());
        nightModeSwitch.setOnClickListener(this::onNightClick);
        mRootView.findViewById(R.id.night_mode_tv).setOnClickListener((this::onNightModeClick));
        ImageView recommendSwitch = (ImageView) mRootView.findViewById(R.id.person_cell_user_recom);
        // The recommend switch shows "off" when the preference is unset; otherwise the layout's
        // default icon stays.
        if (!AppPrefs.isPersonRecommendTag()) {
            recommendSwitch.setImageResource(R.drawable.vector_switch_nor);
        }
        recommendSwitch.setOnClickListener(v -> onRecommendSwitchClick(recommendSwitch, v));

        PersonListCellView feedbackCell =
                (PersonListCellView) mRootView.findViewById(R.id.person_cell_feed_back);
        feedbackCell.setDrawableStart(R.drawable.vector_feedback);
        feedbackCell.setTitle("帮助与反馈", "");
        // The feedback handler captures the app basic info read once here, so later config changes
        // are not seen by it.
        feedbackCell.setOnClickListener(v -> onFeedbackClick(appBasicInfo, v));
        PersonListCellView aboutCell =
                (PersonListCellView) mRootView.findViewById(R.id.person_cell_about);
        aboutCell.setDrawableStart(R.drawable.vector_about_us);
        aboutCell.setTitle("关于我们", "");

        aboutCell.setSpotVisibility(View.GONE);
        // The about cell shows a red dot while the configured hyperlink URL differs from the last
        // one stored by onAboutClick.
        if (!AppConfigManager.getInstance().getHyperLinkUrl().equals(AppPrefs.getPersonAboutRedDot())) {
            aboutCell.setSpotVisibility(View.VISIBLE);
        }
        aboutCell.setOnClickListener(v -> onAboutClick(aboutCell, v));

        ImageView languageSwitch = (ImageView) mRootView.findViewById(R.id.read_default_language_close);
        // The language switch shows "on" when the current language is traditional.
        if (LanguageUtil.isTraditional()) {
            languageSwitch.setImageResource(R.drawable.vector_switch_sel);
        }
        mRootView.findViewById(R.id.read_default_language)
                .setOnClickListener((v) -> this.onLanguageClick(languageSwitch, v));
        mRootView.findViewById(R.id.read_preference_tv).setOnClickListener(this::onReadPrefClick);
        genderText = (TextView) mRootView.findViewById(R.id.person_user_pref_tv_right);


        // 浮窗
        floatingIconGroup = (ViewGroup) mRootView.findViewById(R.id.personal_floating_icon_group);
        personalFloatingIcon = (YYImageView) mRootView.findViewById(R.id.personal_floating_icon);
        if (ChannelState.getInstance().sessionInfo != null && ChannelState.getInstance().sessionInfo.sourceConfig != null) {
            // An empty jumpUrl selects the SaaS ad path. The icon image loads with a default cover
            // here, and showFloatingIcon loads it again the first time it shows.
            useSaasAd = TextUtils.isEmpty(ChannelState.getInstance().sessionInfo.sourceConfig.jumpUrl);
            ActivityConfig.SourceConfig sourceConfig = ChannelState.getInstance().sessionInfo.sourceConfig;
            ImageLoadUtil.loadImageWithDefaultCover(getActivity(), sourceConfig.imageUrl, personalFloatingIcon);
        }
        HashMap<String, String> extraData = new HashMap<>();
        if (useSaasAd) {
            extraData.put("saasAd", "1");
        } else {
            extraData.put("saasAd", "0");
        }
        // Both the icon and its close button carry the same "saasAd" extra, so their tracked
        // events can be split by path.
        personalFloatingIcon.setTrackData("30-7-1", 4, "", extraData);
        personalFloatingIcon.setOnClickListener(v -> onFloatingIconClick(v));
        YYImageView floatingCloseIcon = (YYImageView) mRootView.findViewById(R.id.personal_floating_close);
        floatingCloseIcon.setTrackData("30-7-2", 4, "", extraData);
        floatingCloseIcon.setOnClickListener(v -> onFloatingCloseClick(floatingCloseIcon, v));


        // Registered here and unregistered in onDetach.
        LandingPageStack.getInstance().register(this);
        // The first data load and TTS config request start only after every view is bound, since
        // their callbacks repaint those views.
        this.presenter.loadPersonalInfo();
        this.presenter.loadTtsConfig();
        // Runs after the lookups above, because it dereferences views assigned in this method.
        bindClickListeners();

        // The teen dialog is considered once per view creation, subject to its daily limit.
        showTeenDialog();
    }

    public void reloadPersonalInfo(String source) {
        // Always reloads the page data; only when the source is "personal" does it also ask web
        // views to reload.
        this.presenter.loadPersonalInfo();
        if ("personal".equals(source)) {
            EventBus.getDefault().post(new WebEvent("event_reload_webview"));
        }
    }

    public void refreshPresenter() {
        this.presenter.loadPersonalInfo();
    }


    public void onNightToggle() {
        // Ignores detached calls and rapid repeat taps.
        if (getContext() == null || ClickUtil.isFastDoubleClick()) {
            return;
        }
        ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettings();
        // Without saved settings, a default set is built first (font 24, line space 40, day mode,
        // flip mode 1, close-screen time 1, plus the system brightness when readable), so the
        // toggle below turns night mode on.
        if (readSettingInfo == null) {
            readSettingInfo = new ReadSettingInfo();
            readSettingInfo.setVersion(AppHelper.getVersionCode(getContext()));
            readSettingInfo.setFontSize(24);
            readSettingInfo.setLineSpace(40);
            readSettingInfo.setNight(false);
            readSettingInfo.setFlipPageMode(1);
            readSettingInfo.setCloseScreenTime(1);
            // If the system brightness setting is missing, the exception is printed and the
            // default brightness is kept.
            try {
                int brightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                readSettingInfo.setBrightness(brightness);
                readSettingInfo.setSystemBrightness(true);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }

        // The new state is saved before the icon, tracking, floating view and bus event use it, so
        // they all see the same value.
        readSettingInfo.setNight(!readSettingInfo.isNight());
        readSettingInfo.save();
        updateNightIcon(readSettingInfo.isNight());

        // Switching to night logs "2-1-7", and switching back logs "2-1-20".
        String trace = readSettingInfo.isNight() ? "2-1-7" : "2-1-20";
        BiLogEngine.getInstance().trackEvent(trace, "click", new HashMap<>());
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity.getFloatingView() != null) {
                // The host's floating view gets theme 6 for night or 2 for day, when the host is
                // MainActivity and has one.
                mainActivity.getFloatingView().setFloatViewTheme(
                        readSettingInfo.isNight() ? 6 : 2);
            }
        }
        EventBus.getDefault().post(new JSMessageEvent(JSMessageEvent.JSEvent.UPDATE_NIGHT_MODE));
    }


    void showTeenDialog() {
        // Needs the teen config in the app basic info; without it no dialog is considered.
        AppBasicInfo appBasicInfo = AppConfigManager.getInstance().getAppBasicInfo();
        if (appBasicInfo == null || appBasicInfo.teenCfg == null) {
            return;
        }

        int dailyLimit = appBasicInfo.teenCfg.times;
        int appTeenNum = AppPrefs.getAppTeenNum();
        String appTeenDay = AppPrefs.getAppTeenDay();
        String yyyyMMdd = Util.Time.millis2String(System.currentTimeMillis(), "yyyyMMdd");
        // A negative limit means no daily cap
        if (yyyyMMdd.equals(appTeenDay) && appTeenNum >= dailyLimit && dailyLimit >= 0) {
            return;
        }

        // Nothing is shown while CoinConfig status is 4.
        if (AppState.CoinConfig.getStatus() != 4) {
            // A dialog-managing host queues the request, and the counter is then updated by
            // levelDialogTask when the dialog actually shows. Otherwise the dialog shows at once
            // and the counter is updated here by the same rule.
            if (getActivity() instanceof IDialogManager) {
                ((IDialogManager) getActivity()).postDialog(levelDialogTask);
            } else {
                new AdolescentDialog().show(getChildFragmentManager(), AdolescentDialog.class.getName());
                if (yyyyMMdd.equals(appTeenDay)) {
                    AppPrefs.setAppTeenNum(appTeenNum + 1);
                } else {
                    AppPrefs.setAppTeenDay(yyyyMMdd);
                    AppPrefs.setAppTeenNum(1);
                }
            }
        }
    }

    @Override
    public void setPresenter(PersonalContract.Presenter presenter) {
        // Called by the presenter to hand itself over. onDetach clears the field again.
        this.presenter = presenter;
    }

    public String getCacheSizeText() {
        // Returns the label's current text, or an empty string before the views are looked up.
        if (cacheSizeText != null) {
            return cacheSizeText.getText().toString();
        }
        return "";
    }

    public void startTreasureCountdown(long millisInFuture, long countDownInterval) {
        // The box is marked not ready and the text enlarged even if a timer already exists; in
        // that case the running timer is left alone and no new one starts.
        boxReady = false;
        treasureNoticeText.setTextSize(12);
        if (this.treasureTimer != null) {
            return;
        }
        this.treasureTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks are skipped while detached or when the account status is not one, leaving
                // the last text in place.
                if (getContext() == null || !AppPrefs.isAccountStatusOne()) {
                    return;
                }
                treasureNoticeText.setText(ReaderUtils.DateUtils.formatDuration(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // On finish, the label shows the config's current chest task desc (empty when
                // there is none), the box becomes ready, and the text returns to the smaller size.
                AppBasicInfo.ChestTaskBean task = AppConfigManager.getInstance().getChestTask();
                treasureNoticeText.setText(task == null ? "" : task.desc);
                boxReady = true;
                treasureNoticeText.setTextSize(10);
            }
        }.start();
    }
}
