/*
 * Supplies a generic list adapter whose items come from a list handed to setData, and subclasses
 * only build rows through getview. The list is held by reference, so count and item lookups read
 * it directly and fall back to 0 or null when it is missing.
 */
package com.valbelio.zhogmanager.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class MBaseAdapter<T> extends BaseAdapter {

    protected Context mContext = null;
    protected List<T> listData = null;

    public MBaseAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stores the caller's list without copying it and redraws at once; passing null makes getCount
     * report 0 and getItem return null.
     */
    public void setData(List<T> data) {
        listData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        try {
            count = listData.size();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return count;
    }

    @Override
    public T getItem(int i) {
        T t = null;
        try {
            t = listData.get(i);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return t;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return getview(i, view, viewGroup);
    }

    public abstract View getview(int i, View view, ViewGroup viewGroup);
}
