/*
 * Arranges two ad slots left and right in its layout and, unlike the plain banner pair, carries a
 * remove-cover view. That cover is looked up in onInit and cached in a field, so
 * getRemoveCoverView yields null until onInit runs.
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

public class VerticalDualGroup extends AdGroupView {
    AdRemoveCoverView removeCoverView;

    public VerticalDualGroup(Context context, List<RenderObj> list, GroupCallback groupCallback) {
        super(context, list, groupCallback);
    }

    @Override
    public int getLayoutType() {
        return R.layout.yyad_rpc_vertical_dual;
    }

    @Override
    public void onInit() {
        removeCoverView = (AdRemoveCoverView) findView(R.id.yyad_screen_vertical_dual_remove_cover);
    }

    @Override
    public void onBind() {

    }

    @Override
    protected ViewGroup createGroupLayout(int position) {
        if (position == 0) {
            // Any position other than 0, out-of-range ones included, gets the right container.
            return (ViewGroup) findView(R.id.yyad_screen_vertical_dual_left);
        }
        return (ViewGroup) findView(R.id.yyad_screen_vertical_dual_right);
    }

    @Override
    public AdRemoveCoverView getRemoveCoverView() {
        return removeCoverView;
    }

    @Override
    public int getLayout() {
        // This fixed code is distinct from the other groups' codes.
        return 405;
    }
}
