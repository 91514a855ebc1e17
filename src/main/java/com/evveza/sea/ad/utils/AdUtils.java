/*
 * Helpers that the ad code calls to build request ids, trace ids and signatures, shape card texts,
 * format prices and counts, filter ads by banned words, and answer small device, view and thread
 * questions. The id and signature helpers hash concatenated strings with YYUtils.md5, so the order
 * of the pieces fixes the result. The text builders fall back to the "support legal reading"
 * string resource when ad text is missing. The only shared state is the cached content height,
 * computed once from AdManager's context.
 */
package com.evveza.sea.ad.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;

import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.common.util.ScreenUtils;
import com.evveza.common.util.YYAppUtil;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.base.render.RenderObj;
import com.evveza.sea.ad.base.response.render.NativeAd2;

import app.ad.core.AdView;

import java.util.List;
import java.util.Random;

import app.config.model.CommerceAdConfig;
import app.config.model.ReadStatusInfo;

public class AdUtils {

    /**
     * Holds getContentHeight's result, where 0 means not yet computed. It is private and nothing
     * here resets it, so the first computed value is kept for the life of the process.
     */
    private static int cachedContentHeight = 0;

    /**
     * 获取按钮文字标题：不同操作方式显示的文字提示不同
     */
    public static String getActionButtonText(AdView adView) {
        // The checks run in order, so a downloadable live ad (type 64) still shows 去直播间.
        if (adView.getAdInfo().getAdType() == 64)
            return "去直播间";
        if (adView.getAdInfo().isDownload())
            return "立即下载";
        return "查看详情";
    }

    /**
     * 生成广告请求签名
     * @param requestId 请求id
     * @param traceId 请求的追踪id
     * @param providerCodes 广告源
     * @param adPositionId 广告位id
     * @param userId 用户id
     * @param time 请求时间
     * @param width 宽
     * @param height 高
     * @param isTestMode 是否为测试模式
     * @return md5
     */
    public static String md5Signature(String requestId, String traceId, String providerCodes, String adPositionId,
                                      String userId, String time, int width, int height, boolean isTestMode) {
        // Null pieces become "" so the text "null" is not hashed. requestId and time are not
        // normalized, so a null there is hashed as "null".
        traceId = traceId == null ? "" : traceId;
        providerCodes = providerCodes == null ? "" : providerCodes;
        adPositionId = adPositionId == null ? "" : adPositionId;
        userId = userId == null ? "" : userId;
        // Width and height are appended as plain digits with no separator, and the test flag adds
        // "1" or "0". For example, 320 and 50 in test mode end the string with "32050" then "1".
        String unescaped = requestId + traceId + providerCodes + adPositionId + userId + time + width + height + (isTestMode ? 1 :0);

        // Lowercasing fixes the hex case of the signature, whatever case md5 returns.
        return YYUtils.md5(unescaped).toLowerCase();
    }

    /**
     * 生成一个新的请求Id
     */
    public static String generateRequestId(String deviceId, String versionName) {
        String uid = AdManager.getUserId();
        String packageName = YYAppUtil.getPackageName(AdManager.getContext());
        // Joins the package, user id, device id, version, current millis and an 8-digit random
        // with "_", then hashes. The time and the random make calls in the same millisecond still
        // differ.
        return YYUtils.md5(packageName + "_" + uid + "_" + deviceId + "_" + versionName + "_" + System.currentTimeMillis() + "_" + YYUtils.getRandom(10000000, 99999999));
    }

    /**
     * 生成跟踪Id
     */
    public static String generateTraceId(int range1, int range2, int range3) {
        // Draws three nine-digit random values.
        int random1 = YYUtils.getRandom(100_000_000, 999_999_999); // 9
        int random2 = YYUtils.getRandom(100_000_000, 999_999_999); // 9
        int random3 = YYUtils.getRandom(100_000_000, 999_999_999); // 9
        // getUserId returns a String, so every + here is string concatenation, not arithmetic. The
        // randoms are interleaved with the current time and the caller's three ranges before
        // hashing.
        return YYUtils.md5(AdManager.getUserId() + random1 + System.currentTimeMillis() + random2 + range1 + range2 + random3 + range3);
    }

    /**
     * 填充广告内容文本
     */
    public static String[] fillLegalReadTexts(Context context, String description, String permissionText) {
        // Without a context the inputs come back as they are, nulls included.
        if (context == null) return new String[]{description, permissionText};
        if (!TextUtils.isEmpty(description) && !TextUtils.isEmpty(permissionText)) return new String[]{description, permissionText};
        // Both empty gives the legal-read string and "". With only one present, that text goes
        // first and the legal-read string second. For example, "" and "Perm" give ["Perm",
        // legal-read].
        if (TextUtils.isEmpty(description) && TextUtils.isEmpty(permissionText)) return new String[]{YYUtils.getString(context, R.string.yyad_support_legal_read), ""};
        if (!TextUtils.isEmpty(description)) return new String[]{description, YYUtils.getString(context, R.string.yyad_support_legal_read)};
        // permissionText
        return new String[]{permissionText, YYUtils.getString(context, R.string.yyad_support_legal_read)};
    }

    /**
     * 格式化价格
     */
    public static String formatPrice(int price) {
        // The int is shown as is, with no scaling to yuan, so 1999 shows ￥1999.
        return "￥" + (price);
    }

    /**
     * 格式化优惠折扣
     */
    public static String formatFullReduce(int full, int reduce) {
        // %s on ints prints plain decimals, so 100 and 20 give 满100减20.
        return String.format("满%s减%s", full, reduce);
    }

    /**
     * 销售
     */
    public static String formatSalesCount(int salesCount) {
        return String.format("销量 %s", formatCompactCount(salesCount));
    }

    /**
     * 观看
     */
    public static String formatViewerCount(int viewers) {
        return String.format("观看人数: %s", formatCompactCount(viewers));
    }

    /**
     * 填充广告内容文本
     */
    public static String[] buildAdTexts(Context context, String desc, String description, int availableWidth) {
        if (context == null) return new String[]{desc, description};

        String defaultDesc = YYUtils.getString(context, R.string.yyad_support_legal_read);

        // Trimming comes before the emptiness checks, so a whitespace-only text counts as empty
        // below.
        desc = !TextUtils.isEmpty(desc) ? desc.trim() : desc;
        description = !TextUtils.isEmpty(description) ? description.trim() : description;

        if (!TextUtils.isEmpty(desc) && !TextUtils.isEmpty(description)) {
            // availableWidth is compared with the character count. With 10, "Hello" (5 chars)
            // becomes "Hello " plus the default text, and an 11-char desc stays unchanged.
            desc = desc.length() <= availableWidth ? desc + " " + defaultDesc : desc;
            return new String[]{desc, description};
        }

        if (TextUtils.isEmpty(desc) && TextUtils.isEmpty(description))
            return new String[]{defaultDesc, ""};
        // With one text present, the default text goes first and the present text second. This is
        // the reverse of fillLegalReadTexts.
        return new String[]{defaultDesc, (TextUtils.isEmpty(desc) ? description : desc)};
    }

    /**
     * 格式化计数：10000 及以上以 w 为单位
     */
    @SuppressLint("DefaultLocale")
    public static String formatCompactCount(int count) {
        // Counts from 0 to 9999 print as is. Negative counts and counts of 10,000,000 or more both
        // return "1000w+".
        if (count >= 0 && count < 10000) return count + "";
        if (count >= 10000 && count < 10000000) {
            double n  = count / 10000.0f;
            // Lowering the value by 0.05 before %.1f rounds keeps the shown value from rounding
            // up. For example, 19999 gives 1.9999 - 0.05 = 1.9499, shown as "1.9w", not "2.0w".
            // The decimal separator follows the default locale.
            n -= 0.05;
            return String.format("%.1f", n) + "w";
        }
        return "1000w+";
    }

    /**
     * 获取广告内容的高度
     */
    public static int getContentHeight() {
        // A non-positive result is never cached, so on a very short screen the value is computed
        // again on every call.
        if (cachedContentHeight > 0) {
            return cachedContentHeight;
        }
        int screenHeight; // 屏幕可用高度
        screenHeight = ScreenUtils.getScreenHeight(AdManager.getContext());
        // 60dp
        screenHeight = screenHeight - YYUtils.dp2px(AdManager.getContext(), 60.0F);
        // The assignment both caches and returns the screen height minus 60dp, converted to pixels
        // with dp2px.
        return cachedContentHeight = screenHeight;
    }

    /**
     * 信息流卡片文本：要求只展示文案的个数
     */
    public static String[] buildCardTexts(Context context, String description,
                                          String permissionText, int lineCharCount) {
        String defaultDesc;
        // 默认提示语：支持正版阅读
        defaultDesc = context != null
                ? YYUtils.getString(context, R.string.yyad_support_legal_read)
                : "支持正版阅读";
        if (!TextUtils.isEmpty(description) && !TextUtils.isEmpty(permissionText)) {
            description = description.trim();
            permissionText = permissionText.trim();
        } else {
            // With only one text present, that text moves into the description slot and
            // permissionText is cleared. So the two-element result below only happens when both
            // inputs were non-empty.
            String text = !TextUtils.isEmpty(permissionText) ? permissionText.trim() : "";
            description = !TextUtils.isEmpty(description) ? description.trim() : text;
            permissionText = "";
        }
        // The test here is a strict < lineCharCount, while buildAdTexts uses <=. For example, with
        // 12, "Great book" (10 chars) becomes "Great book " plus the default text.
        description = TextUtils.isEmpty(description)
                ? defaultDesc
                : (description.length() < lineCharCount
                ? description + " " + defaultDesc
                : description);
        if (!TextUtils.isEmpty(description) && !TextUtils.isEmpty(permissionText))
            return new String[]{description, permissionText};
        if (TextUtils.isEmpty(description) && TextUtils.isEmpty(permissionText))
            return new String[]{defaultDesc};
        return new String[]{description};
    }

    /**
     * 检查指定包名的应用是否安装在设备上
     *
     * @param context 上下文对象
     * @param pkgName 要检查的应用包名
     * @return true 如果应用已安装，false 如果应用未安装
     */
    public static boolean isPackageInstalled(Context context, String pkgName) {
        // An empty name returns false before the context is touched.
        if (TextUtils.isEmpty(pkgName)) return false;
        boolean isInstalled = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            // This throws when the package is not found. That exception, and any other failure, is
            // caught and leaves the result false.
            packageManager.getPackageInfo(pkgName, 0);
            isInstalled = true;
        } catch (Exception ignored) {
        }
        return isInstalled;
    }

    /**
     * 判断派单广告是否带有禁推关键词
     */
    public static boolean hasBannedKeyword(CommerceAdConfig bannedKeywordsInfo, RenderObj adData) {
        // Only NativeAd2 ads are checked. Any other RenderObj, or null, is reported as not banned.
        if (!(adData instanceof NativeAd2)) return false;
        NativeAd2 nativeObj = (NativeAd2) adData;
        // The keyword list applies only when the config matches this ad's provider.
        if (bannedKeywordsInfo != null && bannedKeywordsInfo.matchesProvider(nativeObj.getSlotInfo().getProvider())) {
            String title = nativeObj.getTitle();
            String desc = nativeObj.getDescription2();
            // Missing app info becomes "", so only the title and description can match.
            String appName = nativeObj.getAppInfo() == null ? "" : nativeObj.getAppInfo().appName;
            final List<String> bannedKeywords = bannedKeywordsInfo.descList;
            if (bannedKeywords != null) {
                for (String tagName : bannedKeywords) {
                    // Matching uses String.contains, which is case-sensitive. The first keyword
                    // found in any of the three fields returns true.
                    if ((!TextUtils.isEmpty(title) && title.contains(tagName))
                            || (!TextUtils.isEmpty(desc) && desc.contains(tagName))
                            || (!TextUtils.isEmpty(appName) && appName.contains(tagName))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断返回码是否为 665
     */
    public static boolean isSpecialErrorCode(int code) {
        return code == 665;
    }

    /**
     * 判断是否为主线程
     */
    public static boolean isMainThread() {
        // Compares the current thread with the main looper's thread.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    public static boolean matchesFilterWords(ReadStatusInfo bannedInfo, NativeAd2 nativeObj) {
        // Filtering is skipped when the info is null, the word list is null or empty, or the
        // status is abnormal. Unlike hasBannedKeyword, there is no provider check, and nativeObj
        // must not be null.
        if (bannedInfo != null && bannedInfo.words != null && !bannedInfo.isStatusAbnormal() && bannedInfo.words.size() > 0) {
            String title = nativeObj.getTitle();
            String desc = nativeObj.getDescription2();
            String appName = nativeObj.getAppInfo() == null ? "" : nativeObj.getAppInfo().appName;
            for (String tagName : bannedInfo.words) {
                if ((!TextUtils.isEmpty(title) && title.contains(tagName))
                        || (!TextUtils.isEmpty(desc) && desc.contains(tagName))
                        || (!TextUtils.isEmpty(appName) && appName.contains(tagName))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否为排除单个包名广告行为
     */
    public static boolean isExcludedPackage(String packageName) {
        // Returns false for every package name.
        return false;
    }

    public static boolean isTouchInsideView(View view, MotionEvent event) {
        if (event == null) return false;
        // getX and getY are relative to the view that received the event, so the event must be in
        // this view's coordinates.
        int x = (int) event.getX();
        int y = (int) event.getY();
        int measuredWidth;
        int measuredHeight;
        if (view == null) return false;
        else {
            measuredWidth = view.getMeasuredWidth();
            measuredHeight = view.getMeasuredHeight();
        }
        // The bounds are strict, and the float-to-int cast truncates. So 0.7 becomes 0 and counts
        // as outside, and with a width of 100, x 99.5 becomes 99 and counts as inside. An
        // unmeasured view (0 by 0) never contains a touch.
        return x > 0 && x < measuredWidth && y > 0 && y < measuredHeight;
    }

    public static void logKeywordMatch(CommerceAdConfig bannedKeywordsInfo, NativeAd2 nativeObj) {
        // Uses the same provider and keyword rules as hasBannedKeyword. It logs which field the
        // first matching keyword hit, checking title, then description, then app name, and stops
        // there.
        if (bannedKeywordsInfo != null && bannedKeywordsInfo.matchesProvider(nativeObj.getSlotInfo().getProvider())) {
            YYLog.logE("YYNativeObj", bannedKeywordsInfo.toString());
            String title = nativeObj.getTitle();
            String desc = nativeObj.getDescription2();
            String appName = nativeObj.getAppInfo() == null ? "" : nativeObj.getAppInfo().appName;
            List<String> list = bannedKeywordsInfo.descList;
            if (list != null) {
                for (String keyword : list) {
                    if (!TextUtils.isEmpty(title) && title.contains(keyword)) {
                        YYLog.logE("YYNativeObj", "关键字：" + keyword + " 匹配上了标题：" + title);
                        break;
                    } else if (!TextUtils.isEmpty(desc) && desc.contains(keyword)) {
                        YYLog.logE("YYNativeObj", "关键字：" + keyword + " 匹配上了描述：" + desc);
                        break;
                    } else if (!TextUtils.isEmpty(appName) && appName.contains(keyword)) {
                        YYLog.logE("YYNativeObj", "关键字：" + keyword + " 匹配上了应用名称：" + appName);
                        break;
                    }
                }
            }
        }
    }

    @ColorInt
    public static int randomColor(){
        Random random = new Random();
        // nextInt(256) gives 0 to 255 for each channel, and alpha is fixed at 255, so every color
        // is opaque.
        int red = random.nextInt(256);
        int green = random.nextInt(256);
        int blue = random.nextInt(256);
        @ColorInt int color = Color.argb(255, red, green, blue);
        return color;
    }

    /**
     * Any failure, such as a null url or no app able to open the link, is printed and swallowed,
     * so the caller gets no signal.
     */
    public static void openUrl(Activity activity, String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告是否因屏蔽词被过滤
     */
    public static boolean isBlocked(ReadStatusInfo bannedInfo, NativeAd2 nativeObj) {
        return matchesFilterWords(bannedInfo, nativeObj);
    }

    /**
     * 在主线程发起的请求转到后台线程执行
     */
    public static boolean useBackgroundThread() {
        // Returns true exactly when called on the main thread, meaning the work should be moved
        // off it.
        return isMainThread();
    }

    /**
     * 拼接广告上报数据：广告商、四个可选字段、广告类型、渲染类型、是否预加载与扩展数据，以 "_" 分隔
     */
    public static String buildReportData(String cp, String field1, String field2, String field3, String field4,
                                         String adType, int renderType, int preload, String extra) {
        // Always yields nine fields joined by eight "_". Nulls become "", except adType, which
        // prints "null". For example, cp "a", four null fields, adType "11", renderType 1, preload
        // 0 and a null extra give "a_____11_1_0_".
        return (cp == null ? "" : cp) + "_" + (field1 == null ? "" : field1) + "_" + (field2 == null ? "" : field2)
                + "_" + (field3 == null ? "" : field3) + "_" + (field4 == null ? "" : field4) + "_" + adType
                + "_" + renderType + "_" + preload + "_" + (extra == null ? "" : extra);
    }
}
