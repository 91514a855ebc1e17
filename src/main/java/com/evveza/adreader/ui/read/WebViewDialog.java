/*
 * Shows a web page in a fixed-height bottom sheet. newInstance stores the URL and a from tag.
 * onViewCreated themes the status and navigation bars, hands this dialog to the web view group as
 * its listener and loads the URL, and onStart sizes the sheet. The page title from onPageFinished
 * fills the top bar, getTrace supplies the from tag, and close or the back button dismisses the
 * sheet while the activity is alive. Most web and touch callbacks are left empty.
 */
package com.evveza.adreader.ui.read;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.util.DensityUtil;
import com.evveza.adreader.view.webview.YYCustomWebView;
import com.evveza.adreader.view.webview.YYWebViewGroup;
import com.evveza.common.ClickUtil;
import com.evveza.common.base.YYBottomSheetDialogFragment;
import com.evveza.common.database.DefaultKV;

import purchase.PageCallback;
import purchase.TraceProvider;

public class WebViewDialog extends YYBottomSheetDialogFragment implements YYCustomWebView.WebViewListener,
        YYCustomWebView.TouchListener, PageCallback, TraceProvider {

    /**
     * Argument keys written by newInstance and read in onViewCreated; FROM_KEY is protected, so
     * subclasses can use it too.
     */
    private static final String URL_KEY = "WEBVIEW_URL";
    protected static final String FROM_KEY = "from";

    protected YYWebViewGroup webView;
    private String url;
    private String from;
    private TextView titleView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.YYDialog2);
    }

    @Override
    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.M)
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getContext(), R.layout.activity_vip_dialog, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettings();
            // Night mode gives light status-bar text and the night navigation color. Otherwise the
            // navigation bar is white, and the status-bar text is dark unless skin 5 is set.
            // Errors are printed, and the view setup carries on.
            if (readSettingInfo != null && readSettingInfo.isNight()) {
                ImmersionBar.with(this)
                        .statusBarDarkFont(false)
                        .navigationBarColor(R.color.color_remove_ad_night)
                        .init();
            } else {
                boolean isDarkFront = readSettingInfo == null || readSettingInfo.getSkin() != 5;
                ImmersionBar.with(this)
                        .statusBarDarkFont(isDarkFront)
                        .navigationBarColor(R.color.color_white)
                        .init();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView = view.findViewById(R.id.webview);

        Bundle arguments = getArguments();
        if (arguments != null) {
            url = arguments.getString(URL_KEY);
            from = arguments.getString(FROM_KEY);
        }
        titleView = view.findViewById(R.id.top_bar_title);
        view.findViewById(R.id.top_bar_l_button).setOnClickListener(this::onBackClick);
        // The dialog registers itself through all four setters before loadUrl, so callbacks from
        // the first page load already reach it.
        webView.setWebViewEventListener(this);
        webView.setWebViewClientListener(this);
        webView.setTraceListener(this);
        webView.setCloseNewBookEvent(this);

        webView.loadUrl(url);
    }

    private void onBackClick(View view) {
        // Ignores rapid repeat taps, and does nothing once the activity is gone or finishing.
        if (!ClickUtil.isFastDoubleClick()) {
            if (getActivity() == null) {
                return;
            }

            if (getActivity().isFinishing()) {
                return;
            }

            dismiss();
        }
    }

    public static WebViewDialog newInstance(String url, String from) {
        WebViewDialog sheetDialogFragment = new WebViewDialog();
        Bundle args = new Bundle();
        args.putString(URL_KEY, url);
        args.putString(FROM_KEY, from);
        sheetDialogFragment.setArguments(args);
        return sheetDialogFragment;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void checkGoBack(boolean canGoBack) {

    }

    @Override
    public void onRecvError() {

    }

    @Override
    public void onRenderProcessGone() {

    }

    @Override
    public void onWebViewProgressChanged(int progress) {

    }

    @Override
    public void onTouchUp() {

    }

    @Override
    public void onTouchMove() {

    }

    /**
     * Calls the page's contractPayCallback JavaScript function; does nothing before the view has
     * been created.
     */
    public void callContractPayCallback() {
        if (webView != null) {
            webView.loadUrl("javascript:contractPayCallback()");
        }
    }

    @Override
    public void close() {
        if (getActivity() == null) {
            return;
        }

        if (getActivity().isFinishing()) {
            return;
        }

        // The dismiss call is wrapped, so an exception from it is printed instead of reaching the
        // caller.
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getTrace() {
        // Never returns null: a missing from argument becomes an empty string.
        return from == null ? "" : from;
    }

    @Override
    public void onPageFinished(String title, boolean isLoadSuc) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        BottomSheetDialog mDialog = (BottomSheetDialog) getDialog();
        if (mDialog == null) {
            return;
        }
        // Sheet setup runs only when the Material bottom-sheet container exists and the activity
        // is present; the webview_mask inside it is shown only in night mode.
        View bottomSheet = mDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            if (getActivity() == null) {
                return;
            }
            try {
                ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettings();
                if (readSettingInfo != null && readSettingInfo.isNight()) {
                    bottomSheet.findViewById(R.id.webview_mask).setVisibility(View.VISIBLE);
                } else {
                    bottomSheet.findViewById(R.id.webview_mask).setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Height is 480 dp by default and 560 dp when the exchange config's minimum coin count
            // exceeds the stored user coin count (default 0) and its benefit switch status is 1.
            // For example, a minimum of 1000 with 300 stored and status 1 gives 560 dp. Any
            // missing config keeps 480 dp.
            int height = DensityUtil.dp2px(480.0f);
            int minNum = DefaultKV.getInstance(EvveZaApplication.getContext()).getValue("key_user_coin_num", 0);
            if (ReadSettingManager.getInstance().getExchangeBean() != null && ReadSettingManager.getInstance().getExchangeBean().getExchangePay() != null) {
                if (ReadSettingManager.getInstance().getExchangeBean().getExchangePay().getMinCoin() > minNum && ReadSettingManager.getInstance().getExchangeBean().getExchangePay().getBenefitSw() != null) {
                    if (ReadSettingManager.getInstance().getExchangeBean().getExchangePay().getBenefitSw().getStatus() == 1) {
                        height = DensityUtil.dp2px(560.0f);
                    }
                }
            }
            bottomSheet.setBackgroundColor(Color.TRANSPARENT);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            layoutParams.height = height;
            bottomSheet.setLayoutParams(layoutParams);
            // Dragging is disabled and the peek height equals the sheet height, so the sheet opens
            // at full size and cannot be dragged.
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            bottomSheetBehavior.setDraggable(false);
            bottomSheetBehavior.setPeekHeight(height);

        }
    }

}
