package com.evveza.adreader.service.api.base;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口日志
 */
public class ApiLogBean {

    public String requestUrl; //接口地址
    public String requestParams; //接口参数
    public String requestTime;//请求时间

    /**
     * Records the URL, the current time in milliseconds as a string and the parameters serialized
     * by Gson.
     */
    public ApiLogBean(String url, Map<String, String> params) {
        requestTime = System.currentTimeMillis() + "";
        requestUrl = url;
        // A null or empty map gives an empty string rather than a serialized empty map.
        if (params == null || params.size() == 0) {
            requestParams = "";
        } else {
            // Entries are copied into a new HashMap before serializing, so the map given is never
            // handed to Gson.
            Map<String, String> paramMap = new HashMap<>();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                paramMap.put(entry.getKey(), entry.getValue());
            }
            requestParams = new Gson().toJson(paramMap);
        }
    }
}
