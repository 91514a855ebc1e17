/*
 * Shows an overlay above the video that changes with the playback state: the cover image or a
 * default image before play, a play or loading icon on the state button, and after completion an
 * image or a web page. The view that owns the player passes itself in through setMediaControl and
 * sends state codes through updateState. The cover reads its URLs, loading image and position back
 * through MediaPlayerApi. While progress updates run, a Handler ticks once a second and sends
 * position and percent back through progressCallBack. A tap on the state button calls start on the
 * controller, and detaching cancels the ticks, drops the controller and destroys the WebView.
 */
package com.evveza.sea.api.media;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.common.ClickUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.glide.YYImageUtil;
import com.evveza.sea.ad.R;

public class ApiMediaCoverView extends FrameLayout {

    /**
     * Message code for the progress tick; handleMessage ignores any other code.
     */
    public static final int MSG_PROGRESS = 1;
    /**
     * Source of URLs, position and loading image, and the target of start and progress callbacks;
     * it is null before setMediaControl and after detach, and the click and progress paths check
     * for that first.
     */
    private MediaPlayerApi mediaControl;
    ImageView beforeImage, beforeDefaultImage, afterImage, playerStateButton;
    WebView afterWebView;
    /**
     * Set through setAdSiteId; a value of 1 makes a tap hide the state button instead of going
     * through refreshLoading.
     */
    int adSiteId;
    /**
     * Last position passed to progressCallBack, compared on each tick so an unchanged position,
     * for example while paused, sends nothing.
     */
    private long lastProgressPosition;

    @SuppressLint("HandlerLeak")
    private final Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_PROGRESS) {
                // Reschedules before reporting so the tick keeps repeating every second until
                // cancelProgressUpdates removes the pending message.
                if (progressHandler != null) {
                    YYUtils.sendEmptyMessageDelayed(progressHandler, MSG_PROGRESS, 1000L);
                }
                reportProgress();
            }
        }
    };

    public ApiMediaCoverView(@NonNull Context context) {
        this(context, null);
    }

    public ApiMediaCoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflates with this view as parent and attaches the result, so the child lookups below
        // find their views inside it; the click listener and both WebView setup steps need those
        // references.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.api_media_cover_view, this, true);
        beforeImage = view.findViewById(R.id.api_media_cover_view_video_before);
        beforeDefaultImage = view.findViewById(R.id.api_media_cover_view_video_default);
        afterWebView = view.findViewById(R.id.api_media_cover_view_video_wv_after);
        afterImage = view.findViewById(R.id.api_media_cover_view_after_default);
        playerStateButton = view.findViewById(R.id.api_media_cover_view_player_state);
        playerStateButton.setOnClickListener(v -> ApiMediaCoverView.this.onCoverClick(v));
        // secureWebView runs before configureWebView, so where both touch the same setting (DOM
        // storage) the value from configureWebView is the one that stays.
        secureWebView();
        configureWebView();
    }

    private void configureWebView() {
        WebSettings webSettings = afterWebView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 启用js脚本
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 设置 缓存模式
        webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        webSettings.setSaveFormData(false);
        // 兼容模式加载混合内容：不安全的脚本不加载
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // 设置Web视图
        afterWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

            }

            @TargetApi(android.os.Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

            }
        });
    }

    /**
     * Ignores taps that ClickUtil reports as a fast double click, and does nothing while no
     * controller is bound.
     */
    private void onCoverClick(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (mediaControl != null) {
            mediaControl.start();
            // With adSiteId 1 the button is simply hidden; otherwise refreshLoading shows the
            // loading icon while the controller reports preparing, or hides the whole cover when
            // it does not.
            if (1 == adSiteId) {
                playerStateButton.setVisibility(View.GONE);
            } else {
                refreshLoading();
            }
        }
    }

    /**
     * Turns off file access from the WebView and removes the three named JavaScript bridges from
     * it.
     */
    private void secureWebView() {

        // Disable access to potentially dangerous features.
        WebSettings webSettings = afterWebView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webSettings.setDomStorageEnabled(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // Remove the JavaScript interfaces the system may have injected.
        afterWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        afterWebView.removeJavascriptInterface("accessibility");
        afterWebView.removeJavascriptInterface("accessibilityTraversal");
    }

    /**
     * Handles the completed state: an empty after URL hides the whole cover, a web after URL shows
     * only the WebView on a transparent background, and otherwise only the after image shows. The
     * page itself was loaded earlier in setMediaControl, so for the web case this only switches
     * visibility.
     */
    private void showAfterState() {
        String afterUrl = this.mediaControl.getAfterUrl();
        // 判断是否有后贴片
        if (TextUtils.isEmpty(afterUrl)) {// 无后贴片
            setVisibility(GONE);
        } else {// 后贴片，网页 或者 图片
            setVisibility(VISIBLE);
            if (mediaControl.isAfterWeb()) {
                beforeImage.setVisibility(GONE);
                afterImage.setVisibility(GONE);
                beforeDefaultImage.setVisibility(GONE);
                afterWebView.setVisibility(VISIBLE);
                setBackgroundColor(Color.TRANSPARENT);
                playerStateButton.setVisibility(GONE);
            } else {// 图片
                beforeImage.setVisibility(GONE);
                YYImageUtil.loadImage(getContext(), afterUrl, afterImage, mediaControl.getLoadingDefaultResId());
                afterImage.setVisibility(VISIBLE);
                beforeDefaultImage.setVisibility(GONE);
                afterWebView.setVisibility(GONE);
                playerStateButton.setVisibility(GONE);
            }
        }
    }

    /**
     * Pre-play cover: with no cover URL, a grey background and the default image; otherwise the
     * loaded cover on a transparent background.
     */
    private void showBeforeState() {
        setVisibility(VISIBLE);
        afterImage.setVisibility(GONE);
        afterWebView.setVisibility(GONE);
        playerStateButton.setVisibility(VISIBLE);
        if (TextUtils.isEmpty(mediaControl.getBeforePicUrl())) { // 没有视频封面，使用默认封面
            setBackgroundColor(0xFFE0E0E0);
            beforeDefaultImage.setVisibility(VISIBLE);
            beforeImage.setVisibility(GONE);
        } else { // 有视频封面
            setBackgroundColor(Color.TRANSPARENT);
            beforeDefaultImage.setVisibility(GONE);
            beforeImage.setVisibility(VISIBLE);
            YYImageUtil.loadImage(getContext(), mediaControl.getBeforePicUrl(), beforeImage, mediaControl.getLoadingDefaultResId());
        }
        // Overrides the VISIBLE set at the top: with auto-play on, the button stays hidden because
        // playback starts by itself.
        playerStateButton.setVisibility(mediaControl.isAutoPlayer() ? GONE : VISIBLE);
    }

    /**
     * Paused look: hides every image and the WebView so only the video and a play icon on the
     * state button show.
     */
    private void showPlayButton() {
        setVisibility(VISIBLE);
        beforeImage.setVisibility(GONE);
        setBackgroundColor(Color.TRANSPARENT);
        beforeDefaultImage.setVisibility(GONE);
        afterImage.setVisibility(GONE);
        afterWebView.setVisibility(GONE);
        playerStateButton.setImageResource(R.mipmap.yy_common_video_play);
        playerStateButton.setVisibility(VISIBLE);
    }

    /**
     * When the controller is still preparing, the loading icon stays; in any other state the whole
     * cover is hidden so the video underneath is visible.
     */
    private void refreshLoading() {
        if (mediaControl.isPreparing()) {
            showLoading();
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Removes every queued message and callback, not just MSG_PROGRESS, so any pending tick is
     * dropped.
     */
    private void cancelProgressUpdates() {
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Percent is position over duration, scaled to 100 and truncated: at position 15000 and
     * duration 60000, 15000 * 100.0f / 60000 = 25.0, which gives 25.
     */
    private void reportProgress() {
        if (mediaControl != null) {
            final long position = mediaControl.getCurrentPosition();
            if (lastProgressPosition != position) {
                lastProgressPosition = position;
                int percent = (int) (position * 100.0f / mediaControl.duration());
                mediaControl.progressCallBack(position, percent);
            }
        }
    }

    /**
     * Binds the controller and preloads both ends. The button follows auto-play, and the cover URL
     * goes into the default or the cover ImageView depending on whether it is empty. The after
     * content is fetched now, either as a WebView page or an image, so it is ready when
     * showAfterState makes it visible. Passing null only clears the reference.
     */
    public void setMediaControl(MediaPlayerApi mediaControl) {
        this.mediaControl = mediaControl;
        if (mediaControl != null) {
            playerStateButton.setVisibility(this.mediaControl.isAutoPlayer() ? GONE : VISIBLE);
            if (TextUtils.isEmpty(this.mediaControl.getBeforePicUrl())) {
                beforeDefaultImage.setVisibility(VISIBLE);
                beforeImage.setVisibility(GONE);
                YYImageUtil.loadImage(getContext(), this.mediaControl.getBeforePicUrl(), beforeDefaultImage, this.mediaControl.getLoadingDefaultResId());
            } else {
                beforeDefaultImage.setVisibility(GONE);
                beforeImage.setVisibility(VISIBLE);
                YYImageUtil.loadImage(getContext(), this.mediaControl.getBeforePicUrl(), beforeImage, this.mediaControl.getLoadingDefaultResId());
            }

            // 加载后贴片
            String afterUrl = this.mediaControl.getAfterUrl();
            if (!TextUtils.isEmpty(afterUrl)) {
                if (this.mediaControl.isAfterWeb()) {
                    afterWebView.loadUrl(afterUrl);
                } else {
                    YYImageUtil.loadImage(getContext(), afterUrl, afterImage, this.mediaControl.getLoadingDefaultResId());
                }
            }
        }
    }

    /**
     * Re-applies the cover after the loading style changes: with no cover URL the default
     * ImageView gets the controller's loading image directly; otherwise the cover URL loads with
     * that image as placeholder.
     */
    public void refreshBeforeImage() {
        if (mediaControl != null) {
            if (TextUtils.isEmpty(mediaControl.getBeforePicUrl())) {
                beforeImage.setVisibility(GONE);
                beforeDefaultImage.setVisibility(VISIBLE);
                beforeDefaultImage.setImageResource(mediaControl.getLoadingDefaultResId());
            } else {
                beforeImage.setVisibility(VISIBLE);
                beforeDefaultImage.setVisibility(GONE);
                YYImageUtil.loadImage(getContext(), mediaControl.getBeforePicUrl(), beforeImage, mediaControl.getLoadingDefaultResId());
            }
        }
    }

    /**
     * Codes follow ApiMediaView: 0 and 1 (idle, preparing) show the cover, 2 and 5 (prepared,
     * buffering while playing) show loading, 3 (playing) goes through refreshLoading, 4 and 6
     * (paused, buffering while paused) show the play button, and 7 (completed) stops ticks and
     * shows the after content. Other codes, such as -1, leave the view as it is.
     */
    public void updateState(int state) {
        switch (state) {
            case 0:
            case 1:
                showBeforeState();
                break;
            case 2:
            case 5:
                showLoading();
                break;
            case 3:
                refreshLoading();
                break;
            case 4:
            case 6:
                showPlayButton();
                break;
            case 7:
                cancelProgressUpdates();
                showAfterState();
                break;
        }
    }

    /**
     * Public entry that ApiMediaView.releasePlayer uses to stop the ticks.
     */
    public void stopProgressUpdates() {
        cancelProgressUpdates();
    }

    /**
     * Hides every cover image and the WebView and turns the state button into the loading icon on
     * a transparent background.
     */
    public void showLoading() {
        setVisibility(VISIBLE);
        setBackgroundColor(Color.TRANSPARENT);
        beforeDefaultImage.setVisibility(GONE);
        beforeImage.setVisibility(GONE);
        afterImage.setVisibility(GONE);
        afterWebView.setVisibility(GONE);
        playerStateButton.setImageResource(R.mipmap.yy_common_video_loading);
        playerStateButton.setVisibility(VISIBLE);
    }

    //region lifecycle
    @Override
    protected void onDetachedFromWindow() {
        // Cancels ticks and clears the controller before tearing down views, so reportProgress,
        // which checks for null, has no one to report to; the WebView is taken out of the layout
        // and then destroyed.
        super.onDetachedFromWindow();
        cancelProgressUpdates();
        mediaControl = null;
        if (beforeImage != null) {
            beforeImage.setImageBitmap(null);
        }
        if (beforeDefaultImage != null) {
            beforeDefaultImage.setImageBitmap(null);
        }
        if (afterImage != null) {
            afterImage.setImageBitmap(null);
        }
        if (playerStateButton != null) {
            playerStateButton.setImageBitmap(null);
        }
        if (afterWebView != null) {
            removeView(afterWebView);
            afterWebView.destroy();
        }
    }
    //endregion

    public void startProgressUpdates() {
        // Queues the first tick one second out, and handleMessage keeps it repeating from there;
        // ApiMediaView calls this when it starts or replays.
        if (progressHandler != null) {
            YYUtils.sendEmptyMessageDelayed(progressHandler, MSG_PROGRESS, 1000L);
        }
    }

    /**
     * Stored for onCoverClick; ApiMediaView forwards it from setStyleId.
     */
    public void setAdSiteId(int adSiteId) {
        this.adSiteId = adSiteId;
    }
}
