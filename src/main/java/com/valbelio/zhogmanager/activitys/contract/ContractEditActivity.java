/*
 * Builds the contract edit screen: onCreate inflates its layout, looks up the header,
 * child-number, remark and submit views and the date, variety, child-type and policy layouts, and
 * gives each of those four layouts its own new MConfigText. onDestroy drops every one of these
 * references.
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

public class ContractEditActivity extends Activity {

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
        // Must come before any findViewById call below, since lookups run against this inflated
        // layout and return null without it.
        setContentView(R.layout.layout_activity_contract_edit);

        mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
        mTextViewCaption = (TextView) findViewById(R.id.textView_caption);

        // The result is assigned without a cast, so the view type is inferred from the field; if
        // the layout holds a different view type under this id, a ClassCastException is thrown
        // here.
        mLayoutDate = findViewById(R.id.layout_date);
        // Each of the four config objects is created fresh per onCreate and paired with the layout
        // looked up just before it.
        mConfigDate = new MConfigText();

        mLayoutChildNumber = findViewById(R.id.layout_child_number);
        mTextViewChildNumber = (TextView) findViewById(R.id.textView_child_number);
        mEdittextChildNumber = (EditText) findViewById(R.id.edittext_child_number);

        mLayoutVariety = findViewById(R.id.layout_variety);
        mConfigVariety = new MConfigText();

        mLayoutChildType = findViewById(R.id.layout_child_type);
        mConfigChildType = new MConfigText();

        mLayoutPolicy = findViewById(R.id.layout_policy);
        mConfigPolicy = new MConfigText();

        mEdittextRemark = (EditText) findViewById(R.id.editText_remark);
        mButtonSubmit = (Button) findViewById(R.id.button_submit);
    }
    @Override
    protected void onDestroy() {
        // Every field is nulled after the superclass teardown so this activity no longer holds its
        // views or config objects if the instance itself stays reachable after destruction.
        super.onDestroy();
        mImageViewLeft= null;
        mTextViewCaption= null;
        mTextViewChildNumber= null;
        mEdittextChildNumber= null;
        mEdittextRemark= null;
        mButtonSubmit= null;

        mLayoutDate= null;
        mConfigDate= null;

        mLayoutChildNumber= null;

        mLayoutVariety= null;
        mConfigVariety= null;

        mLayoutChildType= null;
        mConfigChildType= null;

        mLayoutPolicy= null;
        mConfigPolicy= null;
    }
}
