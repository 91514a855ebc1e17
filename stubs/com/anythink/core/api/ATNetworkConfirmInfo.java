// Stand-in for com.anythink.core.api.ATNetworkConfirmInfo (TopOn/AnyThink SDK, not served here): a callback parameter only.
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
