/*
 * Unwraps an upload token response: apply returns the UploadAvatarTokenData in the data field of
 * the BaseResponse, unchanged, as an RxJava Function step.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.response.UploadAvatarTokenData
import com.gardetro.wuye.network.response.BaseResponse

import io.reactivex.functions.Function

object UploadTokenExtractor : Function<BaseResponse<UploadAvatarTokenData>, UploadAvatarTokenData> {

    override fun apply(t: BaseResponse<UploadAvatarTokenData>): UploadAvatarTokenData {
        return t.data
    }
}
