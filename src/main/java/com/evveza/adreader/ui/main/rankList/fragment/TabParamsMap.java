/*
 * Tracking parameter map for one rank tab, whose only entry is "type", holding the tab's type as
 * text.
 */
package com.evveza.adreader.ui.main.rankList.fragment;

import java.util.HashMap;

import model.RankResponse;

class TabParamsMap extends HashMap<String, String> {
    final RankResponse.RankData rankData;
    final TopTabFragment outer;

    TabParamsMap(final TopTabFragment top, final RankResponse.RankData data) {
        super();
        this.outer = top;
        this.rankData = data;


        put("type", rankData.type + "");
    }
}
