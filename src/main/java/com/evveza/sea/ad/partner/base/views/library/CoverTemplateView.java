/*
 * Hosts a template ad's own view inside a book-shelf cover frame. onBind applies the close-button
 * setting, sizes the view from adData.getAdView to a third of the screen width at a 1.78 aspect,
 * and inserts it beneath the root's existing children. getViewRect reports the root's current
 * bounds in screen coordinates. onInit has nothing to do.
 */
package com.evveza.sea.ad.partner.base.views.library;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.template.TemplateAdapter;
import com.evveza.sea.ad.base.view.template.BaseTemplateView;
import com.evveza.sea.ad.base.view.template.TemplateViewListener;

public class CoverTemplateView extends BaseTemplateView<TemplateAdapter> {
    public CoverTemplateView(Context context, TemplateAdapter adData, TemplateViewListener adListener) {
        super(context, adData, adListener);
    }

    @Override
    public int getLayoutType() {
        return R.layout.ad_mix_book_shelf_cover_template;
    }

    @Override
    public void onBind() {
        View closeView = findView(R.id.ad_mix_book_shelf_cover_close);
        closeView.setOnClickListener(this::onCloseClick);
        // Only closeVisible == 1 shows the close button.
        if (adData.getAdInfo().getAdConfig().closeVisible == 1) {
            closeView.setVisibility(View.VISIBLE);
        } else {
            closeView.setVisibility(View.GONE);
        }
        // With dip2px returning 60 on a 1080-px screen: (1080 - 240) / 3 = 280 wide, and 280 *
        // 1.78 = 498.4 truncates to 498 tall.
        layoutWidth = (YYScreenUtil.getWidth(getViewContext()) - YYUtils.dip2px(getViewContext(), 10 * 2) * 4) / 3;
        layoutHeight = (int) (layoutWidth * 1.78f);
        View personalView = adData.getAdView(getViewContext());
        // Adding at index 0 on the next line puts the ad view first, so it draws below children
        // already in the root.
        personalView.setLayoutParams(new FrameLayout.LayoutParams(layoutWidth, layoutHeight));
        ((ViewGroup)rootView).addView(personalView, 0);
    }

    @Override
    public void onInit() {

    }

    @Override
    public RectF getViewRect() {
        // Before the root view exists the result is an empty rect with all edges 0.
        if (rootView == null) {
            return new RectF();
        }
        int[] location = new int[2];
        // Coordinates are absolute on screen, not relative to the parent, and reflect the last
        // layout pass.
        rootView.getLocationOnScreen(location);
        float viewX = location[0];
        float viewY = location[1];
        int width = rootView.getWidth();
        int height = rootView.getHeight();

        return new RectF(viewX, viewY, viewX + width, viewY + height);
    }

    private void onCloseClick(View view) {
        adData.onAdClose();
    }

    @Override
    public void applyTheme(int theme) {

    }
}
