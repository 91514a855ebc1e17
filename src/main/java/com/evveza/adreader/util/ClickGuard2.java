package com.evveza.adreader.util;

import com.evveza.common.ClickUtil;

/**
 * Guard against a second tap that follows the first too fast, through the app's ClickUtil.
 */
public class ClickGuard2 {
    public static boolean isFastClick() {
        return ClickUtil.isFastDoubleClick();
    }
}
