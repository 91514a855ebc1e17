// Stand-in for com.vungle.ads.VungleError (Vungle/Liftoff vungle-ads 7.x, not served here).
package com.vungle.ads;

public class VungleError {
    private final int code;
    private final String errorMessage;

    VungleError(int code, String errorMessage) {
        this.code = code;
        this.errorMessage = errorMessage;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
