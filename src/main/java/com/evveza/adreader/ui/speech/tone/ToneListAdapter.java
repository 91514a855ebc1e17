/*
 * Adapter that shows each tone name with the item_speech_tone layout and creates a ToneViewHolder
 * per row; update does nothing, so all binding happens in ToneViewHolder.onBind.
 */
package com.evveza.adreader.ui.speech.tone;

import android.content.Context;
import android.view.View;

import com.evveza.adreader.R;
import com.evveza.common.adapter.IBaseListener;
import com.evveza.common.adapter.RecyclerAdapter;

public class ToneListAdapter extends RecyclerAdapter<String> {

    /**
     * ToneViewHolder casts onListener to TimingSelectionListener, so the listener passed here must
     * implement that interface.
     */
    public ToneListAdapter(Context context, IBaseListener onListener) {
        super(context, onListener);
    }

    @Override
    protected int getItemViewType(int position, String speechToneItem) {
        return R.layout.item_speech_tone;
    }

    @Override
    public void update(String speechToneItem, ViewHolder<String> holder) {

    }

    @Override
    protected ViewHolder<String> onCreateViewHolder(View root, int viewType) {
        return new ToneViewHolder(root);
    }
}
