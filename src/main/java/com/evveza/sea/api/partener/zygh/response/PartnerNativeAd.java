/*
 * Adapts one partner bid response to the shared native-ad interface. setData stores the response
 * and its markup, then parses the markup's creative JSON into adMeta, which most getters read.
 * Template codes in the markup decide whether image, video, duration and track URLs are exposed,
 * and which slot, show and video-width values are reported. Display, click, deep-link, video and
 * download callbacks each send the matching tracking URL list from the first bid item, with the
 * price macro filled by an AES-encrypted value chosen through the slot control. setPosition sends
 * the bid win notice and reportBidFailure the loss notice, depending on the item's notice type.
 */
package com.evveza.sea.api.partener.zygh.response;

import android.app.Activity;
import com.evveza.sea.api.nativeAd.AdInteractionListener;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.evveza.common.util.Util;
import com.evveza.sea.ad.R;
import com.evveza.sea.api.control.AdSlot;
import com.evveza.sea.api.model.ApiAppInfo;
import com.evveza.sea.api.nativeAd.BaseNativeAd;
import com.evveza.sea.api.response.PriceConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PartnerNativeAd extends BaseNativeAd<BidResponse, BidResponse.AdMarkup> {

    /**
     * Template codes compared against responseData.template. Templates 100, 201 and 202 hide
     * image, video and duration. Templates 203 and 204 switch the show type to 2 and suppress
     * track URLs.
     */
    final int typeCode100 = 100;
    final int typeCode201 = 201;
    final int typeCode202 = 202;
    final int typeCode203 = 203;
    final int typeCode204 = 204;

    /**
     * Compared against both noticeType and deliveryType. Notice types 2 and 4 enable the win
     * notice, and 3 and 4 the loss notice. deliveryType picks the behavior code in getBehavior.
     */
    final int actionOne   = 1;
    final int actionTwo   = 2;
    final int actionThree = 3;
    final int actionFour  = 4;
    /**
     * Creative fields parsed from the markup's creativeContent in setData. It stays null until
     * then, so every getter that reads it falls back to null or empty text.
     */
    BidResponse.Material adMeta;

    /**
     * Fills both notice macros: __BIDDING_PRICE__ with the encrypted price and __TYPE__ with the
     * given reason. The reason is "1" when called from setPosition and "2" when called from
     * reportBidFailure. For example, price 120 becomes the Base64 text of the AES block for "120".
     */
    private String replaceBiddingPrice(String origin, int bidPrice, String lossReason) {
        return origin.replace("__BIDDING_PRICE__", encryptPrice(String.valueOf(bidPrice), getSecretKey()))
                .replace("__TYPE__", lossReason);
    }

    /**
     * Used for every tracking list. The value encrypted is either the position passed in (callers
     * pass getPosition()) or the control's count. With clickable false and count 5, every
     * __BIDDING_PRICE__ becomes the encrypted text of "5".
     */
    private String replacePriceWithControl(String origin, int position) {
        boolean clickable = adControl.clickable;
        int count = adControl.count;
        int realPrice = clickable ? position : count;//计费点位替换
        return origin.replace("__BIDDING_PRICE__",encryptPrice(String.valueOf(realPrice), getSecretKey()));
    }

    private String encryptPrice(String priceStr, String secretKey) {
        // Returns empty text when either input is empty. The macro is then replaced by nothing,
        // and callers still send the URL, since they only check the final URL for emptiness.
        if (TextUtils.isEmpty(priceStr) || TextUtils.isEmpty(secretKey)) {
            return "";
        }
        try {
            // The key is the UTF-8 bytes of the configured string, so AES accepts it only at 16,
            // 24 or 32 bytes. Any other length makes init throw, and the catch below returns empty
            // text.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secretKey.getBytes("utf-8"), "AES"));

            // With ECB and PKCS5 padding, a price of up to 15 digits fits one 16-byte block and
            // yields 16 encrypted bytes.
            byte[] bts = cipher.doFinal(priceStr.getBytes());
            // URL_SAFE uses - and _ in place of + and /, so the result can sit inside a query
            // string.
            return Base64.encodeToString(bts, Base64.URL_SAFE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
    @Override
    public String getContentUrl() {
        if (responseData == null)
            return null;

        return responseData.packageName;
    }

    @Override
    public int getAdSource() {
        return 0;
    }

    @Override
    public String getPackageName3() {
        if (responseData == null)
            return null;

        return responseData.weChatMiniAppId;
    }

    @Override
    public String getOpenUrl() {
        if (responseData == null)
            return null;

        return responseData.weChatMiniAppPath;
    }

    @Override
    public void reportBidFailure(int type, int primaryAdLoss, String reason) {
        // Only the first bid item is consulted. The int argument fills __BIDDING_PRICE__, and the
        // loss notice goes out only for notice types 3 and 4.
        if (response != null && response.ads != null && response.ads.get(0) != null) {
            BidResponse.BidItem bidItem = response.ads.get(0);
            if (bidItem.noticeType == actionThree || bidItem.noticeType == actionFour) {
                String url = replaceBiddingPrice(bidItem.noticeUrl, type, "2");

                // The result is empty only when the notice URL itself was empty, and in that case
                // nothing is sent.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                sendGetWithLog(url, "biddingFail", headers);
            }
        }
    }

    @Override
    public String getAdBrand() {
        return null;
    }

    @Override
    public long getAdCategory() {
        if (responseData == null || adMeta == null)
            return 0;

        // Templates 100, 201 and 202 report 0. Other templates parse adMeta.duration, so "15"
        // yields 15, while non-numeric text logs the exception and falls through to 0.
        if (responseData.template == typeCode100 ||
                responseData.template == typeCode201 ||
                responseData.template == typeCode202
        ) {
            return 0;
        }

        if (!TextUtils.isEmpty(adMeta.duration)) {
            try {
                return Integer.parseInt(adMeta.duration);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        return 0;
    }

    @Override
    public AdInteractionListener getInteractionListener() {
        // Returns a fresh listener on every call. Only the two by-scheme callbacks report
        // anything; the rest do nothing.
        return new AdInteractionListener() {
            @Override
            public void onDeepLinkStart() {

            }

            @Override
            public void onAppUninstallByScheme() {
                // Same pattern as every tracking callback here. It takes the first bid item's
                // list, replaces the price macro per URL, skips empty results, and sends each URL
                // as a GET tagged with the callback name.
                if (response != null && response.ads != null && response.ads.get(0) != null) {
                    List<String> urls = response.ads.get(0).tracking.deepLinkFailureUrls;
                    if (urls == null){
                        return;
                    }
                    for (String url : urls) {
                        url = replacePriceWithControl(url, getPosition());
                        if (TextUtils.isEmpty(url)) {
                            continue;
                        }
                        sendGetWithLog(url, "onAppUninstallByScheme", headers);
                    }
                }
            }

            @Override
            public void onDeepLinkSuccess() {

            }

            @Override
            public void onDeepLinkFail() {

            }

            @Override
            public void onMarketOpen() {

            }

            @Override
            public void onMarketFail() {

            }

            @Override
            public void onAppInstallByScheme() {
                if (response != null && response.ads != null && response.ads.get(0) != null) {
                    // This callback sends the deep-link success list; its uninstall counterpart
                    // above sends the failure list.
                    List<String> urls = response.ads.get(0).tracking.deepLinkSuccessUrls;
                    if (urls == null){
                        return;
                    }
                    for (String url : urls) {
                        url = replacePriceWithControl(url, getPosition());
                        if (TextUtils.isEmpty(url)) {
                            continue;
                        }
                        sendGetWithLog(url, "onAppInstallByScheme", headers);
                    }
                }
            }

            @Override
            public void onMiniProgramOpen() {

            }

            @Override
            public void onMiniProgramFail() {

            }

            @Override
            public void onLandingPageOpen() {

            }

            @Override
            public void onLandingPageClose() {

            }
        };
    }

    @Override
    public String getImageUrl() {
        if (responseData == null || adMeta == null)
            return null;

        // Uses the same template gate as getAdCategory and getVideoUrl. Every other template
        // returns the creative's cover.
        if (responseData.template == typeCode100 ||
                responseData.template == typeCode201 ||
                responseData.template == typeCode202
        ) {
            return null;
        }

        return adMeta.cover;
    }

    @Override
    public app.download.VideoListener getVideoListener() {
        // Of the playback events, only start and finish report, through playStartTrackUrls and
        // playEndTrackUrls.
        return new app.download.VideoListener() {
            @Override
            public void onVideoLoad() {

            }

            @Override
            public void onVideoReady() {

            }

            @Override
            public void onProgress(long currentPosition, long buffedPosition, long duration) {

            }

            @Override
            public void onPlay(boolean b) {
                if (response != null && response.ads != null && response.ads.get(0) != null) {
                    List<String> urls = response.ads.get(0).tracking.playStartTrackUrls;
                    if (urls == null){
                        return;
                    }
                    for (String url : urls) {
                        url = replacePriceWithControl(url, getPosition());
                        if (TextUtils.isEmpty(url)) {
                            continue;
                        }
                        sendGetWithLog(url, "onPlay", headers);
                    }
                }
            }

            @Override
            public void onVideoClick() {

            }

            @Override
            public void onMute() {

            }

            @Override
            public void onUnmute() {

            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onFinish() {
                if (response != null && response.ads != null && response.ads.get(0) != null) {
                    List<String> urls = response.ads.get(0).tracking.playEndTrackUrls;
                    if (urls == null){
                        return;
                    }
                    for (String url : urls) {
                        url = replacePriceWithControl(url, getPosition());
                        if (TextUtils.isEmpty(url)) {
                            continue;
                        }
                        sendGetWithLog(url, "onFinish", headers);
                    }
                }
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onResume() {

            }
        };
    }

    @Override
    public String getAfterUrl() {
        return null;
    }

    @Override
    public int getImageCount() {
        return 0;
    }

    @Override
    public void bindView(View view) {
        // Binding the view is what sends the impression URLs. Each call sends the whole list, so
        // binding twice reports twice.
        if (response != null && response.ads != null && response.ads.get(0) != null) {
            List<String> urls = response.ads.get(0).tracking.impressUrls;
            if (urls == null){
                return;
            }
            for (String url : urls) {
                url = replacePriceWithControl(url, getPosition());
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                sendGetWithLog(url, "onAdViewExposed", headers);
            }
        }
    }

    @Override
    public String getVideoUrl() {
        if (responseData == null || adMeta == null)
            return null;

        if (responseData.template == typeCode100 ||
                responseData.template == typeCode201 ||
                responseData.template == typeCode202
        ) {
            return null;
        }

        // Also the single entry returned by getTrackUrls for templates other than 203 and 204.
        return adMeta.url;
    }

    @Override
    public app.download.InstallListener getInstallListener() {
        return new app.download.InstallListener() {
            @Override
            public void onInstalled() {
            }
            @Override
            public void onInstallFailed() {
            }
            @Override
            public void onAppOpen() {
            }
            @Override
            public void onStartInstall() {
            }
        };
    }

    @Override
    public app.download.DownloadListener2 getDownloadListener() {
        // Of the download events, only start and completion send tracking lists.
        return new app.download.DownloadListener2() {
            @Override
            public void onDownloadPause() {

            }

            @Override
            public void onDownloadResume() {

            }

            @Override
            public void onDownloadProgress(int current, long duration) {

            }

            @Override
            public void onCompleted() {
                if (response != null && response.ads != null && response.ads.get(0) != null) {
                    List<String> urls = response.ads.get(0).tracking.downloadEndTrackUrls;
                    if (urls == null){
                        return;
                    }
                    for (String url : urls) {
                        url = replacePriceWithControl(url, getPosition());
                        if (TextUtils.isEmpty(url)) {
                            continue;
                        }
                        sendGetWithLog(url, "onCompleted", headers);
                    }
                }
            }

            @Override
            public void onStartDownload() {
                if (response != null && response.ads != null && response.ads.get(0) != null) {
                    List<String> urls = response.ads.get(0).tracking.downloadStartTrackUrls;
                    if (urls == null){
                        return;
                    }
                    for (String url : urls) {
                        url = replacePriceWithControl(url, getPosition());
                        if (TextUtils.isEmpty(url)) {
                            continue;
                        }
                        sendGetWithLog(url, "onStartDownload", headers);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        };
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public int getSplashTime() {
        return R.mipmap.yyad_logo_splash_zygh;
    }

    @Override
    public void handleClick(Activity activity, int clickType) {
        // The base click handling runs before the click URLs are sent, so they still go out if it
        // returns normally.
        super.handleClick(activity, clickType);

        if (response != null && response.ads != null && response.ads.get(0) != null) {
            List<String> urls = response.ads.get(0).tracking.clickUrls;
            if (urls == null){
                return;
            }
            for (String url : urls) {
                url = replacePriceWithControl(url, getPosition());
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                sendGetWithLog(url, "onAdViewClick", headers);
            }
        }
    }

    @Override
    public String getLandingPage() {
        return null;
    }

    @Override
    public String getDownloadUrl() {
        if (responseData == null)
            return null;

        return responseData.downloadUrl;
    }

    @Override
    public ApiAppInfo getAppInfo() {
        if (responseData == null)
            return null;

        // The first field is always empty text and the extra map is always empty. The other fields
        // come straight from the markup.
        return new ApiAppInfo(
                "",
                responseData.appName,
                responseData.developer,
                responseData.appVersion,
                responseData.permissionDescUrl,
                responseData.privacyPolicyUrl,
                responseData.packageName,
                new HashMap<>()
        );
    }

    @Override
    public String getAdParam(String url) {
        return null;
    }

    @Override
    public String getAppLinkUrl() {
        if (responseData == null)
            return null;

        return responseData.deepLink;
    }

    @Override
    public String getIconUrl() {
        if (adMeta == null)
            return "";

        return adMeta.desc;
    }

    @Override
    public String getWebUrl() {
        if (responseData == null)
            return null;

        return responseData.landingPage;
    }

    @Override
    public int getWidthDp() {
        return R.mipmap.yyad_logo_com_zygh;
    }

    @Override
    public String getDescription() {
        if (adMeta == null)
            return "";

        return adMeta.icon;
    }

    @Override
    public int getHeightDp() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int getSlotType() {
        if (responseData == null)
            return 0;
        // Templates 201 and 203 give 1 and every other template gives 2; missing markup gives 0.
        return responseData.template == typeCode201 || responseData.template == typeCode203 ? 1 : 2;
    }

    @Override
    public int getBehavior() {
        if (responseData == null)
            return 0;

        // deliveryType 4 maps to 14, 3 to 13 and 2 to 11. Anything else, including 1 or 0, maps to
        // 10.
        if (responseData.deliveryType == actionFour) {
            return 14;
        } else if (responseData.deliveryType == actionThree) {
            return 13;
        } else if (responseData.deliveryType == actionTwo) {
            return 11;
        } else {
            return 10;
        }
    }

    @Override
    public String getId() {
        if (response == null)
            return "";

        return response.requestId;
    }

    @Override
    public String getTitle() {
        if (adMeta == null)
            return "";

        return adMeta.title;
    }

    @Override
    public int getPrice() {
        return 0;
    }

    @Override
    public String getPackageName() {
        return null;
    }

    @Override
    public String getClickParam(String url) {
        return null;
    }

    @Override
    public String buildProgressUrl(String url, long currentDuration, long totalDuration) {
        return null;
    }

    @Override
    public List<String> getTrackUrls() {
        // Returns a new list holding only adMeta.url. An empty list is returned when the markup,
        // creative or URL is missing, or when the template is 203 or 204.
        if (responseData == null || adMeta == null || adMeta.url == null ||
                responseData.template == typeCode203 || responseData.template == typeCode204)
            return new ArrayList<>();

        List<String> trackUrls = new ArrayList<>();
        trackUrls.add(adMeta.url);
        return trackUrls;
    }

    @Override
    public String getShowParam(String url) {
        return null;
    }

    @Override
    public String getExtra() {
        return "zyghapi";
    }

    @Override
    public void setPosition(int position) {
        super.setPosition(position);

        // After the base class records the position, a win notice is sent for notice types 2 and
        // 4. It carries the position as the encrypted price and "1" as the type.
        if (response != null && response.ads != null && response.ads.get(0) != null) {
            BidResponse.BidItem bidItem = response.ads.get(0);
            if (bidItem.noticeType == actionTwo || bidItem.noticeType == actionFour) {
                String url = replaceBiddingPrice(bidItem.noticeUrl, position, "1");
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                sendGetWithLog(url, "biddingSuccess", headers);
            }
        }
    }

    @Override
    public void onAdClose() {

    }

    protected String getSecretKey() {
        // Read from the slot control's extras on every call, so each encryption uses whatever
        // value is configured at that moment.
        return adControl.getExtra("secret_key");
    }

    @Override
    public boolean isVideoAd() {
        // True for 30 minutes after createTime, since 30 * 60 * 1000 = 1,800,000 ms.
        return System.currentTimeMillis() - createTime < 30 * 60 * 1000L;
    }

    @Override
    public void setData(BidResponse response, BidResponse.AdMarkup responseData, AdSlot adControl, PriceConfig priceConfig, String apiId, Map<String, String> headers) {
        // The base call must come first so that response, responseData, adControl and headers are
        // set. The creative JSON is then parsed into adMeta, replacing any earlier value.
        super.setData(response, responseData, adControl, priceConfig, apiId, headers);
        this.adMeta = Util.Gson.fromJson(responseData.creativeContent, BidResponse.Material.class);
    }

    @Override
    public int getBidPrice() {
        if (response == null)
            return 0;
        // Plain, unencrypted price of the first bid item, the same item whose tracking lists all
        // callbacks use.
        return response.ads.get(0).price;
    }

    @Override
    public int getShowType() {
        if (responseData == null)
            return 0;
        // Templates 203 and 204 give 2 and all others give 1, mirroring the template set that
        // getTrackUrls excludes.
        return responseData.template == typeCode203 || responseData.template == typeCode204 ? 2 : 1;
    }

    @Override
    public int getVideoWidth() {
        if (responseData == null)
            return 0;
        // Uses the same template test as getSlotType but with the values swapped: 201 and 203 give
        // 2, and every other template gives 1.
        return responseData.template == typeCode201 || responseData.template == typeCode203 ? 2 : 1;
    }

    @Override
    public boolean isDownloadAd() {
        return false;
    }

    @Override
    public String getReportUrl(String type, int price) {
        return null;
    }

    @Override
    public int getCtaType() {
        return 0;
    }

    @Override
    public String getSourceName() {
        if (adMeta == null)
            return "";

        // Returns the creative's button label, or empty text before setData has parsed a creative.
        return adMeta.btnLabel;
    }

    @Override
    public String getTrackParam(String url) {
        return null;
    }

    @Override
    public int getAdType() {
        return 0;
    }
}
