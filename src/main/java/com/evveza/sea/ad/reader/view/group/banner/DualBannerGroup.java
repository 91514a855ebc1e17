/*
 * Lays out two ad slots side by side for the banner area. It names its layout resource and maps
 * slot position 0 to the left container and every other position to the right one. Its init and
 * bind hooks are empty, and it offers no remove cover.
 */
package com.evveza.sea.ad.reader.view.group.banner;

import android.content.Context;
import android.view.ViewGroup;

import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.base.render.RenderObj;
import com.evveza.sea.ad.base.view.group.AdGroupView;
import com.evveza.sea.ad.base.view.group.GroupCallback;
import com.evveza.sea.ad.reader.view.cover.AdRemoveCoverView;

import java.util.List;

public class DualBannerGroup extends AdGroupView {

    public DualBannerGroup(Context context, List<RenderObj> list, GroupCallback groupCallback) {
        super(context, list, groupCallback);
    }

    @Override
    public int getLayoutType() {
        return R.layout.yyad_rpb_dual_banner;
    }

    @Override
    public void onInit() {

    }

    @Override
    public void onBind() {

    }

    @Override
    protected ViewGroup createGroupLayout(int position) {
        // Only 0 is tested, so position 1 gets the right container, and so does any larger or
        // negative index.
        if (position == 0) {
            return (ViewGroup) findView(R.id.yyad_rpb_dual_banner_left);
        }
        return (ViewGroup) findView(R.id.yyad_rpb_dual_banner_right);
    }

    @Override
    public AdRemoveCoverView getRemoveCoverView() {
        return null;
    }

    @Override
    public int getLayout() {
        return 302;
    }
}
