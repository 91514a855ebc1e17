package com.evveza.data.conf;

import app.db.binding.MethodKey;
import app.db.binding.TableBinding;
import binding.GetterKey;

/**
 * App-wide switches kept in the "app_setting_config" table, and the per-user sign-in record
 * (stored through SignRecordStore).
 */
@TableBinding(name = "app_setting_config", lazy = true)
public interface AppSettingConfig {

    @MethodKey(name = "sign_way_open")
    void setSignWayOpen(boolean open);

    @GetterKey(name = "sign_way_open")
    boolean isSignWayOpen();

    @MethodKey(name = "sign_way_allowed")
    void setSignWayAllowed(boolean allowed);

    @GetterKey(name = "sign_way_allowed")
    boolean isSignWayAllowed();

    /**
     * Dates ("yyyy-MM-dd") of the last sign-in, of the last doubled award and of the first time
     * the sign-in tips were shown; "" when never.
     */
    class SignRecord {
        public String signDate = "";
        public String doubleAwardDate = "";
        public String firstShowDate = "";
    }
}
