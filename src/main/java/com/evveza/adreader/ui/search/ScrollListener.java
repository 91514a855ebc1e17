/*
 * Callback AssociateFragment invokes on list scroll-state changes and on associate item taps.
 */
package com.evveza.adreader.ui.search;

public interface ScrollListener {
    public void onScrollRequested();
}
