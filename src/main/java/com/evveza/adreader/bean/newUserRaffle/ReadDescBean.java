package com.evveza.adreader.bean.newUserRaffle;

public class ReadDescBean {
}
