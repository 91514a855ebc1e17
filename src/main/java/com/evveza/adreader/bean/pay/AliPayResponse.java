package com.evveza.adreader.bean.pay;

public class AliPayResponse {
    private AliPayResponse.PayResponseBean alipay_trade_app_pay_response;

    public AliPayResponse.PayResponseBean getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }

    public static class PayResponseBean {
        private String code;
        private String msg;

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

    }
}
