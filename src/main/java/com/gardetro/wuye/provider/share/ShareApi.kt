/*
 * Shares one image to WeChat chat or WeChat Moments through the Umeng social SDK. init sets up
 * Umeng and registers the Weixin keys, so it has to run first. Both public methods then delegate
 * to the private share, which differs only by target platform. share sends the image with the app
 * name as text, and the result events go to the caller's listener.
 */
package com.gardetro.wuye.provider.share

import android.app.Activity
import com.gardetro.wuye.R
import com.gardetro.wuye.utils.appContext
import com.gardetro.wuye.utils.constants.ApiKeys
import com.gardetro.wuye.utils.getString
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage

object ShareApi {
    const val WECHAT = 0
    const val WECHAT_CIRCLE = 1

    /**
     * Must run before wechatShare or wechatCircleShare, because the Weixin keys used by both targets are
     * only registered here.
     */
    fun init() {
        UMConfigure.init(
            appContext, ApiKeys.UMENG_APP_KEY, "umeng",
            UMConfigure.DEVICE_TYPE_PHONE, ""
        )
        // The share methods have no check for a missing registration, because this call is the
        // only place the Weixin credentials are set.
        PlatformConfig.setWeixin(ApiKeys.WECHAT_APP_ID, ApiKeys.WECHAT_APP_SECRET)
    }

    fun wechatShare(
        context: Activity,
        imageUrl: String,
        callback: UMShareListener
    ) {
        share(context, SHARE_MEDIA.WEIXIN, imageUrl, callback)
    }

    fun wechatCircleShare(
        context: Activity,
        imageUrl: String,
        callback: UMShareListener
    ) {
        share(context, SHARE_MEDIA.WEIXIN_CIRCLE, imageUrl, callback)
    }

    /**
     * @param context   上下文
     * @param platform  SHARE_MEDIA.WEIXIN   SHARE_MEDIA.WEIXIN_CIRCLE
     * @param thumbUrl  分享图片，同时用作缩略图
     */
    private fun share(
        context: Activity, platform: SHARE_MEDIA, thumbUrl: String,
        callback: UMShareListener
    ) {
        val image = UMImage(context, thumbUrl)
        // The same UMImage is also its own thumbnail, so the one URL supplies both the full image
        // and the preview.
        image.thumb = image
        ShareAction(context).setPlatform(platform)
            .withText(getString(R.string.app_name))
            .withMedia(image)
            .setCallback(callback)
            .share()
    }
}
