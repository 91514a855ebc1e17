/*
 * Loads the default ad configuration into AdConfigCache on a background thread without the main
 * thread waiting for it; it declares no dependencies and does not check the consent flags.
 */
package com.evveza.adreader.startup

import android.content.Context
import com.rousetime.android_startup.AndroidStartup
import com.evveza.sea.ad.base.cache.AdConfigCache

/**
 * 异步加载广告配置缓存
 */
class AsyncStartUp : AndroidStartup<Void?>() {
    override fun callCreateOnMainThread(): Boolean {
        return false
    }

    override fun waitOnMainThread(): Boolean {
        return false
    }

    override fun create(context: Context): Void? {
        AdConfigCache.getInstance().loadDefaultConfig(context)
        return null
    }
}
