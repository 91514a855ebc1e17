package com.evveza.adreader.service.api.action;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.util.CommonUtils;
import com.evveza.adreader.util.cache.DeviceInfoCache;
import com.evveza.common.YYUrl;

import java.util.Map;

import app.session.AppState;

/**
 * Builds the signed URLs of the app's server API. An action code names one server action; its
 * path is joined to the API host and the URL is signed by YYUrl with the form parameters that
 * will be posted. Every URL built here passes through toServer(), the one reader of the
 * "app.server" setting.
 */
public class ActionUrl {

    /**
     * System property holding the base address (e.g. http://127.0.0.1:8080) of a server that
     * stands in for the app's server hosts. When it is not set the code's own hosts stay.
     */
    public static final String SERVER_PROPERTY = "app.server";

    public static final String HOST = "https://api.reader.example";

    /**
     * The hosts of the app's own servers named in the code, and those of the ad API partners the
     * ad module asks for ads; a URL on one of them is sent to the server of the app.server setting
     * when it is set.
     */
    private static final String[] SERVER_HOSTS = {
            "api.reader.example", "api.novel.example", "gateway.example", "api.bookapp.example",
            "book-api.example", "collector.example", "cdn.reader.example", "tts-files.example", "192.168.1.204",
            "prod.wavedsp.tech", "ds.adpartner.example", "ecom.pangolin-sdk-toutiao.com", "api.lenovomm.com",
            "mt.voiceads.cn", "acd.op.hicloud.com", "lemon.gameley.com", "ads.example",
            "resource.gamecenter.example"
    };

    public static String URL_AD_VIP_BASE = "https://h5.reader.example/privilegeVIP";
    public static String URL_AD_VIP = URL_AD_VIP_BASE + "?YYFullScreen=1";
    public static String URL_AD_VIP_WITH_CALLBACK = URL_AD_VIP_BASE + "?recharge_and_buy=1&YYFullScreen=1";

    /**
     * Path of each action code, by what its callers do with it.
     */
    static String pathOf(int action) {
        switch (action) {
            case 0: return "/goway/goread/app/chapter/content";
            case 1: return "/goway/goread/app/chapter/batch";
            case 2: return "/goway/goread/app/chapter/batchGzip";
            case 3: return "/goway/goread/app/chapter/listUrl";
            case 4: return "/goway/uland/app/shelf/checkBookState";
            case 5: return "/goway/uland/app/shelf/builtinBooks";
            case 6: return "/goway/uland/app/shelf/pullBooks";
            case 7: return "/goway/uland/app/user/authLogin";
            case 8: return "/goway/app/version/check";
            case 9: return "/goway/uland/app/login/wechatCode";
            case 10: return "/goway/uland/app/user/checkBind";
            case 11: return "/goway/uland/app/teen/open";
            case 12: return "/goway/uland/app/teen/close";
            case 13: return "/goway/uland/app/teen/unlock";
            case 14: return "/goway/uland/app/user/vipInfo";
            case 15: return "/goway/goread/app/read/userConfig";
            case 16: return "/goway/app/bus/create";
            case 17: return "/goway/uland/app/login/wechatBind";
            case 18: return "/goway/uland/app/shelf/uploadBookIds";
            case 19: return "/goway/uland/app/shelf/recommend";
            case 20: return "/goway/goread/app/chapter/endRecommend";
            case 21: return "/goway/uland/app/shelf/bannerToggle";
            case 22: return "/goway/goread/app/book/shelfInfo";
            case 23: return "/goway/open/app/authCode";
            case 24: return "/goway/app/push/report";
            case 25: return "/goway/pay/app/order/state";
            case 26: return "/goway/goread/app/book/wapInfo";
            case 27: return "/goway/goread/app/book/detail";
            case 28: return "/goway/goread/app/book/recommend";
            case 33: return "/goway/uland/app/user/updateSex";
            case 34: return "/goway/uland/app/user/firstBook";
            case 35: return "/goway/app/info";
            case 36: return "/goway/uland/app/cloudyShelf/update";
            case 37: return "/goway/uland/app/cloudyShelf/delete";
            case 38: return "/goway/goread/app/store/channels/first";
            case 39: return "/goway/goread/app/store/channel/blocks";
            case 40: return "/goway/goread/app/store/scene/blocks";
            case 41: return "/goway/goread/app/store/feed";
            case 42: return "/goway/goread/app/store/feed/click";
            case 43: return "/goway/goread/app/store/rank/books";
            case 44: return "/goway/goread/app/store/section/more";
            case 45: return "/goway/goread/app/classify/condition";
            case 46: return "/goway/goread/app/classify/search";
            case 47: return "/goway/goread/app/rank/tree";
            case 49: return "/goway/goread/app/read/quitRecommend";
            case 50: return "/goway/uland/app/user/ip";
            case 53: return "/goway/uland/app/record/all";
            case 54: return "/goway/uland/app/record/read";
            case 55: return "/goway/uland/app/record/listen";
            case 56: return "/goway/uland/app/record/shelf";
            case 57: return "/goway/uland/app/record/other";
            case 58: return "/goway/uland/app/user/personal";
            case 59: return "/goway/goread/app/matrix";
            case 60: return "/goway/uland/app/user/logout";
            case 62: return "/goway/goread/app/store/channel";
            case 63: return "/goway/uland/app/login/phoneCode";
            case 64: return "/goway/uland/app/login/phone";
            case 65: return "/goway/uland/app/user/bindPhone";
            case 66: return "/goway/uland/app/login/wechatOpenId";
            case 67: return "/goway/uland/app/user/exchangeVip";
            case 68: return "/goway/goread/app/search/associate";
            case 69: return "/goway/goread/app/search/more";
            case 70: return "/goway/goread/app/search/books";
            case 71: return "/goway/uland/app/user/bindPhoneAccount";
            case 72: return "/goway/goread/app/book/autoBuy";
            case 74: return "/goway/goread/app/classify/list";
            case 75: return "/goway/goread/app/rank/list";
            case 77: return "/goway/goread/app/rank/config";
            case 79: return "/goway/goread/app/rank/books";
            case 80: return "/goway/act/app/sign/check";
            case 81: return "/goway/act/app/sign/benefit";
            case 82: return "/goway/goread/app/classify/books";
            case 83: return "/goway/goread/app/rank/secondPage";
            case 85: return "/goway/act/app/task/chapterEnd";
            case 86: return "/goway/goread/app/read/endRecommendBooks";
            case 87: return "/goway/app/adTab/config";
            case 88: return "/goway/uland/app/shelf/sectionInfo";
            case 89: return "/goway/uland/app/shelf/sectionBooks";
            case 90: return "/goway/goread/app/store/channels";
            case 91: return "/goway/goread/app/store/bannerList";
            case 92: return "/goway/goread/app/tts/config";
            case 94: return "/goway/pay/app/alipay/bind";
            case 95: return "/goway/pay/app/order/info";
            case 96: return "/goway/goread/app/classify/tagBooks";
            case 97: return "/goway/goread/app/store/assemble/block";
            case 98: return "/goway/uland/app/user/account";
            case 99: return "/goway/goread/app/book/exchangeInfo";
            case 100: return "/goway/uland/app/shelf/defaultOpenBook";
            case 101: return "/goway/app/dynamicMode/config";
            case 102: return "/goway/act/app/exchange";
            case 104: return "/goway/app/share/report";
            case 105: return "/goway/act/app/task/dailyReadTime";
            case 106: return "/goway/act/app/task/successiveRead";
            case 107: return "/goway/act/app/pullAct/award";
            case 108: return "/goway/goread/app/store/feed/more";
            case 109: return "/goway/uland/app/message/list";
            case 110: return "/goway/app/share/qrcode";
            case 111: return "/goway/act/app/raffle/config";
            case 112: return "/goway/act/app/raffle/result";
            case 113: return "/goway/act/app/desktop/award";
            case 114: return "/goway/act/app/sevenSignin/conf";
            case 115: return "/goway/act/app/sign/submit";
            case 116: return "/goway/act/app/sign/data";
            case 117: return "/goway/act/app/sign/submitDate";
            case 118: return "/goway/pay/app/google/notify";
            case 119: return "/goway/uland/app/login/google";
            case 120: return "/goway/uland/app/login/facebook";
            case 121: return "/goway/act/app/task/readTimer";
            default: return "/goway/app/action/" + action;
        }
    }

    /**
     * The signed URL of an action; params are the form fields that will be posted with it and are
     * covered by the signature.
     */
    public static String getUrl(Context context, int action, Map<String, String> params) {
        return signUrl(context, HOST + pathOf(action), params);
    }

    public static String signUrl(String url) {
        return signUrl(EvveZaApplication.getContext(), url, null);
    }

    public static String signUrl(Context context, String url, Map<String, String> params) {
        if (context == null) {
            context = EvveZaApplication.getContext();
        }
        String signed = YYUrl.signUrl(context, url, CommonUtils.getAppChannel(context),
                AppPrefs.getBiSourceChannelId(), AppPrefs.getUserId(), AppPrefs.getDeviceId(),
                AppPrefs.getSexTypeName(), AppPrefs.getToken(), AppPrefs.getToken(),
                AppPrefs.getDeviceId(), params, AppState.instance.getRunningMode(),
                DeviceInfoCache.getInstance().getCachedOaid(), String.valueOf(AppPrefs.getFirstStartTime()));
        return toServer(signed);
    }

    /**
     * With the app.server setting, a URL on one of the app's server hosts keeps its path and query
     * and goes to that server instead; any other URL is returned as it is.
     */
    public static String toServer(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server) || TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null) {
            return url;
        }
        for (String serverHost : SERVER_HOSTS) {
            if (serverHost.equalsIgnoreCase(host)) {
                int start = url.indexOf(host) + host.length();
                if (uri.getPort() != -1) {
                    start += (":" + uri.getPort()).length();
                }
                String base = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
                return base + url.substring(start);
            }
        }
        return url;
    }
}
