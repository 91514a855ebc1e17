// Stand-in for com.mbridge.msdk.MBridgeSDK (Mintegral SDK, not served here): init answers on the main
// looper, with success for a non-empty app id.
package com.mbridge.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mbridge.msdk.out.DeveloperTransferIdInfo;
import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {
    public MBridgeSDK() {
    }

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void setDeveloperIds(DeveloperTransferIdInfo developerIds) {
    }

    public void init(Map<String, String> configurationMap, Context context, SDKInitStatusListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (configurationMap == null || TextUtils.isEmpty(configurationMap.get("appId"))) {
                listener.onInitFail("appId is empty");
            } else {
                listener.onInitSuccess();
            }
        });
    }
}
