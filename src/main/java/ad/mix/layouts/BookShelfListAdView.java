/*
 * Book-shelf list ad view for NativeAd2 that passes context, ad and callback unchanged to
 * BookShelfListStyleView. It supplies layout ids only: ad_mix_book_shelf_list_style for the body
 * and a height-wrapping video layout.
 */
package ad.mix.layouts;

import android.content.Context;

import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.base.views.library.BookShelfListStyleView;

public class BookShelfListAdView extends BookShelfListStyleView<NativeAd2> {
    public BookShelfListAdView(Context context, NativeAd2 ad, SingleCallback innerCallback) {
        super(context, ad, innerCallback);
    }

    @Override
    public int getLayoutType() {
        return R.layout.ad_mix_book_shelf_list_style;
    }

    @Override
    public int getVideoLayoutId() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    /**
     * Icon and logo are both 0: this view shows none.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    /**
     * Also 0, so this view supplies no template layout id.
     */
    @Override
    public int getTemplateLayoutId() {
        return 0;
    }
}
