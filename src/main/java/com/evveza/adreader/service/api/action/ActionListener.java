package com.evveza.adreader.service.api.action;

/**
 * Result of an API call handed on as the server's code and the data it carried (or a local code
 * with null data).
 */
public interface ActionListener {

    void onResponse(int code, Object data);
}
