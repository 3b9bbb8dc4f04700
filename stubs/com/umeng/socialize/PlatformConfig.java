// Stand-in for Umeng share (com.umeng.socialize.PlatformConfig): the app keys of the platforms shared to. A share to a
// WeChat platform fails until setWeixin has been called.
package com.umeng.socialize;

public final class PlatformConfig {

    static volatile String sWeixinAppId;
    static volatile String sWeixinAppSecret;

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
        sWeixinAppId = appId;
        sWeixinAppSecret = appSecret;
    }
}
