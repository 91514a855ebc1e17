// Stand-in for com.mbridge.msdk.mbbid.out.BidResponsed (Mintegral SDK, not served here; the SDK's own
// spelling): the placeholder bid, priced at a fixed 1.0 (USD eCPM).
package com.mbridge.msdk.mbbid.out;

public class BidResponsed {
    private final String bidToken;

    BidResponsed(String bidToken) {
        this.bidToken = bidToken;
    }

    public String getBidToken() {
        return bidToken;
    }

    public String getPrice() {
        return "1.0";
    }
}
