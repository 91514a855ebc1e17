package com.evveza.sea.ad.base.view.template;

import android.content.Context;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;

import com.evveza.common.YYHandler;
import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.response.base.render.RenderObj;
import com.evveza.sea.ad.base.response.template.TemplateAdapter;
import com.evveza.sea.ad.base.view.base.BaseAdView;
import com.evveza.sea.ad.base.view.single.AdSingle;
import com.evveza.sea.ad.reader.view.cover.AdRemoveCoverView;

/**
 * Template ad view mirroring the splash view: async inflation, state 1 on bind, 2 on exposure,
 * lifecycle forwarded to adData.
 */
public abstract class BaseTemplateView<T extends TemplateAdapter> extends BaseAdView implements AdSingle {

    public T adData;

    @Deprecated
    BaseTemplateView() {}

    /**
     * Runs on the handler thread; listener.onTemplateViewReady fires only after presenter, state
     * and binding are set up.
     */
    private void initLayout(Context context, TemplateViewListener listener) {
        rootView = LayoutInflater
                .from(context)
                .inflate(getLayoutType(), null, false);

        initPresenter();

        setState(1);
        onBind();

        listener.onTemplateViewReady(this);
    }

    /**
     * Subclasses overriding this must call super so adData still gets the listener.
     */
    @Override
    @CallSuper
    public void bindAdResponse(AdResponseListener listener) {
        adData.setListener(listener);
    }

    @Override
    public AdRemoveCoverView getRemoveCoverView() {
        // No remove-cover view for templates by default; callers must handle null.
        return null;
    }

    @Override
    public void attachToContainer(ViewGroup container) {
        // Requires initLayout to have run, otherwise a null rootView is added.
        this.container = container;
        adData.getAdController().attachView(this);
        container.addView(rootView);
        onInit();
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
    public void onAdExposed() {
        super.onAdExposed();
        // State changes to exposed before adData reports the exposure.
        setState(2);
        adData.onAdExposed(rootView);
    }

    @Override
    public void onStart() {
        super.onStart();
        adData.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        adData.onStop();
    }

    @Override
    public void onVisibilityChanged(boolean visible, int visibility) {

    }

    @Override
    public void onHide() {
        super.onHide();
        adData.onHide();
    }

    @Override
    public View getAdView() {
        return rootView;
    }

    @Override
    public RenderObj getRenderAd() {
        return adData;
    }

    @Override
    public void onDestroy() {
        adData.destroy();
    }

    @Override
    public void onPause() {
        adData.pause();
    }

    @Override
    public void onResume() {
        adData.resume();
    }

    /**
     * With a null context only adData is stored; the template never becomes ready.
     */
    public BaseTemplateView(Context context, T adData, TemplateViewListener listener) {
        this.adData = adData;
        if (context == null) {
            return;
        }
        // layout is inflated on the handler thread
        YYHandler.getInstance().weakHandler.post(() -> {
            initLayout(context, listener);
        });

    }

    @Override
    public void setState(int state) {
        this.state = state;
        onStatusChanged(state);
    }

    @Override
    public boolean isSkippable() {
        return true;
    }

    @Override
    public int getAdType() {
        // Ad type comes from the controller, so adData must not be null.
        return adData.getAdController().getAdType();
    }

    /** Height the subclass lays the template out at. */
    public int layoutHeight;

    /**
     * Template views keep the colours of the SDK's own view; subclasses may follow the reader
     * theme.
     */
    public void applyTheme(int theme) {
    }

    // ---- hooks of template views that name their layout and binding steps themselves ----

    /**
     * Layout of the view for subclasses that name it here rather than in getLayoutType.
     */
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public int getLayoutType() {
        return getLayoutResId();
    }

    /**
     * Area of the ad's content on screen.
     */
    public RectF getContentRect() {
        return getViewRect();
    }

    /**
     * Puts the ad's view into the layout once it is attached to its container.
     */
    public void bindView() {
    }

    /**
     * Updates the view after a refresh of the ad.
     */
    public void refreshView() {
    }

    /**
     * The view's state changed (1 bound, 2 exposed).
     */
    public void onStatusChanged(int state) {
    }

    @Override
    public void onBind() {
    }

    @Override
    public void onInit() {
        bindView();
    }

    @Override
    public void refresh() {
        refreshView();
    }
}
