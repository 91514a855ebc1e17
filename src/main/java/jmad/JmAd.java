package jmad;

import java.util.List;

import jmevent.JmEventTrack;
import jmmonitor.JmClickMonitor;
import jmmonitor.JmImpressionMonitor;

/**
 * One ad of a jm response: its id, price, material and tracking URLs, as JmNativeAd reads them.
 */
public class JmAd {
    public String id;
    public int price;
    public Material material;
    public Tracking tracking;

    public static class Material {
        public String title;
        public String iconUrl;
        public String coverUrl;
        public List<String> imageUrls;
        public String videoUrl;
        public long videoDuration;
        public String width;
        public String height;
        public String deepLink;
        public String landingUrl;
    }

    public static class Tracking {
        public List<JmImpressionMonitor> impressions;
        public List<JmClickMonitor> clicks;
        public Events events;
    }

    public static class Events {
        public List<JmEventTrack> deepLinkSuccess;
        public List<JmEventTrack> deepLinkFail;
        public List<JmEventTrack> downloadStart;
        public List<JmEventTrack> downloadComplete;
        public List<JmEventTrack> installStart;
        public List<JmEventTrack> videoStart;
        public List<JmEventTrack> videoQuarter;
        public List<JmEventTrack> videoHalf;
        public List<JmEventTrack> videoThreeQuarter;
        public List<JmEventTrack> videoComplete;
        public List<JmEventTrack> videoPause;
        public List<JmEventTrack> videoReplay;
    }
}
