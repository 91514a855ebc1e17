/*
 * Fetches one page of ranked banner sections and turns the reply into render rows for the view.
 * loadData sends the section, the current page and the date number in a form post under a fixed
 * tag. On success it hands the parsed channel info to renderBanners and then advances the page.
 * renderBanners emits a header row and a banner row for each section, or a single tip row when
 * nothing was parsed. cancel drops any request still running under the shared tag.
 */
package com.evveza.adreader.ui.main.bookstore.bannerlist;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.bookstore.BookStoreHeaderOnlyText;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.viewHolder.bookStore.BookStoreRenderObject;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import app.model.channel.ChannelInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class BannerListPresenter implements BannerListContract.Presenter {

    /**
     * Both the post and cancel use this tag, which is how cancel finds the request this presenter
     * posted.
     */
    String requestTag = "rank_banner_list";
    BannerListContract.View2 view;
    /**
     * Next page to request. It starts at 1 and is reset to 1 on refresh. It rises by one only
     * after a reply with code 0, so a failed call leaves the same page to retry.
     */
    private int page = 1;

    public BannerListPresenter(BannerListContract.View2 view){
        this.view = view;
        view.setPresenter(this);
    }

    private void renderBanners(ChannelInfo info, boolean refresh, String preTrace) {

        List<BookStoreRenderObject> list = new ArrayList<>();

        // A null parse result yields one row of type 100 with an empty list under key 0, and
        // hasMore false, which turns off further paging in the view.
        if (info == null) {
            if (view != null) {
                BookStoreRenderObject object = new BookStoreRenderObject();
                object.type = 100;
                int index = 0;
                object.mapKey = index;
                object.map.put(index, new ArrayList<>());
                list.add(object);
                view.showBanners("", list, false, refresh);
            }
            return;
        }

        // Each section adds two rows in order: a text header (type 3, key 10) showing the
        // section's date description, then its banner row. Two sections give header, banner,
        // header, banner, and the list decoration relies on this pairing.
        for (ChannelInfo.Section section : info.sections) {

            BookStoreHeaderOnlyText headerOnlyText = new BookStoreHeaderOnlyText();
            headerOnlyText.setId(0);
            headerOnlyText.setDisplayName(section.dateNumDesc);

            BookStoreRenderObject object = new BookStoreRenderObject();
            object.type = 3;
            object.id = 10;
            object.mapKey = 10;
            object.isRankBannerList = true;
            object.map.put(10, Collections.singletonList(headerOnlyText));
            list.add(object);

            object = new BookStoreRenderObject();
            // Channel type 10 picks view type 28 and 12 picks 29; any other value leaves the
            // banner row with the new object's default type.
            if (info.type == 10) {
                object.type = 28;
            } else if (info.type == 12) {
                object.type = 29;
            }
            object.id = info.categoryId;
            object.mapKey = info.categoryId;
            object.preTrace = preTrace;
            // Builds a trace key from the caller's trace and attaches it to this row under the
            // category id.
            String trace = BiLogEngine.getInstance().buildEventKey(preTrace, "33-14-2", "");
            object.addBookTrace(info.categoryId, trace);
            object.isRankBannerList = true;
            object.map.put(info.categoryId, new ArrayList<>(section.items));
            list.add(object);
        }

        if (view != null) {
            // hasMore is always true on this path, so paging stays on until a reply parses to
            // null.
            view.showBanners(info.displayName, list, true, refresh);
        }
    }

    @Override
    public void loadData(String sectionId, boolean refresh, String dateNum, String preTrace) {

        if (refresh) {
            page = 1;
        }

        HashMap queries = new HashMap<>();
        queries.put("sectionId", sectionId);
        queries.put("page", page + "");
        // The same map serves as the URL query and as the form body of the post.
        queries.put("ignoreDateNum", dateNum);

        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 91, queries);
        ApiEngine.postFormASyncWithTag(requestTag,
                url,
                queries,
                new ApiListener() {
                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        if (view != null) {
                            view.onError(errCode, errMsg, refresh);
                        }
                    }

                    @Override
                    public void onResponse(ApiResponse response) {
                        // Only code 0 counts as success. Any other code goes to onError with an
                        // empty message, and the page number stays unchanged.
                        if (response.getCode() == 0) {
                            ChannelInfo info = (ChannelInfo) AppHelper.convertObjectType(response.getData(), new TypeToken<ChannelInfo>() {}.getType());
                            renderBanners(info, refresh, preTrace);
                            ++page;
                        } else {
                            if (view != null) {
                                view.onError(response.getCode(), "", refresh);
                            }
                        }
                    }
                }, true);
    }

    @Override
    public void cancel() {
        if (requestTag != null) {
            HttpEngine.getInstance().cancel(requestTag);
        }
    }
}
