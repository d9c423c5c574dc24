/*
 * Holds one selectable city entry: a combined province-and-city label, a code, and a selection
 * flag that starts false because neither constructor sets it.
 */
package com.ralmetor.dpxg.model;

public class City {
    private String provinceAndCity;
    private String code;
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public City(){

    }

    public City(String provinceAndCity, String code) {
        this.provinceAndCity = provinceAndCity;
        this.code = code;
    }

    public String getProvinceAndCity() {
        return provinceAndCity;
    }

    public void setProvinceAndCity(String provinceAndCity) {
        this.provinceAndCity = provinceAndCity;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
