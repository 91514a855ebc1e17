/*
 * Binds one tone row. It shows the name, picks a cover drawable by matching the name, and shows
 * either the in-use group or the not-in-use text depending on whether this row's position equals
 * the listener's selected index.
 */
package com.evveza.adreader.ui.speech.tone;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.speech.timing.TimingSelectionListener;
import com.evveza.common.adapter.IBaseListener;
import com.evveza.common.adapter.RecyclerAdapter;

public class ToneViewHolder extends RecyclerAdapter.ViewHolder<String> {

    private ImageView coverImage;
    private TextView nameText;
    private TextView noRightUseText;
    private Group rightUseGroup;

    public ToneViewHolder(View itemView) {
        super(itemView);
        coverImage = itemView.findViewById(R.id.item_speech_tone_cover_img);
        nameText = itemView.findViewById(R.id.item_speech_tone_name_tv);
        noRightUseText = itemView.findViewById(R.id.item_speech_tone_no_right_ues_tv);
        rightUseGroup = itemView.findViewById(R.id.item_speech_tone_right_ues_root);
    }

    @Override
    protected void onBind(String text, int position, Context context, IBaseListener listener) {
        // Empty text, or a missing listener, context or resources, returns before any view is
        // touched, and the row keeps whatever it showed before.
        if (TextUtils.isEmpty(text)) return;
        if (listener == null || context == null || context.getResources() == null) {
            return;
        }

        nameText.setText(text);
        // A name not listed here leaves the cover image unchanged.
        switch (text) {
            case "武侠男" :
                coverImage.setImageResource(R.drawable.vector_speech_swords_boy);
                break;
            case "情感女" :
                coverImage.setImageResource(R.drawable.vector_speech_emotion_girl);
                break;
            case "标准男" :
                coverImage.setImageResource(R.drawable.vector_speech_standard_boy);
                break;
            case "甜美女" :
                coverImage.setImageResource(R.drawable.vector_speech_sweet_girl);
                break;
            case "知性女" :
                coverImage.setImageResource(R.drawable.vector_speech_intellectuality_giel);
                break;
            case "标准女" :
                coverImage.setImageResource(R.drawable.vector_speech_standard_girl);
                break;
            case "软萌女" :
                coverImage.setImageResource(R.drawable.vector_speech_sprout_girl);
                break;
            case "年轻女" :
                coverImage.setImageResource(R.drawable.vector_speech_youth_girl);
                break;
        }

        // This cast needs the listener to be a TimingSelectionListener, as ToneDialogFragment is;
        // any other listener type throws ClassCastException.
        TimingSelectionListener speechListener = (TimingSelectionListener) listener;
        // When the selected index is in range, only the row at that position matches. For example,
        // an index of 2 shows the in-use group on the third row and the not-in-use text on every
        // other row.
        if (speechListener.getSelectedIndex() == position) {
            rightUseGroup.setVisibility(View.VISIBLE);
            noRightUseText.setVisibility(View.GONE);
        } else {
            rightUseGroup.setVisibility(View.GONE);
            noRightUseText.setVisibility(View.VISIBLE);
        }
    }
}
