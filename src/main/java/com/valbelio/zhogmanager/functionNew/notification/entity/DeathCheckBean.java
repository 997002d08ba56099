package com.valbelio.zhogmanager.functionNew.notification.entity;

import com.valbelio.zhogmanager.entity.VisitDeadTotalY;
import java.util.List;

/**
 * 死淘审核: 死淘单及其审核记录
 */
public class DeathCheckBean {

    private VisitDeadTotalY totalY;
    private List<CheckHistory> list;

    public VisitDeadTotalY getTotalY() {
        return totalY;
    }

    public void setTotalY(VisitDeadTotalY totalY) {
        this.totalY = totalY;
    }

    public List<CheckHistory> getList() {
        return list;
    }

    public void setList(List<CheckHistory> list) {
        this.list = list;
    }
}
