// Stand-in for the TopOn ad SDK's Pangle request info (ad services are not rebuilt here): it only
// keeps the values it is handed.
package com.anythink.network.toutiao;

public class TTATRequestInfo {
    private final String appId;
    private final String slotId;
    private final boolean personalTemplate;
    private String adSourceId;

    public TTATRequestInfo(String appId, String slotId, boolean personalTemplate) {
        this.appId = appId;
        this.slotId = slotId;
        this.personalTemplate = personalTemplate;
    }

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }
}
