// Stand-in for com.anythink.splashad.api.ATSplashAdExtraInfo (TopOn/AnyThink SDK, not served here): a callback parameter only.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
