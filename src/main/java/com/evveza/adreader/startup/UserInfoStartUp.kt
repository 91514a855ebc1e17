/*
 * Loads the saved user info into UserInfoHolder on a background thread after MMKvInitStartUp has
 * finished. It loads only if both consent flags, user_agreement and user_privacy_next, are true,
 * and the main thread does not wait for it.
 */
package com.evveza.adreader.startup

import android.content.Context
import app.session.UserInfoHolder
import com.rousetime.android_startup.AndroidStartup
import com.evveza.adreader.util.AppHelper

/**
 * 初始化用户信息
 */
class UserInfoStartUp : AndroidStartup<Void?>() {
    override fun callCreateOnMainThread(): Boolean {
        return false
    }

    override fun waitOnMainThread(): Boolean {
        return false
    }

    override fun create(context: Context): Void? {
        val agreement = AppHelper.getBoolPref(context, "user_agreement", false)
        if (agreement && AppHelper.getBoolPref(context, "user_privacy_next", false)) {
            UserInfoHolder.INSTANCE.loadUserInfo(context)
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
