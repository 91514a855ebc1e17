/*
 * Shows one time-section header row in the local file list. The bound entity is the header string
 * itself, which is written into the text view that initView looks up.
 */
package com.evveza.adreader.ui.localTxt;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.common.ui.recycle.BaseViewHolder;

public class LocalTimeViewHolder extends BaseViewHolder<String> {
    private TextView timeText;

    public LocalTimeViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.holder_local_txt_time);
    }

    @Override
    public void onBindViewHolder(String entity) {
        timeText.setText(entity);
    }

    @Override
    protected void initView() {
        timeText = itemView.findViewById(R.id.text_time);
    }
}
