/*
 * Binds minute strings to item_speech_timing rows through TimingViewHolder; one layout serves
 * every position, so it is also the only view type.
 */
package com.evveza.adreader.ui.speech.timing;

import android.content.Context;
import android.view.View;

import com.evveza.adreader.R;
import com.evveza.common.adapter.IBaseListener;
import com.evveza.common.adapter.RecyclerAdapter;

public class TimingAdapter extends RecyclerAdapter<String> {
    public TimingAdapter(Context context, IBaseListener listener) {
        super(context, listener);
    }

    @Override
    protected int getItemViewType(int position, String timing) {
        return R.layout.item_speech_timing;
    }

    @Override
    protected ViewHolder<String> onCreateViewHolder(View root, int viewType) {
        return new TimingViewHolder(root);
    }

    /**
     * Left empty; labels and highlight are set in TimingViewHolder's onBind.
     */
    @Override
    public void update(String model, ViewHolder<String> holder) {

    }
}
