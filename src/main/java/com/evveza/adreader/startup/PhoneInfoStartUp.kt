/*
 * Loads device information into DeviceInfoCache on a background thread after MMKvInitStartUp
 * finishes, without the main thread waiting. It loads only when the stored user_agreement and
 * user_privacy_next flags are both true; otherwise the cache is left unloaded.
 */
package com.evveza.adreader.startup

import android.content.Context
import com.rousetime.android_startup.AndroidStartup
import com.evveza.adreader.util.AppHelper
import com.evveza.adreader.util.cache.DeviceInfoCache

/**
 * 初始化用户手机信息
 */
class PhoneInfoStartUp : AndroidStartup<Void?>() {
    override fun callCreateOnMainThread(): Boolean {
        return false
    }

    override fun waitOnMainThread(): Boolean {
        return false
    }

    override fun create(context: Context): Void? {
        val agreement = AppHelper.getBoolPref(context, "user_agreement", false)
        if (agreement && AppHelper.getBoolPref(context, "user_privacy_next", false)) {
            DeviceInfoCache.getInstance(context).loadDeviceInfo(context)
        }
        return null
    }

    /**
     * 依赖
     */
    override fun dependenciesByName(): List<String> {
        return listOf("com.evveza.adreader.startup.MMKvInitStartUp")
    }
}
