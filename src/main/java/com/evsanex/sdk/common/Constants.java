/*
 * Shared constants: the Message what codes that XgPay's worker threads and resultHandler agree on,
 * and the ad types whose index is sent as the t field of ad log URLs.
 */
package com.evsanex.sdk.common;

public class Constants {

    public static final int SDK_PAY_FLAG = 1;
    public static final int SDK_AUTH_FLAG = 2;

    /**
     * XgSdk puts index in the URL, not name or ordinal; for example, SPLASH sends t=6.
     */
    public static enum AdType {
        VIDEO("video",1),           //激励视频"video"
        FULLSCREEN("fullscreen",2),    //全屏视频"fullscreen"
        BANNER("banner",3),           //banner"banner"
        NATIVE_EXPRESS("native_express",4),  //原生广告"native_express"
        INSERT("insert",5),           //插屏"insert"
        SPLASH("splash",6);            //开屏

        public String name;
        public int index;

        private AdType(String name, int index) {
            this.name = name;
            this.index = index;
        }
        public int getIndex() {
            return index;
        }
    }
}
