// Stand-in for com.mbridge.msdk.out.DeveloperTransferIdInfo (Mintegral SDK, not served here).
package com.mbridge.msdk.out;

public class DeveloperTransferIdInfo {
    public void setGaid(String gaid) {
    }
}
