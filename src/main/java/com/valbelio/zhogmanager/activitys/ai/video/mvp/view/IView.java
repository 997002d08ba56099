package com.valbelio.zhogmanager.activitys.ai.video.mvp.view;

/*
 基础的 View 接口，提供显示Loading，隐藏Loading等通用操作，供其他 View 接口继承
 */
public interface IView {
    /**
     * Shared by BaseView and BaseListView, so every view in this package must implement the
     * loading pair.
     */
    void showLoading();
    void hideLoading();
}
