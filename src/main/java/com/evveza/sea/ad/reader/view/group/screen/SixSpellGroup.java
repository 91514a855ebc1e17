/*
 * Places six ad slots in three rows of two from its layout resource. It keeps no state, leaves its
 * init and bind hooks empty and has no remove cover.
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

public class SixSpellGroup extends AdGroupView {

    public SixSpellGroup(Context context, List<RenderObj> list, GroupCallback groupCallback) {
        super(context, list, groupCallback);
    }

    @Override
    public int getLayoutType() {
        return R.layout.yyad_rpc_six_spell;
    }

    @Override
    public void onInit() {

    }

    @Override
    public void onBind() {

    }

    @Override
    protected ViewGroup createGroupLayout(int position) {
        // Indices run left then right within each row: 0 and 1 are the top row, 2 and 3 the middle
        // row, and 4 is bottom-left. Every other value, 5 included, returns bottom-right, so an
        // index of 6 or more also lands there.
        if (position == 0) {
            return (ViewGroup) findView(R.id.yyad_rpc_six_spell_top_left);
        } else if (position == 1)  {
            return (ViewGroup) findView(R.id.yyad_rpc_six_spell_top_right);
        } else if (position == 2)  {
            return (ViewGroup) findView(R.id.yyad_rpc_six_spell_middle_left);
        } else if (position == 3)  {
            return (ViewGroup) findView(R.id.yyad_rpc_six_spell_middle_right);
        } else if (position == 4)  {
            return (ViewGroup) findView(R.id.yyad_rpc_six_spell_bottom_left);
        }

        return (ViewGroup) findView(R.id.yyad_rpc_six_spell_bottom_right);
    }

    @Override
    public AdRemoveCoverView getRemoveCoverView() {
        return null;
    }

    @Override
    public int getLayout() {
        // This fixed code is distinct from the codes of the other groups here.
        return 417;
    }
}
