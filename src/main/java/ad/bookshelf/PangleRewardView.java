/*
 * Binds a book-shelf cover-style ad view for a NativeAd2 to fixed resource ids by overriding hooks
 * of BookShelfCoverView. The constructor only forwards the context, ad and callback to the
 * superclass.
 */
package ad.bookshelf;

import android.content.Context;

import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.base.views.library.BookShelfCoverView;

/**
 * 书架封面样式
 */
public class PangleRewardView extends BookShelfCoverView<NativeAd2> {
    public PangleRewardView(Context context, NativeAd2 nativeAd, SingleCallback adCallback) {
        super(context, nativeAd, adCallback);
    }

    @Override
    public int getLayoutType() {
        return R.layout.ad_mix_book_shelf_cover;
    }

    /**
     * Returns a mipmap image resource id rather than a layout, and getTemplateLayoutId below also
     * returns a mipmap.
     */
    @Override
    public int getLayoutId() {
        return R.mipmap.yyad_icon_csj;
    }

    @Override
    public int getTemplateLayoutId() {
        return R.mipmap.yyad_logo_com_tt_high;
    }

    @Override
    public int getVideoStubLayoutId() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }
}
