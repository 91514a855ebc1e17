// Stand-in for com.anythink.nativead.api.ATNativePrepareInfo (TopOn/AnyThink SDK, not served here):
// the app's views of a self-rendered native ad.
package com.anythink.nativead.api;

import android.view.View;

import java.util.List;

public class ATNativePrepareInfo {
    View mainImageView;
    List<View> clickViewList;

    public void setTitleView(View view) {
    }

    public void setDescView(View view) {
    }

    public void setCtaView(View view) {
    }

    public void setIconView(View view) {
    }

    public void setAdLogoView(View view) {
    }

    public void setMainImageView(View view) {
        mainImageView = view;
    }

    public void setClickViewList(List<View> clickViewList) {
        this.clickViewList = clickViewList;
    }
}
