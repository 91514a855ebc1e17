/*
 * Base class for ad network adapters that receive dispatched ad events. Every event override here
 * reports the request as unsupported through the handler it is given, so a subclass overrides only
 * the event kinds its network can serve. Both template checks answer false. Subclasses supply SDK
 * start-up and a view factory, which getFactory builds on first use and then reuses. The helper
 * checks report with fixed codes (20006 null context, 20007 unsupported call, 20010 not
 * initialized), each calling onLoadError and then onLoadFailure with the same code and message.
 */
package com.evveza.sea.ad.partner.base;

import android.app.Application;
import android.content.Context;

import com.evveza.sea.ad.base.AdEventListener;
import com.evveza.sea.ad.base.response.fullscreen.FullScreenLoader;
import com.evveza.sea.ad.base.response.insert.InsertLoader;
import com.evveza.sea.ad.base.response.render.NativeLoader;
import com.evveza.sea.ad.base.response.reward.RewardLoader;
import com.evveza.sea.ad.base.response.splash.SplashLoader;
import com.evveza.sea.ad.base.response.template.TemplateLoader;
import com.evveza.sea.ad.base.view.factory.AdViewFactory;

import app.ad.callback.AdCallback;
import lanbelor.ErrorCodes;
import app.ad.core.AdEventHandler;
import app.ad.info.AdRequest2;

public abstract class BaseAdPartner implements AdEventListener {

    /**
     * Cache filled by getFactory; it stays null until the first getFactory call.
     */
    protected AdViewFactory factory;
    /**
     * Starts false, so checkInitialized fails every request with 20010 until setInitialized(true)
     * is called; nothing in this class sets it to true.
     */
    public boolean initialized = false;

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * Nothing here calls initSdk or changes initialized, so the caller must report success through
     * setInitialized.
     */
    public abstract void initSdk(Application application, Context context, String appId, boolean debug);

    /**
     * Called by getFactory whenever the cached factory is null; a null return here leads to
     * another call on the next getFactory.
     */
    public abstract AdViewFactory createFactory();

    @Override
    public boolean canRenderTemplate(AdRequest2 adRequest, TemplateLoader templateLoader) {
        return false;
    }

    @Override
    public boolean canShowTemplate(AdRequest2 adRequest, TemplateLoader templateLoader) {
        return false;
    }

    @Override
    public void onFullscreenShow(Context context, AdRequest2 adRequest, FullScreenLoader fullScreenLoader) {
        // This and the event defaults below all end in reportUnsupported with code 20007, naming
        // the loader that was passed in.
        reportUnsupported(adRequest, fullScreenLoader);
    }

    @Override
    public void onInsertShow(Context context, AdRequest2 adRequest, InsertLoader insertLoader) {
        reportUnsupported(adRequest, insertLoader);
    }

    @Override
    public void onRenderClick(Context context, AdRequest2 adRequest, NativeLoader nativeLoader) {
        reportUnsupported(adRequest, nativeLoader);
    }

    @Override
    public void onRenderComplete(Context context, AdRequest2 adRequest, NativeLoader nativeLoader) {
        reportUnsupported(adRequest, nativeLoader);
    }

    @Override
    public void onRenderDismiss(Context context, AdRequest2 adRequest, NativeLoader nativeLoader) {
        reportUnsupported(adRequest, nativeLoader);
    }

    @Override
    public void onRenderError(Context context, AdRequest2 adRequest, NativeLoader nativeLoader) {
        reportUnsupported(adRequest, nativeLoader);
    }

    @Override
    public void onRenderFail(Context context, AdRequest2 adRequest, NativeLoader nativeLoader) {
        reportUnsupported(adRequest, nativeLoader);
    }

    @Override
    public void onRenderShow(Context context, AdRequest2 adRequest, NativeLoader nativeLoader) {
        reportUnsupported(adRequest, nativeLoader);
    }

    @Override
    public void onRenderSkip(Context context, AdRequest2 adRequest, NativeLoader nativeLoader) {
        reportUnsupported(adRequest, nativeLoader);
    }

    @Override
    public void onRenderSuccess(Context context, AdRequest2 adRequest, NativeLoader nativeLoader) {
        reportUnsupported(adRequest, nativeLoader);
    }

    @Override
    public void onRewardClose(Context context, AdRequest2 adRequest, RewardLoader rewardLoader) {
        reportUnsupported(adRequest, rewardLoader);
    }

    @Override
    public void onRewardVerify(Context context, AdRequest2 adRequest, RewardLoader rewardLoader) {
        reportUnsupported(adRequest, rewardLoader);
    }

    @Override
    public void onSplashShow(Context context, AdRequest2 adRequest, SplashLoader splashLoader) {
        reportUnsupported(adRequest, splashLoader);
    }

    @Override
    public void onTemplateClick(Context context, AdRequest2 adRequest, TemplateLoader templateLoader) {
        reportUnsupported(adRequest, templateLoader);
    }

    @Override
    public void onTemplateClose(Context context, AdRequest2 adRequest, TemplateLoader templateLoader) {
        reportUnsupported(adRequest, templateLoader);
    }

    @Override
    public void onTemplateShow(Context context, AdRequest2 adRequest, TemplateLoader templateLoader) {
        reportUnsupported(adRequest, templateLoader);
    }

    @Override
    public void onAdEvent(Context context, AdRequest2 adRequest, AdCallback adCallback) {
        // The AdCallback is passed where an AdEventHandler is expected, so it receives the same
        // two unsupported reports.
        reportUnsupported(adRequest, adCallback);
    }


    public void reportUnsupported(AdRequest2 adRequest, AdEventHandler handler) {
        String errorMessage = ErrorCodes.CALL_FUNCTION_ERROR_MESSAGE;
        // The error call comes first and the failure call second, each with the same code and
        // message.
        handler.onLoadError(20007, errorMessage, adRequest);
        handler.onLoadFailure(20007, errorMessage, adRequest);
    }

    public boolean rejectNullContext(Context cxt, AdRequest2 adRequest, AdEventHandler handler) {
        // A true return means the handler has already been told about the failure, so the caller
        // should stop, e.g. if (rejectNullContext(ctx, req, loader)) return;
        if (null == cxt) {
            String errorMessage = ErrorCodes.CONTEXT_NULL_MESSAGE;
            handler.onLoadError(20006, errorMessage, adRequest);
            handler.onLoadFailure(20006, errorMessage, adRequest);
            return true;
        }
        return false;
    }

    public boolean checkInitialized(AdRequest2 adRequest, AdEventHandler handler) {
        // The opposite sense of rejectNullContext: it returns the flag itself, so false means the
        // request failed with 20010 and has been reported.
        if (!initialized) {
            String errorMessage = "init sdk not success";
            handler.onLoadError(20010, errorMessage, adRequest);
            handler.onLoadFailure(20010, errorMessage, adRequest);
        }
        return initialized;
    }

    public AdViewFactory getFactory() {
        // Lazy build: the first call stores createFactory()'s result, and later calls return that
        // same instance while it is not null.
        return null == factory ? (factory = createFactory()) : factory;
    }

}
