/*
 * Carries an ObjBean, with online and outline counts and a delete flag, together with a list of
 * CamAlarmListBean entries holding account, delete flag, level and level id. Each of the three
 * classes writes its fields to a Parcel in a fixed order. Its protected Parcel constructor reads
 * them back in that same order, and its static CREATOR lets Android rebuild instances and arrays
 * from a Parcel. The outer bean nests the other two: obj goes in as a Parcelable and the alarm
 * list as a typed list.
 */
package com.valbelio.zhogmanager.model.ai;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AiNumberBean implements Parcelable {

    private ObjBean obj;
    private List<CamAlarmListBean> camAlarmList;

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public List<CamAlarmListBean> getCamAlarmList() {
        return camAlarmList;
    }

    public void setCamAlarmList(List<CamAlarmListBean> camAlarmList) {
        this.camAlarmList = camAlarmList;
    }

    /**
     * Zero means the parceled content holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the fields, so a null obj is written as
        // null and read back as null.
        dest.writeParcelable(this.obj, flags);
        // writeTypedList writes the size and then each element through its own writeToParcel. A
        // null list reads back as null from createTypedArrayList.
        dest.writeTypedList(this.camAlarmList);
    }

    public AiNumberBean() {
    }

    /**
     * Reads must mirror writeToParcel: obj first, then the list. ObjBean's class loader resolves
     * the class name stored by writeParcelable.
     */
    protected AiNumberBean(Parcel in) {
        this.obj = in.readParcelable(ObjBean.class.getClassLoader());
        this.camAlarmList = in.createTypedArrayList(CamAlarmListBean.CREATOR);
    }

    /**
     * Android finds this field by name to rebuild AiNumberBean from a Parcel; newArray supplies
     * typed arrays.
     */
    public static final Creator<AiNumberBean> CREATOR = new Creator<AiNumberBean>() {
        @Override
        public AiNumberBean createFromParcel(Parcel source) {
            return new AiNumberBean(source);
        }

        @Override
        public AiNumberBean[] newArray(int size) {
            return new AiNumberBean[size];
        }
    };

    public static class ObjBean implements Parcelable {

        private String delFlag;
        private int onlineNum;
        private int outlineNum;

        public String getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        public int getOnlineNum() {
            return onlineNum;
        }

        public void setOnlineNum(int onlineNum) {
            this.onlineNum = onlineNum;
        }

        public int getOutlineNum() {
            return outlineNum;
        }

        public void setOutlineNum(int outlineNum) {
            this.outlineNum = outlineNum;
        }

        /**
         * Zero means no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written in the order delFlag, onlineNum, outlineNum. The Parcel constructor below
            // must read in the same order; writeString accepts a null flag.
            dest.writeString(this.delFlag);
            dest.writeInt(this.onlineNum);
            dest.writeInt(this.outlineNum);
        }

        public ObjBean() {
        }

        /**
         * Both counts are ints, so swapping these two reads would silently exchange online and
         * outline numbers instead of failing.
         */
        protected ObjBean(Parcel in) {
            this.delFlag = in.readString();
            this.onlineNum = in.readInt();
            this.outlineNum = in.readInt();
        }

        /**
         * Used by AiNumberBean's readParcelable path, and by Android when an ObjBean is parceled
         * on its own.
         */
        public static final Creator<ObjBean> CREATOR = new Creator<ObjBean>() {
            @Override
            public ObjBean createFromParcel(Parcel source) {
                return new ObjBean(source);
            }

            @Override
            public ObjBean[] newArray(int size) {
                return new ObjBean[size];
            }
        };
    }

    public static class CamAlarmListBean implements Parcelable {

        private int account;
        private String delFlag;
        private String level;
        private int levelid;

        public int getAccount() {
            return account;
        }

        public void setAccount(int account) {
            this.account = account;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public int getLevelid() {
            return levelid;
        }

        public void setLevelid(int levelid) {
            this.levelid = levelid;
        }

        /**
         * Zero means no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order is account, delFlag, level, levelid, and the Parcel constructor must match it
            // exactly.
            dest.writeInt(this.account);
            dest.writeString(this.delFlag);
            dest.writeString(this.level);
            dest.writeInt(this.levelid);
        }

        public CamAlarmListBean() {
        }

        /**
         * Reads mirror writeToParcel; reordering the two ints or the two strings would mix up
         * values without any error.
         */
        protected CamAlarmListBean(Parcel in) {
            this.account = in.readInt();
            this.delFlag = in.readString();
            this.level = in.readString();
            this.levelid = in.readInt();
        }

        /**
         * Passed to createTypedArrayList in AiNumberBean, which calls it once per list element.
         */
        public static final Creator<CamAlarmListBean> CREATOR = new Creator<CamAlarmListBean>() {
            @Override
            public CamAlarmListBean createFromParcel(Parcel source) {
                return new CamAlarmListBean(source);
            }

            @Override
            public CamAlarmListBean[] newArray(int size) {
                return new CamAlarmListBean[size];
            }
        };
    }
}
