/*
 * Arranges two ad slots one above the other inside its layout resource and exposes a remove-cover
 * view taken from that layout. onInit looks the cover up and stores it in a field, so
 * getRemoveCoverView returns null until onInit has run.
 */
package com.evveza.sea.ad.reader.view.group.screen;

import android.content.Context;
import android.view.ViewGroup;

import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.base.render.RenderObj;
import com.evveza.sea.ad.base.view.group.AdGroupView;
import com.evveza.sea.ad.base.view.group.GroupCallback;
import com.evveza.sea.ad.reader.view.cover.AdRemoveCoverView;

import java.util.List;

public class AcrossDualGroup extends AdGroupView {
    AdRemoveCoverView removeCoverView;

    public AcrossDualGroup(Context context, List<RenderObj> list, GroupCallback groupCallback) {
        super(context, list, groupCallback);
    }

    @Override
    public int getLayoutType() {
        return R.layout.yyad_rpc_across_dual;
    }

    @Override
    public void onInit() {
        removeCoverView = (AdRemoveCoverView) findView(R.id.yyad_screen_across_dual_remove_cover);
    }

    @Override
    public void onBind() {

    }

    @Override
    protected ViewGroup createGroupLayout(int position) {
        // Position 0 goes to the top container, and any other index falls back to the bottom one.
        if (position == 0) {
            return (ViewGroup) findView(R.id.yyad_screen_across_dual_top);
        }
        return (ViewGroup) findView(R.id.yyad_screen_across_dual_bottom);
    }

    @Override
    public AdRemoveCoverView getRemoveCoverView() {
        return removeCoverView;
    }

    @Override
    public int getLayout() {
        // This fixed code differs from the codes returned by the other groups here.
        return 404;
    }
}
