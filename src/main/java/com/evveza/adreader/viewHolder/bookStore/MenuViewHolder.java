/*
 * Renders a menu row of BannerBean entries in one of two layouts: a four-slot group when at least
 * four beans exist, or a three-slot group when exactly three do. instantiateUI looks up every slot
 * once and stores card, image and title views in parallel lists, so index i in each list is the
 * same slot. renderView fills slots in bean order, and each slot click logs event 33-4-1 and then
 * hands the bean and a BiLogEngine URL to the ViewHolderListener. viewRecycled clears the images
 * of both layouts.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import com.evveza.adreader.R;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.YYLog;
import imageloader.ImageLoadUtil;
import app.bean.BannerBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuViewHolder extends BaseViewHolder {
    /**
     * Parallel lists for the four-slot layout: cards, images and titles 0 to 3, same index means
     * same slot.
     */
    private List<View> groupList1;
    private List<ImageView> imageList1;
    private List<TextView> textList1;

    /**
     * Parallel lists for the three-slot layout, built from views 5 to 7.
     */
    private List<View> groupList2;
    private List<ImageView> imageList2;
    private List<TextView> textList2;

    /**
     * Constraint-layout groups used to show one layout and hide the other.
     */
    private Group group1,group2;
    public MenuViewHolder(@NonNull View itemView, Activity host) {
        super(itemView,host);
    }

    @Override
    public void instantiateUI(View view, Activity host) {
        super.instantiateUI(view,host);
        groupList1=new ArrayList<>();
        imageList1=new ArrayList<>();
        textList1=new ArrayList<>();
        groupList2=new ArrayList<>();
        imageList2=new ArrayList<>();
        textList2=new ArrayList<>();
        group1=view.findViewById(R.id.menu_item_group1);
        groupList1.add(view.findViewById(R.id.book_store_menu_item_card_0));
        groupList1.add(view.findViewById(R.id.book_store_menu_item_card_1));
        groupList1.add(view.findViewById(R.id.book_store_menu_item_card_2));
        groupList1.add(view.findViewById(R.id.book_store_menu_item_card_3));
        imageList1.add(view.findViewById(R.id.book_store_menu_item_0));
        imageList1.add(view.findViewById(R.id.book_store_menu_item_1));
        imageList1.add(view.findViewById(R.id.book_store_menu_item_2));
        imageList1.add(view.findViewById(R.id.book_store_menu_item_3));
        textList1.add(view.findViewById(R.id.book_store_menu_item_text_0));
        textList1.add(view.findViewById(R.id.book_store_menu_item_text_1));
        textList1.add(view.findViewById(R.id.book_store_menu_item_text_2));
        textList1.add(view.findViewById(R.id.book_store_menu_item_text_3));

        group2=view.findViewById(R.id.menu_item_group2);
        groupList2.add(view.findViewById(R.id.book_store_menu_item_card_5));
        groupList2.add(view.findViewById(R.id.book_store_menu_item_card_6));
        groupList2.add(view.findViewById(R.id.book_store_menu_item_card_7));
        imageList2.add(view.findViewById(R.id.book_store_menu_item_5));
        imageList2.add(view.findViewById(R.id.book_store_menu_item_6));
        imageList2.add(view.findViewById(R.id.book_store_menu_item_7));
        textList2.add(view.findViewById(R.id.book_store_menu_item_text_5));
        textList2.add(view.findViewById(R.id.book_store_menu_item_text_6));
        textList2.add(view.findViewById(R.id.book_store_menu_item_text_7));
    }

    @Override
    public void renderView(Object renderObject, ViewHolderListener viewHolderListener) {
        super.renderView(renderObject,viewHolderListener);
        final BookStoreRenderObject viewRenderObject = (BookStoreRenderObject) renderObject;
        final List<Object> beans = viewRenderObject.map.get(viewRenderObject.mapKey);
        if (beans != null) {
            // At most four beans are used: 6 beans give len 4 and the rest are ignored, while 1 or
            // 2 give a len matching neither branch, so both groups keep their previous visibility.
            final int len=Math.min(beans.size(),4);
            // idList is keyed by banner id with true for source 3, and is filled for every len,
            // including lengths no layout renders.
            idList.clear();
            for (int i = 0; i < len; i++) {
                Object bean=beans.get(i);
                BannerBean bannerBean=(BannerBean)bean;
                idList.put(bannerBean.id, 3 == bannerBean.source);
            }
            // Exactly four beans fill the four-slot layout and hide the three-slot one.
            if(len==4){
                group1.setVisibility(View.VISIBLE);
                group2.setVisibility(View.GONE);
                for (int i = 0; i < len; i++) {

                    Object bean=beans.get(i);
                    final BannerBean bannerBean=(BannerBean)bean;
                    View item=groupList1.get(i);
                    item.setVisibility(View.VISIBLE);
                    item.setOnClickListener(view -> {
                        // The section trace comes from the holder's viewRenderObject field at
                        // click time, not from the local cast taken at bind time.
                        final String sectionTrace=((BookStoreRenderObject)this.viewRenderObject).getSectionTrace();
                        // A fresh map per click carries id, jumpUrl and page level, and the same
                        // map feeds both the logged event and the URL.
                        final HashMap extraParams=new HashMap<>();
                        extraParams.put("id",String.valueOf(bannerBean.id));
                        extraParams.put("jumpUrl",bannerBean.jumpUrl);
                        extraParams.put("plv",String.valueOf(pageLevel));

                        Map<String, Object> extraMap = BiLogEngine.getInstance().buildExtraParams(bannerBean.id,sectionTrace,extraParams);
                        // The event is logged before the listener is called.
                        BiLogEngine.getInstance().trackEvent("33-4-1","click",extraMap);
                        viewHolderListener.onClickListener(bannerBean, BiLogEngine.getInstance().buildUrl(sectionTrace,"33-4-1", bannerBean.id + "",extraParams));
                    });
                    ImageLoadUtil.loadImage(imageList1.get(i),bannerBean.imageUrl);
                    textList1.get(i).setText(bannerBean.title);
                }

            }else if(len==3){
                group1.setVisibility(View.GONE);
                group2.setVisibility(View.VISIBLE);
                for (int i = 0; i < len; i++) {

                    Object bean=beans.get(i);
                    final BannerBean bannerBean=(BannerBean)bean;
                    View item=groupList2.get(i);
                    item.setVisibility(View.VISIBLE);
                    item.setOnClickListener(view -> {
                        final String sectionTrace=((BookStoreRenderObject)this.viewRenderObject).getSectionTrace();
                        final HashMap extraParams=new HashMap<>();
                        extraParams.put("id",String.valueOf(bannerBean.id));
                        extraParams.put("jumpUrl",bannerBean.jumpUrl);
                        extraParams.put("plv",String.valueOf(pageLevel));

                        Map<String, Object> extraMap = BiLogEngine.getInstance().buildExtraParams(bannerBean.id,sectionTrace,extraParams);
                        BiLogEngine.getInstance().trackEvent("33-4-1","click",extraMap);
                        viewHolderListener.onClickListener(bannerBean, BiLogEngine.getInstance().buildUrl(sectionTrace,"33-4-1", bannerBean.id + "",extraParams));
                    });
                    ImageLoadUtil.loadImage(imageList2.get(i),bannerBean.imageUrl);
                    textList2.get(i).setText(bannerBean.title);
                }
            }


        }
    }

    @Override
    public void viewRecycled() {
        super.viewRecycled();
        try {
            // Both layouts are cleared regardless of which one was shown; an exception stops the
            // loop and is only logged.
            for (int i = 0; i < imageList1.size(); i++) {
                imageList1.get(i).setImageBitmap(null);
            }
            for (int i = 0; i < imageList2.size(); i++) {
                imageList2.get(i).setImageBitmap(null);
            }
        }catch(Exception e){
            YYLog.logE("recycled_tag",e.getMessage());
        }


    }
}
