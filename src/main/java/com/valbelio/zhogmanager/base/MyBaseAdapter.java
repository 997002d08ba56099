/*
 * Keeps an adapter's rows in its own list, grows it one item or a batch at a time, and refreshes
 * the bound view after every change. Subclasses build rows in getview, and any exception there
 * finishes the hosting activity.
 */
package com.valbelio.zhogmanager.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public abstract class MyBaseAdapter<T> extends BaseAdapter {
    protected Activity mContext = null;
    /**
     * Starts as an empty list, so getCount and the add methods work before setData is ever called.
     */
    protected List<T> mListData = new ArrayList();

    public MyBaseAdapter(Activity context) {
        mContext = context;
    }

    public void addDataItem(T item) {
        if (item != null) {
            mListData.add(item);
        } else {
            Toast.makeText(mContext, item + "是空的", Toast.LENGTH_SHORT).show();
        }
        notifyDataSetChanged();
    }

    /**
     * Inserts at position and shifts later rows down; position must lie between 0 and the current
     * size.
     */
    public void addDataItem(int position, T item) {
        if (item != null) {
            mListData.add(position, item);
        } else {
            Toast.makeText(mContext, item + "是空的", Toast.LENGTH_SHORT).show();
        }
        notifyDataSetChanged();
    }

    public void addDataAll(List<T> list) {
        mListData.addAll(list);
        notifyDataSetChanged();
    }


    public List<T> getDataList() {
        return mListData;
    }

    /**
     * A null argument keeps the current list but still refreshes; a non-null list is adopted by
     * reference, so later edits to it show after the next refresh.
     */
    public void setData(List<T> data) {
        if (data != null) {
            mListData = data;
        }
        notifyDataSetChanged();

    }

    /**
     * Reads like getItem: a bad index is printed and null is returned.
     */
    public T getitem(int i) {
        T t = null;
        try {
            t = mListData.get(i);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return t;
    }

    @Override
    public int getCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public T getItem(int i) {
        T t = null;
        try {
            t = mListData.get(i);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return t;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * When getview throws, the stack trace is printed, the activity passed to the constructor is
     * finished, and null goes back to the list.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = null;
        try {
            v = getview(i, view, viewGroup);
        } catch (Exception ex) {
            ex.printStackTrace();
            mContext.finish();
        }
        return v;
    }

    public abstract View getview(int i, View view, ViewGroup viewGroup);
}
