package com.evveza.adreader.bean;

public class ValidDurationDetailBean {
}
