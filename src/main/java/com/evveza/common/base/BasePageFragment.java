package com.evveza.common.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * A pager page that loads its data lazily: onLazyLoad() runs once, the first time the page is
 * both resumed and visible to the user (setUserVisibleHint from an old-style pager, or not
 * hidden).
 */
public abstract class BasePageFragment extends Fragment {

    protected String mTrace = "";
    protected boolean isAttached;
    protected boolean isVisibleToUser = true;
    private boolean loaded;

    protected abstract void onLazyLoad();

    /**
     * Reloads the page's data; pages that can refresh override this.
     */
    public void refreshPage() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        isAttached = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isAttached = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        tryLazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        tryLazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loaded = false;
    }

    private void tryLazyLoad() {
        if (!loaded && isVisibleToUser && isResumed() && !isHidden()) {
            loaded = true;
            onLazyLoad();
        }
    }
}
