/*
 * Maps each render slot of AdViewFactory to a concrete view class for NewApi ads. Every non-empty
 * method constructs that view from the context, the ad and the listener or callback, then returns
 * without keeping a reference to it. Anything the view needs to report back has to go through the
 * callback handed to its constructor. Most methods cast the incoming NativeAd2 to AdRenderData, so
 * the ads passed in must implement it, as FeedAdView does. Four overrides have empty bodies and
 * render nothing.
 */
package com.evveza.sea.ad.partner.NewApi;

import android.content.Context;

import com.evveza.sea.ad.base.response.template.TemplateAdapter;
import com.evveza.sea.ad.base.view.factory.AdViewFactory;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.base.view.splash.SplashViewListener;
import com.evveza.sea.ad.base.view.template.TemplateViewListener;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.response.splash.SplashAdapter;
import com.evveza.sea.ad.partner.NewApi.view.screen.CommerceStyle2ScreenView;
import com.evveza.sea.ad.partner.NewApi.view.screen.CommerceStyle3ScreenView;
import com.evveza.sea.ad.partner.NewApi.view.screen.CommerceStyle4ScreenView;
import com.evveza.sea.ad.partner.NewApi.view.screen.CommerceStyle5ScreenView;
import com.evveza.sea.ad.partner.NewApi.view.screen.HighLightScreenView;
import com.evveza.sea.ad.partner.NewApi.view.screen.RewardScreenView;
import com.evveza.sea.ad.partner.NewApi.view.screen.SignInScreenView;
import com.evveza.sea.ad.partner.NewApi.view.screen.MixtureAcrossScreenView;
import com.evveza.sea.ad.partner.NewApi.view.screen.DualVerticalScreenView;
import app.ad.banner.MixBannerDualAd;
import app.ad.banner.MixBannerNormalAd;
import app.ad.banner.MixBannerSmallAd;
import app.ad.personal.PersonalFloatingAd;
import app.ad.view.SignInAdView;
import ad.render2.AdRenderData;
import ad.render2.AdRenderTarget;
import renderview.CustomAdView;
import renderview.NormalAdView;
import splashad.SplashPartnerAd;
import ad.mix.layouts.BookShelfListAdView;
import ad.mix.layouts.BookShelfCoverAdView;
import app.ad.render.AdSlotData;

/**
 * 详描：渲染工厂
 */
public class NewApiViewFactory extends AdViewFactory {

    /**
     * The factory holds no state, so one instance can serve every loader that getFactory hands it
     * to.
     */
    public NewApiViewFactory() {

    }

    @Override
    public void renderSplash(Context context, SplashAdapter ad, SplashViewListener listener) {
        // Splash ads go to SplashPartnerAd with the SplashAdapter as given; no cast is needed on
        // this path.
        new SplashPartnerAd(context, ad, listener);
    }

    @Override
    public void renderPopup(Context context, NativeAd2 ad, SingleCallback singleCallback) {
        // This cast throws ClassCastException if the NativeAd2 is not an AdRenderData. The same
        // holds for every cast to AdRenderData below.
        new SignInAdView(context, (AdRenderData) ad, singleCallback);
    }

    @Override
    public void renderSimple(Context context, NativeAd2 ad, SingleCallback singleCallback) {
        // The simple style uses the bookshelf cover layout.
        new BookShelfCoverAdView(context, (AdRenderData) ad, singleCallback);
    }

    @Override
    public void renderHotspot(Context context, NativeAd2 ad, SingleCallback callback) {
        // The hotspot style uses the bookshelf list layout.
        new BookShelfListAdView(context, (AdRenderData) ad, callback);

    }

    @Override
    public void renderGrid(Context context, NativeAd2 ad, SingleCallback callback) {
        // This is the only method that casts to AdRenderTarget instead of AdRenderData, so ads
        // reaching the grid slot must implement that interface.
        new PersonalFloatingAd(context, (AdRenderTarget) ad, callback);
    }

    @Override
    public void preRenderSingle(Context context, NativeAd2 ad, SingleCallback singleCallback) {
        // The pre- and post-single slots use two different screen views: reward before, sign-in
        // after.
        new RewardScreenView<>(context, (AdRenderData) ad, singleCallback);
    }

    @Override
    public void postRenderSingle(Context context, NativeAd2 ad, SingleCallback callback) {
        new SignInScreenView<>(context, (AdRenderData) ad, callback);

    }

    /**
     * Template ads produce no view here. A caller passing a TemplateAdapter gets no output and no
     * listener call from this factory.
     */
    @Override
    protected void renderTemplate(Context context, TemplateAdapter ad, TemplateViewListener listener) {
    }

    @Override
    public void renderNormal(Context context, NativeAd2 ad, SingleCallback singleCallback) {
        // The normal slot renders through NormalAdView.
        new NormalAdView(context, (AdRenderData) ad, singleCallback);
    }

    /**
     * Interactive slot data is ignored, so nothing reaches singleCallback from this slot.
     */
    @Override
    public void renderInteractive(Context context, AdSlotData slotData, SingleCallback singleCallback) {

    }

    @Override
    public void renderCustom(Context context, NativeAd2 ad, SingleCallback singleCallback) {
        new CustomAdView(context, (AdRenderData) ad, singleCallback);
    }

    @Override
    public void renderHalfScreen(Context context, NativeAd2 ad, SingleCallback singleCallback) {
        // Half-screen, slide and banner slots share the MixBanner family; they differ only in
        // variant: normal, small, dual.
        new MixBannerNormalAd(context, (AdRenderData) ad, singleCallback);
    }

    @Override
    public void renderSlide(Context context, NativeAd2 ad, SingleCallback singleCallback) {
        new MixBannerSmallAd(context, (AdRenderData) ad, singleCallback);
    }

    @Override
    public void renderTemplateAd(Context context, TemplateAdapter ad, TemplateViewListener listener) {

    }

    @Override
    public void renderBannerAd(Context context, NativeAd2 ad, SingleCallback singleCallback) {
        new MixBannerDualAd(context, (AdRenderData) ad, singleCallback);
    }

    @Override
    public void renderScreenSimple(Context context, NativeAd2 ad, SingleCallback singleCallback) {
        // Fully qualified, unlike the other screen views, which are imported.
        new com.evveza.sea.ad.partner.NewApi.view.screen.DualAcrossScreenView(context, (AdRenderData) ad, singleCallback);

    }

    @Override
    public void renderScreenFloat(Context context, NativeAd2 ad, SingleCallback singleCallback) {
        // The float slot uses commerce style 1; native, full, feed and list use styles 2 to 5 in
        // that order.
        new com.evveza.sea.ad.partner.NewApi.view.screen.CommerceStyle1ScreenView(context, (AdRenderData) ad, singleCallback);

    }

    @Override
    public void renderScreenNative(Context context, NativeAd2 ad, SingleCallback singleCallback) {
        new CommerceStyle2ScreenView(context, (AdRenderData) ad, singleCallback);

    }

    @Override
    public void renderScreenFull(Context context, NativeAd2 ad, SingleCallback singleCallback) {
        new CommerceStyle3ScreenView(context, (AdRenderData) ad, singleCallback);
    }

    @Override
    public void renderScreenFeed(Context context, NativeAd2 ad, SingleCallback singleCallback) {
        new CommerceStyle4ScreenView(context, (AdRenderData) ad, singleCallback);

    }

    @Override
    public void renderScreenList(Context context, NativeAd2 ad, SingleCallback singleCallback) {
        new CommerceStyle5ScreenView(context, (AdRenderData) ad, singleCallback);

    }

    @Override
    public void renderPlaceholder(Context context, NativeAd2 ad, SingleCallback singleCallback) {
        // The placeholder slot renders a highlight screen rather than an empty view.
        new HighLightScreenView(context, (AdRenderData) ad, singleCallback);

    }

    @Override
    public void renderStream(Context context, NativeAd2 ad, SingleCallback singleCallback) {
        new MixtureAcrossScreenView(context, (AdRenderData) ad, singleCallback);

    }

    @Override
    public void renderList(Context context, NativeAd2 ad, SingleCallback singleCallback) {
        // renderList and renderInteractiveList both produce DualVerticalScreenView.
        new DualVerticalScreenView(context, (AdRenderData) ad, singleCallback);

    }

    @Override
    public void renderInteractiveList(Context context, AdSlotData slotData, SingleCallback singleCallback) {
        // The AdSlotData is cast to AdRenderData, so slot data passed here must also implement
        // AdRenderData.
        new DualVerticalScreenView(context, (AdRenderData) slotData, singleCallback);
    }

    /**
     * The interactive split slot has no view and never calls singleCallback.
     */
    @Override
    public void renderInteractiveSplit(Context context, AdSlotData slotData, SingleCallback singleCallback) {

    }

}
