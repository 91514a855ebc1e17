/*
 * Supplies the ranked-list adapter variant whose book rows use the assemble rank layout and
 * AssembleRankViewHolder. Counting, tips and error rows, binding and click handling all come
 * unchanged from LevelPageAdapter.
 */
package com.evveza.adreader.ui.listlevelpage.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.listlevelpage.adapter.viewholder.AssembleRankViewHolder;

public class AssembleLevelAdapter extends LevelPageAdapter {

    public AssembleLevelAdapter(Context context, String pageTag) {
        super(context, pageTag);
    }

    @Override
    protected RecyclerView.ViewHolder createNormalViewHolder(LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        // Only book rows come through here, and the cast requires the context to be an Activity.
        return new AssembleRankViewHolder(layoutInflater.inflate(R.layout.assemble_rank_list_item, parent, false), (Activity) context);
    }

}
