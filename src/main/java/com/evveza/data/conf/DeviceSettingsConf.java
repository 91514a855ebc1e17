/*
 * Stores two independent boolean flags, hasGetDefaultOpenBook and gdprCanRequestAd, in the
 * device_settings table. Each has a getter and a setter naming the same key, and neither getter
 * declares a default.
 */
package com.evveza.data.conf;

import binding.GetMethodKey;
import app.db.binding.MethodKey;
import app.db.binding.TableBinding;

@TableBinding(name = "device_settings", lazy = true)
public interface DeviceSettingsConf {
    @MethodKey(name = "hasGetDefaultOpenBook")
    void setHasGetDefaultOpenBook(boolean hasGetDefaultOpenBook);

    @GetMethodKey(name = "gdprCanRequestAd")
    boolean isGdprCanRequestAd();

    @MethodKey(name = "gdprCanRequestAd")
    void setGdprCanRequestAd(boolean gdprCanRequestAd);

    @GetMethodKey(name = "hasGetDefaultOpenBook")
    boolean isHasGetDefaultOpenBook();
}
