// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search.sug.SuggestionResult): the places
// of the stand-in's table whose name contains the keyword, in the option's city when one is given.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SuggestionResult extends SearchResult {

    private final List<SuggestionInfo> allSuggestions = new ArrayList<>();

    public List<SuggestionInfo> getAllSuggestions() {
        return allSuggestions;
    }

    static SuggestionResult search(SuggestionSearchOption option) {
        SuggestionResult result = new SuggestionResult();
        String keyword = option.keyword;
        String city = option.city;
        for (Place place : places()) {
            // Any city given here limits the results, while in the Baidu SDK the city only narrows
            // them when citylimit is set; a city matches when either name starts with the other,
            // so "深圳" matches "深圳市".
            boolean inCity = city == null || city.isEmpty()
                    || place.city.startsWith(city) || city.startsWith(place.city);
            if (keyword != null && !keyword.isEmpty() && place.name.contains(keyword) && inCity) {
                result.allSuggestions.add(new SuggestionInfo(place));
            }
        }
        result.error = result.allSuggestions.isEmpty() ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
        return result;
    }

    /**
     * One suggested place.
     */
    public static class SuggestionInfo {
        private final String key;
        private final String address;
        private final String city;
        private final String district;
        private final LatLng pt;

        SuggestionInfo(Place place) {
            key = place.name;
            address = place.address;
            city = place.city;
            district = place.district;
            pt = place.location;
        }

        public String getKey() {
            return key;
        }

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public LatLng getPt() {
            return pt;
        }
    }
}
