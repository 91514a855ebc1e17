/*
 * Routes a RenderObj to the method that builds its view, chosen by its integer layout code.
 * dispatchAdView picks one of many abstract renderers for single ads, createTemplateView handles
 * template ads, and the static createBannerOrScreen builds a multi-ad group from a list. Each
 * branch casts the ad and the listener to the types its target expects, so the caller's objects
 * must fit the layout or a ClassCastException is thrown. Layout codes with no case do nothing, and
 * subclasses supply the concrete single-ad renderers.
 */
package com.evveza.sea.ad.base.view.factory;

import android.content.Context;

import com.evveza.sea.ad.base.response.base.render.RenderObj;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.response.splash.SplashAdapter;
import com.evveza.sea.ad.base.response.template.TemplateAdapter;
import com.evveza.sea.ad.base.view.base.AdViewMarker;
import com.evveza.sea.ad.base.view.group.GroupCallback;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.base.view.splash.SplashViewListener;
import com.evveza.sea.ad.base.view.template.TemplateViewListener;
import com.evveza.sea.ad.partner.base.views.library.CoverTemplateView;
import com.evveza.sea.ad.reader.view.group.banner.DualBannerGroup;
import com.evveza.sea.ad.reader.view.group.screen.AcrossDualGroup;
import com.evveza.sea.ad.reader.view.group.screen.FourSpellGroup;
import com.evveza.sea.ad.reader.view.group.screen.MixtureThreeGroup;
import com.evveza.sea.ad.reader.view.group.screen.SixSpellGroup;
import com.evveza.sea.ad.reader.view.group.screen.VerticalDualGroup;
import app.ad.render.AdSlotData;

import java.util.List;

public abstract class AdViewFactory {
    /**
     * Selects by ad.getLayout(). For example, layout 406 with sort order 0 and slot style 64 goes
     * to renderInteractiveList, while 406 with a nonzero sort order goes to renderStream whatever
     * the style.
     */
    public <Ad extends RenderObj, T extends AdViewMarker> void dispatchAdView(Context mContext, Ad ad, T adTypeListener) {
        switch (ad.getLayout()) {
            // Codes 100, 101 and 408 are the only ones given a SplashViewListener; every other
            // case casts the listener to SingleCallback.
            case 100:
            case 101:
            case 408:
                // Splash branches cast the ad to SplashAdapter, the style-64 branches and 407 cast
                // it to AdSlotData, and all others cast it to NativeAd2.
                renderSplash(mContext, (SplashAdapter) ad, (SplashViewListener) adTypeListener);
                break;
            case 102:
                // Style 64 is checked before isInteractive, so a style-64 ad always takes
                // renderInteractive and must be an AdSlotData, even if it is also interactive.
                if (ad.getAdSlot().getStyle() == 64) {
                    renderInteractive(mContext, ((AdSlotData) ad), (SingleCallback) adTypeListener);
                } else if (ad.isInteractive()) {
                    renderCustom(mContext, ((NativeAd2) ad), (SingleCallback) adTypeListener);
                } else {
                    renderNormal(mContext, ((NativeAd2) ad), (SingleCallback) adTypeListener);
                }
                break;
            case 402:
                renderHalfScreen(mContext, (NativeAd2) ad, (SingleCallback) adTypeListener);
                break;
            case 230:
            case 231:
                renderSlide(mContext, (NativeAd2) ad, (SingleCallback) adTypeListener);
                break;
            // 301 and 303 are also template layouts in createTemplateView; here they map to a
            // single-ad banner renderer.
            case 301:
            case 303:
                renderBannerAd(mContext, (NativeAd2) ad, (SingleCallback) adTypeListener);
                break;
            case 200:
                renderScreenSimple(mContext, (NativeAd2) ad, (SingleCallback) adTypeListener);
                break;
            case 202:
                renderScreenFloat(mContext, (NativeAd2) ad, (SingleCallback) adTypeListener);
                break;
            case 700:
                renderScreenNative(mContext, (NativeAd2) ad, (SingleCallback) adTypeListener);
                break;
            case 404:
                renderScreenFull(mContext, (NativeAd2) ad, (SingleCallback) adTypeListener);
                break;
            case 410:
                renderScreenFeed(mContext, (NativeAd2) ad, (SingleCallback) adTypeListener);
                break;
            case 411:
                renderScreenList(mContext, (NativeAd2) ad, (SingleCallback) adTypeListener);
                break;
            case 900:
                renderPlaceholder(mContext, (NativeAd2) ad, (SingleCallback) adTypeListener);
                break;
            case 5001:
                // 5001 and 5002 reach hooks that do nothing unless a subclass overrides them.
                preRenderSingle(mContext, (NativeAd2) ad, (SingleCallback) adTypeListener);
                break;
            case 405:
                // Same style-64 split as 406 with sort order 0, but with no sort-order check.
                if (ad.getAdSlot().getStyle() == 64) {
                    renderInteractiveList(mContext, (AdSlotData) ad, (SingleCallback) adTypeListener);
                } else {
                    renderList(mContext, (NativeAd2) ad, (SingleCallback) adTypeListener);
                }
                break;
            case 407:
                renderInteractiveSplit(mContext, (AdSlotData) ad, (SingleCallback) adTypeListener);
                break;
            case 406:
                // A zero sort order handles 406 like 405; any other value renders it as a stream,
                // like 416 and 417.
                if (ad.getSortOrder() == 0) {
                    if (ad.getAdSlot().getStyle() == 64) {
                        renderInteractiveList(mContext, (AdSlotData) ad, (SingleCallback) adTypeListener);
                    } else {
                        renderList(mContext, (NativeAd2) ad, (SingleCallback) adTypeListener);
                    }
                } else {
                    renderStream(mContext, (NativeAd2) ad, (SingleCallback) adTypeListener);
                }
                break;
            case 416:
            case 417:
                renderStream(mContext, (NativeAd2) ad, (SingleCallback) adTypeListener);
                break;
            case 412:
                renderGrid(mContext, (NativeAd2) ad, (SingleCallback) adTypeListener);
                break;
            case 302:
            case 304:
                renderPopup(mContext, (NativeAd2) ad, (SingleCallback) adTypeListener);
                break;
            case 413:
                renderHotspot(mContext, (NativeAd2) ad, (SingleCallback) adTypeListener);
                break;
            case 414:
                renderSimple(mContext, (NativeAd2) ad, (SingleCallback) adTypeListener);
                break;
            case 5002:
                postRenderSingle(mContext, (NativeAd2) ad, (SingleCallback) adTypeListener);
                break;
            // Unknown layouts render nothing and notify no listener.
            default:
                break;
        }
    }

    /**
     * Empty by default rather than abstract, so subclasses need not implement them.
     */
    public void preRenderSingle(Context mContext, NativeAd2 ad, SingleCallback adTypeListener) {
    }

    public void postRenderSingle(Context mContext, NativeAd2 ad, SingleCallback adTypeListener) {
    }

    public abstract void renderSplash(Context mContext, SplashAdapter ad, SplashViewListener adTypeListener);

    public abstract void renderPopup(Context mContext, NativeAd2 ad, SingleCallback adTypeListener);

    public abstract void renderSimple(Context mContext, NativeAd2 ad, SingleCallback adTypeListener);

    public abstract void renderHotspot(Context mContext, NativeAd2 ad, SingleCallback adTypeListener);

    public abstract void renderGrid(Context mContext, NativeAd2 ad, SingleCallback adTypeListener);

    protected abstract void renderTemplate(Context context, TemplateAdapter ad, TemplateViewListener viewListener);

    public abstract void renderNormal(Context context, NativeAd2 ad, SingleCallback adTypeListener);

    public abstract void renderInteractive(Context context, AdSlotData data, SingleCallback adTypeListener);

    public abstract void renderCustom(Context context, NativeAd2 ad, SingleCallback adTypeListener);

    public abstract void renderHalfScreen(Context context, NativeAd2 ad, SingleCallback adTypeListener);

    public abstract void renderSlide(Context context, NativeAd2 ad, SingleCallback adTypeListener);

    public abstract void renderTemplateAd(Context context, TemplateAdapter ad, TemplateViewListener viewListener);

    public abstract void renderBannerAd(Context context, NativeAd2 ad, SingleCallback adTypeListener);

    public abstract void renderScreenSimple(Context context, NativeAd2 ad, SingleCallback adTypeListener);

    public abstract void renderScreenFloat(Context context, NativeAd2 ad, SingleCallback adTypeListener);

    public abstract void renderScreenNative(Context context, NativeAd2 ad, SingleCallback adTypeListener);

    public abstract void renderScreenFull(Context context, NativeAd2 ad, SingleCallback adTypeListener);

    public abstract void renderScreenFeed(Context context, NativeAd2 ad, SingleCallback adTypeListener);

    public abstract void renderScreenList(Context context, NativeAd2 ad, SingleCallback adTypeListener);

    public abstract void renderPlaceholder(Context context, NativeAd2 ad, SingleCallback adTypeListener);

    public abstract void renderStream(Context context, NativeAd2 ad, SingleCallback adTypeListener);

    public abstract void renderList(Context context, NativeAd2 ad, SingleCallback adTypeListener);

    public abstract void renderInteractiveList(Context context, AdSlotData ad, SingleCallback adTypeListener);

    public abstract void renderInteractiveSplit(Context context, AdSlotData ad, SingleCallback adTypeListener);

    /**
     * Only 301, 303, 230 and 231 go through renderTemplateAd. 201 builds a CoverTemplateView
     * directly, and the new instance is not stored, so the factory keeps no reference to it.
     */
    public <Ad extends RenderObj, T extends AdViewMarker> void createTemplateView(Context context, Ad ad, T adTypeListener) {
        switch (ad.getLayout()) {
            case 301:
            case 303:
            case 230:
            case 231:
                renderTemplateAd(context, (TemplateAdapter) ad, (TemplateViewListener) adTypeListener);
                break;
            case 201:
                new CoverTemplateView(context, (TemplateAdapter) ad, (TemplateViewListener) adTypeListener);
                break;
            default:
                break;
        }
    }

    /**
     * Static, so it needs no factory instance; each layout picks a group class that gets the whole
     * list and the callback, for example 416 builds a FourSpellGroup and 417 a SixSpellGroup. 404,
     * 405 and 406 also appear in dispatchAdView for single ads, but here they build groups, and no
     * created group is stored.
     */
    public static void createBannerOrScreen(Context mContext, int layout, List<RenderObj> adTemplates, GroupCallback mListener) {
        switch (layout) {
            case 302:
            case 304:
                // This method checks neither the list's size nor whether it is null before passing
                // it on.
                new DualBannerGroup(mContext, adTemplates, mListener);
                break;
            case 404:
                new AcrossDualGroup(mContext, adTemplates, mListener);
                break;
            case 405:
                new VerticalDualGroup(mContext, adTemplates, mListener);
                break;
            case 406:
                new MixtureThreeGroup(mContext, adTemplates, mListener);
                break;
            case 416:
                new FourSpellGroup(mContext, adTemplates, mListener);
                break;
            case 417:
                new SixSpellGroup(mContext, adTemplates, mListener);
                break;
            default:
                break;
        }
    }
}
