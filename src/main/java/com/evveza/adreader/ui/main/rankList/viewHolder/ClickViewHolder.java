/*
 * Binds any row object by making the whole item view clickable; a click hands the bound object and
 * an empty string to the listener.
 */
package com.evveza.adreader.ui.main.rankList.viewHolder;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.evveza.adreader.viewHolder.base.BaseViewHolder;

public class ClickViewHolder extends BaseViewHolder {

    private View clickTarget;

    public ClickViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View convertView, Activity activity) {
        super.instantiateUI(convertView, activity);
        clickTarget = convertView;
    }

    @Override
    public void renderView(Object object, ViewHolderListener listener) {
        super.renderView(object, listener);
        // The listener is replaced on each bind, so a recycled row reports only its latest object.
        clickTarget.setOnClickListener(v -> {
            listener.onClickListener(object, "");
        });
    }
}
