package com.evveza.adreader.core.event;

import com.evveza.adreader.bean.cloudyShelf.QueryCloudyShelfBean;

/**
 * Outcome of a cloud shelf sync: whether it worked, the cloud shelf it read, and whether the local
 * shelf should be uploaded.
 */
public class CloudyShelfResult {
    private final boolean success;
    private final QueryCloudyShelfBean shelfBean;
    private final boolean needUpload;

    public CloudyShelfResult(boolean success, QueryCloudyShelfBean shelfBean, boolean needUpload) {
        this.success = success;
        this.shelfBean = shelfBean;
        this.needUpload = needUpload;
    }

    public boolean isSuccess() {
        return success;
    }

    public QueryCloudyShelfBean getShelfBean() {
        return shelfBean;
    }

    public boolean needUpload() {
        return needUpload;
    }
}
