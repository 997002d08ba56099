/*
 * Hosts a FarmBoardInFragment for one item whose id and name arrive as the intent extras "id" and
 * "name", and shows the name as the title. The fragment is created with "2" and that id and placed
 * in fl_farmborad, and the back arrow finishes the activity.
 */
package com.valbelio.zhogmanager.fragment.newhome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;

public class FarmBoardActivity extends BaseActivity {
    @BindView(R.id.textView_caption)
    TextView textViewCaption;
    @BindView(R.id.imageView_left)
    ImageView imageViewLeft;
    @BindView(R.id.fl_farmborad)
    FrameLayout flFarmboradContent;

    private FarmBoardInFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farm_board);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // A missing extra gives null, which is passed on unchanged to the title and the fragment.
        String jdid = intent.getStringExtra("id");
        String jdmc = intent.getStringExtra("name");
        textViewCaption.setText(jdmc);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // mFragment is an instance field, so each new activity instance starts with it null and
        // takes the replace branch; replace swaps out any fragment already in the container.
        if (null == mFragment) {
            mFragment = FarmBoardInFragment.newInstance("2", jdid);
            transaction.replace(R.id.fl_farmborad, mFragment);
        } else {
            transaction.show(mFragment);
        }

        transaction.commit();
    }

    @OnClick(R.id.imageView_left)
    public void onViewClicked() {
        finish();
    }
}
