/*
 * Unwraps the WechatPrePay payload from a BaseResponse, so the prepay chain emits the payment
 * parameters object.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.WechatPrePay
import com.gardetro.wuye.network.response.BaseResponse
import io.reactivex.functions.Function

internal object WechatPrepayResultMapper: Function<BaseResponse<WechatPrePay>, WechatPrePay> {
    override fun apply(it: BaseResponse<WechatPrePay>): WechatPrePay {
        return it.data
    }
}
