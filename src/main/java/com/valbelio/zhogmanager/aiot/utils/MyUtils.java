package com.valbelio.zhogmanager.aiot.utils;

import com.valbelio.zhogmanager.aiot.model.FilterBean;
import com.valbelio.zhogmanager.aiot.model.FilterItemsBean;
import com.valbelio.zhogmanager.aiot.model.OrganizeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the AIoT screens: copies of the filter lists, warning status captions, the login's department list.
 */
public class MyUtils {
    /** A copy of the filters and their items, so the drawer's choices stay apart until applied. */
    public static List<FilterBean> deepCopy(List<FilterBean> list) {
        List<FilterBean> copy = new ArrayList<>();
        for (FilterBean bean : list) {
            FilterBean b = new FilterBean();
            b.setName(bean.getName());
            b.setType(bean.getType());
            b.setChoose(bean.getChoose());
            List<FilterItemsBean> items = new ArrayList<>();
            if (bean.getList() != null) {
                for (FilterItemsBean item : bean.getList()) {
                    FilterItemsBean i = new FilterItemsBean();
                    i.setDictLabel(item.getDictLabel());
                    i.setDictValue(item.getDictValue());
                    i.setChoose(item.getChoose());
                    items.add(i);
                }
            }
            b.setList(items);
            copy.add(b);
        }
        return copy;
    }

    /** "0" 未处理, "1" 已处理. */
    public static String getWarningDisposeStatus(String status) {
        if ("0".equals(status)) {
            return "未处理";
        } else if ("1".equals(status)) {
            return "已处理";
        }
        return "";
    }

    /** The login's departments, none chosen yet. */
    public static List<OrganizeBean> disposeDeptList(List<OrganizeBean> list) {
        List<OrganizeBean> result = new ArrayList<>();
        if (list != null) {
            for (OrganizeBean bean : list) {
                bean.setChoose(false);
                result.add(bean);
            }
        }
        return result;
    }
}
