/*
 * Bundles one ContractInfo with a list of ContractFoodY entries so the pair can be passed between
 * Android components as a Parcelable.
 */
package com.valbelio.zhogmanager.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ContractTotal implements Parcelable
{
    /**
     * Android calls this to rebuild instances, and it delegates to the parcel constructor;
     * newArray only allocates a null-filled array.
     */
    public static final Creator<ContractTotal> CREATOR = new Creator<ContractTotal>()
    {
        @Override
        public ContractTotal createFromParcel(Parcel parcel)
        {
            return new ContractTotal(parcel);
        }

        @Override
        public ContractTotal[] newArray(int i)
        {
            return new ContractTotal[i];
        }
    };
    private ContractInfo contractInfo = null;
    private List<ContractFoodY> listFoodPrice = null;

    public ContractTotal()
    {
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them, the info first and then the
     * list. The list is always a fresh ArrayList here, although the no-argument constructor leaves
     * both fields null.
     */
    protected ContractTotal(Parcel parcel)
    {
        contractInfo = parcel.readParcelable(ContractInfo.class.getClassLoader());
        listFoodPrice = new ArrayList<>();
        parcel.readList(listFoodPrice, ContractFoodY.class.getClassLoader());
    }

    public ContractInfo getContractInfo()
    {
        return contractInfo;
    }

    public void setContractInfo(ContractInfo contractInfo)
    {
        this.contractInfo = contractInfo;
    }

    public List<ContractFoodY> getListFoodPrice()
    {
        return listFoodPrice;
    }

    public void setListFoodPrice(List<ContractFoodY> listFoodPrice)
    {
        this.listFoodPrice = listFoodPrice;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // ContractInfo must be Parcelable to be written by writeParcelable, and the list items
        // must be types that Parcel can write.
        parcel.writeParcelable(contractInfo, i);
        parcel.writeList(listFoodPrice);
    }
}
