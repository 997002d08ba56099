/*
 * Adapts a list of Option items, an anchor view and a Context to the IMenuDelegate interface used
 * by the menu component. The menu side asks for the context, anchor, options and menu resource,
 * and reports a selection back through callback. That method forwards only the chosen index to the
 * Callback given at construction. The constructor stores the references as given, without copying
 * or checking them.
 */
package com.valbelio.zhogmanager.entity;

import android.content.Context;
import android.view.View;

import com.valbelio.mitch.ui.menu.IMenuDelegate;
import com.valbelio.mitch.ui.menu.MOption;
import com.valbelio.zhogmanager.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 视图菜单委托实现
 */
public class MenuDelegate implements IMenuDelegate {
    /**
     * 关联的视图
     */
    private View mViewAnchor = null;

    /**
     * 选项列表
     */
    private List<Option> mListOption = null;

    /**
     * 回调类
     */
    private Callback mCallback = null;

    /**
     * 上下文
     */
    private Context mContext = null;

    /**
     * 构造器
     *
     * @param context          上下文
     * @param viewAnchor       关联的视图
     * @param listOption       选项列表
     * @param menuItemCallback 回调类
     */
    public MenuDelegate(Context context, View viewAnchor, List<Option> listOption,
                        Callback menuItemCallback) {
        mContext = context;
        mViewAnchor = viewAnchor;
        mListOption = listOption;
        mCallback = menuItemCallback;
    }

    /**
     * 获取上下文
     *
     * @return 返回上下文
     */
    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * 获取锚点
     *
     * @return 返回锚点，关联的视图
     */
    @Override
    public View getAnchor() {
        return mViewAnchor;
    }

    /**
     * 获取选项列表
     *
     * @return 返回选项列表
     */
    @Override
    public List<MOption> getOptions() {
        // Builds a new MOption list on every call, copying each Option's id into the code and its
        // name into the caption, in list order. If mListOption is null or a conversion throws, the
        // exception is printed and the list built so far is returned; in the null case that list
        // is empty.
        List<MOption> listMOption = new ArrayList<>();
        try {
            for (Option option : mListOption) {
                MOption optionItem = new MOption();
                optionItem.setCode(option.getId());
                optionItem.setCaption(option.getName());
                listMOption.add(optionItem);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return listMOption;
    }

    /**
     * 菜单项回调
     *
     * @param index      相关项索引
     * @param mMenuItems 菜单项
     */
    @Override
    public void callback(int index, MOption mMenuItems) {
        // The MOption argument is ignored; only index reaches the Callback. If mCallback is null
        // or the callback throws, the exception is caught and printed rather than passed to the
        // menu.
        try {
            mCallback.callback(index);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取菜单的资源ID
     *
     * @return 返回菜单的资源ID
     */
    @Override
    public int getMenuResource() {
        // Every instance returns R.menu.menu_main, whatever options were passed in.
        return R.menu.menu_main;
    }

    /**
     * Receives the position of the chosen menu item, as handed to callback by the menu side.
     */
    public interface Callback {
        /**
         * 菜单项回调
         *
         * @param index 相关项索引
         */
        void callback(int index);
    }
}
