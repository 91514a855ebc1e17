package com.evveza.common.ui.mvp;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A view run by a presenter created from its type argument. When first attached to a window it
 * builds its content (onCreateContentView, initView); on each attach it creates the presenter
 * (initIntentData reads the arguments, then initData); when detached the presenter is destroyed.
 */
public abstract class YLBaseView<P extends YLPresenter> extends FrameLayout {

    protected P presenter;
    private Bundle arguments;
    private boolean created;

    public YLBaseView(@NonNull Context context) {
        super(context);
    }

    public YLBaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public YLBaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract View onCreateContentView(LayoutInflater inflater);

    public abstract void initView(View view);

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public View getView() {
        return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter = (P) YLPresenter.createTypeArgument(getClass(), 0);
        if (presenter != null) {
            presenter.attach(this);
            presenter.initIntentData();
        }
        if (!created) {
            created = true;
            View content = onCreateContentView(LayoutInflater.from(getContext()));
            if (content != null && content != this && content.getParent() == null) {
                addView(content);
            }
            initView(content);
        }
        if (presenter != null) {
            presenter.initData();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (created && presenter != null) {
            presenter.onDestroy();
        }
    }
}
