/*
 * Bean that holds only the city name of a user's area.
 */
package com.midenix.dongxin.model.bean;

/**
 * 用户所在的地区
 */
public class AreaView {

    private String cityName;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
