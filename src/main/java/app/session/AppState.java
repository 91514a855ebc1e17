/*
 * Keeps process-wide session state in one shared instance: the agreement flag, running and reading
 * modes, last login day, deeplink channel, SDK-init flags and last activity time. Stored values
 * are read from the KVStore table named after the package only once initialize(Context) runs;
 * before that, the constructor defaults apply. Changing the running mode can reset PhoneInfoHolder
 * and UserInfoHolder and updates the cached user, and UserInfoHolder calls back into
 * setRunningMode. Fields are plain and unsynchronized.
 */
package app.session;

import android.content.Context;

import com.evveza.common.database.DefaultKV;
import com.evveza.common.util.Util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AppState {

    public static volatile AppState instance = new AppState();
    private boolean pullActDlgEnabled;
    private boolean talkingDataInit;
    private Context context;
    private boolean initialized;
    private int readingMode;
    private String deeplinkChannel = "";
    private boolean deeplinkConsumed;
    private boolean userAgreed;
    private boolean oppoSdkInit;
    private String biLoginDay = "";
    private int runningMode;
    private long lastActiveTime;

    public AppState() {
        runningMode = 1;
        readingMode = 1;
        // context is only assigned in initialize(), so this branch is not taken here
        if (context != null) {
            String pkgName = context.getPackageName();
            KVStore store = KVStore.INSTANCE;
            userAgreed = store.get(pkgName, "user_agreement", false) && store.get(pkgName, "user_privacy_next", false);
            biLoginDay = store.get(pkgName, "key_bi_login_day", "");
            runningMode = store.get(pkgName, "key_running_mode", 1);
        }
    }

    public int getReadingMode() {
        return readingMode;
    }

    /**
     * One-shot: the first call returns the channel and every later call returns an empty string.
     * setDeeplinkChannel does not reset the consumed flag, so a channel set after the first call
     * is never returned.
     */
    public String consumeDeeplinkChannel() {
        if (deeplinkConsumed) {
            return "";
        }
        deeplinkConsumed = true;
        return deeplinkChannel;
    }

    public int getRunningMode() {
        return runningMode;
    }

    /**
     * A null context is ignored. The agreement flag is true only when both stored keys are true,
     * and the running mode falls back to 1 if nothing is stored. This method does not set the
     * initialized flag; setInitialized is separate.
     */
    public void initialize(Context context) {
        if (context == null) {
            return;
        }
        this.context = context;

        String pkgName = context.getPackageName();
        KVStore store = KVStore.INSTANCE;
        userAgreed = store.get(pkgName, "user_agreement", false) && store.get(pkgName, "user_privacy_next", false);
        biLoginDay = store.get(pkgName, "key_bi_login_day", "");
        runningMode = store.get(pkgName, "key_running_mode", 1);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public Boolean getUserAgreed() {
        return userAgreed;
    }

    /**
     * Today is formatted in the default time zone and compared as a string, so a new day starts at
     * local midnight. The result is true whenever the stored day differs from today, for example
     * on the day after the last saveLoginDay.
     */
    public boolean isNewLoginDay() {
        String today = new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date().getTime());
        return !biLoginDay.equals(today);
    }

    public boolean isOppoSdkInit() {
        return oppoSdkInit;
    }

    public boolean isPullActDlgEnabled() {
        return pullActDlgEnabled;
    }

    public boolean isTalkingDataInit() {
        return talkingDataInit;
    }

    /**
     * True only within 4000 ms of the last markActive(): called at t+3999 it returns true, at
     * t+4000 false. Before any markActive, the interval is the full epoch time, so the result is
     * false.
     */
    public boolean isRecentlyActive() {
        final long interval = System.currentTimeMillis() - lastActiveTime;
        final long delay = 4000; // 4 sec
        return interval < delay;
    }

    /**
     * The in-memory day is always updated, but it is persisted only after initialize() has set the
     * context.
     */
    public void saveLoginDay() {
        biLoginDay = new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date().getTime());
        if (context != null) {
            String pkgName = context.getPackageName();
            KVStore store = KVStore.INSTANCE;
            store.put(pkgName, "key_bi_login_day", biLoginDay);
        }
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void setReadingMode(int readingMode) {
        this.readingMode = readingMode;
    }

    public void setDeeplinkChannel(String deeplinkChannel) {
        this.deeplinkChannel = deeplinkChannel;
    }

    public void setOppoSdkInit(boolean oppoSdkInit) {
        this.oppoSdkInit = oppoSdkInit;
    }

    /**
     * Setting the same mode does nothing. Entering or leaving mode 2 or 4 clears PhoneInfoHolder
     * and the cached user: for example, 2 to 1 clears them, while 1 to 3 does not. The new mode is
     * stored before getUserInfo runs, so any reload sees it, and isTeen then follows mode 3. The
     * value is persisted through DefaultKV.
     */
    public void setRunningMode(int runningMode) {
        if (this.runningMode == runningMode) {
            return;
        }
        if (runningMode == 2
                || this.runningMode == 2
                || runningMode == 4
                || this.runningMode == 4) {
            PhoneInfoHolder.INSTANCE.setPhoneInfo(null);
            UserInfoHolder.INSTANCE.clearUserInfo();
        }
        this.runningMode = runningMode;

        if (UserInfoHolder.INSTANCE.getUserInfo() != null) {
            UserInfoHolder.INSTANCE.getUserInfo().isTeen = this.runningMode == 3;
        }
        DefaultKV.getInstance(Util.getApp().getApplicationContext()).putValue("key_running_mode", runningMode);
    }

    public void setPullActDlgEnabled(boolean enabled) {
        this.pullActDlgEnabled = enabled;
    }

    public void markActive() {
        lastActiveTime = System.currentTimeMillis();
    }

    public void setTalkingDataInit(boolean talkingDataInit) {
        this.talkingDataInit = talkingDataInit;
    }

    public void setUserAgreed(Boolean userAgreed) {
        this.userAgreed = userAgreed;
    }

    /**
     * The coin (welfare) configuration of this session; its values stay 0 until the reader's
     * config (UserReadCfg's coinCfg) replaces it.
     */
    public static CoinConfig coinConfig = new CoinConfig();

    /**
     * The static getters read the shared AppState.coinConfig, not the receiver, so replacing that
     * field changes what they return; getShowStatus reads its own instance.
     */
    public static class CoinConfig {
        private int mode;
        private int status;
        private int showStatus;
        private int exposeFilterSwitch;

        public static int getMode() {
            return coinConfig.mode;
        }

        public static int getStatus() {
            return coinConfig.status;
        }

        public static int getExposeFilterSwitch() {
            return coinConfig.exposeFilterSwitch;
        }

        public int getShowStatus() {
            return showStatus;
        }
    }
}
