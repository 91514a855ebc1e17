/*
 * Container view that inflates the webview_root layout into itself and switches between a
 * YYCustomWebView and an error view. It registers as the web view's load listener, so the web view
 * drives switchErrorOrWebView, and a tap on the error view asks the web view to retry. Almost
 * every public method forwards to the web view only while the reference is non-null, so after
 * releaseWebView or onDestroy they do nothing. onPause and onResume also pause and resume the
 * floating ad through the web view's JavaScript action object.
 */
package com.evveza.adreader.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evveza.adreader.R;

import purchase.PageCallback;
import purchase.TraceProvider;

public class YYWebViewGroup extends RelativeLayout implements YYCustomWebView.LoadListener {

    public LinearLayout errorView;
    private YYCustomWebView webView;

    public YYWebViewGroup(Context context) {
        this(context,null);
    }

    public YYWebViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated children to this group, so the
        // findViewById calls below search this group's children.
        View view = View.inflate(context,R.layout.webview_root,this);

        errorView = view.findViewById(R.id.webview_error);
        webView = view.findViewById(R.id.wb_webview);

        webView.setCustomWebViewLoadListener(this);
        errorView.setOnClickListener(this::onErrorViewClick);
    }

    private void onErrorViewClick(View view) {
        webView.retryLoad();
    }

    @Override
    public void switchErrorOrWebView(int type) {
        if ( errorView == null || webView == null ) {
            return ;
        }
        if ( type == 1 ) {
            errorView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }else{
            errorView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
    }

    public void release(){
        if ( webView != null ) {
            webView.release();
        }
    }

    public boolean canGoBack(){

        if( webView != null ){
            return webView.canGoBack();
        }
        return false;
    }


    public void clearHistory() {
        if( webView != null ){
            webView.clearHistory();
        }
    }

    /**
     * Only drops the reference, without releasing or destroying the web view; call release first,
     * as onDestroy does.
     */
    public void releaseWebView() {
        if( webView != null ){
            webView = null;
        }
    }

    public void evaluateJavascript(String script, ValueCallback<String> result) {
        if( webView != null ){
            webView.evaluateJavascript(script,result);
        }
    }

    public String getUrl() {
        if( webView != null ){
            return  webView.getUrl();
        }
        return null;
    }

    public YYCustomWebView getWebView() {
        return webView;
    }

    /**
     * Unlike getWebView, this never returns null. It looks the view up again by id and, failing
     * that, creates a new YYCustomWebView and stores it without adding it to this layout.
     */
    public YYCustomWebView getmWebView() {
        if ( webView == null ) {
            webView = findViewById(R.id.wb_webview);
        }
        if ( webView == null ) {
            webView = new YYCustomWebView(getContext());
        }
        return webView;
    }

    public void goBackOrForward(int step) {
        if (webView != null ) {
            webView.goBackOrForward(step);
        }
    }

    public void setWebViewEventListener( YYCustomWebView.WebViewListener listener ) {
        if( webView != null ) {
            webView.setWebViewListener(listener);
        }
    }

    public void setWebViewClientListener( YYCustomWebView.TouchListener listener ) {
        if( webView != null ) {
            webView.setTouchListener(listener);
        }
    }

    /**
     * Returns true only while the error view is VISIBLE; GONE or INVISIBLE give false.
     */
    public boolean isErrorShowing() {

        if ( errorView == null ) {
            return false;
        }else{
            return  (( errorView.getVisibility() == View.VISIBLE ) ? true : false);
        }
    }

    public void loadUrl(String url) {
        if ( webView != null ) {
            webView.loadUrl(url);
        }
    }

    public void onPause() {
        if ( webView != null ) {
            webView.onPause();
            // getJavascriptAction is used without a null check, so it must return an object
            // whenever the web view exists.
            webView.getJavascriptAction().pauseFloatingAd();
        }
    }

    public void onResume() {
        if ( webView != null ) {
            webView.onResume();
            webView.getJavascriptAction().resumeFloatingAd();
        }
    }

    public void destroyWebView() {
        if ( webView != null ) {
            webView.destroyWebView();
        }
    }

    public void reload() {
        if ( webView != null ) {
            webView.reload();
        }
    }

    public void onStop() {
        if( webView != null ) {
            webView.onStop();
        }
    }

    public void onDestroyWebView() {
        if( webView != null ) {
            webView.onDestroyWebView();
        }
    }

    public void setCloseNewBookEvent(PageCallback pageCallback) {
        if ( webView != null ) {
            webView.setCloseNewBookEvent(pageCallback);
        }
    }

    public void setTraceListener(TraceProvider traceListener) {
        if ( webView != null ) {
            webView.setTraceListener(traceListener);
        }
    }

    public void resumeWebViewTimers() {
        if ( webView != null ) {
            webView.resumeTimers();
        }
    }

    /**
     * Alias of setWebViewEventListener; like it, the listener is dropped if the web view has
     * already been released.
     */
    public void setWebViewListener(YYCustomWebView.WebViewListener listener) {
        setWebViewEventListener(listener);
    }

    public void setTouchListener(YYCustomWebView.TouchListener listener) {
        setWebViewClientListener(listener);
    }

    public void resumeWebView() {
        if (webView != null) {
            webView.onDestroyWebView();
        }
    }

    public void onDestroy() {
        // release must run before releaseWebView, because releaseWebView nulls the reference and
        // release would then do nothing.
        release();
        releaseWebView();
    }
}
