package com.evveza.adreader.model;

public class DLBookTask {
}
