package com.valbelio.zhogmanager.util;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.custom.ListViewWithNavgation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The feeder list's configuration for ListViewWithNavgation: rows from the feeder maps the data
 * layer returns (keys feederID4App, feederID, name, namePy, phone), indexed by the initials in
 * namePy.
 */
public class MConFig implements ListViewWithNavgation.IConfig {
    private List<Map<String, Object>> mListFeeder = null;

    public void setmListFeeder(List<Map<String, Object>> mListFeeder) {
        this.mListFeeder = mListFeeder;
    }

    @Override
    public int GetLayout4Context() {
        return R.layout.layout_list_feeder_info;
    }

    @Override
    public int GetLayout4Navgation() {
        return R.layout.layout_list_navgation;
    }

    @Override
    public List<ListViewWithNavgation.FeederContext> GetListContext() {
        List<ListViewWithNavgation.FeederContext> list = new ArrayList<>();
        if (mListFeeder == null) {
            return list;
        }
        for (Map<String, Object> map : mListFeeder) {
            if (map == null) {
                continue;
            }
            ListViewWithNavgation.FeederContext item = new ListViewWithNavgation.FeederContext();
            item.setName(text(map.get("name")));
            item.setPhone(text(map.get("phone")));
            item.setNameSpill(text(map.get("namePy")));
            item.setFarmerID(text(map.get("feederID")));
            try {
                item.setiFeederID4App(Integer.parseInt(text(map.get("feederID4App"))));
            } catch (NumberFormatException e) {
                item.setiFeederID4App(-1);
            }
            list.add(item);
        }
        return list;
    }

    /**
     * The first letters of the names, in list order, each once.
     */
    @Override
    public List<String> GetListNavgation() {
        List<String> list = new ArrayList<>();
        for (ListViewWithNavgation.FeederContext item : GetListContext()) {
            String nameSpill = item.getNameSpill();
            if (nameSpill.isEmpty()) {
                continue;
            }
            String letter = nameSpill.substring(0, 1).toUpperCase();
            if (!list.contains(letter)) {
                list.add(letter);
            }
        }
        return list;
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
