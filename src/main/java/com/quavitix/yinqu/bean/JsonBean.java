/*
 * A named picker entry with its list of CityBean, each holding a name and a list of area strings.
 * getPickerViewText returns name, so the picker displays the name.
 */
package com.quavitix.yinqu.bean;

import java.util.List;

import com.contrarywind.interfaces.IPickerViewData;

public class JsonBean implements IPickerViewData {

    public String name;
    public List<CityBean> city;

    /**
     * getCityList and setCityList read and write the field city, because no method uses that
     * field's own name.
     */
    public List<CityBean> getCityList() {
        return city;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        return this.name;
    }

    public void setCityList(List<CityBean> city) {
        this.city = city;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static class CityBean {
        public String name;
        public List<String> area;

        public List<String> getArea() {
            return area;
        }

        public String getName() {
            return name;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }

        public void setName(String name) {
            this.name = name;
        }

    }
}
