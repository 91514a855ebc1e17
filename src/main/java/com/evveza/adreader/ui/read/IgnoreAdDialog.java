/*
 * Shows a bottom sheet that offers ways to avoid reader ads for one ad site: closing the ad,
 * watching a video, exchanging coins for ad-free time or VIP, and a web page shown in an embedded
 * web view. newInstance stores the site id and source in arguments. onViewCreated reads them,
 * picks a trace key, styles the system bars, loads the page and calls updateViews. updateViews
 * uses config, network, ad availability, the current book id and the exchange bean to decide which
 * rows show and to set the three flags that onStart's sheet sizing reads. Clicks log an analytics
 * event and then notify the host's AdActionListener, post a StateEvent or open a coin exchange
 * dialog. Web view callbacks hide or show a loading GIF, and a retry reloads the page and redoes
 * the layout and height.
 */
package com.evveza.adreader.ui.read;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.gallatec.multi.ConfigProvider;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.read.CoinExcChangeBean;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.service.event.StateEvent;
import com.evveza.adreader.util.DensityUtil;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.adreader.view.webview.YYCustomWebView;
import com.evveza.adreader.view.webview.YYWebViewGroup;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.base.YYBottomSheetDialogFragment;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.util.Util;
import com.evveza.data.conf.SignConf;
import com.evveza.sea.ad.reader.controller.AdDisplayController;
import app.config.model.DailyAdRecord;
import ad.reader.prefs.AdPrefs;
import imageloader.ImageLoadUtil;
import purchase.PageCallback;
import purchase.TraceProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 忽略广告弹窗
 */
public class IgnoreAdDialog extends YYBottomSheetDialogFragment implements YYCustomWebView.WebViewListener,
    YYCustomWebView.TouchListener, PageCallback, TraceProvider {

    /**
     * Exchange offers, read once in onViewCreated before updateViews runs; updateViews reads its
     * free-ads and VIP parts, while adjustSheetHeight queries the manager again instead of this
     * field.
     */
    private CoinExcChangeBean exchangeBean;

    /**
     * Argument keys written by newInstance and read back in onViewCreated; if arguments are
     * missing, siteId and from stay 0.
     */
    protected static final String KEY_SITE_ID = "siteid";
    protected static final String KEY_FROM = "from";

    private TextView closeAdText;
    private TextView videoIgnoreAdText;
    private RelativeLayout signContainer;
    private TextView signButton;
    /**
     * Selects every trace and analytics key below; only 5, 15 and 3 map to keys, and any other
     * value leaves the keys empty, so no events are logged.
     */
    private int siteId;
    /**
     * Source value: 3 hides both close-ad rows and sets the page's source parameter to "26", and
     * any other value sets it to "30".
     */
    private int from;
    private View centerSpace;
    /**
     * Set in onAttach only when the host context implements the interface, and cleared in
     * onDetach; when it is null, actions still dismiss the sheet but nobody is told.
     */
    private AdActionListener listener;
    private View rootView;
    protected YYWebViewGroup webView;
    private ImageView loadingImage;

    /**
     * Callbacks to the host for the three actions that need it; each passes the site id, and the
     * VIP exchange also passes the current trace.
     */
    public interface AdActionListener {
        void onClickCloseAd(int siteId);
        void onClickVideoIgnoreAd(int siteId);
        void onClickExcVip(int siteId, String trace);
    }

    /**
     * Show trace chosen from siteId in onViewCreated; it stays empty for unmapped sites, and
     * getTrace and the VIP exchange callbacks pass it on.
     */
    private String trace = "";
    /**
     * These three flags are written by updateViews and read by adjustSheetHeight, the click
     * handlers and the analytics helpers, so updateViews must run before any of them.
     */
    private boolean hasFreeAds = false;
    private boolean hasVipExchange = false;
    /**
     * True whenever the current book id is non-empty, as computed in updateViews, whatever the
     * name suggests.
     */
    private boolean loggedIn = false;

    @NonNull
    @Override
    @RequiresApi(api = 23)
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getContext(), R.layout.dialog_ignore_ad, null);
    }

    /**
     * Packs both values into the fragment arguments so that they survive re-creation of the
     * fragment; onViewCreated reads them back.
     */
    public static IgnoreAdDialog newInstance(int siteId, int from) {
        IgnoreAdDialog dialog = new IgnoreAdDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_SITE_ID, siteId);
        bundle.putInt(KEY_FROM, from);
        dialog.setArguments(bundle);
        return dialog;
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof AdActionListener) {
            listener = (AdActionListener) context;
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the dialog theme in onCreate, before the dialog is built, because setStyle has
        // no effect once the dialog exists.
        setStyle(STYLE_NORMAL, R.style.YYDialog2);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        Bundle bundle = getArguments();
        if (bundle != null) {
            siteId = bundle.getInt(KEY_SITE_ID);
            from  = bundle.getInt(KEY_FROM);
        }

        // Maps the site to its trace key and logs a single show event; unmapped sites log nothing
        // and keep an empty trace.
        if (siteId == 5) {
            trace = "62-2-1";
        } else if (siteId == 15) {
            trace = "62-1-1";
        } else if (siteId == 3) {
            trace = "62-3-1";
        }
        if (!TextUtils.isEmpty(trace)) {
            BiLogEngine.getInstance().trackEvent(trace, "show", new HashMap<>());
        }

        // Night mode gives light status-bar icons and the night navigation colour; otherwise the
        // icons are dark unless skin 5 is active, and a missing setting counts as dark. Any
        // failure while reading settings is printed and the bars keep their current style.
        try {
            ReadSettingInfo readSetting = ReadSettingManager.getInstance().getReadSettings();
            if (readSetting != null && readSetting.isNight()) {
                ImmersionBar.with(this)
                        .statusBarDarkFont(false)
                        .navigationBarColor(R.color.color_remove_ad_night)
                        .init();
            } else {
                boolean isDark = readSetting == null || readSetting.getSkin() != 5;
                ImmersionBar.with(this)
                        .statusBarDarkFont(isDark)
                        .navigationBarColor(R.color.color_white)
                        .init();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // Must be read before updateViews, which dereferences this bean to decide hasFreeAds and
        // hasVipExchange.
        exchangeBean = ReadSettingManager.getInstance().getExchangeBean();

        // Listeners are wired before loadUrl so that the first progress, finish and error
        // callbacks reach this dialog and can hide the loading GIF.
        webView = (YYWebViewGroup) view.findViewById(R.id.webview);
        webView.setWebViewEventListener(this);
        webView.setWebViewClientListener(this);
        webView.setTraceListener(this);
        webView.setCloseNewBookEvent(this);
        webView.loadUrl("https://h5.reader.example/privilegeVIP"
                + "?YYFullScreen=0&page=read&isClickFreeAdsPopup=1&source="
                + (from == 3 ? "26" : "30"));

        closeAdText = view.findViewById(R.id.tv_close_ad);
        videoIgnoreAdText = view.findViewById(R.id.tv_video_ignore_ad);
        signContainer = view.findViewById(R.id.rl_sign_container);
        centerSpace = view.findViewById(R.id.space_center);

        signButton = view.findViewById(R.id.tv_sign_btn);

        loadingImage = view.findViewById(R.id.loading_img);
        // The loading GIF stays visible until onPageFinished, onRecvError or progress 100 hides
        // it.
        ImageLoadUtil.loadGifResource(getContext(), R.drawable.page_loading, loadingImage);

        closeAdText.setOnClickListener(this::onCloseAdClick);
        videoIgnoreAdText.setOnClickListener(this::onVideoIgnoreClick);
        signContainer.setOnClickListener(this::onExcVipClick);
        view.findViewById(R.id.iv_close_view).setOnClickListener(this::onCloseViewClick);

        // Runs before the row listeners below are set; updateViews sets the listener of the coin
        // exchange row itself.
        updateViews(view);

        LinearLayout videoAdTime = view.findViewById(R.id.ll_video_ad_time);
        LinearLayout signContainerWhite = view.findViewById(R.id.ll_sign_container_white);
        LinearLayout closeAd = view.findViewById(R.id.ll_close_ad);
        videoAdTime.setOnClickListener(this::onVideoAdTimeClick);
        signContainerWhite.setOnClickListener(this::onSignContainerWhiteClick);
        closeAd.setOnClickListener(this::onCloseAdLayoutClick);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing happens in onStart because the BottomSheetDialog and its sheet view exist only
        // after the dialog is shown; before that getDialog may return null and the method returns.
        adjustSheetHeight();
    }

    /**
     * Shows a mask over the web view in night mode, clears the sheet background, and sets a fixed
     * height that also serves as the peek height. When the web view is hidden the height is 340dp.
     * Otherwise it is derived from the screen width: for example, width 1080 gives 1080*530/360 =
     * 1590 px, or 1080*455/360 = 1365 px when no free-ads, book-id or VIP exchange rows show. 65dp
     * is added when the exchange's minimum coin price is above the stored coin count.
     */
    private void adjustSheetHeight() {
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        if (dialog == null) {
            return;
        }
        View bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null && getActivity() != null) {

            try {
                ReadSettingInfo readSetting = ReadSettingManager.getInstance().getReadSettings();
                if (readSetting != null && readSetting.isNight()) {
                    bottomSheet.findViewById(R.id.webview_mask).setVisibility(View.VISIBLE);
                } else {
                    bottomSheet.findViewById(R.id.webview_mask).setVisibility(View.GONE);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            bottomSheet.setBackgroundColor(Color.TRANSPARENT);

            // The value comes from the screen width and scales every web-mode height ratio below.
            int deviceHeight = Util.Size.getScreenWidth();
            // Same rule as in updateViews: the web view shows when there is no block config, or
            // when the config allows it for the current VIP state.
            boolean isWebViewDisplay = AppConfigManager.getInstance().getBlockConfig() == null || AppConfigManager
                .getInstance().getBlockConfig().isIgnoreAdVipShow(AppPrefs.isVipActive()) ? true : false;
            int height = 0;
            if (!isWebViewDisplay) {
                height = DensityUtil.dp2px(340);
            } else {
                height = deviceHeight * 530 / 360;
                if (!hasFreeAds && !loggedIn && !hasVipExchange) {
                    height = deviceHeight * 455 / 360;
                }
                // The stored coin count defaults to 0 when absent, so any positive minimum price
                // then adds the extra 65dp.
                int userCoinNum = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_user_coin_num", 0);
                if (ReadSettingManager.getInstance().getExchangeBean() != null && ReadSettingManager.getInstance().getExchangeBean().getExchangePay() != null && ReadSettingManager.getInstance().getExchangeBean().getExchangePay().getMinCoin() > userCoinNum) {
                    height += DensityUtil.dp2px(65);
                }
            }


            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            layoutParams.height = height;
            bottomSheet.setLayoutParams(layoutParams);
            // Turning dragging off and setting the peek height to the full height keep the sheet
            // open at exactly this height.
            BottomSheetBehavior bs = BottomSheetBehavior.from(bottomSheet);
            bs.setDraggable(false);
            bs.setPeekHeight(height);
        }
    }

    /**
     * Chooses between two layouts. Without the web view, compact white rows are shown; with it,
     * the orange buttons sit under the page. It also computes the video, book-id and VIP flags,
     * fills in prices and logs a show event for each visible offer. showLoading calls it again
     * after a retry, so it rereads config and network state each time.
     */
    private void updateViews(View view) {
        if (view == null) {
            return;
        }
        boolean isVideoAdValid = false;
        // The video option needs ad slot 14 to be loaded and allowed, no valid fault-tolerant
        // record in AdPrefs, and an active network.
        if (AdDisplayController.getInstance().hasAd(14)) {
            isVideoAdValid = AdDisplayController.getInstance().canShowAd(14);
        }
        DailyAdRecord faultTolerantRecord = AdPrefs.getValidFaultTolerantRecord();
        isVideoAdValid = isVideoAdValid && faultTolerantRecord == null;
        isVideoAdValid = isVideoAdValid && Util.Network.isConnected();
        loggedIn = !TextUtils.isEmpty(ReadSettingManager.getInstance().getCurrentBookId());
        // The VIP exchange offer applies only when no book id is set, the VIP exchange switch is 1
        // and the network is up; it is therefore never true while loggedIn is true.
        hasVipExchange = !loggedIn && exchangeBean != null && exchangeBean.getExchangeVip() != null && exchangeBean.getExchangeVip().getFreeAdsPopupSw() == 1 && Util.Network.isConnected();

        TextView hotNormal = (TextView) view.findViewById(R.id.tv_hot_normal);
        TextView hotWhite = (TextView) view.findViewById(R.id.tv_hot_white);

        LinearLayout excAdTimeWhite = view.findViewById(R.id.ll_exc_ad_time);
        TextView excAdTimeText = view.findViewById(R.id.tv_exc_ad_time);
        // The free-ads row needs the switch set to 1, a network and a non-empty level list. The
        // flag is set only to true here and is never cleared on a later call.
        if (exchangeBean != null && exchangeBean.getExchangeFreeAds() != null
            && exchangeBean.getExchangeFreeAds().getFreeAdsPopupSw() == 1 && Util.Network.isConnected() && !YYUtils.isEmptyOrNull(exchangeBean.getExchangeFreeAds().getLevelList())) {
            reportShow(excAdTimeWhite);
            hasFreeAds = true;
        }
        excAdTimeWhite.setVisibility(hasFreeAds ? View.VISIBLE : View.GONE);
        // The coin exchange row gets its listener here rather than in onViewCreated, so each call
        // to updateViews sets it again.
        excAdTimeWhite.setOnClickListener(this::onExcCoinClick);

        LinearLayout videoAdTime = view.findViewById(R.id.ll_video_ad_time);
        LinearLayout signContainerWhite = view.findViewById(R.id.ll_sign_container_white);
        LinearLayout closeAd = view.findViewById(R.id.ll_close_ad);
        ImageView signBg = view.findViewById(R.id.iv_sign_bg);

        View separate = view.findViewById(R.id.seperate_line);

        boolean isWebViewDisplay = AppConfigManager.getInstance().getBlockConfig() == null || AppConfigManager
            .getInstance().getBlockConfig().isIgnoreAdVipShow(AppPrefs.isVipActive()) ? true : false;
        if (!isWebViewDisplay) {
            webView.setVisibility(View.GONE);
            separate.setVisibility(View.GONE);

            if (hasFreeAds) {
                excAdTimeWhite.setBackgroundResource(R.drawable.frame_cccccc_1dp);
                // Copies the levels into a new list before searching for the cheapest, so that the
                // bean's own list is left untouched.
                List<CoinExcChangeBean.LevelListBean> levelList = new ArrayList<>();
                levelList.addAll(exchangeBean.getExchangeFreeAds().getLevelList());
                CoinExcChangeBean.LevelListBean minLevel = findMinLevel(levelList);
                if (minLevel != null) {
                    // The price shown is the first-purchase price when isFirst is 1, otherwise the
                    // regular coins, followed by the amount.
                    excAdTimeText.setText(getResources().getString(R.string.coin_exc_ad_time,
                            minLevel.getIsFirst() == 1 ? minLevel.getFirstCoins() : "" + minLevel.getCoins(), "" + minLevel.getAmount()));

                }

                excAdTimeWhite.setVisibility(View.VISIBLE);
            } else {
                excAdTimeWhite.setVisibility(View.GONE);
            }

            centerSpace.setVisibility(View.GONE);
            signContainer.setVisibility(View.GONE);
            closeAdText.setVisibility(View.GONE);
            videoIgnoreAdText.setVisibility(View.GONE);
            videoAdTime.setVisibility(isVideoAdValid ? View.VISIBLE : View.GONE);
            // The white sign row shows for a book id or a VIP exchange. Its hot badge shows only
            // for a VIP exchange without a book id, because either a book id or no VIP exchange
            // hides it.
            signContainerWhite.setVisibility(loggedIn || hasVipExchange ? View.VISIBLE : View.GONE);
            hotWhite.setVisibility(loggedIn || !hasVipExchange ? View.GONE : View.VISIBLE);
            // Source 3 hides the close-ad row in both layouts.
            closeAd.setVisibility(from == 3 ? View.GONE : View.VISIBLE);

            TextView signWhiteBtn = view.findViewById(R.id.tv_sign_white_btn);
            if (loggedIn) {
                // With a book id set, the button text is the raw book id string.
                signWhiteBtn.setText(ReadSettingManager.getInstance().getCurrentBookId());
                reportShow(signContainerWhite);
            } else if (hasVipExchange){
                reportShow(signContainerWhite);
                // Adds a 16dp square VIP icon with 8dp padding to the left of the label; if the
                // drawable cannot be loaded, the text is left without an icon.
                Drawable drawable = ResourcesCompat.getDrawable(
                        signButton.getResources(), R.drawable.icon_exc_vip, null);
                if (drawable != null) {
                    drawable.setBounds(0, 0,
                            ReaderUtils.dpToPx(EvveZaApplication.getContext(), 16),
                            ReaderUtils.dpToPx(EvveZaApplication.getContext(), 16));
                    signWhiteBtn.setCompoundDrawables(drawable, null, null, null);
                    signWhiteBtn.setCompoundDrawablePadding(ReaderUtils.dpToPx(EvveZaApplication.getContext(), 8));
                }
            }

            // The video show event is logged only when the video row is visible.
            if (isVideoAdValid) {
                reportShow(videoAdTime);
            }
        } else {
            webView.setVisibility(View.VISIBLE);
            separate.setVisibility(View.VISIBLE);

            // In web mode the free-ads row keeps the visibility set above; only its background
            // changes to the orange button style.
            excAdTimeWhite.setBackgroundResource(R.drawable.shape_ffc263_e58e29_21dp);
            videoAdTime.setVisibility(View.GONE);
            signContainerWhite.setVisibility(View.GONE);
            closeAd.setVisibility(View.GONE);
            signContainer.setVisibility(loggedIn || hasVipExchange ? View.VISIBLE : View.GONE);
            hotNormal.setVisibility(loggedIn || !hasVipExchange ? View.GONE : View.VISIBLE);
            closeAdText.setVisibility(from == 3 ? View.GONE : View.VISIBLE);
            videoIgnoreAdText.setVisibility(isVideoAdValid ? View.VISIBLE : View.GONE);

            if (loggedIn) {
                reportShow(signContainer);
                // Places the white sign row under the orange sign container, not under the
                // exchange row; the free-ads branch below places it under the exchange row
                // instead.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) signContainerWhite.getLayoutParams();
                layoutParams.topToBottom = R.id.rl_sign_container;
                signContainerWhite.setLayoutParams(layoutParams);
                if (hasFreeAds) {
                    // When a book-id or VIP row already shows, the free-ads row uses the shorter
                    // second label and no price.
                    excAdTimeText.setText(getResources().getString(R.string.coin_exc_ad_time2));
                }
                signBg.setVisibility(View.VISIBLE);
                signButton.setText(ReadSettingManager.getInstance().getCurrentBookId());
            } else if (hasVipExchange) {
                reportShow(signContainer);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) signContainerWhite.getLayoutParams();
                layoutParams.topToBottom = R.id.rl_sign_container;
                signContainerWhite.setLayoutParams(layoutParams);
                signBg.setVisibility(View.GONE);

                if (hasFreeAds) {
                    // When both offers show, the VIP button uses a plain label; otherwise it shows
                    // a level price computed from the user's coins.
                    signButton.setText(getResources().getString(R.string.coin_exc_vip));
                    excAdTimeText.setText(getResources().getString(R.string.coin_exc_ad_time2));
                } else {
                    List<CoinExcChangeBean.LevelListBean> list = exchangeBean.getExchangeVip().getLevelList();
                    int userCoinNum = DefaultKV.getInstance(getContext()).getValue("key_user_coin_num", 0);

                    // Picks the most expensive level the user can afford, and falls back to the
                    // cheapest level. For example, with 150 coins and prices 100, 200 and 120, it
                    // picks 120; with 50 coins none are affordable, so it picks 100. Null levels
                    // are skipped.
                    CoinExcChangeBean.LevelListBean canBuyMax = null;
                    CoinExcChangeBean.LevelListBean minLevel = null;
                    for (int i = 0; list != null && i < list.size(); i++) {
                        CoinExcChangeBean.LevelListBean bean = list.get(i);
                        if (bean == null) {
                            continue;
                        }
                        // 找到可购买项中最大的
                        if (bean.getIsFirst() == 1) {
                            if (bean.getFirstCoins() <= userCoinNum) {
                                canBuyMax = pickLevel(canBuyMax, bean, true);
                            }
                        } else {
                            if (bean.getCoins() <= userCoinNum) {
                                canBuyMax = pickLevel(canBuyMax, bean, true);
                            }
                        }
                        // 找到价格最小的档位
                        minLevel = pickLevel(minLevel, bean, false);
                    }
                    if (canBuyMax == null) {
                        canBuyMax = minLevel;
                    }
                    if (canBuyMax != null) {
                        // Unit 1 selects the day word and any other unit the hour word; the price
                        // uses the first-purchase coins when isFirst is 1.
                        signButton.setText(getResources().getString(R.string.coin_exc_vip_time, String.valueOf(canBuyMax.getIsFirst() == 1 ? canBuyMax.getFirstCoins() : canBuyMax.getCoins()), "" + canBuyMax.getAmount(), canBuyMax.getUnit() == 1 ? "天" : "小时"));
                    }
                }

                Drawable drawable = ResourcesCompat.getDrawable(
                        signButton.getResources(), R.drawable.icon_exc_vip, null);
                if (drawable != null) {
                    drawable.setBounds(0, 0,
                            ReaderUtils.dpToPx(EvveZaApplication.getContext(), 16),
                            ReaderUtils.dpToPx(EvveZaApplication.getContext(), 16));
                    signButton.setCompoundDrawables(drawable, null, null, null);
                    signButton.setCompoundDrawablePadding(ReaderUtils.dpToPx(EvveZaApplication.getContext(), 8));
                }
            } else if (hasFreeAds) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) signContainerWhite.getLayoutParams();
                layoutParams.topToBottom = R.id.ll_exc_ad_time;
                signContainerWhite.setLayoutParams(layoutParams);

                List<CoinExcChangeBean.LevelListBean> levelList = new ArrayList<>();
                levelList.addAll(exchangeBean.getExchangeFreeAds().getLevelList());
                CoinExcChangeBean.LevelListBean minLevel = findMinLevel(levelList);
                if (minLevel != null) {
                    excAdTimeText.setText(getResources().getString(R.string.coin_exc_ad_time,
                            minLevel.getIsFirst() == 1 ? minLevel.getFirstCoins() : "" + minLevel.getCoins(),
                            "" + minLevel.getAmount()));
                }
            }
            // The centre spacer shows only when a book-id or VIP row and the free-ads row are both
            // visible, to separate them.
            if (loggedIn || hasVipExchange) {
                if (!hasFreeAds) {
                    centerSpace.setVisibility(View.GONE);
                } else {
                    centerSpace.setVisibility(View.VISIBLE);
                }
            } else {
                centerSpace.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Compares the effective price of two levels (first-purchase coins when isFirst is 1,
     * otherwise coins) and keeps the higher one when isMax, else the lower one. A null current
     * level always yields the new one. On a tie, max keeps the current level and min takes the new
     * one. For example, 100 against 100 with isMax returns the current level, and without isMax
     * returns the new one.
     */
    private CoinExcChangeBean.LevelListBean pickLevel(CoinExcChangeBean.LevelListBean curLevel, CoinExcChangeBean.LevelListBean newLevel, boolean isMax) {
        if (curLevel == null) {
            return newLevel;
        }
        int curCoins = curLevel.getIsFirst() == 1 ? curLevel.getFirstCoins() : curLevel.getCoins();
        int newCoins = newLevel.getIsFirst() == 1 ? newLevel.getFirstCoins() : newLevel.getCoins();
        if (curCoins < newCoins) {
            return isMax ? newLevel : curLevel;
        } else {
            return isMax ? curLevel : newLevel;
        }
    }

    /**
     * Returns the cheapest non-null level by effective price, or null for a null, empty or
     * all-null list. Because pickLevel favours the new level on ties, the last of several equally
     * cheap levels wins.
     */
    private CoinExcChangeBean.LevelListBean findMinLevel(List<CoinExcChangeBean.LevelListBean> levelList) {
        CoinExcChangeBean.LevelListBean levelItem = null;
        if (levelList != null && levelList.size() > 0) {
            for (CoinExcChangeBean.LevelListBean item : levelList) {
                if (item == null) {
                    continue;
                }
                if (levelItem == null) {
                    levelItem = item;
                } else {
                    levelItem = pickLevel(levelItem, item, false);
                }
            }
        }
        return levelItem;
    }


    /**
     * Builds the click event key from the tapped view id and siteId and logs it; returns the key,
     * or "" when nothing matched. Sign rows log key 12-68-1 with type, award and config id extras
     * when a book id is set; otherwise they log a per-site key. Unmapped sites and views log
     * nothing.
     */
    private String reportClick(View v) {
        if (v == null) {
            return "";
        }
        String key = "";
        int viewId = v.getId();
        HashMap extMap = new HashMap();
        if (viewId == R.id.tv_video_ignore_ad || viewId == R.id.ll_video_ad_time) {
            if (siteId == 5) {
                key = "62-2-8";
            } else if (siteId == 15) {
                key = "62-1-8";
            } else if (siteId == 3) {
                key = "62-3-8";
            }
        } else if (viewId == R.id.ll_exc_ad_time) {
            if (siteId == 5) {
                key = "62-2-3";
            } else if (siteId == 15) {
                key = "62-1-3";
            } else if (siteId == 3) {
                key = "62-3-3";
            }
        } else if (viewId == R.id.tv_close_ad || viewId == R.id.ll_close_ad) {
            if (siteId == 5) {
                key = "62-2-6";
            } else if (siteId == 15) {
                key = "62-1-6";
            } else if (siteId == 3) {
                key = "62-3-6";
            }
        } else if (viewId == R.id.rl_sign_container || viewId == R.id.ll_sign_container_white) {
            if (loggedIn) {
                if (siteId == 5) {
                    extMap.put("type", "1");
                } else if (siteId == 15) {
                    extMap.put("type", "2");
                } else if (siteId == 3) {
                    extMap.put("type", "3");
                }
                String bookId = ReadSettingManager.getInstance().getCurrentBookId();
                if (!TextUtils.isEmpty(bookId)) {
                    // The award extra comes from the lowercased book id: for example, "VIP7"
                    // becomes "vip7", which contains "vip", so award is "1". An id containing the
                    // ad-free phrase gives "2", and anything else gives "0".
                    String bookName = bookId.toLowerCase();
                    if (bookName.contains("vip")) {
                        extMap.put("award", "1");
                    } else if (bookName.contains("免广告")){
                        extMap.put("award", "2");
                    } else {
                        extMap.put("award", "0");
                    }
                }
                extMap.put("id", ConfigProvider.INSTANCE.get(SignConf.class).getCofId());
                key = "12-68-1";
            } else {
                if (siteId == 5) {
                    key = "62-2-5";
                } else if (siteId == 15) {
                    key = "62-1-5";
                } else if (siteId == 3) {
                    key = "62-3-5";
                }
            }
        }

        if (!TextUtils.isEmpty(key)) {
            BiLogEngine.getInstance().trackEvent(key, "click", BiLogEngine.getInstance()
                    .buildExtraParams(0, "", extMap));
        }

        return key;
    }

    /**
     * Same mapping as reportClick but with show keys and the "show" action. It is called from
     * updateViews only for rows that are visible, so each layout pass can log one event per
     * visible offer.
     */
    private String reportShow(View v) {
        if (v == null) {
            return "";
        }
        String key = "";
        int viewId = v.getId();
        HashMap extMap = new HashMap();
        if (viewId == R.id.tv_video_ignore_ad || viewId == R.id.ll_video_ad_time) {
            if (siteId == 5) {
                key = "62-2-7";
            } else if (siteId == 15) {
                key = "62-1-7";
            } else if (siteId == 3) {
                key = "62-3-7";
            }
        } else if (viewId == R.id.ll_exc_ad_time) {
            if (siteId == 5) {
                key = "62-2-2";
            } else if (siteId == 15) {
                key = "62-1-2";
            } else if (siteId == 3) {
                key = "62-3-2";
            }
        } else if (viewId == R.id.ll_sign_container_white || viewId == R.id.rl_sign_container) {
            if (loggedIn) {
                if (siteId == 5) {
                    extMap.put("type", "1");
                } else if (siteId == 15) {
                    extMap.put("type", "2");
                } else if (siteId == 3) {
                    extMap.put("type", "3");
                }
                String bookId = ReadSettingManager.getInstance().getCurrentBookId();
                if (!TextUtils.isEmpty(bookId)) {
                    String bookName = bookId.toLowerCase();
                    if (bookName.contains("vip")) {
                        extMap.put("award", "1");
                    } else if (bookName.contains("免广告")){
                        extMap.put("award", "2");
                    } else {
                        extMap.put("award", "0");
                    }
                }
                extMap.put("id", ConfigProvider.INSTANCE.get(SignConf.class).getCofId());
                key = "12-68-1";
            } else {
                if (siteId == 5) {
                    key = "62-2-4";
                } else if (siteId == 15) {
                    key = "62-1-4";
                } else if (siteId == 3) {
                    key = "62-3-4";
                }
            }
        }

        if (!TextUtils.isEmpty(key)) {
            BiLogEngine.getInstance().trackEvent(key, "show", BiLogEngine.getInstance()
                    .buildExtraParams(0, "", extMap));
        }

        return key;
    }

    /**
     * Unlike the other action handlers, this one does not check the network before reporting and
     * notifying the host; a fast double tap is ignored.
     */
    private void onCloseAdClick(View v) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        reportClick(v);

        if (listener != null) {
            listener.onClickCloseAd(siteId);
        }
        dismissDialog();
    }

    private void onVideoIgnoreClick(View v) {
        // Offline taps show a toast before the double-click check, so repeated offline taps each
        // show the toast.
        if (!Util.Network.isConnected()) {
            ToastHelper.showToast(getContext(), getResources().getString(R.string.no_network_current), 1);
            return;
        }
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        reportClick(v);

        if (listener != null) {
            listener.onClickVideoIgnoreAd(siteId);
        }
        dismissDialog();
    }

    private void onExcVipClick(View v) {
        if (!Util.Network.isConnected()) {
            ToastHelper.showToast(getContext(), getResources().getString(R.string.no_network_current), 1);
            return;
        }
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        reportClick(v);

        // With a VIP exchange, the host is notified and the sheet stays open. Otherwise, which
        // includes the book-id case, StateEvent 2 is posted and the sheet dismisses, allowing
        // state loss.
        if (hasVipExchange) {
            if (listener != null) {
                listener.onClickExcVip(siteId, trace);
            }
        } else {
            EventBus.getDefault().post(new StateEvent(2));
            dismissAllowingStateLoss();
        }

    }

    /**
     * Dismisses the sheet without logging or notifying the host.
     */
    private void onCloseViewClick(View v) {
        dismissDialog();
    }

    /**
     * Behaves like onVideoIgnoreClick, for the video row in the compact layout.
     */
    private void onVideoAdTimeClick(View v) {
        if (!Util.Network.isConnected()) {
            ToastHelper.showToast(getContext(), getResources().getString(R.string.no_network_current), 1);
            return;
        }
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        reportClick(v);

        if (listener != null) {
            listener.onClickVideoIgnoreAd(siteId);
        }
        dismissDialog();
    }



    /**
     * Mirrors onExcVipClick for the white sign row of the compact layout.
     */
    private void onSignContainerWhiteClick(View v) {

        if (!Util.Network.isConnected()) {
            ToastHelper.showToast(getContext(), getResources().getString(R.string.no_network_current), 1);
            return;
        }
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        reportClick(v);

        if (hasVipExchange) {
            if (listener != null) {
                listener.onClickExcVip(siteId, trace);
            }
        } else {
            EventBus.getDefault().post(new StateEvent(2));
            dismissAllowingStateLoss();
        }
    }

    /**
     * Compact-layout version of onCloseAdClick, except that it also requires a network.
     */
    private void onCloseAdLayoutClick(View v) {

        if (!Util.Network.isConnected()) {
            ToastHelper.showToast(getContext(), getResources().getString(R.string.no_network_current), 1);
            return;
        }
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        reportClick(v);

        if (listener != null) {
            listener.onClickCloseAd(siteId);
        }
        dismissDialog();
    }

    private void onExcCoinClick(View v) {
        if (!Util.Network.isConnected()) {
            ToastHelper.showToast(getContext(), getResources().getString(R.string.no_network_current), 1);
            return;
        }
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        reportClick(v);

        // Opens the coin exchange dialog on top of this sheet without dismissing it, and passes
        // the current trace; nothing happens when the fragment is detached.
        if (getActivity() != null) {
            CoinExcDialog.newInstanceWithType(1, trace).show(getActivity().getSupportFragmentManager(), "dlg_coin_exc");
        }
    }

    @Override
    public String getTrace() {
        // Never returns null: a null trace becomes "".
        String result = this.trace;
        if (result == null) {
            result = "";
        }
        return result;
    }

    /**
     * Hides the loader whether or not the load succeeded.
     */
    @Override
    public void onPageFinished(String url, boolean isSuccess) {
        loadingImage.setVisibility(View.GONE);
    }

    @Override
    public void checkGoBack(boolean isInterceptor) {

    }

    @Override
    public void onRecvError() {
        loadingImage.setVisibility(View.GONE);
    }

    /**
     * Retry path. It runs only when online and once the web view's error view exists. It hides the
     * error view, reloads the page, recomputes the rows and the sheet height with current state,
     * and shows the loader again until a finish, error or progress callback hides it.
     */
    @Override
    public void showLoading() {
        if (!Util.Network.isConnected()) {
            return;
        }
        if (webView != null && webView.errorView != null) {
            webView.errorView.setVisibility(View.GONE);
            webView.reload();
            updateViews(rootView);
            adjustSheetHeight();
            loadingImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void close() {
        // Dismisses only while the host activity is present and not finishing; any exception from
        // dismiss is printed and does not reach the caller.
        if (getActivity() != null && !getActivity().isFinishing()) {
            try {
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onTouchUp() {

    }

    @Override
    public void onTouchMove() {

    }

    /**
     * Runs the page's contractPayCallback function through a javascript: URL; it does nothing
     * before the view has been created.
     */
    public void notifyContractPay() {
        if (webView != null) {
            webView.loadUrl("javascript:contractPayCallback()");
        }
    }

    @Override
    public void onWebViewProgressChanged(int progress) {
        // A progress of 100 or more counts as loaded and hides the loader, even if onPageFinished
        // has not been called yet.
        if (progress >= 100) {
            loadingImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRenderProcessGone() {

    }
}
