/*
 * A TopOn-backed bookshelf cover ad view that only supplies resource IDs to the generic
 * BookShelfCoverView, which receives the context, feed ad and callback unchanged through the
 * constructor.
 */
package app.ad.topon;

import android.content.Context;

import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.base.views.library.BookShelfCoverView;
import com.evveza.sea.ad.partner.topon.feed.TopOnNativeFeedAd;

/**
 * Topon 书架封面视图
 */
public class ToponBookShelfCoverView extends BookShelfCoverView<TopOnNativeFeedAd> {

    public ToponBookShelfCoverView(Context context, TopOnNativeFeedAd ad,
                                   SingleCallback singleCallback) {
        super(context, ad, singleCallback);
    }

    @Override
    public int getLayoutType() {
        // Only this hook and getVideoStubLayoutId name real layout resources; the two layout-ID
        // hooks below return 0.
        return R.layout.ad_topon_book_shelf_cover;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getTemplateLayoutId() {
        return 0;
    }

    @Override
    public int getVideoStubLayoutId() {
        // The video stub uses the same wrap-height layout as the TopOn list-style view.
        return R.layout.ad_topon_video_height_wrap_layout;
    }

}
