/*
 * Wraps one ad entry from a partner ad-list response as a native ad. Getters read fields of
 * responseData (an AdContent) behind null checks, and event hooks send GET requests to the
 * tracking URL lists in responseData.monitor. Every outgoing URL first passes through
 * getShowParam, which runs getAdParam to replace the response's own macro placeholders with time,
 * size, device and price values and then hands the result to MacroReplacer. Bid outcomes come in
 * through setPosition (win) and reportBidFailure (loss), which also run fillBidParams. The video,
 * install, download and interaction listeners are created on demand but share this object's
 * progress flags and lastProgress.
 */
package com.evveza.sea.api.partener.yydsp.response;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.evveza.common.YYLog;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.R;
import com.evveza.sea.api.model.ApiAppInfo;
import com.evveza.sea.api.nativeAd.BaseNativeAd;
import com.evveza.sea.api.utils.AdDeviceUtil;
import com.evveza.sea.api.utils.AdUtils;
import com.evveza.sea.api.utils.HexUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.evveza.sea.api.nativeAd.AdInteractionListener;
import app.download.DownloadListener2;
import app.download.InstallListener;
import app.download.VideoListener;

public class YydspAdListResponse extends BaseNativeAd<AdListResponse, AdListResponse.AdData.AdContent> {

    /**
     * Used as the tag prefix and separator in several debug log lines.
     */
    private static final String defaultTag = "";
    /**
     * Returned by getters when data is missing, and also the value that fillBidParams and
     * isPlatformCode compare the platform code against and that encryptAes uses as key material.
     */
    private static final String defaultValue = "";
    /**
     * Set once the 25%, 50% and 75% video milestones have been reported and never cleared here, so
     * each milestone fires at most once per ad object, even if getVideoListener is called more
     * than once.
     */
    private boolean quarterProgressReported;
    private boolean halfProgressReported;
    private boolean threeQuarterProgressReported;
    /**
     * Caller-supplied value: getAdParam puts its MD5 into the extraMd5 macro when it is non-empty,
     * and passes it unchanged to MacroReplacer.
     */
    public String extraParam = "";
    /**
     * Holds the last totalDuration seen by the video listener's onProgress, not the progress
     * percentage; getAdParam forwards it to MacroReplacer.
     */
    private long lastProgress;

    /**
     * Sends loss notices: each URL gets the shared macro pass, then fillBidParams with isSuccess
     * false. The type argument goes into fillBidParams' price position, and retCode picks the
     * failure reason; for jixin, for example, retCode 1 yields fail code 0 with message low_price.
     */
    @Override
    public void reportBidFailure(int type, int retCode, String msg) {
        // Nothing is sent when there is no response, no monitor, or the loss list is missing or
        // empty.
        if (responseData == null || responseData.monitor == null || responseData.monitor.lossNoticeUrls == null
                || responseData.monitor.lossNoticeUrls.size() == 0) {
            return;
        }
        for (String url : responseData.monitor.lossNoticeUrls) {
            YYLog.logD("",  "biddingFail before: " + url);
            url = getShowParam(url);
            // URLs that come out of the macro pass empty are skipped rather than sent.
            if (TextUtils.isEmpty(url)) continue;
            url = fillBidParams(url, type, false, retCode);
            YYLog.logD("",  "biddingFail after: " + url);
            sendGetWithLog(url, "biddingFail", getHeaders());
        }
    }



    /**
     * 填充竞价相关的参数
     */
    private String fillBidParams(String url, int price, boolean isSuccess, int retCode) {
        // An empty input URL returns defaultValue, and with no response the URL comes back
        // unchanged.
        if (TextUtils.isEmpty(url)) return defaultValue;
        if (responseData == null) return url;
        AdListResponse.AdData.AdContent.MacroInfo macro = responseData.macro;
        // The response supplies its own bid-result placeholder text, which becomes 1 on a win and
        // 2 on a loss.
        if (macro != null) {
            if (!TextUtils.isEmpty(macro.bidResult)) {
                url = url.replace(macro.bidResult, isSuccess ? "1" : "2");
            }
        }

        // The rest is chosen by comparing the platform code from getExtra(); in this else-if chain
        // the first matching branch is the only one that edits the URL.
        if (defaultValue.equals(getExtra())) {
            url = url.replace("__TYPE__", isSuccess ? "100" : "101");

            // 拼多多
        } else if (defaultValue.equals(getExtra())) {
            if (AdManager.DebugFlags.enabled) YYLog.logD("pddBidding", "拼多多竞价成功，拼多多上报价格: " + price);
            // The price is AES-encrypted and hex-encoded before it replaces %%PRICE%%; if
            // encryption throws, encryptAes yields "0" instead.
            url = url.replace("%%PRICE%%", encryptAes(price + defaultValue));

        } else if (defaultValue.equals(getExtra())) {
            url = url.replace("__TYPE__", isSuccess ? "1" : "2");

        }  else if (defaultValue.equals(getExtra())) {
            // Both the plain price argument and the response's pre-encrypted price are inserted;
            // on a loss __TYPE__ becomes 101 when retCode is 0 and 106 otherwise.
            url = url.replace("__bid_price_plain__", price + defaultValue)
                    .replace("__bid_price__", responseData.encryptPrice)
                    .replace(defaultValue, responseData.requestId);

            if (!isSuccess) {
                url = url.replace("__TYPE__", retCode == 0 ? "101" : "106");

            }
        } else if ("jixin".equals(getExtra())) {
            // For jixin, retCode 1 maps to fail code 0 with message low_price and any other
            // retCode maps to fail code 4 with message tiem_out. Each path sets fail_code before
            // encoding, so the starting value 2 is always overwritten.
            String msg = "";
            int fail_code = 2;
            try {
                if (retCode == 1) {
                    fail_code = 0;
                    msg = URLEncoder.encode("low_price", "UTF-8");
                } else {
                    fail_code = 4;
                    msg = URLEncoder.encode("tiem_out", "UTF-8");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            url = url.replace("__fail_code__", String.valueOf(fail_code)).replace("__fail_msg__", msg);

        }
        return url;
    }

    /**
     * 过滤平台编码
     */
    private boolean isPlatformCode(String cpId) {
        // Compares cpId with defaultValue; when it matches, getAdParam and getClickParam cast
        // touch coordinates to int before formatting them.
        return defaultValue.equals(cpId) || defaultValue.equals(cpId);
    }

    /**
     * ecpmMode 2 marks a bidding ad; this drives getImageCount's duration choice and the result of
     * isDownloadAd.
     */
    private boolean isBiddingAd() {
        if (responseData == null) return false;
        return responseData.ecpmMode == 2;
    }

    /**
     * Encrypts the price text with AES in ECB mode with PKCS5 padding, keyed by the
     * platform-default-charset bytes of defaultValue, and returns the ciphertext as hex; any
     * exception returns "0".
     */
    private String encryptAes(String priceStr) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding"); //设置加密方式
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(defaultValue.getBytes(), "AES"));
            byte[] encrypted_bytes = cipher.doFinal(priceStr.getBytes());
            return HexUtils.bytesToHex(encrypted_bytes);
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * Besides storing the position in the base class, treats the argument as the winning price:
     * each win-notice URL gets the shared macro pass and then fillBidParams with isSuccess true
     * and retCode 0.
     */
    @Override
    public void setPosition(int integer) {
        super.setPosition(integer);
        YYLog.logD("",  "biddingSuccess price:" + integer);
        if (responseData == null || responseData.monitor == null || responseData.monitor.winNoticeUrls == null
                || responseData.monitor.winNoticeUrls.size() == 0) {
            return;
        }
        for (String url : responseData.monitor.winNoticeUrls) {
            YYLog.logD("",  "biddingSuccess before: " + url);
            url = getShowParam(url);
            if (TextUtils.isEmpty(url)) continue;
            url = fillBidParams(url, integer, true, 0);
            YYLog.logD("",  "biddingSuccess after: " + url);
            sendGetWithLog(url, "biddingSuccess", getHeaders());
        }
    }

    @Override
    public boolean isVideoAd() {
        // True while the ad is younger than cacheDuration minutes since createTime. For example,
        // cacheDuration 30 gives a 1,800,000 ms window, so an ad created 20 minutes ago returns
        // true and one created 31 minutes ago returns false; the 60000L literal keeps the product
        // in long arithmetic.
        return responseData == null ? false : System.currentTimeMillis() - createTime < responseData.cacheDuration * 60000L;
    }

    @Override
    public String getId() {
        if (responseData == null) return defaultValue;
        YYLog.logD("crequestid",  "getId: " + responseData.requestId);
        return responseData.requestId;
    }

    @Override
    public String getTitle() {
        if (responseData == null || responseData.title == null) {
            return defaultValue;
        }
        return responseData.title;
    }

    /**
     * Returns the first app entry's icon, or null when there is no app list, it is empty, or its
     * first element is null.
     */
    @Override
    public String getDescription() {
        if (responseData == null || responseData.appList == null || responseData.appList.size() == 0 || responseData.appList.get(0) == null)
            return null;
        return responseData.appList.get(0).icon;
    }

    /**
     * Prefers content and falls back to desc when content is empty; if either field is null the
     * default is returned, even when the other one is set.
     */
    @Override
    public String getIconUrl() {
        if (responseData == null || responseData.content == null || responseData.desc == null)
            return defaultValue;
        return !TextUtils.isEmpty(responseData.content) ? responseData.content : responseData.desc;
    }

    /**
     * Collects the URLs of all image entries, skipping null entries and empty URLs; the result is
     * never null, only possibly empty.
     */
    @Override
    public List<String> getTrackUrls() {
        List<String> tracks = new ArrayList<>();
        if (responseData == null || responseData.imageList == null) return tracks;
        for (AdListResponse.AdData.AdContent.ImageInfo imageInfo : responseData.imageList) {
            if (imageInfo == null || TextUtils.isEmpty(imageInfo.url)) continue;
            tracks.add(imageInfo.url);
        }
        return tracks;
    }

    /**
     * For a bidding ad with a positive biddingDuration, that value is returned, otherwise
     * duration; for example, ecpmMode 2 with biddingDuration 0 falls back to duration.
     */
    @Override
    public int getImageCount() {
        if (responseData == null) return 0;
        YYLog.logD("",  "isBiddingAd(): " + isBiddingAd());
        YYLog.logD("",  "" + getExtra() + " banner bidding刷新时间: " + responseData.biddingDuration);
        if (isBiddingAd() && responseData.biddingDuration > 0) {
            YYLog.logD("",  "" + getExtra() + " banner bidding刷新时间: " + responseData.biddingDuration);
            return responseData.biddingDuration;
        } else {
            YYLog.logD("",  defaultTag + getExtra() + defaultTag + responseData.duration);
            return responseData.duration;
        }
    }

    @Override
    public String getWebUrl() {
        // Landing page URL, or the default when there is no response or the URL is null.
        if (responseData == null || responseData.landPagingUrl == null) return defaultValue;
        return responseData.landPagingUrl;
    }

    @Override
    public String getOpenUrl() {
        // Returns the response's applet path, or null without a response.
        if (responseData == null) return null;
        return responseData.appletPath;
    }

    @Override
    public String getAppLinkUrl() {
        if (responseData == null || responseData.deeplinkUrl == null) {
            return defaultValue;
        }
        return responseData.deeplinkUrl;
    }

    /**
     * Download URL of the first app entry; the default is returned when the app list is missing or
     * empty.
     */
    @Override
    public String getDownloadUrl() {
        if (responseData == null || responseData.appList == null || responseData.appList.size() == 0)
            return defaultValue;
        return responseData.appList.get(0).downloadUrl;
    }

    /**
     * Maps actionType 1, 2, 3 and 4 to 10, 13, 11 and 14. Any other action type, such as 6, maps
     * to 10 like type 1, and a missing response gives 0.
     */
    @Override
    public int getBehavior() {
        if (responseData == null) return 0;
        if (responseData.actionType == 1) {
            return 10;
        } else if (responseData.actionType == 2) {
            return 13;
        } else if (responseData.actionType == 3) {
            return 11;
        } else if (responseData.actionType == 4) {
            return 14;
        }
        return 10;
    }

    /**
     * Returns the response's logoUrl field.
     */
    @Override
    public String getPackageName() {
        if (responseData == null) return defaultValue;
        return responseData.logoUrl;
    }

    /**
     * Returns the response's sensitivity value, or 0 without a response.
     */
    @Override
    public int getCtaType() {
        if (responseData == null) return 0;
        YYLog.logD("", defaultTag + getExtra() + defaultTag + responseData.sensitivity);
        return responseData.sensitivity;
    }

    @Override
    public int getWidthDp() {
        return 0;
    }

    /**
     * Returns a drawable resource id, not a dimension.
     */
    @Override
    public int getHeightDp() {
        return R.mipmap.yyad_icon_default;
    }

    /**
     * Ignores the view and fires each exposure URL through getTrackParam, which is the same macro
     * pass as getShowParam; an empty exposure list simply sends nothing.
     */
    @Override
    public void bindView(View view) {
        YYLog.logD("",  "onAdViewExposed");
        if (responseData == null || responseData.monitor == null || responseData.monitor.exposureUrls == null)
            return;
        for (String url : responseData.monitor.exposureUrls) {
            YYLog.logD("",  "onAdViewExposed cp:" + getExtra() + " before: " + url);
            url = getTrackParam(url);
            if (TextUtils.isEmpty(url)) continue;
            YYLog.logD("",  "onAdViewExposed after: " + url);
            sendGetWithLog(url, "ViewExposed", getHeaders());
        }
    }

    /**
     * Same answer as isBiddingAd: true only when ecpmMode is 2.
     */
    @Override
    public boolean isDownloadAd() {
        return isBiddingAd();
    }

    /**
     * 处理点击事件
     */
    @Override
    public void handleClick(Activity activity, int clickType) {
        super.handleClick(activity, clickType);
        if (responseData == null || responseData.monitor == null || responseData.monitor.clickUrls == null)
            return;
        for (String url : responseData.monitor.clickUrls) {
            YYLog.logD("",  "onAdViewClick before: " + url);
            url = getClickParam(url);
            if (TextUtils.isEmpty(url)) continue;
            YYLog.logD("",  "onAdViewClick after: " + url);
            sendGetWithLog(url, "ViewClick", getHeaders());
        }
    }

    /**
     * Clickable only when actionType is 6; a missing response gives false.
     */
    @Override
    public boolean isClickable() {
        return responseData != null && responseData.actionType == 6;
    }

    /**
     * When getShowType is 2, the video list is known to be non-null and non-empty, so its first
     * entry's width is read; otherwise the first image's width is used, or 0 if there is none.
     */
    @Override
    public int getVideoWidth() {
        if (responseData == null) return 0;
        if (getShowType() == 2) {
            AdListResponse.AdData.AdContent.VideoInfo videoInfo = responseData.videoList.get(0);
            if (videoInfo == null) return 0;
            YYLog.logD("",  defaultTag + getExtra() + " video width: " + videoInfo.width);
            return videoInfo.width;
        } else {
            if (responseData.imageList == null || responseData.imageList.size() == 0
                    || responseData.imageList.get(0) == null) return 0;
            YYLog.logD("",  "" + getExtra() + " pic width: " + responseData.imageList.get(0).width);
            return responseData.imageList.get(0).width;
        }
    }

    /**
     * Returns 0 for no response or no media (as decided by the inherited isNoMediaContent), 2 for
     * adType 2 with at least one video, and 1 for everything else, including adType 2 without
     * videos.
     */
    @Override
    public int getShowType() {
        if (responseData == null || isNoMediaContent()) return 0;
        if (responseData.adType == 2
                && responseData.videoList != null && responseData.videoList.size() > 0) {
            return 2;
        }
        return 1;
    }

    /**
     * Returns a height and mirrors getVideoWidth: the first video's height for show type 2,
     * otherwise the first image's height, or 0.
     */
    @Override
    public int getSlotType() {
        if (responseData == null) return 0;

        if (getShowType() == 2) {
            AdListResponse.AdData.AdContent.VideoInfo videoInfo = responseData.videoList.get(0);
            if (videoInfo == null) return 0;
            YYLog.logD("",  "" + getExtra() + " video height: " + videoInfo.height);
            return videoInfo.height;
        } else {
            if (responseData.imageList == null || responseData.imageList.size() == 0
                    || responseData.imageList.get(0) == null) return 0;
            YYLog.logD("",  defaultTag + getExtra() + " pic height: " + responseData.imageList.get(0).height);
            return responseData.imageList.get(0).height;
        }
    }

    /**
     * The raw price from the response; getAdParam also passes this value to MacroReplacer.
     */
    @Override
    public int getBidPrice() {
        if (responseData == null) return 0;
        YYLog.logD("",  "" + getExtra() + " 返回的原始价格: " + responseData.price);
        return responseData.price;
    }

    @Override
    public int getSplashTime() {
        return 0;
    }

    @Override
    public void onAdClose() {

    }

    /**
     * Returns the response's contentType, or 0 without a response.
     */
    @Override
    public int getAdType() {
        if (responseData == null) return 0;
        return responseData.contentType;
    }

    /**
     * Returns the response's placeId, or null without a response.
     */
    @Override
    public String getAdBrand() {
        if (responseData == null) return null;
        return responseData.placeId;
    }

    /**
     * Duration of the first video entry, or 0 when there is no usable video.
     */
    @Override
    public long getAdCategory() {
        if (responseData == null || responseData.videoList == null || responseData.videoList.size() == 0 || responseData.videoList.get(0) == null)
            return 0;
        return responseData.videoList.get(0).duration;
    }

    /**
     * Returns the response's cpWeight, and 100 when there is no response.
     */
    @Override
    public int getPrice() {
        if (responseData == null) return 100;
        return responseData.cpWeight;
    }

    @Override
    public int getAdSource() {
        return 0;
    }

    @Override
    public String getSourceName() {
        return null;
    }

    @Override
    public String getLandingPage() {
        return null;
    }

    /**
     * Cover image of the first video, or null when there is no usable video entry.
     */
    @Override
    public String getImageUrl() {
        if (responseData == null || responseData.videoList == null || responseData.videoList.size() == 0
                || responseData.videoList.get(0) == null)
            return null;
        return responseData.videoList.get(0).coverUrl;
    }

    /**
     * End-screen image of the first video, or null when there is no usable video entry.
     */
    @Override
    public String getAfterUrl() {
        if (responseData == null || responseData.videoList == null || responseData.videoList.size() == 0
                || responseData.videoList.get(0) == null)
            return null;
        return responseData.videoList.get(0).endImage;
    }

    /**
     * Playback URL of the first video, or null when there is no usable video entry.
     */
    @Override
    public String getVideoUrl() {
        if (responseData == null || responseData.videoList == null || responseData.videoList.size() == 0
                || responseData.videoList.get(0) == null)
            return null;
        return responseData.videoList.get(0).url;
    }

    /**
     * Built from the first app entry. Returns null when that entry is missing or when developer
     * name, version and privacy URL are all empty. Permissions with an empty name or content are
     * dropped, and a repeated name keeps the last content because HashMap.put overwrites. The
     * package name fills two argument slots, and the fifth argument is an empty string.
     */
    @Override
    public ApiAppInfo getAppInfo() {
        if (responseData == null || responseData.appList == null || responseData.appList.isEmpty() || responseData.appList.get(0) == null)
            return null;
        AdListResponse.AdData.AdContent.AppInfo appInfo = responseData.appList.get(0);
        if (TextUtils.isEmpty(appInfo.developerName) && TextUtils.isEmpty(appInfo.version) && TextUtils.isEmpty(appInfo.privacyUrl)) return null;
        Map<String, String> permissionMap = new HashMap<>();
        List<AdListResponse.AdData.AdContent.AppInfo.PermissionInfo> permissionList = appInfo.permissionList;
        if (permissionList != null && !permissionList.isEmpty()){
            for (AdListResponse.AdData.AdContent.AppInfo.PermissionInfo permissionInfo : appInfo.permissionList){
                if (!TextUtils.isEmpty(permissionInfo.name) && !TextUtils.isEmpty(permissionInfo.content)) {
                    permissionMap.put(permissionInfo.name, permissionInfo.content);
                }
            }
        }
        return new ApiAppInfo(getExtra(), appInfo.pkgName, appInfo.developerName, appInfo.version, "", appInfo.privacyUrl, appInfo.pkgName, permissionMap);
    }

    /**
     * Package name of the first app entry, or null when there is none.
     */
    @Override
    public String getContentUrl() {
        if (responseData == null || responseData.appList == null || responseData.appList.isEmpty() || responseData.appList.get(0) == null)
            return null;
        return responseData.appList.get(0).pkgName;
    }

    /**
     * Replaces placeholders whose exact text the response supplies in macro. Because
     * String.replace is used, every occurrence of a placeholder is replaced, and any placeholder
     * left empty in macro is skipped. Replacement follows the order below, which matters if one
     * placeholder's text contains another's. Without a response or macro, the URL comes back
     * unchanged and MacroReplacer does not run.
     */
    @Override
    public String getAdParam(String url) {
        if (responseData == null || responseData.macro == null) return url;
        AdListResponse.AdData.AdContent.MacroInfo macro = responseData.macro;
        // One clock reading is shared by the timestamp, start and end macros, so they carry
        // identical values; for example, 12,345 ms gives 12345 for the millisecond macros and 12
        // for the second-based ones.
        long currentTime = System.currentTimeMillis();
        int currentUnixTime = (int) (currentTime / 1000);
        if (!TextUtils.isEmpty(macro.timestamp)) {
            url = url.replace(macro.timestamp, currentTime + "");
        }
        if (!TextUtils.isEmpty(macro.width)) {
            url = url.replace(macro.width, sizeInfo.getWidth() + "");
        }
        if (!TextUtils.isEmpty(macro.height)) {
            url = url.replace(macro.height, sizeInfo.getHeight() + "");
        }

        if (!TextUtils.isEmpty(macro.startTime)) {
            url = url.replace(macro.startTime, currentTime + "");
        }
        if (!TextUtils.isEmpty(macro.startTimeSec)) {
            url = url.replace(macro.startTimeSec, currentUnixTime + "");
        }
        if (!TextUtils.isEmpty(macro.endTime)) {
            url = url.replace(macro.endTime, currentTime + "");
        }
        if (!TextUtils.isEmpty(macro.endTimeSec)) {
            url = url.replace(macro.endTimeSec, currentUnixTime + "");
        }

        // OS version and network type come from AdDeviceUtil and are formatted with string
        // concatenation.
        if (!TextUtils.isEmpty(macro.osVersion)) {
            url = url.replace(macro.osVersion, AdDeviceUtil.getOsVersion() + "");
        }
        if (!TextUtils.isEmpty(macro.networkType)) {
            url = url.replace(macro.networkType, AdDeviceUtil.getNetworkType() + "");
        }

        // Skipped when getExtra() returns an empty string. Otherwise isEncrypt 0 inserts the plain
        // price and any other value inserts encryptPrice.
        if (!TextUtils.isEmpty(macro.price) && !"".equals(getExtra())) {
            if (responseData.isEncrypt == 0) {
                url = url.replace(macro.price, responseData.price + "");
            } else {
                url = url.replace(macro.price, responseData.encryptPrice + "");
            }
        }

        // Identifier macros are filled only when the device value is non-empty; otherwise the
        // placeholder text stays in the URL. The MD5 variants hash the raw identifier with
        // AdUtils.md5.
        String imei = AdDeviceUtil.getImei();
        if (!TextUtils.isEmpty(macro.imei) && !TextUtils.isEmpty(imei)) {
            url = url.replace(macro.imei, imei + "");
        }
        if (!TextUtils.isEmpty(macro.imeiMd5) && !TextUtils.isEmpty(imei)) {
            url = url.replace(macro.imeiMd5, AdUtils.md5(imei) + "");
        }
        String oaid = AdDeviceUtil.getOaid();
        if (!TextUtils.isEmpty(macro.oaid) && !TextUtils.isEmpty(oaid)) {
            url = url.replace(macro.oaid, oaid + "");
        }
        String androidId = AdDeviceUtil.getAndroidId();
        if (!TextUtils.isEmpty(macro.androidId) && !TextUtils.isEmpty(androidId)) {
            url = url.replace(macro.androidId, androidId + "");
        }
        if (!TextUtils.isEmpty(macro.androidIdMd5) && !TextUtils.isEmpty(androidId)) {
            url = url.replace(macro.androidIdMd5, AdUtils.md5(androidId));
        }
        if (!TextUtils.isEmpty(macro.extraMd5) && !TextUtils.isEmpty(extraParam)) {
            url = url.replace(macro.extraMd5, AdUtils.md5(extraParam));
        }
        // Touch coordinates come from sizeInfo; isPlatformCode decides whether each one is cast to
        // int first.
        if (!TextUtils.isEmpty(macro.downX)) {
            url = url.replace(macro.downX, String.valueOf(isPlatformCode(getExtra()) ? (int) sizeInfo.getDownX() : sizeInfo.getDownX()));
        }
        if (!TextUtils.isEmpty(macro.downY)) {
            url = url.replace(macro.downY, String.valueOf(isPlatformCode(getExtra()) ? (int) sizeInfo.getDownY() : sizeInfo.getDownY()));
        }
        if (!TextUtils.isEmpty(macro.upX)) {
            url = url.replace(macro.upX, String.valueOf(isPlatformCode(getExtra()) ? (int) sizeInfo.getUpX() : sizeInfo.getUpX()));
        }
        if (!TextUtils.isEmpty(macro.upY)) {
            url = url.replace(macro.upY, String.valueOf(isPlatformCode(getExtra()) ? (int) sizeInfo.getUpY() : sizeInfo.getUpY()));
        }

        // The generic MacroReplacer pass runs last and receives the platform code, lastProgress,
        // extraParam, adControl, the raw and encrypted price, the request id and sizeInfo.
        return MacroReplacer.replaceMacros(url, getExtra(), lastProgress, extraParam, adControl, getBidPrice(), responseData.encryptPrice, getRequestId(), sizeInfo);
    }

    /**
     * Returns a new listener on each call, but all instances share this ad's milestone flags and
     * lastProgress. Events with a URL list run those URLs through getShowParam and send them;
     * onError, onVideoStop, onVideoLoad, onVideoStart, onVideoSkip and onVideoReplay do nothing.
     */
    @Override
    public VideoListener getVideoListener() {
        return new VideoListener() {
            @Override
            public void onProgress(long totalDuration, long progress, long currentDuration) {
                // The first argument is stored before any checks, so lastProgress is updated even
                // when nothing is reported.
                lastProgress = totalDuration;
                if (responseData == null || responseData.monitor == null) return;
                // progress is compared with 25, 50 and 75, so it is treated as a percentage. The
                // else-if chain reports at most one milestone per call: a jump from 10 straight to
                // 80 reports 25% on that call, 50% on the next and 75% on the one after, provided
                // progress stays at or above each threshold.
                if (progress >= 25 && !quarterProgressReported) {
                    // The flag is set before the list check, so a missing list still counts as
                    // reported and is never retried.
                    quarterProgressReported = true;
                    if (responseData.monitor.videoQuarterUrls == null) return;
                    for (String url : responseData.monitor.videoQuarterUrls) {
                        YYLog.logD("",  "onProgress before: " + url);
                        url = getShowParam(url);
                        if (TextUtils.isEmpty(url)) continue;
                        YYLog.logD("",  "onProgress after: " + url);
                        sendGetWithLog(url, "onVideoProgress 25%", getHeaders());
                    }
                } else if (progress >= 50 && !halfProgressReported) {
                    halfProgressReported = true;
                    if (responseData.monitor.videoHalfUrls == null) return;
                    for (String url : responseData.monitor.videoHalfUrls) {
                        YYLog.logD("",  "onProgress before: " + url);
                        url = getShowParam(url);
                        if (TextUtils.isEmpty(url)) continue;
                        YYLog.logD("",  "onProgress after: " + url);
                        sendGetWithLog(url, "onVideoProgress 50%", getHeaders());
                    }
                } else if (progress >= 75 && !threeQuarterProgressReported) {
                    threeQuarterProgressReported = true;
                    if (responseData.monitor.videoThreeQuarterUrls == null) return;
                    for (String url : responseData.monitor.videoThreeQuarterUrls) {
                        YYLog.logD("",  "onProgress before: " + url);
                        url = getShowParam(url);
                        if (TextUtils.isEmpty(url)) continue;
                        YYLog.logD("",  "onProgress after: " + url);
                        sendGetWithLog(url, "onVideoProgress 75%", getHeaders());
                    }
                }
            }

            // Fires every play URL on each call; unlike the milestones, there is no once-only
            // flag.
            @Override
            public void onPlay(boolean isAuto) {
                if (responseData == null || responseData.monitor == null || responseData.monitor.videoPlayUrls == null)
                    return;
                for (String url : responseData.monitor.videoPlayUrls) {
                    YYLog.logD("",  "onPlay before: " + url);
                    url = getShowParam(url);
                    if (TextUtils.isEmpty(url)) continue;
                    YYLog.logD("",  "onPlay after: " + url);
                    sendGetWithLog(url, "onVideoPlay", getHeaders());
                }
            }

            @Override
            public void onError(int code, String msg) {

            }

            // Pause, resume and finish work like onPlay, each with its own URL list and no
            // once-only flag.
            @Override
            public void onPause() {
                if (responseData == null || responseData.monitor == null || responseData.monitor.videoPauseUrls == null)
                    return;
                for (String url : responseData.monitor.videoPauseUrls) {
                    YYLog.logD("",  "onPause before: " + url);
                    url = getShowParam(url);
                    if (TextUtils.isEmpty(url)) continue;
                    YYLog.logD("",  "onPause after: " + url);
                    sendGetWithLog(url, "onVideoPause", getHeaders());
                }
            }

            @Override
            public void onResume() {
                if (responseData == null || responseData.monitor == null || responseData.monitor.videoResumeUrls == null)
                    return;
                for (String url : responseData.monitor.videoResumeUrls) {
                    YYLog.logD("",  "onResume before: " + url);
                    url = getShowParam(url);
                    if (TextUtils.isEmpty(url)) continue;
                    YYLog.logD("",  "onResume after: " + url);
                    sendGetWithLog(url, "onResume", getHeaders());
                }
            }

            @Override
            public void onFinish() {
                if (responseData == null || responseData.monitor == null || responseData.monitor.videoFinishUrls == null)
                    return;
                for (String url : responseData.monitor.videoFinishUrls) {
                    YYLog.logD("",  "onFinish before: " + url);
                    url = getShowParam(url);
                    if (TextUtils.isEmpty(url)) continue;
                    YYLog.logD("",  "onFinish after: " + url);
                    sendGetWithLog(url, "onVideoFinish", getHeaders());
                }
            }

            @Override
            public void onVideoStop() {

            }

            @Override
            public void onVideoLoad() {

            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoSkip() {

            }

            @Override
            public void onVideoReplay() {

            }

        };
    }

    /**
     * Only install start is reported; the cancel, failure and success callbacks do nothing.
     */
    @Override
    public InstallListener getInstallListener() {
        return new InstallListener() {
            @Override
            public void onStartInstall() {
                if (responseData == null || responseData.monitor == null || responseData.monitor.installStartUrls == null)
                    return;
                for (String url : responseData.monitor.installStartUrls) {
                    YYLog.logD("",  "onStartInstall before: " + url);
                    url = getShowParam(url);
                    if (TextUtils.isEmpty(url)) continue;
                    YYLog.logD("",  "onStartInstall after: " + url);
                    sendGetWithLog(url, "onStartInstall", getHeaders());
                }
            }

            @Override
            public void onInstallCanceled() {

            }

            @Override
            public void onInstallFailed() {

            }

            @Override
            public void onInstalled() {

            }
        };
    }

    /**
     * Reports download start and completion; the progress, error, resume and pause callbacks do
     * nothing.
     */
    @Override
    public DownloadListener2 getDownloadListener() {
        return new DownloadListener2() {
            @Override
            public void onStartDownload() {
                if (responseData == null || responseData.monitor == null || responseData.monitor.downloadStartUrls == null)
                    return;
                for (String url : responseData.monitor.downloadStartUrls) {
                    YYLog.logD("",  "onStartDownload before: " + url);
                    url = getShowParam(url);
                    if (TextUtils.isEmpty(url)) continue;
                    YYLog.logD("",  "onStartDownload after: " + url);
                    sendGetWithLog(url, "onStartDownload", getHeaders());
                }
            }

            @Override
            public void onDownloadProgress(int progress, long totalBytes) {

            }

            @Override
            public void onCompleted() {
                if (responseData == null || responseData.monitor == null || responseData.monitor.downloadCompleteUrls == null)
                    return;
                for (String url : responseData.monitor.downloadCompleteUrls) {
                    YYLog.logD("",  "onCompleted before: " + url);
                    url = getShowParam(url);
                    if (TextUtils.isEmpty(url)) continue;
                    YYLog.logD("",  "onCompleted after: " + url);
                    sendGetWithLog(url, "onCompleted", getHeaders());
                }
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onDownloadResumed() {

            }

            @Override
            public void onDownloadPaused() {

            }
        };
    }

    /**
     * Mini-program open success and failure both report the appletUrls list, told apart only by
     * the __MP_RESULT__ value (1 or 0), which is written only when the platform code is an empty
     * string. App start by package name reports separate success and failure lists, and
     * onStartAppSuccess reports appStartUrls; the deep link, click and start hooks do nothing.
     */
    @Override
    public AdInteractionListener getInteractionListener() {
        return new AdInteractionListener() {
            @Override
            public void onOpenWeChatAppletSuccess() {
                if (responseData == null || responseData.monitor == null || responseData.monitor.appletUrls == null)
                    return;
                for (String url : responseData.monitor.appletUrls) {
                    url = getShowParam(url);
                    if (TextUtils.isEmpty(url)) continue;
                    if ("".equals(getExtra()))
                        url = url.replace("__MP_RESULT__", "MP_RESULT=1");
                    sendGetWithLog(url, "onOpenWeChatAppletSuccess", getHeaders());
                }
            }

            @Override
            public void onOpenWeChatAppletFail() {
                if (responseData == null || responseData.monitor == null || responseData.monitor.appletUrls == null)
                    return;
                for (String url : responseData.monitor.appletUrls) {
                    url = getShowParam(url);
                    if (TextUtils.isEmpty(url)) continue;
                    if ("".equals(getExtra()))
                        url = url.replace("__MP_RESULT__", "MP_RESULT=0");
                    sendGetWithLog(url, "onOpenWeChatAppletSuccess", getHeaders());
                }
            }

            @Override
            public void onStartAppByPackageNameFail() {
                if (responseData == null || responseData.monitor == null || responseData.monitor.appStartFailUrls == null)
                    return;
                for (String url : responseData.monitor.appStartFailUrls) {
                    YYLog.logD("",  "onStartAppByPackageNameFail before: " + url);
                    url = getShowParam(url);
                    if (TextUtils.isEmpty(url)) continue;
                    YYLog.logD("",  "onStartAppByPackageNameFail after: " + url);
                    sendGetWithLog(url, "onStartAppByPackageNameFail", getHeaders());
                }
            }

            @Override
            public void onStartAppByPackageNameSuccess() {
                if (responseData == null || responseData.monitor == null || responseData.monitor.appStartSuccessUrls == null)
                    return;
                for (String url : responseData.monitor.appStartSuccessUrls) {
                    YYLog.logD("",  "onStartAppByPackageNameSuccess before: " + url);
                    url = getShowParam(url);
                    if (TextUtils.isEmpty(url)) continue;
                    YYLog.logD("",  "onStartAppByPackageNameSuccess after: " + url);
                    sendGetWithLog(url, "onStartAppByPackageNameSuccess", getHeaders());
                }
            }

            @Override
            public void onStartAppSuccess() {
                if (responseData == null || responseData.monitor == null || responseData.monitor.appStartUrls == null)
                    return;
                for (String url : responseData.monitor.appStartUrls) {
                    url = getShowParam(url);
                    if (TextUtils.isEmpty(url)) continue;
                    sendGetWithLog(url, "onStartAppByPackageNameSuccess", getHeaders());
                }
            }

            @Override
            public void onDeepLinkStart() {

            }

            @Override
            public void onDeepLinkSuccess() {

            }

            @Override
            public void onDeepLinkFail() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onOpenWeChatAppletStart() {

            }

            @Override
            public void onStartAppByPackageNameStart() {

            }
        };
    }

    /**
     * Same macro pass as getShowParam.
     */
    @Override
    public String getTrackParam(String url) {
        return getShowParam(url);
    }

    /**
     * Same macro pass as getShowParam; the event code is not used.
     */
    @Override
    public String getReportUrl(String url, int event) {
        return getShowParam(url);
    }

    /**
     * An empty input returns defaultValue without running the macro pass, and callers skip empty
     * results before sending.
     */
    @Override
    public String getShowParam(String url) {
        if (TextUtils.isEmpty(url)) return defaultValue;
        url = getAdParam(url);
        return url;

    }

    /**
     * The response's cpId is the platform code that selects the per-platform branches in
     * fillBidParams, getAdParam and the interaction listener.
     */
    @Override
    public String getExtra() {
        if (responseData == null) return defaultValue;
        return responseData.cpId;
    }

    /**
     * Runs the full shared macro pass first, then applies coordinate replacement again with the
     * same rules. Placeholders already replaced by getAdParam no longer match, so this second pass
     * changes only what is left.
     */
    @Override
    public String getClickParam(String url) {
        if (TextUtils.isEmpty(url)) return defaultValue;
        if (responseData == null || responseData.macro == null) return url;
        url = getShowParam(url);
        AdListResponse.AdData.AdContent.MacroInfo macro = responseData.macro;
        if (!TextUtils.isEmpty(macro.downX)) {
            url = url.replace(macro.downX, String.valueOf(isPlatformCode(getExtra()) ? (int) sizeInfo.getDownX() : sizeInfo.getDownX()));
        }
        if (!TextUtils.isEmpty(macro.downY)) {
            url = url.replace(macro.downY, String.valueOf(isPlatformCode(getExtra()) ? (int) sizeInfo.getDownY() : sizeInfo.getDownY()));
        }
        if (!TextUtils.isEmpty(macro.upX)) {
            url = url.replace(macro.upX, String.valueOf(isPlatformCode(getExtra()) ? (int) sizeInfo.getUpX() : sizeInfo.getUpX()));
        }
        if (!TextUtils.isEmpty(macro.upY)) {
            url = url.replace(macro.upY, String.valueOf(isPlatformCode(getExtra()) ? (int) sizeInfo.getUpY() : sizeInfo.getUpY()));
        }
        return url;
    }

    /**
     * Returns the response's appletId, or null without a response.
     */
    @Override
    public String getPackageName3() {
        if (responseData == null) return null;
        return responseData.appletId;
    }

    /**
     * Runs the shared macro pass, then fills the progress macros for video ads only (show type 2).
     * totalDuration is divided by 1000, so 15000 becomes 15 in both the videoDuration and
     * videoTotalTime macros, while currentDuration is written as passed, so 4200 stays 4200 in
     * videoProgress and videoPlayTime. Non-video ads return right after the shared pass.
     */
    @Override
    public String buildProgressUrl(String url, long totalDuration, long currentDuration) {
        if (responseData == null || responseData.macro == null) return url;
        url = getAdParam(url);
        int showType = getShowType();
        if (showType != 2) return url;
        String currentDurationStr = (totalDuration == 0) ? 0 + "" : (totalDuration / 1000) + "";
        AdListResponse.AdData.AdContent.MacroInfo macro = responseData.macro;
        if (!TextUtils.isEmpty(macro.videoDuration)) {
            url = url.replace(macro.videoDuration, currentDurationStr + "");
        }
        if (!TextUtils.isEmpty(macro.videoProgress)) {
            url = url.replace(macro.videoProgress, currentDuration + "");
        }
        if (!TextUtils.isEmpty(macro.videoTotalTime)) {
            url = url.replace(macro.videoTotalTime, currentDurationStr + "");
        }
        if (!TextUtils.isEmpty(macro.videoPlayTime)) {
            url = url.replace(macro.videoPlayTime, currentDuration + "");
        }
        return url;
    }
}
