package com.evveza.adreader.ui.base;

import androidx.fragment.app.Fragment;

import android.view.View;

/**
 * A fragment that builds its own view in onCreateView (kept in mRootView) and runs onLazyLoad()
 * once, the first time it is resumed while visible to the user.
 */
public abstract class BaseLazyFragment extends Fragment {

    protected View mRootView;

    private boolean lazyLoaded = false;

    protected abstract void onLazyLoad();

    @Override
    public void onResume() {
        super.onResume();
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            tryLazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            tryLazyLoad();
        }
    }

    private void tryLazyLoad() {
        if (lazyLoaded || isHidden() || !getUserVisibleHint()) {
            return;
        }
        lazyLoaded = true;
        onLazyLoad();
    }
}
