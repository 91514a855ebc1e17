/*
 * Receives purchase updates for the billing client built by ClientCreateHandler and turns them
 * into the next pay event. A failed result, or an empty or null list, becomes a GooglePayError
 * tagged with the CREATE_CLIENT event's state. Otherwise only the first purchase in the list is
 * inspected.
 */
package com.evveza.adreader.service.pay;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.evveza.common.YYLog;

import java.util.List;

class PurchaseUpdateListener implements PurchasesUpdatedListener {
    final PayEvent event;
    final ClientCreateHandler handler;

    PurchaseUpdateListener(final ClientCreateHandler handler, final PayEvent event) {
        this.handler = handler;
        this.event = event;
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        YYLog.logD("GooglePay", "onPurchasesUpdated 购买状态更新 --- list.size : " + (list == null ? "null" : Integer.valueOf(list.size())));
        if (billingResult.getResponseCode() != 0) {
            this.handler.callback.onError(new GooglePayError(this.event.state, billingResult.getResponseCode()));
        } else if (list != null && list.size() > 0) {
            Purchase purchase = list.get(0);
            YYLog.logD("GooglePay", "购买状态更新 --- 商品状态 ：" + (purchase.getPurchaseState() == 1 ? "已购买" : "待支付"));
            // State 1 is a completed purchase. An unacknowledged one goes to
            // CONFIRM_PURCHASE_STATE and an acknowledged one skips to NOTIFY_SERVER; both carry
            // the token and the Google order id.
            if (purchase.getPurchaseState() == 1) {
                if (!purchase.isAcknowledged()) {
                    this.handler.callback.onEvent(new PayEvent(PayState.CONFIRM_PURCHASE_STATE, purchase.getPurchaseToken()).withGoogleOrderId(purchase.getOrderId()));
                } else {
                    this.handler.callback.onEvent(new PayEvent(PayState.NOTIFY_SERVER, purchase.getPurchaseToken()).withGoogleOrderId(purchase.getOrderId()));
                }
            } else {
                // Any other state ends the flow with COMPLETE, passing a token JSON built from the
                // first product id, so the purchase must list at least one product.
                YYLog.logD("GooglePay", "购买状态更新 --- 待支付状态 token ：" + purchase.getPurchaseToken());
                List<String> g = purchase.getProducts();
                ClientCreateHandler clientCreateHandler = this.handler;
                clientCreateHandler.callback.onEvent(new PayEvent(PayState.COMPLETE, clientCreateHandler.pay.buildTokenJson(g.get(0), purchase.getPurchaseToken())));
            }
        } else {
            // -103 is PURCHASE_LIST_EMPTY.
            this.handler.callback.onError(new GooglePayError(this.event.state, -103));
        }
    }
}
