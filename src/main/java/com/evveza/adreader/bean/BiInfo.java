package com.evveza.adreader.bean;

public class BiInfo {
    /** An exposure to report: event eventId with action for item sid, keyed by event and item. */
    public BiInfo(int sid, String trace, String eventId, String action, String alg) {
        this.sid = sid;
        this.trace = trace;
        this.eventId = eventId;
        this.action = action;
        this.alg = alg;
        this.key = eventId + "_" + sid;
    }

    public String key;
    public String eventId;
    public String action;
    public int sid;
    public String trace;
    public String alg;
    public boolean isFromRecommend;
}
