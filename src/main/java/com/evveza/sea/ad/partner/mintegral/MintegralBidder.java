/*
 * Runs one Mintegral bid. It builds a BidManager from the request's mgPlaceId extra and the slot's
 * placement id, routes the manager's success and failure callbacks to the given BidListener, then
 * starts the bid.
 */
package com.evveza.sea.ad.partner.mintegral;

import android.content.Context;

import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;

import app.ad.info.AdRequest2;

public final class MintegralBidder {

    public static void bid(MintegralBidLoader bidLoader, Context context,
                           AdRequest2 adRequest, MintegralBidLoader.BidListener bidListener) {

        BidManager bidManager = new BidManager(adRequest.getExtra("mgPlaceId"), adRequest.slot.content.placeId);
        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String msg) {
                bidListener.onFail(msg);
            }

            @Override
            public void onSuccessed(BidResponsed bidResponsed) {
                bidListener.onBidSuccess(bidResponsed);
            }
        });
        // The listener is attached before bid() is called, so results from this call reach
        // bidListener.
        bidManager.bid();
    }
}
