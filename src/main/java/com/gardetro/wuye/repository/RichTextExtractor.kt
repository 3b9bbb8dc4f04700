/*
 * Unwraps a rich text response: apply returns the RichTextData in the data field of the
 * BaseResponse, unchanged, as an RxJava Function step.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.response.RichTextData
import com.gardetro.wuye.network.response.BaseResponse

import io.reactivex.functions.Function

object RichTextExtractor : Function<BaseResponse<RichTextData>, RichTextData> {

    override fun apply(t: BaseResponse<RichTextData>): RichTextData {
        return t.data
    }
}
