/*
 * Base for splash ad views that drive a SplashAdapter. The constructor posts initLayout, which
 * inflates the subclass layout, finds the splash container, sets state 1 and then calls the
 * SplashViewListener. attachToContainer must come after that callback. The lifecycle calls that
 * follow are forwarded to the same adapter, and exposure moves the state to 2.
 */
package com.evveza.sea.ad.base.view.splash;

import android.content.Context;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.common.YYHandler;
import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.base.render.RenderObj;
import com.evveza.sea.ad.base.response.splash.SplashAdapter;
import com.evveza.sea.ad.base.response.splash.SplashListener;
import com.evveza.sea.ad.base.view.base.BaseAdView;
import com.evveza.sea.ad.partner.base.views.splash.YYSplashContainer;

public abstract class BaseSplashView<T extends SplashAdapter> extends BaseAdView implements SplashView {

    protected YYSplashContainer splashContainer;

    public T adData;

    /**
     * Sets nothing, so adData stays null; the adapter-forwarding methods rely on the
     * three-argument constructor instead.
     */
    @Deprecated
    BaseSplashView() {}

    /**
     * attachToContainer uses rootView and splashContainer, which are only set here; onViewReady is
     * the last step, so the listener receives a view that is already bound.
     */
    private void initLayout(Context context, SplashViewListener listener) {
        // The layout is inflated with no parent, so it only joins the screen when
        // attachToContainer adds it.
        rootView = LayoutInflater
                .from(context)
                .inflate(getLayoutType(), null, false);

        initPresenter();

        splashContainer = (YYSplashContainer) rootView.findViewById(R.id.yyad_mix_splash_ad_container);

        setState(1);
        onBind();

        listener.onViewReady(this);
    }

    @Override
    public void onAdShown(int showTime) {

    }

    @Override
    public void attachToContainer(ViewGroup container) {
        // The adapter gets the splash container before rootView is added, and onInit runs only
        // once the view is inside its container.
        this.container = container;
        adData.attachView(splashContainer);
        container.addView(rootView);
        onInit();
    }

    @Override
    public RectF getScreenRect() {
        // rootView is null until the posted initLayout runs, and stays null if the context was
        // null, so an empty rect is returned in those cases.
        if (rootView == null) {
            return new RectF();
        }

        int[] location = new int[2];
        rootView.getLocationOnScreen(location);
        float x = location[0];
        float y = location[1];
        int w = rootView.getWidth();
        int h = rootView.getHeight();
        // The position plus the size gives the edges. For example, a 1080x1920 view at (0, 100)
        // yields (0, 100, 1080, 2020).
        return new RectF(x, y, w + x, h + y);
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
        setState(2);
        adData.show5();
    }

    @Override
    public void onStart() {
        super.onStart();
        adData.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // onStop and onPause both end in adData.pause().
        adData.pause();
    }

    @Override
    public void onVisibilityChanged(boolean visible, int visibility) {

    }

    @Override
    public void onSplashLoaded(boolean hasLoader, SplashListener listener) {
        adData.bindView(splashContainer, listener);
    }

    @Override
    public void onHide() {
        super.onHide();
        adData.setVisibility(View.INVISIBLE);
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

    public BaseSplashView(Context context, T adData, SplashViewListener listener) {
        this.adData = adData;
        // Without a context nothing is posted, so onViewReady is never called and rootView stays
        // null.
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
    }

    @Override
    public boolean isSkippable() {
        return true;
    }

    /** Height the subclass lays the splash out at. */
    public int layoutHeight;
}
