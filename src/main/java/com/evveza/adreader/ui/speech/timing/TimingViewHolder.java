/*
 * Fills one timer row: "0" is labelled as off and other values get a minutes suffix. The row is
 * highlighted when its position matches the listener's selected index, and the divider is hidden
 * on the last row. The listener must be a TimingSelectionListener, as SpeechTimingDialog is.
 */
package com.evveza.adreader.ui.speech.timing;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.adreader.R;
import com.evveza.common.adapter.IBaseListener;
import com.evveza.common.adapter.RecyclerAdapter;

public class TimingViewHolder extends RecyclerAdapter.ViewHolder<String> {
    private ConstraintLayout container;
    private TextView textView;
    private FrameLayout divider;

    public TimingViewHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.item_speech_timing_root);
        textView = itemView.findViewById(R.id.item_speech_timing_tv);
        divider = itemView.findViewById(R.id.item_speech_timing_line);
    }

    @Override
    protected void onBind(String option, int position, Context context, IBaseListener listener) {
        // Any missing input leaves the recycled row showing its previous content.
        if(TextUtils.isEmpty(option) || listener == null || context == null || context.getResources() == null){
            return;
        }

        // "0" gets the off label; for example "30" becomes "30分钟".
        if ("0".equals(option)) {
            textView.setText("不开启");
        } else {
            textView.setText(option + "分钟");
        }

        // Other listener types fail here with ClassCastException.
        TimingSelectionListener timingSelectionListener = (TimingSelectionListener) listener;
        // Colors are set on both branches because rows are reused.
        if (timingSelectionListener.getSelectedIndex() == position) {
            container.setBackgroundColor(context.getResources().getColor(R.color.color_F9F9F9));
            textView.setTextColor(context.getResources().getColor(R.color.color_theme));
        } else {
            container.setBackgroundColor(context.getResources().getColor(R.color.color_transparent));
            textView.setTextColor(context.getResources().getColor(R.color.color_222222));
        }
        // With five options only position 4 loses its divider.
        if (position == timingSelectionListener.getCount() - 1) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
    }
}
