/*
 * Bundles a feeder's base record, family address, three photo lists, family members, factories and
 * factory addresses into one Android Parcelable. writeToParcel emits the eight parts in a fixed
 * order, each behind an int header, and the private Parcel constructor, reached through CREATOR,
 * reads them back in that same order. Any part may be null. The getters and setters hand out and
 * store the field references directly, with no copying.
 */
package com.valbelio.zhogmanager.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FeederInfoTotal implements Parcelable {
    /**
     * Every part starts null, and the Parcel constructor leaves it null whenever that part's
     * header is 0.
     */
    private FeederBaseInfo baseInfo = null;
    private AddressInfo addressFamily = null;

    /**
     * An empty list and a null list both write a header of 0, so an empty list comes back as null
     * after a round trip; code reading a rebuilt object must check for null, not only isEmpty.
     */
    private List<PictureInfo> listPersonPhoto = null;
    private List<PictureInfo> listOtherPhoto = null;
    private List<PictureInfo> listBuildingPhoto = null;

    private List<FeederFamily> listFamily = null;
    private List<FactoryInfo> listFactory = null;
    private List<AddressInfo> listAddressFactory = null;

    public FeederInfoTotal() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * The eight blocks must stay in this order and match the reads in the Parcel constructor one
     * for one; adding, dropping or moving a block on only one side shifts every later read onto
     * the wrong data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Header 1 means a value follows and 0 means nothing follows; the reader only tests header
        // > 0.
        if (null == baseInfo) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeParcelable(baseInfo, flags);
        }

        if (null == addressFamily) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeParcelable(addressFamily, flags);
        }

        // For lists the header is the element count: two person photos write 2 and then two
        // parcelables, and the reader loops exactly twice.
        if (null == listPersonPhoto) {
            dest.writeInt(0);
        } else {
            dest.writeInt(listPersonPhoto.size());
            for (PictureInfo picture : listPersonPhoto) {
                dest.writeParcelable(picture, flags);
            }
        }

        if (null == listOtherPhoto) {
            dest.writeInt(0);
        } else {
            dest.writeInt(listOtherPhoto.size());
            for (PictureInfo picture : listOtherPhoto) {
                dest.writeParcelable(picture, flags);
            }
        }

        if (null == listBuildingPhoto) {
            dest.writeInt(0);
        } else {
            dest.writeInt(listBuildingPhoto.size());
            for (PictureInfo picture : listBuildingPhoto) {
                dest.writeParcelable(picture, flags);
            }
        }

        if (null == listFamily) {
            dest.writeInt(0);
        } else {
            dest.writeInt(listFamily.size());
            for (FeederFamily family : listFamily) {
                dest.writeParcelable(family, flags);
            }
        }

        if (null == listFactory) {
            dest.writeInt(0);
        } else {
            dest.writeInt(listFactory.size());
            for (FactoryInfo factory : listFactory) {
                dest.writeParcelable(factory, flags);
            }
        }

        if (null == listAddressFactory) {
            dest.writeInt(0);
        } else {
            dest.writeInt(listAddressFactory.size());
            for (AddressInfo address : listAddressFactory) {
                dest.writeParcelable(address, flags);
            }
        }
    }

    /**
     * Rebuilds the object from a Parcel made by writeToParcel, reading each header and then, only
     * when it is positive, the value or elements behind it.
     */
    private FeederInfoTotal(Parcel in) {
        int  total;

        total = in.readInt();
        if (total > 0) {
            baseInfo = in.readParcelable(FeederBaseInfo.class.getClassLoader());
        }

        total = in.readInt();
        if (total > 0) {
            addressFamily = in.readParcelable(AddressInfo.class.getClassLoader());
        }

        total = in.readInt();
        if (total > 0) {
            // The list is created only for a positive count; with a count of 0 the loop below runs
            // no times, so the still-null list is never touched.
            listPersonPhoto = new ArrayList<>();
        }
        for (int i = 0; i < total; i++) {
            PictureInfo picture = in.readParcelable(PictureInfo.class.getClassLoader());
            listPersonPhoto.add(picture);
        }

        total = in.readInt();
        if (total > 0) {
            listOtherPhoto = new ArrayList<>();
        }
        for (int i = 0; i < total; i++) {
            PictureInfo picture = in.readParcelable(PictureInfo.class.getClassLoader());
            listOtherPhoto.add(picture);
        }

        total = in.readInt();
        if (total > 0) {
            listBuildingPhoto = new ArrayList<>();
        }
        for (int i = 0; i < total; i++) {
            PictureInfo picture = in.readParcelable(PictureInfo.class.getClassLoader());
            listBuildingPhoto.add(picture);
        }

        total = in.readInt();
        if (total > 0) {
            listFamily = new ArrayList<>();
        }
        for (int i = 0; i < total; i++) {
            FeederFamily family = in.readParcelable(FeederFamily.class.getClassLoader());
            listFamily.add(family);
        }

        total = in.readInt();
        if (total > 0) {
            listFactory = new ArrayList<>();
        }
        for (int i = 0; i < total; i++) {
            FactoryInfo factory = in.readParcelable(FeederFamily.class.getClassLoader());
            listFactory.add(factory);
        }

        total = in.readInt();
        if (total > 0) {
            listAddressFactory = new ArrayList<>();
        }
        for (int i = 0; i < total; i++) {
            AddressInfo address = in.readParcelable(AddressInfo.class.getClassLoader());
            listAddressFactory.add(address);
        }
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances; createFromParcel
     * delegates to the private constructor and newArray supplies typed arrays.
     */
    public static final Creator<FeederInfoTotal> CREATOR = new Creator<FeederInfoTotal>() {
        @Override
        public FeederInfoTotal createFromParcel(Parcel source) {
            return new FeederInfoTotal(source);
        }

        @Override
        public FeederInfoTotal[] newArray(int size) {
            return new FeederInfoTotal[size];
        }
    };

    public AddressInfo getAddressFamily() {
        return addressFamily;
    }

    public void setAddressFamily(AddressInfo addressFamily) {
        this.addressFamily = addressFamily;
    }

    public FeederBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(FeederBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public List<AddressInfo> getListAddressFactory() {
        return listAddressFactory;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list also
     * change what writeToParcel emits.
     */
    public void setListAddressFactory(List<AddressInfo> listAddressFactory) {
        this.listAddressFactory = listAddressFactory;
    }

    public List<FactoryInfo> getListFactory() {
        return listFactory;
    }

    public void setListFactory(List<FactoryInfo> listFactory) {
        this.listFactory = listFactory;
    }

    public List<FeederFamily> getListFamily() {
        return listFamily;
    }

    public void setListFamily(List<FeederFamily> listFamily) {
        this.listFamily = listFamily;
    }

    /**
     * Returns the stored list itself, which is null when nothing was set or when an empty list
     * came through a Parcel.
     */
    public List<PictureInfo> getListPersonPhoto() {
        return listPersonPhoto;
    }

    public void setListPersonPhoto(List<PictureInfo> listPersonPhoto) {
        this.listPersonPhoto = listPersonPhoto;
    }

    public List<PictureInfo> getListOtherPhoto() {
        return listOtherPhoto;
    }

    public void setListOtherPhoto(List<PictureInfo> listOtherPhoto) {
        this.listOtherPhoto = listOtherPhoto;
    }

    public List<PictureInfo> getListBuildingPhoto() {
        return listBuildingPhoto;
    }

    public void setListBuildingPhoto(List<PictureInfo> listBuildingPhoto) {
        this.listBuildingPhoto = listBuildingPhoto;
    }
}
