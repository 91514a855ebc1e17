/*
 * Blocks an ad item by combining its content mode with the error code; its result never sets stop.
 */
package com.evveza.sea.ad.reader.manager.read.pool.filter;

import com.evveza.sea.ad.base.config.AdContentItem;
import com.evveza.sea.ad.utils.AdUtils;

public class AvailabilityFilter implements AdFilter {
    @Override
    public FilterResult filter(AdContentItem adContentItem, int errorCode) {
        boolean flag;
        int mode = adContentItem.content.mode;
        // Because && binds tighter than ||, this blocks mode 1 with code 5 or mode 2 with code 15,
        // and it is checked before the special-code rule.
        if (mode == 1 && errorCode == 5 || mode == 2 && errorCode == 15) {
            flag = true;
        } else if (AdUtils.isSpecialErrorCode(errorCode)) {
            // For special codes, modes 1 and 2 are always blocked; any other mode is blocked
            // unless its cp is an excluded package.
            flag = adContentItem.content.mode == 2 || adContentItem.content.mode == 1;
            if (!flag) {
                flag = !AdUtils.isExcludedPackage(adContentItem.content.cp);
            }
        } else {
            flag = false;
        }
        if (flag) {
            return new FilterResult(true, false);
        }
        return new FilterResult(false, false);
    }

    interface Kind {
        int KIND_ONE = 1;
        int KIND_TWO = 2;
    }

    public boolean isTypeTwo(int errorCode) {
        return errorCode == Kind.KIND_TWO;
    }

    public boolean isTypeOne(int errorCode) {
        return errorCode == Kind.KIND_ONE;
    }
}
