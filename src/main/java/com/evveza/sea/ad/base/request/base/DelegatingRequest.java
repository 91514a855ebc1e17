/*
 * Forwards ad lifecycle callbacks to an optional AdEventListener that is set through setDelegate.
 * While no delegate is set, each void event method reports error 20008 to the loader or callback
 * it was given, and both template checks return false. The loaders and the AdCallback are passed
 * straight into rejectNoAccess as its AdEventHandler, so every event keeps a way to report failure
 * even with no listener attached. The load default inherited from RequestDelegate routes through
 * these same methods, so it also ends in the delegate or in the rejection.
 */
package com.evveza.sea.ad.base.request.base;

import app.ad.callback.AdCallback;
import app.ad.core.AdEventHandler;
import app.ad.info.AdRequest2;
import android.content.Context;
import com.evveza.sea.ad.base.AdEventListener;
import com.evveza.sea.ad.base.response.fullscreen.FullScreenLoader;
import com.evveza.sea.ad.base.response.insert.InsertLoader;
import com.evveza.sea.ad.base.response.render.NativeLoader;
import com.evveza.sea.ad.base.response.reward.RewardLoader;
import com.evveza.sea.ad.base.response.splash.SplashLoader;
import com.evveza.sea.ad.base.response.template.TemplateLoader;

/**
 * Because RequestDelegate extends AdEventListener, an instance can be passed anywhere a listener
 * is expected and still hand each call on to the real listener.
 */
public class DelegatingRequest implements RequestDelegate {

    /**
     * Null until setDelegate is called; every method reads it at call time, so swapping it changes
     * where later events go.
     */
    protected AdEventListener delegate;


    // Reports error 20008 to the handler when no delegate has been set
    private void rejectNoAccess(AdRequest2 request, AdEventHandler handler) {
        // The handler gets both notifications, error first and then failure, with the same code,
        // message and request, so code that listens to only one of them still sees the rejection.
        handler.onLoadError(20008, "no access this cp", request);
        handler.onLoadFailure(20008, "no access this cp", request);
    }

    @Override
    public void setDelegate(AdEventListener delegate) {
        // No null check: passing null sends later events back to the rejection path.
        this.delegate = delegate;
    }

    @Override
    public boolean canShowTemplate(AdRequest2 request, TemplateLoader loader) {
        // With no delegate, a template is reported as not showable rather than raising an
        // exception.
        return delegate == null ? false : delegate.canShowTemplate(request, loader);
    }

    @Override
    public void onRenderSuccess(Context context, AdRequest2 request, NativeLoader loader) {
        if (delegate == null) {
            // The return after reporting keeps the null delegate from being dereferenced; every
            // event method below repeats this guard-then-forward shape.
            rejectNoAccess(request, loader);
            return;
        }
        delegate.onRenderSuccess(context, request, loader);
    }

    @Override
    public void onRenderFail(Context context, AdRequest2 request, NativeLoader loader) {
        if (delegate == null) {
            rejectNoAccess(request, loader);
            return;
        }
        delegate.onRenderFail(context, request, loader);
    }

    @Override
    public void onAdEvent(Context context, AdRequest2 request, AdCallback callback) {
        if (delegate == null) {
            // Here the AdCallback itself is the handler that receives the 20008 error and failure.
            rejectNoAccess(request, callback);
            return;
        }
        delegate.onAdEvent(context, request, callback);
    }

    @Override
    public boolean canRenderTemplate(AdRequest2 request, TemplateLoader loader) {
        // Same rule as canShowTemplate: a missing delegate means false.
        return delegate == null ? false : delegate.canRenderTemplate(request, loader);
    }

    @Override
    public void onRewardVerify(Context context, AdRequest2 request, RewardLoader loader) {
        if (delegate == null) {
            rejectNoAccess(request, loader);
            return;
        }
        delegate.onRewardVerify(context, request, loader);
    }

    @Override
    public void onRenderShow(Context context, AdRequest2 request, NativeLoader loader) {
        if (delegate == null) {
            rejectNoAccess(request, loader);
            return;
        }
        delegate.onRenderShow(context, request, loader);
    }

    @Override
    public void onTemplateShow(Context context, AdRequest2 request, TemplateLoader loader) {
        if (delegate == null) {
            rejectNoAccess(request, loader);
            return;
        }
        delegate.onTemplateShow(context, request, loader);
    }

    @Override
    public void onRenderClick(Context context, AdRequest2 request, NativeLoader loader) {
        if (delegate == null) {
            rejectNoAccess(request, loader);
            return;
        }
        delegate.onRenderClick(context, request, loader);
    }

    @Override
    public void onRewardClose(Context context, AdRequest2 request, RewardLoader loader) {
        if (delegate == null) {
            rejectNoAccess(request, loader);
            return;
        }
        delegate.onRewardClose(context, request, loader);
    }

    @Override
    public void onInsertShow(Context context, AdRequest2 request, InsertLoader loader) {
        if (delegate == null) {
            rejectNoAccess(request, loader);
            return;
        }
        delegate.onInsertShow(context, request, loader);
    }

    @Override
    public void onSplashShow(Context context, AdRequest2 request, SplashLoader loader) {
        if (delegate == null) {
            rejectNoAccess(request, loader);
            return;
        }
        delegate.onSplashShow(context, request, loader);
    }

    @Override
    public void onRenderSkip(Context context, AdRequest2 request, NativeLoader loader) {
        if (delegate == null) {
            rejectNoAccess(request, loader);
            return;
        }
        delegate.onRenderSkip(context, request, loader);
    }

    @Override
    public void onFullscreenShow(Context context, AdRequest2 request, FullScreenLoader loader) {
        if (delegate == null) {
            rejectNoAccess(request, loader);
            return;
        }
        delegate.onFullscreenShow(context, request, loader);
    }

    @Override
    public void onRenderDismiss(Context context, AdRequest2 request, NativeLoader loader) {
        if (delegate == null) {
            rejectNoAccess(request, loader);
            return;
        }
        delegate.onRenderDismiss(context, request, loader);
    }

    @Override
    public void onTemplateClick(Context context, AdRequest2 request, TemplateLoader loader) {
        if (delegate == null) {
            rejectNoAccess(request, loader);
            return;
        }
        delegate.onTemplateClick(context, request, loader);
    }

    @Override
    public void onTemplateClose(Context context, AdRequest2 request, TemplateLoader loader) {
        if (delegate == null) {
            rejectNoAccess(request, loader);
            return;
        }
        delegate.onTemplateClose(context, request, loader);
    }

    @Override
    public void onRenderComplete(Context context, AdRequest2 request, NativeLoader loader) {
        if (delegate == null) {
            rejectNoAccess(request, loader);
            return;
        }
        delegate.onRenderComplete(context, request, loader);
    }

    @Override
    public void onRenderError(Context context, AdRequest2 request, NativeLoader loader) {
        if (delegate == null) {
            rejectNoAccess(request, loader);
            return;
        }
        delegate.onRenderError(context, request, loader);
    }
}
