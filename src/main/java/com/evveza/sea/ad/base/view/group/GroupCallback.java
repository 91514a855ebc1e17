package com.evveza.sea.ad.base.view.group;

/**
 * Notified once a group of ads (several ads in one banner or screen layout) has inflated.
 */
public interface GroupCallback {
    void onGroupReady(AdGroup group);
}
