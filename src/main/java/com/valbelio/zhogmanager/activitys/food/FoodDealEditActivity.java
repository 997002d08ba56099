package com.valbelio.zhogmanager.activitys.food;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.mitch.MResult;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.entity.FeedDealTotal;
import com.valbelio.zhogmanager.util.Arith;

import java.util.List;

/**
 * 修改余料处理：改一条余料处理记录的处理量和备注，上传后保存到本地。
 * FoodDealInfoActivity 传入 feederID4Web、contractID4Web（记录的合同）、recordID（记录的id）、timeincontractActivity。
 */
public class FoodDealEditActivity extends BaseActivity {
    private IBusiness mBusiness = null;
    private ImageView mImageViewLeft = null;
    private TextView mTextViewDate = null;
    private TextView mTextViewFeed = null;
    private EditText mEditTextDealNumber = null;
    private EditText mEditTextRemark = null;
    private Button mButtonSubmit = null;

    private String mContractID4Web = null;
    private String mRecordID = null;
    private FeedDealTotal mTotal = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_food_deal_edit);
        mBusiness = MBusinessManager.getInstance();

        mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
        mTextViewDate = (TextView) findViewById(R.id.textView_date);
        mTextViewFeed = (TextView) findViewById(R.id.textView_food_name);
        mEditTextDealNumber = (EditText) findViewById(R.id.edittext_deal_number);
        mEditTextRemark = (EditText) findViewById(R.id.editText_remark);
        mButtonSubmit = (Button) findViewById(R.id.button_submit);

        Intent intent = getIntent();
        mContractID4Web = intent.getStringExtra("contractID4Web");
        mRecordID = intent.getStringExtra("recordID");

        mImageViewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mButtonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strNumber = mEditTextDealNumber.getText().toString().trim();
                if (strNumber.isEmpty()) {
                    Toast.makeText(mContext, getString(R.string.fde_input_deal_num), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Arith.parseD(strNumber) <= 0) {
                    Toast.makeText(mContext, getString(R.string.fde_input_right_deal_num), Toast.LENGTH_SHORT).show();
                    return;
                }
                mTotal.getRecord().setAmount(strNumber);
                mTotal.getRecord().setRemark(mEditTextRemark.getText().toString());
                new TaskSave().execute();
            }
        });
        new TaskInit().execute();
    }

    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            List<FeedDealTotal> list = mBusiness.Y_GetFeedDealByContract(mContractID4Web);
            for (FeedDealTotal total : list) {
                if (total.getRecord().getId().equals(mRecordID)) {
                    mTotal = total;
                }
            }
            return mTotal != null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (!result) {
                finish();
                return;
            }
            mTextViewDate.setText(mBusiness.DateLong2String("yyyy-MM-dd", mTotal.getRecord().getStartDate()));
            mTextViewFeed.setText(mTotal.getRecord().getFeedname());
            mEditTextDealNumber.setText(mTotal.getRecord().getAmount());
            mEditTextRemark.setText(mTotal.getRecord().getRemark());
        }
    }

    private class TaskSave extends AsyncTask<Void, Integer, Boolean> {
        private String mError = null;

        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            MResult<String> result = mBusiness.Y_UpLoadFeedDealRecord(mTotal);
            if (!result.getResult()) {
                mError = result.getErrorDesc();
                return false;
            }
            return mBusiness.Y_SaveFeedDealRecord4App(mTotal);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            hideWaitingDialog();
            if (result) {
                Toast.makeText(mContext, getString(R.string.FDEItem_edit_feed_record_success), Toast.LENGTH_SHORT).show();
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                Toast.makeText(mContext, mError != null ? mError : getString(R.string.static_save_defeat), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
