/*
 * Hosts a custom web view that loads the URL passed in through newInstance, and passes app events
 * on to the page by reloading it or by running named JavaScript functions through loadUrl with a
 * javascript: prefix. onViewCreated must run before the other methods, since it finds the web
 * view, wires up the error layout, reload button and pull-to-refresh, starts the load and
 * registers with the event bus helper, which onDetach undoes. The welfare refresh flag on the
 * application class and the pending script fields on WebJsConfig are static state shared with the
 * rest of the app, and each is cleared here as soon as it is acted on.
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

public class WebViewFragment extends BaseFragment {

    /**
     * Argument key under which newInstance stores the URL and onViewCreated reads it back.
     */
    private static final String WEBVIEW_URL = "WEBVIEW_URL";

    protected CustomWebView mCustomWebView;
    protected SwipeRefreshLayout refreshLoadLayout;

    private String webviewUrl;        //webview 要加载的url

    @Override
    protected int getResId() {
        return R.layout.module_fragment_main_webview;
    }


    /**
     * The URL goes into the arguments bundle rather than a field, so it is still there when the
     * system recreates the fragment and onViewCreated runs again.
     */
    public static WebViewFragment newInstance(String url){
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(WEBVIEW_URL,url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, webviewUrl stays null, and that null is what gets loaded below and on
        // later welfare refreshes.
        if (bundle != null){
            webviewUrl = bundle.getString(WEBVIEW_URL);
        }

        mCustomWebView = mRootView.findViewById(R.id.wf_webview);   //webview
        LinearLayout ll_error = mRootView.findViewById(R.id.wf_ll_error); //网络请求失败
        //加载时动画
        refreshLoadLayout = mRootView.findViewById(R.id.wf_rll_sj);
        refreshLoadLayout.setColorSchemeResources(R.color.refresh);
        CustomWebView.PageListener pageListener = new CustomWebView.PageListener() {
            @Override
            public void onPageFinished(String url, boolean isReload) {
                // Clears the web view's history after each finished page, so no earlier pages are
                // kept to go back to.
                mCustomWebView.clearHistory();
            }

            public void onRecvError() {

            }

            @Override
            public void onWebViewProgressChanged(int progress) {
            }
        };

        mCustomWebView.initWebView(pageListener,ll_error,refreshLoadLayout);

        TextView tv_reload = mRootView.findViewById(R.id.tv_reload_fram);
        tv_reload.setOnClickListener(v -> mCustomWebView.reload());

        // The spinner is hidden after a fixed 600 ms, whether or not the reload has finished by
        // then.
        refreshLoadLayout.setOnRefreshListener(() -> {
            mCustomWebView.reload();
            refreshLoadLayout.postDelayed(() -> refreshLoadLayout.setRefreshing(false),600);
        });

        mCustomWebView.loadUrl(webviewUrl);

        EventBusHelper.getInstance().register(this);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (getActivity() == null) {
            return;
        }

        DelayHelper.getInstance().delay(getActivity(), 50);

        // Checked on every hide or show, not only when the fragment becomes visible; clearing the
        // flag right after the load means one request gives one reload, whether it is handled here
        // or in onResume.
        if (EvveZaApplication.isWelfareNeedRefresh){
            mCustomWebView.loadUrl(webviewUrl);
            EvveZaApplication.isWelfareNeedRefresh = false; //防止多次不停的 自动刷新
        }

        // The page's showSignInDialog function runs only when the fragment becomes visible.
        if (!hidden){
            if (mCustomWebView != null){
                mCustomWebView.loadUrl("javascript:showSignInDialog()");
            }
        }

    }

    public void loginSuccess(){
        mCustomWebView.refreshLoginState();

    }

    public void logoutSuccess(){
        mCustomWebView.refreshLoginState();
    }

    public void withdrawSuccess(){
        mCustomWebView.reload();
    }

   /**
    * tab_type must not be null, since equals is called on it; only "benefit" triggers the page's
    * logging function.
    */
   public void enteringView(String tab_type){
        if (tab_type.equals("benefit")){
            mCustomWebView.loadUrl("javascript:recordBiLogByJs()");
        }
   }

    public void notifyAdLoading(){
        if (!TextUtils.isEmpty(WebJsConfig.adLoadingScript) && mCustomWebView != null){
            mCustomWebView.loadUrl("javascript:"+ WebJsConfig.adLoadingScript);
        }
    }

    public void reloadDataByJs(){
        mCustomWebView.loadUrl("javascript:reloadDataByJs()");
    }

    @Override
    public void onResume() {
        super.onResume();
        mCustomWebView.resumeState();
        mCustomWebView.onResume();
        mCustomWebView.resumeTimers();
        // A queued script runs once and its flag is cleared; a positive pending event value is
        // then posted as a RangeEvent and reset to 0, so with a value of 3 the event goes out once
        // with 3 and the next resume sees 0.
        if (WebJsConfig.hasPendingScript){
            mCustomWebView.loadUrl("javascript:"+ WebJsConfig.pendingScript);
            WebJsConfig.hasPendingScript = false;
            if (WebJsConfig.pendingEventValue > 0){
                EventBus.getDefault().post(new RangeEvent(WebJsConfig.pendingEventId, WebJsConfig.pendingEventValue,"",""));
                WebJsConfig.pendingEventValue = 0;
            }
        }
        // This is separate from the script above, so both can run on the same resume, the pending
        // script first.
        if (WebJsConfig.hasPendingJsFunction){
            mCustomWebView.loadUrl("javascript:"+ WebJsConfig.pendingJsFunction);
            WebJsConfig.hasPendingJsFunction = false;
        }
        if (EvveZaApplication.isWelfareNeedRefresh){
            mCustomWebView.loadUrl(webviewUrl);
            EvveZaApplication.isWelfareNeedRefresh = false; //防止多次不停的 自动刷新
        }

    }

    /**
     * loginType must not be null; only "benefit" reloads the page.
     */
    public void refreshByAction(String loginType){
        if (loginType.equals("benefit")){
            //福利页面
            mCustomWebView.reload();
        }
    }


    public void rechargeSuccess(){
        mCustomWebView.reload();
    }

    public void bindSuccess(){
        mCustomWebView.reload();
    }

    public void reload(){
        mCustomWebView.reload();
    }
}
