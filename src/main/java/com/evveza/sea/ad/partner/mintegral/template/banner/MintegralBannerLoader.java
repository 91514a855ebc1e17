/*
 * Loads a Mintegral banner for one request and turns it into a template ad for the loader.
 * loadBanner sizes the view to the screen width, turns off refresh and registers one listener. It
 * then either fetches a bid token and loads from it, or loads directly, depending on whether the
 * slot bids. On load success the listener builds the ad, using the stored bid response's price,
 * and hands it to the loader. Bid or load failures are reported to the loader with code 0, and
 * impression and click callbacks reach the built ad once it exists.
 */
package com.evveza.sea.ad.partner.mintegral.template.banner;

import android.content.Context;

import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;
import com.evveza.common.YYLog;
import com.evveza.common.util.ScreenUtils;
import com.evveza.sea.ad.base.response.template.TemplateLoader;
import com.evveza.sea.ad.base.view.factory.AdViewFactory;
import com.evveza.sea.ad.partner.mintegral.MintegralPriceParser;
import app.ad.info.AdRequest2;

public class MintegralBannerLoader {

    private static final String TAG = "MintegralBanner";
    /**
     * Set by the bid success callback just before loadFromBid and read when the load succeeds; the
     * non-bidding path never assigns it.
     */
    private BidResponsed bidResponse;

    private BannerSize createBannerSize(Context context) {
        // Screen width is divided by density to get dp: 1080 px at density 3.0 gives 360, so the
        // size is 360 x 60.
        float density = context.getResources().getDisplayMetrics().density;
        float screenWidth = ScreenUtils.getScreenWidth(context);
        if (screenWidth == 0) {
            // 屏幕宽度为0时使用固定规格
            return new BannerSize(4, 0, 0);
        }
        // 屏幕宽度换算为dp
        int adWidth = (int) (screenWidth / density);
        // The 60 dp height stays in dp, so both sizes use the same unit.
        int adHeight = 60;
        BannerSize bannerSize = new BannerSize(5, adWidth, adHeight);

        YYLog.logD(TAG, "adWidth*adHeight = " + bannerSize.getWidth() + "*" + bannerSize.getHeight());

        return bannerSize;
    }

    /**
     * Assigned only in onLoadSuccessed, so the impression and click callbacks check for null in
     * case they arrive before a successful load.
     */
    MintegralBannerAd ad;

    public void loadBanner(Context context, AdRequest2 request, AdViewFactory adView, TemplateLoader loader) {
        MBBannerView bannerView = new MBBannerView(context);

        BannerSize bannerSize = createBannerSize(context);
        // 初始化banner view，传入placementid,unitid,bannersize
        bannerView.init(bannerSize, request.getParam("mgPlaceId"), request.slot.content.placeId);

        // 关闭自动刷新
        bannerView.setRefreshTime(0);

        // 注册监听器,可以收到广告相关的各种回调
        bannerView.setBannerAdListener(new BannerAdListener() {

            @Override
            public void showFullScreen(MBridgeIds mBridgeIds) {
            }

            @Override
            public void closeFullScreen(MBridgeIds mBridgeIds) {
            }

            @Override
            public void onCloseBanner(MBridgeIds mBridgeIds) {
            }

            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                // The ad wraps this same banner view, which getAdView later returns.
                ad = new MintegralBannerAd(bannerView, request);
                ad.setViewFactory(adView);
                ad.setRetryCount(16);
                ad.setNotifyLevel(4);
                ad.setBehavior(0);
                ad.setTitle("Mintegral");
                ad.setExtra(bannerView.getRequestId());
                // The price is parsed from the bid response saved by the bid callback; a
                // non-bidding load does not set that field.
                ad.setRateFactor(MintegralPriceParser.parsePrice(bidResponse));
                loader.onAdLoaded((app.ad.core.AdView) ad);
                loader.onAdLoaded(ad);
            }

            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String msg) {
                // Load failures use code 0 and reach both the error callback and the failure
                // callback.
                loader.onLoadError(0, msg, request);
                loader.onLoadFailure(0, msg, request);
            }

            @Override
            public void onLogImpression(MBridgeIds mBridgeIds) {
                if (ad != null) {
                    ad.onShow();
                }
            }

            @Override
            public void onClick(MBridgeIds mBridgeIds) {
                if (ad != null) {
                    // Clicks are forwarded as reportClick.
                    ad.reportClick();
                }
            }

            @Override
            public void onLeaveApp(MBridgeIds mBridgeIds) {
            }
        });

        // Bidding slots must get a bid token before loading. The listener is registered above, so
        // it also receives the result of loadFromBid.
        if (request.slot.isBidding()) {
            BidManager mBidManager = new BidManager(request.getParam("mgPlaceId"), request.slot.content.placeId);
            mBidManager.setBidListener(new BidListennning() {

                @Override
                public void onFailed(String msg) {
                    loader.onLoadError(0, "bid error:"+msg, request);
                    loader.onLoadFailure(0, "bid error:"+msg, request);
                }

                @Override
                public void onSuccessed(BidResponsed bidResponsed) {
                    if (bidResponsed != null) {
                        // Saved before loadFromBid so the price is available when onLoadSuccessed
                        // fires.
                        bidResponse = bidResponsed;
                        bannerView.loadFromBid(bidResponsed.getBidToken());
                    } else {
                        loader.onLoadError(0, "bid error: bid response is null", request);
                        loader.onLoadFailure(0, "bid error: bid response is null", request);
                    }
                }
            });

            mBidManager.bid();
        } else {
            // 请求广告
            bannerView.load();
        }

    }

}
