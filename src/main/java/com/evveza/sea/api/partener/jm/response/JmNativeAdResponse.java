/*
 * Wraps the parsed JmAdResponseBody for ApiResponse2: getDataClass names that body type, code,
 * message and success are read from its fields, and getList passes on only the first ad.
 */
package com.evveza.sea.api.partener.jm.response;

import com.evveza.sea.api.response.ApiResponse2;

import java.util.ArrayList;
import java.util.List;

public class JmNativeAdResponse extends ApiResponse2<jmresponse.JmAdResponseBody, jmad.JmAd> {

    @Override
    protected Class<jmresponse.JmAdResponseBody> getDataClass() {
        return jmresponse.JmAdResponseBody.class;
    }


    @Override
    public int getCode() {
        return data.code;
    }

    @Override
    public List<jmad.JmAd> getList() {
        // only the first ad of the response is used
        if (data.ads != null && data.ads.size() > 0) {
            List<jmad.JmAd> list = new ArrayList<>();
            list.add(data.ads.get(0));
            return list;
        }
        // Returns null, not an empty list, when the body has no ads.
        return null;
    }

    @Override
    public String getMessage() {
        return data.message;
    }

    @Override
    public boolean isSuccess() {
        return data.success;
    }
}
