package com.evveza.adreader.startup

import android.content.Context
import com.rousetime.android_startup.AndroidStartup
import com.evveza.adreader.business.AdSdkInitializer

/**
 * 广告SDK初始化
 */
class AdSdkStartUp : AndroidStartup<Void?>() {
    override fun callCreateOnMainThread(): Boolean {
        return true
    }

    override fun waitOnMainThread(): Boolean {
        return true
    }

    /**
     * Only hands the ad module its delegate; whether ads may load is asked of the delegate later,
     * which checks the user's agreement each time.
     */
    override fun create(context: Context): Void? {
        AdSdkInitializer.init(context.applicationContext)
        return null
    }
}
