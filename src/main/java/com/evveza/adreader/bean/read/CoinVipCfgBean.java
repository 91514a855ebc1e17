package com.evveza.adreader.bean.read;

import c.d.d.x.c_2;

public class CoinVipCfgBean {
    /**
     * Each annotation carries the key name for its field. Here every key matches the field name.
     */
    @c_2("convertStatus")
    public int convertStatus;//转换状态
    @c_2("firstAmount")
    public int firstAmount;//首次兑换所需数量
    @c_2("firstDay")
    public int firstDay;//首次兑换天数
    @c_2("normalAmount")
    public int normalAmount;//正常兑换所需数量
    @c_2("normalDay")
    public int normalDay;//正常兑换天数
    @c_2("id")
    public int id;
}
