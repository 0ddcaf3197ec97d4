package com.belvavan.haoyun.common.view;

/**
 *　刷新动作接口
 * 
 */
public interface OnRefreshListener {
    /**
     * Called when the list should be refreshed.
     */
    void onRefresh();
}
