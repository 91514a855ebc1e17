package splashad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evveza.sea.api.model.ApiAppInfo;
import com.evveza.sea.api.nativeAd.NativeAdApi;
import com.evveza.sea.api.response.EmptyModel;
import com.evveza.sea.api.response.basics.base.BaseAdResponse;
import com.evveza.sea.api.response.basics.render.AbstractRenderResponse;
import com.evveza.sea.api.response.basics.render.RenderAdListener;

import java.util.ArrayList;
import java.util.List;

import ad.render.AdInteractionCallback;
import ad.render.NativeAdDisplay;
import ads.options.NetworkAdRequest;

/**
 * One ad of the app's own API ad module (a NativeAdDisplay that an API partner's feed, reward
 * or interstitial load returned), as the NewApi partner's feed, splash and floating wrappers use
 * it. Bidding calls go to the wrapped ad, texts and images come from its native ad.
 */
public class SplashSdkAdObject implements NativeAdDisplay {
    // Lifecycle of the object: loaded, impression recorded, destroyed.
    public static final int STATE_LOADED = 0;
    public static final int STATE_SHOWN = 1;
    public static final int STATE_DESTROYED = 2;

    private final NativeAdDisplay display;
    private int loadState = STATE_LOADED;
    private int visibility = View.VISIBLE;
    private View adView;
    private ApiAppInfo appInfo;

    public SplashSdkAdObject(NativeAdDisplay display) {
        this.display = display;
    }

    /**
     * The API ads of one load result; entries that are no NativeAdDisplay are left out.
     */
    public static List<SplashSdkAdObject> wrap(List<?> ads) {
        List<SplashSdkAdObject> result = new ArrayList<>();
        if (ads == null) {
            return result;
        }
        for (Object ad : ads) {
            if (ad instanceof NativeAdDisplay) {
                result.add(new SplashSdkAdObject((NativeAdDisplay) ad));
            }
        }
        return result;
    }

    private NativeAdApi nativeAd() {
        return display instanceof AbstractRenderResponse ? ((AbstractRenderResponse<?>) display).nativeAd : null;
    }

    /**
     * Binds the ad's views (root, media view, action button, then the click, expose and download
     * views, as the ad views pass them): the click, download and action views report clicks, and
     * the listener gets the ad's show, click and close events.
     */
    public void bindViews(View adView, View mediaView, View actionView, List<View> clickViews,
                          List<View> exposeViews, List<View> downloadViews, RenderAdListener listener) {
        this.adView = adView;
        List<View> views = clickViews(actionView, clickViews, downloadViews);
        AdInteractionCallback callback = new AdInteractionCallback() {
            @Override
            public void onAdClose() {
                listener.onAdDismiss();
            }

            @Override
            public void onAdError(int code, String message) {
                listener.onAdError(code, message);
            }

            @Override
            public void onAdExpose() {
                listener.onAdExpose();
            }

            @Override
            public void onAdDismiss() {
                listener.onAdDismiss();
            }

            @Override
            public void onAdShow() {
                listener.onAdShow();
            }

            @Override
            public void onAdFinish() {
                listener.onAdFinish();
            }

            @Override
            public void onAdClick() {
                listener.onAdClick();
            }

            @Override
            public void onDownloadProgress(int progress) {
                listener.onDownloadProgress(progress);
            }

            @Override
            public void onStartDownload() {
                listener.onStartDownload();
            }
        };
        display.bindView(adView, views, callback);
        // The ad views name most of their click views when they are put into their container
        // (onInit), after this call: those are bound too once the ad view is attached.
        adView.post(() -> {
            List<View> added = clickViews(actionView, clickViews, downloadViews);
            added.removeAll(views);
            display.bindView(adView, added, callback);
        });
    }

    private static List<View> clickViews(View actionView, List<View> clickViews, List<View> downloadViews) {
        List<View> views = new ArrayList<>();
        if (clickViews != null) {
            views.addAll(clickViews);
        }
        if (downloadViews != null) {
            views.addAll(downloadViews);
        }
        if (actionView != null && !views.contains(actionView)) {
            views.add(actionView);
        }
        return views;
    }

    @Override
    public View createAdView(Context context) {
        return display.createAdView(context);
    }

    @Override
    public void bindView(View adView, List<View> clickViews, AdInteractionCallback callback) {
        this.adView = adView;
        display.bindView(adView, clickViews, callback);
    }

    @Override
    public void show(Activity activity) {
        display.show(activity);
    }

    @Override
    public String getFirstImageUrl() {
        return display.getFirstImageUrl();
    }

    /**
     * Layouts with a download button show the app's details: read them once here.
     */
    public void prepareLayout(Context context) {
        appInfo = getAppInfo();
    }

    /**
     * The ad's own view: its video view for a video ad, else null (the app renders the texts and
     * images itself).
     */
    public View createView(Context context, NetworkAdRequest request) {
        NativeAdApi ad = nativeAd();
        return ad == null ? null : ad.createMediaView(context, request);
    }

    /**
     * Bidding result for this ad: act 2 is a win settled at price, any other act a loss (reason
     * act) to dspId, which won at price.
     */
    public void reportBidResult(int price, int act, String dspId) {
        if (act == 2) {
            display.biddingSuccess(price);
        } else {
            display.reportBidFailure(act, price, dspId);
        }
    }

    public int getLoadState() {
        return loadState;
    }

    /**
     * The last lifecycle state in which the ad may still be used.
     */
    public int getState() {
        return STATE_SHOWN;
    }

    /**
     * Starts (resumes) the ad's media.
     */
    public void start() {
        display.onResume();
    }

    /**
     * The ad came with its load result; only its app details are read here.
     */
    public void load() {
        appInfo = getAppInfo();
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
        if (adView != null) {
            adView.setVisibility(visibility);
        }
    }

    public boolean isVisible() {
        return visibility == View.VISIBLE && loadState != STATE_DESTROYED;
    }

    public boolean isShown() {
        return loadState >= STATE_SHOWN;
    }

    public boolean isDownloadAd() {
        NativeAdApi ad = nativeAd();
        return ad != null && ad.isDownloadAd();
    }

    public int getWidth() {
        NativeAdApi ad = nativeAd();
        return ad == null ? 0 : ad.getWidthDp();
    }

    public String getTitle() {
        NativeAdApi ad = nativeAd();
        return ad == null ? "" : ad.getTitle();
    }

    public String getDescription2() {
        NativeAdApi ad = nativeAd();
        return ad == null ? "" : ad.getDescription();
    }

    /**
     * API ads carry no button text: empty, so the views show their own.
     */
    public String getButtonText2() {
        return "";
    }

    public String getIconUrl() {
        NativeAdApi ad = nativeAd();
        return ad == null ? "" : ad.getIconUrl();
    }

    public String getImageUrl2() {
        NativeAdApi ad = nativeAd();
        if (ad != null && !TextUtils.isEmpty(ad.getImageUrl())) {
            return ad.getImageUrl();
        }
        return display.getFirstImageUrl();
    }

    public List<String> getImageUrls() {
        List<String> urls = new ArrayList<>();
        String url = getImageUrl2();
        if (!TextUtils.isEmpty(url)) {
            urls.add(url);
        }
        return urls;
    }

    /**
     * Creative kind: video or image.
     */
    public int getAdType2() {
        return getCreativeType();
    }

    public ApiAppInfo getAppInfo() {
        if (appInfo != null) {
            return appInfo;
        }
        NativeAdApi ad = nativeAd();
        return ad == null ? null : ad.getAppInfo();
    }

    public EmptyModel getAdResponse() {
        NativeAdApi ad = nativeAd();
        return ad == null ? null : ad.getNativeResponse();
    }

    /**
     * The DSP that filled the ad; it stands for the ad's own fallback id.
     */
    public String getFallbackId() {
        return getDspName();
    }

    public String getDspId() {
        return getDspName();
    }

    public String getAdCode() {
        NativeAdApi ad = nativeAd();
        return ad == null || ad.getAdControl() == null ? "" : ad.getAdControl().appId;
    }

    public String getExtraData() {
        return getRequestId();
    }

    public String getCreativeId() {
        return getId();
    }

    public int getEcpm() {
        return getRealPrice();
    }

    /**
     * Price weight in percent (100 leaves the price as it is), from the partner's price config.
     */
    public int getFloorPrice() {
        return display instanceof BaseAdResponse ? (int) (((BaseAdResponse) display).getWeight() * 100) : 100;
    }

    public int getSource() {
        return getAdSource();
    }

    @Override
    public int getCreativeType() {
        return display.getCreativeType();
    }

    @Override
    public int getAdStyle() {
        return display.getAdStyle();
    }

    @Override
    public int getAdSource() {
        return display.getAdSource();
    }

    @Override
    public int getBehavior() {
        return display.getBehavior();
    }

    @Override
    public void recordImpression(View view) {
        if (loadState == STATE_LOADED) {
            loadState = STATE_SHOWN;
        }
        display.recordImpression(view);
    }

    /**
     * How the ad is drawn: 2 for a video ad, drawn by its own media view (createView), 1 for an
     * image ad that the app's views draw; 0 when the ad has no native ad left.
     */
    @Override
    public int getTemplateId() {
        return nativeAd() == null ? 0 : display.getCreativeType();
    }

    @Override
    public int getCountdown() {
        return display.getCountdown();
    }

    @Override
    public int getBidRank() {
        return display.getBidRank();
    }

    @Override
    public void reportBidFailure(int lossReason, int winPrice, String winDspName) {
        display.reportBidFailure(lossReason, winPrice, winDspName);
    }

    @Override
    public int getLossReason() {
        return display.getLossReason();
    }

    @Override
    public int getPrice() {
        return display.getPrice();
    }

    @Override
    public int getBidLevel() {
        return display.getBidLevel();
    }

    @Override
    public int getAdType() {
        return display.getAdType();
    }

    @Override
    public String getId() {
        return display.getId();
    }

    @Override
    public String getRequestId() {
        return display.getRequestId();
    }

    @Override
    public String getDspName() {
        return display.getDspName();
    }

    @Override
    public void biddingSuccess(int rank) {
        display.biddingSuccess(rank);
    }

    @Override
    public void onDestroy() {
        loadState = STATE_DESTROYED;
        adView = null;
        display.onDestroy();
    }

    @Override
    public void onPause() {
        display.onPause();
    }

    @Override
    public void onResume() {
        display.onResume();
    }

    @Override
    public boolean isValid() {
        return loadState != STATE_DESTROYED && display.isValid();
    }

    @Override
    public int getRealPrice() {
        return display.getRealPrice();
    }

    @Override
    public int getFinalPrice() {
        return display.getFinalPrice();
    }
}
