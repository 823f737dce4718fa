// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search.geocode.ReverseGeoCodeResult):
// the places of the stand-in's table within the radius, nearest first, and the address of the
// nearest place of the table.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {

    private static final int PAGE_SIZE = 10;

    private List<PoiInfo> poiList = new ArrayList<>();
    private String address;
    private AddressComponent addressDetail;

    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    public String getAddress() {
        return address;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    static ReverseGeoCodeResult search(ReverseGeoCodeOption option) {
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        List<Place> near = new ArrayList<>(places());
        near.sort(Comparator.comparingDouble(place -> place.metresTo(option.location)));
        // The address and its parts come from the nearest row even when that row lies outside the
        // radius or hundreds of kilometres away, whereas the Baidu service reverse-geocodes the
        // point itself.
        Place nearest = near.get(0);
        result.address = nearest.address;
        result.addressDetail = new AddressComponent(nearest);
        near.removeIf(place -> place.metresTo(option.location) > option.radius);
        int from = Math.min(near.size(), option.pageNum * PAGE_SIZE);
        for (Place place : near.subList(from, Math.min(near.size(), from + PAGE_SIZE))) {
            result.poiList.add(place.toPoiInfo());
        }
        result.error = near.isEmpty() ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
        return result;
    }

    /**
     * The parts of an address.
     */
    public static class AddressComponent {
        public String countryName;
        public String province;
        public String city;
        public String district;
        public String street;

        AddressComponent(Place place) {
            // The country is fixed here, while the Baidu service reports the country of the point.
            countryName = "中国";
            province = place.province;
            city = place.city;
            district = place.district;
            street = place.street;
        }
    }
}
