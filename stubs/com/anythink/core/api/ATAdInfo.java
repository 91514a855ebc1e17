// Stand-in for com.anythink.core.api.ATAdInfo (TopOn/AnyThink SDK, not served here): the placeholder
// ads come from TopOn's own offers (network firm id 35) at a fixed eCPM of 1.0.
package com.anythink.core.api;

public class ATAdInfo {
    private final String networkPlacementId;

    public ATAdInfo(String networkPlacementId) {
        this.networkPlacementId = networkPlacementId;
    }

    public double getEcpm() {
        return 1.0;
    }

    public int getNetworkFirmId() {
        return 35;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    @Override
    public String toString() {
        return "{\"network_firm_id\":" + getNetworkFirmId() + ",\"network_placement_id\":\"" + networkPlacementId
                + "\",\"ecpm\":" + getEcpm() + "}";
    }
}
