/*
 * Offers ways to download a book for offline reading: opening VIP, watching a reward video and,
 * when enabled, exchanging coins. newInstance stores two flags in the arguments, and onCreate
 * reads them back. onViewCreated picks which buttons to show and fills their texts from the app
 * config. onStart sizes the window from the same conditions, so the two must stay in step. Taps go
 * to a listener set with setListener, and only the close icon dismisses the dialog itself.
 */
package com.evveza.adreader.view.dlg;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.block.BlockConfig;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.util.Util;

import app.session.AppState;

/**
 * 激励下载书籍提示对话框
 */
public class RewardDownloadDialog extends DialogFragment {

    public static String TAG = "TAG_REWARD_DOWNLOAD_DLG";
    /**
     * Kept only in this field, not in the arguments, so a rebuilt fragment has no listener until
     * setListener is called again; every click handler checks for null.
     */
    private RewardDownloadListener rewardDownloadListener;

    private static final String KEY_SHOW_REWARD = "key_show_reward";
    private static final String KEY_FROM_READ = "key_from_read";
    private boolean showReward = false;
    private boolean fromRead = false;

    public static RewardDownloadDialog newInstance(boolean showReward,boolean fromRead) {
        RewardDownloadDialog dialog = new RewardDownloadDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_SHOW_REWARD, showReward);
        bundle.putBoolean(KEY_FROM_READ, fromRead);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate so the style is in place before onCreateDialog builds the dialog.
        setStyle(STYLE_NO_TITLE, R.style.dialog);

        if (getArguments() != null) {
            showReward = getArguments().getBoolean(KEY_SHOW_REWARD);
            fromRead = getArguments().getBoolean(KEY_FROM_READ);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // With cancel off and the back key consumed below, only the close icon or code can close
        // the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            // Returning true consumes both the down and the up back events.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            return false;
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.module_dialog_reward_download_book, container, false);
    }

    /**
     * The width is the screen width minus 100dp, and the height is the given dp value in pixels;
     * nothing happens when no dialog exists yet.
     */
    private void setDialogHeight(int height) {
        Dialog dialog = getDialog();
        if (dialog == null) return;
        DisplayMetrics displayMetrics = YYScreenUtil.getDisplayMetrics(getContext());
        dialog.getWindow().setLayout(displayMetrics.widthPixels - YYUtils.dp2px(100),
              YYUtils.dp2px(height));
    }


    @Override
    public void onStart() {
        super.onStart();

        // Same VIP rule as onViewCreated: VIP is shown when there is no block config; otherwise
        // the config decides, using whether the user's VIP is active.
        boolean showVip = true;
        BlockConfig blockConfig = AppConfigManager.getInstance().getBlockConfig();
        if (blockConfig == null) {
            showVip = true;
        } else {
            showVip = AppConfigManager.getInstance().getBlockConfig().isNormalDownloadVip(AppPrefs.isVipActive());
        }

        // The coin row counts only when the offline download bean exists, its popup switch is 1
        // and the running mode is not 4, matching onViewCreated.
        int offCoinFlag = 0;
        if (ReadSettingManager.getInstance().getOffLineDlBean() != null) {
            if (ReadSettingManager.getInstance().getOffLineDlBean().getOffLineDlPopupSw() == 1) {
                if(AppState.instance.getRunningMode()!= 4) {
                    offCoinFlag = 1;
                }
            }
        }
        // Base height is 150dp with VIP or 98dp without it, plus 48dp for the reward row and 42dp
        // for the coin row. With all three the height is 150+48+42 = 240dp, and with none it is
        // 98dp.
        int height;
        if (showVip) {
            height = 150;
        } else {
            height = 98;
        }
        if (showReward) height += 48;
        if (offCoinFlag == 1) height += 42;
        setDialogHeight(height);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView openVipTv = view.findViewById(R.id.open_vip_tv);
        View vipBg = view.findViewById(R.id.open_vip_bg);
        boolean showVip = true;
        BlockConfig blockConfig = AppConfigManager.getInstance().getBlockConfig();
        if (blockConfig == null) {
            showVip = true;
        } else {
            showVip = AppConfigManager.getInstance().getBlockConfig().isNormalDownloadVip(AppPrefs.isVipActive());
        }
        vipBg.setVisibility(showVip ? View.VISIBLE : View.GONE);
        openVipTv.setVisibility(showVip ? View.VISIBLE : View.GONE);
        openVipTv.setOnClickListener(this::onClickVip);

        TextView rewardTv = view.findViewById(R.id.tv_reward_tip);
        if (showReward) {
            rewardTv.setVisibility(View.VISIBLE);
        } else {
            rewardTv.setVisibility(View.GONE);
        }
        TextView titleTv = view.findViewById(R.id.tv_title);
        AppBasicInfo appBasicInfo = AppConfigManager.getInstance().getAppBasicInfo();
        // Without the basic info or its offline-download section the dialog closes at once,
        // skipping the text, close listener, night mask and show event below.
        if (appBasicInfo == null) {
            dismiss();
            return;
        }

        AppBasicInfo.OffLineDownloadBean bean = appBasicInfo.offLineDownload;
        if (bean == null) {
            dismiss();
            return;
        }

        TextView coinExc = view.findViewById(R.id.tv_coin_exc);

        if (ReadSettingManager.getInstance().getOffLineDlBean() != null) {
            if (ReadSettingManager.getInstance().getOffLineDlBean().getOffLineDlPopupSw() == 1) {
                if(AppState.instance.getRunningMode()!= 4) {
                    coinExc.setVisibility(View.VISIBLE);
                    // The coin count is inserted into the coin_exc_offline_download string.
                    coinExc.setText(EvveZaApplication.getContext().getResources()
                            .getString(R.string.coin_exc_offline_download,ReadSettingManager.getInstance().getOffLineDlBean().getCoins()+""));
                    coinExc.setOnClickListener(this::onClickCoinExchange);
                }else{
                    coinExc.setVisibility(View.GONE);
                }
            }else{
                coinExc.setVisibility(View.GONE);
            }
        }else{
            coinExc.setVisibility(View.GONE);
        }
        // Config texts replace the layout defaults only when non-empty, and the button texts get a
        // trailing space.
        if (!TextUtils.isEmpty(bean.WatchVideoBtnDesc)) rewardTv.setText(bean.WatchVideoBtnDesc + " ");
        if (!TextUtils.isEmpty(bean.VipBtnDesc)) openVipTv.setText(bean.VipBtnDesc + " ");
        if (!TextUtils.isEmpty(bean.Title)) titleTv.setText(bean.Title);
        rewardTv.setOnClickListener(this::onClickReward);

        view.findViewById(R.id.iv_close).setOnClickListener(this::onClickClose);
        View mainMaskLayout = view.findViewById(R.id.main_mask);
        ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettings();
        if (readSettingInfo != null && readSettingInfo.isNight()) {
            mainMaskLayout.setVisibility(View.VISIBLE);
        } else {
            mainMaskLayout.setVisibility(View.GONE);
        }

        // The event ID depends on whether the dialog was opened from the reader.
        String bi = fromRead ? "12-29-7" : "11-3-6";
        BiLogEngine.getInstance().trackEvent(bi, "show", BiLogEngine.getInstance().buildParamMap(0, "", ""));
    }

    private void onClickVip(View view) {
        if (rewardDownloadListener != null) {
            rewardDownloadListener.onClickVipButton();
        }
    }

    private void onClickCoinExchange(View view) {
        // The network check comes before the fast-click check, so every offline tap shows the
        // toast.
        if (!Util.Network.isConnected()) {
            ToastHelper.showToast(getContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT);
            return;
        }
        if (ClickUtil.isFastDoubleClickOneSecond()) return;
        if (rewardDownloadListener != null) {
            rewardDownloadListener.onClickCoinExc();
        }
        // The click is logged even when no listener is set.
        String bi = fromRead ? "12-29-8" : "11-3-7";
        BiLogEngine.getInstance().trackEvent(bi, "click", BiLogEngine.getInstance().buildParamMap(0, "", ""));
    }

    private void onClickReward(View view) {
        if (ClickUtil.isFastDoubleClickOneSecond()) return;
        if (rewardDownloadListener != null) {
            rewardDownloadListener.onClickRewardButton();
        }
    }

    /**
     * Close notifies the listener and then dismisses; VIP, reward and coin taps leave closing to
     * the listener.
     */
    private void onClickClose(View view) {
        if (ClickUtil.isFastDoubleClickOneSecond()) return;
        if (rewardDownloadListener != null) {
            rewardDownloadListener.onClose();
        }
        dismiss();
    }

    public void setListener(@NonNull RewardDownloadListener listener) {
        this.rewardDownloadListener = listener;
    }

    public interface RewardDownloadListener {
        void onClose();

        void onClickVipButton();

        void onClickRewardButton();

        void onClickCoinExc();
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // Skips adding the fragment again while its dialog is on screen. Any exception from
        // super.show is printed and not rethrown, so the dialog may quietly not appear.
        if (getDialog() != null && getDialog().isShowing()) return;

        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
