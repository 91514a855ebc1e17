/*
 * Maps each render hook of AdViewFactory to a Pangle view class by constructing that view with the
 * context, the ad object and the callback or listener. The new instance is neither stored nor
 * returned, so any setup it does happens in its constructor. Hooks with empty bodies build nothing
 * for that kind of ad. The interactive hooks take AdSlotData rather than NativeAd2, and the
 * template hooks take a TemplateAdapter with a TemplateViewListener.
 */
package com.evveza.sea.ad.partner.pangle;

import android.content.Context;

import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.response.splash.SplashAdapter;
import com.evveza.sea.ad.base.response.template.TemplateAdapter;
import com.evveza.sea.ad.base.view.factory.AdViewFactory;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.base.view.splash.SplashViewListener;
import com.evveza.sea.ad.base.view.template.TemplateViewListener;
import com.evveza.sea.ad.partner.pangle.views.screen.DualAcrossScreenView;
import com.evveza.sea.ad.partner.pangle.views.screen.DualLiveVerticalScreenView;
import com.evveza.sea.ad.partner.pangle.views.screen.DualVerticalScreenView;
import com.evveza.sea.ad.partner.pangle.views.screen.HighLightScreenView;
import com.evveza.sea.ad.partner.pangle.views.screen.LiveScreenView;
import com.evveza.sea.ad.partner.pangle.views.screen.MixtureAcrossScreenView;

import app.ad.render.AdSlotData;
import ad.banner2.PangleFeedView;
import ad.banner2.PangleTemplateAdView;
import ad.banner2.PangleTemplateView;
import ad.bookshelf.PangleRewardAdapter;
import ad.bookshelf.PangleRewardView;
import ad.signin.PangleNativeView;
import pangleviews.PangleBannerView;
import pangleviews.PangleFullScreenView;
import pangleviews.PangleInsertView;
import pangleviews.PangleSplashView;

public class PangleViewFactory extends AdViewFactory {
    @Override
    public void renderSplash(Context ctx, SplashAdapter adViewObj, SplashViewListener adViewListener) {
        // The splash hook builds PangleFullScreenView, while PangleSplashView is built by
        // renderNormal instead; keep these pairings in mind when changing either view.
        new PangleFullScreenView(ctx, adViewObj, adViewListener);
    }

    @Override
    public void renderPopup(Context ctx, NativeAd2 adViewObj, SingleCallback adComplexAdapter) {
        new PangleNativeView(ctx, adViewObj, adComplexAdapter);
    }

    @Override
    public void renderSimple(Context ctx, NativeAd2 adViewObj, SingleCallback adComplexAdapter) {
        // renderSimple builds PangleRewardView, while renderHotspot below builds
        // PangleRewardAdapter; both take the same arguments.
        new PangleRewardView(ctx, adViewObj, adComplexAdapter);
    }

    @Override
    public void renderHotspot(Context ctx, NativeAd2 adViewObj, SingleCallback adComplexAdapter) {
        new PangleRewardAdapter(ctx, adViewObj, adComplexAdapter);
    }

    /**
     * Empty, so a grid request produces no view from this factory.
     */
    @Override
    public void renderGrid(Context ctx, NativeAd2 adViewObj, SingleCallback adComplexAdapter) {

    }

    /**
     * Protected and empty; template ads are built through the public renderTemplateAd, which
     * creates PangleTemplateView.
     */
    @Override
    protected void renderTemplate(Context ctx, TemplateAdapter adViewObj, TemplateViewListener adViewListener) {

    }

    @Override
    public void renderNormal(Context ctx, NativeAd2 adViewObj, SingleCallback adComplexAdapter) {
        new PangleSplashView(ctx, adViewObj, adComplexAdapter);
    }

    @Override
    public void renderInteractive(Context ctx, AdSlotData adViewObj, SingleCallback adComplexAdapter) {
        // Receives AdSlotData, not NativeAd2, and passes it straight to PangleBannerView.
        new PangleBannerView(ctx, adViewObj, adComplexAdapter);
    }

    @Override
    public void renderCustom(Context ctx, NativeAd2 adViewObj, SingleCallback adComplexAdapter) {
        new PangleInsertView(ctx, adViewObj, adComplexAdapter);
    }

    @Override
    public void renderHalfScreen(Context ctx, NativeAd2 adViewObj, SingleCallback adComplexAdapter) {
        // Half-screen requests are rendered by PangleFeedView.
        new PangleFeedView(ctx, adViewObj, adComplexAdapter);
    }

    /**
     * Empty, as are renderScreenFloat, renderScreenNative, renderScreenFull, renderScreenFeed and
     * renderScreenList below.
     */
    @Override
    public void renderSlide(Context ctx, NativeAd2 adViewObj, SingleCallback adComplexAdapter) {

    }

    @Override
    public void renderTemplateAd(Context ctx, TemplateAdapter adViewObj, TemplateViewListener adViewListener) {
        new PangleTemplateView(ctx, adViewObj, adViewListener);
    }

    @Override
    public void renderBannerAd(Context ctx, NativeAd2 adViewObj, SingleCallback adComplexAdapter) {
        // Banner requests use PangleTemplateAdView, which takes a NativeAd2 rather than the
        // TemplateAdapter used by PangleTemplateView.
        new PangleTemplateAdView(ctx, adViewObj, adComplexAdapter);
    }

    @Override
    public void renderScreenSimple(Context ctx, NativeAd2 adViewObj, SingleCallback adComplexAdapter) {
        // Among the renderScreen hooks, only renderScreenSimple builds a view, and it uses
        // DualAcrossScreenView from the screen package.
        new DualAcrossScreenView(ctx, adViewObj, adComplexAdapter);
    }

    @Override
    public void renderScreenFloat(Context ctx, NativeAd2 adViewObj, SingleCallback adComplexAdapter) {

    }

    @Override
    public void renderScreenNative(Context ctx, NativeAd2 adViewObj, SingleCallback adComplexAdapter) {

    }

    @Override
    public void renderScreenFull(Context ctx, NativeAd2 adViewObj, SingleCallback adComplexAdapter) {

    }

    @Override
    public void renderScreenFeed(Context ctx, NativeAd2 adViewObj, SingleCallback adComplexAdapter) {

    }

    @Override
    public void renderScreenList(Context ctx, NativeAd2 adViewObj, SingleCallback adComplexAdapter) {

    }

    @Override
    public void renderPlaceholder(Context ctx, NativeAd2 adViewObj, SingleCallback adComplexAdapter) {
        // The placeholder, stream and list hooks build the highlight, mixture-across and
        // dual-vertical screen views, respectively.
        new HighLightScreenView(ctx, adViewObj, adComplexAdapter);
    }

    @Override
    public void renderStream(Context ctx, NativeAd2 adViewObj, SingleCallback adComplexAdapter) {
        new MixtureAcrossScreenView(ctx, adViewObj, adComplexAdapter);
    }

    @Override
    public void renderList(Context ctx, NativeAd2 adViewObj, SingleCallback adComplexAdapter) {
        new DualVerticalScreenView(ctx, adViewObj, adComplexAdapter);
    }

    @Override
    public void renderInteractiveList(Context ctx, AdSlotData adViewObj, SingleCallback adComplexAdapter) {
        // The interactive list and split hooks both pass AdSlotData on to the live screen views.
        new DualLiveVerticalScreenView(ctx, adViewObj, adComplexAdapter);
    }

    @Override
    public void renderInteractiveSplit(Context ctx, AdSlotData adViewObj, SingleCallback adComplexAdapter) {
        new LiveScreenView(ctx, adViewObj, adComplexAdapter);
    }
}
