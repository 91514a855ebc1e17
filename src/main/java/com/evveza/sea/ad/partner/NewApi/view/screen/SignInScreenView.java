/*
 * Hosts, inside a local screen layout, a sign-in view produced by the factory held in
 * ViewFactoryRegistry. onBind finds the root frame. onInit, which needs that frame, creates the
 * view from the render data's ad response and centres it there at its wrapped size. Theme changes
 * and the shown event are passed on to the created view, and ad binding goes through the render
 * data with the root view.
 */
package com.evveza.sea.ad.partner.NewApi.view.screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.view.single.AdSingleView;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.local.view.AdViewCallback;
import com.evveza.sea.local.view.ViewFactoryRegistry;

import ad.render2.AdRenderData;

public class SignInScreenView<T extends AdRenderData> extends AdSingleView<T> {

    FrameLayout root;
    AdViewCallback signInView;

    public SignInScreenView(Context context, T adRenderData, SingleCallback callback) {
        super(context, adRenderData, callback);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yyad_local_screen_signin;
    }

    @Override
    public void onBind() {
        root = (FrameLayout) findView(R.id.ad_mix_screen_local_sign_root);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onInit() {
        signInView = ViewFactoryRegistry.getInstance().getFactory().createView(rootView.getContext(), render.getAdResponse());
        View v =  signInView.getView();
        // When the factory returns no view, nothing is added and the frame stays empty.
        if (v != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            root.addView(v, params);
        }
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public int getAdStyle() {
        return 0;
    }

    @Override
    public View getCustomView() {
        return null;
    }

    @Override
    public int getVideoLayoutId() {
        return 0;
    }

    @Override
    public void bindAdResponse(AdResponseListener listener) {
        // The root and the inherited view lists are bound, with null for the two middle arguments.
        render.bindViews(rootView, null, null, clickViews, exposeViews, downloadViews, listener);
    }

    @Override
    public void applyTheme(int theme) {
        // Theme changes that arrive before onInit are dropped, because signInView is still null.
        if (signInView != null) {
            signInView.onRetry(theme);
        }
    }

    @Override
    public void onShown() {
        super.onShown();
        if (signInView != null) {
            signInView.onClose();
        }
    }
}
