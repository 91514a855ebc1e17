/*
 * Abstract base for an ad view that is itself an AdLifecycle. It owns a root view placed into a
 * container, forwards render, skip, click, close and shown events to an AdStateHandler, and
 * answers hit tests from the root view's position in the window. initPresenter must run before any
 * forwarded event, because presenter stays null until then. initPresenter also copies rootView
 * into targetView, so rootView should be set first. release clears the ad bound by bindSelf.
 */
package com.evveza.sea.ad.base.view.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.AdStateHandler;
import com.evveza.sea.ad.base.response.base.render.RenderObj;
import ads.render.AdLifecycle;
import ads.render.TouchInterceptor;

public abstract class BaseAdView implements AdLifecycle {
    /**
     * Set from the down coordinates passed to onTouchMove, not from the move event itself.
     */
    float touchX;
    float touchY;
    public RectF bounds;

    AdStateHandler presenter;

    // 通用容器
    public ViewGroup container;
    // 通用的父根布局
    protected View rootView;

    public int flags;
    public int layoutWidth;
    public int state;
    // 点击目标视图
    public View targetView;

    public float scaleThreshold = 0.88f;
    // 当前绑定View的广告
    public AdLifecycle attachedAd = null;
    public boolean attached = false;

    public abstract void onInit();

    public abstract void onBind();

    public abstract int getLayoutType();

    /**
     * Hooks of the view's life on screen; subclasses that need them override and call super.
     */
    public void onAdExposed() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onHide() {
    }

    /**
     * isShowing checks STATE_TWO and isFinished checks STATE_THREE; state starts at 0, which
     * matches neither.
     */
    public interface ViewState {
        int STATE_ONE = 1;
        int STATE_TWO = 2;
        int STATE_THREE = 3;
    }

    @Override
    public void render() {
        // Binds this view as attachedAd before reporting, so a later release has an ad to reset.
        bindSelf();
        presenter.onAdRendered(this);
    }

    @Override
    public void onSkip() {
        presenter.onAdSkipped(this);
    }

    @Override
    public void onClick() {
        presenter.onAdClicked(this);
    }

    @Override
    public void pause() {
    }

    @Override
    public void onClose() {
        presenter.onAdClosed(this);
    }

    @Override
    public void onShown(AdLifecycle ad) {
        // Reports the ad passed in, not this view.
        presenter.onAdShown(ad);
    }

    @Override
    public void release() {
        // resetRender gets null here unless a subclass overrides getRenderObj, and in that case it
        // returns without changing anything.
        if (attachedAd != null) {
            resetRender(attachedAd.getRenderObj());
            // 调试
            if (AdManager.DebugFlags.enabled) {
                attachedAd.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        attachedAd = null;
    }

    @Override
    public void setBackgroundColor(int color) {
        rootView.setBackgroundColor(color);
    }

    @Override
    public void onTouchMove(MotionEvent event, int downX, int downY, int[] outLocation, TouchInterceptor touchInterceptor) {
        touchX = downX;
        touchY = downY;
    }

    /**
     * @param outLocation 位置
     */
    @Override
    public void getLocation(int[] outLocation) {
        // With no target view, the caller's array keeps whatever it already held.
        if (targetView == null) {
            return;
        }
        targetView.getLocationInWindow(outLocation);
    }

    @Override
    public void recycle() {
    }

    public void bindSelf() {
        attachedAd = this;
    }

    @Override
    public RectF getBounds() {
        // Recomputed on each call, so the rectangle reflects where the root view is now.
        updateBounds();
        return bounds;
    }

    @Override
    public boolean contains(float x, float y) {
        updateBounds();
        // Without a root view the bounds are empty, and an empty RectF contains no point, so this
        // returns false.
        return bounds.contains(x, y);
    }

    public <V extends View> V findView(int idStr) {
        return rootView.findViewById(idStr);
    }

    public Context getViewContext() {
        return rootView == null ? null : rootView.getContext();
    }

    public Context getSafeContext() {
        Context context = getViewContext();
        // A context that is not an Activity, a destroyed Activity, or a missing root view all fall
        // back to the top activity from AdManager.
        if (context instanceof Activity) {
            if (!((Activity) context).isDestroyed()) {
                return context;
            }
        }
        return AdManager.getTopActivity();
    }

    public void initPresenter() {
        presenter = new AdStateHandler();
        // If rootView is still null, getLocation and getSize stay no-ops until setTargetView is
        // called again.
        setTargetView(rootView);
    }

    public void updateBounds() {
        if (rootView == null) {
            // Without a root view the bounds collapse to an empty rectangle at the origin.
            bounds = new RectF();
        } else {
            int[] rootLoc = new int[2];
            rootView.getLocationInWindow(rootLoc);
            float left = rootLoc[0];
            float top = rootLoc[1];
            float right = left + rootView.getWidth();
            float bottom = top + rootView.getHeight();
            // Example: a root at window position (10, 20) sized 100 by 50 gives the rectangle (10,
            // 20, 110, 70).
            bounds = new RectF(left, top, right, bottom);
        }
    }

    public void resetRender(RenderObj obj) {
        if (obj == null) {
            return;
        }
        // Zeroes the slot config's padding before the object's own reset.
        obj.getAdSlot().getConfig().padding = 0;
        obj.reset();
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    @Override
    public void getSize(int[] size) {
        if (targetView == null) {
            return;
        }
        size[0] = targetView.getWidth();
        size[1] = targetView.getHeight();
    }

    /**
     * The ad this view renders; views that hold one return it.
     */
    @Override
    public RenderObj getRenderObj() {
        return null;
    }

    /**
     * Puts the view's root into the parent and runs onInit.
     */
    @Override
    public void attach(ViewGroup parent) {
        this.container = parent;
        // addView throws IllegalStateException for a view that already has a parent, so that case
        // is skipped. onInit still runs either way, including on repeat attaches.
        if (rootView != null && rootView.getParent() == null) {
            parent.addView(rootView);
        }
        onInit();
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
    public boolean isShowing() {
        return state == ViewState.STATE_TWO;
    }

    @Override
    public boolean isFinished() {
        return state == ViewState.STATE_THREE;
    }

    @Override
    public void setTouchState(boolean touching, int mode) {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void reset() {
        // reset and onDestroy both only release the bound ad; neither changes state nor removes
        // rootView from its container.
        release();
    }

    @Override
    public void resume() {
    }

    @Override
    public void stop() {
        onStop();
    }

    @Override
    public void reportExit() {
    }

    @Override
    public void onDestroy() {
        release();
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * The view's area in window coordinates.
     */
    public RectF getViewRect() {
        updateBounds();
        return getBounds();
    }
}
