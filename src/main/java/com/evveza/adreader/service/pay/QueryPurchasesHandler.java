/*
 * Handles the QUERY_PURCHASES step by asking the shared billing client for existing purchases of
 * the configured product type. PurchasesQueryListener handles the answer using this handler's
 * product id and callback.
 */
package com.evveza.adreader.service.pay;

import com.android.billingclient.api.QueryPurchasesParams;
import com.gallatec.coroutine.flow.Observer;
import com.evveza.common.YYLog;

class QueryPurchasesHandler implements Observer<PayEvent> {
    final PayCallback callback;
    final String productId;
    final String productType;
    final GooglePay pay;

    QueryPurchasesHandler(final GooglePay pay, final String productType, final PayCallback callback, final String productId) {
        this.pay = pay;
        this.productType = productType;
        this.callback = callback;
        this.productId = productId;
    }

    @Override
    public void onEvent(PayEvent event) {
        if (event.state != PayState.QUERY_PURCHASES) {
            return;
        }
        YYLog.logE("GooglePay", event.state.getStep() + "---------- start");
        // The call is asynchronous and returns at once; the flow continues only when the listener
        // fires. billingClient must already be built.
        this.pay.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(this.productType).build(), new PurchasesQueryListener(this));
    }
}
