/*
 * Ad callback for floating ads that adds a container getter and a close event.
 */
package app.ad.floating;

import android.view.ViewGroup;

import app.ad.callback.AdCallback;

public interface FloatingAdCallback extends AdCallback {
    ViewGroup getContainer();
    void onAdClose();
}
