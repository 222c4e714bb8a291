package com.evsanex.sdk;

/**
 * What the app tells XgSdk about itself. An empty uid lets XgSdk use the id kept on the device.
 */
public class XgConfig {
    private final String packageName;
    private final String channel;
    private final String uid;
    private final String packageVersion;

    public XgConfig(String packageName, String channel, String uid, String packageVersion) {
        this.packageName = packageName;
        this.channel = channel;
        this.uid = uid;
        this.packageVersion = packageVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getChannel() {
        return channel;
    }

    public String getUid() {
        return uid;
    }

    public String getPackageVersion() {
        return packageVersion;
    }
}
