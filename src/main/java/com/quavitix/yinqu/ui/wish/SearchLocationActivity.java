/*
 * Lets the user pick a place and return it to the calling screen. On start it reverse-geocodes a
 * fixed centre point within 1000 m and shows the nearby POIs. While text is typed, it asks for
 * keyword suggestions in Const.CITY and shows those instead. Clearing the box brings the nearby
 * list back. Both lists share one adapter, and setNewData switches between them. The GeoCoder and
 * SuggestionSearch must exist with their listeners set before initData and initListener use them,
 * and initListener needs searchLocationEt and emptySearchBtn already assigned by the view binding.
 */
package com.quavitix.yinqu.ui.wish;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.adapter.SearchLocationAdapter;
import com.quavitix.yinqu.bean.Const;
import com.quavitix.yinqu.bean.SearchResultBean;
import com.quavitix.yinqu.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchLocationActivity extends BaseActivity{

    public AutoCompleteTextView searchLocationEt;
    public ImageView emptySearchBtn;
    public GeoCoder mSearch = null;
    public LatLng ptCenter;
    /**
     * Reverse-geocode rows, shown whenever the search box is empty; index 0 is a blank placeholder
     * row.
     */
    public List<SearchResultBean> nearPoiList = new ArrayList<>();
    public SuggestionSearch mSuggestionSearch = null;
    /**
     * Trimmed copy of the current text, refreshed on each keystroke and echoed as the first
     * suggestion row.
     */
    public String searchContent = "";
    public SearchLocationAdapter searchLocationAdapter = new SearchLocationAdapter(null);
    public RecyclerView searchLocationRv;
    /**
     * Reused for every suggestion reply: cleared and refilled rather than replaced.
     */
    public List<SearchResultBean> searchResultList = new ArrayList<>();

    @Override
    public Object getLayout() {
        return R.layout.activity_search_location;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // 创建地理编码检索实例
        mSearch = GeoCoder.newInstance();
        // The listener is attached before initData issues reverseGeoCode, so the reply has
        // somewhere to go.
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            /**
             * 反地理编码查询结果回调函数
             *
             * @param reverseGeoCodeResult 反地理编码查询结果
             */
            @Override public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    List<PoiInfo> poiInfoList = reverseGeoCodeResult.getPoiList();
                    if (poiInfoList != null && poiInfoList.size() > 0) {
                        // Placeholder first: with 3 POIs the list holds 4 rows, and POI i sits at
                        // index i + 1.
                        nearPoiList.add(new SearchResultBean("", "", null));
                        for (int i = 0; i < poiInfoList.size(); i++) {
                            nearPoiList.add(
                                    new SearchResultBean(poiInfoList.get(i).getName(), poiInfoList.get(i).getAddress(),
                                            poiInfoList.get(i).getLocation()));
                        }
                        searchLocationAdapter.setNewData(nearPoiList);
                    }
                } else {
                    // Reached both for a null result and for any error code other than NO_ERROR.
                    LogE("ReverseGeoCodeResult_error:reverseGeoCodeResult is null");
                }
            }

            /**
             * 地理编码查询结果回调函数
             *
             * @param geoCodeResult 地理编码查询结果
             */
            @Override public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }
        });

        // 创建搜索实例
        mSuggestionSearch = SuggestionSearch.newInstance();
        // 创建搜索结果监听
        mSuggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
            @Override public void onGetSuggestionResult(SuggestionResult suggestionResult) {

                // A null result or null suggestion list leaves the shown list unchanged.
                if (suggestionResult == null || suggestionResult.getAllSuggestions() == null) {
                    LogE("suggestionResult_error:suggestionResult is null");
                    return;
                }
                if (suggestionResult.getAllSuggestions() == null) {
                    LogE("suggestionResult_error:" + suggestionResult.error);
                    return;
                }
                // A reply that comes after the box was emptied would hide the nearby list again.
                if (searchLocationEt.getText().length() == 0) {
                    return;
                }
                searchResultList.clear();
                // Typing " park " gives row 0 "park" with no address or location, then one row per
                // suggestion.
                searchResultList.add(new SearchResultBean(searchContent.isEmpty() ? "" : searchContent, "", null));
                List<SuggestionResult.SuggestionInfo> suggestionInfoList = suggestionResult.getAllSuggestions();
                for (int i = 0; i < suggestionInfoList.size(); i++) {
                    searchResultList.add(
                            new SearchResultBean(suggestionInfoList.get(i).getKey(), suggestionInfoList.get(i).getAddress(),
                                    suggestionInfoList.get(i).getPt()));
                }
                // Replaces whatever list was shown, including the nearby list.
                searchLocationAdapter.setNewData(searchResultList);
            }
        });
        searchLocationRv = findViewById(R.id.search_location_rv);
        searchLocationRv.setLayoutManager(new LinearLayoutManager(this));
        searchLocationRv.setAdapter(searchLocationAdapter);
    }

    @Override
    public void initData() {
        // The centre comes from Const, not from the device position.
        ptCenter = new LatLng(Const.LATITUDE, Const.LONGITUDE);
        // 反Geo搜索
        mSearch.reverseGeoCode(
                (new ReverseGeoCodeOption()).location(ptCenter).newVersion(1).radius(1000).pageNum(0));

    }

    @Override
    public void initListener() {
        searchLocationEt.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            // The empty check and button visibility use the raw length, so text made only of
            // spaces still shows the clear button and sends a request, though searchContent
            // becomes empty.
            @Override public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                searchContent = charSequence.toString().trim();
                emptySearchBtn.setVisibility(charSequence.length() > 0 ? View.VISIBLE : View.GONE);
                if (charSequence.length() <= 0) {
                    // Switching back to nearPoiList keeps its contents, so no new reverse-geocode
                    // request is needed.
                    searchLocationAdapter.setNewData(nearPoiList);
                    return;
                }
                // One request per text change; the untrimmed text is sent as the keyword.
                mSuggestionSearch.requestSuggestion(
                        new SuggestionSearchOption().keyword(charSequence.toString()).city(Const.CITY));
            }

            @Override public void afterTextChanged(Editable editable) {

            }
        });
        searchLocationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = getIntent();
                // Reuses the launching intent as the result.
                intent.putExtra("location", searchLocationAdapter.getData().get(position));
                // The caller gets result code 102 and reads the bean from the "location" extra.
                setResult(102, intent);
                finish();
            }
        });
    }



    @Override
    public void initPlay() {
        showKeyboard(searchLocationEt);
    }

    @Override
    public void onDestroy() {
        // destroy releases the search instances; the null checks cover the case where initView
        // never created them.
        super.onDestroy();

        if (mSuggestionSearch != null) {
            mSuggestionSearch.destroy();
        }

        if (mSearch != null) {
            mSearch.destroy();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.empty_search_btn:
                // Clearing first, then setText(""), triggers onTextChanged with length 0, which
                // shows nearPoiList, so the user ends up on the nearby list, not an empty one.
                searchResultList.clear();
                searchLocationAdapter.setNewData(searchResultList);
                searchLocationEt.setText("");
                // Focus and the keyboard return to the box so typing can resume right away.
                showKeyboard(searchLocationEt);
                break;
            case R.id.cancel_btn:
                finish();
                break;
        }
    }

}
