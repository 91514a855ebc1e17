/*
 * Places four ad slots in a two-by-two grid from its layout resource. It has no remove cover, and
 * its init and bind hooks are empty.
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

public class FourSpellGroup extends AdGroupView {

    public FourSpellGroup(Context context, List<RenderObj> list, GroupCallback groupCallback) {
        super(context, list, groupCallback);
    }

    @Override
    public int getLayoutType() {
        return R.layout.yyad_rpc_four_spell;
    }

    @Override
    public void onInit() {

    }

    @Override
    public void onBind() {

    }

    @Override
    protected ViewGroup createGroupLayout(int position) {
        // Positions map row by row: 0 is top-left, 1 is top-right and 2 is bottom-left. Everything
        // else, 3 included, gets bottom-right, so an out-of-range index reuses the last cell.
        if (position == 0) {
            return (ViewGroup) findView(R.id.yyad_rpc_four_spell_top_left);
        } else if (position == 1)  {
            return (ViewGroup) findView(R.id.yyad_rpc_four_spell_top_right);
        } else if (position == 2)  {
            return (ViewGroup) findView(R.id.yyad_rpc_four_spell_bottom_left);
        }
        return (ViewGroup) findView(R.id.yyad_rpc_four_spell_bottom_right);
    }

    @Override
    public AdRemoveCoverView getRemoveCoverView() {
        // Null means this grid has no cover view for removing the ad.
        return null;
    }

    @Override
    public int getLayout() {
        return 416;
    }
}
