/*
 * Adapts EvvezaAdResponse to ApiResponse2: status and message come from the inner code and msg,
 * success means code 0, and the single data object is exposed as a list.
 */
package com.evveza.sea.api.partener.yy.response;

import com.evveza.sea.api.response.ApiResponse2;

import java.util.ArrayList;
import java.util.List;

public class EvvezaAdResponseWrapper extends ApiResponse2<EvvezaAdResponse, EvvezaAdResponse.EvvezaAdData> {

    @Override
    protected Class<EvvezaAdResponse> getDataClass() {
        return EvvezaAdResponse.class;
    }

    @Override
    public int getCode() {
        return data.code;
    }

    @Override
    public List<EvvezaAdResponse.EvvezaAdData> getList() {
        // A missing data object gives null, not an empty list, so callers of getList must handle
        // null.
        if (data.data == null) return null;
        List<EvvezaAdResponse.EvvezaAdData> list = new ArrayList<>();
        list.add(data.data);
        return list;
    }

    @Override
    public String getMessage() {
        return data.msg;
    }

    @Override
    public boolean isSuccess() {
        return data.code == 0;
    }
}
