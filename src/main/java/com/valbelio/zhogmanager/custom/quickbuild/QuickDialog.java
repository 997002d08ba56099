/*
 * Dialog whose content and window are configured in one pass by apply from a
 * QuickBuilder.QuickParams. apply builds a QuickViewHelper from either a layout id or a ready view
 * and sets it as the content. It then pushes the stored texts and click listeners through that
 * helper. Finally it sets gravity, animation, size, rounded background, dim and cancel behaviour
 * on the window. setText and setOnClickListener reuse the same helper afterwards and chain by
 * returning this, and dismiss hides the soft keyboard before closing.
 */
package com.valbelio.zhogmanager.custom.quickbuild;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public class QuickDialog extends Dialog
{

    /**
     * Null until apply runs; until then setText and setOnClickListener do nothing.
     */
    private QuickViewHelper viewHelper;

    /**
     * Package-private, so only code in this package can create the dialog.
     */
    QuickDialog(Context context, int themeResId)
    {
        super(context, themeResId);
    }

    /**
     * 设置文本内容
     *
     * @param viewId
     * @param text
     * @return
     */
    public QuickDialog setText(int viewId, CharSequence text)
    {
        if (viewHelper != null)
        {
            viewHelper.setText(viewId, text);
        }
        return this;
    }


    /**
     * 设置点击事件
     *
     * @param viewId
     * @param listener
     * @return
     */
    public QuickDialog setOnClickListener(int viewId, View.OnClickListener listener)
    {
        if (viewHelper != null)
        {
            viewHelper.setOnClickListener(viewId, listener);
        }
        return this;
    }


    @Override
    public void dismiss()
    {
        // Runs before super.dismiss so the focused view and its window token are still available
        // for hiding the keyboard.
        closeKeyboard();
        super.dismiss();
    }

    //--------------------------------------private--------------------------------------

    /**
     * 关闭键盘
     */
    private void closeKeyboard()
    {
        View view = getCurrentFocus();
        // EditText extends TextView, so a focused input field passes this check; when any other
        // kind of view has focus, the keyboard is not touched.
        if (view instanceof TextView)
        {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    //--------------------------------------util--------------------------------------

    /**
     * 设置参数
     * @param params
     */
    public void apply(QuickBuilder.QuickParams params)
    {
        //加载xml
        if (params.mLayoutId != 0)
        {
            this.viewHelper = new QuickViewHelper(getContext(), params.mLayoutId);
        }

        if (params.mContentView != null)
        {
            // Checked after the layout id, so when both are set the supplied view replaces the
            // inflated one.
            this.viewHelper = new QuickViewHelper(params.mContentView);
        }

        if (this.viewHelper == null)
        {
            throw new IllegalArgumentException("请调用setContentView方法设置布局");
        }

        //设置dialog的布局
        setContentView(viewHelper.getContentView());

        //设置文本
        for (int i = 0, size = params.mTextArray.size(); i < size; i++)
        {
            viewHelper.setText(params.mTextArray.keyAt(i), params.mTextArray.valueAt(i));
        }

        //设置点击事件
        for (int i = 0, size = params.mClickArray.size(); i < size; i++)
        {
            viewHelper.setOnClickListener(params.mClickArray.keyAt(i), params.mClickArray.valueAt(i));
        }

        //设置参数
        Window window = getWindow();

        //设置位置
        window.setGravity(params.mGravity);

        //设置动画
        if (params.mAnimation != 0)
        {
            window.setWindowAnimations(params.mAnimation);
        }

        //设置宽度
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The int cast truncates toward zero: width 1080 with scale 0.8 gives 864.
        layoutParams.width = (int) (params.mWidth * params.mScale);

        //设置高度
        layoutParams.height = params.mHeight;
        window.setAttributes(layoutParams);

        //设置背景时，背景的圆角，背景的颜色
        if (params.mIsSetBg)
        {
            GradientDrawable drawable = new GradientDrawable();
            int radius = dp2px(getContext(), params.mBgRadius);
            // The eight values are x and y radii for the four corners, so every corner gets the
            // same radius.
            drawable.setCornerRadii(new float[] { radius, radius, radius, radius, radius, radius, radius, radius });
            drawable.setColor(params.mBgColor);
            window.setBackgroundDrawable(drawable);
        }

        //对话框显示的时候可以设置后面截图的透明度
        if (!params.mIsDimEnabled && Build.VERSION.SDK_INT >= 14)
        {
            // A dim amount of zero leaves the content behind the dialog undarkened.
            window.setDimAmount(0f);
        }

        setCancelable(params.mCancelable);
        // The same flag controls both back-key cancel and cancel on a touch outside the dialog.
        setCanceledOnTouchOutside(params.mCancelable);
        setOnCancelListener(params.mOnCancelListener);
        setOnDismissListener(params.mOnDismissListener);
        setOnKeyListener(params.mOnKeyListener);

    }

    /**
     * dp 转px
     *
     * @param context
     * @param dpVal
     * @return
     */
    public static int dp2px(Context context, float dpVal)
    {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5, plus 0.5 is 28.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

}
