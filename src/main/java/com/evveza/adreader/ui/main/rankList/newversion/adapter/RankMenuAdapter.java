/*
 * Shows rank tag labels in one layout and tracks selection in one of two modes: single selection
 * through the base class's selected position, or multi-selection through a position-keyed
 * SparseBooleanArray. clickItem routes a tap to toggleItem or selectSingle according to
 * multiSelectMode. onBindItem reads the same flag to decide which record marks a label as
 * selected.
 */
package com.evveza.adreader.ui.main.rankList.newversion.adapter;

import android.util.SparseBooleanArray;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;

import java.util.ArrayList;
import java.util.List;

import app.model3.RankTag;

public class RankMenuAdapter extends BaseRankAdapter<RankTag> {
    private boolean allowDeselect;
    private boolean multiSelectMode = false;
    /**
     * Checked flags keyed by adapter position, used only in multi-select mode. Switching modes
     * neither clears these flags nor refreshes rows.
     */
    private SparseBooleanArray checkedItems = new SparseBooleanArray();


    @Override
    protected int getItemLayoutRes(int viewType) {
        return R.layout.item_rank_menu_label;
    }

    @Override
    protected void onBindItem(@NonNull SimpleViewHolder holder, int position, RankTag item) {
        holder.setText(R.id.tv_tag, item.tagName);
        if (multiSelectMode) {
            holder.setSelectedState(R.id.tv_tag,checkedItems.get(position));
        } else {
            holder.setSelectedState(R.id.tv_tag,getSelectedPosition() == position);
        }
    }

    /**
     * Walks every position and collects the names of checked tags, so it reflects multi-select
     * state only.
     */
    public List<String> getSelectedLabels() {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            if (checkedItems.get(i)) {
                labels.add(getItem(i).tagName);
            }
        }
        return labels;
    }

    public String getCurrentLabel() {
        RankTag selectedItem = getSelectedItem();
        if (selectedItem == null) {
            return "";
        }
        return selectedItem.tagName;
    }

    public void toggleItems(int... positions) {
        if (!multiSelectMode) {
            return;
        }
        for (int position : positions) {
            toggleItem(position);
        }
    }

    public boolean toggleItem(int position) {
        if (!multiSelectMode) {
            return false;
        }
        // Flips the flag for this position. append falls back to an ordinary put when the key is
        // not larger than the existing keys.
        checkedItems.append(position, !checkedItems.get(position));
        notifyItemChanged(position);
        return true;
    }

    public boolean clickItem(int position) {
        if (multiSelectMode) {
            return toggleItem(position);
        } else {
            return selectSingle(position);
        }
    }

    public RankMenuAdapter setAllowDeselect(boolean allowDeselect) {
        this.allowDeselect = allowDeselect;
        return this;
    }

    public RankMenuAdapter setMultiSelectMode(boolean multiSelectMode) {
        this.multiSelectMode = multiSelectMode;
        return this;
    }

    public boolean selectSingle(int position) {
        return selectOrDeselect(position, allowDeselect);
    }

    /**
     * Returns whether the selection changed. For example, with position 2 selected, passing 2
     * clears the selection to -1 only when deselect is allowed and otherwise returns false;
     * passing 5 selects 5.
     */
    public boolean selectOrDeselect(int newPosition, boolean allowDeselect) {
        if (newPosition == getSelectedPosition()) {
            if (allowDeselect) {
                setSelectedPosition(-1);
                return true;
            }
        } else {
            setSelectedPosition(newPosition);
            return true;
        }
        return false;
    }
}
