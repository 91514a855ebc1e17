/*
 * Renders a block of exactly four recommended books under a header naming the search word. One
 * extras map, holding sortValue, the result position, type "recommend" and, for source 1, the
 * preceding config id and id, is used for the block's tracking and for each slot's. Every slot
 * loads a cover with 2px-rounded center crop, shows the name, and reports taps with that slot's
 * item id and name. recommendList must hold at least four items.
 */
package com.evveza.adreader.viewHolder.search;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.view.YYConstraintLayout;
import com.evveza.adreader.view.YYLinearLayout;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.util.LanguageUtil;

import java.util.HashMap;
import java.util.List;

import imageloader.ImageLoadUtil;

import model.SearchResponse;

public class SearchRecommendLineFourViewHolder extends BaseViewHolder {

    /**
     * Each slot is a group of three fields: the tappable container, the cover image and the name
     * text.
     */
    private YYLinearLayout viewGroup0;
    private ImageView bookCover0;
    private TextView bookName0;

    private YYLinearLayout viewGroup1;
    private ImageView bookCover1;
    private TextView bookName1;

    private YYLinearLayout viewGroup2;
    private ImageView bookCover2;
    private TextView bookName2;

    private YYLinearLayout viewGroup3;
    private ImageView bookCover3;
    private TextView bookName3;

    private TextView recommendText;

    public SearchRecommendLineFourViewHolder(@NonNull View view, Activity activity) {
        super(view, activity);
    }

    @Override
    public void instantiateUI(View view, Activity activity) {
        super.instantiateUI(view, activity);
        viewGroup0 = rootView.findViewById(R.id.vh_search_layout_0);
        bookCover0 = rootView.findViewById(R.id.rank_with_bg_cover_0);
        bookName0 = rootView.findViewById(R.id.rank_with_bg_auth_0);

        viewGroup1 = rootView.findViewById(R.id.vh_search_layout_1);
        bookCover1 = rootView.findViewById(R.id.rank_with_bg_cover_1);
        bookName1 = rootView.findViewById(R.id.rank_with_bg_auth_1);

        viewGroup2 = rootView.findViewById(R.id.vh_search_layout_2);
        bookCover2 = rootView.findViewById(R.id.rank_with_bg_cover_2);
        bookName2 = rootView.findViewById(R.id.rank_with_bg_auth_2);


        viewGroup3 = rootView.findViewById(R.id.vh_search_layout_3);
        bookCover3 = rootView.findViewById(R.id.rank_with_bg_cover_3);
        bookName3 = rootView.findViewById(R.id.rank_with_bg_auth_3);


        recommendText = rootView.findViewById(R.id.vh_search_header_tip);
    }

    @Override
    public void renderView(Object renderObject, ViewHolderListener listener) {
        super.renderView(renderObject, listener);
        SearchRenderObject object = (SearchRenderObject) this.viewRenderObject;
        List<SearchResponse.SearchRecommendItem> list = object.recommendList;
        HashMap<String, String> extraMap = new HashMap<>();
        // sortValue and the position are added for every source value.
        extraMap.put("sortValue", object.sortValue);
        extraMap.put("pos", object.resultIndex + "");
        extraMap.put("type", "recommend");
        // Only source 1 adds cfgId and id, taken from preCfgId and preId.
        if (object.source == 1) {
            extraMap.put("cfgId", object.preCfgId);
            extraMap.put("id", object.preId);
        }
        ((YYConstraintLayout) rootView).setTrackDataAndShow("40-4-11",
                0, object.trace, extraMap);
        // The search word sits inside a font tag, so once parsed it shows in a separate color from
        // the text around it.
        String s = "搜索<font color=#333333>“" + object.associateWord + "”</font>的用户也喜欢";
        recommendText.setText(Html.fromHtml(LanguageUtil.getRealStr(s)));
        // get(0) to get(3) below throw IndexOutOfBoundsException if the list has fewer than four
        // items, and a null list throws NullPointerException.
        SearchResponse.SearchRecommendItem item = list.get(0);
        ImageLoadUtil.loadCenterCropRounded(bookCover0, item.cover, 2);
        bookName0.setText(item.name);

        // Each slot is tracked with its own item id and the same extras map used for the block.
        viewGroup0.setTrackData("40-4-11",
                item.id, object.trace, extraMap);
        viewGroup0.setOnClickListener((v, tag) -> {
            // The listener gets the tag plus this slot's id and name, so the receiver can tell
            // which of the four books was tapped.
            listener.onClickListener(renderObject, tag, item.id, item.name);
        });

        SearchResponse.SearchRecommendItem item1 = list.get(1);
        ImageLoadUtil.loadCenterCropRounded(bookCover1, item1.cover, 2);
        bookName1.setText(item1.name);

        viewGroup1.setTrackData("40-4-11",
                item1.id, object.trace, extraMap);
        viewGroup1.setOnClickListener((v, tag) -> {
            // Slots 1 to 3 pass their own id together with their own name.
            listener.onClickListener(renderObject, tag, item1.id, item1.name);
        });

        SearchResponse.SearchRecommendItem item2 = list.get(2);
        ImageLoadUtil.loadCenterCropRounded(bookCover2, item2.cover, 2);
        bookName2.setText(item2.name);

        viewGroup2.setTrackData("40-4-11",
                item2.id, object.trace, extraMap);
        viewGroup2.setOnClickListener((v, tag) -> {
            listener.onClickListener(renderObject, tag, item2.id, item2.name);
        });

        SearchResponse.SearchRecommendItem item3 = list.get(3);
        ImageLoadUtil.loadCenterCropRounded(bookCover3, item3.cover, 2);
        bookName3.setText(item3.name);

        viewGroup3.setTrackData("40-4-11",
                item3.id, object.trace, extraMap);
        viewGroup3.setOnClickListener((v, tag) -> {
            listener.onClickListener(renderObject, tag, item3.id, item3.name);
        });

    }

}
