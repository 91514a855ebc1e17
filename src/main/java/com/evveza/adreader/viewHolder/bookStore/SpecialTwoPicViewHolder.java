/*
 * Binds a topic card with two pictures side by side. renderView reads the first two Subjects from
 * the render object's list, records both ids, loads each image and makes each container report its
 * own subject on tap, and viewRecycled clears both pictures. Binding runs inside a try block, so a
 * malformed list is printed instead of being thrown.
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

public class SpecialTwoPicViewHolder extends BaseViewHolder {
    private ImageView mLeftPic, mRightPic;
    private View mLeftContainer, mRightContainer;

    public SpecialTwoPicViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View itemView, Activity activity) {
        super.instantiateUI(itemView, activity);

        mLeftContainer = itemView.findViewById(R.id.item_special_contain_left);
        mLeftPic = itemView.findViewById(R.id.special_left_pic);
        mRightContainer = itemView.findViewById(R.id.item_special_contain_right);
        mRightPic = itemView.findViewById(R.id.special_right_pic);
    }

    @Override
    public void renderView(Object object, ViewHolderListener listener) {
        super.renderView(object, listener);
        BookStoreRenderObject viewRenderObject = (BookStoreRenderObject) object;
        changeViewHolderBackground();
        // With fewer than two items, get(1) throws before idList or any view is touched. The
        // exception is caught below, and the views and listeners keep the previous bind's content.
        try {
            List<Object> objectList = viewRenderObject.map.get(viewRenderObject.mapKey);
            if (objectList != null) {
                SubjectGroup.Subject subjectLeft = (SubjectGroup.Subject) objectList.get(0);
                SubjectGroup.Subject subjectRight = (SubjectGroup.Subject) objectList.get(1);
                // idList is rebuilt in left-then-right order. Each value is true only when that
                // subject's source is 3.
                idList.clear();
                idList.put(subjectLeft.id, 3 == subjectLeft.source);
                idList.put(subjectRight.id, 3 == subjectRight.source);
                ImageLoadUtil.loadFitCenterRoundedWithCover(mLeftPic, subjectLeft.imageUrl, 2);
                // Both container listeners share this map, which carries the page level under
                // "plv".
                HashMap<String, String> logMap = new HashMap<>();
                logMap.put("plv", String.valueOf(pageLevel));
                // Both listeners send the book trace with event "33-5-2"; only the captured
                // subject and its id differ.
                mLeftContainer.setOnClickListener(view -> {
                    listener.onClickListener(subjectLeft, BiLogEngine.getInstance().buildUrl(viewRenderObject.getBookTrace(), "33-5-2",
                            subjectLeft.id + "", logMap));
                });
                ImageLoadUtil.loadFitCenterRoundedWithCover(mRightPic, subjectRight.imageUrl, 2);
                mRightContainer.setOnClickListener(view -> {
                    listener.onClickListener(subjectRight, BiLogEngine.getInstance().buildUrl(viewRenderObject.getBookTrace(), "33-5-2",
                            subjectRight.id + "", logMap));
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears both pictures on recycle. A failure is logged under "recycled_tag", and the listeners
     * are replaced on the next renderView.
     */
    @Override
    public void viewRecycled() {
        super.viewRecycled();
        try {
            mLeftPic.setImageBitmap(null);
            mRightPic.setImageBitmap(null);
        } catch (Exception e) {
            YYLog.logE("recycled_tag", e.getMessage());
        }
    }
}
