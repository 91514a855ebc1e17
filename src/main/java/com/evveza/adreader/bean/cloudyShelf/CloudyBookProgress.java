package com.evveza.adreader.bean.cloudyShelf;

public class CloudyBookProgress {
}
