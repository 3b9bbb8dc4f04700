// Stand-in for Bytedesk (com.bytedesk.core.api.BDCoreApi): signs a visitor in to the chat service. There is no chat
// server here, so every sign-in answers onError, on the main looper, with
// {"message": "chat service not available here", "status_code": -1, "data": null}.
package com.bytedesk.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedesk.core.callback.LoginCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class BDCoreApi {

    private BDCoreApi() {
    }

    public static void visitorLogin(Context context, String appKey, String subDomain, final LoginCallback callback) {
        final JSONObject answer = new JSONObject();
        try {
            answer.put("message", "chat service not available here");
            answer.put("status_code", -1);
            answer.put("data", JSONObject.NULL);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onError(answer));
    }
}
