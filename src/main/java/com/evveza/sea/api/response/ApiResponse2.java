/*
 * Base for typed API responses: parseBody reads the whole OkHttp body as text and lets the shared
 * Gson turn it into the class the subclass names in getDataClass. Subclasses then build their
 * message, list, success flag and code on top of data.
 */
package com.evveza.sea.api.response;

import android.text.TextUtils;

import com.evveza.common.util.Util;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 接口响应基类，将响应体解析为数据对象
 */
public abstract class ApiResponse2<B extends EmptyResponse, T> {
    protected B data;

    public B getData() {
        return data;
    }

    public boolean isEmpty() {
        return data == null;
    }


    public abstract String getMessage();

    public abstract List<T> getList();

    public abstract boolean isSuccess();

    public abstract int getCode();

    public void parseBody(ResponseBody responseBody) {
        try {
            String result = responseBody.string();
            // An empty body leaves data as it was, so isEmpty stays true if nothing parsed before.
            if (TextUtils.isEmpty(result)) return;
            data = Util.Gson.fromJson(result, getDataClass());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    protected abstract Class<B> getDataClass();
}
