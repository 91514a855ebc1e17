/*
 * Renders one feed item as a text excerpt with the book name and a button label, taken from the
 * first entry of the render object's list for its map key. The description is shortened to 400
 * characters and then cut back to its last sentence mark by splitSource. The shortened text is
 * written back into the bean. A tap reports the book, a trace URL, and the block and module ids to
 * the listener.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

import app.bean.RankList;

public class FeedTextViewHolder extends BaseViewHolder {

    private TextView feedBookContent;
    private TextView feedBookBtn;
    private TextView feedBookName;

    public FeedTextViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View view, Activity activity) {
        super.instantiateUI(view, activity);
        feedBookContent = (TextView) view.findViewById(R.id.bookstore_feed_text_content);
        feedBookName = (TextView) view.findViewById(R.id.bookstore_feed_text_book_name);
        feedBookBtn = (TextView) view.findViewById(R.id.bookstore_feed_text_btn);
    }

    @Override
    public void renderView(Object object, ViewHolderListener listener) {
        super.renderView(object, listener);
        BookStoreRenderObject renderObject = (BookStoreRenderObject) object;
        String feedBlockId = "" + renderObject.feedBlockId;
        String feedModuleId = "" + renderObject.feedModuleId;
        List<Object> data = renderObject.map.get(renderObject.mapKey);
        // A missing key or an empty list leaves the view unchanged.
        if (data != null && !data.isEmpty()) {
            RankList.RankBook bean = (RankList.RankBook) data.get(0);
            idList.clear();
            idList.put(bean.rowId, Boolean.FALSE);
            // With an empty description the content view is not updated and keeps whatever text it
            // had.
            if (!TextUtils.isEmpty(bean.description)) {
                //长度大于400截断
                if (bean.description.length() > 400) {
                    bean.description = bean.description.substring(0, 400);
                }
                // After the cut, the text ends at its last '/', '。', '！' or '?'; for example,
                // "ab。cd" becomes "ab。".
                String desc = splitSource(bean.description, '/', '。', '！', '?');
                // Writing the result back means later renders start from text that already ends at
                // a mark, so splitSource returns it unchanged.
                bean.description = desc;
                feedBookContent.setText(desc);
            }
            // The book name is shown inside Chinese title brackets, and the button text is the
            // bean's title.
            feedBookName.setText("《" + bean.bookName + "》");
            feedBookBtn.setText(bean.title);

            HashMap<String, String> ext = new HashMap<>();
            ext.put("plv",String.valueOf(pageLevel));

            rootView.setOnClickListener(v -> {
                String firstTra = renderObject.getBookTrace();
                listener.onClickListener(bean,
                        BiLogEngine.getInstance().buildUrl(firstTra, "33-9-2", "" + bean.rowId, ext),
                        feedBlockId,
                        feedModuleId
                        );
            });
        }
    }

    /**
     * Returns the prefix up to and including the last character that matches any of the given
     * symbols; null or empty input returns null.
     */
    public String splitSource(String lineStr, char... symbols) {
        if (TextUtils.isEmpty(lineStr)) return null;
        // The loop stops before index 0, so a symbol only at the first position does not count.
        for (int i = lineStr.length() - 1; i > 0; i--) {
            char charAt = lineStr.charAt(i);
            for (char symbol : symbols) {
                if (charAt == symbol) {
                    return lineStr.substring(0, i + 1);
                }

            }
        }
        // With no qualifying symbol the whole string is returned unchanged.
        return lineStr;
    }
}
