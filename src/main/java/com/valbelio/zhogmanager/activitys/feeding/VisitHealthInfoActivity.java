/*
 * Calls only the base onCreate and sets no layout of its own. It declares intent-extra keys for
 * feeder and contract IDs, which onCreate does not read.
 */
package com.valbelio.zhogmanager.activitys.feeding;

import android.os.Bundle;

import com.valbelio.zhogmanager.base.BaseActivity;

public class VisitHealthInfoActivity extends BaseActivity {

    public static final String C_PARAM_FEEDER_ID_4_APP = "feeder_id_4_app";
    public static final String C_PARAM_CONTRACT_ID_4_APP = "contract_id_4_app";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
