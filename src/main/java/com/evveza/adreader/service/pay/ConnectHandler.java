/*
 * Handles the START_CONNECT step. If the shared billing client is not ready, it starts a
 * connection and leaves the next step to BillingSetupListener; otherwise it emits the next event
 * itself.
 */
package com.evveza.adreader.service.pay;

import android.text.TextUtils;

import com.gallatec.coroutine.flow.Observer;
import com.evveza.common.YYLog;

class ConnectHandler implements Observer<PayEvent> {
    final PayCallback callback;
    final GooglePay pay;
    /**
     * Step emitted after connecting when no pending query exists.
     */
    final PayState state;

    ConnectHandler(final GooglePay pay, final PayState state, final PayCallback callback) {
        this.pay = pay;
        this.state = state;
        this.callback = callback;
    }

    @Override
    public void onEvent(PayEvent event) {
        if (event.state != PayState.START_CONNECT) {
            return;
        }
        YYLog.logE("GooglePay", event.state.getStep() + " ---------- start");
        // Requires billingClient to be built already, so CREATE_CLIENT must run before this step.
        YYLog.logD("GooglePay", "是否连接支付服务：" + (this.pay.billingClient.isReady() ? "已连接" : "未连接"));
        // Returning here keeps the next event from being emitted twice, since the setup listener
        // emits it once the connection finishes.
        if (!this.pay.billingClient.isReady()) {
            this.pay.billingClient.startConnection(new BillingSetupListener(this, event));
            return;
        }
        String str;
        PayState nextState = this.state;
        // A pending query in the pay data switches the next step to querying purchases
        if (this.pay.payData == null || TextUtils.isEmpty(this.pay.payData.pendingQuery)) {
            str = null;
        } else {
            nextState = PayState.QUERY_PURCHASES;
            str = this.pay.payData.pendingQuery;
        }
        this.callback.onEvent(new PayEvent(nextState, str));
    }
}
