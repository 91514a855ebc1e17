package com.evveza.common.http.base;

import com.google.gson.annotations.SerializedName;

/**
 * The server's reply envelope: {"code":0,"msg":"...","data":...,"ip":"..."}. data stays as Gson
 * parsed it (map, list, string or number) until the caller converts it.
 */
public class ApiResponse {

    @SerializedName("code")
    private int code = -1;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private Object data;

    @SerializedName("ip")
    private String ip;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
