package com.evveza.common.ui.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Joins a screen (ui: an activity, fragment or view) and its model. The model is created from
 * the presenter's second type argument. The screen calls initIntentData(), then initData() once
 * its views exist, and onDestroy() at the end.
 */
public class YLPresenter<UI, M extends YLModel> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected UI ui;
    protected M model;

    @SuppressWarnings("unchecked")
    void attach(UI ui) {
        this.ui = ui;
        this.model = (M) createTypeArgument(getClass(), 1);
        if (model != null) {
            model.attach(this);
        }
    }

    public UI getUi() {
        return ui;
    }

    public M getModel() {
        return model;
    }

    public Context getContext() {
        if (ui instanceof Activity) {
            return (Activity) ui;
        }
        if (ui instanceof Fragment) {
            return ((Fragment) ui).getContext();
        }
        if (ui instanceof View) {
            return ((View) ui).getContext();
        }
        return null;
    }

    /**
     * Runs on the main thread (right away when already on it).
     */
    public void doUI(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    protected void initIntentData() {
    }

    protected void initData() {
    }

    protected void onDestroy() {
        if (model != null) {
            model.onDestroy();
        }
    }

    /**
     * A new instance of the index-th type argument that clazz (or a superclass) gives to its
     * generic parent; null when there is none or it cannot be created.
     */
    static Object createTypeArgument(Class<?> clazz, int index) {
        Class<?> c = clazz;
        while (c != null && c != Object.class) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (args.length > index) {
                    Type arg = args[index];
                    if (arg instanceof ParameterizedType) {
                        arg = ((ParameterizedType) arg).getRawType();
                    }
                    if (arg instanceof Class) {
                        try {
                            java.lang.reflect.Constructor<?> ctor = ((Class<?>) arg).getDeclaredConstructor();
                            ctor.setAccessible(true);
                            return ctor.newInstance();
                        } catch (ReflectiveOperationException e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                }
            }
            c = c.getSuperclass();
        }
        return null;
    }
}
