// Part of the app server stand-in (see AppServerStub): the ad module's own calls (AdApi) to the
// app server, answered as the server would for a data set with a few ad positions configured.
package com.evveza.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes of the ad module's config and reward notifications. A few positions have a config, each
 * with one AdMob code position, so their ads come from the AdMob stand-in: the splash (site 1, an
 * app-open ad), the shelf's top ad (site 11, a native ad), the reader's page ad (site 15 and its
 * pool, site 666: a native ad), the reader's red packet (site 44, a reward video), the welfare
 * page's reward videos (sites 18, 24, 25, 30, 49), the reward videos that unlock listening (site
 * 22) and a book's offline download (site 48) and the web pages' insert ads (sites 32 and 47,
 * interstitials). The shelf list's feed ad (site 43) and the welfare sign-in dialog's ad (site
 * 41) have one code position of an API partner (evveza), whose ad server the stand-in answers too (see
 * registerPartners), and the personal tab's floating ad (site 62, ad type 69) one of toutiaoapi. Every other
 * position has none (success without data), which the module treats
 * as no fill.
 */
class AdServerRoutes {

    /** The AdMob ad units of the configured positions in the stand-in's data set. */
    static final String SPLASH_PLACE_ID = "ca-app-pub-0000000000000000/1000000001";
    static final String SHELF_TOP_PLACE_ID = "ca-app-pub-0000000000000000/1000000011";
    static final String RED_PACKET_PLACE_ID = "ca-app-pub-0000000000000000/1000000044";
    /** The reader's page ad (site 15): a native ad on an ad page between the text pages. */
    static final String READER_PAGE_PLACE_ID = "ca-app-pub-0000000000000000/1000000015";
    /**
     * The welfare page's reward videos (sign-in video 18 and the page's video tasks 24, 25, 30,
     * 49), each with its own AdMob ad unit: this prefix and the position.
     */
    static final int[] WELFARE_REWARD_SITES = {18, 24, 25, 30, 49};
    static final String WELFARE_PLACE_ID = "ca-app-pub-0000000000000000/10000000";
    /**
     * The web pages' insert (interstitial) ads the bridge requests (sites 32 and 47), each with its
     * own AdMob ad unit: this prefix and the position.
     */
    static final String INSERT_PLACE_ID = "ca-app-pub-0000000000000000/10000000";
    /**
     * The welfare sign-in dialog's native ad (site 41): its style (700) has views for the API
     * partners' ads only, so its code position is one of the API partner evveza.
     */
    static final String SIGN_DIALOG_PLACE_ID = "evveza-sign-41";
    /** The API partners' placements of the configured feed positions (shelf list: site 43). */
    static final String SHELF_FEED_PLACE_ID = "evveza-feed-43";
    /** The personal tab's floating ad (site 62): the floating type 69 has an API partner (toutiaoapi) only. */
    static final String FLOATING_PLACE_ID = "toutiaoapi-floating-62";
    /**
     * The reward videos that unlock listening (site 22, the listening page's unlock dialog) and a
     * book's offline download (site 48, the book detail page), each with its own AdMob ad unit:
     * this prefix and the position.
     */
    static final int[] UNLOCK_REWARD_SITES = {22, 48};
    static final String UNLOCK_PLACE_ID = "ca-app-pub-0000000000000000/10000000";

    static void register(AppServerStub s) {
        registerPartners(s);
        s.route("/ad/app/site/getConf", r -> {
            int siteId = r.num("siteId", 0);
            if (siteId == 1) return AppServerStub.Reply.ok(siteConfig(1, 10, SPLASH_PLACE_ID, 1));
            if (siteId == 11) return AppServerStub.Reply.ok(siteConfig(11, 62, SHELF_TOP_PLACE_ID, 0));
            if (siteId == 44) return AppServerStub.Reply.ok(siteConfig(44, 11, RED_PACKET_PLACE_ID, 0));
            if (siteId == 32 || siteId == 47) return AppServerStub.Reply.ok(siteConfig(siteId, 13, INSERT_PLACE_ID + siteId, 0));
            if (siteId == 41) return AppServerStub.Reply.ok(feedConfig(41, 0, 0, "evveza", SIGN_DIALOG_PLACE_ID));
            for (int welfare : WELFARE_REWARD_SITES) {
                if (siteId == welfare) return AppServerStub.Reply.ok(siteConfig(siteId, 11, WELFARE_PLACE_ID + siteId, 0));
            }
            if (siteId == 62) return AppServerStub.Reply.ok(apiConfig(62, 69, "toutiaoapi", FLOATING_PLACE_ID));
            if (siteId == 43) return AppServerStub.Reply.ok(feedConfig(43, 1, 3, "evveza", SHELF_FEED_PLACE_ID));
            if (siteId == 15 || siteId == 666) return AppServerStub.Reply.ok(readerPageConfig(siteId, 3));
            for (int unlock : UNLOCK_REWARD_SITES) {
                if (siteId == unlock) return AppServerStub.Reply.ok(siteConfig(siteId, 11, UNLOCK_PLACE_ID + siteId, 0));
            }
            return AppServerStub.Reply.ok(null);
        });
        for (String path : new String[]{"/ad/app/pop/getConf", "/ad/app/place/valueList", "/ad/app/read/init",
                "/ad/app/touch/getConf"}) {
            s.route(path, r -> AppServerStub.Reply.ok(null));
        }
        // Reward notifications of watched videos and the red packet: recorded, success. A reward
        // video of the welfare page (its sign-in and video tasks) pays that task's coins, the
        // reader's red packet video (ad type 44) the packet's coins.
        for (String path : new String[]{"/ad/app/video/notify", "/ad/app/video/rewardEvent", "/act/app/redPacket/finish"}) {
            s.route(path, r -> {
                s.store.reports.add(r.path + " " + r.p);
                if (r.path.endsWith("/rewardEvent")) {
                    int adType = r.num("adType", 0);
                    s.store.addCoins(adType == 44 ? s.store.data.getAsJsonObject("reader").getAsJsonObject("redPacket").get("coins").getAsInt()
                            : s.store.videoCoins(adType));
                }
                return AppServerStub.Reply.ok(null);
            });
        }
    }

    /**
     * A feed position's config: one API partner (cp) code position of the native feed ad type 62,
     * the first ad after adPosition items and then one every interval items.
     */
    static Map<String, Object> feedConfig(int siteId, int adPosition, int interval, String cp, String placeId) {
        Map<String, Object> config = siteConfig(siteId, 62, placeId, 0);
        config.put("adPosition", adPosition);
        @SuppressWarnings("unchecked")
        Map<String, Object> content = (Map<String, Object>) ((List<Object>) config.get("adContentList")).get(0);
        content.put("cp", cp);
        content.put("time", interval);
        return config;
    }

    /** A position's config: one API partner (cp) code position of the given ad type. */
    static Map<String, Object> apiConfig(int siteId, int adType, String cp, String placeId) {
        Map<String, Object> config = siteConfig(siteId, adType, placeId, 0);
        @SuppressWarnings("unchecked")
        Map<String, Object> content = (Map<String, Object>) ((List<Object>) config.get("adContentList")).get(0);
        content.put("cp", cp);
        return config;
    }

    /**
     * The reader's page ad: the page position (site 15) and the reader's ad pool it loads from
     * (site 666), with its AdMob native ad; an ad page after every interval pages turned (the
     * first ad's time), shown to ordinary reads (displayFlag bit 1; bit 2 is for express ones).
     */
    static Map<String, Object> readerPageConfig(int siteId, int interval) {
        Map<String, Object> config = feedConfig(siteId, 0, interval, "admob", READER_PAGE_PLACE_ID);
        config.put("displayFlag", 1);
        // The pool requests its ads by the content's request type (unset: 63); AdMob's native ads
        // load as 62.
        @SuppressWarnings("unchecked")
        Map<String, Object> content = (Map<String, Object>) ((List<Object>) config.get("adContentList")).get(0);
        content.put("requestType", 62);
        // The ad page holds the reader this many seconds (the tip counts them down).
        content.put("pauseTime", 5);
        return config;
    }

    /**
     * The API partners' ad servers: one plain ad (placeholder texts, the stand-in's placeholder
     * image) for a request that names a placement, in the partner's own reply format; no fill
     * (HTTP 204, as the other partners' paths answer) for one without.
     */
    static void registerPartners(AppServerStub s) {
        // The ads' show and click trackers and landing page: recorded, success.
        for (String path : new String[]{"/ad/track/show", "/ad/track/click", "/ad/landing"}) {
            s.route(path, r -> {
                s.store.reports.add(r.path + " " + r.p);
                return AppServerStub.Reply.status(200);
            });
        }
        // zyghapi (WaveAdProvider, BidResult/BidResponse): the placement is imp[0].adunitId; the
        // ad's markup carries its material (title, desc, icon, url, cover) as a JSON string.
        s.route("/wave/get_ads", r -> {
            JsonObject imp = firstOf(r.p.get("imp"));
            String placeId = imp == null || !imp.has("adunitId") ? "" : imp.get("adunitId").getAsString();
            if (placeId.isEmpty()) return AppServerStub.Reply.status(204);
            Map<String, Object> material = new LinkedHashMap<>();
            material.put("title", "Ad title");
            material.put("desc", "Ad description");
            material.put("icon", image(s, 1));
            material.put("btnLabel", "Open");
            material.put("url", image(s, 2));
            material.put("cover", image(s, 2));
            Map<String, Object> adm = new LinkedHashMap<>();
            adm.put("template", 101);
            adm.put("creativeContent", StubStore.json(material));
            adm.put("deliveryType", 1);
            adm.put("landingPage", landing(s));
            Map<String, Object> ad = new LinkedHashMap<>();
            ad.put("adunitId", placeId);
            ad.put("price", 100);
            ad.put("crid", "c-" + placeId);
            ad.put("noticeType", 0);
            ad.put("adm", adm);
            Map<String, Object> tracking = new LinkedHashMap<>();
            tracking.put("impressUrls", List.of(track(s, "show", placeId)));
            tracking.put("clickUrls", List.of(track(s, "click", placeId)));
            ad.put("tracking", tracking);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("requestId", r.get("requestId", ""));
            reply.put("code", 0);
            reply.put("msg", "");
            reply.put("ads", List.of(ad));
            return json(reply);
        });
        // lx (LxPartner, LxResponseWrapper/LxBidResponse): the placement is imp[0].positionid; "ret"
        // 0 and the first of "ads", an image ad (ctype 1) with its texts, image and trackers.
        s.route("/ad/zui/request.do", r -> {
            JsonObject imp = firstOf(r.p.get("imp"));
            String placeId = imp == null || !imp.has("positionid") ? "" : imp.get("positionid").getAsString();
            if (placeId.isEmpty()) return AppServerStub.Reply.status(204);
            Map<String, Object> image = new LinkedHashMap<>();
            image.put("url", image(s, 2));
            image.put("w", 60);
            image.put("h", 80);
            Map<String, Object> ad = new LinkedHashMap<>();
            ad.put("crid", "c-" + placeId);
            ad.put("price", 100);
            ad.put("title", "Ad title");
            ad.put("icon", image(s, 1));
            ad.put("content", "Ad description");
            ad.put("images", List.of(image));
            ad.put("imp_tracks", List.of(track(s, "show", placeId)));
            ad.put("click_tracks", List.of(track(s, "click", placeId)));
            ad.put("ctype", 1);
            ad.put("interact", 1);
            ad.put("curl", landing(s));
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("ret", 0);
            reply.put("msg", "");
            reply.put("ads", List.of(ad));
            return json(reply);
        });
        // jumo (LemonAdRequest, JmNativeAdResponse/JmAdResponseBody): the placement is tagId; "success"
        // and the first of "ads", with its material (texts, images, landing page) and trackers.
        s.route("/getad/request/api", r -> {
            String placeId = r.get("tagId", "");
            if (placeId.isEmpty()) return AppServerStub.Reply.status(204);
            Map<String, Object> material = new LinkedHashMap<>();
            material.put("title", "Ad title");
            material.put("iconUrl", image(s, 1));
            material.put("coverUrl", image(s, 2));
            material.put("imageUrls", List.of(image(s, 2)));
            material.put("width", "60");
            material.put("height", "80");
            material.put("landingUrl", landing(s));
            Map<String, Object> tracking = new LinkedHashMap<>();
            tracking.put("impressions", List.of(Map.of("url", track(s, "show", placeId))));
            tracking.put("clicks", List.of(Map.of("url", track(s, "click", placeId))));
            Map<String, Object> ad = new LinkedHashMap<>();
            ad.put("id", "c-" + placeId);
            ad.put("price", 100);
            ad.put("material", material);
            ad.put("tracking", tracking);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("code", 0);
            reply.put("message", "");
            reply.put("success", true);
            reply.put("ads", List.of(ad));
            return json(reply);
        });
        // huaweiapi (HwPartner, HwAdResult/HwAdResponse): the placement is multislot[0].slotid;
        // retcode 200 and the first content of the first of "multiad": an image ad (creativetype 2)
        // whose metaData carries its URL-encoded title, icon (label), image, landing page
        // (clickUrl) and app description, and its show and click monitors.
        s.route("/ppsadx/getResult", r -> {
            JsonObject slot = firstOf(r.p.get("multislot"));
            String placeId = slot == null || !slot.has("slotid") ? "" : slot.get("slotid").getAsString();
            if (placeId.isEmpty()) return AppServerStub.Reply.status(204);
            Map<String, Object> image = new LinkedHashMap<>();
            image.put("url", image(s, 2));
            image.put("width", 60);
            image.put("height", 80);
            Map<String, Object> apk = new LinkedHashMap<>();
            apk.put("appDesc", "Ad description");
            Map<String, Object> meta = new LinkedHashMap<>();
            meta.put("title", "Ad title");
            meta.put("label", java.net.URLEncoder.encode(image(s, 1), java.nio.charset.StandardCharsets.UTF_8));
            meta.put("imageInfo", List.of(image));
            meta.put("clickUrl", landing(s));
            meta.put("apkInfo", apk);
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("contentid", "c-" + placeId);
            content.put("price", 100);
            content.put("interactiontype", 1);
            content.put("creativetype", 2);
            content.put("metaData", meta);
            content.put("monitor", List.of(Map.of("eventType", "imp", "url", List.of(track(s, "show", placeId))),
                    Map.of("eventType", "click", "url", List.of(track(s, "click", placeId)))));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("slotid", placeId);
            result.put("retcode30", 200);
            result.put("content", List.of(content));
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("retcode", 200);
            reply.put("reason", "");
            reply.put("multiad", List.of(result));
            return json(reply);
        });
        // yydsp (YydspAdPartner, AdListResult/AdListResponse): the placement is placeId; code "0"
        // and data.adContentList, an image ad (ad_type 1) with its texts, images, landing page and
        // exposure and click monitors.
        s.route("/app/ad/conf/getApiAd", r -> {
            String placeId = r.get("placeId", "");
            if (placeId.isEmpty()) return AppServerStub.Reply.status(204);
            Map<String, Object> image = new LinkedHashMap<>();
            image.put("url", image(s, 2));
            image.put("w", 60);
            image.put("h", 80);
            Map<String, Object> monitor = new LinkedHashMap<>();
            monitor.put("exposure_urls", List.of(track(s, "show", placeId)));
            monitor.put("click_urls", List.of(track(s, "click", placeId)));
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("place_id", placeId);
            content.put("title", "Ad title");
            content.put("content", "Ad description");
            content.put("desc", "Ad description");
            content.put("ad_type", 1);
            content.put("land_paging_url", landing(s));
            content.put("image_list", List.of(image));
            content.put("monitor", monitor);
            content.put("price", 100);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("code", "0");
            reply.put("msg", "");
            reply.put("data", Map.of("adContentList", List.of(content)));
            return json(reply);
        });
        // evveza (EvvezaSplashAdProvider, EvvezaAdResponseWrapper/EvvezaAdResponse): the placement is
        // the query's code; code 0 and one image ad in "data" with its texts, image, icon and
        // landing page (gotoUrl).
        s.route("/api/ad/info/get", r -> {
            String placeId = r.get("code", "");
            if (placeId.isEmpty()) return AppServerStub.Reply.status(204);
            Map<String, Object> ad = new LinkedHashMap<>();
            ad.put("id", 1);
            ad.put("type", 1);
            ad.put("code", placeId);
            ad.put("title", "Ad title");
            ad.put("description", "Ad description");
            ad.put("image", image(s, 2));
            ad.put("with", 60);
            ad.put("height", 80);
            ad.put("icon", image(s, 1));
            ad.put("gotoUrl", landing(s));
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("code", 0);
            reply.put("msg", "");
            reply.put("data", ad);
            return json(reply);
        });
        // toutiaoapi (CsjAggregatePartner, CsjAdResponse/CsjResponse): the placement is the
        // material_id of the request's data (JSON text); code 0 and one share payload in "data"
        // whose H5 page is the landing page, its full-screen share a placeholder QR image.
        s.route("/aggregate/h5", r -> {
            String data = r.get("data", "");
            JsonObject product = data.startsWith("{") ? JsonParser.parseString(data).getAsJsonObject() : null;
            String placeId = product == null || !product.has("material_id") ? "" : product.get("material_id").getAsString();
            if (placeId.isEmpty()) return AppServerStub.Reply.status(204);
            Map<String, Object> share = new LinkedHashMap<>();
            share.put("h5_page_link", landing(s));
            share.put("full_screen", Map.of("zlink", landing(s), "qrcode", Map.of("url", image(s, 2), "width", 60, "height", 80)));
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("code", 0);
            reply.put("desc", "");
            reply.put("data", share);
            return json(reply);
        });
    }

    /** The show and click trackers of one placement's ad on the stand-in. */
    static String track(AppServerStub s, String event, String placeId) {
        return s.base() + "/ad/track/" + event + "?crid=c-" + placeId;
    }

    /** The stand-in's landing page of the ads. */
    static String landing(AppServerStub s) {
        return s.base() + "/ad/landing";
    }

    /** A placeholder image of the stand-in (its cover PNG). */
    static String image(AppServerStub s, int n) {
        return s.base() + "/cover/" + n + ".png";
    }

    /** The first object of a JSON array given as text, or null. */
    static JsonObject firstOf(String array) {
        if (array == null || !array.startsWith("[")) return null;
        JsonArray a = JsonParser.parseString(array).getAsJsonArray();
        return a.size() > 0 && a.get(0).isJsonObject() ? a.get(0).getAsJsonObject() : null;
    }

    /** A partner's own reply (no app-server envelope). */
    static AppServerStub.Reply json(Object reply) {
        return AppServerStub.Reply.raw("application/json; charset=utf-8",
                StubStore.json(reply).getBytes(java.nio.charset.StandardCharsets.UTF_8));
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
