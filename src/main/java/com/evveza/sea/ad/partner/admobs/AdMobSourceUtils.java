/*
 * Reads an AdMob ResponseInfo to report which mediated network served an ad and that network's
 * placement id. It falls back to "admob" and an empty string when the information is missing.
 */
package com.evveza.sea.ad.partner.admobs;

import android.os.BaseBundle;
import android.text.TextUtils;

import com.google.ads.mediation.facebook.FacebookMediationAdapter;
import com.google.ads.mediation.mintegral.MintegralMediationAdapter;
import com.google.ads.mediation.pangle.PangleMediationAdapter;
import com.google.ads.mediation.vungle.VungleMediationAdapter;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;
import com.vungle.mediation.VungleAdapter;
import com.evveza.common.YYLog;

public class AdMobSourceUtils {
    public static String getSource(ResponseInfo info) {
        if (info == null) {
            return "admob";
        }
        String adapterClassName = info.getMediationAdapterClassName();
        YYLog.logD("AdMob", "getSource: " + adapterClassName);
        // Each check calls equals on a known adapter's class name, so a null or unrecognised
        // adapter name falls through to "admob". Both Vungle adapter classes report "liftoff".
        if (FacebookMediationAdapter.class.getName().equals(adapterClassName)) {
            return "facebook";
        } else if (VungleAdapter.class.getName().equals(adapterClassName) || VungleMediationAdapter.class.getName().equals(adapterClassName)) {
            return "liftoff";
        } else if (MintegralMediationAdapter.class.getName().equals(adapterClassName)) {
            return "Mintegral";
        } else if (PangleMediationAdapter.class.getName().equals(adapterClassName)) {
            return "pangle";
        }
        return "admob";
    }

    public static String getPlacementId(ResponseInfo info) {
        if (info == null) {
            return "";
        }
        AdapterResponseInfo adapterResponseInfo = info.getLoadedAdapterResponseInfo();
        if (adapterResponseInfo == null) {
            return "";
        }

        BaseBundle ids = adapterResponseInfo.getCredentials();
        if (ids.isEmpty()) {
            return "";
        }

        // Keys are tried in order: a bundle holding only placementid yields "" from the first
        // lookup and its value from the second. If both lookups are empty, the result is "".
        String id = ids.getString("placement_id", "");
        if (!TextUtils.isEmpty(id)) {
            return id;
        }

        id = ids.getString("placementid", "");
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        return "";
    }

}
