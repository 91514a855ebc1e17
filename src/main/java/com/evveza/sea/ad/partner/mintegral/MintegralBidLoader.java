/*
 * Contract for starting a Mintegral header bid, with the result delivered through BidListener as
 * either a BidResponsed or a failure message.
 */
package com.evveza.sea.ad.partner.mintegral;

import android.content.Context;

import com.mbridge.msdk.mbbid.out.BidResponsed;

import app.ad.info.AdRequest2;

public interface MintegralBidLoader {

    /**
     * 请求竞价
     */
    public void requestBid(Context context, AdRequest2 adRequest, BidListener bidListener);

    public interface BidListener {
        void onBidSuccess(BidResponsed bidResponsed);
        void onFail(String msg);
    }

}
