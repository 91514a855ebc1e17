/*
 * Stores one int, loginType, in the LoginConf table; the getter returns -1 when nothing is stored,
 * and setNeedLogin writes the same key under another name.
 */
package com.evveza.data.conf;

import binding.GetMethodKey;
import app.db.binding.MethodKey;
import app.db.binding.TableBinding;

@TableBinding(name = "LoginConf", lazy = true)
public interface LoginConf {
    @GetMethodKey(name = "loginType", defaultInt = -1)
    int getLoginType();

    @MethodKey(name = "loginType")
    void setLoginType(int loginType);

    /**
     * Same as setLoginType (the phone login stores 0).
     */
    default void setNeedLogin(int loginType) {
        setLoginType(loginType);
    }
}
