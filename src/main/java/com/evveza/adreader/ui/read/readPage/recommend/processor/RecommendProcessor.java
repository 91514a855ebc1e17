/*
 * Base for one block drawn under a chapter's text and driven by RecommendProcessManager. On each
 * bind it receives the shared RecommendParams, runs prepare and answers canShow; if it can show,
 * createView runs once and the block is then toggled by show and hide. show and hide set the
 * view's visibility and fire the onShown/onShow and onHidden/onHide hooks, but only when a view
 * exists. shown is the flag the manager records, while isShowing reads the view's actual
 * visibility. onTrigger leads to preload and then onPreload, and the other hook methods have empty
 * bodies for subclasses to override.
 */
package com.evveza.adreader.ui.read.readPage.recommend.processor;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evveza.adreader.ui.read.readPage.recommend.RecommendParams;
import com.evveza.adreader.ui.read.readPage.recommend.RecommendProcessManager;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.sea.ad.reader.handle.reward.RewardHandle;

public abstract class RecommendProcessor {
    public View view;
    protected RewardHandle rewardHandler;

    /**
     * The manager sets this after each bind decision; hideAll leaves it unchanged.
     */
    private boolean shown;
    /**
     * markInflated sets this once after the manager adds the view, and nothing here sets it back.
     */
    private boolean inflated = false;
    protected RecommendParams config;
    protected RecommendProcessManager manager;

    private void showToast(String message) {
        // Uses the view's context, so it needs a non-null view; showMessage checks for one before
        // posting.
        ToastHelper.showToast(view.getContext(), message, Toast.LENGTH_SHORT);
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    /**
     * The manager calls this until it returns a non-null view, which it then adds to the container
     * and does not recreate.
     */
    public abstract View createView(LayoutInflater inflater, ViewGroup parentLayout);

    public void layout(int a, int b, int c, boolean d) {
    }

    public void setConfig(RecommendParams config) {
        this.config = config;
    }

    public abstract boolean canShow();

    /** Runs before canShow on every bind. */
    public void prepare() {
        onBeforeCheck();
    }

    /**
     * 弹出
     */
    public final void show() {
        // Without a view nothing happens and onShow is not reached.
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            onShown();
        }
    }

    protected void showMessage(String message) {
        if (view != null) {
            // Posting defers the toast to the view's message queue. A null view or an empty
            // message means no toast is shown.
            if (!TextUtils.isEmpty(message))
                view.post(() -> showToast(message));
        }
    }

    public void setManager(RecommendProcessManager manager) {
        this.manager = manager;
    }

    /**
     * 收起
     */
    public final void hide() {
        // Same rule as show: without a view, onHidden is not called.
        if (view != null) {
            view.setVisibility(View.GONE);
            onHidden();
        }
    }

    public void onPageVisible() {

    }

    public boolean isInflated() {
        return inflated;
    }

    protected void onShown() {
        onShow();
    }

    protected void onHidden() {
        onHide();
    }

    /**
     * After each show, the manager subtracts getTopMargin, getHeight and getBottomMargin from
     * config.remainHeight.
     */
    public abstract int getTopMargin();

    public abstract int getHeight();

    public abstract int getBottomMargin();

    public boolean isShown() {
        return shown;
    }

    public void onRefresh() {

    }

    public void onPreload() {

    }

    public void markInflated() {
        inflated = true;
    }

    public void onActivityResume() {

    }

    public void onActivityDestroy() {

    }

    public void onActivityPause() {

    }

    /** The server's config picked this processor's type: it loads what it shows. */
    public void onTrigger() {
        preload();
    }

    // Hooks the chapter-end processors override.

    public void onShow() {
    }

    public void onHide() {
    }

    public void preload() {
        onPreload();
    }

    public void onBeforeCheck() {
    }

    protected void onRelease() {
    }

    public void onResume() {
    }

    public void onThemeChanged(int textColor, int bgColor, int accentColor, boolean isNight) {
    }

    public boolean isShowing() {
        // Unlike isShown, this reads the view itself, so it returns false when there is no view or
        // after hide.
        return view != null && view.getVisibility() == View.VISIBLE;
    }
}
