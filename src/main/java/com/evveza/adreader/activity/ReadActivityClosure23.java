/*
 * Captures the VipInfo generic type for Gson as a TypeToken subclass, and keeps the creating
 * ReadActivity.
 */
package com.evveza.adreader.activity;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.bean.user.VipInfo;

class ReadActivityClosure23 extends TypeToken<VipInfo> {
    final ReadActivity host;

    ReadActivityClosure23(final ReadActivity activity) {
        super();
        host = activity;
    }
}
