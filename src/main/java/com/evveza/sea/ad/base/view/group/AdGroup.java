package com.evveza.sea.ad.base.view.group;

import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.reader.view.cover.AdRemoveCoverView;

import ads.render.AdLifecycle;

/**
 * Several ads rendered together in one layout (dual banner, two/three/four/six-cell screens).
 */
public interface AdGroup extends AdLifecycle {
    void bindAdResponse(AdResponseListener listener);

    AdRemoveCoverView getRemoveCoverView();

    // 布局类型
    int getLayout();

    boolean isLive();

    boolean hasFullScreenChild();

    int getGroupId();
}
