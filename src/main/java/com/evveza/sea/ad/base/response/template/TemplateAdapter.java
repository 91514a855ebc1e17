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
}
