// Part of the app server stand-in (see AppServerStub): the ad module's own calls (AdApi) to the
// app server, answered as the server would for a data set with a few ad positions configured.
package com.evveza.stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes of the ad module's config and reward notifications. Three positions have a config, each
 * with one AdMob code position, so their ads come from the AdMob stand-in: the splash (site 1, an
 * app-open ad), the shelf's top ad (site 11, a native ad) and the reader's red packet (site 44, a
 * reward video). Every other position has none (success without data), which the module treats
 * as no fill.
 */
class AdServerRoutes {

    /** The AdMob ad units of the configured positions in the stand-in's data set. */
    static final String SPLASH_PLACE_ID = "ca-app-pub-0000000000000000/1000000001";
    static final String SHELF_TOP_PLACE_ID = "ca-app-pub-0000000000000000/1000000011";
    static final String RED_PACKET_PLACE_ID = "ca-app-pub-0000000000000000/1000000044";

    static void register(AppServerStub s) {
        s.route("/ad/app/site/getConf", r -> {
            int siteId = r.num("siteId", 0);
            if (siteId == 1) return AppServerStub.Reply.ok(siteConfig(1, 10, SPLASH_PLACE_ID, 1));
            if (siteId == 11) return AppServerStub.Reply.ok(siteConfig(11, 62, SHELF_TOP_PLACE_ID, 0));
            if (siteId == 44) return AppServerStub.Reply.ok(siteConfig(44, 11, RED_PACKET_PLACE_ID, 0));
            return AppServerStub.Reply.ok(null);
        });
        for (String path : new String[]{"/ad/app/pop/getConf", "/ad/app/place/valueList", "/ad/app/read/init",
                "/ad/app/touch/getConf"}) {
            s.route(path, r -> AppServerStub.Reply.ok(null));
        }
        // Reward notifications of watched videos and the red packet: recorded, success.
        for (String path : new String[]{"/ad/app/video/notify", "/ad/app/video/rewardEvent", "/act/app/redPacket/finish"}) {
            s.route(path, r -> {
                s.store.reports.add(r.path + " " + r.p);
                return AppServerStub.Reply.ok(null);
            });
        }
    }

    /** One position's config: one AdMob code position of the given ad type. */
    static Map<String, Object> siteConfig(int siteId, int adType, String placeId, int splashSwitch) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("adType", adType);
        content.put("cp", "admob");
        content.put("placeId", placeId);
        content.put("priority", 3);
        List<Object> contents = new ArrayList<>();
        contents.add(content);
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("siteCfgId", siteId);
        config.put("splashSwitch", splashSwitch);
        config.put("mode", 1);
        config.put("adContentList", contents);
        return config;
    }
}
