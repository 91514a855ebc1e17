/*
 * Maps each rendering style the ad framework asks for to a concrete view for Mintegral ads. Shared
 * mix, bookshelf, sign-in and splash views cover the generic styles, and the Mintegral screen
 * views cover the screen styles. Each render method only constructs the view with the context, ad
 * data and callback, and keeps no reference to it.
 */
package com.evveza.sea.ad.partner.mintegral;

import android.content.Context;

import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.response.splash.SplashAdapter;
import com.evveza.sea.ad.base.response.template.TemplateAdapter;
import com.evveza.sea.ad.base.view.factory.AdViewFactory;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.base.view.splash.SplashViewListener;
import com.evveza.sea.ad.base.view.template.TemplateViewListener;
import com.evveza.sea.ad.partner.mintegral.views.screen.MintegralDualAcrossScreen;
import com.evveza.sea.ad.partner.mintegral.views.screen.MintegralDualVerticalScreen;
import com.evveza.sea.ad.partner.mintegral.views.screen.MintegralHighLightScreen;
import com.evveza.sea.ad.partner.mintegral.views.screen.MintegralMixtureAcrossScreen;

import ads.mix.MixBannerDual;
import ads.mix.MixBannerNormal;
import ads.mix.BannerTemplateView;
import ad.mix.layouts.BookShelfListAdView;
import ad.mix.layouts.BookShelfCoverAdView;
import bralalia.SignInAdView;
import app.ad.render.AdSlotData;
import splashad.SplashPartnerAd;

public class MintegralViewFactory extends AdViewFactory {

    @Override
    public void renderSplash(final Context context, final SplashAdapter splashAdapter,
                             final SplashViewListener  splashViewListener) {
        // Splash uses the generic SplashPartnerAd rather than a Mintegral-specific view.
        new SplashPartnerAd(context, splashAdapter, splashViewListener);
    }

    @Override
    public void renderPopup(Context context, final NativeAd2 ad, final SingleCallback callback) {
        new SignInAdView(context, ad, callback);
    }

    /**
     * Empty render methods such as this one create no view and do not touch the callback, so a
     * request for this style gets no response from this factory.
     */
    @Override
    public void renderNormal(Context context, NativeAd2 ad, SingleCallback callback) {

    }

    @Override
    public void renderInteractive(Context context, AdSlotData adSlotData, SingleCallback callback) {

    }

    @Override
    public void renderCustom(Context context, NativeAd2 ad, SingleCallback callback) {

    }

    @Override
    public void renderHalfScreen(Context context, NativeAd2 ad, SingleCallback callback) {
        new MixBannerNormal(context, ad, callback);
    }

    @Override
    public void renderSlide(Context context, NativeAd2 ad, SingleCallback callback) {

    }

    /**
     * The protected renderTemplate does nothing here; template adapters are rendered only by the
     * public renderTemplateAd, which builds a BannerTemplateView.
     */
    @Override
    protected void renderTemplate(Context context, TemplateAdapter adapter, TemplateViewListener listener) {

    }

    @Override
    public void renderTemplateAd(Context context, TemplateAdapter adapter, TemplateViewListener listener) {
        new BannerTemplateView(context, adapter, listener);
    }

    @Override
    public void renderBannerAd(Context context, NativeAd2 ad, SingleCallback callback) {
        // The banner style uses the dual mix banner, while half-screen uses the normal one.
        new MixBannerDual(context, ad, callback);
    }

    @Override
    public void renderSimple(Context context, NativeAd2 ad, SingleCallback callback) {
        // Simple styles get the bookshelf cover view, and hotspot styles get the bookshelf list
        // view.
        new BookShelfCoverAdView(context, ad, callback);
    }

    @Override
    public void renderHotspot(Context context, NativeAd2 ad, SingleCallback callback) {
        new BookShelfListAdView(context, ad, callback);
    }

    @Override
    public void renderGrid(Context context, NativeAd2 ad, SingleCallback callback) {

    }

    @Override
    public void renderScreenSimple(Context context, NativeAd2 ad, SingleCallback callback) {
        // The screen styles map onto Mintegral screen views: simple to dual-across, placeholder to
        // high-light, stream to mixture-across and list to dual-vertical.
        new MintegralDualAcrossScreen(context, ad, callback);
    }

    /**
     * The remaining screen variants (float, native, full, feed and list) have no Mintegral view.
     */
    @Override
    public void renderScreenFloat(Context context, NativeAd2 ad, SingleCallback callback) {

    }

    @Override
    public void renderScreenNative(Context context, NativeAd2 ad, SingleCallback callback) {

    }

    @Override
    public void renderScreenFull(Context context, NativeAd2 ad, SingleCallback callback) {

    }

    @Override
    public void renderScreenFeed(Context context, NativeAd2 ad, SingleCallback callback) {

    }

    @Override
    public void renderScreenList(Context context, NativeAd2 ad, SingleCallback callback) {

    }

    @Override
    public void renderPlaceholder(Context context, NativeAd2 ad, SingleCallback callback) {
        new MintegralHighLightScreen(context, ad, callback);
    }

    @Override
    public void renderStream(Context context, NativeAd2 ad, SingleCallback callback) {
        new MintegralMixtureAcrossScreen(context, ad, callback);
    }

    @Override
    public void renderList(Context context, NativeAd2 ad, SingleCallback callback) {
        new MintegralDualVerticalScreen(context, ad, callback);
    }

    /**
     * Interactive styles, which take AdSlotData rather than NativeAd2, produce nothing for
     * Mintegral.
     */
    @Override
    public void renderInteractiveList(Context context, AdSlotData adSlotData, SingleCallback callback) {

    }

    @Override
    public void renderInteractiveSplit(Context context, AdSlotData adSlotData, SingleCallback callback) {

    }
}
