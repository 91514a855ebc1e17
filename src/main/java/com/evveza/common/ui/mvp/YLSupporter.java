package com.evveza.common.ui.mvp;

/**
 * Marker for the callbacks a presenter offers to its model and helpers.
 */
public interface YLSupporter {
}
