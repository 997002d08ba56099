package com.valbelio.zhogmanager.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valbelio.zhogmanager.R;

/**
 * 输入行：标题和输入框排成一行（同 TextLatout），setWatCher 把监听换到行里的输入框上
 */
public class EditLatout extends LinearLayout {
    private EditText mEditText = null;
    private TextWatcher mWatcher = null;

    public EditLatout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setBackgroundResource(R.drawable.select_background);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
    }

    public EditLatout(Context context) {
        this(context, null);
    }

    public EditLatout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 点这一行任何地方都让输入框得到焦点
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mEditText = findEditText(this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditText != null && mEditText.isEnabled()) {
                    mEditText.requestFocus();
                }
            }
        });
    }

    private EditText findEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
            if (child instanceof ViewGroup) {
                EditText editText = findEditText((ViewGroup) child);
                if (editText != null) {
                    return editText;
                }
            }
        }
        return null;
    }

    /**
     * 列表行复用时每次绑定都换一个监听：先去掉上一个。监听只收用户在输入框里的输入（输入框有焦点时），
     * 行复用时先 setText 再 setWatCher 的回填不会写到上一行
     */
    public void setWatCher(final TextWatcher watcher) {
        if (mEditText == null) {
            mEditText = findEditText(this);
        }
        if (mEditText == null) {
            return;
        }
        if (mWatcher != null) {
            mEditText.removeTextChangedListener(mWatcher);
        }
        mWatcher = watcher == null ? null : new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (mEditText.hasFocus()) watcher.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mEditText.hasFocus()) watcher.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mEditText.hasFocus()) watcher.afterTextChanged(s);
            }
        };
        if (mWatcher != null) {
            mEditText.addTextChangedListener(mWatcher);
        }
    }
}
