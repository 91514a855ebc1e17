/*
 * Receives the outcome of a pay flow as two flags.
 */
package com.evveza.adreader.service.pay;

public interface  WechatPayCallback  {
    void onResult(boolean succeeded, boolean forceRefresh);
}
