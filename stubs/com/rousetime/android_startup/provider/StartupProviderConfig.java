// Stand-in for android-startup (io.github.idisfkj:android-startup), which no registry here serves.
package com.rousetime.android_startup.provider;

import com.rousetime.android_startup.model.StartupConfig;

/** Named in the StartupProvider's meta-data (value "android.startup.provider.config"). */
public interface StartupProviderConfig {
    StartupConfig getConfig();
}
