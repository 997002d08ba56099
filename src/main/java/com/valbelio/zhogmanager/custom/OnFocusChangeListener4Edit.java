package com.valbelio.zhogmanager.custom;

import android.view.View;
import android.widget.EditText;

/**
 * 输入框得到焦点时光标移到末尾
 */
public class OnFocusChangeListener4Edit implements View.OnFocusChangeListener {

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && v instanceof EditText) {
            EditText editText = (EditText) v;
            editText.setSelection(editText.getText().length());
        }
    }
}
