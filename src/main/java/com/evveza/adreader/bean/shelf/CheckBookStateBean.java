package com.evveza.adreader.bean.shelf;

public class CheckBookStateBean {
}
