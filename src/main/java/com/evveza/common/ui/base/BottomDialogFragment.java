package com.evveza.common.ui.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A bottom sheet that closes with a result of type T, like BaseDialogFragment:
 * dismissAllowingStateLoss(result) closes it and hands the result to the dismiss listener.
 */
public abstract class BottomDialogFragment<T> extends BottomSheetDialogFragment {

    private OnDismissListener<T> dismissListener;
    private T result;
    private boolean hasResult;

    public abstract View onCreateContentView(LayoutInflater inflater);

    public abstract void initView(View view);

    public void initIntentData() {
    }

    public BottomDialogFragment<T> setOnDismissListener(OnDismissListener<T> listener) {
        this.dismissListener = listener;
        return this;
    }

    public void show(FragmentManager manager) {
        show(manager, getClass().getName());
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        if (manager.isStateSaved() || isAdded()) {
            return;
        }
        super.show(manager, tag);
    }

    public void dismissAllowingStateLoss(T result) {
        this.result = result;
        this.hasResult = true;
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIntentData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return onCreateContentView(inflater);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (hasResult && dismissListener != null) {
            hasResult = false;
            dismissListener.onDismiss(result);
        }
    }
}
