package com.valbelio.zhogmanager.util;

import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.entity.Option;

import java.util.ArrayList;
import java.util.List;

/**
 * Display texts for codes and numbers shown in lists.
 */
public class GetStringUtil {

    /**
     * A check result: 1 passed, 2 failed (shown in red by the lists), anything else not checked.
     */
    public static String getCheckString(int check) {
        switch (check) {
            case 1:
                return "合格";
            case 2:
                return "不合格";
            default:
                return "未检查";
        }
    }

    /**
     * A month or day number with two digits: 5 gives "05".
     */
    public static String getNumString(int number) {
        return String.format("%02d", number);
    }

    /**
     * The yes/no choice: id "1" 是, id "0" 否.
     */
    public static List<Option> getYesNoOptions() {
        List<Option> list = new ArrayList<>();
        list.add(new Option("1", "是"));
        list.add(new Option("0", "否"));
        return list;
    }

    /**
     * An approval status: C10 待审核, C20 审核通过, C30 审核驳回.
     */
    public static String getcStatusString(String status) {
        if (MSystemSetting.CHECK_STATUS_UNCHECKED.equals(status)) {
            return "待审核";
        } else if (MSystemSetting.CHECK_STATUS_PASSED.equals(status)) {
            return "审核通过";
        } else if (MSystemSetting.CHECK_STATUS_REJECTED.equals(status)) {
            return "审核驳回";
        }
        return "";
    }
}
