/*
 * Holds a store's id, brand, name, short address and distance.
 */
package com.ralmetor.dpxg.model;

public class Store {
    private int id;
    private UserBrand userBrand;
    private String name;
    private String addressBrief;
    private int distance;
}
