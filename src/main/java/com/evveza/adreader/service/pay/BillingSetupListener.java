/*
 * Completes a billing connection started by ConnectHandler. On success it emits the next pay
 * event. On failure it reports a GooglePayError tagged with the START_CONNECT event's state. The
 * next step is the handler's configured state, unless the pay data holds a non-empty pending
 * query; then it becomes QUERY_PURCHASES carrying that query.
 */
package com.evveza.adreader.service.pay;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.evveza.common.YYLog;

class BillingSetupListener implements BillingClientStateListener {
    final PayEvent event;
    final ConnectHandler handler;

    BillingSetupListener(final ConnectHandler handler, final PayEvent event) {
        this.handler = handler;
        this.event = event;
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        ConnectHandler connectHandler = this.handler;
        String str;
        PayState nextState = connectHandler.state;
        if (connectHandler.pay.payData != null && !TextUtils.isEmpty(this.handler.pay.payData.pendingQuery)) {
            str = this.handler.pay.payData.pendingQuery;
            nextState = PayState.QUERY_PURCHASES;
        } else {
            str = null;
        }
        // Any code other than 0 (OK) stops the flow, and the raw billing response code becomes the
        // error code.
        if (billingResult.getResponseCode() != 0) {
            this.handler.callback.onError(new GooglePayError(this.event.state, billingResult.getResponseCode()));
            return;
        }
        YYLog.logD("GooglePay", "连接支付服务成功");
        this.handler.callback.onEvent(new PayEvent(nextState, str));
    }

    @Override
    public void onBillingServiceDisconnected() {
    }
}
