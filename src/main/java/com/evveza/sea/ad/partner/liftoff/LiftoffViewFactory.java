/*
 * Maps each render kind requested by the ad framework to a layout class, building it from the
 * context, the ad and the callback. The created view is neither stored nor returned, so everything
 * it does must start from its constructor and the callback it receives. Kinds whose method is
 * empty build nothing and never call the callback here, so a request of that kind gets no view
 * from this factory.
 */
package com.evveza.sea.ad.partner.liftoff;

import android.content.Context;

import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.response.splash.SplashAdapter;
import com.evveza.sea.ad.base.response.template.TemplateAdapter;
import com.evveza.sea.ad.base.view.factory.AdViewFactory;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.base.view.splash.SplashViewListener;
import com.evveza.sea.ad.base.view.template.TemplateViewListener;
import com.evveza.sea.ad.partner.liftoff.views.screen.LiftoffDualAcrossScreen;
import com.evveza.sea.ad.partner.liftoff.views.screen.LiftoffDualVerticalScreen;
import com.evveza.sea.ad.partner.liftoff.views.screen.LiftoffHighLightScreen;
import com.evveza.sea.ad.partner.liftoff.views.screen.LiftoffMixtureAcrossScreen;

import app.ad.render.AdSlotData;
import app.ad.banner2.LiftoffBannerDualAd;
import app.ad.banner2.LiftoffBannerNormalAd;
import app.ad.banner2.BannerTemplateAd;
import ad.mix.layouts.BookShelfListAdView;
import ad.mix.layouts.BookShelfCoverAdView;

public class LiftoffViewFactory extends AdViewFactory {
    /**
     * Empty: normal requests build nothing, as do the interactive, grid and custom requests below.
     */
    @Override
    public void renderNormal(Context context, NativeAd2 nativeAd, SingleCallback callback) {

    }

    @Override
    public void renderSimple(Context context, NativeAd2 nativeAd, SingleCallback callback) {
        // Simple native ads show as a bookshelf cover.
        new BookShelfCoverAdView(context, nativeAd, callback);
    }

    @Override
    public void renderHotspot(Context context, NativeAd2 nativeAd, SingleCallback callback) {
        // Hotspot ads use the bookshelf list layout.
        new BookShelfListAdView(context, nativeAd, callback);
    }

    @Override
    public void renderInteractive(Context context, AdSlotData slotData, SingleCallback callback) {

    }

    @Override
    public void renderGrid(Context context, NativeAd2 nativeAd, SingleCallback callback) {

    }

    @Override
    public void renderCustom(Context context, NativeAd2 nativeAd, SingleCallback callback) {

    }

    @Override
    public void renderHalfScreen(Context context, NativeAd2 nativeAd, SingleCallback callback) {
        // Half-screen ads use the normal banner.
        new LiftoffBannerNormalAd(context, nativeAd, callback);
    }

    /**
     * Slide, splash, popup and the two interactive list kinds below build nothing.
     */
    @Override
    public void renderSlide(Context context, NativeAd2 nativeAd, SingleCallback callback) {

    }

    @Override
    public void renderSplash(Context context, SplashAdapter splashView, SplashViewListener splashViewListener) {

    }

    @Override
    public void renderPopup(Context context, NativeAd2 nativeAd, SingleCallback callback) {

    }

    @Override
    public void renderInteractiveList(Context context, AdSlotData slotData, SingleCallback callback) {
    }

    @Override
    public void renderInteractiveSplit(Context context, AdSlotData slotData, SingleCallback callback) {

    }

    @Override
    public void renderScreenSimple(Context context, NativeAd2 nativeData, SingleCallback listener) {
        // Screen-simple requests get the dual across-screen layout.
        new LiftoffDualAcrossScreen(context, nativeData, listener);
    }

    /**
     * The float, native, full, feed and list screen kinds are empty and build nothing.
     */
    @Override
    public void renderScreenFloat(Context context, NativeAd2 nativeData, SingleCallback listener) {

    }

    @Override
    public void renderScreenNative(Context context, NativeAd2 nativeData, SingleCallback listener) {

    }

    @Override
    public void renderScreenFull(Context context, NativeAd2 nativeData, SingleCallback listener) {

    }

    @Override
    public void renderScreenFeed(Context context, NativeAd2 nativeData, SingleCallback listener) {

    }

    @Override
    public void renderScreenList(Context context, NativeAd2 nativeData, SingleCallback listener) {

    }

    @Override
    public void renderPlaceholder(Context context, NativeAd2 nativeData, SingleCallback listener) {
        // Placeholder requests get the highlight screen.
        new LiftoffHighLightScreen(context, nativeData, listener);
    }

    @Override
    public void renderStream(Context context, NativeAd2 nativeData, SingleCallback listener) {
        // Stream ads use the mixture across-screen layout.
        new LiftoffMixtureAcrossScreen(context, nativeData, listener);
    }

    @Override
    public void renderList(Context context, NativeAd2 nativeData, SingleCallback listener) {
        // List ads use the dual vertical screen layout.
        new LiftoffDualVerticalScreen(context, nativeData, listener);
    }

    /**
     * The protected template hook is empty; template ads build their view in renderTemplateAd
     * below.
     */
    @Override
    protected void renderTemplate(Context context, TemplateAdapter templateView, TemplateViewListener templateViewListener) {

    }

    @Override
    public void renderTemplateAd(Context context, TemplateAdapter templateView, TemplateViewListener templateViewListener) {
        // Takes a TemplateAdapter rather than a native ad and builds the banner template view from
        // it.
        new BannerTemplateAd(context, templateView, templateViewListener);
    }

    @Override
    public void renderBannerAd(Context context, NativeAd2 nativeAd, SingleCallback callback) {
        // Banner ads use the dual banner, which differs from the normal banner used for
        // half-screen ads.
        new LiftoffBannerDualAd(context, nativeAd, callback);
    }
}
