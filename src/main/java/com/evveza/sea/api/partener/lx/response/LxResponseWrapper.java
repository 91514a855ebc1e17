/*
 * Has ApiResponse2 parse the body into LxBidResponse and exposes its result code, message and
 * first ad; a ret of 0 counts as success.
 */
package com.evveza.sea.api.partener.lx.response;

import com.evveza.sea.api.response.ApiResponse2;

import java.util.ArrayList;
import java.util.List;

public class LxResponseWrapper extends ApiResponse2<LxBidResponse, LxBidResponse.Ad> {

    @Override
    protected Class<LxBidResponse> getDataClass() {
        return LxBidResponse.class;
    }

    @Override
    public int getCode() {
        return data.resultCode;
    }

    @Override
    public List<LxBidResponse.Ad> getList() {
        // Keeps only the first ad. It returns null, not an empty list, when ads is null or empty.
        if (data.ads != null && data.ads.size() > 0) {
            List<LxBidResponse.Ad> list = new ArrayList<>();
            list.add(data.ads.get(0));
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
        return data.resultCode == 0;
    }
}
