/*
 * Common contract for the gate's filters: judge one configured ad item against an error code.
 */
package com.evveza.sea.ad.reader.manager.read.pool.filter;

import com.evveza.sea.ad.base.config.AdContentItem;

public interface AdFilter {
    FilterResult filter(AdContentItem adContentItem, int errorCode);
}
