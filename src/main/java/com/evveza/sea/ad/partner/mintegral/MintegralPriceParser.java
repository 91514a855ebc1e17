/*
 * Turns a bid response's price string into an int by truncation, e.g. "12.9" gives 12 and "-3.7"
 * gives -3. A null response, or a null or unparseable price, yields 0 because the parse exception
 * is caught.
 */
package com.evveza.sea.ad.partner.mintegral;

import com.mbridge.msdk.mbbid.out.BidResponsed;

public class MintegralPriceParser {

    public static int parsePrice(BidResponsed bidResponse) {
        int bidPrice = 0;
        if (bidResponse != null) {
            String price = bidResponse.getPrice();
            try {
                float priceValue = Float.parseFloat(price);
                bidPrice = (int) priceValue;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bidPrice;
    }
}
