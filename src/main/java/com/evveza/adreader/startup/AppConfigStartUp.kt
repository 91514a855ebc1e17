/*
 * Background startup task that, once the user has accepted both the agreement and the privacy
 * prompts, copies the stored app basic info into the ad manager's download-popup flags and hands
 * the stored red-dot link to AppConfigManager. It names MMKvInitStartUp as a dependency, so the
 * key-value stores it reads are initialized before it runs.
 */
package com.evveza.adreader.startup

import android.content.Context
import com.rousetime.android_startup.AndroidStartup
import com.evveza.adreader.util.AppHelper
import com.evveza.adreader.util.cache.AppConfigManager
import com.evveza.common.database.DefaultKV
import com.evveza.sea.ad.AdManager

/**
 * 应用配置初始化
 */
class AppConfigStartUp : AndroidStartup<Void?>() {
    override fun callCreateOnMainThread(): Boolean {
        return false
    }

    override fun waitOnMainThread(): Boolean {
        return false
    }

    override fun create(context: Context): Void? {
        val agreement =
            AppHelper.getBoolPref(context, "user_agreement", false)
        // Both consent flags must be true; if either is missing or false, nothing is loaded.
        if (agreement && AppHelper.getBoolPref(context, "user_privacy_next", false)) {
            initAppConfig(context)
        }
        return null
    }

    /**
     * 依赖
     */
    override fun dependenciesByName(): List<String> {
        return listOf("com.evveza.adreader.startup.MMKvInitStartUp")
    }

    private fun initAppConfig(context: Context) {
        val appBasicInfo = AppConfigManager.getInstance().loadAppBasicInfo(context)
        appBasicInfo?.let {
            AdManager.setShowDownloadPopup(it.isShowDLPopup, it.touTiaoShowDlPopup)
        }
        val hyperLinkUrl = DefaultKV.getInstance(context).getValue("app_need_show_red_dot_link", "")
        AppConfigManager.getInstance().setHyperLinkUrl(hyperLinkUrl)
    }
}
