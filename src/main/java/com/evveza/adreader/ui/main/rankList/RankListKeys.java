/*
 * Shared constants for the rank list screens: Bundle argument keys, type and state codes, and text
 * labels for three category ids.
 */
package com.evveza.adreader.ui.main.rankList;

import java.util.HashMap;
import java.util.Map;

public interface RankListKeys {
    int TYPE_ONE = 1;
    int TYPE_TWO = 2;
    int STATE_ONE = 1;
    int STATE_TWO = 2;

    /**
     * Interface fields are implicitly public static final, so these keys are shared by every class
     * that reads or writes the same Bundle.
     */
    String supportBackKey = "supportBack";
    String classifyIdKey = "classifyID";
    String rankIdKey = "rankId";
    String navTypeKey = "navType";
    String navIdKey = "navId";
    String sourceIdKey = "sourceId";

    String tapTypeKey = "tap_type";
    String isSecondFragmentKey = "is_second_fragment";

    /**
     * Double-brace initialisation creates an anonymous HashMap subclass whose entries are added
     * when the interface is initialised.
     */
    Map<Integer, String> CATEGORY_LABELS = new HashMap<Integer, String>() {{
        put(11, "男频");
        put(21, "女频");
        put(31, "图书");
    }};
}
