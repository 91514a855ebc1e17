package com.evveza.sea.ad.base.view.single;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.common.YYHandler;
import com.evveza.sea.ad.base.response.base.render.RenderObj;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.view.base.BaseAdView;
import com.evveza.sea.ad.reader.view.cover.AdRemoveCoverView;
import ads.render.AdLifecycle;

import java.util.ArrayList;
import java.util.List;

/**
 * Self-rendered ad view of a native ad: inflates its layout, lets the subclass bind the ad's texts
 * and images, and collects the views that click, expose and download.
 */
public abstract class AdSingleView<T extends NativeAd2> extends BaseAdView implements AdSingle {

    public T render;
    public final List<View> clickViews = new ArrayList<>();
    public final List<View> exposeViews = new ArrayList<>();
    public final List<View> downloadViews = new ArrayList<>();
    public int layoutHeight;

    /**
     * With a null context only the ad is stored; the view never becomes ready.
     */
    public AdSingleView(Context context, T render, SingleCallback callback) {
        this.render = render;
        if (context == null) {
            return;
        }
        // layout is inflated on the handler thread, as for template views
        YYHandler.getInstance().weakHandler.post(() -> initLayout(context, callback));
    }

    private void initLayout(Context context, SingleCallback callback) {
        rootView = LayoutInflater.from(context).inflate(getLayoutType(), null, false);
        initPresenter();
        setState(1);
        onBind();
        if (callback != null) {
            callback.onSingleViewReady(this);
        }
    }

    /**
     * Layout of the view.
     */
    public abstract int getLayoutId();

    /**
     * Resource of the ad-source logo shown on the view; 0 shows none.
     */
    public int getTemplateLayoutId() {
        return 0;
    }

    /**
     * The ad's video view, null for an ad without video.
     */
    public View getVideoView() {
        return null;
    }

    /**
     * Layout inflated into the view's video stub; 0 for none. Views name it here or in
     * getVideoLayoutId().
     */
    public int getVideoStubLayoutId() {
        return getVideoLayoutId();
    }

    public abstract void applyTheme(int theme);

    public void onFocusChanged(boolean hasFocus, int direction) {
    }

    @Override
    public int getLayoutType() {
        return getLayoutId();
    }

    @Override
    public AdRemoveCoverView getRemoveCoverView() {
        return null;
    }

    @Override
    public void attachToContainer(ViewGroup container) {
        this.container = container;
        container.addView(rootView);
        onInit();
        attachRender();
    }

    @Override
    public void attach(ViewGroup parent) {
        super.attach(parent);
        attachRender();
    }

    private void attachRender() {
        if (!attached) {
            attached = true;
            rootView.post(() -> render.attachView(rootView));
        }
    }

    @Override
    public boolean needsRefresh() {
        return false;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public void onAdExposed() {
        super.onAdExposed();
        setState(2);
    }

    @Override
    public void onVisibilityChanged(boolean visible, int visibility) {
    }

    @Override
    public View getAdView() {
        return rootView;
    }

    @Override
    public RenderObj getRenderAd() {
        return render;
    }

    @Override
    public RenderObj getRenderObj() {
        return render;
    }

    @Override
    public void onDestroy() {
        render.destroy();
    }

    @Override
    public void onPause() {
        render.pause();
    }

    @Override
    public void onResume() {
        render.resume();
    }

    @Override
    public boolean isSkippable() {
        return true;
    }

    @Override
    public int getAdType() {
        return render.getAdInfo().getAdType();
    }

    /**
     * Makes sure the video view exists (getVideoView inflates it) and brings it in front of the
     * cover image.
     */
    public void moveToTopLayer() {
        View video = getVideoView();
        if (video != null) {
            video.bringToFront();
        }
    }

    /**
     * Playback progress of the ad's video, in percent.
     */
    public void onVideoProgress(int progress) {
    }

    /**
     * Layout of the video container, for views that name it here rather than in getVideoStubLayoutId().
     */
    public int getVideoLayoutId() {
        return 0;
    }

    /**
     * Display style of the ad; 0 when the view names none.
     */
    public int getAdStyle() {
        return 0;
    }

    /**
     * Whether a touch anywhere on the screen counts as a click on this view.
     */
    public boolean hasFullScreenTouch() {
        return false;
    }

    @Override
    public void onShown(AdLifecycle ad) {
        super.onShown(ad);
        onShown();
    }

    /**
     * Runs after the ad has been reported shown.
     */
    public void onShown() {
    }

    /**
     * A view of the view's own that stands in for the ad's creative; null for none.
     */
    public View getCustomView() {
        return null;
    }
}
