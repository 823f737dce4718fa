// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search.core.PoiInfo): one place found.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * Only name, address and location; Baidu's PoiInfo also has uid, city.
 */
public class PoiInfo {

    private final String name;
    private final String address;
    private final LatLng location;

    PoiInfo(String name, String address, LatLng location) {
        this.name = name;
        this.address = address;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }
}
