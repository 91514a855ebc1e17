/*
 * Plays one video from a URI through android.media.MediaPlayer into a TextureView and drives an
 * ApiMediaCoverView laid over it. An integer playState tracks progress: 0 idle, 1 preparing, 2
 * prepared, 3 playing, 4 paused, 5 and 6 buffering while playing or paused, 7 completed, -1 error.
 * Player callbacks and the start, pause and resume calls move this value and push it to the cover
 * through updateState. Playback begins only when three conditions hold at once: the player is
 * prepared, the view is attached and the surface texture is ready, and each of those events
 * retries the start. Detaching releases the player, surface and texture and sets the state back to
 * 0.
 */
package com.evveza.sea.api.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.common.R;
import com.evveza.common.util.AudioFocusListener;

import java.util.HashMap;
import java.util.Map;

public class ApiMediaView extends FrameLayout implements MediaPlayerApi,
        TextureView.SurfaceTextureListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener {

    private static final String TAG = "videoPlayer";

    //region Fields
    private FrameLayout container;
    /**
     * Extra request headers for the data source; replaced only when setDataSource gets a non-empty
     * map.
     */
    private Map<String, String> headers;
    private MediaPlayer mediaPlayer;
    private TextureView textureView;
    private ApiMediaCoverView coverView;
    private SurfaceTexture surfaceTexture;
    private Uri dataUri;
    /**
     * Size from the first onVideoSizeChanged; stays 0 when the caller set a size through
     * setVideoSize.
     */
    private int videoWidth;
    private int videoHeight;
    int pendingWidth;
    int pendingHeight;
    /**
     * Size from setVideoSize; while either value is non-zero, sizes reported by the player are
     * ignored.
     */
    private int requestedWidth;
    private int requestedHeight;
    /**
     * Measured size, captured once in onMeasure; adjustVideoLayout does nothing while either value
     * is 0.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Playback state code; the is* getters below give the meaning of each value.
     */
    private int playState = 0;
    MediaListener mediaListener;
    private int loadingStyle;
    /**
     * Defaults to true, so setDataSource prepares at once and onPrepared starts without a tap.
     */
    private boolean autoPlay = true;
    AudioFocusListener audioFocusListener;
    /**
     * Together with attached and isPrepared(), gates startIfReady.
     */
    boolean surfaceReady;
    boolean attached;
    /**
     * Set by start() before preparation finishes so onPrepared starts playback even with auto-play
     * off; cleared there.
     */
    boolean startPending;
    /**
     * Passed to the cover when it is created and again on every setStyleId.
     */
    int adSiteIdValue;
    private int bufferPercentage;
    /**
     * When true, onPrepared only reports that loading finished and does not start playback.
     */
    boolean splash;
    private String beforePicUrl;
    private String afterUrl;
    private boolean afterWeb;
    private Surface surface;
    //endregion

    //region Constructor
    public ApiMediaView(@NonNull Context context) {
        this(context, null);
    }

    public ApiMediaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
    //endregion

    //region Initialization
    private void initViews() {
        initContainer();
        initCoverView();
        initPlayer();
        initTextureView();
    }

    private void initContainer() {
        if (container == null) {
            container = new FrameLayout(getContext());
            container.setBackgroundColor(Color.BLACK);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            addView(container, params);
        }
    }

    private void initCoverView() {
        if (coverView == null) {
            coverView = new ApiMediaCoverView(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            container.addView(coverView, params);
            // Binding happens in the constructor, before any setter has stored URLs, so at this
            // point the cover sees empty before and after URLs.
            coverView.setMediaControl(this);
            coverView.setAdSiteId(adSiteIdValue);
        }
    }

    private void initPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The player starts muted on both channels.
            mediaPlayer.setVolume(0f, 0f);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
        }
    }

    private void initTextureView() {
        if (textureView == null) {
            textureView = new TextureView(getContext());
            textureView.setSurfaceTextureListener(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // Index 0 puts the video underneath the cover view, which was added first.
            container.addView(textureView, 0, params);
        }
    }
    //endregion

    //region Media control
    @Override
    public void start() {
        // From idle, marks the start as pending and begins async preparation so onPrepared starts
        // playback; from preparing it only marks it pending; from prepared it tries to start at
        // once; every other state goes to resumePlayback.
        if (playState == 0) {
            startPending = true;
            prepareSource();
            if (coverView != null) {
                coverView.startProgressUpdates();
            }
        } else if (playState == 1) {
            startPending = true;
        } else if (playState == 2) {
            startIfReady(mediaPlayer);
        } else {
            resumePlayback();
        }
    }

    @Override
    public void start(long ms) {
        // The position argument is not used; this behaves exactly like start().
        start();
    }

    /**
     * Returns quietly when no URI is set. An exception from setDataSource or prepareAsync, such as
     * the IllegalStateException MediaPlayer throws when it is not idle, is printed and leaves
     * playState unchanged. On success the state becomes 1 and the cover shows the pre-play view.
     */
    private void prepareSource() {
        try {
            if (dataUri == null) {
                return;
            }
            if (headers != null && headers.size() > 0) {
                mediaPlayer.setDataSource(getContext(), dataUri, headers);
            } else {
                mediaPlayer.setDataSource(getContext(), dataUri);
            }
            mediaPlayer.setLooping(false);
            mediaPlayer.prepareAsync();
            playState = 1;
            if (coverView != null) {
                coverView.updateState(playState);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless the player exists, the view is attached, the surface is ready and the
     * state is 2, so callers can invoke it on each of those events and the first one where all
     * hold starts playback. playState is not changed here; it moves to 3 when onInfo reports
     * rendering start.
     */
    private void startIfReady(MediaPlayer mp) {
        if (mp != null && attached && surfaceReady && isPrepared()) {
            mp.start();
            if (mediaListener != null) {
                mediaListener.onPlayStart();
            }
            if (coverView != null) {
                coverView.startProgressUpdates();
            }
        }
    }

    /**
     * Paused (4) and buffering while paused (6) restart the player and move to 3 and 5; error (-1)
     * resets the player and prepares again; completed (7) starts over from the beginning, as
     * MediaPlayer does after completion, and restarts progress ticks; any other state reports a
     * play error.
     */
    private void resumePlayback() {
        if (playState == 4) {
            mediaPlayer.start();
            playState = 3;
            if (coverView != null) {
                coverView.updateState(playState);
            }
            if (mediaListener != null) {
                mediaListener.onPlayResume(mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0L);
            }
        } else if (playState == 6) {
            mediaPlayer.start();
            playState = 5;
            if (coverView != null) {
                coverView.updateState(playState);
            }
        } else if (playState == -1) {
            mediaPlayer.reset();
            prepareSource();
        } else if (playState == 7) {
            mediaPlayer.start();
            playState = 3;
            if (coverView != null) {
                coverView.updateState(playState);
                coverView.startProgressUpdates();
            }
            if (mediaListener != null) {
                mediaListener.onPlayStart();
            }
        } else if (mediaListener != null) {
            mediaListener.onPlayError();
        }
    }

    /**
     * Fits portrait video to the view height and centres it: when the video is taller than wide,
     * the width becomes vw * viewHeight / vh and the spare width is split into equal start and end
     * margins. For example, a 720 by 1280 video in a 1080 by 600 view gets width 720 * 600 / 1280
     * = 337 (integer division) and margins of (1080 - 337) / 2 = 371. Landscape or square video
     * keeps width -1, which is MATCH_PARENT, with zero margins.
     */
    private void adjustVideoLayout(int vw, int vh) {
        if (textureView != null && vw > 0 && viewWidth > 0 && viewHeight > 0) {
            ViewGroup.LayoutParams params = textureView.getLayoutParams();
            int currentWidth = -1;
            int horizontalMargin = 0;
            if (vw < vh) {
                currentWidth = vw * viewHeight / vh;
                horizontalMargin = (viewWidth - currentWidth) / 2;
            }

            LayoutParams frameParams;
            if (params != null) {
                // The cast holds because the texture view was added to a FrameLayout with
                // FrameLayout.LayoutParams.
                frameParams = (LayoutParams) params;
                frameParams.width = currentWidth;
                frameParams.height = LayoutParams.MATCH_PARENT;
            } else {
                frameParams = new LayoutParams(currentWidth, LayoutParams.MATCH_PARENT);
            }

            frameParams.setMarginStart(horizontalMargin);
            frameParams.setMarginEnd(horizontalMargin);
            textureView.setLayoutParams(frameParams);
        }
    }

    /**
     * Re-attaches the kept texture when the TextureView holds a different one; exceptions are
     * printed and ignored.
     */
    private void setTextureSurface(SurfaceTexture st) {
        try {
            if (textureView.getSurfaceTexture() != st) {
                textureView.setSurfaceTexture(st);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region Getters and setters
    @Override
    public ApiMediaView setStyleId(int styleId) {
        // Stored as the cover's adSiteId, which decides what a tap on its state button does.
        this.adSiteIdValue = styleId;
        if (coverView != null) {
            coverView.setAdSiteId(styleId);
        }
        return this;
    }

    @Override
    public long duration() {
        // Milliseconds from MediaPlayer, or 0 once the player has been released.
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public String getAfterUrl() {
        return afterUrl;
    }

    @Override
    public String getBeforePicUrl() {
        return beforePicUrl;
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercentage;
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getLoadingDefaultResId() {
        // Styles 0, 1 and 2 pick the _l, _m and _s loading images; any other value falls back to
        // _m.
        if (loadingStyle == 0) {
            return R.mipmap.yy_common_video_loading_l;
        } else if (loadingStyle == 1) {
            return R.mipmap.yy_common_video_loading_m;
        } else if (loadingStyle == 2) {
            return R.mipmap.yy_common_video_loading_s;
        }
        return R.mipmap.yy_common_video_loading_m;
    }

    @Override
    public boolean isAfterWeb() {
        return afterWeb;
    }

    @Override
    public boolean isAutoPlayer() {
        return autoPlay;
    }

    @Override
    public boolean isBufferingPaused() {
        return playState == 6;
    }

    @Override
    public boolean isBufferingPlaying() {
        return playState == 5;
    }

    @Override
    public boolean isCompleted() {
        return playState == 7;
    }

    @Override
    public boolean isError() {
        return playState == -1;
    }

    @Override
    public boolean isIdle() {
        return playState == 0;
    }

    @Override
    public boolean isPaused() {
        return playState == 4;
    }

    @Override
    public boolean isPlaying() {
        return playState == 3;
    }

    @Override
    public boolean isPrepared() {
        return playState == 2;
    }

    @Override
    public boolean isPreparing() {
        return playState == 1;
    }

    @Override
    public ApiMediaView setAfterUrl(String afterUrl) {
        this.afterUrl = afterUrl;
        return this;
    }

    @Override
    public ApiMediaView setAfterWebUrl(String webUrl) {
        this.afterUrl = webUrl;
        this.afterWeb = true;
        return this;
    }

    @Override
    public ApiMediaView setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    @Override
    public ApiMediaView setBeforeUrl(String url) {
        this.beforePicUrl = url;
        return this;
    }

    @Override
    public ApiMediaView setDataSource(String url) {
        return setDataSource(url, null);
    }

    @Override
    public ApiMediaView setDataSource(String url, Map<String, String> headers) {
        if (!TextUtils.isEmpty(url)) {
            dataUri = Uri.parse(url);
        }
        if (headers != null && headers.size() > 0) {
            if (this.headers == null) {
                this.headers = new HashMap<>();
            }
            this.headers.clear();
            this.headers.putAll(headers);
        }

        if (autoPlay) {
            prepareSource();
        }
        return this;
    }

    @Override
    public ApiMediaView setLoadingImgStyle(int style) {
        // Refreshes the cover image so its placeholder follows the new style.
        loadingStyle = style;
        if (coverView != null) {
            coverView.refreshBeforeImage();
        }
        return this;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public MediaPlayerApi setSplash(boolean splash) {
        this.splash = splash;
        return this;
    }

    @Override
    public ApiMediaView setVideoSize(int width, int height) {
        requestedWidth = width;
        requestedHeight = height;
        // Width 0 only stores the values; onMeasure uses them later if no video size has been
        // reported.
        if (width > 0) {
            adjustVideoLayout(width, height);
        }
        return this;
    }
    //endregion

    //region MediaPlayer callbacks
    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        // Latest buffered percent from MediaPlayer, returned by getBufferPercentage.
        bufferPercentage = percent;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Completion moves to 7, which makes the cover stop ticking and show its after content;
        // the container's keep-screen-on flag is cleared.
        playState = 7;
        if (container != null) {
            container.setKeepScreenOn(false);
        }
        if (coverView != null) {
            coverView.updateState(playState);
        }
        if (mediaListener != null) {
            mediaListener.onPlayComplete(this.mediaPlayer != null ? this.mediaPlayer.getCurrentPosition() : 0L);
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Errors whose what or extra is -38 or Integer.MIN_VALUE are ignored and leave the state
        // unchanged; all others move to -1 and notify the listener. Returning true marks the error
        // handled, so MediaPlayer does not follow it with onCompletion.
        if (what != -38 && what != Integer.MIN_VALUE && extra != -38 && extra != Integer.MIN_VALUE) {
            playState = -1;
            if (coverView != null) {
                coverView.updateState(playState);
            }
            if (mediaListener != null) {
                mediaListener.onPlayError();
            }
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // Rendering start marks playing, buffering start marks 5, and buffering end returns 5 to 3
        // and 6 to 4. The cover is updated on every info event, including ones that change
        // nothing.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            playState = 3;
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            playState = 5;
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            if (playState == 5) {
                playState = 3;
            }
            if (playState == 6) {
                playState = 4;
            }
        }
        if (coverView != null) {
            coverView.updateState(playState);
        }
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // In splash mode this only reports that loading is done; otherwise playback starts only
        // with auto-play or a pending start, and only if startIfReady's other conditions already
        // hold.
        playState = 2;
        if (splash) {
            if (mediaListener != null) {
                mediaListener.onLoading(false);
            }
        } else if (autoPlay || startPending) {
            startPending = false;
            startIfReady(mediaPlayer);
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        // Only the first reported size is used, and only when no size was requested through
        // setVideoSize.
        if (requestedWidth == 0 && requestedHeight == 0 && videoWidth == 0) {
            videoWidth = width;
            videoHeight = height;
            adjustVideoLayout(videoWidth, videoHeight);
        }
    }
    //endregion

    //region TextureView callbacks
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The first texture is kept and wrapped in a Surface for the player, then preparation or
        // start is attempted depending on the state. Later calls only re-attach the kept texture,
        // which stays alive because onSurfaceTextureDestroyed returns false.
        surfaceReady = true;
        if (this.surfaceTexture == null) {
            this.surfaceTexture = surfaceTexture;
            if (surface == null) {
                surface = new Surface(this.surfaceTexture);
            }
            mediaPlayer.setSurface(surface);
            setTextureSurface(surfaceTexture);
            if (playState == 0) {
                prepareSource();
            } else if (isPrepared()) {
                startIfReady(mediaPlayer);
            }
        } else {
            setTextureSurface(surfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        surfaceReady = false;
        // Returning false tells TextureView not to release the SurfaceTexture; releasePlayer
        // releases it.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }
    //endregion

    //region Lifecycle
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching may be the last missing condition for startIfReady.
        attached = true;
        if (autoPlay || startPending) {
            startIfReady(mediaPlayer);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        // Detaching releases the player, surface and texture and sets the state back to 0.
        releasePlayer();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Captures the view size only on the first measure with a non-zero width, then lays out
        // the video from the reported video size if known, otherwise from the requested size.
        if (viewHeight == 0 && measuredWidth != 0) {
            viewHeight = measuredHeight;
            viewWidth = measuredWidth;
            if (videoWidth > 0) {
                adjustVideoLayout(videoWidth, videoHeight);
            } else {
                adjustVideoLayout(requestedWidth, requestedHeight);
            }
        }
    }
    //endregion

    //region Utility methods
    @Override
    public void pause() {
        // Only playing (3) and buffering while playing (5) can pause, moving to 4 and 6; any other
        // state is left alone with no callback.
        if (playState == 3 || playState == 5) {
            if (playState == 3) {
                mediaPlayer.pause();
                playState = 4;
            } else {
                mediaPlayer.pause();
                playState = 6;
            }
            if (mediaListener != null) {
                mediaListener.onPlayPause(mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0L);
            }
            if (coverView != null) {
                coverView.updateState(playState);
            }
        }
    }

    @Override
    public void progressCallBack(long currentPosition, int percent) {
        if (mediaListener != null) {
            mediaListener.onPlayProgress(currentPosition, percent);
        }
    }

    @Override
    public void release() {
        releasePlayer();
        // Requests a garbage collection after the player is released.
        Runtime.getRuntime().gc();
    }

    @Override
    public void releasePlayer() {
        // The completion and prepared listeners are cleared before reset so the teardown does not
        // set them off. The state returns to 0 and the listener is dropped, so later events reach
        // no listener. Any exception is printed and the remaining steps in the try are skipped.
        try {
            if (audioFocusListener != null) {
                audioFocusListener.releaseFocus();
            }
            if (mediaPlayer != null) {
                mediaPlayer.setOnCompletionListener(null);
                mediaPlayer.setOnPreparedListener(null);
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            // The texture view is taken out of the container here, along with the player above.
            container.removeView(textureView);
            if (surface != null) {
                surface.release();
                surface = null;
            }
            if (surfaceTexture != null) {
                surfaceTexture.release();
                surfaceTexture = null;
            }
            if (coverView != null) {
                coverView.stopProgressUpdates();
            }
            playState = 0;
            if (mediaListener != null) {
                mediaListener = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resume() {
        // Only auto-play views restart on resume; others wait for a tap on the cover.
        if (autoPlay) {
            start();
        }
    }
    //endregion
}
