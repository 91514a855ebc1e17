/*
 * Gson type token for VipInfo that also keeps a reference to a BookDetailActivity.
 */
package com.evveza.adreader.ui.bookdetail;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.bean.user.VipInfo;

class VipInfoTypeToken extends TypeToken<VipInfo> {
    final BookDetailActivity activity;

    VipInfoTypeToken(final BookDetailActivity activity) {
        super();
        this.activity = activity;
    }
}
