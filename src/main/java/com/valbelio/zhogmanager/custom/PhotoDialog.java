package com.valbelio.zhogmanager.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valbelio.zhogmanager.R;

/**
 * 照片确认对话框：输入照片里的猪只数（Sign）和人数（LoveSign）
 */
public class PhotoDialog {
    private Context mContext = null;

    public PhotoDialog(Context context) {
        mContext = context;
    }

    /**
     * @param style    Dialog.STYLE_EDIT
     * @param title    标题
     * @param negative 返回按钮
     * @param positive 提交按钮
     */
    public void setView(int style, String title, String negative, String positive, final CallBack callBack) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText editSign = new EditText(mContext);
        editSign.setHint(R.string.photo_dialog_pig);
        editSign.setInputType(InputType.TYPE_CLASS_NUMBER);
        final EditText editLoveSign = new EditText(mContext);
        editLoveSign.setHint(R.string.photo_dialog_man);
        editLoveSign.setInputType(InputType.TYPE_CLASS_NUMBER);
        layout.addView(editSign);
        layout.addView(editLoveSign);

        new AlertDialog.Builder(mContext).setTitle(title).setView(layout)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callBack != null) {
                            callBack.callBackPositive(editSign.getText().toString().trim(), editLoveSign.getText().toString().trim());
                        }
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callBack != null) {
                            callBack.callBackNegative(editSign.getText().toString().trim(), editLoveSign.getText().toString().trim());
                        }
                    }
                })
                .show();
    }

    public interface CallBack {
        void callBackPositive(String Sign, String LoveSign);

        void callBackNegative(String Sign, String LoveSign);
    }
}
