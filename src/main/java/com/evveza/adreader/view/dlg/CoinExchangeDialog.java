/*
 * Shows a dialog that offers up to three ways forward: opening VIP, watching a reward video, or
 * exchanging coins. onViewCreated picks the visible options from the block config and VIP state,
 * the ad controller and the exchange data in ReadSettingManager, logs a show event for each one
 * displayed, and wires clicks to private handlers. Each handler checks the network, logs a click
 * and forwards the choice to the CoinExchangeListener, which must be set through setListener after
 * newInstance; without it, clicks only log. When neither VIP nor video is offered, the coin
 * exchange takes the video button's place.
 */
package com.evveza.adreader.view.dlg;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.read.CoinExcChangeBean;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.DensityUtil;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.adreader.view.dlg.base.BaseDialogFragment2;
import com.evveza.common.util.ScreenUtils;
import com.evveza.common.util.Util;
import com.evveza.sea.ad.reader.controller.AdDisplayController;

import java.util.HashMap;

/**
 * 语音翻页权限弹窗
 */
public class CoinExchangeDialog extends BaseDialogFragment2 {

    /**
     * Host callbacks. onCoinExchange gets the entry's id and coin price, and onRewardVideo gets
     * this dialog. onLogin gets the event code of the entry that asked for login. onClose fires
     * only from the close icon, not on a back or outside-touch cancel.
     */
    public interface CoinExchangeListener {
        void onCoinExchange(int id, int coin);

        void onRewardVideo(CoinExchangeDialog dialog);

        void clickOpenVipButton();

        void onClose();

        void onLogin(String from);
    }

    private CoinExchangeListener listener;
    /**
     * Reads maskView, so it must run after onViewCreated assigns it. Null read settings count as
     * day mode, and INVISIBLE keeps the mask's layout space.
     */
    private void updateMaskVisibility() {
        ReadSettingInfo readInfo = ReadSettingManager.getInstance().getReadSettings();
        if(readInfo != null && readInfo.isNight()) {
            maskView.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Dismisses before notifying the host.
     */
    private void onCloseClick(View view) {
        dismiss();
        if (listener != null) {
            listener.onClose();
        }
    }

    /**
     * When offline, it shows a toast and returns with the dialog still open. The click is logged
     * only when a listener exists.
     */
    private void onOpenVipClick(View view) {
        if(!Util.Network.isConnected()) {
            ToastHelper.showToast(getContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT);
            return;
        }
        if (listener != null) {
            listener.clickOpenVipButton();
            BiLogEngine.getInstance().trackEvent("12-41-7","click", new HashMap<>());
        }
    }


    /**
     * Time in ms before which reward clicks are ignored. It starts at 0, so the first click always
     * passes.
     */
    private long lastRewardClickTime;

    private void onRewardVideoClick(View view) {
        if(!Util.Network.isConnected()) {
            ToastHelper.showToast(getContext(), getResources().getString(R.string.no_network_current), Toast.LENGTH_SHORT);
            return;
        }
        // A click at t=10000 sets the limit to 12000, so a second click at 11500 is dropped and
        // one at 12001 goes through. The limit is set even when there is no listener.
        if (System.currentTimeMillis() > lastRewardClickTime) {
            if (listener != null) {
                listener.onRewardVideo(this);
            }
            lastRewardClickTime = System.currentTimeMillis() + 2000;
            BiLogEngine.getInstance().trackEvent("12-41-6", "click", new HashMap<>());
        }
    }

    /**
     * The click is logged before the login check. An entry with needLogin 1 goes to onLogin
     * instead of onCoinExchange when AppPrefs.isAccountStatusOne() is false.
     */
    private void onCoinExchangeClick(CoinExcChangeBean.ExchangeVolPagingBean bean, View view) {
        if(!Util.Network.isConnected()) {
            ToastHelper.showToast(getContext(), getResources().getString(R.string.no_network_current), Toast.LENGTH_SHORT);
            return;
        }
        BiLogEngine.getInstance().trackEvent("12-41-4", "click", new HashMap<>());
        if (bean.getNeedLogin() == 1 && !AppPrefs.isAccountStatusOne()) {
            if (listener != null) {
                listener.onLogin("12-41-2");
            }
            return;
        }
        if (listener != null) {
            listener.onCoinExchange(bean.getId(), bean.getCoins());
        }

    }


    /**
     * Takes no arguments. The listener lives only in a field, so a fragment recreated by the
     * system has none until setListener is called again.
     */
    public static CoinExchangeDialog newInstance() {
        CoinExchangeDialog dlg = new CoinExchangeDialog();
        return dlg;
    }

    private View maskView;
    /**
     * Used by both the normal coin button and the fallback in onViewCreated. It formats the price
     * into the label, shows the view, replaces its click listener with the exchange handler and
     * logs a show event.
     */
    private void bindCoinExchange(CoinExcChangeBean.ExchangeVolPagingBean  specialVol, TextView tvCoinExc) {
        tvCoinExc.setText(getResources().getString(R.string.use_coin_unlock_num, "" + specialVol.getCoins()));
        tvCoinExc.setVisibility(View.VISIBLE);
        tvCoinExc.setOnClickListener((View v) ->{
            onCoinExchangeClick(specialVol, v);
        });
        BiLogEngine.getInstance().trackEvent("12-41-4", "show", new HashMap<>());
    }

    public void setListener(@NonNull CoinExchangeListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A transparent window background means only the inflated layout is drawn. Back and
        // outside touch both cancel.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.voice_control_pagging_permission_dlg2, container, false);
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics outMetrics = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        }
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                // Sizes the window in onStart, once it exists. Width is screen width minus 100dp,
                // so 1080px at density 3 gives 1080 - 300 = 780px.
                WindowManager.LayoutParams lp = window.getAttributes();
                //设置宽度为自己定义的宽度
                lp.width = ScreenUtils.getScreenWidth(getContext()) - DensityUtil.dpToPx(100.0F);
                window.setAttributes(lp);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Logged each time the view is created, including on recreation.
        BiLogEngine.getInstance().trackEvent("12-41-2", "show", new HashMap<>());

        ImageView ivClose = view.findViewById(R.id.iv_close);
        ImageView ivLogo = view.findViewById(R.id.iv_logo);
        Button button = view.findViewById(R.id.button);
        TextView tvRewardVideo = view.findViewById(R.id.tv_reward_video);
        TextView tvCoinExc = view.findViewById(R.id.tv_coin_exc);


        maskView = view.findViewById(R.id.dialog_mask);
        updateMaskVisibility();
        ivLogo.setImageResource(R.drawable.vector_voice_paging);

        ivClose.setOnClickListener(v -> onCloseClick(v));
        // The VIP button shows when there is no block config, or when the config's isNormalReadVip
        // returns true for the current VIP state. Its click listener is set either way.
        if ((AppConfigManager.getInstance().getBlockConfig() == null ||
                AppConfigManager.getInstance().getBlockConfig().isNormalReadVip(AppPrefs.isVipActive()))) {
            button.setVisibility(View.VISIBLE);
            BiLogEngine.getInstance().trackEvent("12-41-7", "show", new HashMap<>());
        } else {
            button.setVisibility(View.GONE);
        }
        button.setOnClickListener(v -> onOpenVipClick(v));

        // The reward video option depends only on whether the ad controller has an ad for 55.
        if (AdDisplayController.getInstance().hasAd(55)) {
            tvRewardVideo.setVisibility(View.VISIBLE);
            BiLogEngine.getInstance().trackEvent("12-41-6", "show", new HashMap<>());
        } else {
            tvRewardVideo.setVisibility(View.GONE);
        }
        tvRewardVideo.setOnClickListener(v -> onRewardVideoClick(v));
        // Coin exchange needs both the manager's flag and a non-null paging entry; otherwise the
        // view is gone.
        if (ReadSettingManager.getInstance().hasExchangeVolPaging()) {
            CoinExcChangeBean.ExchangeVolPagingBean specialVol = ReadSettingManager.getInstance().getExchangeBean().getExchangeVolPaging();
            if (specialVol == null) {
                tvCoinExc.setVisibility(View.GONE);
            } else {
                bindCoinExchange(specialVol, tvCoinExc);
            }
        } else {
            tvCoinExc.setVisibility(View.GONE);
        }

        //没有开通vip和观看广告按钮时，如果支持金币兑换，则将金币兑换放在观看广告按钮的位置
        if (button.getVisibility() == View.GONE && tvRewardVideo.getVisibility() == View.GONE && tvCoinExc.getVisibility() == View.VISIBLE) {
            // bindCoinExchange replaces tvRewardVideo's reward listener, so in this layout that
            // button exchanges coins instead of playing a video. tvCoinExc can only be visible
            // here after the first bind found a non-null entry.
            tvCoinExc.setVisibility(View.GONE);
            tvRewardVideo.setVisibility(View.VISIBLE);
            if (ReadSettingManager.getInstance().hasExchangeVolPaging()) {
                CoinExcChangeBean.ExchangeVolPagingBean exchangeVolPaging = ReadSettingManager.getInstance().getExchangeBean().getExchangeVolPaging();
                bindCoinExchange(exchangeVolPaging, tvRewardVideo);

            }
        }

    }
}
