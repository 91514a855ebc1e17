/*
 * Drives a single-column list of ScreeningOption names. Each row shows the option name, a check
 * icon and a divider, and the row whose position equals selectedIndex is highlighted. Row styling
 * follows AppHelper.isNightMode, which is read again on every bind. The selection index is
 * independent of the base class's selectedPosition, and itemSpacing is only stored by the spacing
 * setters.
 */
package com.evveza.adreader.ui.main.rankList.newversion.pop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.DensityUtil;

import screening.ScreeningOption;

public class SimpleAdapter extends BaseListAdapter<ScreeningOption, SimpleAdapter.ViewHolder> {

    /**
     * 选中条目项下标 [默认0]
     */
    private int selectedIndex;

    /**
     * 列表item视图间距[单位：px]
     */
    private int itemSpacing;

    public SimpleAdapter(Context context) {
        super(context);
    }

    public static SimpleAdapter newInstance(Context context) {
        return new SimpleAdapter(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_listview_simple_item;
    }

    /**
     * Runs for every visible row on each redraw, so every branch sets both the visible and the
     * hidden state; recycled rows would otherwise keep the previous row's icon, color or divider.
     */
    @Override
    protected void bindView(ViewHolder holder, ScreeningOption item, final int position) {
        // 判定选中位置条目项做出对应显示
        if (selectedIndex == position) {
            holder.icon.setVisibility(View.VISIBLE);
            ////选中条目项显示高亮样式
            if (AppHelper.isNightMode()) {
                holder.title.setTextColor(EvveZaApplication.getContext().getResources().getColor(R.color.color_672323));
            } else {
                holder.title.setTextColor(EvveZaApplication.getContext().getResources().getColor(R.color.color_theme));
            }
        } else {
            ////未选中条目项显示默认样式
            holder.icon.setVisibility(View.GONE);
            holder.title.setTextColor(EvveZaApplication.getContext().getResources().getColor(R.color.color_222222));
        }
        // 显示条目
        holder.title.setText(item.getName());
        // 显示间隔线
        if (position + 1 == getCount()) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // Divider color and icon drawable depend on night mode and are reapplied per bind, so a
        // mode change shows up on the next redraw.
        if (AppHelper.isNightMode()) {
            holder.divider.setBackgroundColor(Color.parseColor("#656565"));
            holder.icon.setImageResource(R.drawable.vector_rank_pop_img_night);
        } else {
            holder.divider.setBackgroundColor(Color.parseColor("#ececec"));
            holder.icon.setImageResource(R.drawable.vector_rank_pop_img);
        }

    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Called only when a new row is inflated; the holder is then cached in the row's tag by
     * BaseListAdapter.
     */
    @Override
    protected ViewHolder createHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.content = convertView.findViewById(R.id.ll_content);
        holder.title = convertView.findViewById(R.id.tv_title);
        holder.icon = convertView.findViewById(R.id.iv_icon);
        holder.divider = convertView.findViewById(R.id.line);
        return holder;
    }

    /**
     * 设置Item项间隔 [单位：dp]
     *
     * @param spacing 间距
     */
    @Deprecated
    public SimpleAdapter setSpacingDpDeprecated(int spacing) {
        this.itemSpacing = DensityUtil.dpToPx(spacing);
        return this;
    }


    /**
     * 设置Item项间隔 [单位：px]
     *
     * @param spacing 间距
     */
    @Deprecated
    public SimpleAdapter setSpacingPxDeprecated(int spacing) {
        this.itemSpacing = spacing;
        return this;
    }

    /**
     * 设置Item项间隔 [单位：dp]
     *
     * @param spacing 间距
     */
    public SimpleAdapter setSpacingDp(int spacing) {
        // Converts dp through DensityUtil before storing, so itemSpacing always holds pixels.
        this.itemSpacing = DensityUtil.dpToPx(spacing);
        return this;
    }

    /**
     * 设置Item项间隔 [单位：px]
     *
     * @param spacing 间距
     */
    public SimpleAdapter setSpacingPx(int spacing) {
        this.itemSpacing = spacing;
        return this;
    }

    /**
     * 设置选中下标
     */
    public void setSelectedIndex(int selectedIndex) {
        // Does not notify, so call notifyDataSetChanged afterwards for rows to repaint with the
        // new highlight.
        this.selectedIndex = selectedIndex;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    public static class ViewHolder {
        ConstraintLayout content;
        TextView title;
        ImageView icon;
        View divider;
    }
}
