package com.valbelio.zhogmanager.activitys.shortcut;

import com.valbelio.zhogmanager.base.BaseActivity;

/**
 * 设备检查统计（报表页 ReportNewFragment 打开它）。Written by the reports part as the Intent target only;
 * the shortcut part fills it out.
 */
public class EquipmentInspectStatisticsActivity extends BaseActivity {
}
