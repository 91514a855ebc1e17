/*
 * Keeps all purchase state in static fields and acts on it once a purchase completes.
 * setBuyCallback records the purchase type and a listener ahead of time. grantPurchase then
 * branches on that type: VIP or renewal sets a provisional VIP end time and re-queries VIP info,
 * while auto-buy sets the chapter auto-buy flag. In every case it then notifies registered landing
 * pages and the listener. A pending task is held separately and cancelled on request.
 */
package purchase;

import android.content.Context;

import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.db.AppPrefs;

import java.util.Date;

public class BuyManager {

    private static BuyManager.PendingTask pendingTask;
    private static BuyManager.BuySucceedListener buyListener;

    public interface PendingTask {
        void cancel();
    }

    public interface BuySucceedListener {
        void buySucceed(int buyType);
    }

    public static final int TYPE_VIP = 1;
    public static final int TYPE_AUTO_BUY = 2;
    public static final int TYPE_VIP_RENEW = 3;
    public static final int TYPE_OTHER = 4;

    private static int buyType;


    public static void grantPurchase(Context context, boolean isAutoBuy) {

        if (buyType == BuyManager.TYPE_VIP || buyType == BuyManager.TYPE_VIP_RENEW) {
            //vip续费或购买vip成功
            Date date = new Date();
            // Provisional end time one minute (60 * 1000 ms) ahead of now, set before the VIP info
            // query is issued.
            date.setTime(System.currentTimeMillis() + 60 * 1000);
            AppPrefs.setVipEndTime(date);
            //重新查询用户vip信息
            UserApi.instance().getUserVipInfo(context, 0, null);
        } else if (buyType == BuyManager.TYPE_AUTO_BUY) {
            //自动购买
            ChapterApi.instance().setAutoBuy(isAutoBuy);
        }
        // Runs for every buy type, including the default 0 before any setBuyCallback, which
        // matches neither branch above.
        LandingPageStack.getInstance().notifyBuy();
        if (BuyManager.buyListener != null){
            BuyManager.buyListener.buySucceed(buyType);

        }

    }

    public static void cancelPendingTask() {
        if (pendingTask != null) {
            pendingTask.cancel();
            // Clearing after cancel makes a second call a no-op.
            pendingTask = null;
        }
    }

    /**
     * Must precede grantPurchase; nothing here clears the type or listener, so they stay in effect
     * until replaced.
     */
    public static void setBuyCallback(int buyType, BuySucceedListener listener) {
        BuyManager.buyType = buyType;
        BuyManager.buyListener = listener;
    }

    public static void setPendingTask(PendingTask pendingTask) {
        BuyManager.pendingTask = pendingTask;
    }
}
