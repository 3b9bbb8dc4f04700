// Stand-in for the Umeng common SDK (com.umeng.commonsdk.UMConfigure), whose served jar fails the JVM's bytecode
// verifier. init starts Umeng's statistics and push services, which are not part of this build; it does nothing here.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }
}
