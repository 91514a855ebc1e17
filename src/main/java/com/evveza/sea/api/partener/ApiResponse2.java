/*
 * Holds a Gson-mapped partner reply, with a numeric result code under "ret" and a data object that
 * carries a destination link and a click id.
 */
package com.evveza.sea.api.partener;

import com.google.gson.annotations.SerializedName;

public class ApiResponse2 {
    @SerializedName("ret")
    public int code;
    @SerializedName("data")
    public ResponseData data;

    public static class ResponseData {
        @SerializedName("dstlink")
        public String dstLink;
        @SerializedName("clickid")
        public String clickId;
    }
}
