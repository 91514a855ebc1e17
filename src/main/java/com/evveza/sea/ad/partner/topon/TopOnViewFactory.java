/*
 * Maps the base factory's render calls to TopOn view classes. Each native render method with a
 * body casts the NativeAd2 to TopOnNativeFeedAd and constructs the matching view with the context
 * and callback. The factory neither stores nor returns the new view. Splash and template banner
 * renders take an adapter and a listener instead of a native ad. Methods with empty bodies create
 * no view for that render type.
 */
package com.evveza.sea.ad.partner.topon;

import android.content.Context;

import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.response.splash.SplashAdapter;
import com.evveza.sea.ad.base.response.template.TemplateAdapter;
import com.evveza.sea.ad.base.view.factory.AdViewFactory;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.base.view.splash.SplashViewListener;
import com.evveza.sea.ad.base.view.template.TemplateViewListener;
import com.evveza.sea.ad.partner.topon.feed.TopOnNativeFeedAd;
import com.evveza.sea.ad.partner.topon.views.screen.TopOnDualAcrossScreenView;
import com.evveza.sea.ad.partner.topon.views.screen.TopOnDualVerticalScreenView;
import com.evveza.sea.ad.partner.topon.views.screen.TopOnHighLightScreenView;
import com.evveza.sea.ad.partner.topon.views.screen.TopOnMixtureAcrossScreenView;

import ad.banner.TemplateBannerView;
import ad.banner.TopOnDualBannerView;
import ad.banner.TopOnNormalBannerView;
import ad.topon.signin.ToponSignInAd;
import app.ad.render.AdSlotData;
import app.ad.splash.ToponFeedHorizontalSplash;
import app.ad.splash.ToponFeedVerticalSplash;
import app.ad.splash.ToponSplashAd;
import app.ad.topon.ToponBookShelfCoverView;
import app.ad.topon.ToponBookShelfListView;

public class TopOnViewFactory extends AdViewFactory {

    @Override
    public void renderBannerAd(Context context, NativeAd2 nativeAd2, SingleCallback callback) {
        // The cast throws ClassCastException if a native ad from another partner reaches this
        // factory; every native render here relies on receiving TopOn feed ads.
        new TopOnDualBannerView(context, (TopOnNativeFeedAd)nativeAd2, callback);
    }

    @Override
    public void renderCustom(Context context, NativeAd2 nativeAd2, SingleCallback callback) {
        // The custom render type uses the vertical splash-style feed view.
        new ToponFeedVerticalSplash(context, (TopOnNativeFeedAd)nativeAd2, callback);
    }

    @Override
    public void renderGrid(Context context, NativeAd2 nativeAd2, SingleCallback callback) {}

    @Override
    public void renderHalfScreen(Context context, NativeAd2 nativeAd2, SingleCallback callback) {
        // Half-screen requests get the normal banner view, not a screen view.
        new TopOnNormalBannerView(context, (TopOnNativeFeedAd)nativeAd2, callback);
    }

    @Override
    public void renderHotspot(Context context, NativeAd2 nativeAd2, SingleCallback callback) {
        // Hotspot requests are shown with the bookshelf list view.
        new ToponBookShelfListView(context, (TopOnNativeFeedAd)nativeAd2, callback);
    }

    @Override
    public void renderInteractive(Context context, AdSlotData adSlotData, SingleCallback callback) {}

    @Override
    public void renderInteractiveList(Context context, AdSlotData adSlotData, SingleCallback callback) {}

    @Override
    public void renderInteractiveSplit(Context context, AdSlotData adSlotData, SingleCallback callback) {}

    @Override
    public void renderList(Context context, NativeAd2 nativeAd2, SingleCallback callback) {
        // List requests map to the dual vertical screen view.
        new TopOnDualVerticalScreenView(context, (TopOnNativeFeedAd)nativeAd2, callback);
    }

    @Override
    public void renderNormal(Context context, NativeAd2 nativeAd2, SingleCallback callback) {
        // Normal requests use the horizontal splash-style feed view.
        new ToponFeedHorizontalSplash(context, (TopOnNativeFeedAd)nativeAd2, callback);
    }

    @Override
    public void renderPlaceholder(Context context, NativeAd2 nativeAd2, SingleCallback callback) {
        // Placeholder requests get the highlight screen view.
        new TopOnHighLightScreenView(context, (TopOnNativeFeedAd)nativeAd2, callback);
    }

    @Override
    public void renderPopup(Context context, NativeAd2 nativeAd2, SingleCallback callback) {
        // Popup requests are rendered as the sign-in ad view.
        new ToponSignInAd(context, (TopOnNativeFeedAd)nativeAd2, callback);
    }

    @Override
    public void renderScreenFeed(Context context, NativeAd2 nativeAd2, SingleCallback callback) {}

    @Override
    public void renderScreenFloat(Context context, NativeAd2 nativeAd2, SingleCallback callback) {}

    @Override
    public void renderScreenFull(Context context, NativeAd2 nativeAd2, SingleCallback callback) {}

    @Override
    public void renderScreenList(Context context, NativeAd2 nativeAd2, SingleCallback callback) {}

    @Override
    public void renderScreenNative(Context context, NativeAd2 nativeAd2, SingleCallback callback) {}

    @Override
    public void renderScreenSimple(Context context, NativeAd2 nativeAd2, SingleCallback callback) {
        // Simple screen requests map to the dual across screen view.
        new TopOnDualAcrossScreenView(context, (TopOnNativeFeedAd)nativeAd2, callback);
    }

    @Override
    public void renderSimple(Context context, NativeAd2 nativeAd2, SingleCallback callback) {
        // Simple requests use the bookshelf cover view.
        new ToponBookShelfCoverView(context, (TopOnNativeFeedAd)nativeAd2, callback);
    }

    @Override
    public void renderSlide(Context context, NativeAd2 nativeAd2, SingleCallback callback) {}

    @Override
    public void renderSplash(Context context, SplashAdapter splashAdapter, SplashViewListener splashViewListener) {
        // The splash view takes the splash adapter and listener directly, with no cast.
        new ToponSplashAd(context, splashAdapter, splashViewListener);
    }

    @Override
    public void renderStream(Context context, NativeAd2 nativeAd2, SingleCallback callback) {
        // Stream requests map to the mixture across screen view.
        new TopOnMixtureAcrossScreenView(context, (TopOnNativeFeedAd)nativeAd2, callback);
    }

    @Override
    protected void renderTemplate(Context context, TemplateAdapter templateAdapter, TemplateViewListener templateViewListener) {}

    @Override
    public void renderTemplateAd(Context context, TemplateAdapter templateAdapter, TemplateViewListener templateViewListener) {
        // The template banner view receives the template adapter and listener as given.
        new TemplateBannerView(context, templateAdapter, templateViewListener);
    }
}
