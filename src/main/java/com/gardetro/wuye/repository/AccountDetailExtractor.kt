/*
 * Unwraps a parsed account-detail response by returning only its data field, dropping the rest of
 * the BaseResponse envelope for the next stage.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.response.AccountDetailData
import com.gardetro.wuye.network.response.BaseResponse
import io.reactivex.functions.Function

object AccountDetailExtractor : Function<BaseResponse<AccountDetailData>, AccountDetailData> {

    override fun apply(it: BaseResponse<AccountDetailData>): AccountDetailData {
        return it.data
    }
}
