// Stand-in for com.mbridge.msdk.out.BannerSize (Mintegral SDK, not served here).
package com.mbridge.msdk.out;

public class BannerSize {
    /** The standard 320x50 banner; any other type keeps the width and height given. */
    public static final int STANDARD_TYPE = 4;

    private final int width;
    private final int height;

    public BannerSize(int type, int width, int height) {
        this.width = type == STANDARD_TYPE ? 320 : width;
        this.height = type == STANDARD_TYPE ? 50 : height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
