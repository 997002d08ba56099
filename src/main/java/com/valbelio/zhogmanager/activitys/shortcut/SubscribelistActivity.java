/*
 * Screen that inflates its layout, has ButterKnife fill its caption and left-icon fields, and
 * closes itself when the left icon is clicked.
 */
package com.valbelio.zhogmanager.activitys.shortcut;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;

public class SubscribelistActivity extends BaseActivity{

    TextView textViewCaption;
    ImageView imageViewLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribelist);
        // Must come after setContentView, because binding looks for required views in the inflated
        // layout and fails if they are absent.
        ButterKnife.bind(this);
    }

    public void onViewClicked() {
        finish();
    }
}
