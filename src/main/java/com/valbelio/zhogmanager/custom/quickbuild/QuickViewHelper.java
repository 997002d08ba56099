/*
 * Wraps a dialog's content view and finds child views by id. Each found view is cached in a
 * SparseArray of weak references, so repeated lookups skip findViewById. setText and
 * setOnClickListener both go through getView and do nothing when the id is not found or the
 * argument is null.
 */
package com.valbelio.zhogmanager.custom.quickbuild;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class QuickViewHelper
{

    //加载布局的view
    private View mContentView;

    //存储该布局里面的view
    private SparseArray<WeakReference<View>> mViews;

    public QuickViewHelper(Context context, int layoutId)
    {
        mViews = new SparseArray<>();
        // Inflated with no parent, so the root's layout attributes from the xml are not applied
        // here.
        mContentView = LayoutInflater.from(context).inflate(layoutId, null, false);
    }


    public QuickViewHelper(View contentView)
    {
        mViews = new SparseArray<>();
        mContentView = contentView;
    }


    /**
     * 获取布局对象
     *
     * @return
     */
    public View getContentView()
    {
        return mContentView;
    }

    /**
     * 设置文本内容
     *
     * @param viewId
     * @param charSequence
     */
    public void setText(int viewId, CharSequence charSequence)
    {
        TextView tv = getView(viewId);
        if (tv != null && charSequence != null)
        {
            // A non-null empty text clears the view; null leaves the current text unchanged.
            if (TextUtils.isEmpty(charSequence))
            {
                tv.setText("");
                return;
            }
            tv.setText(charSequence);
        }
    }

    /**
     * 获取view
     *
     * @param viewId
     * @param <T>
     * @return
     */
    public <T extends View> T getView(int viewId)
    {
        View view;
        WeakReference<View> viewReference = mViews.get(viewId);
        if (null == viewReference)
        {
            //从contentView中找
            view = mContentView.findViewById(viewId);
            if (null != view)
            {
                //放入数组中
                mViews.put(viewId, new WeakReference<>(view));
            }
        } else
        {
            view = viewReference.get();
        }
        // Unchecked cast: a wrong T fails with ClassCastException where the caller assigns the
        // result.
        return (T) view;
    }


    /**
     * 设置点击事件
     *
     * @param viewId
     * @param listener
     */
    public void setOnClickListener(int viewId, View.OnClickListener listener)
    {
        View view = getView(viewId);
        if (view != null && listener != null)
        {
            view.setOnClickListener(listener);
        }
    }

}
