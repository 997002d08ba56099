package com.valbelio.zhogmanager.activitys.shortcut;

/**
 * 设备检查统计（报表页 ReportNewFragment 打开它）：同用电安全统计，查询打开设备检查详情
 * （EquipmentInspectStatisticsInfoActivity）。
 */
public class EquipmentInspectStatisticsActivity extends ElectricalSafetyStatisticsActivity {

    @Override
    protected String caption() {
        return "设备检查统计";
    }

    @Override
    protected Class<?> infoActivity() {
        return EquipmentInspectStatisticsInfoActivity.class;
    }
}
