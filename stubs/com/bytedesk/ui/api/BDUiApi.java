// Stand-in for Bytedesk (com.bytedesk.ui.api.BDUiApi): opens the chat screens. There is no chat service here:
// startWorkGroupChatActivity opens nothing; it records the work group and title it was asked for (lastWorkGroupId,
// lastWorkGroupTitle) and shows the toast "客服暂不可用".
package com.bytedesk.ui.api;

import android.content.Context;
import android.widget.Toast;

public final class BDUiApi {

    public static volatile String lastWorkGroupId;
    public static volatile String lastWorkGroupTitle;

    private BDUiApi() {
    }

    /** Sets up the chat screens; there are none here. */
    public static void init(Context context) {
    }

    public static void startWorkGroupChatActivity(Context context, String wId, String title) {
        lastWorkGroupId = wId;
        lastWorkGroupTitle = title;
        if (context != null) {
            Toast.makeText(context, "客服暂不可用", Toast.LENGTH_SHORT).show();
        }
    }
}
