/*
 * Splash ad contract built on RenderObj. bindView supplies the container and listener, showAd asks
 * for the view to be drawn, and jumpTo moves from the splash screen to another activity.
 */
package com.evveza.sea.ad.base.response.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.evveza.sea.ad.base.response.base.render.RenderObj;
import com.evveza.sea.ad.base.view.splash.SplashViewListener;

public interface SplashAdapter extends RenderObj {

    void bindView(ViewGroup container, SplashListener listener);

    void showAd(Context context, SplashViewListener viewListener);

    void jumpTo(Intent intent, Activity activity);
}
