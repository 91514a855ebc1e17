package com.evveza.adreader.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the main tab fragments: inflates the layout that getResId() names and keeps it in
 * mRootView, where the subclasses look up their views from onViewCreated on.
 */
public abstract class BaseFragment extends Fragment {

    protected View mRootView;

    @LayoutRes
    protected abstract int getResId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getResId(), container, false);
        return mRootView;
    }
}
