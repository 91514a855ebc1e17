/*
 * Runs Google Play Billing purchases and recovery checks as chains of observers on one event flow.
 * Each of the four flow entry points builds a chain on the IO dispatcher, and each observer acts
 * only on the PayEvent state it owns, then emits the next state or an error through the shared
 * PayCallback. startPay validates the server's order JSON, connects, fetches product details,
 * opens the billing screen, finds the bought item, consumes it and reports it to the app's server;
 * launchPurchase skips the validation, checkPendingOrder only looks for a purchase, and
 * autoCheckPendingOrder matches an unconsumed purchase against locally saved orders. Results reach
 * the listeners on the main dispatcher through the complete observer or through handleError, which
 * may restart from CREATE_CLIENT up to MAX_RETRY times. Consumed orders are stored encrypted in
 * VipConf before reporting, so notifyPendingOrders can resend any report that failed.
 */
package com.evveza.adreader.service.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.firebase.crashlytics.internal.model.ImmutableList;
import com.gallatec.coroutine.Dispatcher;
import com.gallatec.coroutine.flow.CoroutineFlow;
import com.gallatec.coroutine.flow.Observer;
import com.gallatec.coroutine.flow.VoidEmitter;
import com.gallatec.coroutine.handler.CoroutineFlows;
import com.gallatec.multi.ConfigProvider;
import com.evveza.adreader.service.api.PayApi;
import com.evveza.adreader.util.J;
import com.evveza.common.YYLog;
import com.evveza.common.util.LoadingDialogUtil;
import com.evveza.common.util.Util;
import com.evveza.data.conf.VipConf;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds the state that the steps of a running flow share: the parsed order, the billing client,
 * the listeners and the retry counters. release() ends the billing connection and cancels the flow
 * once a result has been delivered.
 */
public class GooglePay implements LifecycleObserver {
    public static final String TAG = "GooglePay";

    /**
     * One cap serves two counters: restarts from CREATE_CLIENT after a retryable error, and
     * resends of the server notification, where three failed notifies wait 1 s, 2 s and 3 s before
     * the flow fails with -109.
     */
    public static final int MAX_RETRY = 3;
    /**
     * Used to launch the billing screen, to host the loading dialog and as the context for the
     * server notification call.
     */
    final Activity activity;
    /**
     * The flow built by the latest entry point; release() cancels it, so no further events are
     * handled after a result.
     */
    CoroutineFlow<PayEvent> subscription;
    /**
     * Static, so it is shared by every instance: while true, each entry point returns at once. It
     * is set at the start of a flow and cleared by handleError and by the complete step.
     */
    static boolean processing;
    /**
     * Filled by the parameter check from JSON, by the auto-check from a locally saved order, or
     * with only a product id by launchPurchase; the product detail, purchase query and notify
     * steps read it. notifyServerResult and recordSuccessfulPayment return early while it is null.
     */
    PayOrderData payData;
    /**
     * release() ends this connection and sets the field to null.
     */
    BillingClient billingClient;
    private OrderCheckListener orderCheckListener;
    private AutoCheckListener autoCheckListener;
    private PayResultListener payCallback;
    /**
     * Counts restarts after retryable errors; it is never reset here, so the MAX_RETRY limit
     * covers the whole life of the instance.
     */
    private int retryCount = 0;
    /**
     * Counts notification resends and also scales their delay.
     */
    private int notifyRetryCount = 0;
    /**
     * When false, showLoadingAsync and hideLoadingAsync return without posting anything; both
     * check flows switch it off.
     */
    private boolean loadingEnabled = true;

    private GooglePay(Activity context) {
        this.activity = context;
    }

    /**
     * Terminal failure path. It may post a failure report to the server, sends code 1 to onCancel
     * and every other code to onError (with a separate message for -104), gives the order-check
     * listener null and then releases. The auto-check listener is not called on this path, and
     * processing has already been cleared by handleError.
     */
    @SuppressLint("DefaultLocale")
    private void finishWithError(int errorCode) {
        YYLog.logE(TAG, String.format("【流程结束：失败，错误码%d】********************************************", errorCode));
        if (payCallback != null) {
            notifyFailureIfNeeded(errorCode);

            if (errorCode == 1) {
                payCallback.onCancel();
            } else {
                String message = errorCode == -104 ? "支付暂未完成，请稍后再试" : "支付失败";
                payCallback.onError(errorCode, message);
            }
        }
        if (orderCheckListener != null) {
            orderCheckListener.onResult(null);
        }
        release();
    }

    /**
     * Resends stored consumed-order reports on the IO dispatcher. next runs after the loop only
     * when at least one entry was stored, whether or not every resend succeeded.
     */
    public static void notifyPendingOrders(Runnable next) {
        CoroutineFlows.create(new VoidEmitter())
                .thread(Dispatcher.IO)
                .subscribe(unused -> retryPendingNotify(next, unused))
                .execute();
    }

    /**
     * Consume step: it consumes the purchase token with Play Billing, and a response code of 0
     * (OK) moves the flow to NOTIFY_SERVER.
     */
    private Observer<PayEvent> createConsumeFlow(PayCallback callback) {
        return new Observer<PayEvent>() {
            @Override
            public void onEvent(PayEvent event) {
                if (event.state != PayState.CONFIRM_PURCHASE_STATE) return;
                // The loading dialog is shown again here because the product detail step hid it
                // before the billing screen opened.
                showLoadingAsync("支付处理中，请稍后");

                YYLog.logE(TAG, event.state.getStep() + "---------- start");

                // 检查purchaseToken是否为空
                if (TextUtils.isEmpty(event.purchaseToken)) {
                    callback.error(new GooglePayError(event.state, -101, "token is null or empty"));
                    return;
                }
                YYLog.logD(TAG, "去核销的purchaseToken : " + event.purchaseToken + " google订单id：" + event.googleOrderId);
                ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(event.purchaseToken).build();
                billingClient.consumeAsync(params, new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(@NonNull BillingResult result, @NonNull String token) {
                        if (result.getResponseCode() == 0) {
                            // 订单核销成功，发起上报
                            YYLog.logD(TAG, "订单核销成功，去通知服务端");
                            // Carries the token returned by the consume call, and copies the
                            // Google order id from the incoming event so the notify step can
                            // report it.
                            callback.emit(new PayEvent(PayState.NOTIFY_SERVER, token).withGoogleOrderId(event.googleOrderId));
                        } else {
                            YYLog.logD(TAG, "订单核销失败");
                            // The billing response code itself becomes the error code, so
                            // handleError decides from it whether to retry.
                            callback.error(new GooglePayError(event.state, result.getResponseCode()));
                        }
                    }
                });
            }
        };
    }

    /**
     * Client creation is delegated to ClientCreateHandler, which is given this instance and the
     * flow's callback.
     */
    private Observer<PayEvent> createClientFlow(PayCallback callback) {
        return new ClientCreateHandler(this, callback);
    }

    /**
     * ConnectHandler is given the state that the chain continues with: GET_PRODUCT_DETAIL for the
     * two purchase flows and QUERY_PURCHASES for the two check flows.
     */
    private Observer<PayEvent> createStepFlow(PayCallback callback, PayState state) {
        return new ConnectHandler(this, state, callback);
    }

    /**
     * Serialises the product id and the token as a two-key JSON object, using the shared Gson
     * instance.
     */
    final String buildTokenJson(String id, String token) {
        Map<String, String> map = new HashMap<>();
        map.put("product_id", id);
        map.put("token", token);
        return Util.Gson.toJson(map);
    }

    /**
     * Returns the first purchase whose product list contains id and does not contain "ceshi0.2";
     * it returns null when the list is empty or nothing matches.
     */
    final Purchase findPurchase(String id, @NonNull List<Purchase> purchaseList) {
        for (Purchase apply : purchaseList) {
            if (!apply.getProducts().contains("ceshi0.2") && apply.getProducts().contains(id)) {
                return apply;
            }
        }
        return null;
    }

    /**
     * Success step, run on the main dispatcher. It clears processing and tells every listener that
     * is set: a null token goes to onSuccessWithoutToken, while any other token, even an empty
     * string, goes to onSuccess. It then releases the client and the flow.
     */
    private Observer<PayEvent> createCompleteFlow() {
        return new Observer<PayEvent>() {
            @Override
            public void onEvent(PayEvent event) {
                if (event.state != PayState.COMPLETE) return;
                processing = false;
                if (payCallback != null) {
                    // 最终结果回掉
                    YYLog.logE(TAG, "【支付流程结束：成功】********************************************");
                    if (event.purchaseToken != null) {
                        payCallback.onSuccess(event.purchaseToken);
                    } else {
                        payCallback.onSuccessWithoutToken();
                    }
                }
                if (orderCheckListener != null) {
                    // 最终结果回掉
                    YYLog.logE(TAG, "【检测待支付订单结束：成功】********************************************");
                    orderCheckListener.onResult(event.purchaseToken);
                }
                if (autoCheckListener != null) {
                    YYLog.logE(TAG, "【自动检测待支付订单结束：成功】********************************************");
                    autoCheckListener.onAutoCheckFinished();
                }
                release();
            }
        };
    }

    /**
     * Every flow error ends here. A GooglePayError with a retryable code restarts from
     * CREATE_CLIENT, any other GooglePayError ends the flow with its code, and any other Throwable
     * ends it with -100. processing is cleared first, so it is already false during a retry.
     */
    private void handleError(Throwable error, PayCallback callback) {
        processing = false;
        if (error instanceof GooglePayError) {
            GooglePayError e = (GooglePayError) error;
            YYLog.logE(TAG, "【支付流程异常】" + GooglePayError.convertStateCodeDesc(e.errorCode));
            if (GooglePayError.isRetryableErrorCode(e.errorCode)) {
                retryCreateClient(e.errorCode, callback);
            } else {
                finishWithError(e.errorCode);
            }
        } else {
            YYLog.logE(TAG, "【支付流程异常】" + error.getMessage());
            finishWithError(-100);
        }
    }

    /**
     * The steps run on IO, so dialog work is posted to the main dispatcher.
     */
    private void hideLoadingAsync() {
        if (!loadingEnabled) return;
        CoroutineFlows.post(Dispatcher.MAIN, this::hideLoading);
    }

    /**
     * Walks the consumed-order map, decrypts each stored value, parses it into a string map and
     * sends it to the server. Only entries that were sent successfully are removed through the
     * iterator, so failed entries stay for the next call.
     */
    private static void retryPendingNotify(Runnable next, Void unused) {
        Map<String, String> map = ConfigProvider.INSTANCE.get(VipConf.class).getConsumedOrders();
        if (map != null && !map.isEmpty()) {
            YYLog.logE(TAG, "检测到有已经核销成功的订单---" + map);
            Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String value = entry.getValue();
                Type type = new StringMapTypeToken().getType();
                // Reverses recordSuccessfulPayment: the stored value is the signed, encrypted JSON
                // of the report fields.
                Map<String, String> payMap = Util.Gson.fromJson(J.decryptWithSignature(Util.getApp(), value), type);
                boolean result = PayApi.instance().googlePayResultNotify(Util.getApp(), payMap);
                if (result) {
                    iterator.remove(); // 删除当前项
                    YYLog.logE(TAG, "通知服务端成功,移除当前订单---" + map);
                }
            }
            if (next != null) next.run();
        } else {
            YYLog.logE(TAG, "没有核销成功的订单---" + map);
        }
    }

    /**
     * Error handler of checkPendingOrder; it has the same behaviour as the other two handlers.
     */
    private void handleQueryError(PayCallback callback, Throwable error) {
        handleError(error, callback);
    }

    /**
     * Error handler of autoCheckPendingOrder.
     */
    private void handleAutoCheckError(PayCallback callback, Throwable error) {
        handleError(error, callback);
    }

    /**
     * Must run on the main thread; hideLoadingAsync posts it there.
     */
    private void hideLoading() {
        LoadingDialogUtil.hidePayLoading(activity);
    }

    /**
     * Sends return_code "2" with a text for the error code and empty token and order id fields;
     * notifyFailureIfNeeded runs it on the BACKGROUND dispatcher.
     */
    private void notifyServerFailure(int errorCode) {
        boolean success = notifyServerResult("2", GooglePayError.convertStateCodeDesc(errorCode), "", "");
        YYLog.logE(TAG, "【通知后端支付结果】 -> " + (success ? "成功" : "失败"));
    }

    /**
     * Must run on the main thread; showLoadingAsync posts it there.
     */
    private void showLoadingMessage(String msg) {
        LoadingDialogUtil.showPayLoading(activity, msg);
    }

    /**
     * Error handler of startPay and launchPurchase.
     */
    private void handlePayError(PayCallback callback, Throwable error) {
        handleError(error, callback);
    }

    /**
     * Opens the billing screen for the product details fetched in the previous step.
     */
    private Observer<PayEvent> createLaunchFlow(PayCallback callback) {
        return new Observer<PayEvent>() {
            @Override
            public void onEvent(PayEvent event) {
                if (event.state != PayState.LAUNCH_BILL_FLOW) return;
                YYLog.logE(TAG, event.state.getStep() + "---------- start");

                // 构造产品列表
                BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.newBuilder();
                ProductDetails data = event.productDetails;
                if (data != null) {
                    builder.setProductDetails(data);
                    // For subscriptions the first offer's token is attached. In-app products have
                    // no subscription offers, so no token is set for them.
                    List<ProductDetails.SubscriptionOfferDetails> offerList = event.productDetails.getSubscriptionOfferDetails();
                    if (offerList != null && offerList.size() > 0) {
                        String offerToken = offerList.get(0).getOfferToken();
                        if (!TextUtils.isEmpty(offerToken)) {
                            YYLog.logD(TAG, "offerToken : " + offerToken);
                            builder.setOfferToken(offerToken);
                        }
                    }

                }
                // The billing flow is always launched for this single product.
                ArrayList<BillingFlowParams.ProductDetailsParams> productList = new ArrayList<>(Collections.singleton(builder.build()));
                // 发起支付流程
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productList)
                        .build();
                BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);
                // Only a failed launch is handled here. A launch that succeeds emits nothing from
                // this observer.
                if (billingResult.getResponseCode() != 0) {
                    callback.error(new GooglePayError(event.state, billingResult.getResponseCode()));
                }
            }
        };
    }

    /**
     * Notify step: reports the consumed purchase to the app's server and retries the report with a
     * growing delay.
     */
    private Observer<PayEvent> createNotifyFlow(PayCallback callback) {
        return new Observer<PayEvent>() {
            @Override
            public void onEvent(PayEvent event) {
                if (event.state != PayState.NOTIFY_SERVER) return;
                YYLog.logE(TAG, event.state.getStep() + "---------- start");
                // The report is stored before it is sent, so a report that never gets through can
                // still be resent by notifyPendingOrders. Each retry stores it again under the
                // same order id.
                recordSuccessfulPayment(event.purchaseToken, event.googleOrderId, payData);
                boolean success = notifyServerResult("1", "支付成功", event.purchaseToken, event.googleOrderId);
                YYLog.logD(TAG, "通知后端支付结果：" + (success ? "成功" : "失败"));
                if (success) {
                    // On success the stored copy is removed, keyed by the same order id that
                    // recordSuccessfulPayment used.
                    removeLocalOrder(payData.orderId);
                    callback.emit(new PayEvent(PayState.COMPLETE));
                } else if (notifyRetryCount < MAX_RETRY) {
                    ++notifyRetryCount;
                    CoroutineFlows.postDelayed(Dispatcher.IO, () ->
                            deliver(callback, event), notifyRetryCount * 1000L);
                } else {
                    callback.error(new GooglePayError(event.state, -109));
                }
            }

            private static void deliver(PayCallback callback, PayEvent event) {
                callback.emit(event);
            }
        };
    }


    /**
     * -109 and -104 send no failure report; any other code, for example -102, posts one.
     */
    private void notifyFailureIfNeeded(int errorCode) {
        if (errorCode != -109 && errorCode != -104) {
            CoroutineFlows.post(Dispatcher.BACKGROUND, () -> notifyServerFailure(errorCode));
        }
    }

    /**
     * Builds the report from payData, with "1" for success and "2" for failure. It returns false
     * without calling the API while payData is null.
     */
    private boolean notifyServerResult(String code, String data, String token, String id) {
        if (payData == null) return false;
        Map<String, String> map = new HashMap<>();
        map.put("charge_way", "7");
        map.put("trade_no", payData.tradeNo);
        map.put("order_id", payData.orderId);
        map.put("amount", payData.amount + "");
        map.put("return_code", code);
        map.put("return_data", data);
        map.put("purchase_token", token);
        map.put("google_order_id", id);
        YYLog.logD(TAG, "【去通知后端支付结果】 -> " + map.toString());
        return PayApi.instance().googlePayResultNotify(activity, map);
    }

    /**
     * Parameter check: it parses the order JSON and checks productId (-107), orderId (-106) and
     * tradeNo (-108) in that order. An empty string or JSON that does not parse fails with -105.
     */
    private Observer<PayEvent> createParamCheckFlow(PayCallback callback) {
        return new Observer<PayEvent>() {
            @Override
            public void onEvent(PayEvent event) {
                if (event.state != PayState.PARAM_CHECK) return;
                YYLog.logE(TAG, event.state.getStep() + "---------- start");
                YYLog.logD(TAG, "支付数据 payData: " + event.payJson);
                if (TextUtils.isEmpty(event.payJson)) {
                    callback.error(new GooglePayError(event.state, -105));
                    return;
                }
                String payJson = event.payJson;
                payData = Util.Gson.fromJson(payJson, PayOrderData.class);
                if (payData == null) {
                    callback.error(new GooglePayError(event.state, -105));
                    return;
                }
                if (TextUtils.isEmpty(payData.productId)) {
                    callback.error(new GooglePayError(event.state, -107));
                    return;
                }
                if (TextUtils.isEmpty(payData.orderId)) {
                    callback.error(new GooglePayError(event.state, -106));
                    return;
                }
                if (TextUtils.isEmpty(payData.tradeNo)) {
                    callback.error(new GooglePayError(event.state, -108));
                    return;
                }
                // The order is saved before the client is created, so an auto-check can match it
                // if the flow dies after payment.
                saveLocalOrder(payJson);
                callback.emit(new PayEvent(PayState.CREATE_CLIENT));
            }
        };
    }

    /**
     * Fetches the product details for payData.productId, which therefore has to be set before this
     * step runs.
     */
    private Observer<PayEvent> createProductDetailFlow(PayCallback callback, String productType) {
        return new Observer<PayEvent>() {

            // Response code 0 with a non-empty list moves on to LAUNCH_BILL_FLOW with the first
            // item; an empty list fails with -102, and any other code fails with that code.
            private void onDetailsResult(PayCallback callback, PayEvent event, BillingResult result, List list) {
                if (result.getResponseCode() == 0) {
                    YYLog.logD(TAG, "获取商品详情状态成功");
                    if (list.size() > 0) {
                        ProductDetails data = (ProductDetails) list.get(0);
                        callback.emit(new PayEvent(PayState.LAUNCH_BILL_FLOW, data));
                        // Loading is hidden as the flow moves to the billing screen.
                        hideLoadingAsync();
                    } else {
                        callback.error(new GooglePayError(event.state, -102));
                    }
                } else {
                    callback.error(new GooglePayError(event.state, result.getResponseCode()));
                }
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onEvent(PayEvent event) {
                if (event.state != PayState.GET_PRODUCT_DETAIL) return;
                YYLog.logE(TAG, event.state.getStep() + "---------- start");
                YYLog.logD(TAG, "商品id：" + payData.productId + " 商品类型：" + productType);
                QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                        .setProductList(ImmutableList.from(new QueryProductDetailsParams.Product[]{
                                QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId(payData.productId)
                                        .setProductType(productType)
                                        .build()}))
                        .build();
                billingClient.queryProductDetailsAsync(params, (result, list) -> onDetailsResult(callback, event, result, list));
            }
        };
    }

    /**
     * Purchase lookup for checkPendingOrder is delegated to QueryPurchasesHandler with the
     * requested product id.
     */
    private Observer<PayEvent> createPendingPurchaseFlow(PayCallback callback, String productType, String productId) {
        return new QueryPurchasesHandler(this, productType, callback, productId);
    }

    /**
     * Auto-check query: it looks for an owned purchase and loads the locally saved order that
     * belongs to it.
     */
    private Observer<PayEvent> createUnprocessedQueryFlow(PayCallback callback, String productType) {
        return new Observer<PayEvent>() {
            @Override
            public void onEvent(PayEvent event) {
                if (event.state != PayState.QUERY_PURCHASES) return;

                YYLog.logE(TAG, event.state.getStep() + "---------- start");
                // 查询本地待处理交易
                QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                        .setProductType(productType)
                        .build();
                billingClient.queryPurchasesAsync(params, new PurchasesResponseListener() {
                    @Override
                    @SuppressLint("DefaultLocale")
                    public void onQueryPurchasesResponse(@NonNull BillingResult result, @NonNull List<Purchase> purchases) {
                        if (result.getResponseCode() == 0) {
                            YYLog.logD(TAG, "查询待处理交易状态正常");
                            if (purchases.isEmpty()) {
                                // 没有待处理的交易，直接进行下一步
                                YYLog.logD(TAG, "没有待处理的交易，直接进行下一步");
                                // Having no purchases counts as an error (-103) here, not as a
                                // success.
                                callback.error(new GooglePayError(event.state, -103));
                            } else {
                                Purchase unProcessedPendingPurchase = null;
                                // Skips "ceshi0.2" and keeps the last purchase in state 1
                                // (PURCHASED), so only one purchase is recovered per run.
                                for (Purchase p : purchases) {
                                    if (p.getProducts().contains("ceshi0.2")) continue;
                                    if (p.getPurchaseState() == 1) {
                                        unProcessedPendingPurchase = p;
                                    }
                                }

                                // 本地存储的待支付订单
                                Map<String, String> orderMap = ConfigProvider.INSTANCE.get(VipConf.class).getPendingOrders();
                                // Without a purchased item, a saved order map or a product on the
                                // purchase, the flow fails with -100.
                                if (unProcessedPendingPurchase == null || orderMap == null || unProcessedPendingPurchase.getProducts().size() <= 0) {
                                    YYLog.logD(TAG, "没有已支付的订单，或本地没有保存的待支付订单");
                                    callback.error(new GooglePayError(event.state, -100));
                                    return;
                                }

                                // 这里开始是已经支付成功的订单
                                String token = unProcessedPendingPurchase.getPurchaseToken();
                                // Saved orders are keyed by product id (see saveLocalOrder), so
                                // the purchase's first product finds the order JSON.
                                String purchaseJson = orderMap.get(unProcessedPendingPurchase.getProducts().get(0));
                                // 存在本地保存订单
                                payData = Util.Gson.fromJson(purchaseJson, PayOrderData.class);
                                if (payData != null) {
                                    YYLog.logD(TAG, "获取到该token下的本地存储的订单数据：" + purchaseJson);

                                    // These are the same field checks and codes as in the
                                    // parameter check, applied to the saved order.
                                    if (TextUtils.isEmpty(payData.productId)) {
                                        callback.error(new GooglePayError(event.state, -107));
                                        return;
                                    }

                                    if (TextUtils.isEmpty(payData.orderId)) {
                                        callback.error(new GooglePayError(event.state, -106));
                                        return;
                                    }

                                    if (TextUtils.isEmpty(payData.tradeNo)) {
                                        callback.error(new GooglePayError(event.state, -108));
                                        return;
                                    }
                                    // Consumes with the purchase token only; no Google order id is
                                    // attached on this path.
                                    callback.emit(new PayEvent(PayState.CONFIRM_PURCHASE_STATE, token));
                                } else {
                                    YYLog.logD(TAG, "没有获取到该token下的本地存储的订单数据：" + purchaseJson);
                                    callback.error(new GooglePayError(event.state, -100));
                                }
                            }
                        } else {
                            YYLog.logD(TAG, "查询待处理交易状态异常，回调空结果，异常码：" + result.getResponseCode());
                            callback.error(new GooglePayError(PayState.COMPLETE, result.getResponseCode()));
                        }
                    }
                });
            }
        };
    }

    /**
     * Purchase query after the billing screen: it finds the purchase for payData.productId and
     * decides whether to consume it.
     */
    private Observer<PayEvent> createPurchaseQueryFlow(PayCallback callback, String productType) {
        return new Observer<PayEvent>() {

            @Override
            public void onEvent(PayEvent event) {
                if (event.state != PayState.QUERY_PURCHASES) return;
                YYLog.logE(TAG, event.state.getStep() + "---------- start");

                // 查询本地待处理交易
                QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                        .setProductType(productType)
                        .build();
                billingClient.queryPurchasesAsync(params, new PurchasesResponseListener() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onQueryPurchasesResponse(@NonNull BillingResult result, @NonNull List<Purchase> purchases) {
                        if (result.getResponseCode() == 0) {
                            if (purchases.isEmpty()) {
                                // 没有待处理的交易，直接进行下一步
                                YYLog.logD(TAG, "没有待处理的交易，直接进行下一步");
                                // No purchases at all counts as success with an empty token, so
                                // the complete step calls onSuccess("") rather than
                                // onSuccessWithoutToken.
                                callback.emit(new PayEvent(PayState.COMPLETE, ""));
                            } else {
                                Purchase purchase = findPurchase(payData.productId, purchases);
                                if (purchase != null) {
                                    int state = purchase.getPurchaseState();
                                    YYLog.logD(TAG,
                                            String.format("获取到产品id：%s 下的待处理交易，状态为：%s %s",
                                                    payData.productId,
                                                    state == 1 ? "已购买" : "待支付",
                                                    state == 1 ? "发起核销步骤" : "终止，提示待支付"
                                            ));
                                    // State 1 (PURCHASED) is consumed; any other state, or no
                                    // matching purchase, fails with -104, which sends no server
                                    // report and shows the "not yet finished" message.
                                    if (state == 1) {
                                        // 进行核销操作
                                        callback.emit(new PayEvent(PayState.CONFIRM_PURCHASE_STATE, purchase.getPurchaseToken())
                                                .withGoogleOrderId(purchase.getOrderId()));
                                    } else {
                                        callback.error(new GooglePayError(event.state, -104));
                                    }
                                } else {
                                    YYLog.logD(TAG, "没有获取到支付成功状态的订单");
                                    callback.error(new GooglePayError(event.state, -104));
                                }
                            }
                        } else {
                            YYLog.logD(TAG, "查询待处理交易状态异常，异常码：" + result.getResponseCode());
                            callback.error(new GooglePayError(event.state, result.getResponseCode()));
                        }
                    }
                });
            }
        };
    }

    /**
     * Ends the flow: it hides the dialog, ends the billing connection and nulls it, then cancels
     * the flow.
     */
    private void release() {
        hideLoadingAsync();
        if (billingClient != null) {
            billingClient.endConnection(); // 释放资源
            billingClient = null;
        }
        if (subscription != null) {
            subscription.cancel();
        }
    }

    /**
     * Removes the stored report from the consumed-order map. Any exception is logged and
     * swallowed, so a successful payment still completes.
     */
    private void removeLocalOrder(String orderId) {
        try {
            YYLog.logD(TAG, "支付成功：移除本地订单id为" + orderId + "的数据");
            Map<String, String> pendingOrderMap = ConfigProvider.INSTANCE.get(VipConf.class).getConsumedOrders();
            pendingOrderMap.remove(orderId);
            YYLog.logD(TAG, "移除后：" + pendingOrderMap);
        } catch (Exception e) {
            YYLog.logE(TAG, "移除核销成功数据异常", e);
        }
    }


    /**
     * Restarts from CREATE_CLIENT until retryCount reaches MAX_RETRY. Starting from 0, three
     * restarts are made, and the fourth retryable error ends the flow with that error's code.
     */
    @SuppressLint("DefaultLocale")
    private void retryCreateClient(int errorCode, PayCallback callback) {
        if (retryCount >= MAX_RETRY) {
            YYLog.logE(TAG, String.format("【支付流程异常】%d次重试后依然失败，回调失败", retryCount));
            finishWithError(errorCode);
        } else {
            callback.emit(new PayEvent(PayState.CREATE_CLIENT));
            YYLog.logE(TAG, String.format("【支付流程异常】第%d次重试", ++retryCount));
        }
    }

    /**
     * Stores the raw order JSON under its product id, so a newer order for the same product
     * replaces an older one. Nothing is stored while payData is null.
     */
    private void saveLocalOrder(String payJson) {
        Map<String, String> localPendingOrderMap = ConfigProvider.INSTANCE.get(VipConf.class).getPendingOrders();
        if (payData != null) {
            String orderId = payData.productId;
            localPendingOrderMap.put(orderId, payJson);
            YYLog.logD(TAG, "保存待支付数据成功 json : " + payJson);
        }
    }

    // 记录支付成功（核销成功）
    private void recordSuccessfulPayment(String purchaseToken, String googleOrderId, PayOrderData payData) {
        // Stores the same fields that notifyServerResult sends, encrypted with a signature, under
        // the order id. Exceptions are logged so that the notify step still runs.
        if (payData == null) return;
        try {
            Map<String, String> pwdMap = ConfigProvider.INSTANCE.get(VipConf.class).getConsumedOrders();
            Map<String, Object> map = new HashMap<>();
            map.put("charge_way", "7");
            map.put("trade_no", payData.tradeNo);
            map.put("order_id", payData.orderId);
            map.put("amount", payData.amount + "");
            map.put("return_code", "1");
            map.put("return_data", "支付成功");
            map.put("purchase_token", purchaseToken);
            map.put("google_order_id", googleOrderId);
            YYLog.logD(TAG, "记录用户成功支付的数据：" + map);
            pwdMap.put(payData.orderId, J.encryptWithSignature(Util.getApp(), Util.Gson.toJson(map)));
        } catch (Exception e) {
            YYLog.logE(TAG, "保存核销成功数据异常", e);
        }
    }

    /**
     * Posts the dialog to the main dispatcher unless loading is switched off.
     */
    private void showLoadingAsync(String title) {
        if (!loadingEnabled) return;
        CoroutineFlows.post(Dispatcher.MAIN, () -> showLoadingMessage(title));
    }

    /**
     * The constructor is private; instances come only from this factory.
     */
    public static GooglePay create(Activity activity) {
        return new GooglePay(activity);
    }

    /**
     * Looks for a purchase of productId without consuming or reporting it. Loading is switched off
     * first, so the showLoadingAsync call below posts nothing and loading stays off for this
     * instance.
     */
    public void checkPendingOrder(String productId, String productType) {
        if (processing) {
            YYLog.logE(TAG, "待支付订单检测中。。。");
            return;
        }
        processing = true;
        YYLog.logE(TAG, "【检测待支付订单开始】********************************************");
        // Loading is switched off before the showLoadingAsync call below, which therefore returns
        // without posting anything.
        setLoadingEnabled(false);
        showLoadingAsync("加载中");
        PayCallback callback = new PayCallback();
        subscription = CoroutineFlows.create(callback)
                .thread(Dispatcher.IO)
                .subscribe(createClientFlow(callback))
                .subscribe(createStepFlow(callback, PayState.QUERY_PURCHASES))
                .subscribe(createPendingPurchaseFlow(callback, productType, productId))
                .subscribe(Dispatcher.MAIN, createCompleteFlow())
                .error(Dispatcher.MAIN, error -> handleQueryError(callback, error));
        callback.emit(new PayEvent(PayState.CREATE_CLIENT));
    }

    /**
     * Recovers an in-app purchase that was paid but not consumed: it consumes it and reports it
     * with the saved order data. No dialog is shown.
     */
    public void autoCheckPendingOrder() {
        if (processing) {
            YYLog.logE(TAG, "待支付订单检测中。。。");
            return;
        }
        processing = true;
        YYLog.logE(TAG, "【自动检测待支付订单开始】********************************************");
        setLoadingEnabled(false);
        PayCallback callback = new PayCallback();
        subscription = CoroutineFlows.create(callback)
                .thread(Dispatcher.IO)
                .subscribe(createClientFlow(callback))
                .subscribe(createStepFlow(callback, PayState.QUERY_PURCHASES))
                .subscribe(createUnprocessedQueryFlow(callback, "inapp"))
                .subscribe(createConsumeFlow(callback))
                .subscribe(createNotifyFlow(callback))
                .subscribe(Dispatcher.MAIN, createCompleteFlow())
                .error(Dispatcher.MAIN, error -> handleAutoCheckError(callback, error));
        callback.emit(new PayEvent(PayState.CREATE_CLIENT));
    }

    /**
     * The setters return this for chaining; listeners are read only when a flow finishes, so they
     * have to be set before it does.
     */
    public GooglePay setAutoCheckListener(AutoCheckListener autoCheckListener) {
        this.autoCheckListener = autoCheckListener;
        return this;
    }

    public GooglePay setPayCallback(PayResultListener payCallback) {
        this.payCallback = payCallback;
        return this;
    }

    /**
     * Stays in effect for later flows on this instance.
     */
    public GooglePay setLoadingEnabled(boolean loadingEnabled) {
        this.loadingEnabled = loadingEnabled;
        return this;
    }

    public GooglePay setOrderCheckListener(OrderCheckListener orderCheckListener) {
        this.orderCheckListener = orderCheckListener;
        return this;
    }

    /**
     * Full purchase chain; the first event carries the order JSON into the parameter check.
     */
    public void startPay(String payJson, String productType) {
        if (processing) {
            YYLog.logE(TAG, "支付流程中，待流程结束后发起新的流程。。。");
            return;
        }
        processing = true;

        YYLog.logE(TAG, "【支付流程开始】********************************************");
        showLoadingAsync("加载中");
        PayCallback callback = new PayCallback();
        subscription = CoroutineFlows.create(callback)
                .thread(Dispatcher.IO)
                .subscribe(createParamCheckFlow(callback))
                .subscribe(createClientFlow(callback))
                .subscribe(createStepFlow(callback, PayState.GET_PRODUCT_DETAIL))
                .subscribe(createProductDetailFlow(callback, productType))
                .subscribe(createLaunchFlow(callback))
                .subscribe(createPurchaseQueryFlow(callback, productType))
                .subscribe(createConsumeFlow(callback))
                .subscribe(createNotifyFlow(callback))
                .subscribe(Dispatcher.MAIN, createCompleteFlow())
                .error(Dispatcher.MAIN, error -> handlePayError(callback, error));

        callback.emit(new PayEvent(PayState.PARAM_CHECK, payJson));
    }

    /**
     * Buys a product the page names without order data of the app's server: the same steps as
     * startPay after its parameter check, with only the product id known.
     */
    public void launchPurchase(String productId, String productType) {
        // An empty product id is reported to onError with -107 without starting a flow, and
        // processing is left unchanged.
        if (processing) {
            YYLog.logE(TAG, "支付流程中，待流程结束后发起新的流程。。。");
            return;
        }
        if (TextUtils.isEmpty(productId)) {
            if (payCallback != null) {
                payCallback.onError(-107, "支付失败");
            }
            return;
        }
        processing = true;
        // Only the product id is known here; no local pending order is saved, because the
        // parameter check is skipped.
        payData = new PayOrderData();
        payData.productId = productId;
        showLoadingAsync("加载中");
        PayCallback callback = new PayCallback();
        subscription = CoroutineFlows.create(callback)
                .thread(Dispatcher.IO)
                .subscribe(createClientFlow(callback))
                .subscribe(createStepFlow(callback, PayState.GET_PRODUCT_DETAIL))
                .subscribe(createProductDetailFlow(callback, productType))
                .subscribe(createLaunchFlow(callback))
                .subscribe(createPurchaseQueryFlow(callback, productType))
                .subscribe(createConsumeFlow(callback))
                .subscribe(createNotifyFlow(callback))
                .subscribe(Dispatcher.MAIN, createCompleteFlow())
                .error(Dispatcher.MAIN, error -> handlePayError(callback, error));
        callback.emit(new PayEvent(PayState.CREATE_CLIENT));
    }

    /**
     * Result of startPay and launchPurchase: onCancel is called for code 1, onError for every
     * other failure.
     */
    public interface PayResultListener {
        void onSuccess(String purchaseToken);

        void onSuccessWithoutToken();

        void onCancel();

        void onError(int errorCode, String desc);
    }

    /**
     * Called only by the success step.
     */
    public interface AutoCheckListener {
        void onAutoCheckFinished();
    }

    /**
     * Receives the purchase token on success, or null when the check fails.
     */
    public interface OrderCheckListener {
        void onResult(String pToken);
    }
}
