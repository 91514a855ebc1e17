// Stand-in for com.vungle.ads.BannerAd (Vungle/Liftoff vungle-ads 7.x, not served here): once loaded,
// its view is a placeholder "Sample ad" strip; handing the view out reports start and impression,
// and a click on it reports clicked and left-application, on the main looper.
package com.vungle.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class BannerAd extends BaseAd {
    private final BannerAdSize adSize;
    private TextView bannerView;

    public BannerAd(Context context, String placementId, BannerAdSize adSize) {
        super(context, placementId);
        this.adSize = adSize;
    }

    public View getBannerView() {
        if (!loaded) {
            return null;
        }
        if (bannerView == null) {
            float density = context.getResources().getDisplayMetrics().density;
            bannerView = new TextView(context);
            bannerView.setText("Sample ad");
            bannerView.setGravity(Gravity.CENTER);
            bannerView.setBackgroundColor(Color.LTGRAY);
            bannerView.setMinimumWidth(Math.round(adSize.width * density));
            bannerView.setMinimumHeight(Math.round(adSize.height * density));
            bannerView.setOnClickListener(v -> reportClick());
            post(() -> {
                if (adListener != null) {
                    adListener.onAdStart(this);
                    adListener.onAdImpression(this);
                }
            });
        }
        return bannerView;
    }
}
