/*
 * Handles the CREATE_CLIENT step: builds the shared billing client once, with a purchase listener
 * bound to this handler and event, then emits START_CONNECT.
 */
package com.evveza.adreader.service.pay;

import com.android.billingclient.api.BillingClient;
import com.gallatec.coroutine.flow.Observer;
import com.evveza.common.YYLog;

class ClientCreateHandler implements Observer<PayEvent> {
    final PayCallback callback;
    final GooglePay pay;

    ClientCreateHandler(final GooglePay pay, final PayCallback callback) {
        this.pay = pay;
        this.callback = callback;
    }

    @Override
    public void onEvent(PayEvent event) {
        if (event.state != PayState.CREATE_CLIENT) {
            return;
        }
        YYLog.logE("GooglePay", event.state.getStep() + "---------- start");
        // The client is stored on the GooglePay instance and reused, so a repeated CREATE_CLIENT
        // keeps the first listener and still moves on to connecting.
        if (pay.billingClient == null) {
            pay.billingClient = BillingClient.newBuilder(pay.activity).setListener(new PurchaseUpdateListener(this, event)).enablePendingPurchases().build();
        }
        YYLog.logD("GooglePay", "创建成功");
        callback.onEvent(new PayEvent(PayState.START_CONNECT));
    }
}
