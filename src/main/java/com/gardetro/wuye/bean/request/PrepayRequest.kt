/*
 * Order serial plus order id, sent with the user token inherited from TokenRequest.
 */
package com.gardetro.wuye.bean.request

import com.google.gson.annotations.SerializedName

class PrepayRequest(@SerializedName("order_sn")val orderSign:String,
                    @SerializedName("orderid")val orderId:String) : TokenRequest() {
}
