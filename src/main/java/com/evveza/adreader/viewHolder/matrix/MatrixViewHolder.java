/*
 * Binds one matrix tile from a MatrixRenderObject. Only the first entry of the object's list is
 * used, and it is treated as an ad position. Its display name becomes the tile's title and its
 * image is loaded center-cropped with rounded corners. Its id is recorded in the inherited idList,
 * and a tap on the root view passes the position and the object's prefix to the listener.
 * instantiateUI must run before renderView so the two views are found.
 */
package com.evveza.adreader.viewHolder.matrix;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ad.position.AdPositionList;

import com.evveza.adreader.R;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import imageloader.ImageLoadUtil;

import java.util.List;

public class MatrixViewHolder extends BaseViewHolder {

    private ImageView mRoundIconView;
    private TextView mMatrixName;

    public MatrixViewHolder(@NonNull View view, Activity activity) {
        super(view, activity);
    }

    @Override
    public void instantiateUI(View view, Activity activity) {
        super.instantiateUI(view, activity);

        mRoundIconView = view.findViewById(R.id.matrix_item_img);
        mMatrixName = view.findViewById(R.id.matrix_item_title);
    }

    @Override
    public void renderView(Object renderObject, ViewHolderListener listener) {
        super.renderView(renderObject, listener);

        MatrixRenderObject matrixObject = (MatrixRenderObject) renderObject;

        List<Object> list = matrixObject.list;
        // A null or empty list returns before any view, idList entry or click listener is touched.
        if (list == null || list.isEmpty()) return;

        // The first element must be an AdPositionList.AdPosition; any other type throws
        // ClassCastException here.
        AdPositionList.AdPosition adPosition = (AdPositionList.AdPosition) matrixObject.list.get(0);
        // Clearing first leaves idList with exactly one entry, this position's id mapped to false.
        idList.clear();
        idList.put(adPosition.id, false);
        mMatrixName.setText(adPosition.displayName);
        ImageLoadUtil.loadCenterCropRounded(mRoundIconView, adPosition.imageUrl, 5);
        rootView.setOnClickListener(v -> {
            listener.onClickListener(adPosition, matrixObject.prefix);
        });

    }
}
