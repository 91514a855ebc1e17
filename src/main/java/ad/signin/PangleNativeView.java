/*
 * Sign-in ad view for NativeAd2 content that passes the context, ad and callback straight to
 * SignInAdView and supplies its resource ids. Two of these are layouts: the sign-in layout and a
 * wrap-height video stub. The other two are mipmap image resources, returned from getLayoutId and
 * getTemplateLayoutId.
 */
package ad.signin;

import android.content.Context;

import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.base.views.signin.SignInAdView;

public class PangleNativeView extends SignInAdView<NativeAd2> {
    public PangleNativeView(Context context, NativeAd2 nativeAd, SingleCallback singleCallback) {
        super(context, nativeAd, singleCallback);
    }

    @Override
    public int getLayoutType() {
        return R.layout.ad_mix_sign_in;
    }

    @Override
    public int getLayoutId() {
        return R.mipmap.yyad_icon_csj;
    }

    @Override
    public int getTemplateLayoutId() {
        return R.mipmap.yyad_logo_com_tt;
    }

    @Override
    public int getVideoStubLayoutId() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }
}
