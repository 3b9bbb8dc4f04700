/*
 * Holds integer codes for payment methods; WeChat Pay is 1.
 */
package com.gardetro.wuye.pay

class PayWay {
    companion object {
        const val WECHAT_PAY = 1
    }
}
