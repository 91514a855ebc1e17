/*
 * Builds a three-slot arrangement from its layout resource: one container on the left and two
 * stacked on the right. It finds its remove-cover view in onInit and hands it out through
 * getRemoveCoverView, which returns null before onInit has run.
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

public class MixtureThreeGroup extends AdGroupView {
    AdRemoveCoverView removeCoverView;

    public MixtureThreeGroup(Context context, List<RenderObj> list, GroupCallback groupCallback) {
        super(context, list, groupCallback);
    }

    @Override
    public int getLayoutType() {
        return R.layout.yyad_rpc_mixture_three;
    }

    @Override
    public void onInit() {
        removeCoverView = (AdRemoveCoverView) findView(R.id.yyad_screen_mixture_three_remove_cover);
    }

    @Override
    public void onBind() {

    }

    @Override
    protected ViewGroup createGroupLayout(int position) {
        // 0 maps to the left cell and 1 to the upper right. 2, or any other index, maps to the
        // lower right.
        if (position == 0) {
            return (ViewGroup) findView(R.id.yyad_screen_mixture_three_left);
        } else if (position == 1) {
            return (ViewGroup) findView(R.id.yyad_screen_mixture_three_right_top);
        }
        return (ViewGroup) findView(R.id.yyad_screen_mixture_three_right_bottom);
    }

    @Override
    public AdRemoveCoverView getRemoveCoverView() {
        return removeCoverView;
    }

    @Override
    public int getLayout() {
        return 406;
    }
}
