// Stand-in for Bytedesk (com.bytedesk.core.callback.LoginCallback): the answer of the chat service to a sign-in.
package com.bytedesk.core.callback;

import org.json.JSONObject;

public interface LoginCallback {

    void onSuccess(JSONObject data);

    void onError(JSONObject data);
}
