package com.evveza.adreader.fragment;

/**
 * Tells a banner or header inside a page whether that page is showing to the user right now, so
 * it only counts exposures and turns pages while seen.
 */
public interface FragmentStateListener {
    boolean isShow();
}
