package com.evveza.sea.ad.base.response.template;

import android.content.Context;
import android.view.View;

import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.response.base.render.RenderObj;
import com.evveza.sea.ad.base.view.template.TemplateViewListener;

/**
 * A template ad that supplies its own view and accepts dislike choices by index.
 */
public interface TemplateAdapter extends RenderObj {

    void showAd(Context context, TemplateViewListener viewListener);

    void onDislikeSelect(int which);

    /**
     * Returns the rendered view for the given context.
     */
    View getAdView(Context context);

    void setListener(AdResponseListener listener);

    /**
     * The ad object behind the template view: takes the ad view and tells the ad type.
     */
    interface AdController {
        void attachView(com.evveza.sea.ad.base.view.base.BaseAdView view);

        int getAdType();
    }

    default AdController getAdController() {
        return new AdController() {
            @Override
            public void attachView(com.evveza.sea.ad.base.view.base.BaseAdView view) {
                getAdInfo().bindView(view);
            }

            @Override
            public int getAdType() {
                return getAdInfo().getAdType();
            }
        };
    }

    /** The template view was exposed; the ad is notified of its exposure. */
    default void onAdExposed(View view) {
        show5();
    }

    default void onStart() {
        start();
    }

    default void onStop() {
        pause();
    }

    default void onHide() {
        setVisibility(View.INVISIBLE);
    }
}
