// Stand-in for the Kuaishou ad SDK's ad request scene (ad services are not rebuilt here): the placement id and how many ads to ask for.
package com.kwad.sdk.protocol.model;

public class AdScene {
    public long posId;
    public int adNum = 1;

    public AdScene(long posId) {
        this.posId = posId;
    }
}
