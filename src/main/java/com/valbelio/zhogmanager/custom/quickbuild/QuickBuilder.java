package com.valbelio.zhogmanager.custom.quickbuild;

import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * QuickDialog 的参数：布局、文本、点击事件、位置、大小、背景和取消设置（QuickDialog.apply 读取）
 */
public class QuickBuilder {

    public static class QuickParams {
        int mLayoutId = 0;
        View mContentView = null;
        SparseArray<CharSequence> mTextArray = new SparseArray<>();
        SparseArray<View.OnClickListener> mClickArray = new SparseArray<>();
        int mGravity = Gravity.CENTER;
        int mAnimation = 0;
        int mWidth = WindowManager.LayoutParams.WRAP_CONTENT;
        float mScale = 1f;
        int mHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        boolean mIsSetBg = false;
        float mBgRadius = 0f;
        int mBgColor = 0;
        boolean mIsDimEnabled = true;
        boolean mCancelable = true;
        DialogInterface.OnCancelListener mOnCancelListener = null;
        DialogInterface.OnDismissListener mOnDismissListener = null;
        DialogInterface.OnKeyListener mOnKeyListener = null;
    }
}
