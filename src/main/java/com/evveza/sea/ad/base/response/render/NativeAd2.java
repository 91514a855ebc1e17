/*
 * Contract for native ads that the app renders itself: content getters such as title, description,
 * icon, images and button text, plus binding and rendering of views. The default methods forward
 * to the numbered getters or to RenderObj. isVertical and isVerticalLayout both use isPortrait, so
 * a square ad (height equal to width) is not vertical. The picture style comes from the slot:
 * picType 2 is large and 1 is small.
 */
package com.evveza.sea.ad.base.response.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.sea.ad.base.response.app.YYAdAppInfo;
import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.response.base.render.RenderObj;
import com.evveza.sea.ad.base.view.single.SingleCallback;

import java.util.List;

public interface NativeAd2 extends RenderObj {
    boolean isDownloadAd();

    String getIconUrl2();

    List<String> getImageUrls();

    String getImageUrl2();

    /** 为单个广告绑定数据 */
    void bindViews(View clickView, View dislikeView, View logoView,
                   List<View> clickViews, List<View> creativeViews, List<View> nonClickViews,
                   AdResponseListener callback);

    /**
     * Supplies the view that carries the ad's logo.
     */
    View getAdLogoView();

    void bindContainer(ViewGroup viewGroup);

    View createAdView(Context activity);

    void renderAd(Context activity, SingleCallback callback);

    String getButtonText2();

    boolean hasInteraction();

    View createView(Context context);

    String getTitle();

    /** 版本号、权限名单、隐私协议链接、应用名称 */
    YYAdAppInfo getAppInfo();

    /**
     * NativeObj implements this as true when app info is null or all of its fields are empty.
     */
    boolean hasNoAppInfo();

    Bitmap getLogoBitmap(Context context);

    String getMarketingUrl();

    String getDescription2();

    default String getIconUrl() { return getIconUrl2(); }

    default String getDescription() { return getDescription2(); }

    default boolean isVertical() { return isPortrait(); }

    default boolean isVerticalLayout() { return isPortrait(); }

    default app.ad.core.AdInfo getAdContent() { return getAdInfo(); }

    /** The slot's style asks for a big picture ("bigPic"). */
    default boolean isLargeImage() { return getAdInfo().getAdConfig().slot.getPicType() == 2; }

    /**
     * Only picType 1 counts as small; a value other than 1 or 2 is neither small nor large.
     */
    default boolean isSmallImage() { return getAdInfo().getAdConfig().slot.getPicType() == 1; }

    /** The code-position config the ad was loaded for. */
    default com.evveza.sea.ad.base.config.AdContentItem getSlotInfo() { return getAdSlot(); }
}
