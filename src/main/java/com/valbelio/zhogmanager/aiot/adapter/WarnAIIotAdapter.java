/*
 * Renders warning records with a checkbox for undisposed warnings. Each row shows either a photo
 * for AI devices or an indicator text for others. It also shows the title, time, disposal status
 * and grade, with status and grade color-coded. The checkbox writes straight into the Warn item's
 * checked flag, so the caller finds selected warnings by scanning its own data list.
 */
package com.valbelio.zhogmanager.aiot.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.aiot.model.Warn;
import com.valbelio.zhogmanager.aiot.utils.MyUtils;
import com.valbelio.zhogmanager.util.NullUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class WarnAIIotAdapter extends BaseQuickAdapter<Warn, BaseViewHolder> {
    /**
     * "ai" selects the photo layout; any other value, including null, selects the indicators text.
     */
    private final String mDeviceType;

    public WarnAIIotAdapter(List<Warn> data, String deviceType) {
        super(R.layout.item_warnai, data);
        mDeviceType = deviceType;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Warn item) {
        final CheckBox cb = helper.getView(R.id.cb);
        // Only status "0" can be selected; every other status hides the box.
        if ("0".equals(item.getWarningDisposeStatus())) {
            cb.setVisibility(View.VISIBLE);
        } else {
            cb.setVisibility(View.GONE);
        }
        // The new listener replaces the one left on a recycled view before setChecked below runs.
        // Restoring the state therefore writes only to this item, and a null flag is stored back
        // as false.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setChecked(isChecked);
            }
        });
        // A null checked flag counts as unchecked.
        if (NullUtil.isNotNull(item.getChecked()) && item.getChecked()) {
            cb.setChecked(true);
        } else {
            cb.setChecked(false);
        }

        ImageView img = helper.getView(R.id.img);
        TextView id_indicators= helper.getView(R.id.id_indicators);
        if ("ai".equals(mDeviceType)) {
            img.setVisibility(View.VISIBLE);
            id_indicators.setVisibility(View.GONE);
            // Picasso shows the placeholder image while the photo loads.
            Picasso.with(mContext)
                    .load(item.getPhoto())
                    .placeholder(R.mipmap.ic_offline_warn)
                    .into(img);
        }else {
            img.setVisibility(View.GONE);
            id_indicators.setVisibility(View.VISIBLE);
            id_indicators.setText(item.getIndicators());
        }
        final TextView tv = helper.getView(R.id.tv_state);
        helper.setText(R.id.id_title, item.getDeptName() + "-" + item.getDeviceName());
        helper.setText(R.id.tv_date, item.getWarningTime());
        helper.setText(R.id.tv_state, MyUtils.getWarningDisposeStatus(item.getWarningDisposeStatus()));
        // Status 0 is shown in red and status 1 in green; other values keep the color a recycled
        // view already had.
        if ("0".equals(item.getWarningDisposeStatus())) {
            tv.setTextColor(mContext.getResources().getColor(R.color.red));
        } else if ("1".equals(item.getWarningDisposeStatus())) {
            tv.setTextColor(mContext.getResources().getColor(R.color.color_text_green));
        }
        helper.setText(R.id.id_warntype, item.getRuleBaseTypeName());
        final TextView tvlevel = helper.getView(R.id.id_warnlevel);
        tvlevel.setText(item.getRuleGradeName());
        // Grade keys 1 to 3 map to warning colors 1 to 3; any other key, including null, uses
        // color 4.
        if ("1".equals(item.getRuleGradeKey())) {
            tvlevel.setTextColor(mContext.getResources().getColor(R.color.colorWarning1));
        } else if ("2".equals(item.getRuleGradeKey())) {
            tvlevel.setTextColor(mContext.getResources().getColor(R.color.colorWarning2));
        } else if ("3".equals(item.getRuleGradeKey())) {
            tvlevel.setTextColor(mContext.getResources().getColor(R.color.colorWarning3));
        } else {
            tvlevel.setTextColor(mContext.getResources().getColor(R.color.colorWarning4));
        }
    }
}
