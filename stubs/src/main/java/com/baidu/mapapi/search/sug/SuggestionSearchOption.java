// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search.sug.SuggestionSearchOption): the
// keyword and the city the suggestions are limited to (any city when empty).
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {

    String keyword;
    String city;

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }
}
