package com.evveza.adreader.view.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evveza.adreader.service.download.book.DLBookService;
import com.evveza.adreader.service.shelf.BookShelfManager;

import purchase.PageCallback;
import purchase.TraceProvider;

/**
 * The app's web page view: JavaScript on, the page's JS calls reach WebViewJsBridge under the
 * name "nativeObj" (the name the app's other web page uses), and page events (loading, finished,
 * error, progress, touches) go to the listeners the screens set.
 */
public class YYCustomWebView extends WebView {

    /**
     * Name under which the pages reach the bridge.
     */
    public static final String JS_NAME = "nativeObj";

    private final WebViewJsBridge javascriptAction;
    private WebViewListener webViewListener;
    private TouchListener touchListener;
    private LoadListener loadListener;
    private LinearLayout errorLayout;
    private SwipeRefreshLayout refreshLayout;
    private boolean receivedError;
    private String lastUrl;
    private int adOffsetTop;
    private int adOffsetBottom;
    private DLBookService.DownloadListener2 taskListener;

    public YYCustomWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public YYCustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        javascriptAction = new WebViewJsBridge(this);
        addJavascriptInterface(javascriptAction, JS_NAME);
        setWebViewClient(new YYWebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (webViewListener != null) {
                    webViewListener.onWebViewProgressChanged(newProgress);
                }
            }
        });
    }

    private class YYWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            receivedError = false;
            if (webViewListener != null) {
                webViewListener.showLoading();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            if (!receivedError) {
                showPage(true);
            }
            if (webViewListener != null) {
                webViewListener.onPageFinished(url, !receivedError);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (request == null || request.isForMainFrame()) {
                onLoadError();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            onLoadError();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return overrideUrl(request.getUrl() == null ? null : request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return overrideUrl(url);
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (webViewListener != null) {
                webViewListener.onRenderProcessGone();
            }
            return true;
        }
    }

    /**
     * Web addresses stay in this view; any other scheme is handed to the app that handles it.
     */
    private boolean overrideUrl(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private void onLoadError() {
        receivedError = true;
        showPage(false);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (webViewListener != null) {
            webViewListener.onRecvError();
        }
    }

    /**
     * Shows the page (true) or the error view (false) through the load listener and the error
     * layout given with the page listener.
     */
    private void showPage(boolean page) {
        if (loadListener != null) {
            loadListener.switchErrorOrWebView(page ? 1 : 2);
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(page ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void loadUrl(String url) {
        if (url != null && !url.startsWith("javascript:")) {
            lastUrl = url;
        }
        super.loadUrl(url);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchListener != null) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE) {
                touchListener.onTouchMove();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                touchListener.onTouchUp();
            }
        }
        return super.onTouchEvent(event);
    }

    public WebViewJsBridge getJavascriptAction() {
        return javascriptAction;
    }

    public void setWebViewListener(WebViewListener listener) {
        this.webViewListener = listener;
    }

    /**
     * The error layout is shown instead of the page after a load error, and the refresh layout
     * stops refreshing when a load ends.
     */
    public void setWebViewListener(WebViewListener listener, LinearLayout errorLayout, SwipeRefreshLayout refreshLayout) {
        this.webViewListener = listener;
        this.errorLayout = errorLayout;
        this.refreshLayout = refreshLayout;
    }

    public void setTouchListener(TouchListener listener) {
        this.touchListener = listener;
    }

    public void setCustomWebViewLoadListener(LoadListener listener) {
        this.loadListener = listener;
    }

    /**
     * The screen that takes the page's share and bind calls.
     */
    public void setJsListener(CloseNewBookListener listener) {
        javascriptAction.setShareListener(listener);
    }

    /**
     * The screen that takes the page's close and can-go-back calls.
     */
    public void setCloseNewBookEvent(PageCallback pageCallback) {
        javascriptAction.setNavigationListener(pageCallback);
    }

    public void setTraceListener(TraceProvider traceProvider) {
        javascriptAction.setTraceProvider(traceProvider);
    }

    /**
     * Loads the last page again after an error.
     */
    public void retryLoad() {
        receivedError = false;
        showPage(true);
        if (!TextUtils.isEmpty(lastUrl)) {
            super.loadUrl(lastUrl);
        } else {
            reload();
        }
    }

    /**
     * Pauses the page's timers while its screen is in the background.
     */
    public void destroyWebView() {
        pauseTimers();
    }

    /**
     * Resumes the page's timers when its screen returns.
     */
    public void onDestroyWebView() {
        resumeTimers();
    }

    public void onStop() {
        onPause();
    }

    public void release() {
        removeTaskListener();
        stopLoading();
        removeAllViews();
        destroy();
    }

    /**
     * The page tells where its own content leaves room above and below (in px).
     */
    public void refreshAdOffset(int top, int bottom) {
        adOffsetTop = top;
        adOffsetBottom = bottom;
    }

    private static int parseBookId(String mark) {
        try {
            return Integer.parseInt(mark);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Follows the offline download of the book named by mark: each change calls the page's
     * callback with the book id, status and current chapter id. Returns the status now.
     */
    public String observeTaskStatus(String mark, String callback) {
        int bookId = parseBookId(mark);
        DLBookService.TaskService taskService = BookShelfManager.getInstance().getTaskService();
        if (bookId == 0 || taskService == null) {
            return String.valueOf(DLBookService.STATE_INVALID);
        }
        removeTaskListener();
        if (!TextUtils.isEmpty(callback)) {
            taskListener = new DLBookService.DownloadListener2() {
                @Override
                public void onDownloadResponse(int id, int chapterCount, int currentChapterId, int status, String message) {
                    callTask(callback, id, status, currentChapterId);
                }

                @Override
                public void onDownloadChange(int id, int chapterCount, int currentChapterId, int status) {
                    callTask(callback, id, status, currentChapterId);
                }
            };
            taskService.addListener(getContext(), bookId, taskListener);
        }
        return String.valueOf(taskService.getStatus(bookId));
    }

    private void callTask(String callback, int bookId, int status, int currentChapterId) {
        loadUrl("javascript:" + callback + "(" + bookId + "," + status + "," + currentChapterId + ")");
    }

    private void removeTaskListener() {
        DLBookService.TaskService taskService = BookShelfManager.getInstance().getTaskService();
        if (taskListener != null && taskService != null) {
            taskService.removeListener(getContext());
        }
        taskListener = null;
    }

    /**
     * Pauses a running download of the book, or resumes a paused or failed one.
     */
    public void switchTaskStatus(String mark) {
        int bookId = parseBookId(mark);
        DLBookService.TaskService taskService = BookShelfManager.getInstance().getTaskService();
        if (bookId == 0 || taskService == null) {
            return;
        }
        int status = taskService.getStatus(bookId);
        if (status == DLBookService.STATE_DOWNLOADING || status == DLBookService.STATE_WAITING) {
            taskService.control(bookId, DLBookService.STATE_PAUSED, taskService.getChapterCount(bookId));
        } else if (status == DLBookService.STATE_PAUSED || status == DLBookService.STATE_FAILED) {
            taskService.control(bookId, DLBookService.STATE_WAITING, taskService.getChapterCount(bookId));
        }
    }

    public interface WebViewListener {
        void showLoading();

        void onPageFinished(String url, boolean isLoadSuc);

        void onRecvError();

        void onRenderProcessGone();

        void onWebViewProgressChanged(int newProgress);
    }

    public interface TouchListener {
        void onTouchMove();

        void onTouchUp();
    }

    public interface LoadListener {
        void switchErrorOrWebView(int type);
    }

    /**
     * The page's share and bind calls.
     */
    public interface CloseNewBookListener {
        void share(String shareType, int bookId, String bookName, String shareTitle, String shareContent);

        void bindAliPay(String userInfo);
    }

    public interface JsListener extends CloseNewBookListener {
    }
}
