/*
 * Ad callback for banners that adds a close event and a container getter.
 */
package app.ad.callback;

import android.view.ViewGroup;

public interface BannerAdCallback extends AdCallback{
    // 广告关闭
    void onAdClose();
    ViewGroup getContainer();
}
