// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search.geocode.ReverseGeoCodeOption):
// the point to look around, the radius in metres (default 1000) and the page of places (10 a page).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {

    LatLng location;
    int newVersion;
    int radius = 1000;
    int pageNum;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }

    public ReverseGeoCodeOption newVersion(int newVersion) {
        this.newVersion = newVersion;
        return this;
    }

    public ReverseGeoCodeOption radius(int radius) {
        this.radius = radius;
        return this;
    }

    public ReverseGeoCodeOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }
}
