package com.velvara.dz.ui.fragment.listener;

/**
 * 首页地图与列表切换监听
 */
public interface OnMapShowListener {
    /**
     * @param show true显示地图，false显示列表
     */
    void onMapShow(boolean show);
}
