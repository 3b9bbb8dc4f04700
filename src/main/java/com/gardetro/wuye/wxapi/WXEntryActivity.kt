package com.gardetro.wuye.wxapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

/**
 * WeChat callback entry, handled by the Umeng share SDK.
 */
class WXEntryActivity() : WXCallbackActivity()
