/*
 * Appends app, channel, version and time parameters to a request URL, then adds a _p parameter
 * that holds user and device fields plus a signature. The signature covers the URL, those fields
 * and any POST parameters. signUrl drives the flow: it drops everything from an existing platId
 * onward and builds the public query. It then signs through getSignForUrl, using the sorted POST
 * string from getSignStrOfPostParams. Finally it URL-encodes the query values with urlEncode and
 * appends the already-encoded _p last.
 */
package com.evveza.common;

import android.content.Context;
import android.net.Uri;

import com.evveza.adreader.util.J;
import com.evveza.common.util.EncryptUtil;
import com.evveza.common.util.YYAppUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class YYUrl {
    /**
     * The signed string is the URL path followed directly by its encoded query, with nothing
     * between them, plus "&" and the POST string when that is non-empty. For example, path "/a"
     * with query "x=1" gives "/ax=1". The signature is URL-encoded, or left unencoded if UTF-8
     * were unsupported.
     */
    private static String getSignForUrl(Context context, String baseUrl, String ignSignStr) {
        Uri uri = Uri.parse(baseUrl);

        String pathWithQueryWithoutSchemeAndHost = uri.getPath() + uri.getEncodedQuery();

        String toSign = "".equals(ignSignStr) ? pathWithQueryWithoutSchemeAndHost :
                pathWithQueryWithoutSchemeAndHost + "&" + ignSignStr;

        String sign = J.sha256WithSignature(context, toSign);
        try {
            sign = URLEncoder.encode(sign, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return sign;
    }

    public static String signUrl(Context context,String srcUrl, String channelId, String srcChannelId, String userId,
                                 String deviceId, String sex, String apiSecret, String tmpToken,
                                 String utId, Map<String, String> params, int mode, String oaid,
                                 String insTs) {
        String url;

        // A null srcUrl throws from trim, and the null is returned unchanged.
        try {
            url = srcUrl.trim();
        } catch (Exception e) {
            return srcUrl;
        }

        try {
            if (!url.contains("?")) {
                url += "?";
            }

            // Cuts at the character before "platId=", removing it and everything after, so a URL
            // that was already signed does not get a second set of parameters. For example,
            // "h/p?a=1&platId=9&x" becomes "h/p?a=1". When platId directly follows "?", the "?" is
            // cut as well and added back below.
            int index = url.indexOf("platId=");
            if (index > 0) {
                url = url.substring(0, index - 1);

                if (!url.contains("?")) {
                    url += "?";
                }
            }

            int versionCode = YYAppUtil.getAppVersionCode(context);
            String versionName = YYAppUtil.getAppVersionName(context);
            String packageName = context.getPackageName();
            String timeStr = YYUtils.getTimeStamp();
            // _s is the MD5 string of deviceId and userId joined together. st is 1 without POST
            // parameters and 2 with them.
            String sign = EncryptUtil.encryptMD5ToString(deviceId + userId);
            String uth = J.hmacMd5WithSignature(context,apiSecret + "&" + timeStr);
            String ignSign = getSignStrOfPostParams(params);
            int st = "".equals(ignSign) ? 1 : 2;

            url += YYUtils.format("&platId=%d&appId=%s&channelId=%s&appVersion=%s&srcChannelId=%s&time=%s&_s=%s&mode=%d&verCode=%d&oaid=%s&insTs=%s",
                    9, packageName, channelId, versionName, srcChannelId, timeStr, sign, mode, versionCode,
                    oaid, insTs);
            // Removes the empty first pair that is left when the query had no parameters before
            // this append.
            url = url.replace("?&", "?");

            String toCrypt = YYUtils.format("utId=%s&deviceId=%s&userId=%s&sex=%s&tmpToken=%s&st=%d&uth=%s",
                    utId, deviceId, userId, sex, tmpToken, st, uth);

            // The signature covers the final public URL joined to the private fields, and the
            // combined string is passed to J.encryptWithSignatureRK before encoding.
            String _p = toCrypt + "&sign=" + getSignForUrl(context,url + "&" + toCrypt, ignSign);
            _p = J.encryptWithSignatureRK(context,_p);

            try {
                _p = URLEncoder.encode(_p, "utf-8");
            } catch (UnsupportedEncodingException ignored) {
            }

            // _p is appended after urlEncode because it is already URL-encoded and would otherwise
            // be encoded twice.
            url = urlEncode(url);
            url = url + "&_p=" + _p;
            return url;
        } catch (Exception e) {
            return url;
        }
    }

    /**
     * Builds the POST string: keys are sorted, null or empty values are skipped, and pairs are
     * joined with "&". For example, {b=2, a=1, c=""} gives "a=1&b=2". Null, empty or all-empty
     * maps give "".
     */
    private static String getSignStrOfPostParams(Map<String, String> params) {
        if (params == null || params.size() <= 0) {
            return "";
        }

        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder paramBuilder = new StringBuilder();

        for (int i = 0; i < keys.size(); i++) {
            String k = keys.get(i);
            String v = params.get(k);
            if (v == null || "".equals(v)) {
                continue;
            }

            paramBuilder.append(k);
            paramBuilder.append("=");
            paramBuilder.append(v);
            paramBuilder.append("&");
        }

        if (paramBuilder.length() > 0) {
            return paramBuilder.substring(0, paramBuilder.length() - 1);
        }

        return "";
    }

    /**
     * Rebuilds the query after the first "?" with each value UTF-8 URL-encoded, so "h?t=a b"
     * becomes "h?t=a+b". A pair that does not split into exactly a key and a value, such as "k=",
     * is written as its first part with an empty value. The final replace removes the "&" added
     * before the first pair.
     */
    private static String  urlEncode(String src) {
        String paramStr = src.substring(src.indexOf("?") + 1);
        String domain = src.substring(0, src.indexOf("?") + 1);
        String[] params = paramStr.split("&");
        StringBuilder paramsStr = new StringBuilder(domain);
        for (String param : params) {
            String[] a = param.split("=");
            if (a.length != 2) {
                paramsStr.append("&").append(a[0]).append("=");
                continue;
            }
            try {
                paramsStr.append("&").append(a[0]).append("=").append(URLEncoder.encode(a[1], "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return paramsStr.toString().replace("?&", "?");
    }
}
