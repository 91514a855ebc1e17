package com.evveza.adreader.view.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.evveza.adreader.view.pullToRefresh.PullToRefreshBase;

public class PullToRefreshWebView extends PullToRefreshBase<YYCustomWebView> {
    private final PullToRefreshBase.RefreshListener refreshListener = new PullToRefreshBase.RefreshListener() {
        @Override
        public void onRefresh() {
            // Pull-to-refresh reloads the current page in the web view.
            getRefreshableView().reload();
        }
    };

    public PullToRefreshWebView(Context context) {
        super(context);
        setOnRefreshListener(refreshListener);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(refreshListener);
    }

    @Override
    protected boolean isAtTop() {
        // Pull-to-refresh is allowed only when the web content is scrolled fully to the top.
        return refreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isAtBottom() {
        // Compares the scroll offset with content height minus view height. getContentHeight is in
        // CSS pixels, not screen pixels, so it is scaled to screen pixels first.
        return refreshableView.getScrollY() >= (int) (refreshableView.getContentHeight() * refreshableView.getScale()) - refreshableView.getHeight();
    }

    @Override
    protected YYCustomWebView createRefreshableView(Context context, AttributeSet attrs) {
        return new YYCustomWebView(context, attrs);
    }
}
