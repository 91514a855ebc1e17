/*
 * Shows a web page, given by URL, inside a non-hideable bottom sheet and answers the page's
 * JavaScript calls. onCreate sets the style and registers for EventBus events, and onDestroy
 * unregisters. onViewCreated colours the system bars by night mode, wires the close button and web
 * view, loads the URL and logs a show event. onStart then sizes the sheet. When the page asks to
 * bind a payment account through bindAliPay, the result returns to the page through a JavaScript
 * callback on the UI thread. An event bus PlainEvent opens the benefit screen, while qualifying
 * login events reload the page's content.
 */
package com.evveza.adreader.ui.main.bookstore;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.BenefitActivity;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.service.event.PlainEvent;
import com.evveza.adreader.service.pay.PayManager;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.adreader.view.webview.YYCustomWebView;
import com.evveza.adreader.view.webview.YYWebViewGroup;
import com.evveza.common.YYHandler;
import com.evveza.common.base.YYBottomSheetDialogFragment;
import com.evveza.common.eventbus.BusBooleanEvent;
import com.evveza.common.util.Util;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReadTimeTaskDialog extends YYBottomSheetDialogFragment implements YYCustomWebView.JsListener {
    private YYWebViewGroup webViewGroup;

    /**
     * Stores the URL in the fragment arguments under "url", so it survives fragment recreation;
     * onViewCreated reads it back.
     */
    public static ReadTimeTaskDialog newInstance(String url) {
        ReadTimeTaskDialog readTimeTaskDialog = new ReadTimeTaskDialog();
        Bundle args = new Bundle();
        args.putString("url", url);
        readTimeTaskDialog.setArguments(args);
        return readTimeTaskDialog;
    }

    @Override
    public void share(String eventCode, int platform, String title, String content, String url) {

    }

    @Override
    public void bindAliPay(String s) {
        if (getActivity() == null) {
            return;
        }

        if (!Util.Network.isConnected()) {
            ToastHelper.showToast(getActivity(), "网络异常，请检查网络", Toast.LENGTH_SHORT);
            return;
        }

        PayManager.getInstance().bind(getActivity(), s, (success, code, msg) -> postAliPayResult(success, code, msg));
    }

    /**
     * Hops to the UI thread through YYHandler, because the handler shows a toast and calls the
     * WebView, which Android requires on the main thread. It does nothing before the view exists.
     */
    private void postAliPayResult(boolean success, String code, String msg) {
        if (webViewGroup != null) {
            YYHandler.getInstance().runOnUi(() -> {
                handleAliPayResult(success, msg, code);
            });
        }
    }

    /**
     * Note the parameter order (msg, code) differs from postAliPayResult. On failure it shows the
     * given message, or a default one when that is empty. The page receives "1" on success, for
     * example bindAliPayCallback('1'), or the code run through AppHelper.urlDecode on failure.
     */
    private void handleAliPayResult(boolean success, String msg, String code) {

        if (!success) {
            msg = TextUtils.isEmpty(msg) ? "支付宝绑定失败" : msg;
            ToastHelper.showToast(getContext(), msg, Toast.LENGTH_SHORT);
        }

        String callbackCode = success ? "1" : AppHelper.urlDecode(code);
        webViewGroup.evaluateJavascript(String.format("javascript:bindAliPayCallback('%s')", callbackCode), null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is built. Registering here and
        // unregistering in onDestroy keeps the subscription for the fragment's whole life.
        setStyle(STYLE_NORMAL, R.style.YYDialog2);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without a parent; the dialog attaches the view itself.
        return View.inflate(getContext(), R.layout.dialog_read_time_task_h5, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetClickBtnEvent(PlainEvent event) {
        BenefitActivity.startBenefitActivity(getActivity(), "30-12-1");
        dismissAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(BusBooleanEvent event) {
        if (event.success) {
            if (event.code != 102 && event.code != 100 && event.code != 105 && event.code != 104) {
                return;
            }
            webViewGroup.getmWebView().loadUrl("javascript:refreshCurrentPage()");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AppCompatDialog dialog = (BottomSheetDialog) getDialog();
        if (dialog == null) {
            return;
        }

        View bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null && getActivity() != null) {
            // A failure toggling the night mask is only printed, so sizing still proceeds.
            try {
                ReadSettingInfo info = ReadSettingManager.getInstance().getReadSettings();
                if (info != null && info.isNight()) {
                    bottomSheet.findViewById(R.id.read_time_mask).setVisibility(View.VISIBLE);
                } else {
                    bottomSheet.findViewById(R.id.read_time_mask).setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            bottomSheet.setBackgroundColor(Color.TRANSPARENT);
            // The height is 265dp, or 300dp when ReaderUtils.DeviceUtils.isXiaomiDevice() is true
            // and the SDK is above P.
            float heightDp = 265F;
            if (ReaderUtils.DeviceUtils.isXiaomiDevice() && Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                heightDp = 300F;
            }
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            layoutParams.height = Util.Size.dp2px(heightDp);
            bottomSheet.setLayoutParams(layoutParams);
            // Peek height equal to the full height opens the sheet fully expanded, and a
            // non-hideable sheet cannot be dragged away.
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(layoutParams.height);
            BottomSheetBehavior.from(bottomSheet).setHideable(false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ReadSettingInfo info = ReadSettingManager.getInstance().getReadSettings();
        // Errors from ImmersionBar are only printed, so web view setup still runs.
        try {
            if (info != null && info.isNight()) {
                ImmersionBar.with(this).statusBarDarkFont(false).navigationBarColor(R.color.color_remove_ad_night).init();
            } else {
                ImmersionBar.with(this).statusBarDarkFont(false).navigationBarColor(R.color.color_white).init();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Falls back to an empty URL when no arguments were set.
        String url = "";
        Bundle options = getArguments();
        if (options != null) {
            url = options.getString("url");
        }

        view.findViewById(R.id.read_time_close).setOnClickListener(this::onCloseClicked);
        webViewGroup = view.findViewById(R.id.read_time_webview);
        webViewGroup.setWebViewEventListener(new YYCustomWebView.WebViewListener() {
            @Override
            public void onWebViewProgressChanged(int value) {
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void onRecvError() {
            }

            @Override
            public void onPageFinished(String url, boolean hasNext) {
            }

            @Override
            public void onRenderProcessGone() {
            }
        });
        // Software rendering plus a transparent background lets the page draw over the transparent
        // sheet set in onStart.
        webViewGroup.getmWebView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webViewGroup.getmWebView().setBackgroundColor(Color.TRANSPARENT);
        // Makes this fragment receive the page's JavaScript calls, such as bindAliPay.
        webViewGroup.getmWebView().setJsListener(this);
        webViewGroup.loadUrl(url);
        BiLogEngine.getInstance().trackEvent("30-12-1", "show", new HashMap<>());
    }

    private void onCloseClicked(View view) {
        dismissAllowingStateLoss();
    }
}
