/*
 * Collects and caches device and app details in static fields: a random ID scoped to the install,
 * the WebView user agent, the manufacturer, and the list of installed non-system apps. The install
 * ID and user agent are also persisted in YYKv under one KV ID, so their getters check memory
 * first, then storage, and only then compute. generateInstallId must run before getInstallId,
 * which only reloads from storage and returns "" if nothing was stored. The app-name and
 * package-name getters share one cached AppBean list, which refreshInstallAppList rebuilds from
 * PackageManager.
 */
package com.evveza.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.evveza.common.YYUtils;
import com.evveza.common.database.YYKv;
import com.evveza.common.util.bean.AppBean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class YYPhoneUtil {
    static final String TAG = "YYPhone";
    static String ipv4;
    static String ipv6;
    static int simState = -1;
    /**
     * Mac地址
     */
    static String mac;

    /**
     * wifi mac地址
     */
    static String bssid;

    /**
     * wifi ssid 名称，该值与用户正在连接的WiFi网络ID有关
     */
    static String ssid;

    /**
     * wifi ssid 连接状态
     */
    static String wifiState;

    /**
     * IMEI  移动设备国际辨识码  硬件ID
     */
    static String imei;

    /**
     * IMSI  国际移动用户识别码 用于区分移动用户的标志
     */
    static String imsi;

    /**
     * ICCID  集成电路卡识别码(固化在手机SIM卡中ICCID) ICCID为IC卡的唯一识别号码
     */
    static String iccid;

    /**
     * 移动设备标识码	硬件ID
     */
    static String meid;

    /**
     * 设备ID
     */
    static String deviceId;
    /**
     * Android ID
     */
    static String androidId;

    static String[] getImeis;

    static Location location;

    /**
     * Shared KV ID under which both the install ID key and the user agent key are stored.
     */
    static String COMMON_KV_ID = "yy_common_kv_id";
    static String KEY_INSTALL_ID = "common_key_install_id";
    static String KEY_USER_AGENT = "common_key_user_agent";

    static String simInfo;

    static String installId;

    /**
     * 获取UA，只需要获取一次就可以，将结果保存起来。
     */
    static String userAgent;

    /**
     * Cache of non-system installed apps, filled lazily by getInstallAppList or directly by
     * refreshInstallAppList.
     */
    static List<AppBean> installAppList;
    static List<AppBean> runningAppList;
    /**
     * 生成App安装时，App自己的唯一实例ID
     */
    public static void generateInstallId() {
        // Reuses a stored ID, so the value stays the same across launches while the KV entry
        // exists.
        installId = YYKv.decodeStringValueWithID(COMMON_KV_ID, KEY_INSTALL_ID, "");
        if (TextUtils.isEmpty(installId)) {
            int p1 = YYUtils.getRandom(100000000, 999999999);
            int p2 = YYUtils.getRandom(100000000, 999999999);
            // The hash input joins a random number, the 32 lowercase hex characters of a UUID with
            // its dashes removed, and a second random number.
            installId = YYUtils.md5(p1 + UUID.randomUUID().toString().replace("-", "").toLowerCase() + p2);
            YYKv.encodeStringValueWithID(COMMON_KV_ID, KEY_INSTALL_ID, installId);
        }
    }

    /**
     * 获取App的唯一实例ID
     *
     * @return ID
     */
    public static String getInstallId() {
        if (TextUtils.isEmpty(installId)) {
            installId = YYKv.decodeStringValueWithID(COMMON_KV_ID, KEY_INSTALL_ID, "");
        }
        return installId;
    }

    /**
     * 获取IMEI
     */
    public static String getIMEI(Context context) {
        if (imei != null) {
            return imei;
        }
        // Caches "" so later calls return it at once; the result of this method is always "".
        imei = "";
        return imei;
    }

    /**
     * 获取MAC
     */
    public static String getMAC(Context context) {
        if (mac != null) {
            return mac;
        }
        mac = "";
        return mac;
    }

    /**
     * 获取手机品牌
     */
    public static String getPhoneBrand() {
        String ret = Build.MANUFACTURER;
        // Returns Build.MANUFACTURER lowercased, or "unknown" when it is null or empty.
        if (ret != null && ret.length() > 0) {
            return ret.toLowerCase();
        } else {
            return "unknown";
        }
    }

    /**
     * 当前是否为华为或荣耀设备
     */
    public static boolean isHuaWei() {
        String phoneBrand = getPhoneBrand();

        // Because getPhoneBrand lowercases, a manufacturer such as "HUAWEI" or "HONOR" is matched
        // by the lowercase checks.
        if (phoneBrand.contains("HUAWEI")
                || phoneBrand.contains("OCE")
                || phoneBrand.toLowerCase().contains("huawei")
                || phoneBrand.toLowerCase().contains("honor")) {
            return true;
        }

        return false;
    }

    /**
     * 获取UA，只需要获取一次就可以，将结果保存起来。
     */
    public static String getUserAgent(final Context context, int runningMode) {

        if (userAgent != null) {
            return userAgent;
        } else {
            // A null default tells a missing entry apart from a stored value, so a stored "" would
            // still be returned.
            userAgent = YYKv.decodeStringValueWithID(COMMON_KV_ID, KEY_USER_AGENT, null);
        }
        if (userAgent != null) {
            return userAgent;
        }

        // With running mode 2 only cached values are used: there is no WebView lookup, and "" is returned
        // without being cached.
        if (runningMode == 2) {
            return "";
        }

        String webUa = "";
        try {
            webUa = WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            // The WebView lookup can throw; the JVM http.agent property is the fallback and may
            // itself be null.
            webUa = System.getProperty("http.agent");
        }

        // This "" is not cached, so the next call tries the lookup again.
        if (webUa == null) return "";

        // 非可打印ASCII字符转义为\\uXXXX
        StringBuilder sb = new StringBuilder();
        int length = webUa.length();
        char c;
        for (int i = 0; i < length; i++) {
            c = webUa.charAt(i);
            if (c > 0x1f && c < 0x7f) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }

        userAgent = sb.toString();
        // Persisted so that later launches read the value from YYKv without touching WebView.
        YYKv.encodeStringValueWithID(COMMON_KV_ID, KEY_USER_AGENT, userAgent);
        return userAgent;
    }

    /**
     * 获取已安装的App列表
     */
    private static List<AppBean> getInstallAppList(Context context) {
        // An empty list counts as not cached, so a device with no non-system apps rescans on every
        // call.
        if (installAppList != null && installAppList.size() > 0) {
            return installAppList;
        } else {
            refreshInstallAppList(context);
            return installAppList;
        }
    }

    /**
     * 重新读取已安装的非系统App列表
     */
    public static void refreshInstallAppList(Context context) {
        // A new list replaces the old one before scanning, so readers never see entries from an
        // earlier scan mixed in.
        installAppList = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        for (PackageInfo packageInfo : packageInfoList) {
            // Skips packages whose ApplicationInfo has FLAG_SYSTEM set.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            AppBean appBean = new AppBean();
            String appName = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
            appBean.setName(appName);
            appBean.setPackageName(packageInfo.applicationInfo.packageName);
            appBean.setVersionCode(packageInfo.versionCode);
            appBean.setVersionName(packageInfo.versionName);
            installAppList.add(appBean);
        }
    }

    /**
     * 获取所有已安装的App名称
     *
     * @return appName
     */
    public static List<String> getInstallAppName(Context context) {
        List<AppBean> appBeanList = getInstallAppList(context);
        // Returns null rather than an empty list when no apps were found, so callers must check
        // for null.
        if (appBeanList == null || appBeanList.size() == 0) {
            return null;
        }
        List<String> appNameList = new ArrayList<>();
        for (AppBean appBean : appBeanList) {
            appNameList.add(appBean.getName());
        }
        return appNameList;
    }

    /**
     * 获取所有已安装的App PackageName
     *
     * @return packageName
     */
    public static List<String> getInstallAppPackageName(Context context) {
        List<AppBean> appBeanList = getInstallAppList(context);
        if (appBeanList == null || appBeanList.size() == 0) {
            return null;
        }
        List<String> packageNameList = new ArrayList<>();
        for (AppBean appBean : appBeanList) {
            packageNameList.add(appBean.getPackageName());
        }
        return packageNameList;
    }

    public static boolean isVIVOPhone() {
        String mManufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(mManufacturer)) {
            return false;
        }
        // Matches, ignoring case, a manufacturer that contains "bbk" or starts with "vivo"; a null
        // or empty value has already returned false.
        return mManufacturer.toLowerCase().contains("bbk") || mManufacturer.toLowerCase().startsWith("vivo");
    }

}
