// Stand-in for com.mbridge.msdk.mbbid.out.BidListennning (Mintegral SDK, not served here; the SDK's own spelling).
package com.mbridge.msdk.mbbid.out;

public interface BidListennning {
    void onFailed(String msg);

    void onSuccessed(BidResponsed bidResponsed);
}
