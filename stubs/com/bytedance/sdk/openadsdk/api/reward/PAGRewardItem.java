// Stand-in for com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem (Pangle PAG SDK, not served here): a callback parameter only.
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardItem {
}
