/*
 * Binds ApprovaRecord items into rows of layout_style_death_check. BaseQuickAdapter calls convert
 * once for each row it shows.
 */
package com.valbelio.zhogmanager.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.model.ApprovaRecord;
import com.valbelio.zhogmanager.util.DateUtils;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.List;

public class ApproveRecordAdapter extends BaseQuickAdapter<ApprovaRecord, BaseViewHolder> {
    public ApproveRecordAdapter(List<ApprovaRecord> dataList) {
        super(R.layout.layout_style_death_check, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApprovaRecord item) {
        // createdAt is read as epoch milliseconds and formatted with the year-to-minute pattern
        // from DateUtils.
        helper.setText(R.id.tv_date, DateUtils.millis2String(Long.valueOf(item.getCreatedAt()), DateUtils.getYMDHMFormat()));
        helper.setText(R.id.tv_checker, item.getPitem001());
        helper.setText(R.id.tv_dstatus, item.getDictLabel());
        // Only the remark goes through NullUtil.nulltoStrWu before display. The other fields are
        // set as they are.
        helper.setText(R.id.tv_remark, NullUtil.nulltoStrWu(item.getRemark()));
    }

}
