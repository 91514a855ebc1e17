/*
 * Full-screen ad view that must be given an activity and a FullScreenCallback before events fire.
 */
package com.evveza.sea.ad.base.response.fullscreen;

import android.app.Activity;

import app.ad.core.AdView;

public interface FullScreenResponse extends AdView {
    void bindActivity(Activity activity, FullScreenCallback listener);
}
