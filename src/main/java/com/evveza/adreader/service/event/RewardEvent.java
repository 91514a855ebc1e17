package com.evveza.adreader.service.event;

/**
 * A reward given after a web page's reward video: its type and amount, with the placement and
 * extra data the page passed.
 */
public class RewardEvent {
    private final int type;
    private final int amount;
    private final String placement;
    private final String extra;

    public RewardEvent(int type, int amount, String placement, String extra) {
        this.type = type;
        this.amount = amount;
        this.placement = placement;
        this.extra = extra;
    }

    public int getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public String getPlacement() {
        return placement;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * A reward of the given type that carries no amount, placement or extra data (the reader's ad
     * pages post type 15).
     */
    public RewardEvent(int type) {
        this(type, 0, "", "");
    }
}
