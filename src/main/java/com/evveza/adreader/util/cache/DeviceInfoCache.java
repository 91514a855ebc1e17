/*
 * Caches device values for the whole process: display metrics and a density scale, the user agent,
 * two analytics ids kept in AppPrefs, and the PhoneInfo held by PhoneInfoHolder. Each value is
 * read lazily on first request and then served from memory. PhoneInfo is resolved from the holder
 * first. Outside running modes 2 and 4 it then comes from ConfigProvider, the device info file or
 * a freshly built object, and is stored back in the provider and the holder. The fill and save
 * methods change that shared PhoneInfo in place.
 */
package com.evveza.adreader.util.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.gallatec.multi.ConfigProvider;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.analytics.AnalyticsInfo;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.util.AppHelper;
import com.evveza.common.io.FileManager;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYPermissionUtil;
import com.evveza.data.conf.PhoneInfo;
import com.evveza.sea.ad.utils.UserAgentUtils;
import app.session.AppState;
import app.session.PhoneInfoHolder;

/**
 * Cache {@link DisplayMetrics}
 */
public class DeviceInfoCache {

    private DisplayMetrics displayMetrics;

    /**
     * Loads once: loadCachedUserAgent stores an empty string when no agent is found, so the null
     * check fails on later calls.
     */
    public synchronized String getCachedUserAgent() {
        if (cachedUserAgent == null) {
            loadCachedUserAgent();
        }
        return cachedUserAgent;
    }

    /**
     * Zero means not yet computed; getDensityScale uses that to trigger getDisplayMetrics.
     */
    private float densityScale;
    private String cachedBiChannelId;
    private String cachedOaid;
    private String cachedUserAgent;
    private boolean enabledFlag = true;
    private boolean pendingFlag = false;
    public long timestamp = 0L;

    private static volatile DeviceInfoCache instance;

    /**
     * The context is not stored; the object holds nothing until its getters run.
     */
    private DeviceInfoCache(Context context) {
    }

    public DisplayMetrics getDisplayMetrics() {
        DisplayMetrics dm = displayMetrics;
        // The first call reads the application's metrics. The scale is densityDpi divided by 480,
        // so 480 dpi gives 1.0 and 320 dpi about 0.667.
        if (dm == null) {
            dm = EvveZaApplication.getContext().getResources().getDisplayMetrics();
            DeviceInfoCache.this.setDisplayMetrics(dm);
            densityScale = DeviceInfoCache.getInstance().getDisplayMetrics().densityDpi / 480.0F;
        }
        return dm;
    }

    public PhoneInfo getDeviceInfo() {
        return loadDeviceInfo(EvveZaApplication.getContext());
    }

    public PhoneInfo loadDeviceInfo(Context context) {
        if (PhoneInfoHolder.INSTANCE.getPhoneInfo() != null) {
            return PhoneInfoHolder.INSTANCE.getPhoneInfo();
        } else if (AppState.instance.getRunningMode() == 2 || AppState.instance.getRunningMode() == 4) {
            // In running modes 2 and 4 the info is built from the context without the lock or the
            // provider, and is not persisted here.
            PhoneInfoHolder.INSTANCE.setPhoneInfo(AppHelper.createDeviceInfoWithContext(context));
            return PhoneInfoHolder.INSTANCE.getPhoneInfo();
        } else {
            synchronized (this) {
                if (PhoneInfoHolder.INSTANCE.getPhoneInfo() != null) {
                    return PhoneInfoHolder.INSTANCE.getPhoneInfo();
                }
                ConfigProvider cp = ConfigProvider.INSTANCE;
                PhoneInfo phoneInfo = cp.get(PhoneInfo.class);
                // A stored install time above zero marks the provider copy as complete, so it is
                // used as is.
                if (phoneInfo.getInstallTime() > 0) {
                    PhoneInfoHolder.INSTANCE.setPhoneInfo(phoneInfo);
                    return phoneInfo;
                }
                String deviceInfoStr = FileManager.getDeviceInfoFile(context);
                if (!TextUtils.isEmpty(deviceInfoStr)) {
                    phoneInfo = Util.Gson.fromJson(deviceInfoStr, PhoneInfo.class);
                }
                // Falls back to a freshly created object when the file is missing, empty or lacks
                // an install time.
                if (phoneInfo == null || phoneInfo.getInstallTime() < 1) {
                    phoneInfo = AppHelper.createDeviceInfo();
                }
                // If either the id or the install time is missing, both are recomputed.
                if (TextUtils.isEmpty(phoneInfo.getUtId()) || phoneInfo.getInstallTime() == 0) {
                    phoneInfo.setUtId(AppHelper.getOaidOrFallback(context, phoneInfo));
                    phoneInfo.setInstallTime(AppHelper.computeInstallTime(context));
                }
                // Read back after the put so the holder gets the provider's copy.
                cp.put(PhoneInfo.class, phoneInfo);
                phoneInfo = cp.get(PhoneInfo.class);
                PhoneInfoHolder.INSTANCE.setPhoneInfo(phoneInfo);
                return phoneInfo;
            }
        }
    }

    public static DeviceInfoCache getInstance() {
        if (instance == null) {
            synchronized (DeviceInfoCache.class) {
                if (instance == null) {
                    instance = new DeviceInfoCache(EvveZaApplication.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * Only the first call of either getInstance creates the object; a context passed on a later
     * call is ignored.
     */
    public static DeviceInfoCache getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceInfoCache.class) {
                if (instance == null) {
                    instance = new DeviceInfoCache(context);
                }
            }
        }
        return instance;
    }

    public float getDensityScale() {
        if (densityScale == 0) {
            getDisplayMetrics();
        }
        return densityScale;
    }

    public String getCachedBiChannelId() {
        if (cachedBiChannelId == null) cachedBiChannelId = AppPrefs.getBiSourceChannelId();
        return cachedBiChannelId;
    }

    public String getCachedOaid() {
        if (cachedOaid == null) cachedOaid = AppPrefs.getBiSourceUdidId();
        return cachedOaid;
    }

    public boolean isEnabledFlag() {
        return enabledFlag;
    }

    public boolean isPendingFlag() {
        return pendingFlag;
    }

    public void updateCachedIds(AnalyticsInfo analyticsInfo) {
        // A new id replaces the cached one and is written to AppPrefs only when it is non-empty
        // and differs; the comparison first loads the stored value.
        if (!TextUtils.isEmpty(analyticsInfo.biChannelId) && !analyticsInfo.biChannelId.equals(getCachedBiChannelId())) {
            cachedBiChannelId = analyticsInfo.biChannelId;
            AppPrefs.setBiSourceChannelId(cachedBiChannelId);
        }
        if (!TextUtils.isEmpty(analyticsInfo.biUdidId) && !analyticsInfo.biUdidId.equals(getCachedOaid())) {
            cachedOaid = analyticsInfo.biUdidId;
            AppPrefs.setBiSourceUdidId(cachedOaid);
        }
    }

    // set methods

    public void setDisplayMetrics(DisplayMetrics displayMetrics) {
        this.displayMetrics = displayMetrics;
    }

    public void setEnabledFlag(boolean isEnabled) {
        this.enabledFlag = isEnabled;
    }

    public void saveDeviceIds(String oaId, String aaId) {
        // Sets the ids on the shared PhoneInfo object only; nothing is written to the provider or
        // the file here.
        PhoneInfo info = getDeviceInfo();
        info.setOaId(oaId);
        info.setAaId(aaId);
    }

    public void setPendingFlag(boolean isPending) {
        this.pendingFlag = isPending;
    }

    public synchronized void loadCachedUserAgent() {
        String userAgent = AppHelper.getUserAgent();
        if (!TextUtils.isEmpty(userAgent)) {
            cachedUserAgent = userAgent;
            UserAgentUtils.setUserAgent(userAgent);
        } else {
            cachedUserAgent = "";
        }
    }

    public void fillImei() {
        // Without the read-phone-state permission the IMEI is left unchanged.
        if (!YYPermissionUtil.isHaveReadPhoneState(EvveZaApplication.getContext())) {
            return;
        }
        this.getInstance().getDeviceInfo().setImei(Util.Device.getIMEI());
    }

    public void fillMissingDeviceInfo(String imei, String androidId, String oaid, String mac) {
        // Each value is set only when the current one is empty and the argument is not, so
        // existing values are never overwritten.
        if (TextUtils.isEmpty(this.getDeviceInfo().getImei()) && !TextUtils.isEmpty(imei)) {
            this.getInstance().getDeviceInfo().setImei(imei);
        }
        if (TextUtils.isEmpty(this.getDeviceInfo().getAndroidId()) && !TextUtils.isEmpty(androidId)) {
            this.getInstance().getDeviceInfo().setAndroidId(androidId);
        }
        if (TextUtils.isEmpty(this.getDeviceInfo().getOaId()) && !TextUtils.isEmpty(oaid)) {
            this.getInstance().getDeviceInfo().setOaId(oaid);
        }
        if (TextUtils.isEmpty(this.getDeviceInfo().getMac()) && !TextUtils.isEmpty(mac)) {
            this.getInstance().getDeviceInfo().setMac(mac);
        }
    }
}
