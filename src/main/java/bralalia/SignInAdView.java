/*
 * Supplies layout resources to the base sign-in ad view for a NativeAd2 ad; the constructor hands
 * context, ad and callback straight to that base.
 */
package bralalia;

import android.content.Context;

import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.view.single.SingleCallback;

public class SignInAdView extends com.evveza.sea.ad.partner.base.views.signin.BaseSignInAdView<NativeAd2> {
    public SignInAdView(Context context, NativeAd2 nativeAd, SingleCallback callback) {
        super(context, nativeAd, callback);
    }

    @Override
    public int getLayoutType() {
        return R.layout.ad_mix_sign_in;
    }

    /**
     * Returns 0, as getTemplateLayoutId does, while getLayoutType and getVideoLayoutId name real
     * layouts.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getTemplateLayoutId() {
        return 0;
    }

    @Override
    public int getVideoLayoutId() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }
}
