/*
 * Keeps the last message id as an int under lastMsgId in message_conf; getMsgId forwards to
 * getLastMsgId, and no default is declared for the getter.
 */
package com.evveza.data.conf;

import binding.GetMethodKey;
import app.db.binding.MethodKey;
import app.db.binding.TableBinding;

@TableBinding(name = "message_conf")
public interface MessageConf {
    @GetMethodKey(name = "lastMsgId")
    int getLastMsgId();

    @MethodKey(name = "lastMsgId")
    void setLastMsgId(int lastMsgId);

    /**
     * Same as getLastMsgId().
     */
    default int getMsgId() {
        return getLastMsgId();
    }
}
