// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search.core.SearchResult): the base of
// the search results, with their error code. The stand-in searches run over a small table of real
// places (Places), which the result classes read through places().
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class SearchResult {

    public ERRORNO error = ERRORNO.NO_ERROR;

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }

    protected static List<Place> places() {
        return Places.ROWS;
    }

    /**
     * One row of the place table.
     */
    protected static final class Place {
        public final String name;
        public final String address;
        public final String province;
        public final String city;
        public final String district;
        public final String street;
        public final LatLng location;

        Place(String name, String address, String province, String city, String district, String street,
                double latitude, double longitude) {
            this.name = name;
            this.address = address;
            this.province = province;
            this.city = city;
            this.district = district;
            this.street = street;
            this.location = new LatLng(latitude, longitude);
        }

        /**
         * Great-circle distance in metres.
         */
        public double metresTo(LatLng point) {
            double lat1 = Math.toRadians(location.latitude);
            double lat2 = Math.toRadians(point.latitude);
            double dLat = lat2 - lat1;
            double dLng = Math.toRadians(point.longitude - location.longitude);
            double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            return 2 * 6371000 * Math.asin(Math.sqrt(h));
        }

        public PoiInfo toPoiInfo() {
            return new PoiInfo(name, address, location);
        }
    }
}
