package com.evveza.common.adapter;

/**
 * Marker for the listener (presenter) an adapter hands to its view holders.
 */
public interface IBaseListener {
}
