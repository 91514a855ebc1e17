/*
 * Subclass of DelegatingRequest that overrides only onRewardClose and passes the context, request
 * info and reward loader straight to the superclass, adding no behavior.
 */
package adrequest;

import android.content.Context;

import com.evveza.sea.ad.base.request.base.DelegatingRequest;
import com.evveza.sea.ad.base.response.reward.RewardLoader;
import app.ad.info.AdRequest2;

public class InsertAdRequest extends DelegatingRequest {

    @Override
    public void onRewardClose(Context context, AdRequest2 requestInfo, RewardLoader loader) {
        super.onRewardClose(context, requestInfo,loader);
    }
}
