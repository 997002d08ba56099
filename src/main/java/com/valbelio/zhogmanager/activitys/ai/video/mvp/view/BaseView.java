package com.valbelio.zhogmanager.activitys.ai.video.mvp.view;

/* 定义 View 层接口，
该接口继承 IView 接口，并声明成功与失败的回调
 */
//继承IView
public interface BaseView extends IView {
    /**
     * 成功回调
     */
    void onSuccess();

    /**
     * 失败回调
     */
    void onFailure();
}
