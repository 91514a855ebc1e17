/*
 * Resolves an identifier off the calling thread and hands it to a listener. The cached device
 * info's aaId is tried first, then the Play services advertising ID. If both are empty, or the
 * result equals the literal checked below, an MD5 of the Android ID is used instead. The listener
 * is called from inside the posted task with whatever value remains.
 */
package com.evveza.adreader.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.gallatec.coroutine.Dispatcher;
import com.gallatec.coroutine.handler.CoroutineFlows;
import com.evveza.common.YYLog;
import com.evveza.common.util.Util;
import com.evveza.data.conf.PhoneInfo;
import com.evveza.adreader.util.cache.DeviceInfoCache;

public class AdvertisingIdHelper {

    public static void fetchAdvertisingId(Context context, AdvertisingIdListener listener) {
        // The Play services lookup blocks and is refused on the main thread, so the whole
        // resolution runs as a task on the IO dispatcher.
        CoroutineFlows.post(Dispatcher.IO
                , () -> resolveAdvertisingId(context, listener));
    }

    private static void resolveAdvertisingId(Context context, AdvertisingIdListener listener) {
        String result = "";

        PhoneInfo phoneInfo = DeviceInfoCache.getInstance().getDeviceInfo();
        if (phoneInfo != null && !TextUtils.isEmpty(phoneInfo.getAaId())) {
            result = phoneInfo.getAaId();
        }
        if (TextUtils.isEmpty(result)) {
            // Any exception from the lookup is only printed; result stays empty and falls through
            // to the Android ID hash.
            try {
                AdvertisingIdClient.Info adInfo;
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                result = adInfo.getId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(result)
                || "00000000-0000-0000-0000-000000000000".equals(result)) {
            result = ReaderUtils.md5(Util.Device.getAndroidID());
        }
        YYLog.logE("YYAdvertising", "resultId = " + result);
        if (listener != null) {
            listener.onAdIdResolved(result);
        }
    }

    public interface AdvertisingIdListener {

        void onAdIdResolved(String id);

    }

}
