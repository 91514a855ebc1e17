package com.evveza.sea.api.partener.bx.response;

import com.evveza.sea.api.response.ApiResponse2;
import com.evveza.sea.api.response.EmptyResponse;

import java.util.List;

/**
 * Stand-in-like parser of the Bx partner's answer: its ad server and answer format exist nowhere
 * here, so only the status is read and no ad is ever handed out ("no fill": the request's own
 * callback gets ApiHttpHelper's "data bean is null" error).
 */
public class BxResponseParser extends ApiResponse2<BxResponseParser.Body, Object> {

    public static class Body extends EmptyResponse {
        public int code;
        public String message;
    }

    @Override
    protected Class<Body> getDataClass() {
        return Body.class;
    }

    @Override
    public int getCode() {
        return data.code;
    }

    @Override
    public String getMessage() {
        return data.message;
    }

    @Override
    public boolean isSuccess() {
        return data.code == 0;
    }

    @Override
    public List<Object> getList() {
        return null;
    }
}
