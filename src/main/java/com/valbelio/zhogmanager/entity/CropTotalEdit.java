/*
 * Gathers everything edited for one crop record, a CropEdit, photo lists, and per-level maps of
 * result items and level info keyed by level ID, and computes per-level column names and totals.
 * GetColumns reads a level's weight column name from LevelInfo and derives the number, price and
 * money column names by adding 1, 2 and 3 to its last three digits. AddItem, SetPrice and
 * GetValues then read and write item fields through MTool by those names. mapItem and mapLevel
 * must be set before these methods run. Each method catches its own exceptions and prints the
 * stack trace, and GetColumns and GetValues then return null.
 */
package com.valbelio.zhogmanager.entity;

import com.valbelio.mitch.MTool;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.util.Arith;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 工单编辑 实体信息
 */

public class CropTotalEdit {

    public static final int C_TEMP_DATA_TYPE = 1;   //临时数据
    //照片类型
    public static final int C_PHOTO_TYPE_CAR = 1;  // 过车照片
    public static final int C_PHOTO_TYPE_ALL = 2;  // 全部照片
    /**
     * All of these references stay null until their setters are called; the setters store the
     * given object itself.
     */
    private CropEdit cropEdit = null;
    private List<PictureInfo> listPhoto = null;
    private List<PictureInfo> listPhotoRemove = null;
    private List<SellingResultItems> sellingResultItemses = null;
    private Map<String, List<PictureInfo>> mapPhoto = null;
    /**
     * ClearItem, AddItem and SetPrice change these lists in place, so changes show through any
     * other reference to the same lists.
     */
    private Map<String, List<SellingResultItems>> mapItem = null;
    private Map<String, LevelInfo> mapLevel = null; //等级列表


    public List<PictureInfo> getListPhotoRemove() {
        return listPhotoRemove;
    }

    public void setListPhotoRemove(List<PictureInfo> listPhotoRemove) {
        this.listPhotoRemove = listPhotoRemove;
    }

    //全部照片 key是 LevelID  ，等级ID为空，表示车牌号，司机等相关照片
    public Map<String, List<PictureInfo>> getMapPhoto() {
        return mapPhoto;
    }

    public void setMapPhoto(Map<String, List<PictureInfo>> mapPhoto) {
        this.mapPhoto = mapPhoto;
    }

    public CropEdit getCropEdit() {
        return cropEdit;
    }

    public void setCropEdit(CropEdit cropEdit) {
        this.cropEdit = cropEdit;
    }

    //过车照片
    public List<PictureInfo> getListPhoto() {
        return listPhoto;
    }

    //过车照片
    public void setListPhoto(List<PictureInfo> listPhoto) {
        this.listPhoto = listPhoto;
    }


    public List<SellingResultItems> getSellingResultItemses() {
        return sellingResultItemses;
    }

    public void setSellingResultItemses(List<SellingResultItems> sellingResultItemses) {
        this.sellingResultItemses = sellingResultItemses;
    }

    public Map<String, List<SellingResultItems>> getMapItem() {
        return mapItem;
    }

    //Key是LevelID
    public void setMapItem(Map<String, List<SellingResultItems>> mapItem) {
        this.mapItem = mapItem;
    }

    /**
     * Returns mapLevel; the accessor name differs from the field name.
     */
    public Map<String, LevelInfo> getLevelInfo() {
        return mapLevel;
    }

    //Key是LevelID
    public void setLevelInfo(Map<String, LevelInfo> mapLevel) {
        this.mapLevel = mapLevel;
    }

    //删除所有内容
    public void ClearItem() {
        // Empties each level's list but keeps its key, so a later AddItem for that level still
        // finds a list. Null lists are skipped, and a null mapItem only prints a stack trace.
        try {
            Set<String> keys = mapItem.keySet();
            for (String key : keys) {
                List<SellingResultItems> list = mapItem.get(key);
                if (list != null) list.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //添加内容
    public void AddItem(String levelid, SellingResultItems item) {
        try {

            // The new item takes its price from the first existing item of the level, or "0" if
            // the list is empty or missing; for example, if the first item's price is "12.5", the
            // new item gets "12.5". If the level has no list, the price is still written to the
            // item, but list.add throws and the item is not stored.
            ParamColumn param = GetColumns(levelid);
            List<SellingResultItems> list = mapItem.get(levelid);
            String sDefaultValue = "0";
            if (list != null && !list.isEmpty()) {
                //获取第一条数据的包价
                SellingResultItems it = list.get(0);
                sDefaultValue = (String) MTool.getValue(it, param.price);

            }

            MTool.setValue(item, param.price, sDefaultValue);
            list.add(item);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //批量修改包价
    public void SetPrice(String levelID, String price) {

        try {

            // Writes the new price to every item of the level, deleted items included, and
            // recomputes each item's money.
            ParamColumn param = GetColumns(levelID);
            List<SellingResultItems> list = mapItem.get(levelID);
            for (SellingResultItems ite : list) {
                MTool.setValue(ite, param.price, price);

                double dPrice = Arith.parseD(price);
                double dTareWeight = Arith.parseD(ite.getTareweight());
                double dGrossWeight = Arith.parseD(ite.getGrossweight());

                String sPrice = "0";
                // Money is (gross minus tare) times price only when the net weight exceeds
                // 0.000005; otherwise it is "0". For example, gross 120, tare 20 and price 3 give
                // 100 * 3 = 300.
                if (dGrossWeight - dTareWeight > 0.000005) {
                    double weight = Arith.sub(dGrossWeight, dTareWeight);
                    double cost = Arith.mul(weight, dPrice);
                    sPrice = Arith.parseS(cost);

                }

                // The same text goes into both the money column and totalcost, so the two stay
                // equal after this call.
                MTool.setValue(ite, param.money, sPrice);
                ite.setTotalcost(sPrice);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取字段信息
    public ParamColumn GetColumns(String levelid) {
        ParamColumn param = null;

        try {

            // Example: dbfiled "pitem007" has length 8, so the prefix is "pitem", the suffix is
            // "007" and the sequence number is 7, giving pitem008, pitem009 and pitem010. A name
            // shorter than three characters, or an unknown level, throws and yields null.
            LevelInfo levelinfo = mapLevel.get(levelid);
            param = new ParamColumn();
            param.weight = levelinfo.getDbfiled();
            int nLen = param.weight.length();   //总长度
            String sWeightPrev = param.weight.substring(0, nLen - 3);   //前缀
            String sWeightEnd = param.weight.substring(nLen - 3, nLen); //后缀
            Integer iSeqNo = MBusinessManager.getInstance().PaseInt(sWeightEnd);

            // The %03d format pads to three digits but does not cap them, so a suffix of 998 gives
            // a money column of "pitem1001".
            param.number = String.format(sWeightPrev + "%03d", iSeqNo + 1);
            param.price = String.format(sWeightPrev + "%03d", iSeqNo + 2);
            param.money = String.format(sWeightPrev + "%03d", iSeqNo + 3);

        } catch (Exception e) {
            e.printStackTrace();
            param = null;
        }

        return param;
    }

    //获取各项汇总值
    public ParamValue GetValues(String levelid) {
        // Returns a ParamValue with all zeros when the level has no list, and null if anything
        // throws.
        ParamValue item = null;
        try {

            item = new ParamValue();
            ParamColumn param = GetColumns(levelid);
            List<SellingResultItems> list = mapItem.get(levelid);
            if (list != null) {

                String sDeleteFlag = Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE);
                for (SellingResultItems sellItem : list) {

                    if (sDeleteFlag.equalsIgnoreCase(sellItem.getDelFlag()))
                        continue;

                    String sWeight = (String) MTool.getValue(sellItem, param.weight);    //重量
                    item.dWeight = Arith.add(item.dWeight, Arith.parseD(sWeight));
                    String sNumber = (String) MTool.getValue(sellItem, param.number);    //数量
                    // Each count is parsed as a double and the running total is cast to int at
                    // every step, so "2.7" followed by "1" gives (int)2.7 = 2 and then 3.
                    item.iNumber = (int) Arith.add(item.iNumber, Arith.parseD(sNumber));
                    String sPrice = (String) MTool.getValue(sellItem, param.price);    //包价
                    // The price is overwritten on each pass, so the total uses the price of the
                    // last item that is not deleted.
                    item.dPrice = Arith.parseD(sPrice);
                }

                // The guard avoids dividing by zero; with no counted items, the average stays 0.
                if (item.iNumber > 0)
                    item.dAVWeight = Arith.div(item.dWeight, item.iNumber);
                // This uses the level's shared package price. Example: price 10 with weights 100
                // and 50 gives 10*150 = 1500.
                item.dMoney = Arith.mul(item.dPrice, item.dWeight);     //重量 * 包价
            }


        } catch (Exception e) {
            e.printStackTrace();
            item = null;
        }

        return item;
    }

    //记录字段
    public class ParamColumn {
        /**
         * The weight name is taken as it is from LevelInfo; the other three names are derived from
         * it in GetColumns. As a non-static inner class, this type needs an enclosing
         * CropTotalEdit.
         */
        public String weight = null;
        public String number = null;
        public String price = null;
        public String money = null;
    }

    //汇总值
    public static class ParamValue {
        /**
         * Every total starts at 0, and dPrice defaults to 0.0, so an empty level reports zeros.
         */
        public double dWeight = 0;
        public double dAVWeight = 0;
        public int iNumber = 0;
        public double dMoney = 0;
        public double dPrice;
    }


}
