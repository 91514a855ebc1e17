package com.evveza.data.conf;

import binding.GetterKey;
import app.db.binding.MethodKey;
import app.db.binding.TableBinding;

import java.util.Map;

/**
 * Payment data is kept as string maps; the key names must stay as they are for saved entries to
 * load.
 */
@TableBinding(name = "VipConf", lazy = true)
public interface VipConf {
    @MethodKey(name = "vipExpireMsgKey")
    void setVipExpireMsgKey(String key);

    @GetterKey(name = "vipExpireMsgKey")
    String getVipExpireMsgKey();

    @MethodKey(name = "googlePaySucData")
    void setGooglePaySucData(Map<String, String> googlePaySucData);

    @GetterKey(name = "googlePaySucData")
    Map<String, String> getGooglePaySucData();

    @MethodKey(name = "googlePayData")
    void setGooglePayData(Map<String, String> googlePayData);

    @GetterKey(name = "googlePayData")
    Map<String, String> getGooglePayData();

    /**
     * Same as getGooglePaySucData(): consumed orders still to be reported to the server.
     */
    default Map<String, String> getConsumedOrders() {
        return getGooglePaySucData();
    }

    /**
     * Same as getGooglePayData(): orders started but not yet paid.
     */
    default Map<String, String> getPendingOrders() {
        return getGooglePayData();
    }
}
