package com.evveza.sea.ad.base.view.base;

/**
 * 打标处理广告广告类型
 */
public interface AdViewMarker {

}
