/*
 * Hosts a pull-to-refresh web page whose URL arrives through the arguments set by newInstance.
 * onViewCreated reads that URL, wires the error view, reload button and refresh gesture, loads the
 * page and registers the fragment with LandingPageStack, which onDetach undoes. Several public
 * methods let other code reload the page or run named JavaScript functions. On resume and on
 * visibility changes, flags held in static fields of WebViewJsBridge and EvveZaApplication decide
 * which pending script or reload runs, and each flag is cleared once acted on.
 */
package com.evveza.adreader.ui.main.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.event.RangeEvent;
import com.evveza.adreader.util.RaffleDialogManager;
import com.evveza.adreader.view.webview.WebViewJsBridge;
import com.evveza.adreader.view.webview.YYCustomWebView;
import com.evveza.adreader.view.webview.YYWebViewGroup;
import com.evveza.common.base.YYBasePageFragment;

import org.greenrobot.eventbus.EventBus;

import purchase.LandingPageStack;

public class WebViewFragment extends YYBasePageFragment {
    protected YYWebViewGroup webViewGroup;
    protected SwipeRefreshLayout refreshLayout;

    /**
     * Set only in onViewCreated from the arguments; it stays null if no arguments were given.
     */
    private String url;
    private static final String URL_KEY = "WEBVIEW_URL";

    @Override
    protected int getResId() {
        return R.layout.module_fragment_main_webview;
    }

    @Override
    protected void onLazyLoad() {

    }

    private void onReloadClick(View v) {
        webViewGroup.reload();
    }

    private void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * As the pull-to-refresh handler, it stops the spinner 600 ms after the reload is issued, even
     * if the page has not finished. onPageFinished may stop it earlier.
     */
    private void reloadWithDelay() {
        webViewGroup.reload();
        refreshLayout.postDelayed(this::stopRefreshing, 600);
    }


    /**
     * Passing the URL through arguments lets onViewCreated read it back, including after the
     * system recreates the fragment.
     */
    public static WebViewFragment newInstance(String url) {
        WebViewFragment webViewFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, url);
        webViewFragment.setArguments(bundle);
        return webViewFragment;
    }

    public void reloadWebView() {
        webViewGroup.reload();
    }

    public void onBenefitEvent(String event) {
        if ("benefit".equals(event)) {
            webViewGroup.loadUrl("javascript:recordBiLogByJs()");
        }
    }

    public void pauseWebView() {
        webViewGroup.onPause();
    }

    public void releaseWebView() {
        webViewGroup.onPause();
    }

    public void runPendingJs() {
        // Does nothing when no callback script is pending or the view has not been created yet.
        if (!TextUtils.isEmpty(WebViewJsBridge.adControlCallback)) {
            if (null != webViewGroup) {
                webViewGroup.loadUrl("javascript:" + WebViewJsBridge.adControlCallback);
            }
        }
    }

    public void refreshWebView() {
        webViewGroup.reload();
    }

    public void onBenefitReload(String event) {
        if ("benefit".equals(event)) {
            webViewGroup.reload();
        }
    }

    public void reloadPage() {
        webViewGroup.reload();
    }

    public void reloadDataByJs() {
        webViewGroup.loadUrl("javascript:reloadDataByJs()");
    }

    public void refreshPage() {
        webViewGroup.reload();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LandingPageStack.getInstance().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Returns before any work when detached, so no raffle request or script runs without an
        // activity.
        if (getActivity() == null) {
            return;
        }

        RaffleDialogManager.getInstance().requestRaffleConfigDelayed(getActivity(), 50);

        // Whichever of this method and onResume sees the flag first reloads the URL and clears it,
        // so one refresh request causes one reload.
        if (EvveZaApplication.isWelfareNeedRefresh) {
            webViewGroup.loadUrl(url);
            EvveZaApplication.isWelfareNeedRefresh = false;
        }
        if (!hidden) {
            if (webViewGroup != null) {
                webViewGroup.loadUrl("javascript:showSignInDialog()");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        webViewGroup.onResume();
        webViewGroup.onDestroyWebView();
        webViewGroup.resumeWebViewTimers();

        if (WebViewJsBridge.sessionFlag) {
            webViewGroup.loadUrl("javascript:" + WebViewJsBridge.rewardPlacement);
            WebViewJsBridge.sessionFlag = false;
            // A RangeEvent carrying the coin and request counts is posted only when requests were
            // recorded. The count is then reset so the same requests are not posted twice.
            if (WebViewJsBridge.requestCount > 0) {
                RangeEvent event = new RangeEvent(WebViewJsBridge.coinCount, WebViewJsBridge.requestCount, "", "");
                EventBus.getDefault().post(event);
                WebViewJsBridge.requestCount = 0;
            }
        }

        if (WebViewJsBridge.benefitFlag) {
            webViewGroup.loadUrl("javascript:" + WebViewJsBridge.rewardTrace);
            WebViewJsBridge.benefitFlag = false;
        }

        if (EvveZaApplication.isWelfareNeedRefresh) {
            webViewGroup.loadUrl(url);
            EvveZaApplication.isWelfareNeedRefresh = false;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            url = bundle.getString(URL_KEY);
        }

        // These views must be found before the listener, click and refresh wiring below, which all
        // use them.
        webViewGroup = mRootView.findViewById(R.id.wf_webview);

        LinearLayout errorLl = mRootView.findViewById(R.id.wf_ll_error);
        refreshLayout = mRootView.findViewById(R.id.wf_rll_sj);
        refreshLayout.setColorSchemeResources(R.color.refresh);

        webViewGroup.getmWebView().setWebViewListener(new YYCustomWebView.WebViewListener() {
            @Override
            public void onPageFinished(String url, boolean isError) {
                // Stops the pull-to-refresh spinner whenever a load ends, with or without an
                // error.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onWebViewProgressChanged(int newProgress) {

            }

            @Override
            public void onRecvError() {

            }

            @Override
            public void onRenderProcessGone() {

            }

            @Override
            public void showLoading() {

            }
        }, errorLl, refreshLayout);

        ((TextView) mRootView.findViewById(R.id.tv_reload_fram)).setOnClickListener(this::onReloadClick);

        refreshLayout.setOnRefreshListener(this::reloadWithDelay);

        webViewGroup.loadUrl(url);
        // This registration is paired with the unregister call in onDetach.
        LandingPageStack.getInstance().register(this);
    }
}
