// Stand-in for com.mbridge.msdk.out.RewardInfo (Mintegral SDK, not served here): a callback parameter only.
package com.mbridge.msdk.out;

public class RewardInfo {
}
