/*
 * Adapts a parsed CsjResponse to the ApiResponse2 contract: success means code 0, the message
 * comes from desc, and the single ShareData object is offered as a list.
 */
package com.evveza.sea.api.partener.csj.response;

import java.util.ArrayList;
import java.util.List;

import com.evveza.sea.api.partener.csj.response.CsjResponse.ShareData;
import com.evveza.sea.api.response.ApiResponse2;

public class CsjAdResponse extends ApiResponse2<CsjResponse, ShareData> {

    @Override
    protected Class<CsjResponse> getDataClass() {
        return CsjResponse.class;
    }

    @Override
    public int getCode() {
        return data.code;
    }

    @Override
    public List<ShareData> getList() {
        // A missing data object gives null rather than an empty list; otherwise the list holds
        // exactly one ShareData.
        if (data.data == null) {
            return null;
        }
        List<ShareData> shareDataList = new ArrayList<>();
        shareDataList.add(data.data);
        return shareDataList;
    }

    @Override
    public String getMessage() {
        return data.desc;
    }

    @Override
    public boolean isSuccess() {
        return data.code == 0;
    }
}
