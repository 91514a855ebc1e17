/*
 * Splash callback type that adds nothing to AdResponseListener beyond naming the role.
 */
package com.evveza.sea.ad.base.response.splash;

import com.evveza.sea.ad.base.response.base.AdResponseListener;

public interface SplashListener extends AdResponseListener {
}
