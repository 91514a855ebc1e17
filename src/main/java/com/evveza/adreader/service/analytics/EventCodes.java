/*
 * Declares integer report codes grouped by hundreds; AnalyticsCodes maps event indices onto the
 * 300-series entries.
 */
package com.evveza.adreader.service.analytics;

/**
 * 上报使用的事件码
 */
public interface EventCodes {
    int CODE_100 = 100;

    int CODE_200 = 200;

    int CODE_300 = 300;
    int CODE_301 = 301;
    int CODE_302 = 302;
    int CODE_303 = 303;
    int CODE_304 = 304;
    int CODE_307 = 307;

    int CODE_400 = 400;

    int CODE_500 = 500;
    int CODE_501 = 501;

    int CODE_600 = 600;
    int CODE_601 = 601;
}
