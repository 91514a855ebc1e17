/*
 * Subclass of DelegatingRequest that overrides only onRewardVerify and passes the context, request
 * info and reward loader straight to the superclass, adding no behavior.
 */
package adrequest;

import android.content.Context;

import com.evveza.sea.ad.base.request.base.DelegatingRequest;
import com.evveza.sea.ad.base.response.reward.RewardLoader;
import app.ad.info.AdRequest2;

public class RewardAdRequest extends DelegatingRequest {

    @Override
    public void onRewardVerify(Context context, AdRequest2 requestInfo, RewardLoader loader) {
        super.onRewardVerify(context, requestInfo,loader);
    }
}
