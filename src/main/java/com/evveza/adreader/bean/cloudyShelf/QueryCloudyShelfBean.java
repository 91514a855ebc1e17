package com.evveza.adreader.bean.cloudyShelf;

public class QueryCloudyShelfBean {
    public static class ListBean {
    }
}
