package com.evveza.adreader.ui.main.rankList.newversion.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evveza.adreader.ui.main.rankList.newversion.pop.adapter.SimpleAdapter;
import com.evveza.adreader.ui.main.rankList.newversion.pop.adapter.WrapContentListView;

import screening.ScreeningOption;

/**
 * Drop-down list of screening options shown under the screening bar of a rank page. Picking a row
 * closes the popup and hands the option to the listener.
 */
public class RankScreeningPopup extends PopupWindow {

    public interface OnItemClickListener {
        void onItemClick(SimpleAdapter adapter, ScreeningOption item, int position);
    }

    private final WrapContentListView listView;
    private SimpleAdapter adapter;
    private OnItemClickListener onItemClickListener;

    public RankScreeningPopup(Context context) {
        super(context);
        listView = new WrapContentListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setDivider(null);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (onItemClickListener != null && adapter != null) {
                onItemClickListener.onItemClick(adapter, adapter.getItem(position), position);
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setAdapter(SimpleAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Shows the list below the anchor, or does nothing while it is already open.
     */
    public void showAt(View anchor) {
        if (anchor == null || isShowing()) {
            return;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        showAsDropDown(anchor);
    }
}
