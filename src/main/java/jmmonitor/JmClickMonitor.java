package jmmonitor;

/**
 * One click tracking URL of a jm ad (JmNativeAd sends a GET to it).
 */
public class JmClickMonitor {
    public String url;
}
