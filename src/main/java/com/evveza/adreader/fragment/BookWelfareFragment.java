/*
 * Hosts the welfare web page in a CustomWebView inside a pull-to-refresh layout and keeps it in
 * step with the rest of the app. It loads a fixed page URL when the view is created and reloads
 * the page when callers report recharge, binding, withdrawal or account changes. Pending work is
 * handed over through static flags on WebJsConfig and EvveZaApplication: onResume and
 * onHiddenChanged run the queued scripts or reload, then clear each flag so it takes effect once.
 * Other calls inject "javascript:" URLs to run script in the loaded page, such as showSignInDialog
 * or recordBiLogByJs.
 */
package com.evveza.adreader.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evveza.adreader.R;
import com.evveza.adreader.service.event.RangeEvent;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.ui.base.BaseFragment;
import com.evveza.adreader.util.DelayHelper;
import com.evveza.adreader.view.event.EventBusHelper;
import com.evveza.adreader.view.webview.CustomWebView;
import com.evveza.adreader.view.webview.WebJsConfig;

import org.greenrobot.eventbus.EventBus;

/**
 * ClassName:BookWelfareFragment
 * Description: 签到+福利界面
 */
public class BookWelfareFragment extends BaseFragment {

    protected CustomWebView mCustomWebView;
    final String TAG = "BookWelfareFragment";
    protected SwipeRefreshLayout refreshLoadLayout;

    public static BookWelfareFragment newInstance() {
        BookWelfareFragment fragment = new BookWelfareFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getResId() {
        return R.layout.module_fragment_main_book_welfare;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCustomWebView = mRootView.findViewById(R.id.webview);
        LinearLayout ll_error = mRootView.findViewById(R.id.ll_error);
        refreshLoadLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.rll_sj);
        refreshLoadLayout.setColorSchemeResources(R.color.refresh);

        mCustomWebView.setWebViewCallback(new CustomWebView.PageCallback() {
            @Override
            public void onPageFinished(String url, boolean success) {
                // Clears the view's history after every finished load, including reloads.
                mCustomWebView.clearHistory();
            }

            @Override
            public void onWebViewProgressChanged(int progress) {
            }

            public void onRecvError() {
            }
        }, ll_error, refreshLoadLayout);

        TextView tvReloadFram = (TextView) mRootView.findViewById(R.id.tv_reload_fram);
        tvReloadFram.setOnClickListener((v) -> {
            mCustomWebView.reload();
        });

        // The spinner is stopped on a fixed 600 ms timer rather than when the page finishes, so it
        // hides even if the reload is still running or fails.
        refreshLoadLayout.setOnRefreshListener(() -> {
            mCustomWebView.reload();
            refreshLoadLayout.postDelayed(() -> refreshLoadLayout.setRefreshing(false), 600);
        });

        String url = "https://h5.app.example/benefit?preload=1";
        mCustomWebView.loadUrl(url);

        // Paired with the unregister in onDetach.
        EventBusHelper.getInstance().register(this);
    }

    public void reload() {
        mCustomWebView.reload();
    }

    @Override
    public void onResume() {
        super.onResume();
        mCustomWebView.resumeJsBridge();
        mCustomWebView.onResume();
        mCustomWebView.resumeTimers();
        // Each flag is read and cleared here so its script runs on one resume only. The event code
        // is checked only when a welfare script is pending: with eventCode 3, one RangeEvent with
        // eventAction and code 3 is posted and the code is reset to 0, so the next resume posts
        // nothing.
        if (WebJsConfig.hasWelfareJs) {
            mCustomWebView.loadUrl("javascript:" + WebJsConfig.welfareJs);
            WebJsConfig.hasWelfareJs = false;
            if (WebJsConfig.eventCode > 0) {
                EventBus.getDefault().post(new RangeEvent(WebJsConfig.eventAction,
                        WebJsConfig.eventCode, "", ""));
                WebJsConfig.eventCode = 0;
            }
        }
        if (WebJsConfig.hasPendingJs) {
            mCustomWebView.loadUrl("javascript:" + WebJsConfig.pendingJs);
            WebJsConfig.hasPendingJs = false;
        }
        // Loads the fixed URL instead of calling reload, so it returns to the base page whatever
        // page is showing; the same flag is also consumed in onHiddenChanged, whichever runs
        // first.
        if (EvveZaApplication.isWelfareNeedRefresh) {
            String url = "https://h5.app.example/benefit?preload=1";
            mCustomWebView.loadUrl(url);
            EvveZaApplication.isWelfareNeedRefresh = false;
        }
    }

    public void rechargeSuccess() {
        mCustomWebView.reload();
    }

    public void bindSuccess() {
        mCustomWebView.reload();
    }

    public void withdrawSuccess() {
        mCustomWebView.reload();
    }

    public void loginSuccess() {
        // Account changes go through refreshOnAccountChange instead of a plain reload.
        mCustomWebView.refreshOnAccountChange();
    }

    public void logoutSuccess() {
        mCustomWebView.refreshOnAccountChange();
    }

    public void reloadDataByJs() {
        mCustomWebView.loadUrl("javascript:reloadDataByJs()");
    }

    public void notifyAdLoading() {
        // Skipped when no ad script is set or the view is not bound yet; the script is not cleared
        // afterwards, so each call runs it again.
        if (!TextUtils.isEmpty(WebJsConfig.adJs) && mCustomWebView != null) {
            mCustomWebView.loadUrl("javascript:" + WebJsConfig.adJs);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The refresh flag is handled on both hiding and showing, but the sign-in dialog script
        // runs only when the fragment becomes visible.
        if (getActivity() == null) return;
        DelayHelper.getInstance().delay(getActivity(), 50);
        if (EvveZaApplication.isWelfareNeedRefresh) {
            String url = "https://h5.app.example/benefit?preload=1";
            mCustomWebView.loadUrl(url);
            EvveZaApplication.isWelfareNeedRefresh = false;
        }
        if (!hidden) {
            if (mCustomWebView != null) {
                mCustomWebView.loadUrl("javascript:showSignInDialog()");
            }
        }
    }

    public void refreshByAction(String url) {
        // Only the "benefit" key triggers a reload; a null url throws NullPointerException.
        if (url.equals("benefit")) {
            mCustomWebView.reload();
        }
    }

    public void enteringView(String url) {
        if (url.equals("benefit")) {
            mCustomWebView.loadUrl("javascript:recordBiLogByJs()");
        }
    }

    public void recordBiLog() {
        if (mCustomWebView == null) return;
        mCustomWebView.loadUrl("javascript:recordBiLogByJs()");
    }
}
