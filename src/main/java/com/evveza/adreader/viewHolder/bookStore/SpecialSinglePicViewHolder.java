/*
 * Binds a topic card with a single picture. renderView takes the first Subject from the render
 * object's list, records its id, loads its image and makes the whole container report taps with a
 * trace, and viewRecycled clears the picture.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.YYLog;

import java.util.HashMap;
import java.util.List;

import imageloader.ImageLoadUtil;
import app.bean.SubjectGroup;

public class SpecialSinglePicViewHolder extends BaseViewHolder {
    private ImageView mSinglePic;
    private View mBookContainer;

    public SpecialSinglePicViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View itemView, Activity activity) {
        super.instantiateUI(itemView, activity);
        mBookContainer = itemView.findViewById(R.id.item_special_contain);
        mSinglePic = itemView.findViewById(R.id.special_single_pic);
    }

    @Override
    public void renderView(Object object, ViewHolderListener listener) {
        super.renderView(object, listener);
        BookStoreRenderObject viewRenderObject = (BookStoreRenderObject) object;
        // Runs before the null check, so the background is changed even when the map has no list
        // for mapKey.
        changeViewHolderBackground();
        List<Object> objectList = viewRenderObject.map.get(viewRenderObject.mapKey);
        if (objectList != null) {
            // Only the first element is used; an empty list throws IndexOutOfBoundsException.
            SubjectGroup.Subject subject = (SubjectGroup.Subject) objectList.get(0);
            idList.clear();
            // After clearing, idList holds just this subject's id, with true when its source is 3.
            idList.put(subject.id, 3 == subject.source);
            ImageLoadUtil.loadFitCenterRoundedWithCover(mSinglePic, subject.imageUrl, 2);
            HashMap<String, String> logMap = new HashMap<>();
            logMap.put("plv", String.valueOf(pageLevel));
            // The listener is on the container, not on the image, so a tap anywhere in the
            // container reports the subject with event "33-5-2".
            mBookContainer.setOnClickListener(view -> {
                listener.onClickListener(subject, BiLogEngine.getInstance().buildUrl(viewRenderObject.getBookTrace(), "33-5-2",
                        subject.id + "", logMap));

            });

        }


    }

    /**
     * Clears the picture when the row is recycled. Any exception is logged under "recycled_tag",
     * and the listener stays until the next bind.
     */
    @Override
    public void viewRecycled() {
        super.viewRecycled();
        try {
            mSinglePic.setImageBitmap(null);
        } catch (Exception e) {
            YYLog.logE("recycled_tag", e.getMessage());
        }
    }
}
