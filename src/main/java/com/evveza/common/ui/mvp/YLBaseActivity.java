package com.evveza.common.ui.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * An activity run by a presenter created from its type argument: onCreate builds the presenter,
 * reads the intent (presenter.initIntentData), sets onCreateContentView as content, calls
 * initView and then presenter.initData.
 */
public abstract class YLBaseActivity<P extends YLPresenter> extends AppCompatActivity {

    protected P presenter;

    public abstract View onCreateContentView(LayoutInflater inflater);

    public abstract void initView(View view);

    /**
     * True registers this activity on EventBus while it exists.
     */
    protected boolean useEvent() {
        return false;
    }

    public void showLoading() {
    }

    public void hideLoading() {
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (useEvent() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter = (P) YLPresenter.createTypeArgument(getClass(), 0);
        if (presenter != null) {
            presenter.attach(this);
            presenter.initIntentData();
        }
        View content = onCreateContentView(getLayoutInflater());
        setContentView(content);
        initView(content);
        if (presenter != null) {
            presenter.initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (useEvent()) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
