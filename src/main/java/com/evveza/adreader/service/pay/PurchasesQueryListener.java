/*
 * Handles the result of the purchase query started by QueryPurchasesHandler and always finishes
 * with a COMPLETE event rather than an error. The event data is a token JSON when a purchase for
 * the handler's product id is found. It is an empty string for a failed query, an empty list or no
 * match.
 */
package com.evveza.adreader.service.pay;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.evveza.common.YYLog;

import java.util.List;

class PurchasesQueryListener implements PurchasesResponseListener {
    final QueryPurchasesHandler handler;

    PurchasesQueryListener(final QueryPurchasesHandler handler) {
        this.handler = handler;
    }

    @Override
    @SuppressLint({"DefaultLocale"})
    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
        String str;
        if (billingResult.getResponseCode() == 0) {
            YYLog.logD("GooglePay", "查询待处理交易状态正常");
            if (list.isEmpty()) {
                YYLog.logD("GooglePay", "没有待处理的交易，直接进行下一步");
                this.handler.callback.onEvent(new PayEvent(PayState.COMPLETE, ""));
                return;
            }
            // When findPurchase returns null for this product id, the result is an empty string.
            Purchase findPurchase = this.handler.pay.findPurchase(this.handler.productId, list);
            if (findPurchase != null) {
                int purchaseState = findPurchase.getPurchaseState();
                YYLog.logD("GooglePay", String.format("获取到产品id：%s 下的待处理交易，状态为：%s %s", this.handler.productId, purchaseState == 1 ? "已购买" : "待支付", "回调通知结果"));
                // Both purchased and pending states produce the token JSON; the state only changes
                // the log line.
                str = this.handler.pay.buildTokenJson(this.handler.productId, findPurchase.getPurchaseToken());
            } else {
                YYLog.logD("GooglePay", "没有获取到支付成功状态的订单，回调空结果");
                str = "";
            }
            this.handler.callback.onEvent(new PayEvent(PayState.COMPLETE, str));
            return;
        }
        // A non-zero code is only logged, so callers get the same empty result as when no
        // purchases exist.
        YYLog.logD("GooglePay", "查询待处理交易状态异常，回调空结果，异常码：" + billingResult.getResponseCode());
        this.handler.callback.onEvent(new PayEvent(PayState.COMPLETE, ""));
    }
}
