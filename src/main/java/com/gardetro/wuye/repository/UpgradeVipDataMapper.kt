/*
 * Unwraps the UpgradeVipData payload of a BaseResponse; UpgradeVipOrderMapper can then take the
 * Order out of that data.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.response.UpgradeVipData
import com.gardetro.wuye.network.response.BaseResponse
import io.reactivex.functions.Function

internal object UpgradeVipDataMapper: Function<BaseResponse<UpgradeVipData>, UpgradeVipData> {
    override fun apply(it: BaseResponse<UpgradeVipData>): UpgradeVipData {
        return it.data
    }
}
