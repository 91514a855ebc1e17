package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.bookstore.BookStoreMenu;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import java.util.List;

/**
 * The store's menu row for five entries: each entry shows its name and opens its jump url through
 * the page's listener; entries without data are hidden.
 */
public class MenuViewHolder2 extends BaseViewHolder {

    private static final int[] ITEM_IDS = {
            R.id.book_store_menu_item_text_0,
            R.id.book_store_menu_item_text_1,
            R.id.book_store_menu_item_text_2,
            R.id.book_store_menu_item_text_3,
            R.id.book_store_menu_item_text_4
    };

    private final TextView[] items = new TextView[ITEM_IDS.length];

    public MenuViewHolder2(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View view, Activity activity) {
        super.instantiateUI(view, activity);
        for (int i = 0; i < ITEM_IDS.length; i++) {
            items[i] = view.findViewById(ITEM_IDS[i]);
        }
    }

    @Override
    public void renderView(Object obj, ViewHolderListener viewHolderListener) {
        super.renderView(obj, viewHolderListener);
        BookStoreRenderObject renderObject = (BookStoreRenderObject) obj;
        List<Object> beans = renderObject.map.get(renderObject.mapKey);
        int count = beans == null ? 0 : beans.size();
        for (int i = 0; i < items.length; i++) {
            TextView item = items[i];
            if (i >= count) {
                item.setVisibility(View.GONE);
                continue;
            }
            BookStoreMenu menu = (BookStoreMenu) beans.get(i);
            item.setVisibility(View.VISIBLE);
            item.setText(menu.getDisplayName());
            item.setOnClickListener(v -> {
                if (viewHolderListener != null) {
                    viewHolderListener.onClickListener(menu, renderObject.getSectionTrace());
                }
            });
        }
    }
}
