// Stand-in for Umeng share (com.umeng.socialize.ShareAction). There is no WeChat app or share service here: share()
// records the share in ShareAction.lastShare (platform, text, media) and then, on the main looper, calls the callback's
// onStart and onResult, or onStart and onError when WeChat was not configured through PlatformConfig.setWeixin.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    /** The last share made, for whoever needs to see what was shared. */
    public static volatile ShareAction lastShare;

    private SHARE_MEDIA mPlatform;
    private String mText;
    private UMImage mMedia;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        mMedia = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        lastShare = this;
        final boolean configured = PlatformConfig.sWeixinAppId != null && PlatformConfig.sWeixinAppSecret != null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener == null) {
                return;
            }
            mListener.onStart(mPlatform);
            if (configured) {
                mListener.onResult(mPlatform);
            } else {
                mListener.onError(mPlatform, new IllegalStateException("WeChat is not configured: call PlatformConfig.setWeixin"));
            }
        });
    }

    public SHARE_MEDIA getPlatform() {
        return mPlatform;
    }

    public String getText() {
        return mText;
    }

    public UMImage getMedia() {
        return mMedia;
    }
}
