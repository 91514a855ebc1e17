// Stand-in for com.mbridge.msdk.out.SDKInitStatusListener (Mintegral SDK, not served here).
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail(String errorMsg);
}
