/*
 * Carries a completeId string, a shelfId and a preUrl string. The constructor takes completeId
 * first and shelfId second, which is not the order the fields are declared in, so callers must
 * pass the string id first.
 */
package com.evveza.adreader.service.event;

public class NamedEvent {
    private int shelfId;
    private String completeId;
    private String preUrl;

    public NamedEvent(String completeId, int shelfId, String preUrl) {
        this.completeId = completeId;
        this.shelfId = shelfId;
        this.preUrl = preUrl;
    }

    public int getShelfId() {
        return shelfId;
    }

    public String getCompleteId() {
        return completeId;
    }

    public String getPreUrl() {
        return preUrl;
    }

    public void setShelfId(int shelfId) {
        this.shelfId = shelfId;
    }

    public void setCompleteId(String completeId) {
        this.completeId = completeId;
    }

    public void setPreUrl(String preUrl) {
        this.preUrl = preUrl;
    }
}
