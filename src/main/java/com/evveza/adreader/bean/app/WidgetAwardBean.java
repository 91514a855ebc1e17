package com.evveza.adreader.bean.app;

/**
 * The reward for adding the desktop widget: amount of VIP time in unit (1 days, 2 minutes,
 * 3 hours).
 */
public class WidgetAwardBean {
    public int amount;
    public int unit;
}
