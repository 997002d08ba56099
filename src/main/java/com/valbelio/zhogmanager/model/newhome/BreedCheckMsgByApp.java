package com.valbelio.zhogmanager.model.newhome;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class BreedCheckMsgByApp extends AbstractExpandableItem<BreedCheckMsg> implements MultiItemEntity {

    private String farmerid;
    private String farmername;
    private int num;
    private int state;
    private int checkresult;
    private List<BreedCheckMsg> list;

    public String getFarmerid() {
        return farmerid;
    }

    public void setFarmerid(String farmerid) {
        this.farmerid = farmerid;
    }

    public String getFarmername() {
        return farmername;
    }

    public void setFarmername(String farmername) {
        this.farmername = farmername;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getCheckresult() {
        return checkresult;
    }

    public void setCheckresult(int checkresult) {
        this.checkresult = checkresult;
    }

    public List<BreedCheckMsg> getList() {
        return list;
    }

    public void setList(List<BreedCheckMsg> list) {
        this.list = list;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
