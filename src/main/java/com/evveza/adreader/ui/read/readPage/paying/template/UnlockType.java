/*
 * Source-retained int constants for unlock modes; EcpmUnlockTemplate.buildUnlockResult uses
 * MODE_PRIMARY.
 */
package com.evveza.adreader.ui.read.readPage.paying.template;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface UnlockType {
    int MODE_PRIMARY = 1;
    int MODE_SECONDARY = 2;
}
