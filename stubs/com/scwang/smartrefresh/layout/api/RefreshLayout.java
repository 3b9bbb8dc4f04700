// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshLayout): the refresh layout as the
// listeners and the default header creator see it.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.ColorRes;

public interface RefreshLayout {

    /** Colours of the header and footer, given as colour resources: background first, then text. */
    RefreshLayout setPrimaryColorsId(@ColorRes int... primaryColorId);

    /** Ends a refresh started by the user or by autoRefresh and hides the header. */
    RefreshLayout finishRefresh();

    /** Ends a load-more and hides the footer. */
    RefreshLayout finishLoadMore();
}
