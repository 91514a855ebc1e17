package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import java.util.List;

/**
 * The row under a ranking block that leads to the full ranking of the selected tab. Its data is
 * the BookStoreRankBottom kept under the tab's ranking id (mapKey follows the selected tab).
 */
public class RankingBottomViewHolder extends BaseViewHolder {

    public RankingBottomViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void renderView(Object obj, ViewHolderListener viewHolderListener) {
        super.renderView(obj, viewHolderListener);
        BookStoreRenderObject renderObject = (BookStoreRenderObject) obj;
        rootView.setOnClickListener(v -> {
            List<Object> beans = renderObject.map.get(renderObject.mapKey);
            if (beans != null && !beans.isEmpty() && viewHolderListener != null) {
                viewHolderListener.onClickListener(beans.get(0), renderObject.getSectionTrace());
            }
        });
    }
}
