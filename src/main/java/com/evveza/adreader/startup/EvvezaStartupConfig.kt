/*
 * Supplies the startup framework's global settings: logging is off, the main thread waits at most
 * 400 ms for tasks whose waitOnMainThread is true, and a listener is called once all tasks
 * complete, with the total cost and the cost of each task.
 */
package com.evveza.adreader.startup

import com.rousetime.android_startup.provider.StartupProviderConfig
import com.rousetime.android_startup.StartupListener
import com.rousetime.android_startup.model.LoggerLevel
import com.rousetime.android_startup.model.StartupConfig
import com.rousetime.android_startup.model.CostTimesModel

class EvvezaStartupConfig : StartupProviderConfig {
    override fun getConfig(): StartupConfig {
        return StartupConfig.Builder()
            .setLoggerLevel(LoggerLevel.NONE) // 日志
            .setAwaitTimeout(400) // 主线程最大等待时间(ms)
            .setListener(StartupCostListener())
            .build()
    }

    class StartupCostListener : StartupListener {
        override fun onCompleted(totalCost: Long, costTimesModels: List<CostTimesModel>) {
            for (costTimesModel in costTimesModels) {
            }
        }
    }
}
