package jmmonitor;

/**
 * One impression tracking URL of a jm ad (JmNativeAd sends a GET to it).
 */
public class JmImpressionMonitor {
    public String url;
}
