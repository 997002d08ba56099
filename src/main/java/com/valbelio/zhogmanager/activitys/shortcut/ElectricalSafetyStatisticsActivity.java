package com.valbelio.zhogmanager.activitys.shortcut;

import com.valbelio.zhogmanager.base.BaseActivity;

/**
 * 用电安全四张图统计（报表页 ReportNewFragment 打开它）。Written by the reports part as the Intent target only;
 * the shortcut part fills it out.
 */
public class ElectricalSafetyStatisticsActivity extends BaseActivity {
}
