/*
 * Source-only annotation; its constants select fixed minutes or an until-cutoff reward.
 */
package com.evveza.adreader.ui.read.daily;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RewardDurationType {
    int DURATION = 1;
    int UNTIL_NIGHT = 2;
}
