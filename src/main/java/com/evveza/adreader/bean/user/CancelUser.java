package com.evveza.adreader.bean.user;

public class CancelUser {
}
