/*
 * Adapts a parsed AdListResponse to ApiResponse2: success means data is present with code "0", the
 * code becomes 0 or -1, and the list is the contents, or null when missing or empty.
 */
package com.evveza.sea.api.partener.yydsp.response;

import com.evveza.sea.api.response.ApiResponse2;

import java.util.List;

public class AdListResult extends ApiResponse2<AdListResponse, AdListResponse.AdData.AdContent>{

    @Override
    protected Class<AdListResponse> getDataClass() {
        return AdListResponse.class;
    }

    @Override
    public int getCode() {
        // Any other code, such as "1001", collapses to -1.
        return isSuccess()? 0 : -1;
    }

    @Override
    public List<AdListResponse.AdData.AdContent> getList() {
        if(data.data == null || data.data.contents == null || data.data.contents.size() == 0){
            return null;
        }
        return data.data.contents;
    }

    @Override
    public String getMessage() {
        return data.message;
    }

    @Override
    public boolean isSuccess() {
        return data != null && "0".equals(data.code);
    }
}
