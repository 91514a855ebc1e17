/*
 * Binds rate strings to item_speech_timing rows through SpeedViewHolder; every position uses the
 * same layout, so that layout id is also the single view type.
 */
package com.evveza.adreader.ui.speech.speed;

import android.content.Context;
import android.view.View;

import com.evveza.adreader.R;
import com.evveza.common.adapter.IBaseListener;
import com.evveza.common.adapter.RecyclerAdapter;

public class SpeedAdapter extends RecyclerAdapter<String> {

    public SpeedAdapter(Context context, IBaseListener listener) {
        super(context, listener);
    }

    @Override
    protected int getItemViewType(int position, String timing) {
        return R.layout.item_speech_timing;
    }

    @Override
    protected ViewHolder<String> onCreateViewHolder(View root, int viewType) {
        return new SpeedViewHolder(root);
    }

    /**
     * Left empty; row content is set in SpeedViewHolder's onBind.
     */
    @Override
    public void update(String model, ViewHolder<String> holder) {

    }
}
