/*
 * Holds two lookup tables keyed by banner theme number, 1 through 8, that the banner views read
 * when they apply a theme. textColors gives each theme a TextColorPair whose two values the banner
 * views pass to setTextColor for title and description, and bannerColors gives each theme a
 * five-value BannerColorScheme.
 */
package com.evveza.sea.ad.partner.base.theme;

import java.util.HashMap;


import app.geom.BannerColorScheme;

public interface BannerThemes {
    /**
     * Interface fields are implicitly public static final, so this is one shared map, filled once
     * by the anonymous subclass's initializer block; get on an unlisted theme returns null, and
     * applyTheme then changes nothing.
     */
    HashMap<Integer, TextColorPair> textColors = new HashMap<Integer, TextColorPair>() {
        {
            put(1, new TextColorPair(-14275553, -11643068));
            put(2, new TextColorPair(-12177908, -9346747));
            put(3, new TextColorPair(-14540254, -10066330));
            put(4, new TextColorPair(-11724253, -6332585));
            put(5, new TextColorPair(-4937825, -6779512));
            put(6, new TextColorPair(-11776948, -12303292));
            // Theme 7 repeats theme 2's pair and theme 8 repeats theme 4's; the banner map below
            // repeats the same two themes.
            put(7, new TextColorPair(-12177908, -9346747));
            put(8, new TextColorPair(-11724253, -6332585));
        }
    };

    HashMap<Integer, BannerColorScheme> bannerColors = new HashMap<Integer, BannerColorScheme>() {
        {
            put(1, new BannerColorScheme(-2036269, -14275553, -11643068, -1, -8354182));
            put(2, new BannerColorScheme(-68129, -12177908, -9346747, -1, -4610427));
            put(3, new BannerColorScheme(-1, -14540254, -10066330, -1, -6316129));
            put(4, new BannerColorScheme(-4115, -11724253, -6332585, -1, -4221810));
            put(5, new BannerColorScheme(-12765387, -4937825, -6779512, -5066062, -9936805));
            put(6, new BannerColorScheme(-14540254, -12303292, -11776948, -1907998, -12961222));
            put(7, new BannerColorScheme(-68129, -12177908, -9346747, -1, -4610427));
            put(8, new BannerColorScheme(-4115, -11724253, -6332585, -1, -4221810));
        }
    };
}
