/*
 * Looks up an Option by id in a list and returns a new Option copying its id and name, or a
 * placeholder name when nothing matches. The two methods differ only in the placeholder.
 */
package com.valbelio.zhogmanager.util;

import com.valbelio.zhogmanager.entity.Option;

import java.util.List;

public class OptionUtil {

    public static Option getOption4List2Edit(String strID, List<Option> listData) {
        Option result = new Option();
        // 请选择 is the placeholder for editing; on no match the id is left unset.
        result.setName("请选择");
        if(NullUtil.isNotNull(listData)){
            // There is no break, so if ids repeat, the last match wins; a null strID never
            // matches, and each element's getId must be non-null.
            for (int i=0;i<listData.size();i++) {
                if (listData.get(i).getId().equals(strID)) {
                    result.setId(listData.get(i).getId());
                    result.setName(listData.get(i).getName());
                }
            }
        }
        return result;
    }


    public static Option getOption4List2Info(String strID, List<Option> listData) {
        Option result = new Option();
        result.setName("-");
        if(NullUtil.isNotNull(listData)){
            for (int i=0;i<listData.size();i++) {
                if (listData.get(i).getId().equals(strID)) {
                    result.setId(listData.get(i).getId());
                    result.setName(listData.get(i).getName());
                }
            }
        }
        return result;
    }
}
