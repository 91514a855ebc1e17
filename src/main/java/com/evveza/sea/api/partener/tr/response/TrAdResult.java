/*
 * Unwraps a TrAdResponse for the shared ApiResponse2 flow: a code of 0 means success, the message
 * is that code as text, and the single ad becomes the list.
 */
package com.evveza.sea.api.partener.tr.response;

import java.util.ArrayList;
import java.util.List;

public class TrAdResult extends com.evveza.sea.api.response.ApiResponse2<TrAdResponse, TrAdResponse.TrAd> {

    @Override
    protected Class<TrAdResponse> getDataClass() {
        return TrAdResponse.class;
    }

    @Override
    public int getCode() {
        return data.code;
    }

    /**
     * Returns null, not an empty list, when the reply has no ad.
     */
    @Override
    public List<TrAdResponse.TrAd> getList() {
        if (data.ad == null) {
            return null;
        }
        List<TrAdResponse.TrAd> templates = new ArrayList<>();
        templates.add(data.ad);
        return templates;
    }

    @Override
    public String getMessage() {
        return data.code + "";
    }

    @Override
    public boolean isSuccess() {
        return data.code == 0;
    }
}
