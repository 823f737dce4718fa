// Part of the stand-in for the Baidu map search SDK (com.baidu.mapapi.search): the places the
// stand-in geocoder and suggestion search know, real landmarks and streets with approximate BD-09
// coordinates.
package com.baidu.mapapi.search.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The searches see only these 28 rows, all in Beijing or Shenzhen, whereas the searches of the
 * Baidu SDK ask Baidu's online service, so a point or keyword from anywhere else can only ever be
 * answered with rows from these two cities.
 */
final class Places {

    /**
     * name, address, province, city, district, street, latitude, longitude.
     */
    static final List<SearchResult.Place> ROWS = Collections.unmodifiableList(Arrays.asList(
            new SearchResult.Place("天安门", "北京市东城区东长安街", "北京市", "北京市", "东城区", "东长安街", 39.9152, 116.4098),
            new SearchResult.Place("故宫博物院", "北京市东城区景山前街4号", "北京市", "北京市", "东城区", "景山前街", 39.9240, 116.4098),
            new SearchResult.Place("中国国家博物馆", "北京市东城区东长安街16号", "北京市", "北京市", "东城区", "东长安街", 39.9127, 116.4136),
            new SearchResult.Place("王府井步行街", "北京市东城区王府井大街", "北京市", "北京市", "东城区", "王府井大街", 39.9192, 116.4235),
            new SearchResult.Place("东方新天地", "北京市东城区东长安街1号", "北京市", "北京市", "东城区", "东长安街", 39.9169, 116.4237),
            new SearchResult.Place("北京站", "北京市东城区毛家湾胡同甲13号", "北京市", "北京市", "东城区", "毛家湾胡同", 39.9104, 116.4337),
            new SearchResult.Place("天坛公园", "北京市东城区天坛路甲1号", "北京市", "北京市", "东城区", "天坛路", 39.8899, 116.4193),
            new SearchResult.Place("南锣鼓巷", "北京市东城区南锣鼓巷", "北京市", "北京市", "东城区", "南锣鼓巷", 39.9447, 116.4156),
            new SearchResult.Place("雍和宫", "北京市东城区雍和宫大街12号", "北京市", "北京市", "东城区", "雍和宫大街", 39.9545, 116.4296),
            new SearchResult.Place("三里屯太古里", "北京市朝阳区三里屯路19号", "北京市", "北京市", "朝阳区", "三里屯路", 39.9405, 116.4668),
            new SearchResult.Place("工人体育场", "北京市朝阳区工人体育场北路", "北京市", "北京市", "朝阳区", "工人体育场北路", 39.9370, 116.4598),
            new SearchResult.Place("国贸商城", "北京市朝阳区建国门外大街1号", "北京市", "北京市", "朝阳区", "建国门外大街", 39.9157, 116.4717),
            new SearchResult.Place("中央电视台总部大楼", "北京市朝阳区东三环中路32号", "北京市", "北京市", "朝阳区", "东三环中路", 39.9220, 116.4767),
            new SearchResult.Place("朝阳公园", "北京市朝阳区朝阳公园南路1号", "北京市", "北京市", "朝阳区", "朝阳公园南路", 39.9472, 116.4906),
            new SearchResult.Place("798艺术区", "北京市朝阳区酒仙桥路4号", "北京市", "北京市", "朝阳区", "酒仙桥路", 39.9914, 116.5075),
            new SearchResult.Place("国家体育场", "北京市朝阳区国家体育场南路1号", "北京市", "北京市", "朝阳区", "国家体育场南路", 40.0007, 116.4091),
            new SearchResult.Place("世界之窗", "深圳市南山区深南大道9037号", "广东省", "深圳市", "南山区", "深南大道", 22.5382, 113.9844),
            new SearchResult.Place("欢乐谷", "深圳市南山区侨城西街18号", "广东省", "深圳市", "南山区", "侨城西街", 22.5443, 113.9924),
            new SearchResult.Place("深圳大学", "深圳市南山区南海大道3688号", "广东省", "深圳市", "南山区", "南海大道", 22.5386, 113.9474),
            new SearchResult.Place("海岸城", "深圳市南山区文心五路33号", "广东省", "深圳市", "南山区", "文心五路", 22.5196, 113.9474),
            new SearchResult.Place("腾讯滨海大厦", "深圳市南山区海天二路33号", "广东省", "深圳市", "南山区", "海天二路", 22.5251, 113.9464),
            new SearchResult.Place("深圳湾公园", "深圳市南山区滨海大道", "广东省", "深圳市", "南山区", "滨海大道", 22.5208, 113.9634),
            new SearchResult.Place("海上世界", "深圳市南山区望海路1128号", "广东省", "深圳市", "南山区", "望海路", 22.4868, 113.9244),
            new SearchResult.Place("深圳市民中心", "深圳市福田区福中三路", "广东省", "深圳市", "福田区", "福中三路", 22.5459, 114.0707),
            new SearchResult.Place("莲花山公园", "深圳市福田区红荔路6030号", "广东省", "深圳市", "福田区", "红荔路", 22.5559, 114.0707),
            new SearchResult.Place("深圳会展中心", "深圳市福田区福华三路111号", "广东省", "深圳市", "福田区", "福华三路", 22.5359, 114.0677),
            new SearchResult.Place("平安金融中心", "深圳市福田区益田路5033号", "广东省", "深圳市", "福田区", "益田路", 22.5394, 114.0616),
            new SearchResult.Place("华强北步行街", "深圳市福田区华强北路", "广东省", "深圳市", "福田区", "华强北路", 22.5474, 114.0996)
    ));

    private Places() {
    }
}
