package com.valbelio.zhogmanager.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * 确认对话框：STYLE_TEXT 显示一段文字，STYLE_EDIT 让用户输入一段文字（如审批意见），按钮把输入交给回调
 */
public class Dialog {
    public static final int STYLE_TEXT = 0;
    public static final int STYLE_EDIT = 1;

    private Context mContext = null;

    public Dialog(Context context) {
        mContext = context;
    }

    /**
     * @param style    STYLE_TEXT 或 STYLE_EDIT
     * @param title    标题
     * @param message  STYLE_TEXT 时的内容，STYLE_EDIT 时输入框的提示
     * @param positive 确认按钮
     * @param negative 取消按钮
     */
    public void setView(int style, String title, String message, String positive, String negative, final CallBack callBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle(title);
        final EditText editText;
        if (style == STYLE_EDIT) {
            editText = new EditText(mContext);
            editText.setHint(message);
            builder.setView(editText);
        } else {
            editText = null;
            builder.setMessage(message);
        }
        builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callBack != null) {
                    callBack.callBackPositive(editText == null ? "" : editText.getText().toString().trim());
                }
            }
        });
        builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callBack != null) {
                    callBack.callBackNegative(editText == null ? "" : editText.getText().toString().trim());
                }
            }
        });
        builder.show();
    }

    public interface CallBack {
        void callBackPositive(String strContent);

        void callBackNegative(String strContent);
    }
}
