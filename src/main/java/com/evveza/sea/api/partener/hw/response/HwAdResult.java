/*
 * Adapts the partner reply to the shared ApiResponse2 contract: success, code and message come
 * straight from the parsed HwAdResponse, and getList reduces the reply to at most one ad content.
 */
package com.evveza.sea.api.partener.hw.response;

import com.evveza.sea.api.response.ApiResponse2;

import java.util.ArrayList;
import java.util.List;

public class HwAdResult extends ApiResponse2<HwAdResponse, HwAdResponse.AdSlotResult.AdContent> {

    @Override
    public boolean isSuccess() {
        // Only retCode 200 counts as success; data must already be parsed, since every method here
        // dereferences it.
        return data.retCode == 200;
    }

    @Override
    protected Class<HwAdResponse> getDataClass() {
        return HwAdResponse.class;
    }

    @Override
    public int getCode() {
        return data.retCode;
    }

    @Override
    public List<HwAdResponse.AdSlotResult.AdContent> getList() {
        // only the first content of the first slot is used
        List<HwAdResponse.AdSlotResult.AdContent> adContentList = null;
        // Returns null, not an empty list, when multiAd or the first slot's content is null or
        // empty; two slots with three contents each still yield a one-element list holding slot
        // 0's content 0.
        if (data.multiAd != null && data.multiAd.size() > 0) {
            HwAdResponse.AdSlotResult adSlot = data.multiAd.get(0);
            if (adSlot.content != null && adSlot.content.size() > 0) {
                adContentList = new ArrayList<>();
                adContentList.add(adSlot.content.get(0));
            }
        }
        return adContentList;
    }

    @Override
    public String getMessage() {
        return data.reason;
    }
}
