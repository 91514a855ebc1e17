// Stand-in for android-startup (io.github.idisfkj:android-startup), which no registry here serves.
package com.rousetime.android_startup;

import java.util.List;

import com.rousetime.android_startup.model.CostTimesModel;

public interface StartupListener {
    /** Called on the main thread once every task has finished. */
    void onCompleted(long totalCost, List<CostTimesModel> costTimesModels);
}
