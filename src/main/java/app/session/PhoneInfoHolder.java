/*
 * Shared mutable holder for the current PhoneInfo; AppState.setRunningMode nulls it when the mode
 * enters or leaves 2 or 4.
 */
package app.session;

import com.evveza.data.conf.PhoneInfo;

public class PhoneInfoHolder {

    public static volatile PhoneInfoHolder INSTANCE = new PhoneInfoHolder();
    private PhoneInfo phoneInfo;

    public PhoneInfo getPhoneInfo() {
        return phoneInfo;
    }

    public void setPhoneInfo(PhoneInfo phoneInfo) {
        this.phoneInfo = phoneInfo;
    }
}
