package jmevent;

/**
 * One event tracking URL of a jm ad (JmNativeAd sends a GET to it).
 */
public class JmEventTrack {
    public String url;
}
