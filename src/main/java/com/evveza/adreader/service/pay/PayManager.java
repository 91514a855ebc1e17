/*
 * Runs the app side of a flow with an external payment app: it launches payment by deep link,
 * turns auth and pay results delivered as string maps into server calls and callbacks, and fetches
 * order info from the server. One shared instance holds the state of the current flow: the order
 * id, the result flags, the callbacks and the handler. resetState clears that state after each pay
 * or bind result. Results reach handleAuthResult and handlePayResult as handler messages whose
 * what is AUTH_MSG or PAY_MSG. Every server request is tagged with this instance's string form, so
 * a cancel by that tag drops all of them at once.
 */
package com.evveza.adreader.service.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.pay.AliPayResponse;
import com.evveza.adreader.service.api.PayApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;

import purchase.BuyManager;
import app.session.UserInfoHolder;
import app.model.user.UserSaveInfo;

import com.evveza.sea.ad.AdManager;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PayManager {

    /**
     * Message what values that PayHandler dispatches: PAY_MSG to handlePayResult, AUTH_MSG to
     * handleAuthResult.
     */
    private static final int PAY_MSG = 1;
    private static final int AUTH_MSG = 2;

    private  PayHandler handler;
    private  String  payInfo;

    /**
     * Order whose state handlePayResult polls on the server; resetState sets it to null.
     */
    private  String orderId;

    /**
     * Passed unchanged to the pay callback by handlePayResult; resetState leaves these two flags
     * as they are.
     */
    private  boolean  succeeded;
    private  boolean forceRefresh;

    private  WechatPayCallback payCallback;
    private  BindCallback  bindCallback;

    /**
     * Created when the class loads; getInstance always returns this one object.
     */
    private  static final PayManager INSTANCE = new PayManager();
    public static PayManager getInstance(){
        return INSTANCE;
    }

    public static boolean isAlipayInstalled(Context context) {
        boolean result = ReaderUtils.isPackageInstalled(context,"com.eg.android.AlipayGphone");
        return result;
    }
    private static void showNotInstalledToast(Context context) {
        ToastHelper.showToast(context,"您的手机未安装支付宝",Toast.LENGTH_LONG);
    }



    public   void pay(Activity activity, String packaged, String orderId, boolean succeeded, boolean forceRefresh, WechatPayCallback payCallback) {
    }

    /**
     * packaged must be a JSON string literal: Gson decodes it to plain text, which is URL-encoded
     * as UTF-8 and appended as sign_params to the deep link opened with ACTION_VIEW. For example,
     * the JSON "a=1&b=2" becomes sign_params=a%3D1%26b%3D2.
     */
    public static void payWithAlipay(Context context, String packaged) {
        try {
            if (!isAlipayInstalled(context)) {
                // Without the app it only posts a toast to the UI thread and returns, so neither
                // flag below is set.
                YYHandler.getInstance().runOnUi(() -> showNotInstalledToast(context));
                return;
            }
            String text = Util.Gson.fromJson(packaged,String.class);
            String encodeUrl = URLEncoder.encode(text, "UTF-8");
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("alipays://platformapi/startapp?appId=60000157&appClearTop=false&startMultApp=YES&sign_params="
                            + encodeUrl));
            context.startActivity(intent);
            // These flags are set only after startActivity returns. Any exception from parsing,
            // encoding or starting the activity is printed and leaves them unchanged.
            EvveZaApplication.mSuccessionSignState = true;
            AdManager.setLifecycleFlag(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the manager through a WeakReference and drops a message once it has been cleared.
     * Otherwise it casts msg.obj to a string map and hands it to the singleton's handler for the
     * message's what; any other what is ignored.
     */
    static class PayHandler extends Handler {

        WeakReference<PayManager> helperRef;

        public PayHandler(PayManager helper){
            this.helperRef = new WeakReference<>(helper);
        }

        @Override
        public void handleMessage(Message msg) {
            PayManager manager= helperRef.get();
            if(manager==null){
                return;
            }
           switch (msg.what){
                case AUTH_MSG:
                    getInstance().handleAuthResult((Map<String, String>) msg.obj);
                    break;
                case PAY_MSG:
                    getInstance().handlePayResult((Map<String, String>) msg.obj);
                    break;
           }



        }
    }


    public  void bind(Activity activity, String authInfo , BindCallback bindCallback) {
    }

    /**
     * Counts the auth as successful only when the status is 9000 and the result code is 200, and
     * then passes the auth code on. Otherwise it passes a code such as alipay_4000_100 for status
     * 4000 and code 100, which bindAlipayAccount reports unchanged.
     */
    private  void handleAuthResult(Map<String, String> rawResult) {
        AuthResultParser parser = new AuthResultParser(rawResult,true);
        String resultCode = parser.getResultStatus();
        String bizCode = parser.getResultCode();
        boolean success;
        String msg;
        if (TextUtils.equals(resultCode,"9000") && TextUtils.equals(bizCode,"200")) {
            success = true;
            msg = parser.getAuthCode();
        } else {
            success = false;
            msg = "alipay_" + resultCode + "_" + bizCode;
        }

        bindAlipayAccount(success,msg);
    }

    /**
     * Reports to the bind callback if one is set, then always resets the whole flow, dropping the
     * pay callback, handler messages and tagged requests as well.
     */
    private void notifyBindResult(boolean success, String code,String message) {
        if (bindCallback != null) {
            bindCallback.onResult(success, code,message);
        }
        resetState();
    }

    /**
     * On success, cancels earlier tagged requests first (fetchOrderInfo ones included, since they
     * share the tag) and posts the auth code to server action 94. The server's reply, not the auth
     * result, then decides what the bind callback receives.
     */
    private  void  bindAlipayAccount(boolean success, String code ) {
        if (success) {
            HttpEngine.getInstance().cancel(String.valueOf(this));
            HashMap<String, String> params = new HashMap<>();
            params.put("authCode",code);
            String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 94, params);

            ApiEngine.postFormASyncWithTag(String.valueOf(this), url, params,
                    new ApiListener() {
                        @Override
                        public void onFailure(int errCode, String msg) {
                            // Transport failure: the code becomes evveza_ plus the error code, and
                            // the message is empty.
                            notifyBindResult(false, "evveza_" + errCode,"");
                        }

                        @Override
                        public void onResponse(ApiResponse response) {
                            // Code 0 is success: a non-empty data payload is converted to
                            // UserSaveInfo and stored as the current user. An exception in that
                            // step is only printed, so success is still reported.
                            if (response.getCode() == 0) {
                                try {
                                    if (!TextUtils.isEmpty(response.getData().toString())) {
                                        UserSaveInfo userInfo = AppHelper.convertObject(response.getData(), UserSaveInfo.class);
                                        YYLog.logE("userInfo", " 绑定回调  支付宝绑定结果 == " + userInfo.hasAliId());
                                        UserInfoHolder.INSTANCE.setUserInfo(userInfo);
                                    }
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                               notifyBindResult(true, "evveza_" + response.getCode(),response.getMsg());
                            } else {
                                notifyBindResult(false, "evveza_" + response.getCode(),response.getMsg());
                            }

                        }
                    }, true);

        } else {
            notifyBindResult(false, code,"");
        }
    }

    /**
     * Blocks its thread while polling. With status 9000 it checks the order state about every 500
     * ms until the server confirms it or 3 seconds pass, then calls the pay callback whether or
     * not a check succeeded.
     */
    private  void handlePayResult(Map<String, String> rawResult) {
        PayResultParser parser = new PayResultParser(rawResult);
        String result = parser.getResult();
        String resultStatus = parser.getResultStatus();
        // Parsed before the status test. For a non-9000 status, a parsed response shows its own
        // message in a toast; a null parse falls through to the generic failure toast.
        AliPayResponse aliPayResponse = Util.Gson.fromJson(result, AliPayResponse.class);

        if (TextUtils.equals(resultStatus,"9000")) {
            // 最多等待3秒，轮询订单状态
            long startTs = System.currentTimeMillis();
            while (System.currentTimeMillis() - startTs < 3L * 1000L) {
                boolean ok = PayApi.instance().checkOrderState(EvveZaApplication.getContext(), orderId);
                if (ok) {
                    break;
                }
                SystemClock.sleep(500);
            }

            if (payCallback != null) {
                payCallback.onResult(succeeded , forceRefresh);
                // BuyManager.cancelPendingTask runs only when a pay callback was set.
                BuyManager.cancelPendingTask();
            }
        }else if (aliPayResponse != null) {
            ToastHelper.showToast(EvveZaApplication.getContext(), aliPayResponse.getAlipay_trade_app_pay_response().getMsg(), Toast.LENGTH_LONG);
        } else {
            ToastHelper.showToast(EvveZaApplication.getContext(), "支付失败", Toast.LENGTH_LONG);
        }
        // Every outcome ends by resetting the flow state.
        resetState();
    }


    /**
     * Posts to server action 95 with no parameters; callback must be non-null. On code 0 it
     * receives the data's string form; otherwise it gets an empty order and a message in the form
     * "code : message". This call does not reset state.
     */
    public void  fetchOrderInfo( OrderCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 95, params);
        ApiEngine.postFormASyncWithTag(String.valueOf(this), url, params,
                new ApiListener() {
                    @Override
                    public void onFailure(int code, String msg) {
                        callback.onResult(false,"", code + " : " + msg);
                    }

                    @Override
                    public void onResponse(ApiResponse response) {
                        if (response.getCode() == 0) {
                            callback.onResult(true,response.getData().toString(),"");
                        } else {
                            callback.onResult(false,"", response.getCode() + " : " + response.getMsg());
                        }
                    }
                },true);

    }
    /**
     * The tag cancel here also drops a fetchOrderInfo request that is still running.
     */
    private void resetState() {

        if (bindCallback != null) {
            bindCallback = null;
        }
        if (payCallback != null) {
            payCallback = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        HttpEngine.getInstance().cancel(String.valueOf(this));
        payInfo = null;
        orderId = null;

    }

    public  interface  OrderCallback {
        void onResult(boolean success,String orderInfo,String msg);
    }

    public  interface  BindCallback{

        void onResult(boolean success, String code,String msg);
    }

}
