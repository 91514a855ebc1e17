/*
 * Insert ad view that is given an activity and an InsertCallback before its events fire.
 */
package com.evveza.sea.ad.base.response.insert;

import android.app.Activity;

import app.ad.core.AdView;

public interface InsertResponse extends AdView {
    void bindActivity(Activity activity, InsertCallback listener);
}
