/*
 * Serializable bean for a postal address with contact name, phone and an int honorific code. Three
 * derived getters build display strings by plain concatenation.
 */
package com.ralmetor.base.model2;

import java.io.Serializable;

public class Address implements Serializable {
    /**
     * Starts at -1 rather than the zero default until setId is called.
     */
    private long id = -1;
    private String name;
    private String phone;
    private String province;
    private String city;
    private String county;
    private String address;
    /**
     * getAddressTitle turns this code into an honorific: 1 gives 先生, and any other value gives 女士.
     */
    private int title;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public String getAddressTitle() {
        // For example, name Li with title 2 gives Li女士.
        return name + (title == 1 ? "先生" : "女士");
    }

    public String getAddressSummary() {
        // Concatenates with no separators, so a null part appears as the text null.
        return province + city + county + address;
    }

    public String getNameAndPhone() {
        // The honorific name, one space, then the phone.
        return getAddressTitle() + " " + phone;
    }
}
