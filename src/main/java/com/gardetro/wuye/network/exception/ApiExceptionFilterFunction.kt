/*
 * Rejects JSON replies whose errno is not SUCCESS by throwing ApiException with errmsg; successful
 * replies pass through unchanged.
 */
package com.gardetro.wuye.network.exception

import com.gardetro.wuye.network.api.ServerCode
import io.reactivex.functions.Function
import org.json.JSONObject

class ApiExceptionFilterFunction : Function<String, String> {

    override fun apply(json: String): String {
        // Malformed JSON throws JSONException here.
        val jsonObject = JSONObject(json)
        val code = jsonObject.optInt("errno", NetworkExceptionWrapper.PARSE_ERROR)

        if (code != ServerCode.SUCCESS) {
            val msg = jsonObject.optString("errmsg")
            throw ApiException(code, msg)
        }

        return json
    }

}
