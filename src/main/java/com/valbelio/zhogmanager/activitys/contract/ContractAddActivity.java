/*
 * Builds a contract-entry screen from the contract edit layout. onCreate inflates that layout,
 * then looks up the header, a date row, a child-number label and input, variety, child-type and
 * policy rows, a remark field and a submit button. It pairs each of the four TextLatout rows with
 * its own fresh MConfigText. onDestroy then drops every held view and config reference.
 */
package com.valbelio.zhogmanager.activitys.contract;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.custom.EditLatout;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.util.MConfigText;

public class ContractAddActivity extends Activity {
    private ImageView mImageViewLeft = null;
    private TextView mTextViewCaption = null;
    private TextView mTextViewChildNumber = null;

    private EditText mEdittextChildNumber = null;
    private EditText mEdittextRemark = null;

    private Button mButtonSubmit = null;

    private TextLatout mLayoutDate = null;
    private MConfigText mConfigDate = null;

    private EditLatout mLayoutChildNumber = null;

    private TextLatout mLayoutVariety = null;
    private MConfigText mConfigVariety = null;

    private TextLatout mLayoutChildType = null;
    private MConfigText mConfigChildType = null;

    private TextLatout mLayoutPolicy = null;
    private MConfigText mConfigPolicy = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before every findViewById below, because those lookups search the
        // hierarchy it inflates; run earlier, each lookup would return null.
        setContentView(R.layout.layout_activity_contract_edit);

        mImageViewLeft = findViewById(R.id.imageView_left);

        mTextViewCaption = findViewById(R.id.textView_caption);

        mLayoutDate = findViewById(R.id.layout_date);
        mConfigDate = new MConfigText();

        // The child-number row is the only EditLatout, so it gets no MConfigText; its label and
        // input are looked up separately.
        mLayoutChildNumber = findViewById(R.id.layout_child_number);
        mTextViewChildNumber = findViewById(R.id.textView_child_number);
        mEdittextChildNumber = findViewById(R.id.edittext_child_number);

        mLayoutVariety = findViewById(R.id.layout_variety);
        mConfigVariety = new MConfigText();

        mLayoutChildType = findViewById(R.id.layout_child_type);
        mConfigChildType = new MConfigText();

        mLayoutPolicy = findViewById(R.id.layout_policy);
        mConfigPolicy = new MConfigText();

        mEdittextRemark = findViewById(R.id.editText_remark);

        mButtonSubmit = findViewById(R.id.button_submit);

    }

    @Override
    protected void onDestroy() {
        // Clearing the fields after super lets the views and configs be collected even while
        // something still references this activity object.
        super.onDestroy();
        mImageViewLeft = null;
        mTextViewCaption = null;
        mTextViewChildNumber = null;
        mEdittextChildNumber = null;
        mEdittextRemark = null;
        mButtonSubmit = null;

        mLayoutDate = null;
        mConfigDate = null;

        mLayoutChildNumber = null;

        mLayoutVariety = null;
        mConfigVariety = null;

        mLayoutChildType = null;
        mConfigChildType = null;

        mLayoutPolicy = null;
        mConfigPolicy = null;
    }
}
