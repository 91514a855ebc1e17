package com.evveza.adreader.bean.pay;

public class AliPayResponse {
}
