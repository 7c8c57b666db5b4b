/*
 * Written to a Parcel by writeToParcel and rebuilt by CREATOR through the Parcel constructor,
 * title first and type second; both sides must keep that order.
 */
package com.IxriNo.WeBusiness.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One bill type of the type picker: its title and its type number. Parcelable so that the list
 * can travel in the picker's arguments.
 */
public class BillItemBean implements Parcelable {
    private String title;
    private int type;

    public BillItemBean() {
    }

    /**
     * Must read in the same order that writeToParcel writes; swapping the two reads would mix up
     * the values.
     */
    protected BillItemBean(Parcel in) {
        title = in.readString();
        type = in.readInt();
    }

    /**
     * Android unmarshals Parcelables through this public static field named CREATOR; newArray lets
     * typed arrays be rebuilt.
     */
    public static final Creator<BillItemBean> CREATOR = new Creator<BillItemBean>() {
        @Override
        public BillItemBean createFromParcel(Parcel in) {
            return new BillItemBean(in);
        }

        @Override
        public BillItemBean[] newArray(int size) {
            return new BillItemBean[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(type);
    }
}
