/*
 * A picked place carried between screens as a Parcelable. The constructor or the parcel sets the
 * three fields once. writeToParcel and the Parcel constructor must use the same order (name,
 * address, location), or the fields come back shifted.
 */
package com.quavitix.yinqu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

/**
 * A place picked for a wish: its name, address and position (null for "no place").
 */
public class SearchResultBean implements Parcelable {

    private final String name;
    private final String address;
    private final LatLng location;

    public SearchResultBean(String name, String address, LatLng location) {
        this.name = name;
        this.address = address;
        this.location = location;
    }

    protected SearchResultBean(Parcel in) {
        name = in.readString();
        address = in.readString();
        // A null location is written as a null marker and read back as null, so "no place"
        // survives the trip.
        location = in.readParcelable(LatLng.class.getClassLoader());
    }

    public static final Creator<SearchResultBean> CREATOR = new Creator<SearchResultBean>() {
        @Override
        public SearchResultBean createFromParcel(Parcel in) {
            return new SearchResultBean(in);
        }

        @Override
        public SearchResultBean[] newArray(int size) {
            return new SearchResultBean[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }

    @Override
    public int describeContents() {
        // 0: the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeParcelable(location, flags);
    }
}
