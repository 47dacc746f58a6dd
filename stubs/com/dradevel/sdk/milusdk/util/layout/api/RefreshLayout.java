/*
 * Stand-in for the refresh-layout interface the milu SDK bundles under this package (a copy of a third-party
 * pull-to-refresh library whose served build needs the support design libraries). Only the members the project calls.
 */
package com.dradevel.sdk.milusdk.util.layout.api;

import com.dradevel.sdk.milusdk.util.layout.listener.OnLoadMoreListener;
import com.dradevel.sdk.milusdk.util.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Whether reaching the end of the content loads more by itself, without a pull up. */
    void setEnableAutoLoadMore(boolean enabled);

    void finishRefresh();

    void finishRefresh(boolean success);

    void finishLoadMore(boolean success);

    /** Ends the loading and loads no more until the next refresh. */
    void finishLoadMoreWithNoMoreData();
}
