// Stand-in for the GDT ad SDK's global settings (ad services are not rebuilt here): the channel is only kept.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    public static int channel;

    public static void setChannel(int channel) {
        GlobalSetting.channel = channel;
    }
}
