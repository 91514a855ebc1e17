/*
 * Holds one tag-group row made of a tips title, a divider, a wrapping tag layout and a fold
 * checkbox. The constructor connects the AutoLineLayout callbacks to a ConditionView listener.
 * That listener is set only in bind, so before the first bind every callback except overflow does
 * nothing. Toggling the checkbox folds or unfolds the layout through setState and reports the new
 * state to onRefreshDone. bind sets the title and listener, shows or hides the tag area, and then
 * gives the tags and filter map to the layout.
 */
package com.evveza.adreader.ui.classify.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.classify.ClassifyContract;
import com.evveza.adreader.ui.classify.view.AutoLineLayout;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.adreader.util.AppHelper;

import java.util.HashMap;
import java.util.List;

class TagGroupViewHolder extends RecyclerView.ViewHolder {
    protected AutoLineLayout tagLayout;
    TextView tipsText;
    View tagLine;
    CheckBox foldCheckBox;
    /**
     * Null until bind runs; every callback checks it before use.
     */
    ClassifyContract.ConditionView listener;

    public TagGroupViewHolder(View itemView) {
        super(itemView);
        tagLayout = itemView.findViewById(R.id.al_layout);
        tipsText = itemView.findViewById(R.id.tv_tag_tips);
        tagLine = itemView.findViewById(R.id.v_tag_line);

        foldCheckBox = itemView.findViewById(R.id.cb_fold_tag);
        foldCheckBox.setOnCheckedChangeListener((compoundButton, value) -> {
            onFoldChanged(compoundButton, value);
        });
        tagLayout.configure(AppHelper.dpToPx(20), 2, new AutoLineLayout.TagSelectListener() {
            @Override
            public void showToast(String tip) {
                if (listener != null) {
                    // The tip passed in is ignored, and the fixed tag-limit notice string is sent
                    // instead.
                    listener.showToast(tagLayout.getContext().getResources().getString(R.string.classify_tag_limit_notice));
                }
            }

            @Override
            public void onSelectedTagsChanged(HashMap filterMap) {
                if (listener != null) {
                    listener.showFilter(filterMap);
                }
            }

            @Override
            public void onExpandStateChanged(boolean isFold, int state) {
                if (listener != null) {
                    listener.updateStatus(isFold, state);
                }
            }

            @Override
            public void onOverflowChanged(boolean isFold, int state) {
                // The fold checkbox is shown on overflow, and nothing in this holder hides it
                // again, so a reused holder keeps it visible.
                foldCheckBox.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTagSelected(int position, boolean val) {
                if (listener != null) {
                    listener.onPageLoaded(position, val);
                }
            }
        });
    }

    /**
     * The checked state is used directly as the fold state for setState and is passed on to the
     * listener.
     */
    private void onFoldChanged(CompoundButton compoundButton, boolean isChecked) {
        if (null != tagLayout) {
            tagLayout.setState(isChecked);
        }
        if (listener != null) {
            listener.onRefreshDone(isChecked);
        }

    }

    public void bind(List<BookClassifyBean.SecondTabConfig.TagBean> lists, ClassifyContract.ConditionView listener, HashMap filterMap, String title) {
        tipsText.setText(title);
        this.listener = listener;
        // Empty tags hide the line and the layout; otherwise both are shown, so a reused holder
        // that later gets tags displays them. setTags still runs with the empty or null list.
        if (lists == null || lists.size() == 0) {
            tagLine.setVisibility(View.GONE);
            tagLayout.setVisibility(View.GONE);
        } else {
            tagLine.setVisibility(View.VISIBLE);
            tagLayout.setVisibility(View.VISIBLE);
        }
        // bindTags runs even when the list is null or empty, so the layout always receives the
        // current list and filter map.
        tagLayout.bindTags(lists, filterMap);
    }

}
