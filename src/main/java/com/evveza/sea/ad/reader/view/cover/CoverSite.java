/*
 * Integer site codes one to three, with -1 for no site.
 */
package com.evveza.sea.ad.reader.view.cover;

public interface CoverSite {
    int SITE_ONE = 1;
    int SITE_TWO = 2;
    int SITE_THREE = 3;
    int SITE_NONE = -1;
}
