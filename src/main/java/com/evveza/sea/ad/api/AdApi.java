package com.evveza.sea.ad.api;

import com.evveza.common.http.base.NewApiListener;
import com.evveza.common.http.base.NewApiResponse;
import com.evveza.common.json.YYType;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.config.AdSiteConfig;
import com.evveza.sea.ad.reader.bean.AppPopAdConfig;

import java.util.HashMap;

import app.adconfig.PlacementConfig;
import app.config.model.VideoAdConfig;
import app.url.UrlSigner;
import signin.SignInData;

/**
 * The ad module's calls to the app server: ad position config, touch and scene config, and the
 * reward notifications of video ads. Each call signs its URL and answers through the listener.
 */
public class AdApi {

    static final String HOST = "https://gateway.example";

    private static <T> void post(String path, HashMap<String, String> params, YYType<NewApiResponse<T>> type, NewApiListener<T> listener) {
        String url = UrlSigner.buildSignedUrl(AdManager.getContext(), HOST + path, params);
        AdApiClient.request(AdManager.getContext(), url, params, true, type.getType(), listener);
    }

    /**
     * Config of one ad position: its code positions and loading mode.
     */
    public static void fetchNewAdList(int siteId, int position, int scene, int sourceId, NewApiListener<AdSiteConfig> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("siteId", String.valueOf(siteId));
        params.put("position", String.valueOf(position));
        params.put("scene", String.valueOf(scene));
        params.put("sourceId", String.valueOf(sourceId));
        post("/ad/app/site/getConf", params, new YYType<NewApiResponse<AdSiteConfig>>() {}, listener);
    }

    /**
     * Config of the app's pop-up ads for the user's tags.
     */
    public static void fetchPopConfig(String tags, NewApiListener<AppPopAdConfig> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tags", tags);
        post("/ad/app/pop/getConf", params, new YYType<NewApiResponse<AppPopAdConfig>>() {}, listener);
    }

    /**
     * Values of the ad sources for the book being read.
     */
    public static void fetchPlaceValueList(int bookId, NewApiListener<adconfig.AdConfig> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("bookId", String.valueOf(bookId));
        post("/ad/app/place/valueList", params, new YYType<NewApiResponse<adconfig.AdConfig>>() {}, listener);
    }

    /**
     * Video ad config when a book is opened.
     */
    public static void fetchReadInit(int bookId, NewApiListener<VideoAdConfig> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("bookId", String.valueOf(bookId));
        post("/ad/app/read/init", params, new YYType<NewApiResponse<VideoAdConfig>>() {}, listener);
    }

    /**
     * Config of full-screen touch (click) control.
     */
    public static void fetchTouchConfig(NewApiListener<PlacementConfig> listener) {
        post("/ad/app/touch/getConf", new HashMap<>(), new YYType<NewApiResponse<PlacementConfig>>() {}, listener);
    }

    /**
     * Tells the server that the red packet of the reader was finished.
     */
    public static void fetchRedPacketFinish(NewApiListener<Object> listener) {
        post("/act/app/redPacket/finish", new HashMap<>(), new YYType<NewApiResponse<Object>>() {}, listener);
    }

    /**
     * Signs in for the day by watching a video.
     */
    public static void fetchSignInByVideo(String date, String flag, NewApiListener<SignInData> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("date", date);
        params.put("flag", flag);
        post("/act/app/sevenSignin/signByVideo", params, new YYType<NewApiResponse<SignInData>>() {}, listener);
    }

    /**
     * A reward video was watched to the end: the server grants the reward.
     */
    public static void sendVideoNotify(int adType, String key, String value, int type, NewApiListener<Object> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("adType", String.valueOf(adType));
        params.put("key", key);
        params.put("value", value);
        params.put("type", String.valueOf(type));
        post("/ad/app/video/notify", params, new YYType<NewApiResponse<Object>>() {}, listener);
    }

    /**
     * Reports the state of a reward video; nothing waits for the answer.
     */
    public static void notifyVideoRewardEvent(int adType, String posId, String pageId, int bizType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("adType", String.valueOf(adType));
        params.put("posId", posId);
        params.put("pageId", pageId);
        params.put("bizType", String.valueOf(bizType));
        post("/ad/app/video/rewardEvent", params, new YYType<NewApiResponse<Object>>() {}, null);
    }
}
