package com.gardetro.wuye.utils.constants

/**
 * Placeholders: the real keys are not part of the source.
 */
object ApiKeys {
    const val WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"
    const val WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET"
    const val UMENG_APP_KEY = "YOUR_UMENG_APP_KEY"
}
