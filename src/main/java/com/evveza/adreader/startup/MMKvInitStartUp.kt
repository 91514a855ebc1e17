/*
 * Runs on the main thread and blocks it until MMKV is initialized, because the other startup tasks
 * name this class as a dependency and read DefaultKV.
 */
package com.evveza.adreader.startup

import android.content.Context
import app.session.KVStoreAdapter
import com.gallatec.multi.MultiLanguageHelper
import com.rousetime.android_startup.AndroidStartup
import com.tencent.mmkv.MMKV
import com.evveza.common.database.DefaultKV

/**
 * 初始化MMKV
 */
class MMKvInitStartUp : AndroidStartup<Void?>() {
    override fun callCreateOnMainThread(): Boolean {
        return true
    }

    override fun waitOnMainThread(): Boolean {
        return true
    }

    override fun create(context: Context): Void? {
        MMKV.initialize(context)
        DefaultKV.getInstance(context)
        // The store is set before init, so the language helper reads through KVStoreAdapter from
        // the start.
        MultiLanguageHelper.instance.setStore(KVStoreAdapter())
        MultiLanguageHelper.init(context)
        return null
    }
}
