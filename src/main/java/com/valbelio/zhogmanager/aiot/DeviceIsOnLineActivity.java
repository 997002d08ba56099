/*
 * Shows a two-tab pager of online and offline devices and picks the fragment class from the
 * "deviceType" intent extra. Both tabs use the same fragment class and differ only in the
 * onlineType argument: "1" for the first tab, "2" for the second. The back image finishes the
 * activity.
 */
package com.valbelio.zhogmanager.aiot;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.aiot.fragment.DeviceAiFragment;
import com.valbelio.zhogmanager.aiot.fragment.DeviceIotOnlineFragment;
import com.valbelio.zhogmanager.base.BaseActivity;

/**
 * 设备是否在线
 */
public class DeviceIsOnLineActivity extends BaseActivity {

    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.textView_caption)
    TextView textViewCaption;
    @BindView(R.id.imageView_left)
    ImageView imageViewLeft;
    @BindView(R.id.layout_caption)
    RelativeLayout layoutCaption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_is_on_line);
        ButterKnife.bind(this);
        // A missing extra yields null, which falls through to the IoT branch below.
        String deviceType = getIntent().getStringExtra("deviceType");

        imageViewLeft.setOnClickListener(v -> finish());

        // This sets the Activity title; this class never sets the bound caption TextView.
        setTitle("设备");
        // Putting the literal first makes the check null-safe. Any value other than exactly "ai",
        // including "AI", selects DeviceIotOnlineFragment.
        if ("ai".equals(deviceType)){
            Bundle alarmBundle1 = new Bundle();
            alarmBundle1.putString("onlineType", "1");
            Bundle alarmBundle2 = new Bundle();
            alarmBundle2.putString("onlineType", "2");
            FragmentPagerItemAdapter fragmentPagerItemAdapter = new FragmentPagerItemAdapter(
                    getSupportFragmentManager(), FragmentPagerItems.with(mContext)
                    .add("在线设备", DeviceAiFragment.class,alarmBundle1)
                    .add("离线设备", DeviceAiFragment.class,alarmBundle2)
                    .create());
            viewpager.setAdapter(fragmentPagerItemAdapter);
            // Attached after the adapter so the strip can read the two tab titles.
            viewpagertab.setViewPager(viewpager);
        }else {
            Bundle alarmBundle1 = new Bundle();
            alarmBundle1.putString("onlineType", "1");
            Bundle alarmBundle2 = new Bundle();
            alarmBundle2.putString("onlineType", "2");
            FragmentPagerItemAdapter fragmentPagerItemAdapter = new FragmentPagerItemAdapter(
                    getSupportFragmentManager(), FragmentPagerItems.with(mContext)
                    .add("在线设备", DeviceIotOnlineFragment.class,alarmBundle1)
                    .add("离线设备", DeviceIotOnlineFragment.class,alarmBundle2)
                    .create());
            viewpager.setAdapter(fragmentPagerItemAdapter);
            viewpagertab.setViewPager(viewpager);
        }
    }
}
