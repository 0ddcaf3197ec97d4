/*
 * Declares a pair of callbacks, one for a pull-down refresh and one for loading more items.
 */
package com.belvavan.haoyun.business.ware_owner.contract;

public interface OnRefreshListener {
    void onDownPullRefresh();
    void onLoadingMore();
}
