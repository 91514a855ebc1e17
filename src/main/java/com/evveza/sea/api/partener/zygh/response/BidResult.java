/*
 * Wraps the parsed BidResponse for the HTTP helper: the reply counts as a success when code is 0,
 * and the ad list handed on holds at most the first ad's markup, or is null when the reply lists
 * no ads.
 */
package com.evveza.sea.api.partener.zygh.response;

import com.evveza.sea.api.response.ApiResponse2;

import java.util.ArrayList;
import java.util.List;

public class BidResult extends ApiResponse2<BidResponse, BidResponse.AdMarkup> {

    @Override
    protected Class<BidResponse> getDataClass() {
        return BidResponse.class;
    }

    @Override
    public int getCode() {
        return data.code;
    }

    @Override
    public List<BidResponse.AdMarkup> getList() {
        // Only the first ad is kept even if several arrive. A null or empty ads list returns null
        // rather than an empty list.
        if (data.ads != null && data.ads.size() > 0) {
            List<BidResponse.AdMarkup> list = new ArrayList<>();
            list.add(data.ads.get(0).adm);
            return list;
        }
        return null;
    }

    @Override
    public String getMessage() {
        return data.message;
    }

    @Override
    public boolean isSuccess() {
        return data.code == 0;
    }
}
