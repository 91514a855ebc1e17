/*
 * Calls Glide.with on the main thread, with the main thread waiting, so Glide is set up during
 * startup rather than at the first image load; the returned request manager is discarded. It runs
 * after MMKvInitStartUp.
 */
package com.evveza.adreader.startup

import android.content.Context
import com.bumptech.glide.Glide
import com.rousetime.android_startup.AndroidStartup

/**
 * Glide 初始化
 */
class SyncStartUp : AndroidStartup<Void?>() {
    override fun callCreateOnMainThread(): Boolean {
        return true
    }

    override fun waitOnMainThread(): Boolean {
        return true
    }

    override fun create(context: Context): Void? {
        Glide.with(context)
        return null
    }

    /**
     * 依赖
     */
    override fun dependenciesByName(): List<String> {
        return listOf("com.evveza.adreader.startup.MMKvInitStartUp")
    }
}
