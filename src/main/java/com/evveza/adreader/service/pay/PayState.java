package com.evveza.adreader.service.pay;

/**
 * The steps of a billing session, in the order GooglePay runs them; each observer of the flow acts
 * only on the events of its own step.
 */
public enum PayState {
    PARAM_CHECK("参数校验"),
    CREATE_CLIENT("创建BillingClient"),
    START_CONNECT("连接Google Play"),
    GET_PRODUCT_DETAIL("获取商品详情"),
    LAUNCH_BILL_FLOW("发起支付"),
    QUERY_PURCHASES("查询购买记录"),
    CONFIRM_PURCHASE_STATE("确认交易"),
    NOTIFY_SERVER("通知服务端"),
    COMPLETE("流程结束");

    private final String step;

    PayState(String step) {
        this.step = step;
    }

    /**
     * The step's name, for the flow's log.
     */
    public String getStep() {
        return "【" + step + "】";
    }
}
