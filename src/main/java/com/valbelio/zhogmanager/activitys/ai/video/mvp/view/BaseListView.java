/*
 * Adds two list-receiving render callbacks to the loading show/hide contract.
 */
package com.valbelio.zhogmanager.activitys.ai.video.mvp.view;

import java.util.List;

//继承IView
public interface BaseListView<T> extends IView {

    void renderData(List<T> list); // 这个方法用来进行渲染

    void renderDataFromLocal(List<T> list); // 针对本地数据
}
