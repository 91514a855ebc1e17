package app.ad.callback;

import app.ad.core.AdView;

/**
 * Callbacks for one ad's lifecycle, one method per event.
 */
public interface AdCallback {
    // 广告显示
    void onAdShow();

    // 广告加载
    void onAdLoaded(AdView ad);

    // 广告点击
    void onAdClick();

    // 广告加载失败
    void onError(int code,String msg);

}
