/*
 * Stand-in for the refresh listener of the refresh layout the milu SDK bundles under this package (a copy of a
 * third-party pull-to-refresh library whose served build needs the support design libraries).
 */
package com.dradevel.sdk.milusdk.util.layout.listener;

import com.dradevel.sdk.milusdk.util.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
