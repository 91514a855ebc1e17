/*
 * Sign-in ad view for a TopOn native feed ad; it only hands resource ids to SignInAdView, which
 * builds the view from them. Those ids are the sign-in layout, a wrap-height video container
 * layout and two mipmap images.
 */
package ad.topon.signin;

import android.content.Context;

import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.base.views.signin.SignInAdView;
import com.evveza.sea.ad.partner.topon.feed.TopOnNativeFeedAd;

public class ToponSignInAd extends SignInAdView<TopOnNativeFeedAd> {

    public ToponSignInAd(Context context, TopOnNativeFeedAd topOnNativeAd, SingleCallback callback) {
        super(context, topOnNativeAd, callback);
    }

    /**
     * 签到广告布局
     * */
    @Override
    public int getLayoutType() {
        return R.layout.ad_topon_sign_in;
    }

    /**
     * 广告图标
     * */
    @Override
    public int getLayoutId() {
        // This returns a mipmap image id rather than a layout, and so does getTemplateLayoutId;
        // how each id is used is up to SignInAdView.
        return R.mipmap.yyad_icon_csj;
    }

    /**
     * 广告logo
     * */
    @Override
    public int getTemplateLayoutId() {
        return R.mipmap.yyad_logo_com_tt;
    }

    /**
     * 视频容器布局
     * */
    @Override
    public int getVideoStubLayoutId() {
        return R.layout.ad_topon_video_height_wrap_layout;
    }
}
