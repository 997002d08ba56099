/*
 * Adapts a fixed context, anchor and option list to IMenuDelegate, always using R.menu.menu_main
 * as the menu resource. Clicks reach the supplied Callback as the option index only; the Option
 * object is dropped.
 */
package com.valbelio.zhogmanager.util.click;

import android.content.Context;
import android.view.View;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.entity.Option;

import java.util.ArrayList;
import java.util.List;

public class MenuDelegate implements IMenuDelegate {

    private Context mContext = null;
    private View mViewAnchor = null;
    private List<Option> mListOption = null;
    private Callback mCallback = null;

    public MenuDelegate(Context context, View viewAnchor, List<Option> listOption, Callback callback) {
        mContext = context;
        mViewAnchor = viewAnchor;
        mListOption = listOption;
        mCallback = callback;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public View getAnchor() {
        return mViewAnchor;
    }

    @Override
    public List<Option> getOptions() {
        // Returns a new list of new Option objects holding only id and name, so MMenu never holds
        // the caller's objects.
        List<Option> list = new ArrayList<>();
        try {
            for (Option option : mListOption) {
                Option o = new Option();
                o.setId(option.getId());
                o.setName(option.getName());
                list.add(o);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return list;
    }

    @Override
    public void callback(int index, Option option) {
        try {
            // A null Callback throws here and is printed, so the click is ignored.
            mCallback.callback(index);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getMenuResource() {
        return R.menu.menu_main;
    }

    public interface Callback {
        void callback(int index);
    }
}
