package com.evveza.sea.ad.partner.mintegral;

import com.mbridge.msdk.mbbid.out.BidResponsed;

public class MintegralPriceParser {

    /**
     * Returns the bid price truncated to an int, for example "12.9" becomes 12. A null response or
     * an unparsable price gives 0.
     */
    public static int parsePrice(BidResponsed bidResponed) {
        int i = 0;
        if (bidResponed != null) {
            String price = bidResponed.getPrice();
            try {
                float f = Float.parseFloat(price);
                i = (int) f;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return i;
    }
}
