package com.valbelio.zhogmanager.custom;

/**
 * @ClassName: MarkerViewClickCB
 * @Description: 地图Marker点击回调监听
 */
public interface MarkerViewClickCB
{
    /**
     * Called when a map marker view is clicked.
     */
    public void onMarkerViewClick();
}
