/*
 * Loads one feed page over HTTP for the feed screen and reports back through View2. The
 * constructor registers the presenter with the view. Each requestFeedPage builds form parameters
 * and posts them under the shared TAG; a reply with code 0 goes to showFeedPage, and anything else
 * goes to onLoadComplete. cancel aborts the requests made under that tag.
 */
package com.evveza.adreader.ui.feedpage;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.util.AppHelper;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.lang.reflect.Type;
import java.util.HashMap;

import app.bean.RankList;

public class FeedPagePresenter implements FeedPageContract.Presenter {

    String TAG = "feed_page_module";

    FeedPageContract.View2 view;

    /**
     * Calling setPresenter here gives the view its presenter, so constructing this object wires
     * both sides.
     */
    public FeedPagePresenter(FeedPageContract.View2 view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void requestFeedPage(String channelId, String page, String pageSize, String cursor, final boolean isLoadMore) {
        // The same map feeds both the URL builder and the form body; the cursor is sent as
        // feedModuleId.
        HashMap<String, String> params = new HashMap<>();
        params.put("chanId", channelId);
        params.put("page", page);
        params.put("psize", pageSize);
        params.put("feedModuleId", cursor);
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 41, params);
        ApiEngine.postFormASyncWithTag(TAG,
                url, params, new ApiListener() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        // Code 0 is the only success. Any other code, and transport failures too,
                        // end in onLoadComplete, so the view clears its loading flags either way.
                        if (response.getCode() == 0) {
                            Type type = new TypeToken<RankList>() {
                            }.getType();
                            // If conversion yields null, the view resets its flags but builds no
                            // rows.
                            RankList result = (RankList) AppHelper.convertObjectType(response.getData(), type);
                            if (view != null) {
                                view.showFeedPage(result, isLoadMore);
                            }
                        } else {
                            if (view != null) {
                                view.onLoadComplete(isLoadMore);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (view != null) {
                            view.onLoadComplete(isLoadMore);
                        }
                    }
                }, false);
    }

    @Override
    public void cancel() {
        if (TAG != null) {
            HttpEngine.getInstance().cancel(TAG);
        }
    }
}
