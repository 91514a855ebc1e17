/*
 * A TopOn-backed list-style bookshelf ad view that, after the base initialisation, hands its
 * inherited child views to the TopOn native SDK. The SDK then renders the ad into the root
 * container and binds those views. Resource choices are returned from the hook methods, as in the
 * cover variant.
 */
package app.ad.topon;

import android.content.Context;

import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.base.views.library.BookShelfListStyleView;
import com.evveza.sea.ad.partner.topon.feed.TopOnNativeFeedAd;

/**
 * Topon 书架列表样式
 */
public class ToponBookShelfListView extends BookShelfListStyleView<TopOnNativeFeedAd> {

    public ToponBookShelfListView(Context context, TopOnNativeFeedAd ad,
                                  SingleCallback singleCallback) {
        super(context, ad, singleCallback);
    }

    @Override
    public int getLayoutType() {
        return R.layout.ad_topon_book_shelf_list_style;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getTemplateLayoutId() {
        return 0;
    }

    @Override
    public void onInit() {
        // Runs the base initialisation first, so the binding below works on the state the base
        // class leaves behind.
        super.onInit();

        ATNativePrepareInfo prepareInfo = new ATNativePrepareInfo();
        prepareInfo.setAdLogoView(logo);
        prepareInfo.setTitleView(titleView);
        prepareInfo.setDescView(descView);
        // A video view, when present, takes the main-image slot, so the static image is bound only
        // for ads with no video view.
        if (videoView != null) {
            prepareInfo.setMainImageView(videoView);
        } else {
            prepareInfo.setMainImageView(image);
        }
        prepareInfo.setClickViewList(clickViews);

        NativeAd nativeAd = render.getNativeAd();
        // Assumes rootView is an ATNativeAdView; any other root type fails here with a
        // ClassCastException.
        ATNativeAdView nativeAdView = (ATNativeAdView) rootView;
        // The container is rendered before prepare registers the title, description, logo, main
        // view and click views collected in prepareInfo.
        nativeAd.renderAdContainer(nativeAdView, root);
        nativeAd.prepare(nativeAdView, prepareInfo);
    }

    @Override
    public int getVideoStubLayoutId() {
        return R.layout.ad_topon_video_height_wrap_layout;
    }
}
