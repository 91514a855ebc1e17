/*
 * Holds the static entry that RewardAd.show5 passes itself to.
 */
package com.evveza.sea.ad.base.response.reward;

public final class RewardUtils {

    public static void dispatchPrepare(RewardAdapter responseObj) {
    }
}
