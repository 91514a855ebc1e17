package com.evveza.sea.ad.partner.base.views.signin;

import android.content.Context;

import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.view.single.SingleCallback;

/**
 * Sign-in ad view for partners that read the ad as adData; the rest is SignInAdView.
 */
public abstract class BaseSignInAdView<T extends NativeAd2> extends SignInAdView<T> {
    public T adData;

    public BaseSignInAdView(Context context, T adData, SingleCallback callback) {
        super(context, adData, callback);
        this.adData = adData;
    }

    public Context getAdContext() {
        return getViewContext();
    }
}
