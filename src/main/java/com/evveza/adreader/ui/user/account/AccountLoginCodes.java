package com.evveza.adreader.ui.user.account;

/**
 * Event-bus codes announcing a finished third-party login, by login type. Screens that wait for
 * a login (history, gold exchange, ...) listen for these codes.
 */
public final class AccountLoginCodes {

    /** Login type of a Google sign-in. */
    public static final int TYPE_GOOGLE = 8;
    /** Login type of a Facebook sign-in. */
    public static final int TYPE_FACEBOOK = 9;

    private AccountLoginCodes() {
    }

    /**
     * The BusBooleanEvent code to post after a login of the given type, or 0 when that type has
     * no event of its own.
     */
    public static int eventCodeFor(int type) {
        if (type == TYPE_FACEBOOK) {
            return 104;
        } else if (type == TYPE_GOOGLE) {
            return 105;
        }
        return 0;
    }
}
