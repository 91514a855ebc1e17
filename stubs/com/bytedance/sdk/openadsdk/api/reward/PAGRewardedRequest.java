// Stand-in for com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest (Pangle PAG SDK, not served here).
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardedRequest {
}
