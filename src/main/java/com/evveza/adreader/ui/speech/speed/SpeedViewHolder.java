/*
 * Fills one speed row: shows the rate with a multiplier suffix, highlights the row when its
 * position equals the listener's selected index, and hides the divider on the last row. The
 * listener it receives must be a TimingSelectionListener, as SpeechSpeedDialog is.
 */
package com.evveza.adreader.ui.speech.speed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.speech.timing.TimingSelectionListener;
import com.evveza.common.adapter.IBaseListener;
import com.evveza.common.adapter.RecyclerAdapter;

public class SpeedViewHolder extends RecyclerAdapter.ViewHolder<String> {
    private ConstraintLayout container;
    private TextView textView;
    private FrameLayout divider;

    public SpeedViewHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.item_speech_timing_root);
        textView = itemView.findViewById(R.id.item_speech_timing_tv);
        divider = itemView.findViewById(R.id.item_speech_timing_line);
    }

    @Override
    protected void onBind(String model, int position, Context context, IBaseListener listener) {
        // An empty label or a missing listener, context or resources leaves the recycled row as it
        // was.
        if(TextUtils.isEmpty(model) || listener == null || context == null || context.getResources() == null){
            return;
        }
        // For example "1.5" is shown as "1.5倍".
        textView.setText(model + "倍");
        // Any other listener type fails here with ClassCastException.
        TimingSelectionListener timingSelectionListener = (TimingSelectionListener) listener;
        if (timingSelectionListener.getSelectedIndex() == position) {
            // Both branches set both colors, since a recycled row may still carry the other state.
            container.setBackgroundColor(context.getResources().getColor(R.color.color_F9F9F9));
            textView.setTextColor(context.getResources().getColor(R.color.color_theme));
        } else {
            container.setBackgroundColor(context.getResources().getColor(R.color.color_transparent));
            textView.setTextColor(context.getResources().getColor(R.color.color_222222));
        }
        // Divider visibility is also set both ways for the same recycling reason.
        if (position == timingSelectionListener.getCount() - 1) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
    }
}
