// Stand-in for the TopOn ad SDK's native ad content (ad services are not rebuilt here): fixed
// texts and image urls, no platform views.
package com.anythink.nativead.b.a;

import android.view.View;

public class a {
    public String getTitle() {
        return "Stand-in title";
    }

    public String getDescriptionText() {
        return "Stand-in description";
    }

    public String getCallToActionText() {
        return "Open";
    }

    public String getIconImageUrl() {
        return "https://ads.example/icon.png";
    }

    public String getMainImageUrl() {
        return "https://ads.example/main.png";
    }

    public String getAdChoiceIconUrl() {
        return "https://ads.example/adchoice.png";
    }

    public String getAdFrom() {
        return "Stand-in";
    }

    public View getAdMediaView(Object... args) {
        return null;
    }

    public boolean isNativeExpress() {
        return false;
    }

    public View getAdIconView() {
        return null;
    }
}
