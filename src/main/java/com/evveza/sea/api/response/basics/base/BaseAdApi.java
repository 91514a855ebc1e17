/*
 * Contract for one bidding ad: it exposes its price, rank and identifiers, receives the auction
 * result through biddingSuccess or reportBidFailure, and follows the host's pause, resume and
 * destroy calls.
 */
package com.evveza.sea.api.response.basics.base;

public interface BaseAdApi {

    int getBidRank();

    void reportBidFailure(int lossReason, int winPrice, String winDspName);

    int getLossReason();

    int getPrice();

    int getBidLevel();

    int getAdType();

    String getId();

    String getRequestId();

    String getDspName();

    void biddingSuccess(int secondPrice);

    void onDestroy();

    void onPause();

    void onResume();

    boolean isValid();

    int getRealPrice();

    int getFinalPrice();
}
