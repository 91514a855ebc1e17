/*
 * Wraps a single AdInfo, set through setAd, as a response that always reports success. It gives
 * code 0 and an empty message, is never empty, and parseBody reads nothing.
 */
package com.evveza.sea.api.partener.lad.response;

import java.util.ArrayList;
import java.util.List;

import com.evveza.sea.api.response.ApiResponse2;
import com.evveza.sea.local.ad.AdInfo;

import okhttp3.ResponseBody;

public class LadResponse extends ApiResponse2<LadResponseItem, AdInfo> {
    /**
     * Set only by setAd; parseBody does not fill it.
     */
    AdInfo ad;

    @Override
    protected Class<LadResponseItem> getDataClass() {
        return LadResponseItem.class;
    }

    @Override
    public int getCode() {
        return 0;
    }

    @Override
    public List<AdInfo> getList() {
        // Always returns a one-element list; if setAd was never called, that element is null.
        List<AdInfo> adDetails = new ArrayList<>();
        adDetails.add(ad);
        return adDetails;
    }


    @Override
    public String getMessage() {
        return "";
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public boolean isSuccess() {
        return true;
    }

    public void setAd(AdInfo ad) {
        this.ad = ad;
    }

    @Override
    public void parseBody(ResponseBody body) {

    }
}
