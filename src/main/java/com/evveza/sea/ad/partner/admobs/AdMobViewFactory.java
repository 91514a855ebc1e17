/*
 * Maps each AdViewFactory render slot to a concrete AdMob view class by constructing that view
 * with the context, the ad and the callback or listener. The constructed view is held only in a
 * local variable that is never read, so whatever a slot does happens inside the view's
 * constructor. Splash and template slots take their own adapter types, while native slots take a
 * NativeAd2. Slots with empty bodies build nothing and never touch the callback, so a caller gets
 * no view and no response from this factory for those formats.
 */
package com.evveza.sea.ad.partner.admobs;

import android.content.Context;

import ad.admob.AdmobCoverView;
import ad.admob.AdmobListView;
import ad.admob.screen.AdmobDualAcrossScreenView;
import ad.admob.screen.AdmobDualVerticalScreenView;
import ad.admob.screen.AdmobHighLightScreenView;
import ad.admob.screen.AdmobMixtureAcrossScreenView;
import admobbanner.AdmobBannerView;
import admobbanner.AdmobHalfScreenView;
import ad.banner.TemplateBannerView;
import app.ad.admob.AdmobFeedSignInView;
import splashview.AdmobHorizontalSplashView;
import splashview.AdmobVerticalSplashView;
import splashview.SplashNativeView;
import app.ad.render.AdSlotData;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.response.splash.SplashAdapter;
import com.evveza.sea.ad.base.response.template.TemplateAdapter;
import com.evveza.sea.ad.base.view.factory.AdViewFactory;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.base.view.splash.SplashViewListener;
import com.evveza.sea.ad.base.view.template.TemplateViewListener;
import com.evveza.sea.ad.partner.admobs.feed.AdMobFeedAd;

/**
 * Admob渲染控件
 */
public class AdMobViewFactory extends AdViewFactory {
    @Override
    public void renderSplash(Context context, SplashAdapter adapter, SplashViewListener listener) {
        // The splash adapter is passed as is, with no cast, so any SplashAdapter is accepted here.
        SplashNativeView view = new SplashNativeView(context, adapter, listener);
    }

    @Override
    public void renderNormal(Context context, NativeAd2 adapter, SingleCallback callback) {
        // Every native slot casts the adapter to AdMobFeedAd, so passing any other NativeAd2
        // throws ClassCastException.
        AdmobHorizontalSplashView view = new AdmobHorizontalSplashView(context, (AdMobFeedAd) adapter, callback);
    }

    /**
     * Interactive slots receive AdSlotData rather than an ad and are left empty in this factory,
     * as are the slide, grid, screen list, screen feed, float, native and full slots.
     */
    @Override
    public void renderInteractive(Context context, AdSlotData slot, SingleCallback callback) {

    }

    @Override
    public void renderCustom(Context context, NativeAd2 adapter, SingleCallback callback) {
        // The custom slot renders the vertical splash layout while renderNormal uses the
        // horizontal one, so the caller chooses the native splash orientation by which slot it
        // invokes.
        AdmobVerticalSplashView view = new AdmobVerticalSplashView(context, (AdMobFeedAd) adapter, callback);
    }

    @Override
    public void renderSimple(Context context, NativeAd2 adapter, SingleCallback callback) {
        AdmobCoverView view = new AdmobCoverView(context, (AdMobFeedAd) adapter, callback);
    }

    @Override
    public void renderHotspot(Context context, NativeAd2 adapter, SingleCallback callback) {
        AdmobListView view = new AdmobListView(context, (AdMobFeedAd) adapter, callback);
    }

    @Override
    public void renderHalfScreen(Context context, NativeAd2 adapter, SingleCallback callback) {
        AdmobHalfScreenView view = new AdmobHalfScreenView(context, (AdMobFeedAd) adapter, callback);
    }

    @Override
    public void renderSlide(Context context, NativeAd2 adapter, SingleCallback callback) {

    }

    @Override
    public void renderPopup(Context context, NativeAd2 adapter, SingleCallback callback) {
        AdmobFeedSignInView view = new AdmobFeedSignInView(context, (AdMobFeedAd) adapter, callback);
    }

    @Override
    public void renderGrid(Context context, NativeAd2 adapter, SingleCallback callback) {

    }

    /**
     * The protected renderTemplate is empty; template ads are drawn by renderTemplateAd below with
     * TemplateBannerView.
     */
    @Override
    protected void renderTemplate(Context context, TemplateAdapter adapter, TemplateViewListener listener) {

    }

    @Override
    public void renderTemplateAd(Context context, TemplateAdapter adapter, TemplateViewListener listener) {
        // TemplateBannerView takes the TemplateAdapter directly, so unlike the native slots this
        // one is not limited to AdMobFeedAd.
        TemplateBannerView view = new TemplateBannerView(context, adapter, listener);
    }

    @Override
    public void renderBannerAd(Context context, NativeAd2 adapter, SingleCallback callback) {
        AdmobBannerView view = new AdmobBannerView(context, (AdMobFeedAd) adapter, callback);
    }

    @Override
    public void renderScreenList(Context context, NativeAd2 adapter, SingleCallback callback) {

    }

    @Override
    public void renderScreenSimple(Context context, NativeAd2 adapter, SingleCallback callback) {
        // The screen slots reuse the interstitial screen views: simple gives the dual-across
        // layout, placeholder the highlight one, stream the mixed-across one and list the
        // dual-vertical one.
        AdmobDualAcrossScreenView view = new AdmobDualAcrossScreenView(context, (AdMobFeedAd) adapter, callback);
    }

    @Override
    public void renderScreenFeed(Context context, NativeAd2 adapter, SingleCallback callback) {

    }

    @Override
    public void renderScreenFloat(Context context, NativeAd2 adapter, SingleCallback callback) {

    }

    @Override
    public void renderScreenNative(Context context, NativeAd2 adapter, SingleCallback callback) {

    }

    @Override
    public void renderScreenFull(Context context, NativeAd2 adapter, SingleCallback callback) {

    }

    @Override
    public void renderPlaceholder(Context context, NativeAd2 adapter, SingleCallback callback) {
        AdmobHighLightScreenView view = new AdmobHighLightScreenView(context, (AdMobFeedAd) adapter, callback);
    }

    @Override
    public void renderInteractiveList(Context context, AdSlotData slot, SingleCallback callback) {

    }

    @Override
    public void renderInteractiveSplit(Context context, AdSlotData slot, SingleCallback callback) {

    }

    @Override
    public void renderStream(Context context, NativeAd2 adapter, SingleCallback callback) {
        AdmobMixtureAcrossScreenView view = new AdmobMixtureAcrossScreenView(context, (AdMobFeedAd) adapter, callback);
    }

    @Override
    public void renderList(Context context, NativeAd2 adapter, SingleCallback callback) {
        AdmobDualVerticalScreenView view = new AdmobDualVerticalScreenView(context, (AdMobFeedAd) adapter, callback);
    }
}
