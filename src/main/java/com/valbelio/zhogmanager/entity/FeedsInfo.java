package com.valbelio.zhogmanager.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * 接料运费审核记录, passed to the review screen as a Parcelable
 */
public class FeedsInfo implements Parcelable {

    private String id;
    private long pickdate;
    private String plate;
    private String username;
    private String address;
    private String batchcode;
    private String suplier;
    private String remark;
    private String freightname;
    private String freightamount;
    private String syncK3;
    private String dstatus;
    private String approvalstatus;
    private String approvalremark;
    private List<ItemsListBean> itemsList;

    public FeedsInfo() {
    }

    protected FeedsInfo(Parcel in) {
        id = in.readString();
        pickdate = in.readLong();
        plate = in.readString();
        username = in.readString();
        address = in.readString();
        batchcode = in.readString();
        suplier = in.readString();
        remark = in.readString();
        freightname = in.readString();
        freightamount = in.readString();
        syncK3 = in.readString();
        dstatus = in.readString();
        approvalstatus = in.readString();
        approvalremark = in.readString();
        itemsList = in.createTypedArrayList(ItemsListBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeLong(pickdate);
        dest.writeString(plate);
        dest.writeString(username);
        dest.writeString(address);
        dest.writeString(batchcode);
        dest.writeString(suplier);
        dest.writeString(remark);
        dest.writeString(freightname);
        dest.writeString(freightamount);
        dest.writeString(syncK3);
        dest.writeString(dstatus);
        dest.writeString(approvalstatus);
        dest.writeString(approvalremark);
        dest.writeTypedList(itemsList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FeedsInfo> CREATOR = new Creator<FeedsInfo>() {
        @Override
        public FeedsInfo createFromParcel(Parcel in) {
            return new FeedsInfo(in);
        }

        @Override
        public FeedsInfo[] newArray(int size) {
            return new FeedsInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getPickdate() {
        return pickdate;
    }

    public void setPickdate(long pickdate) {
        this.pickdate = pickdate;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBatchcode() {
        return batchcode;
    }

    public void setBatchcode(String batchcode) {
        this.batchcode = batchcode;
    }

    public String getSuplier() {
        return suplier;
    }

    public void setSuplier(String suplier) {
        this.suplier = suplier;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFreightname() {
        return freightname;
    }

    public void setFreightname(String freightname) {
        this.freightname = freightname;
    }

    public String getFreightamount() {
        return freightamount;
    }

    public void setFreightamount(String freightamount) {
        this.freightamount = freightamount;
    }

    public String getSyncK3() {
        return syncK3;
    }

    public void setSyncK3(String syncK3) {
        this.syncK3 = syncK3;
    }

    public String getDstatus() {
        return dstatus;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
    }

    public String getApprovalstatus() {
        return approvalstatus;
    }

    public void setApprovalstatus(String approvalstatus) {
        this.approvalstatus = approvalstatus;
    }

    public String getApprovalremark() {
        return approvalremark;
    }

    public void setApprovalremark(String approvalremark) {
        this.approvalremark = approvalremark;
    }

    public List<ItemsListBean> getItemsList() {
        return itemsList;
    }

    public void setItemsList(List<ItemsListBean> itemsList) {
        this.itemsList = itemsList;
    }

    public static class ItemsListBean implements Parcelable {
        private String feedtypename;
        private String feedname;
        private String amount;
        private String mainunit;
        private String subunit;
        private String convertunit;

        public ItemsListBean() {
        }

        protected ItemsListBean(Parcel in) {
            feedtypename = in.readString();
            feedname = in.readString();
            amount = in.readString();
            mainunit = in.readString();
            subunit = in.readString();
            convertunit = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(feedtypename);
            dest.writeString(feedname);
            dest.writeString(amount);
            dest.writeString(mainunit);
            dest.writeString(subunit);
            dest.writeString(convertunit);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ItemsListBean> CREATOR = new Creator<ItemsListBean>() {
            @Override
            public ItemsListBean createFromParcel(Parcel in) {
                return new ItemsListBean(in);
            }

            @Override
            public ItemsListBean[] newArray(int size) {
                return new ItemsListBean[size];
            }
        };

        public String getFeedtypename() {
            return feedtypename;
        }

        public void setFeedtypename(String feedtypename) {
            this.feedtypename = feedtypename;
        }

        public String getFeedname() {
            return feedname;
        }

        public void setFeedname(String feedname) {
            this.feedname = feedname;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getMainunit() {
            return mainunit;
        }

        public void setMainunit(String mainunit) {
            this.mainunit = mainunit;
        }

        public String getSubunit() {
            return subunit;
        }

        public void setSubunit(String subunit) {
            this.subunit = subunit;
        }

        public String getConvertunit() {
            return convertunit;
        }

        public void setConvertunit(String convertunit) {
            this.convertunit = convertunit;
        }
    }
}
