// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search.geocode.GeoCodeResult): the
// forward geocoding result; the app never asks for one.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
