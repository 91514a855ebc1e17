/*
 * Insert-ad listener type with no events beyond those of AdResponseListener.
 */
package com.evveza.sea.ad.base.response.insert;

import com.evveza.sea.ad.base.response.base.AdResponseListener;

public interface InsertCallback extends AdResponseListener {
}
