/*
 * Sends a paged form request for one ad position, then passes the result to the view. A response
 * code of 0 is parsed into an AdPositionList and given to loadSuccess. Any other code, or a
 * transport failure, goes to loadError. cancel drops pending requests through HttpEngine, using
 * the same fixed tag that loadMatrixInfo posts under.
 */
package com.evveza.adreader.ui.matrix;

import ad.position.AdPositionList;
import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.util.AppHelper;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.util.HashMap;

public class MatrixPresenter implements MatrixContract.Presenter {
    MatrixContract.View2 view;
    String tag = "matrix_info";

    /**
     * Registers itself with the view right away, so the view passed in must be non-null here, even
     * though later callbacks null-check it.
     */
    public MatrixPresenter(MatrixContract.View2 view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    /**
     * 矩阵接口
     **/
    @Override
    public void loadMatrixInfo(int position, int index, int size) {
        // Numbers are sent as decimal strings; for example position 7, index 1 and size 20 give
        // adsPosId "7", page "1" and psize "20".
        HashMap<String, String> params = new HashMap<>();
        params.put("adsPosId", position + "");
        params.put("page", index + "");
        params.put("psize", size + "");

        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 59, params);
        ApiEngine.postFormASyncWithTag(tag, url, params, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                if (view != null) view.loadError(code, msg);
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() == 0) {
                    // The anonymous TypeToken subclass keeps AdPositionList's full type for
                    // AppHelper.convertObjectType.
                    AdPositionList adPositionList = AppHelper.convertObjectType(response.getData(), new TypeToken<AdPositionList>() {
                    }.getType());
                    if (view != null) view.loadSuccess(adPositionList);
                } else {
                    if (view != null) view.loadError(response.getCode(), response.getMsg());
                }
            }
        }, true);
    }


    @Override
    public void cancel() {
        // Uses the same tag as loadMatrixInfo, so this targets the requests that method started.
        if (tag != null) HttpEngine.getInstance().cancel(tag);
    }
}
